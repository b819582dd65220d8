/*
 * Turns a map point into readable address text on a background thread. It tries the platform
 * Geocoder first and falls back to ReverseGeocode when that throws IOException. The listener gets
 * the point and text on the worker thread; the text is one or more address lines or a not-found
 * message.
 */
package obbenex.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.mapsforge.android.maps.GeoPoint;

public class LookupAddressTask {
    /**
     * Shared by every thread this instance starts.
     */
    private StringBuffer m_scratch = new StringBuffer(128);

    public abstract class OnReadyListener {
        public abstract void onCompleted(GeoPoint pt, String result);
    }

    public void lookup(final Context context, final GeoPoint point, final int zoomLevel, final OnReadyListener onReadyListener) {
        new Thread(
          new Runnable() {
            @Override
            public void run() {
              String result = Language.S_AddressNotFound();
              List<Address> addresses = null;
              try
              {
                  Geocoder gc = new Geocoder(context, Locale.getDefault());
                  // At most one result is requested; only the first is used.
                  addresses = gc.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
              } catch (IOException e) {
                  Log.i("lookup", "Geocoder doesn't work...");
                  try {
                    addresses = ReverseGeocode.getFromLocation(point.getLatitude(), point.getLongitude(), 1);
                  } catch (Exception e2) {
                	  Log.i("lookup", e2.toString());
                  }
              }
              if ((addresses != null) && (addresses.size() > 0)) {
                Address address = addresses.get(0);
                m_scratch.setLength(0);
                int i = 0;
                int j = Math.min(1, address.getMaxAddressLineIndex());
                if ((zoomLevel < 6) && (2 <= address.getMaxAddressLineIndex())) {
                  i++;
                  j = address.getMaxAddressLineIndex();
                }
                for (int x = i; x <= j; x++) {
                  String strAddressLine = address.getAddressLine(x);
                  // Null or blank lines are dropped, and newlines go only between kept lines.
                  if (null != strAddressLine) {
                    strAddressLine = strAddressLine.trim();
                    if (strAddressLine.length() > 0) {
                      if (m_scratch.length() > 0) { m_scratch.append('\n'); }
                      m_scratch.append(strAddressLine);
                    }
                  }
                }
                result = m_scratch.toString();
              } else if (null == addresses) {
                result = Language.S_AddressNotFound() + "\n(" + Language.S_NoInternet() + "?)";
              } else {
                result = Language.S_AddressNotFound() + "\n";
              }
              onReadyListener.onCompleted(point, result);
            }
          }
        ).start();
    }
}
