/*
 * Downloads a thumbnail image for a map point on its own thread and passes the bitmap, or null, to
 * a PhotoCallback. A decoded image is discarded when either side is zero, or when the average
 * green value along its middle row is under 32. Network errors also end in null.
 */
package obbenex.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class StreetViewLookup
{
   //////////////////////////////////////////////////////////////////////////////////////
   // Photo callback
   //////////////////////////////////////////////////////////////////////////////////////

   // Photo callback
   public abstract class PhotoCallback
   {
      /**
       * Called from the fetch thread with the original position object; photo is null when nothing
       * usable was fetched.
       */
      public abstract void onPhotoFetched(org.mapsforge.android.maps.h position, Bitmap photo);
   }

   /////////////////////////////////////////////////////////////////////////////////////
   // Methods
   /////////////////////////////////////////////////////////////////////////////////////

   public void fetchPhoto(final org.mapsforge.android.maps.h position, final int width, final int height, final PhotoCallback photoCallback)
   {
      Thread t = new Thread(new Runnable()
      {
         public void run()
         {
            Bitmap streetViewPhoto = null;

            try
            {
               // a() and c() are written in Java's default double format into the ll parameter
               // with the requested size, and yaw and pitch are fixed.
               URL url = new URL("http://cbk0.google.com/cbk?output=thumbnail&w=" + width + "&h=" +
                  height + "&ll=" +
                  position.a() + "," + position.c() + "&yaw=0&pitch=-5");
               HttpURLConnection conn = (HttpURLConnection)url.openConnection();
               conn.setConnectTimeout(5000);
               conn.setReadTimeout(10000);
               conn.setDoInput(true);
               conn.connect();

               // Try to create bitmap
               streetViewPhoto = BitmapFactory.decodeStream(conn.getInputStream());

               // Close connection
               conn.disconnect();

               // Did we succeed?
               if(null != streetViewPhoto)
               {
                  final int w = streetViewPhoto.getWidth();
                  final int h = streetViewPhoto.getHeight();

                  // Just to make sure, defend against divide by zero
                  if(0 == w || 0 == h)
                  {
                     streetViewPhoto = null;
                  }
                  else
                  {
                     // Darkness
                     int totalGreen = 0;

                     // Sum green along the middle row
                     for(int x = 0; x < w; x++)
                     {
                        // Only the green channel of row h / 2 is sampled.
                        int green = Color.green(streetViewPhoto.getPixel(x, h / 2));

                        totalGreen += green;
                     }

                     // Too dark?
                     if(totalGreen / w < 32)
                     {
                        streetViewPhoto = null;
                     }
                  }
               }
            }
            catch(IOException e)
            {
               // No photo
               streetViewPhoto = null;
            }

            // Notify result
            photoCallback.onPhotoFetched(position, streetViewPhoto);
         }
      });

      t.start();
   }
}
