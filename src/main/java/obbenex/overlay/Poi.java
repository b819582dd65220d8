/*
 * Keeps the in-memory registry of points and tracks. pois holds every loaded item, and shownPois
 * holds the subset that passes the list filter, sorted for display. Registration and removal keep
 * both lists and ItemsOverlay in step, and most setters write the change through
 * TrackDatabaseHelper.updatePoi. The class also owns a shared ring of dash effects stepped by
 * advanceDashPhase. It loads map and photo bitmaps on background threads, which report back
 * through BitmapCallback.
 */
package obbenex.overlay;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.location.Location;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.mapsforge.android.maps.h;

import obbenex.com.Navigator;
import obbenex.com.SearchActivity;
import obbenex.com.TrackDatabaseHelper;
import obbenex.core.PositionTracker;
import obbenex.core.Settings2;

public class Poi extends OverlayItem {
	
	private long id;
	private String sourceId;
	private String imageUrl;
	private String linkUrl;
	private String gpxName;

	private int color;
	private int radius;
	private int height;
	private int priority;

	private Paint linePaint = new Paint();
	private Paint dashPaint = new Paint();
	private Paint outlinePaint = new Paint();

	/**
	 * Counts down from 0, so each temporary POI gets a fresh negative id. In updateShown, a
	 * negative id keeps a non-buddy item out of the shown list, and unregisterPoi never deletes it
	 * from the database.
	 */
	protected static long nextLocalId = 0L;
	/**
	 * Each single call on these synchronized lists locks by itself, but iteration must hold the
	 * list's monitor. The loops over pois here do so with synchronized (pois).
	 */
	protected static List<Poi> pois = Collections.synchronizedList(new ArrayList<Poi>());
	protected static List<Poi> shownPois =  Collections.synchronizedList(new ArrayList<Poi>());
	
	/**
	 * Index into dashEffects. It is valid only once resetAll has filled the list, because
	 * advanceDashPhase and getDashPaint take it modulo the list size.
	 */
	private static int dashPhase = 0;
	private static ArrayList<PathEffect> dashEffects = new ArrayList<PathEffect>();
	
	public static List<Poi> getShownPois() {
		return shownPois;
	}

	public static void updateTracks() {
		synchronized (pois) {
			for (Poi poi : pois) {
				if (poi instanceof TrackOverlay) {
					TrackOverlay track = (TrackOverlay)poi;
					track.rebuildLabels();
				}
			}
		}
	}

	/**
	 * Picks a source list in this order. A changed result set wins first. Otherwise, negative
	 * values mean cached search results, 0 to 99999 mean the shown POIs and tracks, and 100000 or
	 * more mean buddies. For example, 150000 with resultsChanged false returns Buddy.getAll().
	 */
	public static List<Poi> getPoisForQuery(long query, boolean resultsChanged) {
		List itemList;
		if (resultsChanged) {
			Log.v("MyPoi", "new search result: "+query);
			itemList = SearchActivity.getDisplayedResults();
		}
		else if (query < 0) {
			Log.v("POIActivity", "current search result: "+query);
			itemList = SearchActivity.getCachedResults();
		}
		else if (query < 100000) {
			Log.v("POIActivity", "pois/tracks: "+query);
			itemList = Poi.getShownPois();	
		}
		else {
			Log.v("POIActivity", "buddies: "+query);
			itemList = Buddy.getAll();
		}
		return itemList;
	}


	public static Poi createPoi(long id, h gp, float altitude, String title, String snippet, long timestamp,
			int iconResId, String sourceId, String imageUrl, String linkUrl, String gpxName) {
		// The four colour arguments fill color, radius, height and priority. Only pois is updated
		// here, so the item reaches shownPois and ItemsOverlay only through updateShown or
		// registerPoi.
		Poi poi = new Poi(id, gp, altitude, title, snippet, timestamp, iconResId, 
				Color.WHITE, Color.RED, Color.GRAY, Color.BLUE, sourceId, imageUrl, linkUrl, gpxName);
		pois.add(poi);
		return poi;
	}


	public static Poi createLocal(h gp, float altitude, String title, String snippet, int iconResId) {
		// The POI starts with id 0 and is handed to TrackDatabaseHelper.savePoi through showOnMap;
		// this method adds it to no list.
		Poi poi = new Poi(0, gp, altitude, title, snippet, System.currentTimeMillis(), iconResId, 
				Color.WHITE, Color.RED, Color.GRAY, Color.BLUE, "", "", "", "");
		poi.showOnMap();
		return poi;
	}

	public static Poi createTemporary(h gp, float altitude, String title, String snippet,
			long timestamp, int iconResId, String sourceId, String imageUrl, String linkUrl) {
		// Pre-decrement gives the first temporary POI -1 and the next -2. The result is registered
		// nowhere.
		return new Poi(--nextLocalId, gp, altitude, title, snippet, timestamp, iconResId,
				Color.WHITE, Color.RED, Color.GRAY, Color.BLUE, sourceId, imageUrl, linkUrl, "");
	}

	public static Poi createTemporaryExtended(h gp, float altitude, String title, String snippet,
			long timestamp, int iconResId, String sourceId, String imageUrl, String linkUrl, String gpxName) {
		return new Poi(--nextLocalId, gp, altitude, title, snippet, timestamp, iconResId,
				Color.WHITE, Color.RED, Color.GRAY, Color.BLUE, sourceId, imageUrl, linkUrl, gpxName);
	}

	public static void addAllPois(ArrayList<Poi> pois) {
		synchronized (Poi.pois) {
			List<OverlayItem> add = new ArrayList<OverlayItem>();
			for (Poi poi : pois) {
				// contains skips items already present, but every item still goes into add, so
				// ItemsOverlay receives the whole batch.
				if (! Poi.pois.contains(poi)) {
					Poi.pois.add(poi);
				}
				if (! Poi.shownPois.contains(poi)) {
					Poi.shownPois.add(poi);
				}
				add.add(poi);
			}
			ItemsOverlay.updateItems(add, null);
		}
	}

	public static void sortPois(List<Poi> poiList, Settings2.SortOrder order) {
		if (Settings2.SortOrder.ALPHABETIC == order) {
			Collections.sort(poiList, new Comparator<Poi>() {
				@Override
				public int compare(Poi object1, Poi object2) {
					// d() returns the title, so this orders POIs by title, ignoring case.
					return object1.d().compareToIgnoreCase(object2.d());
				}
			});
		}
		else if (Settings2.SortOrder.DISTANCE == order) {
			// The current GPS fix is read once and shared by every comparison in this sort.
			final Location location = PositionTracker.getInstance().getGpsState().getLocation();
			Collections.sort(poiList, new Comparator<Poi>() {
				@Override
				public int compare(Poi object1, Poi object2) {
					return Float.compare(object1.getLocation().distanceTo(location), object2.getLocation().distanceTo(location));
				}
			});
		}
		else {
			Collections.sort(poiList, new Comparator<Poi>() {
				@Override
				public int compare(Poi object1, Poi object2) {
					// The long difference is reduced to its sign rather than cast to int, which
					// could drop high bits. For example, timestamps 1000 and 3000 give c = 2000
					// and a result of 1, so newer items sort first.
					long c = object2.getTimestamp() - object1.getTimestamp();
					return 0 == c ? 0 : 0 < c ? 1 : -1;
				}
			});
		}
	}
	
	/**
	 * Matches by id, not by identity, and writes previous and next into neighbours[0] and
	 * neighbours[1], so the array needs at least two slots. Both stay null when poi is absent, and
	 * at either list end the missing side is null.
	 */
	public static void findNeighbours(List<Poi> poiList, Poi poi, Poi[] neighbours) {
		Poi previous = null;
		Poi next = null;
		for (int p=0; p<poiList.size(); p++) {
			if (poi.getId() == poiList.get(p).getId()) {
				previous = (p>0) ? poiList.get(p-1) : null;
				next = (p<poiList.size()-1) ? poiList.get(p+1) : null;
				break;
			}
		}
		neighbours[0] = previous;
		neighbours[1] = next;
	}
	
	public static void removeAllPois(ArrayList<Poi> pois) {
		synchronized (Poi.pois) {
			List<OverlayItem> remove = new ArrayList<OverlayItem>();
			for (Poi poi : pois) {
				if (Poi.pois.contains(poi)) {
					Poi.pois.remove(poi);
					// A removed item that is currently selected is deselected, so the selection
					// never points at it.
					OverlayItem.clearIfCurrent(poi);
				}
				if (Poi.shownPois.contains(poi)) {
					Poi.shownPois.remove(poi);
				}
				remove.add(poi);
			}
			ItemsOverlay.updateItems(null, remove);
		}
	}


	public static Poi findById(long id) {
		Poi result = null;
		synchronized (Poi.pois) {
			for (Poi poi : pois) {
				if (poi.getId() == id) {
					result = poi;
					break;
				}
			}
		}
		return result;
	}

	protected Poi(long id, h gp, float altitude, String title, String snippet, long timestamp,
			int iconResId, int textColor, int loadingColor, int failedColor, int loadedColor,
			String sourceId, String imageUrl, String linkUrl, String gpxName) {
		super(gp, altitude, title, snippet, timestamp, iconResId);

		this.id = id;
		this.color = textColor;
		// The colour arguments are stored in fields named radius, height and priority, and
		// returned by getPlusColor, getZeroColor and getMinColor.
		this.radius = loadingColor;
		this.height = failedColor;
		this.priority = loadedColor;
		this.sourceId = sourceId;
		this.imageUrl = imageUrl;
		this.linkUrl = linkUrl;
		// This must follow the super call, because the default file name is built from the title
		// set there.
		applyGpxName(gpxName);
		
		DisplayMetrics metrics = Settings2.getDisplayMetrics();
		linePaint.setColor(textColor);
		// Stroke widths scale with screen density; with a density of 2, this is 3*2 + 0.5 = 6.5
		// pixels.
		linePaint.setStrokeWidth((float)3*metrics.density + 0.5f);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setAntiAlias(true);
		
		dashPaint.setColor(textColor);
		dashPaint.setStrokeWidth((float)3*metrics.density + 0.5f);
		dashPaint.setStyle(Paint.Style.STROKE);
		dashPaint.setAntiAlias(true);
		
		outlinePaint.setColor(textColor);
		outlinePaint.setStrokeWidth((float)1.5f*metrics.density + 0.5f);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setAntiAlias(true);
	}

	public void showOnMap() {
		TrackDatabaseHelper.savePoi(this);
	}

	public void registerPoi() {
		// Duplicates are detected by id. A new item goes to the front of shownPois and onto the
		// map.
		synchronized (pois) {
			boolean contains = false;
			for (Poi poi : pois) {
				if (poi.getId() == id) {
					contains = true;
					break;
				}
			}
			if (! contains) {
				pois.add(this);
				shownPois.add(0, this);
				ItemsOverlay.addItem(this);
			}
		}
	}

	public void unregisterPoi() {
		synchronized (pois) {
			pois.remove(this);
			shownPois.remove(this);
			ItemsOverlay.removeItem(this);
			OverlayItem.clearIfCurrent(this);
			// Only positive ids are deleted from the database; negative ids and id 0 are not.
			if (0 < id) {
				TrackDatabaseHelper.deletePoi(this);
			}
		}
	}

	public long getId() {
		return id;
	}

	public h getMapPosition() {
		return super.b();
	}

	public h getSpan() {
		return new h(0, 0);
	}

	public int getColor() {
		return color;
	}

	public int getPlusColor() {
		return radius;
	}

	public int getZeroColor() {
		return height;
	}

	public int getMinColor() {
		return priority;
	}

	public void advanceDashPhase() {
		dashPhase = (dashPhase + 1) % dashEffects.size(); 
	}
	
	public Paint getOutlinePaint() {
		// The colour is reapplied on each call, because setColor changes only the field, not the
		// paint.
		outlinePaint.setColor(color);
		return outlinePaint;
	}
	
	public Paint getDashPaint(int delta) {
		// Java's % keeps the sign of the dividend, so a negative result is wrapped by adding the
		// size. For example, dashPhase 2, delta 5 and 20 effects give -3, which becomes index 17.
		int idx = (dashPhase - delta) % dashEffects.size(); 
		dashPaint.setPathEffect(dashEffects.get(idx < 0 ? idx + dashEffects.size() : idx));
		dashPaint.setColor(color);
		return dashPaint;
	}

	public String getSourceId() {
		return sourceId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getFileName() {
		// A null or empty gpxName makes the file name follow the title through defaultGpxName.
		return (gpxName == null || gpxName.equalsIgnoreCase("")) ? defaultGpxName() : gpxName;
	}

	/**
	 * The stored export file: "" while the name follows the title, unlike getFileName.
	 */
	public String getExportFile() {
		return gpxName;
	}

	public static boolean hasSource(String sourceId) {
		synchronized (pois) {
			for (Poi poi : pois) {
				String src = poi.getSourceId();
				// Items whose source id is null or empty never match.
				if (null != src && 0 < src.length() && 0 == src.compareTo(sourceId)) {
					return true;
				}
			}
			return false;
		}
	}

	public static void clearPois() {
		// Only pois is cleared; shownPois and ItemsOverlay keep their entries.
		pois.clear();
	}

	/**
	 * Locks the class first and then pois, so two calls cannot rebuild shownPois at the same time.
	 */
	public static synchronized void updateShown() {
		Log.d("MyPoi", "updateShownPOIsAndTracks");
		List<OverlayItem> toAdd = new ArrayList<OverlayItem>();
		List<OverlayItem> toRemove = new ArrayList<OverlayItem>();
		synchronized (pois) {
			String filter = Settings2.getListFilter();
			for (Poi poi : pois) {
				// The navigation target and the selected item are always kept, as is any track
				// that does not need a reload. Any other item is removed if its title lacks the
				// filter text, ignoring case (an empty filter matches all), or if it has a
				// negative id and is not a Buddy. It is also removed if its kind is switched off:
				// non-tracks when isListPois is false, tracks when isListTracks is false.
				if (	poi != Navigator.getInstance().getTarget() &&
						poi != OverlayItem.getCurrent() &&
						(! (poi instanceof TrackOverlay) ||
								((TrackOverlay)poi).needsReload()) &&
								(! poi.d().toLowerCase().contains(filter.toLowerCase()) ||
										(0 > poi.getId() && ! (poi instanceof Buddy)) ||
										((poi instanceof TrackOverlay ||
												! Settings2.isListPois()) &&
												(! (poi instanceof TrackOverlay) ||
														! Settings2.isListTracks())))) {
					toRemove.add(poi);
					// A hidden track takes its label points off the map as well.
					if (poi instanceof TrackOverlay) {
						TrackOverlay track = (TrackOverlay)poi;
						for (InterpolatedPoint label : track.getLabels()) {
							toRemove.add(label);
						}
					}
				}
				else {
					toAdd.add(poi);
				}
			}
			ItemsOverlay.updateItems(toAdd, toRemove);
			// shownPois is rebuilt from the kept items and sorted again, so its order follows the
			// sort setting rather than the order of insertion.
			shownPois.clear();
			for (OverlayItem oi : toAdd) {
				shownPois.add((Poi)oi);
			}
			sortPois(shownPois, Settings2.getPoiSortOrder());
		}
	}

	public static void resetAll() {
		pois.clear();
		shownPois.clear();
		dashEffects.clear();
		for (int phase = 0; phase < 20; phase++) {
			// A pattern of 17 on and 3 off repeats every 20 pixels, so phases 0 to 19 cover one
			// full cycle. Inserting at index 0 stores them reversed, with index i holding phase 19
			// - i.
			PathEffect effect = new DashPathEffect(new float[] {17, 3}, phase);  
			dashEffects.add(0, effect);						
		}
	}
	
	@Override
	public void a(String str) {
		// The description change is also written to the database.
		super.a(str);
		TrackDatabaseHelper.updatePoi(this);
	}
	
	/**
	 * Stores "" when the name matches the title-derived default, so getFileName keeps following the
	 * title if it is renamed.
	 */
	private void applyGpxName(String gpxName) {
		if (null == gpxName) {
			gpxName = "";
		}
		// For example, gpxName "trip" becomes "trip.gpx". If the title is "Trip", the default is
		// "Trip.gpx", which matches when case is ignored, so "" is stored.
		gpxName = toGpxFileName(gpxName);
		this.gpxName = gpxName.equalsIgnoreCase(defaultGpxName()) ? "" : gpxName;
	}
	
	private String defaultGpxName() {
		// For example, the title "Lake. Walk" gives "Lake. Walk.gpx", which becomes "Lake_
		// Walk.gpx" once the extension is stripped and the dot replaced.
		return toGpxFileName(d() + ".gpx");
	}
	
	public static ArrayList<Poi> findByGpxName(String gpxName) {
		synchronized (pois) {
			ArrayList<Poi> poiList = new ArrayList<Poi>();
			for (Poi poi : pois) {
				// Compares against getFileName, so items whose stored name is "" match their
				// title-derived default.
				if (poi.getFileName().equalsIgnoreCase(gpxName)) {
					poiList.add(poi);
				}
			}
			return poiList;
		}
	}
	
	public static String toGpxFileName(String name) {
		if (name.length() > 0) {
			name = name.trim();
			if (name.toLowerCase().endsWith(".gpx")) {
				name = name.substring(0, name.length() - 4);
			}
			// After trimming and dropping any ".gpx" ending in any case, each run of / : " * ? < >
			// | , or . becomes one underscore, and ".gpx" is appended. For example, " a.b//c.GPX "
			// becomes "a_b_c.gpx".
			name = name.replaceAll("[\\/:\"*?<>|,.]+", "_") + ".gpx";
		}
		return name;
	}

	public void loadStaticMap(final BitmapCallback callback, final int zoom) {
	(new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap map = null;				
				if (true) {
					try {
						// Locale.US keeps the decimal point as '.' in the %f values, whatever the
						// device locale is.
						String url = String.format(Locale.US,
								"http://maps.google.com/maps/api/staticmap?maptype=roadmap&format=gif&sensor=false&size=450x300&zoom=%d&markers=%f,%f",
								zoom, b().a(), b().c());
						HttpURLConnection conn = (HttpURLConnection)(new URL(url)).openConnection();
						// A content length of -1 (unknown) skips decoding and leaves the bitmap
						// null.
						if (-1 < conn.getContentLength()) {
							InputStream in = conn.getInputStream();
							map = BitmapFactory.decodeStream(in, null, null);
							in.close();
						}
						conn.disconnect();
					}
					catch (Exception e) {
						e.printStackTrace();
					}
				}
				else {
					map = null;
				}
				callback.onBitmapLoaded(Poi.this, map);
			}
		})).start();
	}

	public void loadImage(final int width, final BitmapCallback callback) {
		(new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;				
				try {
					if (null != imageUrl && 0 < imageUrl.length()) {
						Log.v("MyPoi", "decoding Bitmap from " + imageUrl);
						// Any path not starting with "http:" is first tried as a local file. If
						// that yields no bitmap, it is retried as a URL below.
						if (! imageUrl.startsWith("http:")) {
							try {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								// The first pass reads only the image size. The sample size is
								// then the rounded ratio to the requested width; for example, 2000
								// pixels wide with width 450 gives 4.44, rounded to 4.
								opts.inJustDecodeBounds = true;
								BitmapFactory.decodeFile(imageUrl, opts);
								opts.inSampleSize = 1;
								if (opts.outWidth > width) {
									opts.inSampleSize = Math.round((float)opts.outWidth/(float)width);
								}
								Log.v("MyPoi", "decoding local Bitmap of width " + opts.outWidth + " with inSampleSize of " + opts.inSampleSize);
								opts.inJustDecodeBounds = false;
								bitmap = BitmapFactory.decodeFile(imageUrl, opts);		
							}
							catch (Exception e) {
							}
						}
						if (null == bitmap) {
							HttpURLConnection imgConn = (HttpURLConnection)(new URL(imageUrl)).openConnection();
							if (-1 < imgConn.getContentLength()) {
								BitmapFactory.Options opts = new BitmapFactory.Options();
								opts.inJustDecodeBounds = true;
								InputStream in = imgConn.getInputStream();
								BitmapFactory.decodeStream(in, null, opts);
								in.close(); imgConn.disconnect();								
								opts.inSampleSize = 1;
								if (opts.outWidth > width) {
									opts.inSampleSize = Math.round((float)opts.outWidth/(float)width);
								}
								Log.v("MyPoi", "decoding remote Bitmap of width " + opts.outWidth + " with inSampleSize of " + opts.inSampleSize);
								opts.inJustDecodeBounds = false;
								// A second connection is opened because the bounds-only pass
								// consumed the first stream.
								imgConn = (HttpURLConnection)(new URL(imageUrl)).openConnection();
								in = imgConn.getInputStream();
								bitmap = BitmapFactory.decodeStream(in, null, opts);
								in.close();
								imgConn.disconnect();
							}
							imgConn.disconnect();
						}
					}
				}
				catch (Exception e) {
					e.printStackTrace();
				}
				if (null == bitmap) {
					Log.v("MyPoi", "decoding Bitmap failed");
				}
				// Called on the worker thread in every case, with null when nothing could be
				// decoded.
				callback.onBitmapLoaded(Poi.this, bitmap);
			}
		})).start();
	}
	
	/**
	 * Declared as an inner, non-static class, so each callback instance needs an enclosing Poi.
	 */
	public abstract class BitmapCallback {
		public abstract void onBitmapLoaded(Poi poi, Bitmap bitmap);
	}
	
	@Override
	public void setIconResId(int resId) {
		// Persists the new icon and clears the selection if this item is the selected one.
		super.setIconResId(resId);
		TrackDatabaseHelper.updatePoi(this);
		OverlayItem.clearIfCurrent(this);
	}
	
	@Override
	public void b(String str) {
		// When the stored file name is "", renaming also changes getFileName, because it follows
		// the title.
		super.b(str);
		TrackDatabaseHelper.updatePoi(this);
	}
	
	public void setColor(int textColor) {
		this.color = textColor;
		TrackDatabaseHelper.updatePoi(this);
	}

	public void setPlusColor(int loadingColor) {
		this.radius = loadingColor;
		TrackDatabaseHelper.updatePoi(this);
	}

	public void setId(long id) {
		// Unlike the other setters, this does not write the change to the database.
		this.id = id;
	}

	public void setZeroColor(int failedColor) {
		this.height = failedColor;
		TrackDatabaseHelper.updatePoi(this);
	}

	public void setMinColor(int loadedColor) {
		this.priority = loadedColor;
		TrackDatabaseHelper.updatePoi(this);
	}
	
	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
		TrackDatabaseHelper.updatePoi(this);
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
		TrackDatabaseHelper.updatePoi(this);
	}
	
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
		TrackDatabaseHelper.updatePoi(this);
	}

	public void setFileName(String gpxName) {
		applyGpxName(gpxName);
		TrackDatabaseHelper.updatePoi(this);
	}

}
