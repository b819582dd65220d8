/*
 * Keeps the app's persistent preferences in static fields. initialize loads them once through
 * TrackDatabaseHelper, and each setter writes its change straight back. Every value lives under a
 * section name and a key name. Enums are saved by their ordinal, and load-time defaults come from
 * the device locale, the package name and string resources. Until initialize runs, every field
 * keeps its Java default, and the edition, trial and version helpers depend on the Context it
 * stores. The class also works out the current edition, the trial days left and which map renderer
 * to build, and it keeps a '#'-separated list of offline map files that is pruned whenever the
 * list is read.
 */
package obbenex.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.mapsforge.android.maps.aa;
import org.mapsforge.android.maps.x;
import org.mapsforge.android.maps.z;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.tiles.BingAerialLabelsSource;
import obbenex.tiles.BingAerialSource;
import obbenex.tiles.BingRoadSource;
import obbenex.tiles.BlankTileSource;
import obbenex.tiles.NlsTileSource;

public class Settings2 {

	public enum TargetState {
		NONE, USER, TARGET
	}

	/**
	 * Saved by ordinal under the View section and read back through values()[...], so reordering
	 * or inserting constants would change what values already on disk mean. initialize falls back
	 * to ASK.
	 */
	public enum NavigationMode {
		CAR, WALKING, ASK
	}

	/**
	 * Saved by ordinal like the other persisted enums. initialize defaults to SENSOR when nothing
	 * has been stored.
	 */
	public enum ScreenOrientation {
		PORTRAIT, LANDSCAPE, SENSOR
	}

	/**
	 * Saved by ordinal under the Trackalyzer section. The default on load is ALTITUDE_PLUS_MIN.
	 */
	public enum TrackalyzerStyle {
		ALTITUDE_NONE, ALTITUDE_AVG, ALTITUDE_PLUS_MIN, SPEED_AVG, SPEED_PLUS_MIN
	}

	/**
	 * Shared by two stored keys: the POI list (default DATE) and the search list (default
	 * DISTANCE). Both are saved by ordinal, so the constant order is part of the stored format.
	 */
	public enum SortOrder {
		ALPHABETIC, DISTANCE, DATE
	}

	/**
	 * Saved by ordinal. Coordinates is the default when no value has been stored.
	 */
	public enum ClickInfoType {
		Coordinates, Address
	}

	/**
	 * Saved by ordinal under the key "UserAction2", with PRO as the default. getCurrentEdition
	 * reads it: PRO, and DONT_CARE once defaults are loaded, take the edition from the package
	 * name, and every other constant forces TRY.
	 */
	public enum UserAction {
		PRO, TRY, PRO_ABORT, TRY_ABORT, DONT_CARE
	}

	public static boolean logEnabled = false;
	public static boolean traceEnabled = false;

	/**
	 * Track statistics saved under the Analyzer section. On a fresh install each one loads as 0
	 * until its setter writes a value.
	 */
	private static float speedMax;
	private static float altitude;
	private static float altitudeMin;
	private static float altitudeMax;
	private static float altitudeAvg;
	private static float slopeMin;
	private static float slopeMax;

	/**
	 * The three Trackalyzer options load with ALTITUDE_PLUS_MIN, false and false as their
	 * defaults.
	 */
	private static TrackalyzerStyle trackalyzerStyle;
	private static boolean distanceBased;
	private static boolean excludeStops;

	// Language
	private static int textIndex;
	/**
	 * The speech index defaults to 5 whatever the device language is, unlike textIndex, which
	 * initialize derives from the locale.
	 */
	private static int speechIndex;
	private static boolean enableAudio;
	/**
	 * Each spoken cue has an enabled flag, which defaults to true, and a text. A text that has
	 * never been saved falls back to LanguageManager's phrase each time initialize runs. Once
	 * saved through its setter, the stored string is used until resetTextDefaults overwrites it.
	 */
	private static boolean gpsFixOkEnabled;
	private static String gpsFixOkText;
	private static boolean gpsFixLostEnabled;
	private static String gpsFixLostText;
	private static boolean recordingTrackStartedEnabled;
	private static String recordingTrackStartedText;
	private static boolean recordingTrackStoppedEnabled;
	private static String recordingTrackStoppedText;
	private static boolean targetSetEnabled;
	private static String targetSetText;
	private static boolean targetReachedEnabled;
	private static String targetReachedText;
	private static boolean onTrackEnabled;
	private static String onTrackText;
	/**
	 * Stored under the key "QuitOnNavigate2" and exposed through isQuitOnNavigate2 and
	 * setQuitOnNavigate2, so the field name differs from both the key and the accessor names.
	 */
	private static boolean quitOnNavigate;
	private static boolean offTrackEnabled;
	private static String offTrackText;
	private static boolean straightAheadEnabled;
	private static String straightAheadText;
	private static boolean turnLeftEnabled;
	private static String turnLeftText;
	private static boolean turnRightEnabled;
	private static String turnRightText;
	private static boolean makeUTurnEnabled;
	private static String makeUTurnText;

	private static NavigationMode navigationMode;
	private static ScreenOrientation screenOrientationMode;

	private static boolean hideTitleBar;
	private static boolean selectedTrackOnly;

	/**
	 * -1 means an offline map is selected, and only setOfflineMapName sets that. Other values go
	 * straight into createMapRenderer's switch. The default on load is 5.
	 */
	private static int onlineMapId;
	/**
	 * File paths joined by '#'. updateCanvasMaps keeps it free of missing files and of repeated
	 * file names. It must be non-null before getMapNames or updateCanvasMaps runs, which
	 * initialize ensures by loading it with an empty default.
	 */
	private static String canvasMaps;
	/**
	 * A full path taken from getMapNames(false). If index 0 was chosen in selectMapByIndex, it is
	 * the default-style label instead. getOfflineMapIndex compares it with the current list,
	 * ignoring case.
	 */
	private static String offlineMapName;
	/**
	 * Seven labels built in initialize, one for each online case 0 to 6 of createMapRenderer.
	 * getMapList hands out copies of it.
	 */
	private static List<String> mapList;

	private static SortOrder poiSortOrder;
	private static SortOrder searchSortOrder;

	private static String listFilter;
	private static boolean listPois;
	private static boolean listTracks;

	// trackMe
	private static boolean trackMeEnabled;
	private static boolean trackMeReset;
	private static String trackMeNickname;
	private static String trackMeStatus;
	private static String trackMePincode;
	private static int trackMeTimeLastUpload;
	/**
	 * The setter clamps this to 5..300. initialize loads it with a default of 60.
	 */
	private static int trackMeUploadInterval;

	private static int ttpExplorerId;
	private static String ttpTrackySecret;
	private static boolean ttpConfigured;

	private static int currentTab;

	private static boolean googleAddress;
	private static boolean googleBusiness;
	private static boolean gpsies;
	private static boolean panoramio;
	private static boolean wikipedia;
	private static boolean yahooAddress;
	private static boolean yahooBusiness;
	private static boolean geocaching;

	private static String importMapFolder;
	private static String exportImportFolder;
	private static boolean overwriteFiles;
	private static boolean overwritePois;

	private static boolean compassDirection;
	private static boolean satelliteStatus;
	private static boolean rollPitch;
	private static boolean magneticSensorLeading;
	private static boolean destressOrientationOnMove;
	private static boolean compassExtra;

	private static String oauthToken;
	private static String oauthTokenSecret;

	/**
	 * Set to true by initialize and changed only in memory by setDefaultsLoaded. It decides
	 * whether DONT_CARE resolves to the package edition or to TRY.
	 */
	private static boolean defaultsLoaded;

	private static boolean iapDone;
	/**
	 * Epoch milliseconds of the first launch. A stored 0 is treated as unset and replaced by the
	 * current time in initialize.
	 */
	private static long trialStartDate;

	private static UserAction userAction;

	/**
	 * The map position and zoom restored at start. They default to 0, 0 and zoom 12 until the
	 * setters save a value.
	 */
	private static int centerLatitudeE6;
	private static int centerLongitudeE6;
	private static int zoom;
	private static ClickInfoType clickInfoType;

	/**
	 * GPS options stored under keys ending in "3". The defaults are power save on, 1000 for
	 * maxTime and 5 for maxDistance.
	 */
	private static boolean powerSave;
	private static long maxTime;
	private static float maxDistance;

	/**
	 * The saved analyzer state. Every value loads as false or 0 when nothing has been stored, and
	 * each setter writes through.
	 */
	private static boolean analyzerInitialized;
	private static long timeStart;
	private static long timeEnd;
	private static long timeRunning;
	private static float distance;
	private static float elevation;
	private static float decline;
	private static float speedMin;

	private static boolean zoomEnabled;
	private static boolean neverTurnOffBacklight;
	private static boolean compassView;
	private static boolean userDirection;
	private static boolean scale;

	/**
	 * The unit indices start from defaults that depend on the device country, chosen in
	 * initialize. A stored value always takes precedence over them.
	 */
	private static int speedIndex;
	private static float paceDistance;
	private static int distanceIndex;
	private static int altitudeIndex;
	private static float altitudeOffset;
	private static float azimuthOffset;
	private static int coordinateIndex;

	/**
	 * Map cache and text options. On load they default to 100, persist-on-exit true, and text size
	 * 2.
	 */
	private static int mapCacheSize;
	private static boolean mapCachePersistOnExit;
	private static int mapTextSize;

	public static long getTimeRunning() {
		return timeRunning;
	}

	/**
	 * Like every setter here, this updates the static field first and then saves it under the same
	 * section and key that initialize reads. The two key strings must stay identical, or the value
	 * will not survive a restart.
	 */
	public static void setZoomEnabled(boolean zoomEnabled) {
		Settings2.zoomEnabled = zoomEnabled;
		TrackDatabaseHelper.putBoolean("View", "Zoom", zoomEnabled);
	}

	public static float getDistance() {
		return distance;
	}

	public static void setNeverTurnOffBacklight(boolean neverTurnOffBacklight) {
		Settings2.neverTurnOffBacklight = neverTurnOffBacklight;
		TrackDatabaseHelper.putBoolean("View", "NeverTurnOffBacklight", neverTurnOffBacklight);
	}

	public static float getElevation() {
		return elevation;
	}

	/**
	 * The key "QuitOnNavigate2" must match the one read in initialize.
	 */
	public static void setQuitOnNavigate2(boolean quitOnNavigate2) {
		Settings2.quitOnNavigate = quitOnNavigate2;
		TrackDatabaseHelper.putBoolean("View", "QuitOnNavigate2", quitOnNavigate2);
	}

	public static float getDecline() {
		return decline;
	}

	public static void setHideTitleBar(boolean hideTitleBar) {
		Settings2.hideTitleBar = hideTitleBar;
		TrackDatabaseHelper.putBoolean("View", "HideTitleBar", hideTitleBar);
	}

	public static float getSpeedMin() {
		return speedMin;
	}

	public static void setSelectedTrackOnly(boolean selectedTrackOnly) {
		Settings2.selectedTrackOnly = selectedTrackOnly;
		TrackDatabaseHelper.putBoolean("View", "SelectedTrackOnly", selectedTrackOnly);
	}

	public static float getSpeedMax() {
		return speedMax;
	}

	/**
	 * Returns the offline map list with the default-style label prepended at index 0. A false
	 * argument gives full paths, which selectMapByIndex and getOfflineMapIndex rely on. A true
	 * argument gives capitalized file names for display.
	 */
	public static String[] getMapNames(boolean shortNames) {

		List<String> list = new ArrayList<String>();

		// Prunes canvasMaps first, dropping missing files and repeated names, so the returned list
		// only holds files that exist at this moment. As a side effect it rewrites the stored
		// string.
		updateCanvasMaps(null);

		// canvasMaps begins with '#' after pruning, so the split yields an empty first piece. The
		// length check below skips it and any other empty piece.
		String[] arrayString = canvasMaps.split("#");

		for (String name : arrayString) {
			if (0 < name.length()) {
				// Example: "/sdcard/maps/berlin.map" becomes "Berlin.map". Only the first letter
				// changes case, which keeps the sort order of short and full lists the same.
				if (shortNames) {
					File file = new File(name);
					name = file.getName();
					if (0 < name.length()) {
						name = name.substring(0, 1).toUpperCase() + name.substring(1, name.length());
					}
				}
				list.add(name);
			}
		}

		// Both short and full names are sorted by their file-name part, ignoring case.
		// Collections.sort is stable, so an index into the short list points at the same map as
		// that index in the full list, offset by the label added next.
		Collections.sort(list, new Comparator<Object>() {
			public int compareNames(String opIn1, String opIn02) {
				String op1 = new File(opIn1).getName();
				String op2 = new File(opIn02).getName();
				return op1.compareToIgnoreCase(op2);
			}

			public int compare(Object o1, Object o2) {
				return compareNames((String) o1, (String) o2);
			}
		});

		// The label is inserted after sorting so it always sits at index 0. getOfflineMapIndex
		// falls back to that index, and getEffectiveMapId turns it into id 7.
		list.add(0, "<" + StringTable.getDefaultStyleName() + ">");

		String[] res = list.toArray(new String[list.size()]);
		return res;
	}

	public static float getAltitude() {
		return altitude;
	}

	public static void setTrackMeEnabled(boolean trackMeEnabled) {
		Settings2.trackMeEnabled = trackMeEnabled;
		TrackDatabaseHelper.putBoolean("OnlineServices", "TrackMeEnabled", trackMeEnabled);
	}

	public static float getAltitudeMin() {
		return altitudeMin;
	}

	public static void setTrackMeReset(boolean trackMeReset) {
		Settings2.trackMeReset = trackMeReset;
		TrackDatabaseHelper.putBoolean("OnlineServices", "TrackMeReset", trackMeReset);
	}

	public static float getAltitudeMax() {
		return altitudeMax;
	}

	public static void setTtpConfigured(boolean ttpConfigured) {
		Settings2.ttpConfigured = ttpConfigured;
		TrackDatabaseHelper.putBoolean("OnlineServices", "TTPconfigured", ttpConfigured);
	}

	public static float getAltitudeAvg() {
		return altitudeAvg;
	}

	public static void setGoogleAddress(boolean googleAddress) {
		Settings2.googleAddress = googleAddress;
		TrackDatabaseHelper.putBoolean("Search", "GoogleAddress", googleAddress);
	}

	public static float getSlopeMin() {
		return slopeMin;
	}

	public static void setGoogleBusiness(boolean googleBusiness) {
		Settings2.googleBusiness = googleBusiness;
		TrackDatabaseHelper.putBoolean("Search", "GoogleBusiness", googleBusiness);
	}

	public static float getSlopeMax() {
		return slopeMax;
	}

	public static void setGpsies(boolean gpsies) {
		Settings2.gpsies = gpsies;
		TrackDatabaseHelper.putBoolean("Search", "GPSies", gpsies);
	}

	public static TrackalyzerStyle getStyle() {
		return trackalyzerStyle;
	}

	public static void setPanoramio(boolean panoramio) {
		Settings2.panoramio = panoramio;
		TrackDatabaseHelper.putBoolean("Search", "Panoramio", panoramio);
	}

	public static void setWikipedia(boolean wikipedia) {
		Settings2.wikipedia = wikipedia;
		TrackDatabaseHelper.putBoolean("Search", "Wikipedia", wikipedia);
	}

	public static boolean isDistanceBased() {
		return distanceBased;
	}

	public static void setYahooAddress(boolean yahooAddress) {
		Settings2.yahooAddress = yahooAddress;
		TrackDatabaseHelper.putBoolean("Search", "YahooAddress", yahooAddress);
	}

	public static boolean isExcludeStops() {
		return excludeStops;
	}

	public static int getTextIndex() {
		return textIndex;
	}

	public static void setYahooBusiness(boolean yahooBusiness) {
		Settings2.yahooBusiness = yahooBusiness;
		TrackDatabaseHelper.putBoolean("Search", "YahooBusiness", yahooBusiness);
	}

	public static int getSpeechIndex() {
		return speechIndex;
	}

	public static void setGeocaching(boolean geocaching) {
		Settings2.geocaching = geocaching;
		TrackDatabaseHelper.putBoolean("Search", "Geocaching", geocaching);
	}

	public static void setOverwriteFiles(boolean overwriteFiles) {
		Settings2.overwriteFiles = overwriteFiles;
		TrackDatabaseHelper.putBoolean("Folder", "OverwriteFiles", overwriteFiles);
	}

	public static boolean isEnableAudio() {
		return enableAudio;
	}

	public static void setOverwritePois(boolean overwritePois) {
		Settings2.overwritePois = overwritePois;
		TrackDatabaseHelper.putBoolean("Folder", "OverwritePOIs", overwritePois);
	}

	public static boolean isGpsFixOkEnabled() {
		return gpsFixOkEnabled;
	}

	public static String getGpsFixOkText() {
		return gpsFixOkText;
	}

	public static void setCompassDirection(boolean compassDirection) {
		Settings2.compassDirection = compassDirection;
		TrackDatabaseHelper.putBoolean("Compass", "Direction", compassDirection);
	}

	public static void setSatelliteStatus(boolean satelliteStatus) {
		Settings2.satelliteStatus = satelliteStatus;
		TrackDatabaseHelper.putBoolean("Compass", "SatelliteStatus", satelliteStatus);
	}

	public static boolean isGpsFixLostEnabled() {
		return gpsFixLostEnabled;
	}

	public static String getGpsFixLostText() {
		return gpsFixLostText;
	}

	public static void setRollPitch(boolean rollPitch) {
		Settings2.rollPitch = rollPitch;
		TrackDatabaseHelper.putBoolean("Compass", "RollPitch", rollPitch);
	}

	public static void setCompassExtra(boolean compassExtra) {
		Settings2.compassExtra = compassExtra;
		TrackDatabaseHelper.putBoolean("Compass", "Extra", compassExtra);
	}

	public static void setMagneticSensorLeading(boolean magneticSensorLeading) {
		Settings2.magneticSensorLeading = magneticSensorLeading;
		TrackDatabaseHelper.putBoolean("Compass", "MagneticSensorLeading", magneticSensorLeading);
	}

	public static boolean isRecordingTrackStartedEnabled() {
		return recordingTrackStartedEnabled;
	}

	public static String getRecordingTrackStartedText() {
		return recordingTrackStartedText;
	}

	public static void setDestressOrientationOnMove(boolean destressOrientationOnMove) {
		Settings2.destressOrientationOnMove = destressOrientationOnMove;
		TrackDatabaseHelper.putBoolean("Compass", "DestressOrienationOnMove", destressOrientationOnMove);
	}

	public static boolean isRecordingTrackStoppedEnabled() {
		return recordingTrackStoppedEnabled;
	}

	public static String getRecordingTrackStoppedText() {
		return recordingTrackStoppedText;
	}

	/**
	 * Writes the key "configMaxDistance3", the same key initialize reads.
	 */
	public static void setMaxDistance(float maxDistance) {
		Settings2.maxDistance = maxDistance;
		TrackDatabaseHelper.putFloat("GPS", "configMaxDistance3", maxDistance);
	}

	/**
	 * Also saved under the general section, using the key read in initialize.
	 */
	public static void setUsageCount(int usageCount) {
		Settings2.usageCount = usageCount;
		TrackDatabaseHelper.putInt("Tracky", "usageCount", usageCount);
	}

	public static void setMaxTime(long maxTime) {
		Settings2.maxTime = maxTime;
		TrackDatabaseHelper.putLong("GPS", "configMaxTime3", maxTime);
	}

	/**
	 * Loads every preference once and returns at once on any later call. Local defaults such as
	 * the UUID, the first-launch time and the unit indices are written back or derived here, which
	 * is why callers must run it before reading any getter.
	 */
	public static void initialize(Context ctx) {
		if (null == context) {
			// Storing the context first makes isInitialized true from here on. It also gives
			// getCurrentEdition, getVersionName and isSamsungIapBuild, used in the logs below, a
			// non-null Context.
			context = ctx;

			Log.d("MySettings", "initializing");

			// Formats two fixed millisecond constants for the debug log only. Any exception is
			// logged and loading continues.
			try {
				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
				Date dateMapsforge = new Date(1493375405202L);
				Log.d("MySettings", "built time mapsforge: " + formatter.format(dateMapsforge));
				Date dateTtp = new Date(1493375405192L);
				String strDateMs = formatter.format(dateTtp);
				Log.d("MySettings", "built time Tracky: " + strDateMs);
			} catch (Exception e) {
				Log.e("MySettings", "built times? " + e.getMessage());
			}
			// The device language and country are captured before the default locale is replaced.
			// Later code then formats with US conventions, such as a '.' decimal point, while the
			// captured values still choose the language and unit defaults below.
			Locale locale = Locale.getDefault();
			String language = locale.getLanguage();
			String country = locale.getCountry();
			Locale.setDefault(Locale.US);

			// A fresh random UUID serves as the fallback. Writing back whatever was read makes a
			// first-run random value permanent, so later launches report the same id.
			uuid = TrackDatabaseHelper.getString("Tracky", "UUID", UUID.randomUUID().toString());
			TrackDatabaseHelper.putString("Tracky", "UUID", uuid);
			displayMetrics = ctx.getResources().getDisplayMetrics();

			// Set before the edition is logged below, so a stored DONT_CARE action resolves to the
			// package edition rather than TRY.
			defaultsLoaded = true;

			// A stored number outside 0 to 4 would throw here. The same holds for each
			// values()[...] lookup below, so stored ordinals should only come from the setters.
			userAction = UserAction.values()[TrackDatabaseHelper.getInt("Tracky", "UserAction2", UserAction.PRO.ordinal())];
			iapDone = TrackDatabaseHelper.getBoolean("IAP", "Done", false);
			trialStartDate = TrackDatabaseHelper.getLong("Tracky", "trialStartDate", 0);
			// An unset start date (0) becomes now and is saved, so the trial countdown in
			// getTrialDaysLeft starts at the first launch and not at epoch zero.
			if (0 == trialStartDate) {
				trialStartDate = System.currentTimeMillis();
				TrackDatabaseHelper.putLong("Tracky", "trialStartDate", trialStartDate);
			}
			showRate = TrackDatabaseHelper.getBoolean("Tracky", "showRate2", true);
			usageCount = TrackDatabaseHelper.getInt("Tracky", "usageCount", 0);
			showTtpPromo = TrackDatabaseHelper.getBoolean("Tracky", "showTTPPromo", true);

			// These logs call getAppName, which goes through getCurrentEdition. That needs context
			// and userAction, both assigned above, so these lines must stay after them.
			Log.v("MySettings", String.format("package: %s", ctx.getPackageName()));
			Log.v("MySettings", String.format("market : %s", Settings2.getMarketName(ctx)));
			Log.v("MySettings", String.format("version: %s %s", Settings2.getAppName(), Settings2.getVersionName()));
			Log.v("MySettings", String.format("UUID   : %s", Settings2.getUuid()));
			Log.v("MySettings", String.format("action : %s", userAction.toString()));

			// Example: on a first launch nothing is stored, so the map opens at latitude and
			// longitude 0 with zoom 12.
			centerLatitudeE6 = TrackDatabaseHelper.getInt("Tracky", "CenterLatitudeE6", 0);
			centerLongitudeE6 = TrackDatabaseHelper.getInt("Tracky", "CenterLongitudeE6", 0);
			zoom = TrackDatabaseHelper.getInt("Tracky", "Zoom", 12);
			clickInfoType = ClickInfoType.values()[TrackDatabaseHelper.getInt("Tracky", "ClickInfoType", ClickInfoType.Coordinates.ordinal())];

			// Two keys share the SortOrder enum but have different defaults: DATE for POIs and
			// DISTANCE for search results.
			poiSortOrder = SortOrder.values()[TrackDatabaseHelper.getInt("SortOrder", "POIs", SortOrder.DATE.ordinal())];
			searchSortOrder = SortOrder.values()[TrackDatabaseHelper.getInt("SortOrder", "Search", SortOrder.DISTANCE.ordinal())];

			listFilter = TrackDatabaseHelper.getString("List", "Filter", "");
			listPois = TrackDatabaseHelper.getBoolean("List", "POIs", true);
			listTracks = TrackDatabaseHelper.getBoolean("List", "Tracks", true);

			// Keys with the "3" suffix must match the ones written by setPowerSave, setMaxTime and
			// setMaxDistance.
			powerSave = TrackDatabaseHelper.getBoolean("GPS", "configPowerSave3", true);
			maxTime = TrackDatabaseHelper.getLong("GPS", "configMaxTime3", 1000);
			maxDistance = TrackDatabaseHelper.getFloat("GPS", "configMaxDistance3", 5f);

			// Every analyzer value defaults to false or 0, so a fresh install shows empty
			// statistics.
			analyzerInitialized = TrackDatabaseHelper.getBoolean("Analyzer", "Initialized", false);
			timeStart = TrackDatabaseHelper.getLong("Analyzer", "TimeStart", 0);
			timeEnd = TrackDatabaseHelper.getLong("Analyzer", "TimeEnd", 0);
			timeRunning = TrackDatabaseHelper.getLong("Analyzer", "TimeRunning", 0);
			distance = TrackDatabaseHelper.getFloat("Analyzer", "Distance", 0f);
			elevation = TrackDatabaseHelper.getFloat("Analyzer", "Elevation", 0f);
			decline = TrackDatabaseHelper.getFloat("Analyzer", "Decline", 0f);
			speedMin = TrackDatabaseHelper.getFloat("Analyzer", "SpeedMin", 0f);
			speedMax = TrackDatabaseHelper.getFloat("Analyzer", "SpeedMax", 0f);
			altitude = TrackDatabaseHelper.getFloat("Analyzer", "Altitude", 0f);
			altitudeMin = TrackDatabaseHelper.getFloat("Analyzer", "AltitudeMin", 0f);
			altitudeMax = TrackDatabaseHelper.getFloat("Analyzer", "AltitudeMax", 0f);
			altitudeAvg = TrackDatabaseHelper.getFloat("Analyzer", "AltitudeAvg", 0f);
			slopeMin = TrackDatabaseHelper.getFloat("Analyzer", "SlopeMin", 0f);
			slopeMax = TrackDatabaseHelper.getFloat("Analyzer", "SlopeMax", 0f);

			// Example: with nothing stored, this reads ALTITUDE_PLUS_MIN's ordinal, 2, and maps it
			// back to that constant.
			trackalyzerStyle = TrackalyzerStyle.values()[TrackDatabaseHelper.getInt("Trackalyzer", "Style", TrackalyzerStyle.ALTITUDE_PLUS_MIN.ordinal())];
			distanceBased = TrackDatabaseHelper.getBoolean("Trackalyzer", "DistanceBased", false);
			excludeStops = TrackDatabaseHelper.getBoolean("Trackalyzer", "ExcludeStops", false);

			// -1 is the "not chosen yet" sentinel. The device language is matched, ignoring case,
			// against LanguageManager.getKeys(). For example, "de" selects the index of the "de" key,
			// and no match falls back to index 5.
			textIndex = TrackDatabaseHelper.getInt("Language", "TextIndex", -1);
			if (-1 == textIndex) {
				String[] keys = LanguageManager.getKeys();
				for (int i = 0; i < keys.length; i++) {
					if (keys[i].equalsIgnoreCase(language)) {
						textIndex = i;
						break;
					}
				}
				if (-1 == textIndex) {
					textIndex = 5;
				}
			}
			// Unlike textIndex, no locale match runs for speech. The default is fixed at 5.
			speechIndex = TrackDatabaseHelper.getInt("Language", "SpeechIndex", 5);
			enableAudio = TrackDatabaseHelper.getBoolean("Language", "EnableAudio", true);

			// The cue flags are read before LanguageManager.loadSelection because they do not
			// depend on the language, unlike the texts that follow.
			gpsFixOkEnabled = TrackDatabaseHelper.getBoolean("Language", "GPSFixOkEnabled2", true);
			gpsFixLostEnabled = TrackDatabaseHelper.getBoolean("Language", "GPSFixLostEnabled2", true);
			recordingTrackStartedEnabled = TrackDatabaseHelper.getBoolean("Language", "RecordingTrackStartedEnabled", true);
			recordingTrackStoppedEnabled = TrackDatabaseHelper.getBoolean("Language", "RecordingTrackStoppedEnabled", true);
			targetSetEnabled = TrackDatabaseHelper.getBoolean("Language", "TargetSetEnabled", true);
			targetReachedEnabled = TrackDatabaseHelper.getBoolean("Language", "TargetReachedEnabled", true);
			onTrackEnabled = TrackDatabaseHelper.getBoolean("Language", "OnTrackEnabled", true);
			offTrackEnabled = TrackDatabaseHelper.getBoolean("Language", "OffTrackEnabled", true);
			straightAheadEnabled = TrackDatabaseHelper.getBoolean("Language", "StraightAheadEnabled", true);
			turnLeftEnabled = TrackDatabaseHelper.getBoolean("Language", "TurnLeftEnabled", true);
			turnRightEnabled = TrackDatabaseHelper.getBoolean("Language", "TurnRightEnabled", true);
			makeUTurnEnabled = TrackDatabaseHelper.getBoolean("Language", "MakeUTurnEnabled", true);

			// Must run before the LanguageManager getters below, which supply the defaults for the
			// spoken texts.
			LanguageManager.loadSelection();

			gpsFixOkText = TrackDatabaseHelper.getString("Language", "GPSFixOkText", LanguageManager.getSpeechGpsFixOk());
			gpsFixLostText = TrackDatabaseHelper.getString("Language", "GPSFixLostText", LanguageManager.getSpeechGpsFixLost());
			recordingTrackStartedText = TrackDatabaseHelper.getString("Language", "RecordingTrackStartedText", LanguageManager.getSpeechRecordingStarted());
			recordingTrackStoppedText = TrackDatabaseHelper.getString("Language", "RecordingTrackStoppedText", LanguageManager.getSpeechRecordingStopped());
			targetSetText = TrackDatabaseHelper.getString("Language", "TargetSetText", LanguageManager.getSpeechTargetSet());
			targetReachedText = TrackDatabaseHelper.getString("Language", "TargetReachedText", LanguageManager.getSpeechTargetReached());
			onTrackText = TrackDatabaseHelper.getString("Language", "OnTrackText", LanguageManager.getSpeechOnTrack());
			offTrackText = TrackDatabaseHelper.getString("Language", "OffTrackText", LanguageManager.getSpeechOffTrack());
			straightAheadText = TrackDatabaseHelper.getString("Language", "StraightAheadText", LanguageManager.getSpeechStraightAhead());
			turnLeftText = TrackDatabaseHelper.getString("Language", "TurnLeftText", LanguageManager.getSpeechTurnLeft());
			turnRightText = TrackDatabaseHelper.getString("Language", "TurnRightText", LanguageManager.getSpeechTurnRight());
			makeUTurnText = TrackDatabaseHelper.getString("Language", "MakeUTurnText", LanguageManager.getSpeechMakeUTurn());

			// default unit indices depend on the country
			int uIdxSpeed;
			int uIdxDistance;
			int uIdxElevation;
			// The country is compared as given by the original default locale; only Britain ("GB"
			// or "UK") and "US" get their own unit defaults, and every other country uses the third set.
			if (country.equalsIgnoreCase("UK") || country.equalsIgnoreCase("GB")) {
				uIdxSpeed = 1;
				uIdxDistance = 1;
				uIdxElevation = 6;
			} else if (country.equalsIgnoreCase("US")) {
				uIdxSpeed = 1;
				uIdxDistance = 2;
				uIdxElevation = 6;
			} else {
				uIdxSpeed = 2;
				uIdxDistance = 0;
				uIdxElevation = 14;
			}

			// Example: for country "DE" the else branch above gives speed 2, distance 0 and
			// elevation 14. These are used only when no index has been saved yet.
			speedIndex = TrackDatabaseHelper.getInt("Unit", "SpeedIndex", uIdxSpeed);
			paceDistance = TrackDatabaseHelper.getFloat("Unit", "PaceDistance", 1000f);
			distanceIndex = TrackDatabaseHelper.getInt("Unit", "DistanceIndex", uIdxDistance);
			altitudeIndex = TrackDatabaseHelper.getInt("Unit", "AltitudeIndex", uIdxElevation);
			altitudeOffset = TrackDatabaseHelper.getFloat("Unit", "AltitudeOffset", 0f);
			azimuthOffset = TrackDatabaseHelper.getFloat("Unit", "AzimuthOffset", 0f);
			// The key name "CoordinateIndex2" must match the one in setCoordinateIndex.
			coordinateIndex = TrackDatabaseHelper.getInt("Unit", "CoordinateIndex2", 2);

			// Cache size 100, persistence on, and text size 2 apply until their setters save other
			// values.
			mapCacheSize = TrackDatabaseHelper.getInt("View", "MapCacheSize", 100);
			mapCachePersistOnExit = TrackDatabaseHelper.getBoolean("View", "MapCachePersistOnExit", true);
			mapTextSize = TrackDatabaseHelper.getInt("View", "MapTextSize", 2);

			compassView = TrackDatabaseHelper.getBoolean("View", "Compass", true);
			userDirection = TrackDatabaseHelper.getBoolean("View", "UserDirection", true);
			scale = TrackDatabaseHelper.getBoolean("View", "Scale", true);
			zoomEnabled = TrackDatabaseHelper.getBoolean("View", "Zoom", true);
			neverTurnOffBacklight = TrackDatabaseHelper.getBoolean("View", "NeverTurnOffBacklight", true);
			quitOnNavigate = TrackDatabaseHelper.getBoolean("View", "QuitOnNavigate2", false);
			// Navigation mode and screen orientation are read by ordinal with ASK and SENSOR as
			// fallbacks. setNavigationMode and setScreenOrientationMode write them back the same
			// way.
			navigationMode = NavigationMode.values()[TrackDatabaseHelper.getInt("View", "NavigationMode", NavigationMode.ASK.ordinal())];
			screenOrientationMode = ScreenOrientation.values()[TrackDatabaseHelper.getInt("View", "ScreenOrientationMode", ScreenOrientation.SENSOR
					.ordinal())];
			hideTitleBar = TrackDatabaseHelper.getBoolean("View", "HideTitleBar", false);
			selectedTrackOnly = TrackDatabaseHelper.getBoolean("View", "SelectedTrackOnly", true);
			// The default 5 selects an online source on a fresh install. canvasMaps and
			// offlineMapName load as empty strings, so updateCanvasMaps can append to canvasMaps
			// without a null check.
			onlineMapId = TrackDatabaseHelper.getInt("View", "OnlineMapId3", 5);
			canvasMaps = TrackDatabaseHelper.getString("View", "CanvasMaps", "");
			offlineMapName = TrackDatabaseHelper.getString("View", "OfflineMapName", "");

			// Rebuilt from StringTable on each successful initialize. Its seven entries line up by
			// count with the online cases 0 to 6 in createMapRenderer.
			mapList = new ArrayList<String>();
			mapList.add("Bing " + StringTable.getBingAerialName());
			mapList.add("Bing " + StringTable.getBingAerialLabelsName());
			mapList.add("Bing " + StringTable.getBingRoadName());
			mapList.add("Mapnik");
			mapList.add("OpenCycleMap");
			mapList.add("Osmarender");
			mapList.add("Great Britain historic map (NLS)");

			trackMeEnabled = TrackDatabaseHelper.getBoolean("OnlineServices", "TrackMeEnabled", false);
			trackMeReset = TrackDatabaseHelper.getBoolean("OnlineServices", "TrackMeReset", true);
			trackMeNickname = TrackDatabaseHelper.getString("OnlineServices", "TrackMeNickname", "");
			trackMeStatus = TrackDatabaseHelper.getString("OnlineServices", "TrackMeStatus", "");
			// The pincode loads with the literal "0000" when none has been stored. The nickname
			// and status load as empty strings.
			trackMePincode = TrackDatabaseHelper.getString("OnlineServices", "TrackMePincode", "0000");
			trackMeTimeLastUpload = TrackDatabaseHelper.getInt("OnlineServices", "TrackMeTimeLastUpload", 0);
			// The stored interval is read as it is; only setTrackMeUploadInterval applies the
			// 5..300 clamp.
			trackMeUploadInterval = TrackDatabaseHelper.getInt("OnlineServices", "TrackMeUploadInterval", 60);

			ttpExplorerId = TrackDatabaseHelper.getInt("OnlineServices", "TTPExplorerId", 0);
			ttpTrackySecret = TrackDatabaseHelper.getString("OnlineServices", "TTPTrackySecret", "");
			ttpConfigured = TrackDatabaseHelper.getBoolean("OnlineServices", "TTPconfigured", false);

			// The current tab index defaults to 0 and is saved by setCurrentTab.
			currentTab = TrackDatabaseHelper.getInt("Trip", "CurrentTab", 0);

			// All eight search providers are enabled by default until their setters switch them
			// off.
			googleAddress = TrackDatabaseHelper.getBoolean("Search", "GoogleAddress", true);
			googleBusiness = TrackDatabaseHelper.getBoolean("Search", "GoogleBusiness", true);
			gpsies = TrackDatabaseHelper.getBoolean("Search", "GPSies", true);
			panoramio = TrackDatabaseHelper.getBoolean("Search", "Panoramio", true);
			wikipedia = TrackDatabaseHelper.getBoolean("Search", "Wikipedia", true);
			yahooAddress = TrackDatabaseHelper.getBoolean("Search", "YahooAddress", true);
			yahooBusiness = TrackDatabaseHelper.getBoolean("Search", "YahooBusiness", true);
			geocaching = TrackDatabaseHelper.getBoolean("Search", "Geocaching", true);

			// The public downloads directory with a trailing '/' becomes the default for both
			// folder settings. A folder that was stored earlier takes precedence over it.
			String downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath() + "/";
			Log.d("MySettings", "downloadsFolder: " + downloadsFolder);

			importMapFolder = TrackDatabaseHelper.getString("Folder", "ImportMap", downloadsFolder);
			exportImportFolder = TrackDatabaseHelper.getString("Folder", "ExportImport", downloadsFolder);
			overwriteFiles = TrackDatabaseHelper.getBoolean("Folder", "OverwriteFiles", false);
			overwritePois = TrackDatabaseHelper.getBoolean("Folder", "OverwritePOIs", false);

			compassDirection = TrackDatabaseHelper.getBoolean("Compass", "Direction", true);
			satelliteStatus = TrackDatabaseHelper.getBoolean("Compass", "SatelliteStatus", true);
			rollPitch = TrackDatabaseHelper.getBoolean("Compass", "RollPitch", true);
			magneticSensorLeading = TrackDatabaseHelper.getBoolean("Compass", "MagneticSensorLeading", false);
			compassExtra = TrackDatabaseHelper.getBoolean("Compass", "Extra", false);
			// The key "DestressOrienationOnMove" is spelled differently from the field name, and
			// setDestressOrientationOnMove uses the same spelling. Both must stay identical.
			destressOrientationOnMove = TrackDatabaseHelper.getBoolean("Compass", "DestressOrienationOnMove", false);

			// The OAuth token and secret default to empty strings until setOauthToken and
			// setOauthTokenSecret save values.
			oauthToken = TrackDatabaseHelper.getString("OAuth", "Token", "");
			oauthTokenSecret = TrackDatabaseHelper.getString("OAuth", "TokenSecret", "");

			Log.d("MySettings", "done");
		}
	}

	public static void setListFilter(String listFilter) {
		Settings2.listFilter = listFilter;
		TrackDatabaseHelper.putString("List", "Filter", listFilter);
	}

	public static void setClickInfoType(ClickInfoType clickInfoType) {
		Settings2.clickInfoType = clickInfoType;
		TrackDatabaseHelper.putInt("Tracky", "ClickInfoType", clickInfoType.ordinal());
	}

	public static void setNavigationMode(NavigationMode navigationMode) {
		Settings2.navigationMode = navigationMode;
		TrackDatabaseHelper.putInt("View", "NavigationMode", navigationMode.ordinal());
	}

	public static void setScreenOrientationMode(ScreenOrientation screenOrientationMode) {
		Settings2.screenOrientationMode = screenOrientationMode;
		TrackDatabaseHelper.putInt("View", "ScreenOrientationMode", screenOrientationMode.ordinal());
	}

	public static void setPoiSortOrder(SortOrder poiSortOrder) {
		Settings2.poiSortOrder = poiSortOrder;
		TrackDatabaseHelper.putInt("SortOrder", "POIs", poiSortOrder.ordinal());
	}

	public static void setTrackalyzerStyle(TrackalyzerStyle trackalyzerStyle) {
		Settings2.trackalyzerStyle = trackalyzerStyle;
		TrackDatabaseHelper.putInt("Trackalyzer", "Style", trackalyzerStyle.ordinal());
	}

	/**
	 * Null until initialize has run, because it is only assigned there.
	 */
	public static DisplayMetrics getDisplayMetrics() {
		return displayMetrics;
	}

	/**
	 * Changes only the in-memory flag and writes nothing to the database. The next initialize on a
	 * fresh process sets it to true again.
	 */
	public static void setDefaultsLoaded(boolean defaultsLoaded) {
		Settings2.defaultsLoaded = defaultsLoaded;
	}

	/**
	 * The Context field doubles as the flag. It is only assigned in initialize and is never
	 * cleared here.
	 */
	public static boolean isInitialized() {
		return null != context;
	}

	public static boolean isCompassView() {
		return compassView;
	}

	public static boolean isUserDirection() {
		return userDirection;
	}

	public static boolean isScale() {
		return scale;
	}

	public static boolean isZoom() {
		return zoomEnabled;
	}

	public static boolean isNeverTurnOffBacklight() {
		return neverTurnOffBacklight;
	}

	public static boolean isQuitOnNavigate2() {
		return quitOnNavigate;
	}

	public static NavigationMode getNavigationMode() {
		return navigationMode;
	}

	public static ScreenOrientation getScreenOrientationMode() {
		return screenOrientationMode;
	}

	public static boolean isHideTitleBar() {
		return hideTitleBar;
	}

	public static boolean isSelectedTrackOnly() {
		return selectedTrackOnly;
	}

	/**
	 * Copies mapList into a new array, so callers can reorder or overwrite the result without
	 * changing the stored list.
	 */
	public static String[] getMapList() {
		List<String> list = new ArrayList<String>();
		list.addAll(mapList);
		String[] res = list.toArray(new String[list.size()]);
		return res;
	}

	public static int getOnlineMapId() {
		return onlineMapId;
	}

	/**
	 * Returns -1 while an online map is active. Otherwise it returns the position of
	 * offlineMapName in getMapNames(false), with index 0 as the fallback. Example: with maps
	 * [label, /m/a.map, /m/b.map] and "/M/B.MAP" stored, the case-insensitive match gives 2. A
	 * name that is no longer listed gives 0.
	 */
	public static int getOfflineMapIndex() {
		if (-1 != onlineMapId) {
			return -1;
		}

		int res = 0;

		// Calling getMapNames prunes and saves canvasMaps, so even this read can update the
		// database.
		String[] mapNames = getMapNames(false);
		int i = 0;
		for (i = 0; i < mapNames.length; i++) {
			String name = mapNames[i];
			if (name.equalsIgnoreCase(offlineMapName)) {
				break;
			}
		}
		// A loop that ends without a match leaves i equal to the array length. That case becomes
		// -1 and then falls back to res 0, the default-style label.
		if (i >= mapNames.length) {
			i = -1;
		}
		if (-1 != i) {
			res = i;
		}
		return res;
	}

	/**
	 * Combines the online id and the offline index into one renderer id. Example: an offline index
	 * of 0 gives 7, and an index of 2 gives 9, which lands in createMapRenderer's default branch.
	 */
	public static int getEffectiveMapId() {
		return (-1 == onlineMapId ? getOfflineMapIndex() + 7 : onlineMapId);
	}

	/**
	 * Builds a new renderer on each call from getEffectiveMapId. Ids 0 to 6 pick an online source,
	 * 7 picks the blank source for the default-style entry, and any other value picks the default
	 * branch's renderer.
	 */
	public static org.mapsforge.android.maps.r createMapRenderer() {
		org.mapsforge.android.maps.r res = null;
		switch (getEffectiveMapId()) {
		case 0:
			res = new BingAerialSource();
			break;
		case 1:
			res = new BingAerialLabelsSource();
			break;
		case 2:
			res = new BingRoadSource();
			break;
		case 3:
			res = new x();
			break;
		case 4:
			res = new z();
			break;
		case 5:
			res = new aa();
			break;
		case 6:
			res = new NlsTileSource();
			break;
		// Reached when the offline index is 0, meaning the default-style label is selected or the
		// stored offline name was not found.
		case 7:
			res = new BlankTileSource();
			break;
		// Covers every offline map at index 1 or above, and any online id outside 0 to 7.
		default:
			res = new org.mapsforge.android.maps.a();
			break;
		}
		return res;
	}

	public static String getOfflineMapName() {
		return offlineMapName;
	}

	public static boolean isTrackMeEnabled() {
		return trackMeEnabled;
	}

	public static boolean isTrackMeReset() {
		return trackMeReset;
	}

	public static String getTrackMeNickname() {
		return trackMeNickname;
	}

	public static String getTrackMeStatus() {
		return trackMeStatus;
	}

	public static String getTrackMePincode() {
		return trackMePincode;
	}

	public static int getTrackMeUploadInterval() {
		return trackMeUploadInterval;
	}

	public static int getTtpExplorerId() {
		return ttpExplorerId;
	}

	public static String getTtpTrackySecret() {
		return ttpTrackySecret;
	}

	public static boolean isTtpConfigured() {
		return ttpConfigured;
	}

	public static int getCurrentTab() {
		return currentTab;
	}

	public static boolean isTargetSetEnabled() {
		return targetSetEnabled;
	}

	public static String getTargetSetText() {
		return targetSetText;
	}

	public static boolean isTargetReachedEnabled() {
		return targetReachedEnabled;
	}

	public static String getTargetReachedText() {
		return targetReachedText;
	}

	public static boolean isOnTrackEnabled() {
		return onTrackEnabled;
	}

	public static String getOnTrackText() {
		return onTrackText;
	}

	public static boolean isOffTrackEnabled() {
		return offTrackEnabled;
	}

	public static String getOffTrackText() {
		return offTrackText;
	}

	public static boolean isStraightAheadEnabled() {
		return straightAheadEnabled;
	}

	public static String getStraightAheadText() {
		return straightAheadText;
	}

	public static boolean isTurnLeftEnabled() {
		return turnLeftEnabled;
	}

	public static String getTurnLeftText() {
		return turnLeftText;
	}

	public static boolean isTurnRightEnabled() {
		return turnRightEnabled;
	}

	public static String getTurnRightText() {
		return turnRightText;
	}

	public static boolean isMakeUTurnEnabled() {
		return makeUTurnEnabled;
	}

	public static String getMakeUTurnText() {
		return makeUTurnText;
	}

	public static int getSpeedIndex() {
		return speedIndex;
	}

	public static float getPaceDistance() {
		return paceDistance;
	}

	public static int getDistanceIndex() {
		return distanceIndex;
	}

	public static int getAltitudeIndex() {
		return altitudeIndex;
	}

	public static float getAltitudeOffset() {
		return altitudeOffset;
	}

	public static float getAzimuthOffset() {
		return azimuthOffset;
	}

	public static int getCoordinateIndex() {
		return coordinateIndex;
	}

	public static int getMapCacheSize() {
		return mapCacheSize;
	}

	public static boolean isMapCachePersistOnExit() {
		return mapCachePersistOnExit;
	}

	public static int getMapTextSize() {
		return mapTextSize;
	}

	/**
	 * Writes the same LanguageManager defaults that initialize uses for these keys, overwriting any
	 * user-edited texts.
	 */
	public static void resetTextDefaults() {
		// Each text goes through its regular setter, so both the static field and the stored
		// string are replaced.
		setGpsFixOkText(LanguageManager.getSpeechGpsFixOk());
		setGpsFixLostText(LanguageManager.getSpeechGpsFixLost());
		setRecordingTrackStartedText(LanguageManager.getSpeechRecordingStarted());
		setRecordingTrackStoppedText(LanguageManager.getSpeechRecordingStopped());
		setTargetSetText(LanguageManager.getSpeechTargetSet());
		setTargetReachedText(LanguageManager.getSpeechTargetReached());
		setOnTrackText(LanguageManager.getSpeechOnTrack());
		setOffTrackText(LanguageManager.getSpeechOffTrack());
		setStraightAheadText(LanguageManager.getSpeechStraightAhead());
		setTurnLeftText(LanguageManager.getSpeechTurnLeft());
		setTurnRightText(LanguageManager.getSpeechTurnRight());
		setMakeUTurnText(LanguageManager.getSpeechMakeUTurn());
	}

	public static void setDistance(float distance) {
		Settings2.distance = distance;
		TrackDatabaseHelper.putFloat("Analyzer", "Distance", distance);
	}

	public static void setCenterLatitudeE6(int centerLatitudeE6) {
		Settings2.centerLatitudeE6 = centerLatitudeE6;
		TrackDatabaseHelper.putInt("Tracky", "CenterLatitudeE6", centerLatitudeE6);
	}

	public static void setTimeStart(long timeStart) {
		Settings2.timeStart = timeStart;
		TrackDatabaseHelper.putLong("Analyzer", "TimeStart", timeStart);
	}

	public static void setGpsFixOkText(String gpsFixOkText) {
		Settings2.gpsFixOkText = gpsFixOkText;
		TrackDatabaseHelper.putString("Language", "GPSFixOkText", gpsFixOkText);
	}

	public static void setSearchSortOrder(SortOrder searchSortOrder) {
		Settings2.searchSortOrder = searchSortOrder;
		TrackDatabaseHelper.putInt("SortOrder", "Search", searchSortOrder.ordinal());
	}

	public static void setShowRate(boolean showRate) {
		Settings2.showRate = showRate;
		TrackDatabaseHelper.putBoolean("Tracky", "showRate2", showRate);
	}

	/**
	 * Derived from the package name in getEdition and never stored. getCurrentEdition can still
	 * override it through the stored user action or the purchase state.
	 */
	public static enum Edition {
		PRO, TRY, COMPASS, FIND
	}

	/**
	 * Uses the package-name edition only, ignoring userAction and purchase state. A package judged
	 * TRY by getCurrentEdition still counts as not-compass here.
	 */
	public static boolean isNotCompassEdition(Context context) {
		Edition edition = getEdition(context);
		return (Edition.COMPASS != edition);
	}

	public static boolean isGoogleAddress() {
		return googleAddress;
	}

	public static boolean isGoogleBusiness() {
		return googleBusiness;
	}

	public static boolean isGpsies() {
		return gpsies;
	}

	public static boolean isPanoramio() {
		return panoramio;
	}

	public static boolean isWikipedia() {
		return wikipedia;
	}

	public static boolean isYahooAddress() {
		return yahooAddress;
	}

	public static boolean isYahooBusiness() {
		return yahooBusiness;
	}

	public static boolean isGeocaching() {
		return geocaching;
	}

	public static String getImportMapFolder() {
		return importMapFolder;
	}

	public static String getExportImportFolder() {
		return exportImportFolder;
	}

	public static boolean isOverwriteFiles() {
		return overwriteFiles;
	}

	public static boolean isOverwritePois() {
		return overwritePois;
	}

	public static boolean isCompassDirection() {
		return compassDirection;
	}

	public static boolean isSatelliteStatus() {
		return satelliteStatus;
	}

	public static boolean isCompassExtra() {
		return compassExtra;
	}

	public static boolean isRollPitch() {
		return rollPitch;
	}

	public static boolean isMagneticSensorLeading() {
		return magneticSensorLeading;
	}

	public static boolean isDestressOrientationOnMove() {
		return destressOrientationOnMove;
	}

	public static String getOauthToken() {
		return oauthToken;
	}

	public static String getOauthTokenSecret() {
		return oauthTokenSecret;
	}

	public static boolean isIapDone() {
		return iapDone;
	}

	/**
	 * Gives 100 days from trialStartDate, counting whole elapsed days and never going below 0.
	 * Example: 30.5 days after the start, the elapsed count truncates to 30 and the method returns
	 * 70. After 100 or more days it returns 0.
	 */
	public static int getTrialDaysLeft() {
		long now = System.currentTimeMillis();
		// 1000*60*60*24 is 86,400,000, which fits in an int. The subtraction is a long, so the
		// division also runs in long before the cast to int.
		return Math.max(0, 100 - (int) ((now - trialStartDate) / (1000 * 60 * 60 * 24)));
	}

	/**
	 * True whenever the current edition is not TRY. For TRY it also needs the full-featured
	 * resource to be true and at least one trial day left. It reads the static context, so
	 * initialize must have run.
	 */
	public static boolean isTrialAllowed() {
		boolean during = (Edition.TRY != getCurrentEdition() || (isFullFeatured(context) && getTrialDaysLeft() > 0));
		return during;
	}

	public enum Store {
		GOOGLE, AMAZON, SAMSUNG
	}

	public enum BuildType {
		RELEASE, MOCKUP
	}

	/**
	 * Checks substrings of the package name in order, so a name that contains both markers gets
	 * the first matching store. Any other name gets the third constant.
	 */
	public static Store getStore(Context context) {
		String packageName = context.getPackageName();
		if (packageName.contains("amazon")) {
			return Store.AMAZON;
		} else if (packageName.contains("samsung")) {
			return Store.SAMSUNG;
		} else {
			return Store.GOOGLE;
		}
	}

	/**
	 * The constant returned regardless of package or settings.
	 */
	public static BuildType getBuildType() {
		return BuildType.RELEASE;
	}

	public static void setElevation(float elevation) {
		Settings2.elevation = elevation;
		TrackDatabaseHelper.putFloat("Analyzer", "Elevation", elevation);
	}

	public static void setCenterLongitudeE6(int centerLongitudeE6) {
		Settings2.centerLongitudeE6 = centerLongitudeE6;
		TrackDatabaseHelper.putInt("Tracky", "CenterLongitudeE6", centerLongitudeE6);
	}

	public static void setTimeEnd(long timeEnd) {
		Settings2.timeEnd = timeEnd;
		TrackDatabaseHelper.putLong("Analyzer", "TimeEnd", timeEnd);
	}

	public static void setGpsFixLostText(String gpsFixLostText) {
		Settings2.gpsFixLostText = gpsFixLostText;
		TrackDatabaseHelper.putString("Language", "GPSFixLostText", gpsFixLostText);
	}

	public static void setShowTtpPromo(boolean showTtpPromo) {
		Settings2.showTtpPromo = showTtpPromo;
		TrackDatabaseHelper.putBoolean("Tracky", "showTTPPromo", showTtpPromo);
	}

	private static DisplayMetrics displayMetrics;

	private static String uuid;
	/**
	 * Stored under the key "showRate2", with true as the default.
	 */
	private static boolean showRate;
	private static int usageCount;
	/**
	 * Set once by initialize and used by every helper that has no Context parameter, such as
	 * getCurrentEdition, getVersionName and isTrialAllowed.
	 */
	private static Context context;
	private static boolean showTtpPromo;

	/**
	 * Turns getStore's result into a display label. The switch covers all three Store constants
	 * and getStore never returns null, so the "?" fallback is not reached.
	 */
	public static String getMarketName(Context context) {
		String res = "?";
		Store store = getStore(context);
		switch (store) {
		case GOOGLE:
			res = "Google";
			break;
		case AMAZON:
			res = "Amazon";
			break;
		case SAMSUNG:
			res = "Samsung";
			break;
		}
		return res;
	}

	public static void setDecline(float decline) {
		Settings2.decline = decline;
		TrackDatabaseHelper.putFloat("Analyzer", "Decline", decline);
	}

	public static void setZoom(int zoom) {
		Settings2.zoom = zoom;
		TrackDatabaseHelper.putInt("Tracky", "Zoom", zoom);
	}

	public static void setTimeRunning(long timeRunning) {
		Settings2.timeRunning = timeRunning;
		TrackDatabaseHelper.putLong("Analyzer", "TimeRunning", timeRunning);
	}

	public static void setRecordingTrackStartedText(String recordingTrackStartedText) {
		Settings2.recordingTrackStartedText = recordingTrackStartedText;
		TrackDatabaseHelper.putString("Language", "RecordingTrackStartedText", recordingTrackStartedText);
	}

	public static void setListPois(boolean listPois) {
		Settings2.listPois = listPois;
		TrackDatabaseHelper.putBoolean("List", "POIs", listPois);
	}

	public static String getUuid() {
		return uuid;
	}

	/**
	 * The substring checks run in order: "pro", then "try", then "compass", and anything else is
	 * FIND. Example: "com.example.compass" gives COMPASS, but a name containing both "pro" and
	 * "compass" gives PRO.
	 */
	public static Edition getEdition(Context context) {
		String packageName = context.getPackageName();
		if (packageName.contains("pro")) {
			return Edition.PRO;
		} else if (packageName.contains("try")) {
			return Edition.TRY;
		} else if (packageName.contains("compass")) {
			return Edition.COMPASS;
		} else {
			return Edition.FIND;
		}
	}

	public static void setSpeedMin(float speedMin) {
		Settings2.speedMin = speedMin;
		TrackDatabaseHelper.putFloat("Analyzer", "SpeedMin", speedMin);
	}

	public static void setTextIndex(int textIndex) {
		Settings2.textIndex = textIndex;
		TrackDatabaseHelper.putInt("Language", "TextIndex", textIndex);
	}

	public static void setRecordingTrackStoppedText(String recordingTrackStoppedText) {
		Settings2.recordingTrackStoppedText = recordingTrackStoppedText;
		TrackDatabaseHelper.putString("Language", "RecordingTrackStoppedText", recordingTrackStoppedText);
	}

	public static void setListTracks(boolean listTracks) {
		Settings2.listTracks = listTracks;
		TrackDatabaseHelper.putBoolean("List", "Tracks", listTracks);
	}

	/**
	 * Decides which edition is active. When the isSamsungIapBuild resource is true, only the
	 * purchase flag counts. Otherwise the stored user action decides. userAction is null before
	 * initialize, and the switch would then throw, so this must run after loading.
	 */
	public static Edition getCurrentEdition() {
		Edition res;
		// Reads the resource through the static context, which is null before initialize.
		if (isSamsungIapBuild(context)) {
			boolean iapDone = isIapDone();
			if (iapDone) {
				res = Edition.PRO;
			} else {
				res = Edition.TRY;
			}
		} else {
			switch (userAction) {
			case PRO:
				res = getEdition(context);
				break;
			case TRY:
				res = Edition.TRY;
				break;
			case PRO_ABORT:
				res = Edition.TRY;
				break;
			case TRY_ABORT:
				res = Edition.TRY;
				break;
			case DONT_CARE:
				// DONT_CARE falls back to TRY while defaultsLoaded is false, for example after
				// setDefaultsLoaded(false). Once it is true, the package name decides.
				res = (defaultsLoaded ? getEdition(context) : Edition.TRY);
				break;
			default:
				res = Edition.TRY;
				break;
			}
		}
		return res;
	}

	public static void setSpeedMax(float speedMax) {
		Settings2.speedMax = speedMax;
		TrackDatabaseHelper.putFloat("Analyzer", "SpeedMax", speedMax);
	}

	public static void setSpeechIndex(int speechIndex) {
		Settings2.speechIndex = speechIndex;
		TrackDatabaseHelper.putInt("Language", "SpeechIndex", speechIndex);
	}

	public static void setTargetSetText(String targetSetText) {
		Settings2.targetSetText = targetSetText;
		TrackDatabaseHelper.putString("Language", "TargetSetText", targetSetText);
	}

	public static void setPowerSave(boolean powerSave) {
		Settings2.powerSave = powerSave;
		TrackDatabaseHelper.putBoolean("GPS", "configPowerSave3", powerSave);
	}

	/**
	 * Boolean.parseBoolean gives true only for the text "true", ignoring case. Any other resource
	 * value, including a missing or empty one, counts as false.
	 */
	public static boolean isSamsungIapBuild(Context context) {
		boolean tmp = Boolean.parseBoolean(context.getResources().getString(ResourceIds.StringRes.try_samsungiap));
		return tmp;
	}

	/**
	 * The result depends on getCurrentEdition, so it can differ from the package edition when the
	 * user action or purchase state forces TRY. The "unknown" fallback is only kept if the switch
	 * matches none of the four constants.
	 */
	public static String getAppName() {
		String appName = "unknown";
		switch (getCurrentEdition()) {
		case PRO:
			appName = "TrackyPro";
			break;
		case TRY:
			appName = "TrackyTry";
			break;
		case COMPASS:
			appName = "Compass";
			break;
		case FIND:
			appName = "Find!";
			break;
		}
		return appName;
	}

	public static void setAltitude(float altitude) {
		Settings2.altitude = altitude;
		TrackDatabaseHelper.putFloat("Analyzer", "Altitude", altitude);
	}

	public static void setSpeedIndex(int speedIndex) {
		Settings2.speedIndex = speedIndex;
		TrackDatabaseHelper.putInt("Unit", "SpeedIndex", speedIndex);
	}

	public static void setTargetReachedText(String targetReachedText) {
		Settings2.targetReachedText = targetReachedText;
		TrackDatabaseHelper.putString("Language", "TargetReachedText", targetReachedText);
	}

	public static void setAnalyzerInitialized(boolean analyzerInitialized) {
		Settings2.analyzerInitialized = analyzerInitialized;
		TrackDatabaseHelper.putBoolean("Analyzer", "Initialized", analyzerInitialized);
	}

	/**
	 * Read through Boolean.parseBoolean, so only "true" in any case enables it. isTrialAllowed
	 * uses it to decide whether a TRY edition may run during the trial days.
	 */
	public static boolean isFullFeatured(Context context) {
		boolean value = Boolean.parseBoolean(context.getResources().getString(ResourceIds.StringRes.try_fullfeatured));
		return value;
	}

	/**
	 * Returns "?" when the package manager cannot find this package. It uses the static context,
	 * so it needs initialize to have run.
	 */
	public static String getVersionName() {
		String versionName = "?";
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("MySettings", "Could not determine version");
		}
		return versionName;
	}

	public static void setAltitudeMin(float altitudeMin) {
		Settings2.altitudeMin = altitudeMin;
		TrackDatabaseHelper.putFloat("Analyzer", "AltitudeMin", altitudeMin);
	}

	public static void setDistanceIndex(int distanceIndex) {
		Settings2.distanceIndex = distanceIndex;
		TrackDatabaseHelper.putInt("Unit", "DistanceIndex", distanceIndex);
	}

	public static void setOnTrackText(String onTrackText) {
		Settings2.onTrackText = onTrackText;
		TrackDatabaseHelper.putString("Language", "OnTrackText", onTrackText);
	}

	public static void setDistanceBased(boolean distanceBased) {
		Settings2.distanceBased = distanceBased;
		TrackDatabaseHelper.putBoolean("Trackalyzer", "DistanceBased", distanceBased);
	}

	public static void setAltitudeMax(float altitudeMax) {
		Settings2.altitudeMax = altitudeMax;
		TrackDatabaseHelper.putFloat("Analyzer", "AltitudeMax", altitudeMax);
	}

	public static void setAltitudeIndex(int altitudeIndex) {
		Settings2.altitudeIndex = altitudeIndex;
		TrackDatabaseHelper.putInt("Unit", "AltitudeIndex", altitudeIndex);
	}

	public static void setOffTrackText(String offTrackText) {
		Settings2.offTrackText = offTrackText;
		TrackDatabaseHelper.putString("Language", "OffTrackText", offTrackText);
	}

	public static void setExcludeStops(boolean excludeStops) {
		Settings2.excludeStops = excludeStops;
		TrackDatabaseHelper.putBoolean("Trackalyzer", "ExcludeStops", excludeStops);
	}

	public static boolean isShowRate() {
		return showRate;
	}

	public static int getUsageCount() {
		return usageCount;
	}

	public static void setAltitudeAvg(float altitudeAvg) {
		Settings2.altitudeAvg = altitudeAvg;
		TrackDatabaseHelper.putFloat("Analyzer", "AltitudeAvg", altitudeAvg);
	}

	public static void setCoordinateIndex(int coordinateIndex) {
		Settings2.coordinateIndex = coordinateIndex;
		TrackDatabaseHelper.putInt("Unit", "CoordinateIndex2", coordinateIndex);
	}

	public static void setStraightAheadText(String straightAheadText) {
		Settings2.straightAheadText = straightAheadText;
		TrackDatabaseHelper.putString("Language", "StraightAheadText", straightAheadText);
	}

	public static void setEnableAudio(boolean enableAudio) {
		Settings2.enableAudio = enableAudio;
		TrackDatabaseHelper.putBoolean("Language", "EnableAudio", enableAudio);
	}

	public static void setSlopeMin(float slopeMin) {
		Settings2.slopeMin = slopeMin;
		TrackDatabaseHelper.putFloat("Analyzer", "SlopeMin", slopeMin);
	}

	public static void setMapCacheSize(int mapCacheSize) {
		Settings2.mapCacheSize = mapCacheSize;
		TrackDatabaseHelper.putInt("View", "MapCacheSize", mapCacheSize);
	}

	public static void setTurnLeftText(String turnLeftText) {
		Settings2.turnLeftText = turnLeftText;
		TrackDatabaseHelper.putString("Language", "TurnLeftText", turnLeftText);
	}

	public static void setGpsFixOkEnabled(boolean gpsFixOkEnabled) {
		Settings2.gpsFixOkEnabled = gpsFixOkEnabled;
		TrackDatabaseHelper.putBoolean("Language", "GPSFixOkEnabled2", gpsFixOkEnabled);
	}

	public static boolean isShowTtpPromo() {
		return showTtpPromo;
	}

	public static int getCenterLatitudeE6() {
		return centerLatitudeE6;
	}

	public static void setSlopeMax(float slopeMax) {
		Settings2.slopeMax = slopeMax;
		TrackDatabaseHelper.putFloat("Analyzer", "SlopeMax", slopeMax);
	}

	public static void setMapTextSize(int mapTextSize) {
		Settings2.mapTextSize = mapTextSize;
		TrackDatabaseHelper.putInt("View", "MapTextSize", mapTextSize);
	}

	public static void setTurnRightText(String turnRightText) {
		Settings2.turnRightText = turnRightText;
		TrackDatabaseHelper.putString("Language", "TurnRightText", turnRightText);
	}

	public static void setGpsFixLostEnabled(boolean gpsFixLostEnabled) {
		Settings2.gpsFixLostEnabled = gpsFixLostEnabled;
		TrackDatabaseHelper.putBoolean("Language", "GPSFixLostEnabled2", gpsFixLostEnabled);
	}

	public static int getCenterLongitudeE6() {
		return centerLongitudeE6;
	}

	public static void setPaceDistance(float paceDistance) {
		Settings2.paceDistance = paceDistance;
		TrackDatabaseHelper.putFloat("Unit", "PaceDistance", paceDistance);
	}

	public static void setOnlineMapId(int onlineMapId) {
		Settings2.onlineMapId = onlineMapId;
		// Switching to an online id leaves offlineMapName stored. getOfflineMapIndex then returns
		// -1, and the old offline choice comes back if setOfflineMapName or selectMapByIndex is
		// used again.
		TrackDatabaseHelper.putInt("View", "OnlineMapId3", Settings2.onlineMapId);
	}

	public static void setMakeUTurnText(String makeUTurnText) {
		Settings2.makeUTurnText = makeUTurnText;
		TrackDatabaseHelper.putString("Language", "MakeUTurnText", makeUTurnText);
	}

	public static void setRecordingTrackStartedEnabled(boolean recordingTrackStartedEnabled) {
		Settings2.recordingTrackStartedEnabled = recordingTrackStartedEnabled;
		TrackDatabaseHelper.putBoolean("Language", "RecordingTrackStartedEnabled", recordingTrackStartedEnabled);
	}

	public static int getZoom() {
		return zoom;
	}

	public static void setAltitudeOffset(float altitudeOffset) {
		Settings2.altitudeOffset = altitudeOffset;
		TrackDatabaseHelper.putFloat("Unit", "AltitudeOffset", altitudeOffset);
	}

	/**
	 * The index counts from getMapNames(false), so 0 is the default-style label and 1 onward are
	 * real files in sorted order. An index outside that range throws
	 * ArrayIndexOutOfBoundsException before anything is saved.
	 */
	public static void selectMapByIndex(int mapIndex) {
		// Choosing index 0 saves the label itself as the offline name. updateCanvasMaps then drops
		// it because no such file exists, and getOfflineMapIndex finds it at 0 again through the
		// label entry.
		String mapName = Settings2.getMapNames(false)[mapIndex];
		Settings2.setOfflineMapName(mapName);
	}

	public static void setOfflineMapName(String offlineMapName) {
		// A null name is ignored completely, leaving the map list, the selected name and the
		// online id unchanged.
		if (null != offlineMapName) {
			// The name is appended to the map list before the '#' check. A string with '#'
			// therefore adds each piece as a separate candidate, but it never becomes the
			// selection.
			updateCanvasMaps(offlineMapName);
			if (!offlineMapName.contains("#")) {
				Settings2.offlineMapName = offlineMapName;
				TrackDatabaseHelper.putString("View", "OfflineMapName", offlineMapName);
				// Selecting an offline map always switches to offline mode (-1) and saves it. The
				// name is saved even if the file check in updateCanvasMaps left it out of the
				// list.
				Settings2.onlineMapId = -1;
				TrackDatabaseHelper.putInt("View", "OnlineMapId3", onlineMapId);
			}
		}
	}

	public static void setRecordingTrackStoppedEnabled(boolean recordingTrackStoppedEnabled) {
		Settings2.recordingTrackStoppedEnabled = recordingTrackStoppedEnabled;
		TrackDatabaseHelper.putBoolean("Language", "RecordingTrackStoppedEnabled", recordingTrackStoppedEnabled);
	}

	public static ClickInfoType getClickInfoType() {
		return clickInfoType;
	}

	public static void setAzimuthOffset(float azimuthOffset) {
		Settings2.azimuthOffset = azimuthOffset;
		TrackDatabaseHelper.putFloat("Unit", "AzimuthOffset", azimuthOffset);
	}

	public static void setTrackMeTimeLastUpload(int trackMeTimeLastUpload) {
		Settings2.trackMeTimeLastUpload = trackMeTimeLastUpload;
		TrackDatabaseHelper.putInt("OnlineServices", "TrackMeTimeLastUpload", trackMeTimeLastUpload);
	}

	public static void setTrackMeNickname(String trackMeNickname) {
		Settings2.trackMeNickname = trackMeNickname;
		TrackDatabaseHelper.putString("OnlineServices", "TrackMeNickname", trackMeNickname);
	}

	public static void setTargetSetEnabled(boolean targetSetEnabled) {
		Settings2.targetSetEnabled = targetSetEnabled;
		TrackDatabaseHelper.putBoolean("Language", "TargetSetEnabled", targetSetEnabled);
	}

	public static SortOrder getPoiSortOrder() {
		return poiSortOrder;
	}

	/**
	 * Clamps the interval to 5..300 before saving. Example: 2 becomes 5, 1000 becomes 300, and 60
	 * stays 60.
	 */
	public static void setTrackMeUploadInterval(int trackMeUploadInterval) {
		trackMeUploadInterval = Math.max(5, trackMeUploadInterval);
		trackMeUploadInterval = Math.min(5 * 60, trackMeUploadInterval);
		Settings2.trackMeUploadInterval = trackMeUploadInterval;
		TrackDatabaseHelper.putInt("OnlineServices", "TrackMeUploadInterval", trackMeUploadInterval);
	}

	public static void setTrackMeStatus(String trackMeStatus) {
		Settings2.trackMeStatus = trackMeStatus;
		TrackDatabaseHelper.putString("OnlineServices", "TrackMeStatus", trackMeStatus);
	}

	public static void setTargetReachedEnabled(boolean targetReachedEnabled) {
		Settings2.targetReachedEnabled = targetReachedEnabled;
		TrackDatabaseHelper.putBoolean("Language", "TargetReachedEnabled", targetReachedEnabled);
	}

	public static SortOrder getSearchSortOrder() {
		return searchSortOrder;
	}

	public static void setTtpExplorerId(int ttpExplorerId) {
		Settings2.ttpExplorerId = ttpExplorerId;
		TrackDatabaseHelper.putInt("OnlineServices", "TTPExplorerId", ttpExplorerId);
	}

	public static void setTrackMePincode(String trackMePincode) {
		Settings2.trackMePincode = trackMePincode;
		TrackDatabaseHelper.putString("OnlineServices", "TrackMePincode", trackMePincode);
	}

	public static void setOnTrackEnabled(boolean onTrackEnabled) {
		Settings2.onTrackEnabled = onTrackEnabled;
		TrackDatabaseHelper.putBoolean("Language", "OnTrackEnabled", onTrackEnabled);
	}

	public static String getListFilter() {
		return listFilter;
	}

	public static void setCurrentTab(int currentTab) {
		Settings2.currentTab = currentTab;
		TrackDatabaseHelper.putInt("Trip", "CurrentTab", currentTab);
	}

	public static void setTtpTrackySecret(String ttpTrackySecret) {
		Settings2.ttpTrackySecret = ttpTrackySecret;
		TrackDatabaseHelper.putString("OnlineServices", "TTPTrackySecret", ttpTrackySecret);
	}

	public static void setOffTrackEnabled(boolean offTrackEnabled) {
		Settings2.offTrackEnabled = offTrackEnabled;
		TrackDatabaseHelper.putBoolean("Language", "OffTrackEnabled", offTrackEnabled);
	}

	public static void setImportMapFolder(String importMapFolder) {
		Settings2.importMapFolder = importMapFolder;
		TrackDatabaseHelper.putString("Folder", "ImportMap", importMapFolder);
	}

	public static void setStraightAheadEnabled(boolean straightAheadEnabled) {
		Settings2.straightAheadEnabled = straightAheadEnabled;
		TrackDatabaseHelper.putBoolean("Language", "StraightAheadEnabled", straightAheadEnabled);
	}

	public static boolean isListPois() {
		return listPois;
	}

	public static void setExportImportFolder(String exportImportFolder) {
		Settings2.exportImportFolder = exportImportFolder;
		TrackDatabaseHelper.putString("Folder", "ExportImport", exportImportFolder);
	}

	public static void setTurnLeftEnabled(boolean turnLeftEnabled) {
		Settings2.turnLeftEnabled = turnLeftEnabled;
		TrackDatabaseHelper.putBoolean("Language", "TurnLeftEnabled", turnLeftEnabled);
	}

	public static boolean isListTracks() {
		return listTracks;
	}

	public static void setOauthToken(String oauthToken) {
		Settings2.oauthToken = oauthToken;
		TrackDatabaseHelper.putString("OAuth", "Token", oauthToken);
	}

	public static void setTurnRightEnabled(boolean turnRightEnabled) {
		Settings2.turnRightEnabled = turnRightEnabled;
		TrackDatabaseHelper.putBoolean("Language", "TurnRightEnabled", turnRightEnabled);
	}

	public static boolean isPowerSave() {
		return powerSave;
	}

	public static long getMaxTime() {
		return maxTime;
	}

	public static void setOauthTokenSecret(String oauthTokenSecret) {
		Settings2.oauthTokenSecret = oauthTokenSecret;
		TrackDatabaseHelper.putString("OAuth", "TokenSecret", oauthTokenSecret);
	}

	public static void setMakeUTurnEnabled(boolean makeUTurnEnabled) {
		Settings2.makeUTurnEnabled = makeUTurnEnabled;
		TrackDatabaseHelper.putBoolean("Language", "MakeUTurnEnabled", makeUTurnEnabled);
	}

	public static float getMaxDistance() {
		return maxDistance;
	}

	/**
	 * Optionally appends one path, then rebuilds canvasMaps keeping only the first path for each
	 * file name whose file exists, and saves the result. canvasMaps must be non-null, so this
	 * needs initialize to have run.
	 */
	public static void updateCanvasMaps(String offlineMapName) {
		// add map
		if (null != offlineMapName) {
			// The separator is only added when the list is not empty, so a first map does not get
			// an extra '#' from this step.
			if (0 < canvasMaps.length()) {
				canvasMaps += "#";
			}
			canvasMaps += offlineMapName;
		}

		// remove duplicates and non existing files
		List<String> names = Arrays.asList(canvasMaps.split("#"));
		canvasMaps = "";
		List<String> dummy = new ArrayList<String>();
		for (String name : names) {
			File file = new File(name);
			String fileName = file.getName();
			// Duplicates are detected by file name, not by full path. Example: with "/m/a.map"
			// already kept, a later "/n/a.map" is skipped even though it is a different file.
			if (dummy.contains(fileName)) {
				continue;
			}
			// Each entry is checked with File.exists on every call, so maps deleted or moved since
			// the last call disappear from the list and from storage.
			if (file.exists() == false) {
				continue;
			}

			dummy.add(fileName);
			// names always has at least one element here, so '#' is added before every kept path.
			// The stored string therefore starts with '#', and getMapNames skips the resulting
			// empty piece.
			if (0 < names.size()) {
				canvasMaps += "#";
			}
			canvasMaps += name;
		}

		// update persistent DB
		TrackDatabaseHelper.putString("View", "CanvasMaps", canvasMaps);
	}

	public static void setMapCachePersistOnExit(boolean mapCachePersistOnExit) {
		Settings2.mapCachePersistOnExit = mapCachePersistOnExit;
		TrackDatabaseHelper.putBoolean("View", "MapCachePersistOnExit", mapCachePersistOnExit);
	}

	public static void setCompassView(boolean compassView) {
		Settings2.compassView = compassView;
		TrackDatabaseHelper.putBoolean("View", "Compass", compassView);
	}

	public static boolean isAnalyzerInitialized() {
		return analyzerInitialized;
	}

	public static long getTimeStart() {
		return timeStart;
	}

	public static void setUserDirection(boolean userDirection) {
		Settings2.userDirection = userDirection;
		TrackDatabaseHelper.putBoolean("View", "UserDirection", userDirection);
	}

	public static long getTimeEnd() {
		return timeEnd;
	}

	public static void setScale(boolean scale) {
		Settings2.scale = scale;
		TrackDatabaseHelper.putBoolean("View", "Scale", scale);
	}
}
