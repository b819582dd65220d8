/*
 * Fetches a thumbnail image for a map point on a new background thread, drops images that are
 * empty or whose middle row is too low in green, and passes the point and the bitmap, or null, to
 * the caller's listener.
 */
package obbenex.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.mapsforge.android.maps.GeoPoint;

public class LookupStreetViewTask {

	abstract public class OnReadyListener {
		public abstract void onCompleted(GeoPoint location, Bitmap bitmap);
	}

	/**
	 * Returns at once, and the listener runs on the worker thread rather than on the caller's
	 * thread.
	 */
	public void lookup(final GeoPoint point, final int width, final int height, final OnReadyListener onReadyListener) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Bitmap bmp = null;
				try {
					URL imageURL = new URL("http://cbk0.google.com/cbk?output=thumbnail&w=" + width + "&h=" + height + "&ll=" + point.getLatitude() + "," + point.getLongitude() + "&yaw=0&pitch=-5");
					HttpURLConnection connection = (HttpURLConnection) imageURL.openConnection();
					connection.setConnectTimeout(5 * 1000);
					connection.setReadTimeout(10 * 1000);
					connection.setDoInput(true);
					connection.connect();

					InputStream input = connection.getInputStream();
					bmp = BitmapFactory.decodeStream(input);
					connection.disconnect();

					if (null != bmp) {
						// Check if image way off.
						int w = bmp.getWidth();
						int h = bmp.getHeight();
						if (0 == w || 0 == h) {
							bmp = null;
						}
						else {
							int greenTotal = 0;
							for (int x = 0; x < w; x++) {
								greenTotal += Color.green(bmp.getPixel(x, h / 2));
							}

							// The average green value of the middle row must reach 32. For
							// example, a width of 100 with a total of 2500 averages 25, so the
							// bitmap becomes null.
							if (greenTotal / w < 32)
							{
								bmp = null;
							}
						}
					}
				}
				catch (IOException e) {
					// A failed connection, timeout or read gives a null bitmap, which still
					// reaches the listener.
					bmp = null;
				}

				onReadyListener.onCompleted(point, bmp);

			}

		}).start();
	}

}
