/*
 * Imports GPX waypoints, tracks and routes as Poi and TrackOverlay objects and reports progress
 * through an ImportCallback set with setListener. importFile and importUrl each start a thread:
 * importFile feeds one file, or every .gpx file in a folder, to importGpx, and importUrl downloads
 * the whole body into memory first. importGpx first handles items already stored under the same
 * gpx name, then walks the XML with a pull parser, collecting element text into locals and turning
 * a closing wpt into a Poi and a closing trk or rte into a track from the points gathered since.
 * The cancelled flag, set by cancel, stops the parse and folder loops, and each thread ends with
 * onCancelled or onComplete.
 */
package obbenex.core;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.util.ByteArrayBuffer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import obbenex.com.IconRegistry;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

public class GpxImporter
{
   //////////////////////////////////////////////////////////////////////////////////////
   // Import callback
   //////////////////////////////////////////////////////////////////////////////////////

   // Import callback
   public abstract class ImportCallback
   {
      public abstract void showStatus(String text);
      /**
       * Receives each created waypoint Poi and each TrackOverlay, in the order their end tags are
       * read.
       */
      public abstract void addPoi(Poi poi);
      public abstract void onCancelled();
      public abstract void onComplete();
      public abstract void showError(String text);
      /**
       * Called instead of any parsing when the file already has stored items and overwriting is
       * off.
       */
      public abstract void showExistingItems(String fileName);

      /**
       * Called only when existing items are about to be deleted, before their overwritten
       * messages.
       */
      public abstract void onFileStart(String fileName);
      /**
       * Called right after the file-name status and before parsing begins, so it fires even if
       * parsing later fails.
       */
      public abstract void onFileParsed(String fileName);
   }

   /**
    * Nothing in this class sets it back to false, so after cancel it stays in force for later
    * imports on the same instance.
    */
   private boolean cancelled = false;

   /**
    * Must be set with setListener before importFile or importUrl, since every status, item and
    * result goes through it.
    */
   private ImportCallback listener;
   /**
    * Scratch buffer for status texts, cleared with setLength(0) before each message is built.
    */
   private StringBuffer lineBuffer = new StringBuffer(128);

   /////////////////////////////////////////////////////////////////////////////////////
   // Methods
   /////////////////////////////////////////////////////////////////////////////////////

   private void importGpx(final String fileName, final InputStream stream, boolean forcePoi, boolean showOnMap)
   {
      // Items already stored under this file's gpx name. If there are any, they are deleted before
      // re-import when overwriting is enabled; otherwise the import is refused.
      ArrayList<Poi> gpxPoiList = Poi.findByGpxName(Poi.toGpxFileName(fileName));
      boolean existingPoi = 0 < gpxPoiList.size();

      if(!existingPoi || Settings2.isOverwritePois())
      {
         if(existingPoi)
         {
            listener.onFileStart(fileName);

            for(Poi poi : gpxPoiList)
            {
               lineBuffer.setLength(0);
               lineBuffer.append(fileName);
               lineBuffer.append("\n");
               lineBuffer.append("\n");

               if(poi instanceof TrackOverlay)
               {
                  lineBuffer.append(StringTable.getTrackLabel());
               }
               else
               {
                  lineBuffer.append(StringTable.getPoiLabel());
               }

               lineBuffer.append(": ");
               // The message holds the file name, a kind label, the item's d() value and the
               // overwritten text.
               lineBuffer.append(poi.d());
               lineBuffer.append("\n\n");

               lineBuffer.append(StringTable.getOverwrittenText());
               listener.showStatus(lineBuffer.toString());

               // Each stored item is deleted from the database with its own status message;
               // removeAllPois then drops the whole list in one call.
               TrackDatabaseHelper.deletePoi(poi);
            }

            // Remove all POIs
            Poi.removeAllPois(gpxPoiList);
         }

         // Notify file opened
         listener.showStatus(fileName);

         listener.onFileParsed(fileName);

         // The pattern expects a literal trailing Z read as UTC; a time with fractional seconds or
         // an offset fails to parse, is ignored, and leaves time as it was.
         SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
         sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

         // Remove trailing .gpx
         String baseFileName = fileName;
         // The check ignores case, so "Trip.GPX" becomes "Trip"; only the last four characters are
         // cut.
         if(baseFileName.toLowerCase().endsWith(".gpx"))
         {
            baseFileName = fileName.substring(0, fileName.length() - 4);
         }

         // Defaults used until a name element is read; after each saved item they are reset to the
         // base name plus a counter.
         String poiName = baseFileName;
         String trackName = baseFileName;
         String desc = "";
         String elementName = "";
         String sym = "";

         boolean isTrackseg = false;

         String link = "";
         String image = "";
         String phone = "";

         // Defaults are ARGB ints with full alpha; parsed colour texts are ORed with 0xff000000,
         // so an input of 255 becomes 0xff0000ff.
         int color = 0xffff0000;
         int colorPlus = 0xffff0000;
         int colorZero = 0xff888888;
         int colorMin = 0xff0000ff;

         float ele = 0;

         long time = 0;
         long startTime = 0;

         int poiCount = 0;
         int trackCount = 0;

         // Points of the current track or route, where a null entry marks a break between
         // segments; a new list is made after each saved item, so a created track keeps its own.
         List<TrackPoint> pointList = Collections.synchronizedList(new ArrayList<TrackPoint>());

         try
         {
            XmlPullParserFactory parserFactory;
            parserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = parserFactory.newPullParser();

            // A null encoding lets the parser work out the encoding from the stream.
            parser.setInput(stream, null);

            int eventType = parser.getEventType();

            int lat = 0;
            int lon = 0;

            org.mapsforge.android.maps.h point;
            TrackPoint trackPoint, lastTrackPoint = null;

            // A cancel mid-file ends the loop at once, leaving any partly read track unsaved.
            while(eventType != XmlPullParser.END_DOCUMENT && !cancelled)
            {
               switch(eventType)
               {
                  case XmlPullParser.START_TAG :
                     // Remembered so the next TEXT event knows which element its text belongs to;
                     // END_TAG resets it to "", so text after a closing tag is ignored.
                     elementName = parser.getName().toLowerCase();

                     if(
                        elementName.equals("trkpt") ||
                        elementName.equals("rtept") ||
                        elementName.equals("wpt"))
                     {
                        // Coordinates become integer microdegrees, so "52.5" gives 52500000;
                        // Locale.US fixes the dot as decimal separator, and an unparsable value
                        // throws and aborts the file via showError.
                        lat = (int)(NumberFormat.getInstance(Locale.US).parse(parser.getAttributeValue(null, "lat")).doubleValue() * 1e6);
                        lon = (int)(NumberFormat.getInstance(Locale.US).parse(parser.getAttributeValue(null, "lon")).doubleValue() * 1e6);
                     }
                     else if(elementName.equals("link"))
                     {
                        // The href values of link, image and phone are kept for the next saved
                        // item.
                        link = parser.getAttributeValue(null, "href");
                     }
                     else if(elementName.equals("image"))
                     {
                        image = parser.getAttributeValue(null, "href");
                     }
                     else if(elementName.equals("phone"))
                     {
                        phone = parser.getAttributeValue(null, "href");
                     }

                     break;

                  case XmlPullParser.TEXT :
                     // Has tag?
                     if(!elementName.equals(""))
                     {
                        if(elementName.equals("name"))
                        {
                           // Both names take the text, so a name read inside a trk or a wpt
                           // becomes the label of the next saved item of either kind.
                           poiName = parser.getText();
                           trackName = parser.getText();
                        }
                        else if(elementName.equals("description") || elementName.equals("desc"))
                        {
                           desc = parser.getText();
                        }
                        else if(elementName.equals("color"))
                        {
                           try
                           {
                              // Integer.parseInt reads decimal text only; a bad value is ignored
                              // and the previous colour stays.
                              color = 0xff000000 | Integer.parseInt(parser.getText());
                           }
                           catch(Exception ignored)
                           {
                           }
                        }
                        // Element names are lower-cased above
                        else if(elementName.equals("colorplus"))
                        {
                           try
                           {
                              colorPlus = 0xff000000 | Integer.parseInt(parser.getText());
                           }
                           catch(Exception ignored)
                           {
                           }
                        }
                        else if(elementName.equals("colorzero"))
                        {
                           try
                           {
                              colorZero = 0xff000000 | Integer.parseInt(parser.getText());
                           }
                           catch(Exception ignored)
                           {
                           }
                        }
                        else if(elementName.equals("colormin"))
                        {
                           try
                           {
                              colorMin = 0xff000000 | Integer.parseInt(parser.getText());
                           }
                           catch(Exception ignored)
                           {
                           }
                        }
                        else if (elementName.equals("sym"))
                        {
                           sym = parser.getText();
                        }
                        else if(elementName.equals("ele"))
                        {
                           try
                           {
                              // ele and time carry over between track points until a wpt, trk or
                              // rte end resets them, so a trkpt without its own values reuses the
                              // last ones read.
                              ele = NumberFormat.getInstance(Locale.US).parse(parser.getText()).floatValue();
                           }
                           catch(Exception ignored)
                           {
                           }
                        }
                        else if(elementName.equals("time"))
                        {
                           try
                           {
                              time = sdf.parse(parser.getText()).getTime();
                           }
                           catch(Exception ignored)
                           {
                           }
                        }
                     }

                     break;

                  case XmlPullParser.END_TAG :
                     elementName = parser.getName().toLowerCase();

                     if(
                        elementName.equals("trkpt") ||
                        elementName.equals("rtept"))
                     {
                        // Create track point
                        if (lat != 0 || lon != 0)
                        {
                           // A missing or non-increasing time is replaced: the first point takes
                           // the current clock time and later ones the previous time plus 1000 ms.
                           // Example: two points both at 100000 give 100000 and 101000.
                           if(0 == time || lastTrackPoint != null && time <= lastTrackPoint.getTime())
                           {
                              // Make up time
                              if(lastTrackPoint == null)
                              {
                                 time = System.currentTimeMillis();
                              }
                              else
                              {
                                 time = lastTrackPoint.getTime() + 1000;
                              }
                           }

                           // The first point's time becomes the track start.
                           if(0 == startTime)
                           {
                              // The first point's time becomes the track start.
                              startTime = time;
                           }

                           point = new org.mapsforge.android.maps.h(lat, lon);
                           trackPoint = new TrackPoint(point, time);
                           trackPoint.setAltitude(ele);

                           // Connected lines
                           if(isTrackseg && 0 < pointList.size())
                           {
                              pointList.add(null);
                              isTrackseg = false;
                           }

                           if(lastTrackPoint != null)
                           {
                              // Elapsed time (ms)
                              long elapsedTime = trackPoint.getTime() - lastTrackPoint.getTime();
                              // Distance (m)
                              float dist = lastTrackPoint.distanceTo(trackPoint);

                              // Speed (m/s)
                              if(0 < elapsedTime)
                              {
                                 // Speed is metres over milliseconds scaled by 1000, e.g. 50 m in
                                 // 10000 ms gives 5 m/s; the check keeps a zero interval from
                                 // dividing.
                                 trackPoint.setSpeed(1000.0f * dist / elapsedTime);
                              }

                              // Accumulated distance along the track
                              trackPoint.setDistance(lastTrackPoint.getDistance() + lastTrackPoint.distanceTo(trackPoint));
                           }

                           pointList.add(trackPoint);
                           lastTrackPoint = trackPoint;

                           // Update status
                           lineBuffer.setLength(0);
                           lineBuffer.append(fileName);
                           lineBuffer.append("\n");
                           lineBuffer.append("\n");
                           lineBuffer.append(StringTable.getTrackLabel());
                           lineBuffer.append(": ");
                           lineBuffer.append(trackName);

                           lineBuffer.append(" (");
                           // The status line shows the running distance as formatted by
                           // UnitFormat.
                           UnitFormat.appendDistance(trackPoint.getDistance(), lineBuffer);
                           lineBuffer.append(")");

                           listener.showStatus(lineBuffer.toString());
                        }

                        elementName = "";
                     }
                     else if(elementName.equals("trkseg"))
                     {
                        elementName = "";
                        isTrackseg = true;
                     }
                     else if(elementName.equals("wpt"))
                     {
                        // Save POI
                        if (lat != 0 || lon != 0)
                        {
                           // Test if POI
                           if(!forcePoi)
                           {
                              // sym is looked up together with a default icon id.
                              int sharedId = IconRegistry.getIconId(sym, ResourceIds.Drawable2.xpinblue);

                              poiCount++;

                              Poi poi = Poi.createTemporaryExtended(new org.mapsforge.android.maps.h(lat, lon), ele,
                                 poiName, desc, time, sharedId, link, image, phone, fileName);

                              lineBuffer.setLength(0);
                              lineBuffer.append(fileName);
                              lineBuffer.append("\n");
                              lineBuffer.append("\n");
                              lineBuffer.append(StringTable.getPoiLabel());
                              lineBuffer.append(": ");
                              lineBuffer.append(poiName);
                              listener.showStatus(lineBuffer.toString());

                              if(showOnMap)
                              {
                                 poi.showOnMap();
                              }

                              listener.addPoi(poi);
                           }

                           // Prepare for next element
                           poiName = baseFileName + (1 < poiCount ? " " + Integer.toString(poiCount) : "");
                           trackName = baseFileName + (1 < trackCount ? " " + Integer.toString(trackCount) : "");
                           elementName = "";
                           desc = "";
                           ele = 0;
                           time = 0;
                           link = "";
                           image = "";
                           phone = "";
                           color = 0xffff0000;
                           colorPlus = 0xffff0000;
                           colorZero = 0xff888888;
                           colorMin = 0xff0000ff;
                           sym = "";

                           // The fresh list also drops any track points gathered before this
                           // waypoint's end tag.
                           pointList = Collections.synchronizedList(new ArrayList<TrackPoint>());
                        }
                        else
                        {
                           // A waypoint at 0,0 resets only the element name, so its name, desc and
                           // other fields carry over to the next item.
                           elementName = "";
                        }
                     }
                     else if(
                        elementName.equals("trk") ||
                        elementName.equals("rte"))
                     {
                        // Save path
                        boolean trackMade = 0 < pointList.size();
                        // An empty trk or rte makes no track and leaves trackCount alone, but
                        // every field is still reset below.
                        if(trackMade)
                        {
                           int sharedId = IconRegistry.getIconId(sym, ResourceIds.Drawable2.xflaggreen);
                           trackCount++;

                           // The track is placed at its first point; pointList.get(0) is a
                           // TrackPoint, because a null break is never added to an empty list.
                           TrackOverlay track = TrackOverlay.createWithPoints(pointList.get(0).getMapPoint(), ele,
                              trackName, desc, startTime, sharedId, color, colorPlus, colorZero, colorMin, pointList,
                              link, image, phone, fileName);

                           // importFile passes true; importUrl passes false, so downloaded tracks
                           // are only handed to addPoi.
                           if(showOnMap)
                           {
                              lineBuffer.setLength(0);
                              lineBuffer.append(fileName);
                              lineBuffer.append("\n");
                              lineBuffer.append("\n");
                              lineBuffer.append(StringTable.getTrackLabel());
                              lineBuffer.append(": ");
                              lineBuffer.append(trackName);
                              lineBuffer.append(" (");
                              lineBuffer.append(StringTable.store());
                              lineBuffer.append(")");
                              listener.showStatus(lineBuffer.toString());

                              track.showOnMap();
                           }

                           listener.addPoi(track);
                        }

                        // Prepare for next element
                        poiName = baseFileName + (1 < poiCount ? " " + Integer.toString(poiCount) : "");
                        trackName = baseFileName + (1 < trackCount ? " " + Integer.toString(trackCount) : "");
                        elementName = "";
                        desc = "";
                        ele = 0;
                        time = 0;
                        link = "";
                        image = "";
                        phone = "";
                        color = 0xffff0000;
                        colorPlus = 0xffff0000;
                        colorZero = 0xff888888;
                        colorMin = 0xff0000ff;
                        sym = "";
                        isTrackseg = false;
                        // Clearing startTime and lastTrackPoint restarts timing, speed and
                        // distance for the next track.
                        startTime = 0;
                        lastTrackPoint = null;

                        pointList = Collections.synchronizedList(new ArrayList<TrackPoint>());
                     }
                     else // Reset
                     {
                        elementName = "";
                     }

                     break;
               }

               eventType = parser.next();
            }
         }
         catch(Exception e)
         {
            // Any parse or number error stops the rest of this file, while items already passed to
            // addPoi stay; ending the import is left to the calling thread.
            e.printStackTrace();

            listener.showError(fileName + "\n\n" + e.getMessage());
         }
      }
      else
      {
         listener.showExistingItems(fileName);
      }
   }

   /////////////////////////////////////////////////////////////////////////////////////

   public void cancel()
   {
      // Only sets the flag; running loops check it between parser events and between files.
      cancelled = true;
   }

   /////////////////////////////////////////////////////////////////////////////////////

   private void importGpxFile(File f) throws FileNotFoundException
   {
      // A FileNotFoundException from opening propagates to importFile's thread, which reports it
      // with showError.
      InputStream stream = new FileInputStream(f);
      try
      {
         // Local files are imported with waypoints enabled and items shown on the map.
         importGpx(f.getName(), stream, false, true);
      }
      finally
      {
         try
         {
            stream.close();
         }
         catch(IOException ignored)
         {
         }
      }
   }

   public void importFile(final String filename)
   {
      Thread thread = new Thread()
      {
         public void run()
         {
            try
            {
               Log.d("GpxImporter", "filename: " + filename);

               File file = new File(filename);

               if(file.isFile())
               {
                  importGpxFile(file);
               }
               else
               {
                  // Foreach file in folder
                  File[] files = file.listFiles();
                  // listFiles returns null when the path is neither a file nor a readable
                  // directory, and that is reported as not found.
                  if(files == null)
                  {
                     throw new FileNotFoundException(filename);
                  }

                  for(File f : files)
                  {
                     if(cancelled)
                     {
                        break;
                     }

                     // Only regular files ending in .gpx in any letter case are taken, in
                     // listFiles order; subfolders are not entered.
                     if(f.isFile() && f.getAbsolutePath().toLowerCase().endsWith(".gpx"))
                     {
                        importGpxFile(f);
                     }
                  }
               }
            }
            catch(FileNotFoundException e)
            {
               listener.showError(e.getMessage());
            }
            finally
            {
               // The finally block runs after success or error alike, so every import thread ends
               // with one of these two calls.
               if(cancelled)
               {
                  listener.onCancelled();
               }
               else
               {
                  listener.onComplete();
               }
            }
         }
      };

      thread.start();
   }

   /////////////////////////////////////////////////////////////////////////////////////

   public void importUrl(final String name, final URL url)
   {
      Thread thread = new Thread()
      {
         public void run()
         {
            try
            {
               URLConnection conn = url.openConnection();
               // Connecting may take 5 s and each read 10 s; an IOException from either goes to
               // showError.
               conn.setConnectTimeout(5000);
               conn.setReadTimeout(10000);

               BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
               ByteArrayBuffer baf = new ByteArrayBuffer(50);
               int current;
               // The whole body is read byte by byte into memory before parsing.
               while((current = bis.read()) != -1)
               {
                  baf.append(current);
               }

               ByteArrayInputStream stream = new ByteArrayInputStream(baf.toByteArray());

               // name serves as the gpx file name for the existing-items check; forcePoi true
               // skips waypoints and showOnMap false keeps tracks off the map.
               importGpx(name, stream, true, false);

               stream.close();
               ((HttpURLConnection)conn).disconnect();
            }
            catch(IOException e)
            {
               listener.showError(e.getMessage());
            }
            finally
            {
               if(cancelled)
               {
                  listener.onCancelled();
               }
               else
               {
                  listener.onComplete();
               }
            }
         }
      };

      thread.start();
   }

   /////////////////////////////////////////////////////////////////////////////////////

   public void setListener(ImportCallback importCallback)
   {
      listener = importCallback;
   }
}
