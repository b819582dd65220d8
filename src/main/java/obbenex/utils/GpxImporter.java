/*
 * Imports GPX data on a background thread, either from a URL or from a file or folder, turning
 * waypoints into points of interest and tracks or routes into Track objects, and reports every
 * step to one listener. Both load methods end in doImport. It first handles objects already tagged
 * with the same export name, skipping the file or deleting them per settings. It then walks the
 * XML with a pull parser, gathering values into local variables until a closing tag commits them.
 * The listener must be set before load, since every path calls it without a null check.
 */
package obbenex.utils;

import android.graphics.Color;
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
import org.mapsforge.android.maps.GeoPoint;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import obbenex.com.Icons;
import obbenex.com.R;
import obbenex.com.TrackyDatabase;
import obbenex.overlay.MyPoi;
import obbenex.overlay.Track;
import obbenex.overlay.TrackPoint;

public class GpxImporter
{
  private OnReadyListener m_onCompletedListener;
  /**
   * Set by cancel() and read by the worker threads; it is never reset, so once cancelled this
   * importer stays cancelled for later loads.
   */
  private boolean m_cancel = false;
  /**
   * Reused for every progress message (cleared with setLength(0) first) and shared by all threads
   * this instance starts.
   */
  private StringBuffer m_scratch = new StringBuffer(128);

  public void setOnCompletedListener(OnReadyListener completedListener) {
    m_onCompletedListener = completedListener;
  }

  public void cancel() {
    m_cancel = true;
  }

  /**
   * A non-static inner class, so instances need an enclosing importer (importer.new
   * OnReadyListener(){...}); every callback runs on the worker thread, not the caller's.
   */
  public abstract class OnReadyListener {
      public abstract void onProgress(String message);
      public abstract void onError(String msg);
      public abstract void onCompleted();
      public abstract void onCancelled();
      public abstract void onImport(String exportFile);
      public abstract void onSkip(String exportFile);
      public abstract void onOverwrite(String exportFile);
      public abstract void onImported(MyPoi poi);
  }

  /**
   * Reads the whole response into memory before parsing, then imports with singleTrack true
   * (waypoints are not turned into objects) and store false (objects go only to onImported,
   * nothing is saved).
   */
  public void load(final String exportFile, final URL url) {
    new Thread() {
        public void run() {
          try {
            URLConnection ucon = url.openConnection();
            ucon.setConnectTimeout(5000);
            ucon.setReadTimeout(10000);

            BufferedInputStream bis = new BufferedInputStream(ucon.getInputStream());
            ByteArrayBuffer baf = new ByteArrayBuffer(50);
            
            int current;
            // One byte per read call; the buffered stream keeps these reads in memory, and the
            // ByteArrayBuffer grows past its initial 50 bytes as needed.
            while ((current = bis.read()) != -1) {
                baf.append(current);
            }

            ByteArrayInputStream is = new ByteArrayInputStream(baf.toByteArray());
            doImport(exportFile, is, true, false);

            is.close();
            ((HttpURLConnection) ucon).disconnect();
          } catch (IOException e) {
            // The finally block still runs after this return, so the listener gets onError
            // followed by onCompleted or onCancelled.
            m_onCompletedListener.onError(e.getMessage());
            return;
          }
          finally {
            if (m_cancel) { m_onCompletedListener.onCancelled(); }
            else { m_onCompletedListener.onCompleted(); }
          }
        }
    }.start();
  }

  /**
   * A readable directory imports each regular file whose path ends in ".gpx" in any case; any
   * other path is opened as one file. The bare file name becomes the export name used to find
   * earlier imports.
   */
  public void load(final String filename) {
    new Thread() {
      public void run() {
        try {
          Log.d("GpxImporter", "filename: "+filename);
          File file = new File(filename);
          File[] files = file.listFiles();
          if (!file.isFile() && files != null) {
            for (File f : files) { // file is directory
              // Cancellation is checked between files; returning here still runs finally, which
              // reports onCancelled.
              if (m_cancel) { return; }
              if ((f.isFile()) && (f.getAbsolutePath().toLowerCase().endsWith(".gpx"))) {
                InputStream fis = new FileInputStream(f);
                doImport(f.getName(), fis, false, true);
              }
            }
          } else {
            InputStream fis = new FileInputStream(file);
            doImport(file.getName(), fis, false, true);
          }
        } catch (FileNotFoundException e) {
          m_onCompletedListener.onError(e.getMessage());
          return;
        }
        finally {
          if (m_cancel) { m_onCompletedListener.onCancelled(); }
          else { m_onCompletedListener.onCompleted(); }
        }
      }
    }.start();
  }

  /**
   * singleTrack true discards waypoints instead of creating objects; store true saves every
   * created object. Any exception during parsing ends this file and is reported with the export
   * name.
   */
  private void doImport(String exportFile, InputStream fis, boolean singleTrack, boolean store) {
    ArrayList<MyPoi> poisWithThisExportFile = MyPoi.getPois(exportFile);
    boolean fileExists = (poisWithThisExportFile.size() > 0);
    // Objects from an earlier import of the same export name block the whole file unless the
    // overwrite setting is on.
    if ((fileExists) && (!MySettings.GetFolderOverwritePOIs())) {
      m_onCompletedListener.onSkip(exportFile);
      return;
    }
    // Each old object is announced and deleted from the database, then all are removed from
    // MyPoi's collection in one call.
    if (fileExists) {
      m_onCompletedListener.onOverwrite(exportFile);
      for(MyPoi poi : poisWithThisExportFile) {
        m_scratch.setLength(0);
        m_scratch.append(exportFile);
        m_scratch.append("\n");
        m_scratch.append("\n");
        if (poi instanceof Track) {
         m_scratch.append(Language.S_Track());
        } else {
         m_scratch.append(Language.S_POI());
        }
        m_scratch.append(": ");
        m_scratch.append(poi.getTitle());
        m_scratch.append("\n");
        m_scratch.append("\n");
        m_scratch.append(Language.S_Overwritten());
        m_onCompletedListener.onProgress(m_scratch.toString());
        TrackyDatabase.delPoi(poi);
      }
      MyPoi.remove(poisWithThisExportFile);
    }

    m_onCompletedListener.onProgress(exportFile);
    m_onCompletedListener.onImport(exportFile);
    // Single-letter fields accept unpadded values. The quoted 'Z' is matched as text only, so the
    // time zone is set to UTC explicitly.
    SimpleDateFormat sdf = new SimpleDateFormat("y'-'M'-'d'T'H':'m':'s'Z'");
    sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
    int poiCount = 0;
    int trackCount = 0;
    // Coordinates are kept as integer microdegrees, e.g. "52.5" becomes 52500000; a point at
    // exactly 0,0 counts as absent below.
    int latValue = 0;
    int lonValue = 0;
    float eleValue = 0;
    // Default title is the export name without a ".gpx" suffix in any case, e.g. "walk.GPX"
    // becomes "walk".
    String titleValue = exportFile;
    if (titleValue.toLowerCase().endsWith(".gpx"))
      titleValue = titleValue.substring(0, titleValue.length()-4);
    String poiTitle =  titleValue;
    String trackTitle =  titleValue;
    String poiDesc = "";
    long poiTime = 0;
    String poiLink = "";
    String poiImage = "";
    String poiPhone = "";
    // Defaults are opaque red, red, grey and blue; they are restored after each committed object.
    int color        = 0xffff0000;
    int colorPlus    = 0xffff0000;
    int colorZero    = 0xff888888;
    int colorMin     = 0xff0000ff;
    String imgResId = "";
    // Set by each closing trkseg; the next track point then inserts a null separator into
    // trackPoints, so consumers must allow null entries.
    boolean bTrkSeg = false;
    List<TrackPoint> trackPoints;
    trackPoints = Collections.synchronizedList(new ArrayList<TrackPoint>());

    try {
      XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
      XmlPullParser xpp = factory.newPullParser();
      xpp.setInput(fis, null);
      int eventType = xpp.getEventType();
      long tpTime;
      TrackPoint tpPrev = null;
      String currentTag = "";
      // Cancellation is checked once per XML event, so a track still being gathered is never
      // committed.
      while ((eventType != XmlPullParser.END_DOCUMENT) && (!m_cancel)) {
        switch (eventType) {
        case (XmlPullParser.START_DOCUMENT):
          break;
        case (XmlPullParser.END_DOCUMENT):
          break;
        case (XmlPullParser.START_TAG):
          // Names are lowercased so matching ignores case. currentTag is cleared at every end tag,
          // which keeps whitespace text between elements from overwriting the last field.
          currentTag = xpp.getName().toLowerCase();
          if ((currentTag.equals("trkpt")) || (currentTag.equals("rtept")) || (currentTag.equals("wpt"))) {
            // Locale.US makes "." the decimal separator; an unparseable lat or lon ends the import
            // of the whole file through the outer catch.
            latValue = (int)(NumberFormat.getInstance(Locale.US).parse(xpp.getAttributeValue(null, "lat")).doubleValue() * 1000000.0);
            lonValue = (int)(NumberFormat.getInstance(Locale.US).parse(xpp.getAttributeValue(null, "lon")).doubleValue() * 1000000.0);
          } else {
            // link, image and phone take their href attribute, not their text.
            if (currentTag.equals("link")) {
              poiLink = xpp.getAttributeValue(null, "href");
            } else {
              if (currentTag.equals("image")) {
                poiImage = xpp.getAttributeValue(null, "href");
              } else {
                if (currentTag.equals("phone")) {
                  poiPhone = xpp.getAttributeValue(null, "href");
                }
              }
            }
          }
          break;
        case (XmlPullParser.TEXT):
          if (!currentTag.equals("")) {
            if (currentTag.equals("name")) {
              // Sets both pending titles; whichever object closes next uses the name.
              poiTitle = xpp.getText();
              trackTitle = xpp.getText();
            } else if (currentTag.equals("description")) {
              poiDesc = xpp.getText();
            } else if (currentTag.equals("desc")) {
              poiDesc = xpp.getText();
            } else if (currentTag.equals("color")) {
              try {
                // The text is parsed as a decimal int and ORed with an opaque alpha, e.g. "65280"
                // gives 0xff00ff00 (opaque green); bad text keeps the previous value.
                color = Color.argb(0xff, 0x00, 0x00, 0x00) | Integer.parseInt(xpp.getText());
              } catch (Exception e) { }
            } else if (currentTag.equals("colorplus")) {
              try {
                colorPlus = Color.argb(0xff, 0x00, 0x00, 0x00) | Integer.parseInt(xpp.getText());
              } catch (Exception e) { }
            } else if (currentTag.equals("colorzero")) {
              try {
                colorZero = Color.argb(0xff, 0x00, 0x00, 0x00) | Integer.parseInt(xpp.getText());
              } catch (Exception e) { }
            } else if (currentTag.equals("colormin")) {
              try {
                colorMin = Color.argb(0xff, 0x00, 0x00, 0x00) | Integer.parseInt(xpp.getText());
              } catch (Exception e) { }
            } else if (currentTag.equals("sym")) {
              imgResId = xpp.getText();
            } else if (currentTag.equals("ele")) {
              try {
                // ele is not reset between track points, so a point without one inherits the
                // previous altitude.
                eleValue = NumberFormat.getInstance(Locale.US).parse(xpp.getText()).floatValue();
              } catch (Exception e) { }
            } else if (currentTag.equals("time")) {
              try {
                poiTime = sdf.parse(xpp.getText()).getTime();
              } catch (Exception e) { }
            }
          }
          break;
        case (XmlPullParser.END_TAG):
          currentTag = "";
          String xpptag = xpp.getName().toLowerCase();
          // A track or route point is committed at its end tag, after its ele and time children
          // have been read.
          if ((xpptag.equals("trkpt")) || (xpptag.equals("rtept"))) {
            if (latValue != 0 || lonValue != 0) {
              // missing or non-increasing time: derive one from the previous point
              if ((0 == poiTime) || ((null != tpPrev) && (poiTime <= tpPrev.getTime()))) {
                // The first point without a time gets the current clock; a later one gets the
                // previous time plus 1000 ms. Intervals are then always positive, so every point
                // after the first gets a speed.
                if (null == tpPrev) {
                  poiTime = System.currentTimeMillis();
                }
                else {
                  poiTime = tpPrev.getTime()+1000;
                }
              }

              TrackPoint tp = new TrackPoint(new GeoPoint(latValue, lonValue), poiTime);
              tp.setAltitude(eleValue);

              // A separator is added only after points exist, so index 0 is never null, which the
              // track commit below relies on.
              if ((bTrkSeg) && (trackPoints.size() > 0)) {
                trackPoints.add(null);
                bTrkSeg = false;
              }

              if (tpPrev != null) {
                // tpPrev is not reset at trkseg, so timing and distance carry across segment gaps.
                // Example: 50 distance units over 10000 ms gives speed 1000*50/10000 = 5 per
                // second.
                tpTime = tp.getTime() - tpPrev.getTime();
                float distance = tpPrev.distanceTo(tp);
                if (0L < tpTime) {
                  float speed = (1000.0f * distance) / tpTime;
                  tp.setSpeed(speed);
                }
                // Cumulative distance along the track, summing each step from the first point.
                tp.setDistance(tpPrev.getDistance() + tpPrev.distanceTo(tp));
              }
              trackPoints.add(tp);

              m_scratch.setLength(0);
              m_scratch.append(exportFile);
              m_scratch.append("\n");
              m_scratch.append("\n");
              m_scratch.append(Language.S_Track());
              m_scratch.append(": ");
              m_scratch.append(trackTitle);
              m_scratch.append(" (");
              Unit.CatDistanceText(tp.getDistance(), m_scratch);
              m_scratch.append(")");
              m_onCompletedListener.onProgress(m_scratch.toString());

              tpPrev = tp;
            }
          } else if (xpptag.equals("wpt")) {
            if (latValue != 0 || lonValue != 0) {
              if (!singleTrack) {
                // The sym text selects an icon, falling back to the blue pin.
                int imgId = Icons.getResourceID(imgResId, R.drawable.xpinblue);
                poiCount++;
                MyPoi poi = MyPoi.createFromImport(new GeoPoint(latValue, lonValue), eleValue, poiTitle, poiDesc, poiTime, imgId, poiLink, poiImage, poiPhone, exportFile);

                m_scratch.setLength(0);
                m_scratch.append(exportFile);
                m_scratch.append("\n");
                m_scratch.append("\n");
                m_scratch.append(Language.S_POI());
                m_scratch.append(": ");
                m_scratch.append(poiTitle);
                m_onCompletedListener.onProgress(m_scratch.toString());

                if (store) { poi.store(); }
                m_onCompletedListener.onImported(poi);
              }
              eleValue = 0;
              // Default titles use the counts at reset time: after the second POI the next default
              // is "walk 2", while the first two both default to "walk".
              poiTitle = titleValue + ((1 < poiCount)?(" "+Integer.toString(poiCount)):(""));
              trackTitle = titleValue + ((1 < trackCount)?(" "+Integer.toString(trackCount)):(""));;
              poiDesc = "";
              poiTime = 0;
              poiLink = "";
              poiImage = "";
              poiPhone = "";
              color = 0xffff0000;
              colorPlus = 0xffff0000;
              colorZero =  0xff888888;
              colorMin = 0xff0000ff;
              imgResId = "";
              trackPoints = Collections.synchronizedList(new ArrayList<TrackPoint>());
            }
          } else if ((xpptag.equals("trk")) || (xpptag.equals("rte"))) {
            // Routes and tracks are committed the same way, anchored at their first point. A
            // closing trk with no points still clears all pending values.
            if (trackPoints.size()>0) {
              int imgId = Icons.getResourceID(imgResId, R.drawable.xflaggreen);
              trackCount++;
              Track track = Track.createFromImport(trackPoints.get(0).getPoint(), eleValue, trackTitle, poiDesc, poiTime, imgId, color, colorPlus, colorZero, colorMin, trackPoints, poiLink, poiImage, poiPhone, exportFile);

              // Without store, the track is built and passed to the listener but not saved.
              if (store) {
                m_scratch.setLength(0);
                m_scratch.append(exportFile);
                m_scratch.append("\n");
                m_scratch.append("\n");
                m_scratch.append(Language.S_Track());
                m_scratch.append(": ");
                m_scratch.append(trackTitle);
                m_scratch.append(" (");
                m_scratch.append(Language.S_Store());
                m_scratch.append(")");
                m_onCompletedListener.onProgress(m_scratch.toString());

                track.store();
              }
              m_onCompletedListener.onImported(track);
            }
            eleValue = 0;
            poiTitle = titleValue + ((1 < poiCount)?(" "+Integer.toString(poiCount)):(""));
            trackTitle = titleValue + ((1 < trackCount)?(" "+Integer.toString(trackCount)):(""));;
            poiDesc = "";
            poiTime = 0;
            poiLink = "";
            poiImage = "";
            poiPhone = "";
            color = 0xffff0000;
            colorPlus = 0xffff0000;
            colorZero =  0xff888888;
            colorMin = 0xff0000ff;
            imgResId = "";
            trackPoints = Collections.synchronizedList(new ArrayList<TrackPoint>());
            // Clearing tpPrev restarts timing and distance for the next track.
            bTrkSeg = false;
            tpPrev = null;
          } else if (xpptag.equals("trkseg")) {
            bTrkSeg = true;
          }
          break;
        }
        eventType = xpp.next();
      }
    } catch (Exception e) {
      e.printStackTrace();
      // Objects committed before the failure stay stored and already reported.
      m_onCompletedListener.onError(exportFile+"\n\n"+e.getMessage());
    }
  }
}
