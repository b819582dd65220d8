/*
 * Stores the app's points of interest, recorded tracks with their track points, chat messages per
 * buddy and typed key/value settings in one SQLite database. It does this through static
 * synchronized methods on a single helper instance. Every method opens the database, runs one
 * query or write, and closes it again. Reads go through typed SQLiteCursor subclasses, each built
 * by its own CursorFactory. Deleting or adding a track also removes or inserts its TrackPoint
 * rows. When the license type is TRY, POI and track writes are skipped and ids come from an
 * in-memory counter.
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
import java.util.GregorianCalendar;
import java.util.List;

import org.mapsforge.android.maps.GeoPoint;

import obbenex.overlay.MyOverlayItem;
import obbenex.overlay.MyPoi;
import obbenex.overlay.Track;
import obbenex.overlay.TrackPoint;
import obbenex.utils.Chat;
import obbenex.utils.MySettings;

/**
 * A singleton SQLiteOpenHelper. The instance is created by init and used by the static methods;
 * every other static method dereferences it, so init must run first.
 */
public class TrackyDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "TrackyDB";
	/**
	 * Raising this number makes the platform call onUpgrade with the stored version and this one
	 * on the next open.
	 */
	private static final int DATABASE_VERSION = 6;
	
	/**
	 * Must be called before any other static method, or they fail on a null instance. A second
	 * call replaces the instance and the stored context.
	 */
	public static void init(Context context) {
		m_instance = new TrackyDatabase(context);
	}
	
	/**
	 * Keeps the context so that onCreate and onUpgrade can read their SQL scripts from string
	 * resources.
	 */
	private TrackyDatabase(Context context) {
	    super(context, DATABASE_NAME, null, DATABASE_VERSION);
	    m_context = context;
	}
	
	/**
	 * Runs a script that holds one SQL statement per line. Whitespace-only lines are skipped
	 * because execSQL needs a statement. The first failing statement throws, and the rest of the
	 * script is not run.
	 */
	private void execMultipleSQL(SQLiteDatabase db, String[] sql)
	{
		for( String s : sql )
			if (s.trim().length()>0)
				db.execSQL(s);
	}
	
    /**
     * Runs only when no database file exists yet. It builds the schema from the
     * TrackyDatabase_onCreate resource, split on newlines.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create tables and test data
    	String[] sql = m_context.getString(R.string.TrackyDatabase_onCreate).split("\n");
    	// If any statement throws, the exception is logged and the transaction ends without being
    	// marked successful, so none of the script is committed.
    	db.beginTransaction();
    	try {
    		execMultipleSQL(db, sql);
	    	db.setTransactionSuccessful();
		} catch (SQLException e) {
			Log.e("Error creating tables and debug data", e.toString());
		} finally {
			db.endTransaction();
		}
    }
	
	/**
	 * Applies every upgrade step that lies between the two versions, in ascending order. For
	 * example, going from 3 to 6 runs the 3to4, 4to5 and 5to6 scripts. Going from 4 to 6 runs only
	 * the last two. Each step has its own transaction, so a failed step leaves the earlier ones
	 * committed.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
        Log.w("TrackyDatabase", "Upgrading database from version " + oldVersion + " to "
                + newVersion);
        // This step runs only when the stored version is exactly 3. A database at version 1 or 2
        // skips it and goes straight to the 4to5 and 5to6 steps.
        if (3 == oldVersion && 4 <= newVersion) {
        	String[] sql = m_context.getString(R.string.TrackyDatabase_onUpgrade3to4).split("\n");
        	db.beginTransaction();
        	try {
        		execMultipleSQL(db, sql);
    	    	db.setTransactionSuccessful();
    		} catch (SQLException e) {
    			Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
    		} finally {
    			db.endTransaction();
    		}
        }
        // For example, an old version of 4 with a new version of 6 enters this block and the next
        // one.
        if (oldVersion < 5 && 5 <= newVersion) {
        	String[] sql = m_context.getString(R.string.TrackyDatabase_onUpgrade4to5).split("\n");
        	db.beginTransaction();
        	try {
        		execMultipleSQL(db, sql);
    	    	db.setTransactionSuccessful();
    		} catch (SQLException e) {
    			Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
    		} finally {
    			db.endTransaction();
    		}
        }
        if (oldVersion < 6 && 6 <= newVersion) {
        	String[] sql = m_context.getString(R.string.TrackyDatabase_onUpgrade5to6).split("\n");
        	db.beginTransaction();
        	try {
        		execMultipleSQL(db, sql);
    	    	db.setTransactionSuccessful();
    		} catch (SQLException e) {
    			Log.e("TrackyDatabase", "Error creating tables and debug data: " + e.toString());
    		} finally {
    			db.endTransaction();
    		}
        }
	}

	// Retrieve a cursor over all POIs and Tracks
	public static synchronized POICursor getPOIsCursor() {
    	// The database is not closed here and the cursor is returned still open. The caller must
    	// close it, and must not close the database while it is reading.
    	SQLiteDatabase d = m_instance.getReadableDatabase();
    	POICursor c = (POICursor) d.rawQueryWithFactory(
    			new POICursor.Factory(), 
        		POICursor.QUERY + 
        		" ORDER BY time DESC", null, null);
    	// Positions the cursor on the newest row, since rows are ordered by time descending. On an
    	// empty table the cursor is simply after the end.
    	c.moveToFirst();
    	return c;
	}

	// Retrieve all POIs and Tracks
	public static synchronized void retrievePOIsAndTracks() {
		Log.v("TrackDatabase", "loading POIs and Tracks");
    	SQLiteDatabase d = m_instance.getReadableDatabase();
    	// Reads the same newest-first query as getPOIsCursor. Each row is then turned into a MyPoi
    	// or a Track.
    	POICursor c = (POICursor) d.rawQueryWithFactory(
    			new POICursor.Factory(), 
        		POICursor.QUERY + 
        		" ORDER BY time DESC", null, null);
    	c.moveToFirst();
    	List<MyOverlayItem> addItems = new ArrayList<MyOverlayItem>();
    	// Walks the rows by count rather than by testing moveToNext, so each pass must advance the
    	// cursor exactly once, at the end of the loop.
    	for( int i=0; i<c.getCount(); i++ ) {
    		long id = c.getId();
    		GeoPoint p = new GeoPoint(c.getLatitude(), c.getLongitude());
    		int elevation = c.getElevation();
    		String title = c.getTitle();
    		String description = c.getDescription();
    		long time = c.getTime();
    		// The stored icon name is mapped to a drawable resource id by Icons.getResourceID.
    		int resourceID = Icons.getResourceID(c.getIcon()); 
    		boolean isTrack = c.getIsTrack();
    		int color = c.getColor();
    		int colorPlus = c.getColorPlus();
    		int colorZero = c.getColorZero();
    		int colorMin = c.getColorMin();
    		String url = c.getUrl();
    		String image = c.getImage();
    		String phone = c.getPhone();
    		float distance = c.getDistance();
    		int minLatitude = c.getMinLatitude();
    		int maxLatitude = c.getMaxLatitude();
    		int minLongitude = c.getMinLongitude();
    		int maxLongitude = c.getMaxLongitude();
    		String exportFile = c.getExportFile();

    		// A stored time of 0 is replaced by a fixed calendar date. Using the current time
    		// would make each load give the row a different time.
    		if (0==time) {
    			GregorianCalendar calendar = new GregorianCalendar();
        		calendar.set(2011, 9, 20);
        		time = calendar.getTimeInMillis();
    		}
    		// Only rows with a positive _id are turned into items.
    		if (0<id) {
	    		MyPoi poi;
	    		// The isTrack flag decides which factory builds the item. Only
	    		// Track.createFromDatabase receives the colors, distance and bounding box; plain
	    		// POIs get just the common columns.
	    		if (isTrack)
	    			poi = Track.createFromDatabase(id, p, elevation, title, description, time, resourceID, isTrack, 
	    						color, colorPlus, colorZero, colorMin, url, image, phone, distance, minLatitude, maxLatitude, minLongitude, maxLongitude, exportFile);
	    		else
	    			poi = MyPoi.createFromDatabase(id, p, elevation, title, description, time, resourceID, url, image, phone, exportFile);
	        	addItems.add(poi);
    		}
    		c.moveToNext();
        }
    	// The cursor is closed before the database, because the cursor reads from it.
    	c.close();
    	d.close();
		Log.v("TrackDatabase", "loaded " + addItems.size() + " POIs and Tracks");
	}
	
	// Set Track Info (distance, boundingBox)
	public static synchronized void setTrackInfo(long id, float distance, int minLatitude, int maxLatitude, int minLongitude, int maxLongitude) {
	    // Updates only the distance and bounding-box columns of the POI row whose _id matches. A
	    // missing id changes zero rows and raises no error. The id is passed as a bound argument.
	    try {
	    	ContentValues values = new ContentValues();
	    	values.put("distance", distance);
	    	values.put("minLatitude", minLatitude);
	    	values.put("maxLatitude", maxLatitude);
	    	values.put("minLongitude", minLongitude);
	    	values.put("maxLongitude", maxLongitude);
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	sqlDB.update("POI", values, "_id=?", new String[] { Long.toString(id) });
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error updating track info", e.toString());
	    }
	}
		
	// Add POI
	public static synchronized void addPoi(MyPoi poi)
	{
		// With the TRY license nothing is written, and the POI gets the next in-memory id instead.
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
		    try {
		    	ContentValues values = new ContentValues();
		    	values.put("title", poi.getTitle());
		    	values.put("description", poi.getSnippet());
		    	values.put("latitude", poi.getPoint().latitudeE6);
		    	values.put("longitude", poi.getPoint().longitudeE6);
		    	values.put("elevation", poi.getAltitude());
		    	values.put("time", poi.getTime());
		    	values.put("icon", poi.getIcon());
		    	// Plain POIs are stored with isTrack false and -1 in all four color columns.
		    	values.put("isTrack", false);
		    	values.put("color", -1);
		    	values.put("colorPlus", -1);
		    	values.put("colorZero", -1);
		    	values.put("colorMin", -1);
		    	values.put("url", poi.getUrl());
		    	values.put("image", poi.getImage());
		    	values.put("phone", poi.getPhone());
		    	values.put("exportFile", poi.getExportFile());
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	// insert returns the new row id, or -1 if the insert fails, and that value becomes
		    	// the POI's id either way.
		    	long id = sqlDB.insert("POI", "nullColumnHack", values);
		    	poi.setId(id);
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error writing new Poi", e.toString());
		    }
		} else {
			// Post-increment: the first id handed out is 1000, the next 1001, and so on. The
			// counter is shared with addTrack.
			poi.setId(m_maxId++);
		}
	}

	// Add Track (POI)
	public static synchronized void addTrack(Track track)
	{
		// Writes the track's POI row first and then its points. The points need the id that the
		// insert assigns.
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
		    try {
		    	ContentValues values = new ContentValues();
		    	values.put("title", track.getTitle());
		    	values.put("description", track.getSnippet());
		    	values.put("latitude", track.getPoint().latitudeE6);
		    	values.put("longitude", track.getPoint().longitudeE6);
		    	values.put("elevation", track.getAltitude());
		    	values.put("time", track.getTime());
		    	values.put("icon", track.getIcon());
		    	values.put("isTrack", true);
		    	values.put("color", track.getColor());
		    	values.put("colorPlus", track.getColorPlus());
		    	values.put("colorZero", track.getColorZero());
		    	values.put("colorMin", track.getColorMin());
		    	values.put("url", track.getUrl());
		    	values.put("image", track.getImage());
		    	values.put("phone", track.getPhone());
		    	values.put("exportFile", track.getExportFile());
		    	values.put("distance", track.getDistance());
		    	// The bounding box is stored as E6 integer coordinates, taken from the track's min
		    	// and max GeoPoints.
		    	values.put("minLatitude", track.getMinBounds().latitudeE6);
		    	values.put("maxLatitude", track.getMaxBounds().latitudeE6);
		    	values.put("minLongitude", track.getMinBounds().longitudeE6);
		    	values.put("maxLongitude", track.getMaxBounds().longitudeE6);
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	long id = sqlDB.insert("POI", "nullColumnHack", values);
		    	track.setId(id);
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error writing new Track", e.toString());
		    }
			// Runs after setId, so each TrackPoint row references the new POI id. It runs even
			// when the insert above failed, in which case that id is -1.
			addTrackPoints(track);
		} else {
			track.setId(m_maxId++);
		}
	}

	// Update POI
	public static synchronized void updatePoi(MyPoi poi)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
		    try {
		    	ContentValues values = new ContentValues();
		    	values.put("title", poi.getTitle());
		    	values.put("description", poi.getSnippet());
		    	values.put("latitude", poi.getPoint().latitudeE6);
		    	values.put("longitude", poi.getPoint().longitudeE6);
		    	values.put("elevation", poi.getAltitude());
		    	values.put("time", poi.getTime());
		    	values.put("icon", poi.getIcon());
		    	// The isTrack column is recomputed from the runtime type, so saving a Track
		    	// through this method keeps its flag. Track points and bounding box are not
		    	// touched here.
		    	values.put("isTrack", (poi instanceof Track));
		    	values.put("color", poi.getColor());
		    	values.put("colorPlus", poi.getColorPlus());
		    	values.put("colorZero", poi.getColorZero());
		    	values.put("colorMin", poi.getColorMin());
		    	values.put("url", poi.getUrl());
		    	values.put("image", poi.getImage());
		    	values.put("phone", poi.getPhone());
		    	values.put("exportFile", poi.getExportFile());
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	// Matches the row by the POI's current id. With the TRY license this method writes
		    	// nothing, so ids from the in-memory counter never reach the table.
		    	sqlDB.update("POI", values, "_id=?", new String[] { Long.toString(poi.getId()) });
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error updating POI", e.toString());
		    }
		}
	}
	
	// Delete POI
	public static synchronized void delPoi(MyPoi poi)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
			// The id is formatted into the statement with %d, so only a number can appear inside
			// the quotes.
			String sql = String.format("DELETE FROM POI WHERE _id = '%d' ", poi.getId());
		    try {
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	sqlDB.execSQL(sql);
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error deleting POI", e.toString());
		    }
		    // A track's points live in a separate table keyed by poi. They are deleted after the
		    // POI row, in a separate statement that is not in the same transaction.
		    if (poi instanceof Track) {
		    	Track track = (Track) poi;
				delTrackPoints(track);
		    }
		}
	}
	
	// Delete POIs
	public static synchronized void delPoi(ArrayList<MyPoi> pois)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
			int count = 0;
			// Builds one IN list from all ids. For example, ids 5, 9 and 12 give "DELETE FROM POI
			// WHERE _id IN (5,9,12)".
			String sql = "DELETE FROM POI WHERE _id IN (";
			for( MyPoi poi : pois) {
				if (count>0)
					sql += ",";
				sql += poi.getId(); 
				count++;
			}
			sql += ")";
		    try {
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	sqlDB.execSQL(sql);
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error deleting POI", e.toString());
		    }
			// Removes the points of only those items in the list that are Tracks.
			delTrackPoints(pois);
		}
	}
	
	// retrieve all Chats with a buddy
	public static synchronized ArrayList<Chat> getChats(long buddyID) {
		ArrayList<Chat> chats = new ArrayList<Chat>();
		try {
	    	SQLiteDatabase d = m_instance.getReadableDatabase();
	    	// Returns the buddy's messages oldest first. On an SQLException the list holds
	    	// whatever rows were read before the failure, possibly none.
	    	ChatCursor c = (ChatCursor) d.rawQueryWithFactory(
	    			new ChatCursor.Factory(), 
	        		ChatCursor.QUERY + String.format(" WHERE buddy=%d ORDER BY date ASC", buddyID), null, null);
	    	c.moveToFirst();
	    	for( int i=0; i<c.getCount();i++) {
	    		// The fromMe and read flags come back as booleans, from integer columns where any
	    		// nonzero value means true.
	    		Chat chat = new Chat(c.getId(), c.getFromMe(), c.getMessage(), c.getDate(), c.getRead());
	    		chats.add(chat);
	    		c.moveToNext();
	    	}
	    	c.close();
	    	d.close();
		} catch (SQLException e) { 
			Log.e("Error getting Chats", e.toString());
        }
		return chats;
	}

	// add Chat message
	public static synchronized void addChat(long buddyID, Chat chat)
	{
		try {
	    	ContentValues values = new ContentValues();
	    	values.put("buddy", buddyID);
	    	// The booleans fromMe and read are stored through ContentValues, which SQLite keeps as
	    	// integers. ChatCursor turns them back with a test for nonzero.
	    	values.put("fromMe", chat.fromMe());
	    	values.put("message", chat.getMessage());
	    	values.put("date", chat.getDate());
	    	values.put("read", chat.getRead());
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	// The new row id, or -1 on failure, becomes the chat's id. updateChat relies on that
	    	// id to find the row.
	    	long id = sqlDB.insert("Chat", "nullColumnHack", values);
	    	chat.setId(id);
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error writing new Chat", e.toString());
	    }
	}
	
	// update Chat message
	public static synchronized void updateChat(long buddyID, Chat chat)
	{
		try {
	    	ContentValues values = new ContentValues();
	    	values.put("buddy", buddyID);
	    	values.put("fromMe", chat.fromMe());
	    	values.put("message", chat.getMessage());
	    	values.put("date", chat.getDate());
	    	values.put("read", chat.getRead());
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	// Rewrites every column, including buddy, of the row with this chat's id. If setId was
	    	// never called, the id used is whatever the Chat holds.
	    	sqlDB.update("Chat", values, "_id=?", new String[] { Long.toString(chat.getId()) });
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error updating chat", e.toString());
	    }
	}
	
	// Delete Chats
	public static synchronized void delChats(long buddyID) {
		// Removes every message stored for this buddy in one statement.
		String sql = String.format("DELETE FROM Chat WHERE buddy = '%d' ", buddyID);
	    try {
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	sqlDB.execSQL(sql);
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error deleting Chats", e.toString());
	    }
	}
		
	// retrieve TrackPoints for a POI
	public static synchronized ArrayList<TrackPoint> getTrackPoints(long poiID) {
		ArrayList<TrackPoint> trackpoints = new ArrayList<TrackPoint>();
		try {
	    	SQLiteDatabase d = m_instance.getReadableDatabase();
	    	// Points come back in insertion order, using the autoincrement _id. This is the order
	    	// in which addTrackPoint and addTrackPoints wrote them.
	    	TrackPointCursor c = (TrackPointCursor) d.rawQueryWithFactory(
	    			new TrackPointCursor.Factory(), 
	        		TrackPointCursor.QUERY + String.format(" WHERE poi=%d ORDER BY _id ASC", poiID), null, null);
	    	c.moveToFirst();
	    	for( int i=0; i<c.getCount();i++) {
	    		TrackPoint trackpoint;
	    		int latitude = c.getLatitude();
	    		int longitude = c.getLongitude();
	    		// A row with both coordinates 0 is how a null point was stored, so it is read back
	    		// as a null list entry. A real point at exactly 0,0 would also come back as null.
	    		if (0==latitude && 0==longitude) {
	    			trackpoint = null;
	    		} else {
	        		trackpoint = new TrackPoint(
	        				new GeoPoint(latitude, longitude), 
	        				c.getElevation(), 
	        				c.getSpeed(), 
	        				c.getTime());
	    		}
	    		trackpoints.add(trackpoint);
	    		c.moveToNext();
	    	}
	    	c.close();
	    	d.close();
		} catch (SQLException e) { 
			Log.e("Error getting TrackPoints", e.toString());
        }
		return trackpoints;
	}

	// Add TrackPoint
	public static synchronized void addTrackPoint(Track track, TrackPoint trackPoint)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
		    try {
		    	ContentValues values = new ContentValues();
		    	values.put("poi", track.getId());
		    	// A null point is stored as latitude 0 and longitude 0, with the other columns
		    	// omitted. getTrackPoints turns that back into null.
		    	if (null==trackPoint) {
			    	values.put("latitude", 0);
			    	values.put("longitude", 0);
		    	} else {
			    	values.put("latitude", trackPoint.getPoint().latitudeE6);
			    	values.put("longitude", trackPoint.getPoint().longitudeE6);
			    	values.put("elevation", trackPoint.getAltitude());
			    	values.put("speed", trackPoint.getSpeed());
			    	values.put("time", trackPoint.getTime());
		    	}
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	sqlDB.insert("TrackPoint", "nullColumnHack", values);
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error writing new TrackPoint", e.toString());
		    }
		}
	}
	
	// Add TrackPoints 
	private static synchronized void addTrackPoints(Track track)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	// All points go in one transaction. There is no catch, so an SQLException propagates
	    	// to the caller, and endTransaction in the finally block then discards every insert of
	    	// this call.
	    	sqlDB.beginTransaction();
	    	try {
		    	for(int i=0; i<track.getTrackPoints().size(); i++) {
		    		TrackPoint trackPoint = track.getTrackPoints().get(i);
			    	ContentValues values = new ContentValues();
			    	values.put("poi", track.getId());
			    	if (null==trackPoint)  {
				    	values.put("latitude", 0);
				    	values.put("longitude", 0);
			    	} else  {
				    	values.put("latitude", trackPoint.getPoint().latitudeE6);
				    	values.put("longitude", trackPoint.getPoint().longitudeE6);
				    	values.put("elevation", trackPoint.getAltitude());
				    	values.put("speed", trackPoint.getSpeed());
				    	values.put("time", trackPoint.getTime());
			    	}
			    	sqlDB.insert("TrackPoint", "nullColumnHack", values);
		    	}
		    	// Reached only after every insert call has returned. Only then is the batch
		    	// committed by endTransaction.
		    	sqlDB.setTransactionSuccessful();
		    } finally {
		    	sqlDB.endTransaction();
		    	sqlDB.close();
		    }
		}
	}
	
	// Delete TrackPoints of a Track
	private static synchronized void delTrackPoints(Track track)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
			// Deletes all TrackPoint rows that reference this track's id.
			String sql = String.format("DELETE FROM TrackPoint WHERE poi = '%d' ", track.getId());
		    try {
		    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
		    	sqlDB.execSQL(sql);
		    	sqlDB.close();
		    } catch (SQLException e) { 
		    	Log.e("Error deleting TrackPoint", e.toString());
		    }
		}
	}
	
	// Delete TrackPoints of the Tracks among the given POIs
	private static synchronized void delTrackPoints(List<MyPoi> pois)
	{
		if (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) {
			int count = 0;
			String sql = "DELETE FROM TrackPoint WHERE poi IN (";
			for( MyPoi poi : pois) {
				// Plain POIs are left out of the list, because only Tracks own TrackPoint rows.
				if (poi instanceof Track) {
					if (count>0)
						sql += ",";
					sql += poi.getId(); 
					count++;
				}
			}
			sql += ")";
			// When the list has no Tracks, the statement is never run.
			if (count>0) {
			    try {
			    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
			    	sqlDB.execSQL(sql);
			    	sqlDB.close();
			    } catch (SQLException e) { 
			    	Log.e("Error deleting TrackPoint", e.toString());
			    }
			}
		}
	}
	
	// Escapes single quotes so the text can be placed inside a SQL string literal
	private static String quote(String text) {
		// Doubling each single quote lets the text sit inside '...' in SQL. For example, O'Brien
		// becomes O''Brien. A null argument becomes the text "null".
		return String.valueOf(text).replace("'", "''");
	}
	
	/**
	 * Looks up one row by the classname and key pair. When no row matches it returns defaultValue,
	 * but after an SQLException it returns null.
	 */
	public static synchronized String getString(String classname, String key, String defaultValue) {
		String value = null;
		try {
	    	SQLiteDatabase d = m_instance.getReadableDatabase();
	    	SettingStringCursor c = (SettingStringCursor) d.rawQueryWithFactory(
	    			new SettingStringCursor.Factory(), 
	        		SettingStringCursor.QUERY + 
	        		String.format(" WHERE [classname]='%s' AND [key]='%s'", quote(classname), quote(key)), null, null);
	    	c.moveToFirst();
	    	// Only the first matching row is read. If several rows exist for the same pair, the
	    	// rest are ignored.
	    	if (c.getCount() > 0)
	    		value = c.getValue();
	    	else 
	    		value = defaultValue;
	    	c.close();
	    	d.close();
		} catch (SQLException e) { 
			Log.e("Error in getString", e.toString());
        }
		return value;
	}
	
	public static synchronized void putString(String classname, String key, String value) {
		try {
	    	ContentValues values = new ContentValues();
	    	values.put("classname", classname);
	    	values.put("key", key);
	    	values.put("value", value);
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	// Works as an upsert. It first updates any rows with this classname and key, and
	    	// inserts a new row only when zero rows changed. So the first put adds the row, and
	    	// later puts overwrite its value.
	    	if (sqlDB.update("SettingString", values, String.format("classname='%s' AND key='%s'", quote(classname), quote(key)), null) == 0) {
		    	sqlDB.insert("SettingString", "nullColumnHack", values);
		    	sqlDB.close();
	    	}
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error in putString", e.toString());
	    }
	}

	public static synchronized long getLong(String classname, String key, long defaultValue) {
		// Starts at 0, so if an SQLException occurs the result is 0 rather than defaultValue.
		long value = 0L;
		try {
	    	SQLiteDatabase d = m_instance.getReadableDatabase();
	    	SettingIntegerCursor c = (SettingIntegerCursor) d.rawQueryWithFactory(
	    			new SettingIntegerCursor.Factory(), 
	        		SettingIntegerCursor.QUERY + 
	        		String.format(" WHERE [classname]='%s' AND [key]='%s'", quote(classname), quote(key)), null, null);
	    	c.moveToFirst();
	    	if (c.getCount() > 0)
	    		value = c.getValue();
	    	else 
	    		value = defaultValue;
	    	c.close();
	    	d.close();
		} catch (SQLException e) { 
			Log.e("Error in getLong", e.toString());
        }
		return value;
	}
	
	public static synchronized void putLong(String classname, String key, long value) {
		try {
	    	ContentValues values = new ContentValues();
	    	values.put("classname", classname);
	    	values.put("key", key);
	    	values.put("value", value);
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	// Same update-then-insert upsert as putString, but on the SettingInteger table.
	    	if (sqlDB.update("SettingInteger", values, String.format("classname='%s' AND key='%s'", quote(classname), quote(key)), null) == 0) {
		    	sqlDB.insert("SettingInteger", "nullColumnHack", values);
		    	sqlDB.close();
	    	}
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error in putLong", e.toString());
	    }
	}

	public static synchronized int getInt(String classname, String key, int defaultValue) {
		// Stored as a long and narrowed by the cast. Values outside the int range lose their high
		// bits.
		return (int)getLong(classname, key, defaultValue);
	}
	
	public static synchronized void putInt(String classname, String key, int value) {
		putLong(classname, key, value);
	}
	
	public static synchronized boolean getBoolean(String classname, String key, boolean defaultValue) {
		// Booleans share the integer table, stored as 1 or 0. For example, a default of true is
		// passed as 1, and any nonzero stored value reads back as true.
		return 0L != getLong(classname, key, defaultValue?1:0);
	}
	
	public static synchronized void putBoolean(String classname, String key, boolean value) {
		// true is written as 1 and false as 0 in the SettingInteger table.
		putLong(classname, key, value?1:0);
	}
	
	public static synchronized float getFloat(String classname, String key, float defaultValue) {
		// Starts at 0f, so if an SQLException occurs the result is 0f rather than defaultValue.
		float value = 0f;
		try {
	    	SQLiteDatabase d = m_instance.getReadableDatabase();
	    	SettingFloatCursor c = (SettingFloatCursor) d.rawQueryWithFactory(
	    			new SettingFloatCursor.Factory(), 
	        		SettingFloatCursor.QUERY + 
	        		String.format(" WHERE [classname]='%s' AND [key]='%s'", quote(classname), quote(key)), null, null);
	    	c.moveToFirst();
	    	if (c.getCount() > 0)
	    		value = c.getValue();
	    	else 
	    		value = defaultValue;
	    	c.close();
	    	d.close();
		} catch (SQLException e) { 
			Log.e("Error in getFloat", e.toString());
        }
		return value;
	}
	
	public static synchronized void putFloat(String classname, String key, float value) {
		try {
	    	ContentValues values = new ContentValues();
	    	values.put("classname", classname);
	    	values.put("key", key);
	    	values.put("value", value);
	    	SQLiteDatabase sqlDB = m_instance.getWritableDatabase();
	    	// Same update-then-insert upsert as putString, on the SettingFloat table.
	    	if (sqlDB.update("SettingFloat", values, String.format("classname='%s' AND key='%s'", quote(classname), quote(key)), null) == 0) {
		    	sqlDB.insert("SettingFloat", "nullColumnHack", values);
		    	sqlDB.close();
	    	}
	    	sqlDB.close();
	    } catch (SQLException e) { 
	    	Log.e("Error in putFloat", e.toString());
	    }
	}

	/**
	 * Gives typed access to the current row of a SettingString query. Each getter resolves its
	 * column by name, and getColumnIndexOrThrow throws IllegalArgumentException if that column is
	 * missing.
	 */
	private static class SettingStringCursor extends SQLiteCursor {
		private static final String QUERY = "SELECT * FROM SettingString ";

		private SettingStringCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
	    }
		    
	    public long 	getId() 		{ return getLong(	getColumnIndexOrThrow("_id")); }
	    public String	getClassname() 	{ return getString(	getColumnIndexOrThrow("classname")); }
	    public String	getKey() 		{ return getString(	getColumnIndexOrThrow("key")); }
	    public String 	getValue() 	{ return getString(	getColumnIndexOrThrow("value")); }

	    /**
	     * Passed to rawQueryWithFactory, so that the cursor it returns is a SettingStringCursor
	     * and can be cast to one.
	     */
	    private static class Factory implements SQLiteDatabase.CursorFactory {
	        @Override
	        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
	        	return new SettingStringCursor(db, driver, editTable, query);
	        }
	    }
	}

	/**
	 * The same pattern as SettingStringCursor, but getValue reads the value column as a long.
	 */
	private static class SettingIntegerCursor extends SQLiteCursor {
		private static final String QUERY = "SELECT * FROM SettingInteger ";

		private SettingIntegerCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
	    }
		    
	    public long 	getId() 		{ return getLong(	getColumnIndexOrThrow("_id")); }
	    public String	getClassname() 	{ return getString(	getColumnIndexOrThrow("classname")); }
	    public String	getKey() 		{ return getString(	getColumnIndexOrThrow("key")); }
	    public long 	getValue() 	{ return getLong(getColumnIndexOrThrow("value")); }

	    private static class Factory implements SQLiteDatabase.CursorFactory {
	        @Override
	        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
	        	return new SettingIntegerCursor(db, driver, editTable, query);
	        }
	    }
	}

	/**
	 * The same pattern as SettingStringCursor, but getValue reads the value column as a float.
	 */
	private static class SettingFloatCursor extends SQLiteCursor {
		private static final String QUERY = "SELECT * FROM SettingFloat ";

		private SettingFloatCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
	    }
		    
	    public long 	getId() 		{ return getLong(	getColumnIndexOrThrow("_id")); }
	    public String	getClassname() 	{ return getString(	getColumnIndexOrThrow("classname")); }
	    public String	getKey() 		{ return getString(	getColumnIndexOrThrow("key")); }
	    public float 	getValue() 	{ return getFloat(getColumnIndexOrThrow("value")); }

	    private static class Factory implements SQLiteDatabase.CursorFactory {
	        @Override
	        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
	        	return new SettingFloatCursor(db, driver, editTable, query);
	        }
	    }
	}

	/**
	 * Public because getPOIsCursor hands it to callers. Its Factory stays private, so only this
	 * class runs the query. The getters read the row the cursor is on, so callers must move it
	 * before each read.
	 */
	public static class POICursor extends SQLiteCursor {
		private static final String QUERY = "SELECT * FROM POI ";

		private POICursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
	    }
	    private static class Factory implements SQLiteDatabase.CursorFactory {
	        @Override
	        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
	        	return new POICursor(db, driver, editTable, query);
	        }
	    }
	    
	    public long 	getId() 		{ return getLong(	getColumnIndexOrThrow("_id")); }
	    public String	getTitle() 		{ return getString(	getColumnIndexOrThrow("title")); }
	    public String 	getDescription(){ return getString(	getColumnIndexOrThrow("description")); }
	    public int		getLatitude() 	{ return getInt(	getColumnIndexOrThrow("latitude")); }
	    public int 		getLongitude() 	{ return getInt(	getColumnIndexOrThrow("longitude")); }
	    public int 		getElevation() 	{ return getInt(	getColumnIndexOrThrow("elevation")); }
	    public long 	getTime() 		{ return getLong(	getColumnIndexOrThrow("time")); }
	    public String 	getIcon() 		{ return getString(	getColumnIndexOrThrow("icon")); }
	    /**
	     * The isTrack flag was stored through ContentValues as a boolean. Any nonzero integer is
	     * treated as true.
	     */
	    public boolean 	getIsTrack() 	{ return getInt(	getColumnIndexOrThrow("isTrack")) != 0; }
	    public int 		getColor() 		{ return getInt(	getColumnIndexOrThrow("color")); }
	    public int 		getColorPlus() 	{ return getInt(	getColumnIndexOrThrow("colorPlus")); }
	    public int 		getColorZero() 	{ return getInt(	getColumnIndexOrThrow("colorZero")); }
	    public int 		getColorMin() 	{ return getInt(	getColumnIndexOrThrow("colorMin")); }
	    public String 	getUrl() 		{ return getString(	getColumnIndexOrThrow("url")); }
	    public String 	getImage() 		{ return getString(	getColumnIndexOrThrow("image")); }
	    public String 	getPhone() 		{ return getString(	getColumnIndexOrThrow("phone")); }
	    public float 	getDistance() 	{ return getInt(	getColumnIndexOrThrow("distance")); }
	    public int 		getMinLatitude(){ return getInt(	getColumnIndexOrThrow("minLatitude")); }
	    public int 		getMaxLatitude(){ return getInt(	getColumnIndexOrThrow("maxLatitude")); }
	    public int 		getMinLongitude()	{ return getInt(getColumnIndexOrThrow("minLongitude")); }
	    public int 		getMaxLongitude()	{ return getInt(getColumnIndexOrThrow("maxLongitude")); }
	    public String 	getExportFile() { return getString(	getColumnIndexOrThrow("exportFile")); }
	}

	/**
	 * Typed row access for the Chat table, used only by getChats.
	 */
	private static class ChatCursor extends SQLiteCursor {
		private static final String QUERY = "SELECT * FROM Chat ";

		private ChatCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
	    }
		    
	    public long 	getId() 		{ return getLong(	getColumnIndexOrThrow("_id")); }
	    public long 	getBuddy() 		{ return getLong(	getColumnIndexOrThrow("buddy")); }
	    /**
	     * The fromMe and read flags are stored as integers. Nonzero means true.
	     */
	    public boolean 	getFromMe() 	{ return getInt(	getColumnIndexOrThrow("fromMe")) != 0; }
	    public String 	getMessage() 	{ return getString(	getColumnIndexOrThrow("message")); }
	    public long 	getDate() 		{ return getLong(	getColumnIndexOrThrow("date")); }
	    public boolean 	getRead() 		{ return getInt(	getColumnIndexOrThrow("read")) != 0; }

	    private static class Factory implements SQLiteDatabase.CursorFactory {
	        @Override
	        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
	        	return new ChatCursor(db, driver, editTable, query);
	        }
	    }
	}

	/**
	 * Typed row access for the TrackPoint table. A row written for a null point has only poi,
	 * latitude and longitude set, so the other getters read its stored or default values.
	 */
	private static class TrackPointCursor extends SQLiteCursor {
		private static final String QUERY = "SELECT * FROM TrackPoint ";

		private TrackPointCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
			super(db, driver, editTable, query);
	    }
		    
	    public long 	getId() 		{ return getLong(	getColumnIndexOrThrow("_id")); }
	    public int 		getLatitude() 	{ return getInt(	getColumnIndexOrThrow("latitude")); }
	    public int 		getLongitude() 	{ return getInt(	getColumnIndexOrThrow("longitude")); }
	    public int	 	getElevation() 	{ return getInt(	getColumnIndexOrThrow("elevation")); }
	    public float 	getSpeed() 		{ return getFloat(	getColumnIndexOrThrow("speed")); }
	    public long	 	getTime() 		{ return getLong(	getColumnIndexOrThrow("time")); }

	    private static class Factory implements SQLiteDatabase.CursorFactory {
	        @Override
	        public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
	        	return new TrackPointCursor(db, driver, editTable, query);
	        }
	    }
	}

    /**
     * Set by init. It is read by every static method and never cleared.
     */
    private static TrackyDatabase 	m_instance = null;
    /**
     * Static, but assigned by the instance constructor. It is only read inside onCreate and
     * onUpgrade.
     */
    private static Context 	m_context = null;
    /**
     * The next id handed out while the license type is TRY. It is never persisted, so it starts
     * again at 1000 each time the class is loaded.
     */
    private static int 				m_maxId = 1000;
}
