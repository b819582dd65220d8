/*
 * Stores and loads the app's data in one SQLite database: points of interest and tracks in the POI
 * table, their points in TrackPoint, chat messages in Chat, and settings in three typed tables
 * keyed by class name and key. init must run first, because the static methods reach the database
 * through the single helper it creates. Each query or write opens the database, does its work and
 * closes it again, and the static synchronized methods share one class lock, so calls to them
 * never overlap. Most POI and TrackPoint writes depend on Settings2.isTrialAllowed(), but
 * updateTrackInfo, updateTtpTrackId and updateTtpTrackInfo do not check it. Typed cursor
 * subclasses, built by small factories, read columns by name, and onCreate and onUpgrade build the
 * schema from string resources run line by line.
 */
package obbenex.com;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQuery;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.mapsforge.android.maps.h;

import obbenex.core.Settings2;
import obbenex.core.TrackEntry;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

/**
 * Extends SQLiteOpenHelper to own the database file named TrackyDB. The rest of the app calls its
 * static methods, and the object itself stays private behind init.
 */
public class TrackDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * The one helper made by init. The database methods dereference it, so calling them before
	 * init throws NullPointerException.
	 */
	private static TrackDatabaseHelper instance;
	/**
	 * Set by the constructor and read by onCreate and onUpgrade to load their SQL scripts from
	 * string resources. It is static so those callbacks can reach it, and a second init replaces
	 * it.
	 */
	private static Context appContext;

	/**
	 * Handed to SQLiteOpenHelper. When the file on disk has a lower version, opening it calls
	 * onUpgrade with both numbers, so raising this value needs a matching step there.
	 */
	private static final int DATABASE_VERSION = 8;
	// ids handed out when POIs and tracks are not written to the database
	private static int nextLocalId = 1000;

	/**
	 * Private, so only init creates the helper. The file is not opened here but on the first
	 * getReadableDatabase or getWritableDatabase call, which also runs onCreate or onUpgrade when
	 * needed.
	 */
	private TrackDatabaseHelper(Context context) {
		super(context, "TrackyDB", null, DATABASE_VERSION);
		appContext = context;
	}
	
	/**
	 * Looks up one float setting by class name and key. When no row matches, defaultValue is
	 * returned; when several rows match, moveToFirst makes the first one win. If the query throws
	 * SQLException, the error is logged and value keeps its initial 0.
	 */
	public static synchronized float getFloat(String classname, String key, float defaultValue) {
		float value = 0;
		try {
			SQLiteDatabase db = instance.getReadableDatabase();
			FloatSettingCursor floatcursor = (FloatSettingCursor) db.rawQueryWithFactory(
				new FloatSettingCursor.FloatSettingCursorFactory(),
				"SELECT * FROM SettingFloat " +
				" WHERE [classname]=? AND [key]=?",
				new String[] { String.valueOf(classname), String.valueOf(key) }, null);
			floatcursor.moveToFirst();
			if (0 < floatcursor.getCount()) {
				value = floatcursor.getValue();
			} else {
				value = defaultValue;
			}
			floatcursor.close();
			db.close();	
		} catch (SQLException e) {
			Log.e("Error in getFloat", e.toString());
		}
		return value;
	}
	
	/**
	 * Int settings share the SettingInteger table with longs, and the cast keeps only the low 32
	 * bits. For example, a stored 4294967297 comes back as 1.
	 */
	public static synchronized int getInt(String classname, String key, int defaultValue) {
		return (int)getLong(classname, key, defaultValue);
	}
	
	/**
	 * Does the same lookup as getFloat, against SettingInteger. getInt and getBoolean both come
	 * through here, so all three share one table, and a key written as a boolean can be read as a
	 * long. On SQLException the result is 0.
	 */
	public static synchronized long getLong(String classname, String key, long defaultValue) {
		long value = 0;
		try {
			SQLiteDatabase db = instance.getReadableDatabase();
			LongSettingCursor longcursor = (LongSettingCursor) db.rawQueryWithFactory(
				new LongSettingCursor.LongSettingCursorFactory(),
				"SELECT * FROM SettingInteger " +
				" WHERE [classname]=? AND [key]=?",
				new String[] { String.valueOf(classname), String.valueOf(key) }, null);
			longcursor.moveToFirst();
			if (0 < longcursor.getCount()) {
				value = longcursor.getValue();
			} else {
				value = defaultValue;
			}
			longcursor.close();
			db.close();	
		} catch (SQLException e) {
			Log.e("Error in getLong", e.toString());
		}
		return value;
	}
	
	/**
	 * Does the same lookup against SettingString. If the query throws SQLException, value keeps
	 * its initial null.
	 */
	public static synchronized String getString(String classname, String key, String defaultValue) {
		String value = null;
		try {
			SQLiteDatabase db = instance.getReadableDatabase();
			StringSettingCursor stringcursor = (StringSettingCursor) db.rawQueryWithFactory(
				new StringSettingCursor.StringSettingCursorFactory(),
				"SELECT * FROM SettingString " +
				" WHERE [classname]=? AND [key]=?",
				new String[] { String.valueOf(classname), String.valueOf(key) }, null);
			stringcursor.moveToFirst();
			if (0 < stringcursor.getCount()) {
				value = stringcursor.getValue();
			} else {
				value = defaultValue;
			}
			stringcursor.close();
			db.close();	
		} catch (SQLException e) {
			Log.e("Error in getString", e.toString());
		}
		return value;
	}
	
	/**
	 * Returns the Chat rows for one buddy, oldest date first, each as a TrackEntry built from id,
	 * fromMe, message, date and read. An unknown buddy gives an empty list; on SQLException the
	 * error is logged and the list built so far is returned.
	 */
	public static synchronized ArrayList<TrackEntry> getChats(long buddy) {
		ArrayList<TrackEntry> trackentry    = new ArrayList<TrackEntry>();
		try {
			SQLiteDatabase db = instance.getReadableDatabase();
			ChatCursor chatcursor = (ChatCursor) db.rawQueryWithFactory(
				new ChatCursor.ChatCursorFactory(),
				"SELECT * FROM Chat " +
				String.format(" WHERE buddy=%d ORDER BY date ASC", buddy), null, null);
			chatcursor.moveToFirst();
			// The loop counts with getCount and advances the cursor by hand; on an empty cursor
			// the body never runs.
			for (int i=0; i < chatcursor.getCount(); i++) {
				trackentry.add(new TrackEntry(chatcursor.getId(), chatcursor.isFromMe(), chatcursor.getMessage(), chatcursor.getDate(), chatcursor.isRead()));
				chatcursor.moveToNext();
			}
			chatcursor.close();
			db.close();	
		} catch (SQLException e) {
			Log.e("Error getting Chats", e.toString());
		}
		return trackentry;
	}
	

	/**
	 * Reads every POI row, newest time first. Each row becomes a TrackOverlay through
	 * TrackOverlay.createStored when isTrack is set, or a Poi through Poi.createPoi otherwise; the
	 * results are collected and their count is logged. Unlike most methods here, it catches no
	 * SQLException, so a failing query reaches the caller.
	 */
	public static synchronized void loadPoisAndTracks() {
		Log.v("TrackDatabase", "loading POIs and Tracks");
		SQLiteDatabase db = instance.getReadableDatabase();
		Log.v("TrackDatabase", "database version " + db.getVersion());
		PoiCursor poicursor = (PoiCursor) db.rawQueryWithFactory(new PoiCursor.PoiCursorFactory(),
				"SELECT * FROM POI " + " ORDER BY time DESC", null, null);
		poicursor.moveToFirst();
		List<Poi> poi = new ArrayList<Poi>();
		Poi p;
		for (int i = 0; i < poicursor.getCount(); i++) {
			long id = poicursor.getId();
			h point = new h(poicursor.getLatitude(), poicursor.getLongitude());
			int altitude = poicursor.getElevation();
			String title = poicursor.getTitle();
			String description = poicursor.getDescription();
			long time = poicursor.getTime();
			// The database keeps the icon's name, and IconRegistry turns it into the id that the
			// POI objects take.
			int icon = IconRegistry.getIconId(poicursor.getIcon());
			boolean isTrack = poicursor.isTrack();
			int color = poicursor.getColor();
			int colorPlus = poicursor.getColorPlus();
			int colorZero = poicursor.getColorZero();
			int colorMin = poicursor.getColorMin();
			String url = poicursor.getUrl();
			String image = poicursor.getImage();
			String phone = poicursor.getPhone();
			float distance = poicursor.getDistance();
			int minLatitude = poicursor.getMinLatitude();
			int maxLatitude = poicursor.getMaxLatitude();
			int minLongitude = poicursor.getMinLongitude();
			int maxLongitude = poicursor.getMaxLongitude();
			String exportFile = poicursor.getExportFile();
			int ttpTrackId = poicursor.getTtpTrackId();
			String ttpTrackInfo = poicursor.getTtpTrackInfo();
			// A zero time is replaced with the millis of a fixed calendar date in the default time
			// zone. Only year, month and day are set, so the time of day comes from the current
			// clock.
			if (0 == time) {
				GregorianCalendar start = new GregorianCalendar();
				start.set(2011, Calendar.OCTOBER, 20);
				time = start.getTimeInMillis();
			}
			// Rows whose _id is zero or negative are skipped.
			if (0 < id) {
				// The stored isTrack flag decides the class. Only tracks receive the colors,
				// bounds, distance and ttp fields.
				if (isTrack) {
					p = TrackOverlay.createStored(id, point, altitude, title, description, time, 
							icon, isTrack, color, colorPlus, colorZero, colorMin, url, image, phone,
							distance, minLatitude, maxLatitude, minLongitude, maxLongitude, exportFile, 
							ttpTrackId, ttpTrackInfo); 
				} else {
					p = Poi.createPoi(id, point, altitude, title, description, time, icon, url, image, phone, exportFile);
				}
				poi.add(p);
			}
			poicursor.moveToNext();
		}
		poicursor.close();
		db.close();
		Log.v("TrackDatabase", "loaded " + poi.size() + " POIs and Tracks");
	}
	
	/**
	 * Overwrites the distance and the latitude and longitude bounds of one POI row by _id and
	 * leaves the other columns alone; an id with no row changes nothing. These are the columns
	 * saveTrack fills from getLength, getMinPoint and getMaxPoint.
	 */
	public static synchronized void updateTrackInfo(long poiId, float distance, int minLatitude, int maxLatitude, int minLongitude, int maxLongitude) {
		try {
			ContentValues values = new ContentValues();
			values.put("distance", distance);
			values.put("minLatitude" , minLatitude);
			values.put("maxLatitude" , maxLatitude);
			values.put("minLongitude", minLongitude);
			values.put("maxLongitude", maxLongitude);
			SQLiteDatabase db = instance.getWritableDatabase();
			db.update("POI", values, "_id=?", new String[] { Long.toString(poiId) });
			db.close();	
		} catch (SQLException e) {
			Log.e("Error updating track info", e.toString());
		}
	}
	
	/**
	 * Writes only the ttpTrackId column of one POI row. saveTrack fills this column from
	 * getStatusCode and updatePoi never touches it, so it is changed later through this method.
	 */
	public static synchronized void updateTtpTrackId(long poiId, int ttpTrackId) {
		try {
			ContentValues values = new ContentValues();
			values.put("ttpTrackId", ttpTrackId);
			SQLiteDatabase db = instance.getWritableDatabase();
			db.update("POI", values, "_id=?", new String[] { Long.toString(poiId) });
			db.close();	
		} catch (SQLException e) {
			Log.e("Error updating ttpTrackId", e.toString());
		}
	}
	
	/**
	 * Writes only the ttpTrackInfo column of one POI row, which saveTrack fills from getInfoJson
	 * and updatePoi leaves alone.
	 */
	public static synchronized void updateTtpTrackInfo(long poiId, String ttpTrackInfo) {
		try {
			ContentValues values = new ContentValues();
			values.put("ttpTrackInfo", ttpTrackInfo);
			SQLiteDatabase db = instance.getWritableDatabase();
			db.update("POI", values, "_id=?", new String[] { Long.toString(poiId) });
			db.close();	
		} catch (SQLException e) {
			Log.e("Error updating ttpTrackInfo", e.toString());
		}
	}
	
	/**
	 * Adds one Chat row: isActive goes to fromMe, getName to message, getTimestamp to date and
	 * isFinished to read, the same mapping updateChat uses. The new row id is stored with
	 * setTrackId, and updateChat later uses it as its key. SQLiteDatabase.insert returns -1 when
	 * no row is written, and that value is stored too.
	 */
	public static synchronized void insertChat(long buddy, TrackEntry trackentry) {
		try {
			ContentValues values = new ContentValues();
			values.put("buddy", buddy);
			values.put("fromMe", trackentry.isActive());
			values.put("message", trackentry.getName());
			values.put("date", trackentry.getTimestamp());
			values.put("read", trackentry.isFinished());
			SQLiteDatabase db = instance.getWritableDatabase();
			// The second argument names a column that SQLite sets to NULL only when values is
			// empty; values is never empty here.
			long id = db.insert("Chat", "nullColumnHack", values);
			trackentry.setTrackId(id);
			db.close();	
		} catch (SQLException e) {
			Log.e("Error writing new Chat", e.toString());
		}
	}

	/**
	 * Must run before the database methods are used. It is not synchronized and replaces the
	 * previous instance each time it is called.
	 */
	public static void init(Context baseContext) {
		instance = new TrackDatabaseHelper(baseContext);
	}

	/**
	 * Runs each non-blank entry as one statement through execSQL, so scripts must hold one whole
	 * statement per line. Empty or whitespace-only lines between statements are skipped.
	 */
	private void execStatements(SQLiteDatabase db, String[] statements) {
		for (String sql : statements) {
			if (0 < sql.trim().length()){
				db.execSQL(sql);
			}
		}
	}
	
	/**
	 * Deletes all given rows with a single IN list of ids, then removes the points of those that
	 * are tracks. Nothing happens unless Settings2.isTrialAllowed().
	 */
	public static synchronized void deletePois(ArrayList<Poi> pois) {
		if (Settings2.isTrialAllowed()) {
			int numTracks = 0;
			// For example, ids 3, 7 and 9 give DELETE FROM POI WHERE _id IN (3,7,9); a comma goes
			// before every id except the first.
			String sql = "DELETE FROM POI WHERE _id IN (";
			for (Poi poi : pois) {
				if (0 < numTracks) {
					sql += ",";
				}
				sql += poi.getId();
				numTracks++;
			}
			sql += ")";
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.execSQL(sql);
				db.close();	
			} catch (SQLException e) {
				Log.e("Error deleting POI", e.toString());
			}
			// The points are removed after the POI rows, in a separate open and close of the
			// database. This still runs when the first delete threw, because that catch only logs.
			deleteTrackPointsFor(pois);
		}
	}
	
	/**
	 * Builds one IN list from only the TrackOverlay entries and runs no statement when there are
	 * none. For example, a plain POI 3 with tracks 7 and 9 gives poi IN (7,9).
	 */
	private static synchronized void deleteTrackPointsFor(List<Poi> pois) {
		if (Settings2.isTrialAllowed()) {
			String sql = "DELETE FROM TrackPoint WHERE poi IN (";
			int numTracks = 0;
			for (Poi poi : pois) {
				if (poi instanceof TrackOverlay) {
					if (0 < numTracks) {
						sql += ",";
					}
					sql += poi.getId();
					numTracks++;
				}
			}
			sql += ")";
			if (0 < numTracks) {
				try {
					SQLiteDatabase db = instance.getWritableDatabase();
					db.execSQL(sql);
					db.close();	
				} catch (SQLException e) {
					Log.e("Error deleting TrackPoint", e.toString());
				}
			}
		}
	}
	
	/**
	 * Inserts a plain POI and stores the new row id on it. When Settings2.isTrialAllowed() is
	 * false, it skips the database and hands out the next local id instead: 1000, then 1001, and
	 * so on.
	 */
	public synchronized static void savePoi(Poi poi) {
		if (Settings2.isTrialAllowed()) {
			try {
				ContentValues values = new ContentValues();
				values.put("title", poi.d());
				values.put("description", poi.getDescription());
				values.put("latitude", poi.b().a);
				values.put("longitude", poi.b().b);
				values.put("elevation", poi.getAltitude());
				values.put("time", poi.getTimestamp());
				values.put("icon", poi.getIconName());
				// Plain POIs are stored with isTrack false, all four colors -1 and ttpTrackId 0;
				// distance and bounds are not written.
				values.put("isTrack", false);
				values.put("color", -1);
				values.put("colorPlus", -1);
				values.put("colorZero", -1);
				values.put("colorMin", -1);
				// Column names and getters differ: url takes getSourceId, image takes getImageUrl
				// and phone takes getLinkUrl. saveTrack and updatePoi use the same mapping.
				values.put("url", poi.getSourceId());
				values.put("image", poi.getImageUrl());
				values.put("phone", poi.getLinkUrl());
				values.put("exportFile", poi.getExportFile());
				values.put("ttpTrackId", 0);
				SQLiteDatabase db = instance.getWritableDatabase();
				// The id returned by insert becomes the POI's id. On SQLException, setId is
				// skipped and the id stays as it was.
				long id = db.insert("POI", "nullColumnHack", values);
				poi.setId(id);
				db.close();	
			} catch (SQLException e) {
				Log.e("Error writing new Poi", e.toString());
			}
		} else {
			poi.setId(nextLocalId++);
		}
	}
	
	/**
	 * Inserts the track's POI row with isTrack true, then its points. The order matters:
	 * insertTrackPoints writes track.getId() into each point's poi column, so the id must come
	 * from this insert first.
	 */
	public synchronized static void saveTrack(TrackOverlay track) {
		if (Settings2.isTrialAllowed()) {
			try {
				ContentValues values = new ContentValues();
				values.put("title", track.d());
				values.put("description", track.getDescription());
				values.put("latitude", track.b().a);
				values.put("longitude", track.b().b);
				values.put("elevation", track.getAltitude());
				values.put("time", track.getTimestamp());
				values.put("icon", track.getIconName());
				values.put("isTrack", true);
				values.put("color", track.getColor());
				values.put("colorPlus", track.getPlusColor());
				values.put("colorZero", track.getZeroColor());
				values.put("colorMin", track.getMinColor());
				values.put("url", track.getSourceId());
				values.put("image", track.getImageUrl());
				values.put("phone", track.getLinkUrl());
				values.put("exportFile", track.getExportFile());
				values.put("distance", track.getLength());
				// Bounds come from getMinPoint and getMaxPoint: the a field of each goes to a
				// latitude column and the b field to a longitude column.
				values.put("minLatitude", track.getMinPoint().a);
				values.put("maxLatitude", track.getMaxPoint().a);
				values.put("minLongitude", track.getMinPoint().b);
				values.put("maxLongitude", track.getMaxPoint().b);
				values.put("ttpTrackId", track.getStatusCode());
				values.put("ttpTrackInfo", track.getInfoJson());
				SQLiteDatabase db = instance.getWritableDatabase();
				long id = db.insert("POI", "nullColumnHack", values);
				track.setId(id);
				db.close();	
			} catch (SQLException e) {
				Log.e("Error writing new Track", e.toString());
			}
			// Called after the insert has set the id that every point row links to.
			insertTrackPoints(track);
		} else {
			// No points are stored in this case either.
			track.setId(nextLocalId++);
		}
	}
	
	/**
	 * Appends one point row linked by track.getId(), so the track must already carry its database
	 * id from saveTrack. A null point is stored as latitude and longitude 0 with no elevation,
	 * speed or time, and getTrackPoints reads it back as null.
	 */
	public synchronized static void saveTrackPoint(TrackOverlay track, TrackPoint tp) {
		if (Settings2.isTrialAllowed()) {
			try {
				ContentValues values = new ContentValues();
				values.put("poi", track.getId());
				if (null == tp) {
					values.put("latitude", 0);
					values.put("longitude", 0);
				} else {
					values.put("latitude", tp.getMapPoint().a);
					values.put("longitude", tp.getMapPoint().b);
					values.put("elevation", tp.getAltitude());
					values.put("speed", tp.getSpeed());
					values.put("time", tp.getTime());
				}
				SQLiteDatabase db = instance.getWritableDatabase();
				db.insert("TrackPoint", "nullColumnHack", values);
				db.close();	
			} catch (SQLException e) {
				Log.e("Error writing new TrackPoint", e.toString());
			}
		}
	}
	
	/**
	 * putBoolean stores 1 or 0 in SettingInteger, and any non-zero long reads as true. For
	 * example, a missing key with defaultValue true asks getLong for default 1 and returns true.
	 */
	public static synchronized boolean getBoolean(String classname, String key, boolean defaultValue) {
		return 0 != getLong(classname, key, defaultValue ? 1 : 0);
	}
	
	/**
	 * Removes every Chat row for one buddy; when no row matches, nothing is deleted and no error
	 * is raised.
	 */
	public static synchronized void deleteChats(long buddyId) {
		String sql = String.format("DELETE FROM Chat WHERE buddy = '%d' ", buddyId);
		try {
			SQLiteDatabase db = instance.getWritableDatabase();
			db.execSQL(sql);
			db.close();	
		} catch (SQLException e) {
			Log.e("Error deleting Chats", e.toString());
		}
	}
	
	/**
	 * Rewrites the Chat row whose _id equals chat.getTrackId(), which insertChat set. buddy is
	 * written as well, so this call can also move a message to another buddy. If no row has that
	 * id, nothing changes and no row is added.
	 */
	public static synchronized void updateChat(long buddy, TrackEntry chat) {
		try {
			ContentValues values = new ContentValues();
			values.put("buddy", buddy);
			values.put("fromMe", chat.isActive());
			values.put("message", chat.getName());
			values.put("date", chat.getTimestamp());
			values.put("read", chat.isFinished());
			SQLiteDatabase db = instance.getWritableDatabase();
			db.update("Chat", values, "_id=?", new String[] { Long.toString(chat.getTrackId()) });
			db.close();	
		} catch (SQLException e) {
			Log.e("Error updating chat", e.toString());
		}
	}
	
	/**
	 * Works as an upsert keyed by class name and key: it updates first and inserts only when no
	 * row changed. For example, the first putFloat("A","k",2.5f) affects 0 rows and inserts; a
	 * second call updates that row, so writes made here keep one row per pair.
	 */
	public static synchronized void putFloat(String classname, String key, float value) {
		try {
			ContentValues values = new ContentValues();
			values.put("classname", classname);
			values.put("key", key);
			values.put("value", value);
			SQLiteDatabase db = instance.getWritableDatabase();
			int affected = db.update("SettingFloat", values, "classname=? AND key=?",
					new String[] { String.valueOf(classname), String.valueOf(key) });
			if (0 == affected) {
				db.insert("SettingFloat", "nullColumnHack", values);
				db.close();	
			}
			db.close();	
		} catch (SQLException e) {
			Log.e("Error in putFloat", e.toString());
		}
	}
	
	/**
	 * Ints go through putLong into SettingInteger, so getInt and getLong read the same row.
	 */
	public static synchronized void putInt(String classname, String key, int value) {
		putLong(classname, key, value);
	}
	
	/**
	 * Uses the same update-then-insert as putFloat, against SettingInteger; putInt and putBoolean
	 * both end up here.
	 */
	public static synchronized void putLong(String classname, String key, long value) {
		try {
			ContentValues values = new ContentValues();
			values.put("classname", classname);
			values.put("key", key);
			values.put("value", value);
			SQLiteDatabase db = instance.getWritableDatabase();
			int affected = db.update("SettingInteger", values, "classname=? AND key=?",
					new String[] { String.valueOf(classname), String.valueOf(key) });
			if (0 == affected) {
				db.insert("SettingInteger", "nullColumnHack", values);
				db.close();	
			}
			db.close();	
		} catch (SQLException e) {
			Log.e("Error in putLong", e.toString());
		}
	}
	
	/**
	 * Uses the same update-then-insert against SettingString; a null value is written as SQL NULL.
	 */
	public static synchronized void putString(String classname, String key, String value) {
		try {
			ContentValues values = new ContentValues();
			values.put("classname", classname);
			values.put("key", key);
			values.put("value", value);
			SQLiteDatabase db = instance.getWritableDatabase();
			int affected = db.update("SettingString", values, "classname=? AND key=?",
					new String[] { String.valueOf(classname), String.valueOf(key) });
			if (0 == affected) {
				db.insert("SettingString", "nullColumnHack", values);
				db.close();	
			}
			db.close();	
		} catch (SQLException e) {
			Log.e("Error in putString", e.toString());
		}
	}
	
	/**
	 * true becomes 1 and false becomes 0, matching the non-zero test in getBoolean.
	 */
	public static synchronized void putBoolean(String classname, String key, boolean value) {
		putLong(classname, key, value ? 1 : 0);
	}


	/**
	 * Rewrites the editable columns of one POI row by getId(), taking isTrack from whether the
	 * object is a TrackOverlay. Distance, bounds, ttpTrackId and ttpTrackInfo are not written
	 * here; the update methods above change them.
	 */
	public static synchronized void updatePoi(Poi poi) {
		if (Settings2.isTrialAllowed()) {
			try {
				ContentValues values = new ContentValues();
				values.put("title", poi.d());
				values.put("description", poi.getDescription());
				values.put("latitude", poi.b().a);
				values.put("longitude", poi.b().b);
				values.put("elevation", poi.getAltitude());
				values.put("time", poi.getTimestamp());
				values.put("icon", poi.getIconName());
				values.put("isTrack", poi instanceof TrackOverlay);
				values.put("color", poi.getColor());
				values.put("colorPlus", poi.getPlusColor());
				values.put("colorZero", poi.getZeroColor());
				values.put("colorMin", poi.getMinColor());
				values.put("url", poi.getSourceId());
				values.put("image", poi.getImageUrl());
				values.put("phone", poi.getLinkUrl());
				values.put("exportFile", poi.getExportFile());
				SQLiteDatabase db = instance.getWritableDatabase();
				db.update("POI", values, "_id=?", new String[] { Long.toString(poi.getId()) });
				db.close();	
			} catch (SQLException e) {
				Log.e("Error updating POI", e.toString());
			}
		}
	}

	/**
	 * Writes every point of the track inside one transaction. If anything in the loop throws
	 * before setTransactionSuccessful, endTransaction rolls back every row. It catches nothing
	 * itself, so such an error passes through saveTrack to its caller.
	 */
	private static synchronized void insertTrackPoints(TrackOverlay track) {
		if (Settings2.isTrialAllowed()) {
			SQLiteDatabase db = instance.getWritableDatabase();
			db.beginTransaction();
			try {
				// getPoints() is called again on each pass, and its size is read anew every time.
				for (int i = 0; i < track.getPoints().size(); i++) {
					TrackPoint tp = track.getPoints().get(i);
					ContentValues values = new ContentValues();
					values.put("poi", track.getId());
					// A null entry becomes a 0,0 row, the same form saveTrackPoint uses.
					if (null == tp) {
						values.put("latitude", 0);
						values.put("longitude", 0);
					} else {
						values.put("latitude", tp.getMapPoint().a);
						values.put("longitude", tp.getMapPoint().b);
						values.put("elevation", tp.getAltitude());
						values.put("speed", tp.getSpeed());
						values.put("time", tp.getTime());
					}
					db.insert("TrackPoint", "nullColumnHack", values);
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
				// Closing in finally releases the database even when the transaction rolls back.
				db.close();
			}
		}
	}
	
	/**
	 * Loads one track's points in ascending _id order; insertTrackPoints writes them in list
	 * order. The list may hold null entries, and an unknown id gives an empty list.
	 */
	public static synchronized ArrayList<TrackPoint> getTrackPoints(long poiId) {
		ArrayList<TrackPoint> trackpoints = new ArrayList<TrackPoint>();
		try {
			SQLiteDatabase db = instance.getReadableDatabase();
			TrackPointCursor tpcursor = (TrackPointCursor) db.rawQueryWithFactory(
				new TrackPointCursor.TrackPointCursorFactory(),
				"SELECT * FROM TrackPoint " +
				String.format(" WHERE poi=%d ORDER BY _id ASC", poiId), null, null);
			tpcursor.moveToFirst();
			for (int i=0; i < tpcursor.getCount(); i++) {
				int lat = tpcursor.getLatitude();
				int lon = tpcursor.getLongitude();
				// a point stored at 0,0 marks a gap in the track
				TrackPoint tp = (0 == lat && 0 == lon) ? null : new TrackPoint(new h(lat, lon),
						tpcursor.getElevation(), tpcursor.getSpeed(), tpcursor.getTime());
				trackpoints.add(tp);
				tpcursor.moveToNext();
			}
			tpcursor.close();
			db.close();	
		} catch (SQLException e) {
			Log.e("Error getting TrackPoints", e.toString());
		}
		return trackpoints;
	}
	
	/**
	 * Deletes one POI row by id and, when the object is a TrackOverlay, its points as well; the
	 * object's class decides this, not the stored isTrack flag. Nothing happens unless
	 * Settings2.isTrialAllowed().
	 */
	public static synchronized void deletePoi(Poi poi) {
		if (Settings2.isTrialAllowed()) {
			String sql = String.format("DELETE FROM POI WHERE _id = '%d' ", poi.getId());
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.execSQL(sql);
				db.close();	
			} catch (SQLException e) {
				Log.e("Error deleting POI", e.toString());
			}
			if (poi instanceof TrackOverlay) {
				deleteTrackPoints((TrackOverlay) poi);
			}
		}
	}
	
	/**
	 * Removes every TrackPoint row linked to the track's id, checking Settings2.isTrialAllowed()
	 * once more.
	 */
	private static synchronized void deleteTrackPoints(TrackOverlay track) {
		if (Settings2.isTrialAllowed()) {
			String sql = String.format("DELETE FROM TrackPoint WHERE poi = '%d' ", track.getId());
			try {
				SQLiteDatabase db = instance.getWritableDatabase();
				db.execSQL(sql);
				db.close();	
			} catch (SQLException e) {
				Log.e("Error deleting TrackPoint", e.toString());
			}
		}
	}
	
	/**
	 * Runs when the database file does not yet exist. The TrackyDatabase_onCreate string resource
	 * is split at newlines and run in one transaction. If a statement throws, the error is logged
	 * and the transaction is never marked successful, so its statements roll back.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		String[] statements = appContext.getString(ResourceIds.StringRes.TrackyDatabase_onCreate).split("\n");
		db.beginTransaction();
		try {
			execStatements(db, statements);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Error creating tables and debug data", e.toString());
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Applies each versioned script whose step lies between oldVersion and newVersion, in
	 * ascending order and each in its own transaction. For example, going from 5 to 8 runs 5to6,
	 * 6to7 and 7to8, and going from 3 runs all five. A failing step is logged and rolled back, and
	 * the later steps still run.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("TrackyDatabase", "Upgrading database from version " + oldVersion + " to " + newVersion);
		// This step needs oldVersion to be exactly 3, while the later steps accept any lower
		// version.
		if (3 == oldVersion && 4 <= newVersion) {
			Log.d("TrackyDatabase", "upgrading from version 3 to 4");
			String[] statements = appContext.getString(ResourceIds.StringRes.TrackyDatabase_onUpgrade3to4).split("\n");
			db.beginTransaction();
			try {
				execStatements(db, statements);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 5 && 5 <= newVersion) {
			Log.d("TrackyDatabase", "upgrading from version 4 to 5");
			String[] statements = appContext.getString(ResourceIds.StringRes.TrackyDatabase_onUpgrade4to5).split("\n");
			db.beginTransaction();
			try {
				execStatements(db, statements);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 6 && 6 <= newVersion) {
			Log.d("TrackyDatabase", "upgrading from version 5 to 6");
			String[] statements = appContext.getString(ResourceIds.StringRes.TrackyDatabase_onUpgrade5to6).split("\n");
			db.beginTransaction();
			try {
				execStatements(db, statements);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 7 && 7 <= newVersion) {
			Log.d("TrackyDatabase", "upgrading from version 6 to 7");
			String[] statements = appContext.getString(ResourceIds.StringRes.TrackyDatabase_onUpgrade6to7).split("\n");
			db.beginTransaction();
			try {
				execStatements(db, statements);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
			} finally {
				db.endTransaction();
			}
		}
		if (oldVersion < 8 && 8 <= newVersion) {
			Log.d("TrackyDatabase", "upgrading from version 7 to 8");
			String[] statements = appContext.getString(ResourceIds.StringRes.TrackyDatabase_onUpgrade7to8).split("\n");
			db.beginTransaction();
			try {
				execStatements(db, statements);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
			} finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Cursor over POI rows that reads each column by name through getColumnIndexOrThrow, so a
	 * column missing from the result throws IllegalArgumentException instead of reading the wrong
	 * index. Its constructor and factory are private, so only this class creates one.
	 */
	public static class PoiCursor extends SQLiteCursor {

		private PoiCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
				String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		public long getId() {
			return getLong(getColumnIndexOrThrow("_id"));
		}

		public String getTitle() {
			return getString(getColumnIndexOrThrow("title"));
		}

		public String getDescription() {
			return getString(getColumnIndexOrThrow("description"));
		}

		public int getLatitude() {
			return getInt(getColumnIndexOrThrow("latitude"));
		}

		public int getLongitude() {
			return getInt(getColumnIndexOrThrow("longitude"));
		}

		public int getElevation() {
			return getInt(getColumnIndexOrThrow("elevation"));
		}

		public long getTime() {
			return getLong(getColumnIndexOrThrow("time"));
		}

		public String getIcon() {
			return getString(getColumnIndexOrThrow("icon"));
		}

		/**
		 * SQLite has no boolean type: the true or false that savePoi and saveTrack put into
		 * ContentValues is stored as 1 or 0, and any non-zero value reads as true here.
		 */
		public boolean isTrack() {
			return 0 != getInt(getColumnIndexOrThrow("isTrack"));
		}

		public int getColor() {
			return getInt(getColumnIndexOrThrow("color"));
		}

		public int getColorPlus() {
			return getInt(getColumnIndexOrThrow("colorPlus"));
		}

		public int getColorZero() {
			return getInt(getColumnIndexOrThrow("colorZero"));
		}

		public int getColorMin() {
			return getInt(getColumnIndexOrThrow("colorMin"));
		}

		public String getUrl() {
			return getString(getColumnIndexOrThrow("url"));
		}

		public String getImage() {
			return getString(getColumnIndexOrThrow("image"));
		}

		public String getPhone() {
			return getString(getColumnIndexOrThrow("phone"));
		}

		/**
		 * Read as a float, matching the float that updateTrackInfo writes.
		 */
		public float getDistance() {
			return getFloat(getColumnIndexOrThrow("distance"));
		}

		public int getMinLatitude() {
			return getInt(getColumnIndexOrThrow("minLatitude"));
		}

		public int getMaxLatitude() {
			return getInt(getColumnIndexOrThrow("maxLatitude"));
		}

		public int getMinLongitude() {
			return getInt(getColumnIndexOrThrow("minLongitude"));
		}

		public int getMaxLongitude() {
			return getInt(getColumnIndexOrThrow("maxLongitude"));
		}

		public String getExportFile() {
			return getString(getColumnIndexOrThrow("exportFile"));
		}
		
		public int getTtpTrackId() {
			return getInt(getColumnIndexOrThrow("ttpTrackId"));
		}

		public String getTtpTrackInfo() {
			return getString(getColumnIndexOrThrow("ttpTrackInfo"));
		}
		
		/**
		 * Passed to rawQueryWithFactory so the cursor it returns is a PoiCursor, which is why the
		 * cast in loadPoisAndTracks holds.
		 */
		private static class PoiCursorFactory implements SQLiteDatabase.CursorFactory {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return new PoiCursor(db, masterQuery, editTable, query);
			}

		}

	}  
	
	/**
	 * Reads point columns by name for getTrackPoints, which builds an h from the int latitude and
	 * longitude.
	 */
	private static class TrackPointCursor extends SQLiteCursor {

		private TrackPointCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
				String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		public int getLatitude() {
			return getInt(getColumnIndexOrThrow("latitude"));
		}

		public int getLongitude() {
			return getInt(getColumnIndexOrThrow("longitude"));
		}

		public int getElevation() {
			return getInt(getColumnIndexOrThrow("elevation"));
		}

		public float getSpeed() {
			return getFloat(getColumnIndexOrThrow("speed"));
		}

		public long getTime() {
			return getLong(getColumnIndexOrThrow("time"));
		}

		/**
		 * Makes rawQueryWithFactory return a TrackPointCursor, which is why the cast in
		 * getTrackPoints holds.
		 */
		private static class TrackPointCursorFactory implements SQLiteDatabase.CursorFactory {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return new TrackPointCursor(db, masterQuery, editTable, query);
			}

		}

	}
	
	/**
	 * Exposes the columns of one Chat row for getChats. fromMe and read are stored as integers,
	 * and any non-zero value reads as true.
	 */
	private static class ChatCursor extends SQLiteCursor {
		
		private ChatCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
				String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}
		
		public long getId() {
			return getLong(getColumnIndexOrThrow("_id"));
		}

		public boolean isFromMe() {
			return 0 != getInt(getColumnIndexOrThrow("fromMe"));
		}

		public String getMessage() {
			return getString(getColumnIndexOrThrow("message"));
		}

		public long getDate() {
			return getLong(getColumnIndexOrThrow("date"));
		}

		public boolean isRead() {
			return 0 != getInt(getColumnIndexOrThrow("read"));
		}
		
		private static class ChatCursorFactory implements SQLiteDatabase.CursorFactory {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return new ChatCursor(db, masterQuery, editTable, query);
			}

		}
	
	}

	/**
	 * Reads the value column of a SettingString row; the three setting cursors differ only in that
	 * column's Java type.
	 */
	private static class StringSettingCursor extends SQLiteCursor {

		private StringSettingCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
				String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		public String getValue() {
			return getString(getColumnIndexOrThrow("value"));
		}

		private static class StringSettingCursorFactory implements SQLiteDatabase.CursorFactory {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return new StringSettingCursor(db, masterQuery, editTable, query);
			}

		}
	
	}

	/**
	 * Reads the value column of a SettingInteger row as a long, for getLong and through it getInt
	 * and getBoolean.
	 */
	private static class LongSettingCursor extends SQLiteCursor {

		private LongSettingCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
				String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		public long getValue() {
			return getLong(getColumnIndexOrThrow("value"));
		}

		private static class LongSettingCursorFactory implements SQLiteDatabase.CursorFactory {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return new LongSettingCursor(db, masterQuery, editTable, query);
			}

		}
	
	}

	/**
	 * Reads the value column of a SettingFloat row as a float, for getFloat.
	 */
	private static class FloatSettingCursor extends SQLiteCursor {

		private FloatSettingCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
				String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
		}

		public float getValue() {
			return getFloat(getColumnIndexOrThrow("value"));
		}

		private static class FloatSettingCursorFactory implements SQLiteDatabase.CursorFactory {

			public Cursor newCursor(SQLiteDatabase db,
					SQLiteCursorDriver masterQuery, String editTable,
					SQLiteQuery query) {
				return new FloatSettingCursor(db, masterQuery, editTable, query);
			}

		}
	
	}

}
