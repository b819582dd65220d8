/*
 * Writes the app's saved points and tracks to GPX 1.1 files on a background thread, one file per
 * export name. Both save overloads reset the cancel flag, then start a thread that calls doExport
 * for each file and finishes with onCancelled or onCompleted. doExport loads the items for one
 * name via MyPoi.getPois, writes waypoints first and tracks second, and reports progress text
 * through the listener. setOnCompletedListener must be called before save, because every path
 * calls the listener without a null check; cancel only sets a flag that the loops read between
 * items.
 */
package obbenex.utils;

import android.util.Xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlSerializer;

import obbenex.overlay.Buddy;
import obbenex.overlay.MyPoi;
import obbenex.overlay.Track;
import obbenex.overlay.TrackPoint;

public class GpxExporter {

	/**
	 * Reset to false at the start of each save. Once true, the loops stop at their next check and
	 * the partly written file is deleted.
	 */
	private boolean m_cancel = false;
	private OnReadyListener m_onCompletedListener;
	
	/**
	 * Callbacks run on the export thread, not the caller's. For each file the order is onOverwrite
	 * if the file existed, then onExport and onProgress, then onExported and onProgress per item;
	 * when the file exists and overwriting is off, onSkip replaces all of these. As a non-static
	 * inner class, it can only be subclassed with an enclosing instance, e.g. exporter.new
	 * OnReadyListener() {...}.
	 */
	public abstract class OnReadyListener {
		public abstract void onCancelled();
		public abstract void onCompleted();
		public abstract void onError(String message);
		
		public abstract void onExport(String exportFile);
		public abstract void onSkip(String exportFile);
		public abstract void onOverwrite(String exportFile);
		
		public abstract void onProgress(String message);
		public abstract void onExported(MyPoi myPoi);
	}
	
	/**
	 * Reused buffer for progress messages, cleared with setLength(0) before each message so no new
	 * buffer is allocated per point.
	 */
	private StringBuffer m_scratch = new StringBuffer(128);
	
	public GpxExporter() {
	}

	public void setOnCompletedListener(OnReadyListener onCompletedListener) {
		m_onCompletedListener = onCompletedListener;
	}
	
	public void cancel() {
		m_cancel = true;
	}

	/**
	 * Exports one named file. doExport reports its own errors through onError and returns, so this
	 * catch only sees exceptions raised outside it; either way, finally sends one of onCancelled
	 * or onCompleted.
	 */
	public void save(final String exportFile, final String path) {
		m_cancel = false;
		new Thread() {
			@Override
			public void run() {
				try {
					doExport(exportFile, path, false);
				} catch (Exception e) {
					m_onCompletedListener.onError(e.getMessage());
				} finally {
					if ( m_cancel ) {
						m_onCompletedListener.onCancelled();
					} else {
						m_onCompletedListener.onCompleted();
					}
				}
			}
		}.start();
	}
	
	public void save(final List<MyPoi> pois, final String path) {
		m_cancel = false;
		new Thread() {
			@Override
			public void run() {
				try {
					// Collects distinct export names, compared case-insensitively and keeping the
					// first spelling, and skips Buddy entries; for example, items from A.gpx,
					// a.gpx and B.gpx yield two exports, A.gpx and B.gpx.
					ArrayList<String> exportFiles = new ArrayList<String>();
					
					for ( MyPoi poi : pois ) {
						if ( poi instanceof Buddy ) {
							
						} else {
							String exportFile = poi.getExportFile();
							boolean found = false;
							for ( String f : exportFiles ) {
								if ( f.equalsIgnoreCase(exportFile) ) {
									found = true;
								}
							}
							if ( !found ) {
								exportFiles.add(exportFile);
							}
						}
					}
					
					// Cancel is checked between files; a file already started is stopped by the
					// checks inside doExport.
					for ( String f : exportFiles ) {
						if ( m_cancel ) {
							break;
						}
						// unload=true releases each track's points after writing, so loaded points
						// do not pile up across files; the single-file save passes false.
						doExport(f, path, true);
					}
				} catch (Exception e) {
					m_onCompletedListener.onError(e.getMessage());
				} finally {
					if ( m_cancel ) {
						m_onCompletedListener.onCancelled();
					} else {
						m_onCompletedListener.onCompleted();
					}
				}
			}
		}.start();
	}
	
	private void doExport(final String exportFile, String path, boolean unload) {
		FileOutputStream fileos = null;
        try {

        	// timestamp in ISO 8601 style with a literal 'Z' suffix
    		SimpleDateFormat sdf = new SimpleDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ss'Z'", Locale.US);
    		// Formatting in UTC makes the literal Z suffix correct; for example, time 0 becomes
    		// 1970-01-01T00:00:00Z.
    		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        	File folder = new File(path);
			// Existence is tested by listing the folder with a case-insensitive match, so an
			// existing Track.gpx counts when exporting track.gpx. If the folder is missing,
			// listFiles returns null, files.length throws, and the catch reports it through
			// onError.
			File[] files = folder.listFiles(new FilenameFilter() {
				public boolean accept(File directory, String fileName) {
					return fileName.equalsIgnoreCase(exportFile);
				}
			});
			boolean exists = files.length > 0;
			
			// With overwriting off, an existing file is left untouched and only onSkip is sent.
			if ( exists && MySettings.GetFolderOverwriteFiles() == false ) {
				m_onCompletedListener.onSkip(exportFile);
			} else {
				if ( exists ) {
					m_onCompletedListener.onOverwrite(exportFile);
				}
				
				m_onCompletedListener.onExport(exportFile);
				m_onCompletedListener.onProgress(exportFile);

		        List<MyPoi> pois = MyPoi.getPois(exportFile);
		        
				fileos = null;
	        	String filename = path + "/" + exportFile; 
				
				File newxmlfile = new File(filename);
		        // createNewFile returns false for an existing file without failing; the
		        // FileOutputStream below truncates that file, which is how an overwrite happens.
		        newxmlfile.createNewFile();

				fileos = new FileOutputStream(newxmlfile);  

				XmlSerializer serializer = Xml.newSerializer();
				
				serializer.setOutput(fileos, "UTF8");
				serializer.startDocument("UTF-8", false);
				
				serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
				
				// The root element declares the GPX 1.1 namespace and the xsi prefix that
				// schemaLocation relies on.
				serializer.startTag(null, "gpx");
				serializer.attribute(null, "xmlns", "http://www.topografix.com/GPX/1/1");
				serializer.attribute(null, "creator", "Tracky");
				serializer.attribute(null, "version", MySettings.GetVersion());
				serializer.attribute(null, "xmlns:xsi", "http://www.w3.org/2001/XMLSchema-instance");
				serializer.attribute(null, "xsi:schemaLocation", "http://www.topografix.com/GPX/1/1 http://www.topografix.com/GPX/1/1/gpx.xsd");

				// The first pass writes every non-Track item as wpt and a second pass writes
				// tracks, because the GPX schema puts all wpt elements before any trk.
				for ( MyPoi poi : pois ) {
					if ( m_cancel == false ) {
						if ( poi instanceof Track ) {
						} else {
							m_onCompletedListener.onExported(poi);
							m_scratch.setLength(0);
							m_scratch.append(exportFile);
							m_scratch.append("\n");
							m_scratch.append("\n");
							m_scratch.append(Language.S_POI());
							m_scratch.append(": ");
							m_scratch.append(poi.getTitle());
							m_onCompletedListener.onProgress(m_scratch.toString());
							
				            serializer.startTag(null, "wpt");
							// %f with Locale.US gives a dot and six decimals whatever the device
							// locale; for example, 48.1 becomes 48.100000.
							serializer.attribute(null, "lat", String.format(Locale.US, "%f", poi.getLocation().getLatitude()));
							serializer.attribute(null, "lon", String.format(Locale.US, "%f", poi.getLocation().getLongitude()));
							
							serializer.startTag(null, "ele");
							serializer.text(String.format(Locale.US, "%f", poi.getAltitude()));
							serializer.endTag(null, "ele");

							serializer.startTag(null, "time");
							serializer.text(sdf.format(new Date(poi.getTime())));
							serializer.endTag(null, "time");

							serializer.startTag(null, "sym");
							serializer.text(poi.getIcon());
							serializer.endTag(null, "sym");

							serializer.startTag(null, "name");
							serializer.text(poi.getTitle());
							serializer.endTag(null, "name");

							serializer.startTag(null, "desc");
							serializer.text(poi.getSnippet());
							serializer.endTag(null, "desc");
							
							serializer.startTag(null, "link");
							serializer.attribute(null, "href", poi.getUrl());
							serializer.endTag(null, "link");
							
							serializer.startTag(null, "image");
							serializer.attribute(null, "href", poi.getImage());
							serializer.endTag(null, "image");

							serializer.startTag(null, "phone");
							serializer.attribute(null, "href", poi.getPhone());
							serializer.endTag(null, "phone");
							
							serializer.endTag(null, "wpt");
						}
					} else {
						break;
					}
				}

				for ( MyPoi poi : pois ) {
					if ( m_cancel == false ) {
						if ( poi instanceof Track ) {
							Track track = (Track) poi;
							m_onCompletedListener.onExported(track);
							m_scratch.setLength(0);
							m_scratch.append(exportFile);
							m_scratch.append("\n");
							m_scratch.append("\n");
							m_scratch.append(Language.S_Track());
							m_scratch.append(": ");
							m_scratch.append(track.getTitle());
							m_onCompletedListener.onProgress(m_scratch.toString());
							// Track points are loaded on this thread before writing; when unload
							// is true, they are released again after the trk is closed.
							track.LoadSynchronous();

							serializer.startTag(null, "trk");
							
							serializer.startTag(null, "time");
							serializer.text(sdf.format(new Date(track.getTime())));
							serializer.endTag(null, "time");

							// Colors are written as decimal ints, so a value with the top bit set
							// appears negative in the file.
							serializer.startTag(null, "color");
							serializer.text(Integer.toString(track.getColor()));
							serializer.endTag(null, "color");
							
							serializer.startTag(null, "colorPlus");
							serializer.text(Integer.toString(track.getColorPlus()));
							serializer.endTag(null, "colorPlus");
							
							serializer.startTag(null, "colorZero");
							serializer.text(Integer.toString(track.getColorZero()));
							serializer.endTag(null, "colorZero");
							
							serializer.startTag(null, "colorMin");
							serializer.text(Integer.toString(track.getColorMin()));
							serializer.endTag(null, "colorMin");
							
							serializer.startTag(null, "sym");
							serializer.text(track.getIcon());
							serializer.endTag(null, "sym");

							serializer.startTag(null, "name");
							serializer.text(track.getTitle());
							serializer.endTag(null, "name");

							serializer.startTag(null, "desc");
							serializer.text(track.getSnippet());
							serializer.endTag(null, "desc");

							serializer.startTag(null, "link");
							serializer.attribute(null, "href", poi.getUrl());
							serializer.endTag(null, "link");

							serializer.startTag(null, "image");
							serializer.attribute(null, "href", poi.getImage());
							serializer.endTag(null, "image");

							serializer.startTag(null, "phone");
							serializer.attribute(null, "href", poi.getPhone());
							serializer.endTag(null, "phone");
							
							// One trkseg is opened before the loop and closed after it, so every
							// split on a null point keeps the tags balanced; two nulls in a row
							// produce an empty trkseg.
							serializer.startTag(null, "trkseg");
							for ( TrackPoint tp : track.getTrackPoints() ) {
								if ( m_cancel == false ) {
									if ( tp == null ) {
										// a null point separates track segments
										serializer.endTag(null, "trkseg");
										serializer.startTag(null, "trkseg");
									} else {
										m_scratch.setLength(0);
										m_scratch.append(exportFile);
										m_scratch.append("\n");
										m_scratch.append("\n");
										m_scratch.append(Language.S_Track());
										m_scratch.append(": ");
										m_scratch.append(track.getTitle());
										m_scratch.append(" (");
										// Per-point progress ends with the point's distance, which
										// Unit.CatDistanceText appends into the same buffer.
										Unit.CatDistanceText(tp.getDistance(), m_scratch);
										m_scratch.append(")");
										m_onCompletedListener.onProgress(m_scratch.toString());
										
										serializer.startTag(null, "trkpt");
										serializer.attribute(null, "lat", String.format(Locale.US, "%f", tp.getLatitude()));
										serializer.attribute(null, "lon", String.format(Locale.US, "%f", tp.getLongitude()));
		
										serializer.startTag(null, "ele");
										serializer.text(String.format(Locale.US, "%f", tp.getAltitude()));
										serializer.endTag(null, "ele");
		
										serializer.startTag(null, "time");
										serializer.text(sdf.format(new Date(tp.getTime())));
										serializer.endTag(null, "time");
										
										serializer.endTag(null, "trkpt");
									}
								} else {
									// Breaking here still reaches the closing trkseg and trk tags,
									// so the document stays well-formed until it is deleted.
									break;
								}
							}
							serializer.endTag(null, "trkseg");
							
							serializer.endTag(null, "trk");
							
							if ( unload ) {
								track.Unload();
							}
						}
					} else {
						break;
					}
				}
				
				// Closing tags and the document end are written even after a cancel, and flushed
				// before the stream is closed.
				serializer.endTag(null, "gpx");
				serializer.endDocument();
				serializer.flush();
			
				// The stream is closed here on the success path. If an exception is thrown
				// earlier, it is closed in the catch block.
				fileos.close();
				// On cancel the partly written file is removed, so a cancelled export leaves no
				// file for this name; if it was overwriting an older file, that older content is
				// gone too.
				if ( m_cancel && newxmlfile != null ) {
					newxmlfile.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if ( fileos != null ) {
				try { fileos.close(); } catch (Exception ignored) { }
			}
			// The message puts the file name and the exception text on separate lines with a blank
			// line between, as in the progress texts.
			m_onCompletedListener.onError(exportFile + "\n\n" + e.getMessage());
		}
	}

}
