/*
 * Turns a map point into a short multi-line address string on a background thread and hands it to
 * a callback. lookupAddress starts a new thread that asks the platform Geocoder for one result. If
 * the Geocoder throws IOException, it retries with GeocoderFallback. It then joins some of the
 * result's address lines in the shared textBuffer, choosing which lines by zoom level. With no
 * result it sends a title plus a hint, and the callback runs on that worker thread.
 */
package obbenex.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.util.Log;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AddressLookup
{
   //////////////////////////////////////////////////////////////////////////////////////
   // Address callback
   //////////////////////////////////////////////////////////////////////////////////////

   // Address callback
   public abstract class AddressCallback
   {
      public abstract void onAddressFound(org.mapsforge.android.maps.h mapPoint, String address);
   }

   /**
    * Cleared with setLength(0) and refilled on each lookup before its text is copied out with
    * toString.
    */
   private StringBuffer textBuffer = new StringBuffer(128);

   /////////////////////////////////////////////////////////////////////////////////////
   // Methods
   /////////////////////////////////////////////////////////////////////////////////////

   public void lookupAddress(final Context context, final org.mapsforge.android.maps.h point, final int zoomLevel, final AddressCallback addressCallback)
   {
      Thread t = new Thread(new Runnable()
      {
         public void run()
         {
            // address lookup
            String address = StringTable.getAddressTitle();

            List<Address> list = null;

            try
            {
               Geocoder geocoder = new Geocoder(context, Locale.getDefault());
               // a() and c() go in as the latitude and longitude arguments, asking for at most one
               // match.
               list = geocoder.getFromLocation(point.a(), point.c(), 1);
            }
            catch(IOException e)
            {
               // Try fallback
               Log.i("lookup", "Geocoder doesn't work...");

               try
               {
                  // Runs only after the platform Geocoder throws IOException; if this also throws,
                  // list stays null and the no-internet hint is shown.
                  list = GeocoderFallback.getFromLocation(point.a(), point.c(), 1);
               }
               catch(Exception e2)
               {
                  // Didn't work
                  Log.i("lookup", e2.toString());
               }
            }

            if(null != list && 0 < list.size())
            {
               // First result
               Address value = list.get(0);


               textBuffer.setLength(0);

               // Address lines 0..1 by default
               int maxIndex = Math.min(1, value.getMaxAddressLineIndex());
               int startPos = 0;
               if(zoomLevel < 6 && 2 <= value.getMaxAddressLineIndex())
               {
                  startPos = 1;
                  // Low zoom: skip the first line and use all the rest
                  maxIndex = value.getMaxAddressLineIndex();
               }

               String line;
               for(int i = startPos; i <= maxIndex; i++)
               {
                  line = value.getAddressLine(i);
                  if(line != null)
                  {
                     line = line.trim();

                     // Null or blank lines are skipped and newlines go only between kept lines; if
                     // none is kept the address is an empty string.
                     if(line.length() > 0)
                     {
                        if(0 < textBuffer.length())
                        {
                           textBuffer.append('\n');
                        }

                        textBuffer.append(line);
                     }
                  }
               }

               address = textBuffer.toString();
            }
            else
            {
               // No address
               address = StringTable.getAddressTitle();

               // Didn't succeed?
               if(null == list)
               {
                  // A null list means both lookups ended in an exception; a non-null empty list
                  // means no match, which adds a bare newline instead.
                  address += "\n(" + StringTable.getNoInternetText() + "?)";
               }
               else // Address but no name
               {
                  address += "\n";
               }
            }

            // Notify listener
            addressCallback.onAddressFound(point, address);
         }
      });

      t.start();
   }
}
