/*
 * Holds the app's user settings as static fields that init loads once from TrackyDatabase, each
 * under a section name and key, with a hard-coded default when the key is absent. Each getter
 * returns the cached field, and each setter updates the field and then writes the same section and
 * key back, so init and the setter for one setting must use identical keys. Enum settings are
 * stored as ordinals and restored through values()[ordinal]. Beyond storage, the class derives the
 * effective license from the stored user action and the package name. It also turns the selected
 * online map id, or the '#'-separated list of offline map files, into a mapsforge MapGenerator.
 * Before init runs, getters return Java field defaults (null, 0, false).
 */
package obbenex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.mapsforge.android.maps.CanvasRenderer;
import org.mapsforge.android.maps.MapGenerator;
import org.mapsforge.android.maps.MapnikTileDownload;
import org.mapsforge.android.maps.OpenCycleMapTileDownload;
import org.mapsforge.android.maps.OsmarenderTileDownload;

import obbenex.com.TrackyDatabase;
import obbenex.maps.BingHybridMapsTileDownload;
import obbenex.maps.BingRoadMapsTileDownload;
import obbenex.maps.BingRoadMapsWithOrdnanceSurveyTileDownload;
import obbenex.maps.BingSatelliteMapsTileDownload;
import obbenex.maps.EmptyMapTileDownload;
import obbenex.maps.HistoricGreatBritainMapsTileDownload;
import obbenex.maps.MapQuestRoadMapsTileDownload;

/**
 * 
 * Defines all user settings. Interface to all global settings.
 * any setX writes to the DB
 *
 */
public class MySettings {
	
	/**
	 * GetRunMode returns RELEASE unconditionally, so no code in this class yields MOCKUP.
	 */
	public static enum RunMode {
		RELEASE, MOCKUP
	}

	///////////////////////////////////////////////////////////////
	public static enum ActionType {
		/**
		 * Stored by ordinal under "Tracky"/"UserAction2" and restored with values()[ordinal], so
		 * the constant order must stay fixed. GetLicenseType turns each constant into a license
		 * type.
		 */
		PRO, TRY, PRO_ABORT, TRY_ABORT, DONT_CARE
	}

	/**
	 * Public mutable flag that init neither loads nor persists; it keeps its initializer value
	 * unless other code assigns it.
	 */
	public static boolean AskUserToRateApp = false;

	/**
	 * Like AskUserToRateApp, this is process-local only and is never written to TrackyDatabase.
	 */
	public static boolean LogBackgroundProcesses = false;

	/**
	 * Loaded from "Tracky"/"showRate2", defaulting to true when the key is missing.
	 */
	private static boolean m_showRate;

	/**
	 * Only SetUsageCount changes this; nothing here increments it automatically.
	 */
	private static int m_usageCount;

	/**
	 * Loaded from section "OAuth" with an empty-string default and handed to TrackyDatabase
	 * exactly as passed to the setter.
	 */
	private static String m_OAuthToken;

	private static String m_OAuthTokenSecret;

	// user action
	private static ActionType m_userAction;

	/**
	 * The first context passed to init; a non-null value marks the class as initialized and is
	 * later read by GetLicenseType and GetVersion.
	 */
	private static Context m_context;

	/**
	 * Captured once in init from that context's resources; this class never refreshes it
	 * afterwards.
	 */
	private static DisplayMetrics m_dm;

	/**
	 * Device-local identifier, created randomly on the first init and reused after that.
	 */
	private static String m_UUID;

	/**
	 * Consulted only for the DONT_CARE user action; init sets it to true and SetLicenseOk changes
	 * it in memory only.
	 */
	private static boolean m_licenseOk;

	/**
	 * Becomes true on the first init call and stays true, because nothing here clears m_context.
	 */
	public static boolean initialized() {
		return m_context != null;
	}

	/**
	 * Runs its body only on the first call; later calls, even with a different context, return
	 * without effect because m_context is already set. Steps depend on order: the context comes
	 * first, then identity and license state, then the settings sections.
	 */
	public static void init(Context aContext) {

		if (m_context == null) {
			// Assigned before anything else because the log lines below call GetVersion and
			// GetLicenseName, and both read m_context.
			m_context = aContext;

			Log.d("MySettings", "initializing");

			// remember language and country settings
			Locale currentLocale = Locale.getDefault();
			// Language and country are read before Locale.setDefault replaces the default. The
			// language later picks the text language index, and the country picks the unit
			// defaults.
			String anyLanguage = currentLocale.getLanguage();
			String anyCountry = currentLocale.getCountry();

			// let's use en_US as default local until we have our own text resources
			Locale.setDefault(Locale.US);

			// generate & store uuid, create if not
			m_UUID = TrackyDatabase.getString("Tracky", "UUID", UUID.randomUUID().toString());
			// On a first run, getString returns the freshly generated UUID as its default, and
			// writing it back makes it stable for later runs. On later runs the stored value is
			// read and simply rewritten. A random UUID is still generated on every init even when
			// it is discarded.
			TrackyDatabase.putString("Tracky", "UUID", m_UUID);

			// retrieve screen metrics, device dependent
			m_dm = aContext.getResources().getDisplayMetrics();

			// Set before any license query, so DONT_CARE resolves through the package name unless
			// SetLicenseOk(false) is called later.
			m_licenseOk = true;

			// The stored ordinal indexes ActionType.values(). A fresh install gets PRO (ordinal
			// 0). This must run before the log line that calls GetLicenseName, which switches on
			// m_userAction.
			m_userAction = ActionType.values()[TrackyDatabase.getInt("Tracky", "UserAction2", ActionType.PRO.ordinal())];
			m_showRate = TrackyDatabase.getBoolean("Tracky", "showRate2", true);
			m_usageCount = TrackyDatabase.getInt("Tracky", "usageCount", 0);

			Log.v("MySettings", String.format("package: %s", aContext.getPackageName()));
			Log.v("MySettings", String.format("market : %s", MySettings.getMarketName(aContext)));
			// GetLicenseName goes through GetLicenseType and may call
			// GetLicenseTypeBasedOnPackageName(m_context), so m_userAction, m_licenseOk and
			// m_context must already be set here.
			Log.v("MySettings", String.format("version: %s %s", MySettings.GetLicenseName(), MySettings.GetVersion()));
			Log.v("MySettings", String.format("UUID   : %s", MySettings.GetUUID()));
			Log.v("MySettings", String.format("action : %s", m_userAction.toString()));

			// Coordinates are ints scaled by 1E6; for example, 52.5 degrees is stored as 52500000.
			// A fresh install centres on 0,0 at zoom 12.
			m_TrackyCenterLatitudeE6 = TrackyDatabase.getInt("Tracky", "CenterLatitudeE6", 0);
			m_TrackyCenterLongitudeE6 = TrackyDatabase.getInt("Tracky", "CenterLongitudeE6", 0);
			m_TrackyZoom = TrackyDatabase.getInt("Tracky", "Zoom", 12);
			// Restored by ordinal with Coordinates as the default, so the ClickInfoType constant
			// order must stay fixed.
			m_TrackyClickInfoType = ClickInfoType.values()[TrackyDatabase.getInt("Tracky", "ClickInfoType", ClickInfoType.Coordinates.ordinal())];

			// POI lists default to DATE order and search results to DISTANCE order; both are
			// stored as SortOrderType ordinals in section "SortOrder".
			m_SortOrderPOIs = SortOrderType.values()[TrackyDatabase.getInt("SortOrder", "POIs", SortOrderType.DATE.ordinal())];
			m_SortOrderSearch = SortOrderType.values()[TrackyDatabase.getInt("SortOrder", "Search", SortOrderType.DISTANCE.ordinal())];

			// A fresh install starts with an empty filter and shows both POIs and tracks.
			m_ListFilter = TrackyDatabase.getString("List", "Filter", "");
			m_ListPOIs = TrackyDatabase.getBoolean("List", "POIs", true);
			m_ListTracks = TrackyDatabase.getBoolean("List", "Tracks", true);

			m_GPSconfigPowerSave = TrackyDatabase.getBoolean("GPS", "configPowerSave", false);
			// Defaults are a 10000 ms measurement interval and a distance setting of 10.0.
			m_GPSconfigMaxTime = TrackyDatabase.getLong("GPS", "configMaxTime", 10000);
			m_GPSconfigMaxDistance = TrackyDatabase.getFloat("GPS", "configMaxDistance", 10.0f);

			// Every analyzer value defaults to false or zero and otherwise reloads whatever its
			// setter last stored.
			m_AnalyzerInitialized = TrackyDatabase.getBoolean("Analyzer", "Initialized", false);
			m_AnalyzerTimeStart = TrackyDatabase.getLong("Analyzer", "TimeStart", 0);
			m_AnalyzerTimeEnd = TrackyDatabase.getLong("Analyzer", "TimeEnd", 0);
			m_AnalyzerTimeRunning = TrackyDatabase.getLong("Analyzer", "TimeRunning", 0);
			m_AnalyzerDistance = TrackyDatabase.getFloat("Analyzer", "Distance", 0.0f);
			m_AnalyzerElevation = TrackyDatabase.getFloat("Analyzer", "Elevation", 0.0f);
			m_AnalyzerDecline = TrackyDatabase.getFloat("Analyzer", "Decline", 0.0f);
			m_AnalyzerSpeedMin = TrackyDatabase.getFloat("Analyzer", "SpeedMin", 0.0f);
			m_AnalyzerSpeedMax = TrackyDatabase.getFloat("Analyzer", "SpeedMax", 0.0f);
			m_AnalyzerAltitude = TrackyDatabase.getFloat("Analyzer", "Altitude", 0.0f);
			m_AnalyzerAltitudeMin = TrackyDatabase.getFloat("Analyzer", "AltitudeMin", 0.0f);
			m_AnalyzerAltitudeMax = TrackyDatabase.getFloat("Analyzer", "AltitudeMax", 0.0f);
			m_AnalyzerAltitudeAvg = TrackyDatabase.getFloat("Analyzer", "AltitudeAvg", 0.0f);
			m_AnalyzerSlopeMin = TrackyDatabase.getFloat("Analyzer", "SlopeMin", 0.0f);
			m_AnalyzerSlopeMax = TrackyDatabase.getFloat("Analyzer", "SlopeMax", 0.0f);

			// Restored by ordinal with ALTITUDE_PLUS_MIN as the default, so the TrackStyleType
			// order must stay fixed.
			m_TrackalyzerStyle = TrackStyleType.values()[TrackyDatabase.getInt("Trackalyzer", "Style", TrackStyleType.ALTITUDE_PLUS_MIN.ordinal())];
			m_TrackalyzerDistanceBased = TrackyDatabase.getBoolean("Trackalyzer", "DistanceBased", false);
			m_TrackalyzerExcludeStops = TrackyDatabase.getBoolean("Trackalyzer", "ExcludeStops", false);

			// load language settings
			{
				// -1 means no index has been stored yet; any stored index is used as is, and no
				// system-language lookup happens.
				m_LanguageTextIndex = TrackyDatabase.getInt("Language", "TextIndex", -1);

				// try language derived from system settings
				if (-1 == m_LanguageTextIndex) {
					// The system language is compared to each code case-insensitively and the
					// first match wins; for example, if the code at position 2 matches, the index
					// becomes 2.
					String[] textCodes = LanguageManager.GetTextLanguageCodes();
					for (int i = 0; i < textCodes.length; i++) {
						if (textCodes[i].equalsIgnoreCase(anyLanguage)) {
							m_LanguageTextIndex = i;
							break;
						}
					}
					// fall back to default language index
					if (-1 == m_LanguageTextIndex) {
						// Used only when the system language is not among the text language codes;
						// the fixed index 5 is taken as is.
						m_LanguageTextIndex = 5;
					}
				}

				// Unlike the text index, the speech index is never derived from the system
				// language; it falls back directly to 5.
				m_LanguageSpeechIndex = TrackyDatabase.getInt("Language", "SpeechIndex", 5);
				m_LanguageEnableAudio = TrackyDatabase.getBoolean("Language", "EnableAudio", true);
				// The GPS-fix-ok and GPS-fix-lost announcements start disabled; the other ten
				// announcement flags start enabled.
				m_viewLanguageSpeechGPSFixOkEnabled = TrackyDatabase.getBoolean("Language", "GPSFixOkEnabled", false);
				m_viewLanguageSpeechGPSFixLostEnabled = TrackyDatabase.getBoolean("Language", "GPSFixLostEnabled", false);
				m_viewLanguageSpeechRecordingTrackEnabled = TrackyDatabase.getBoolean("Language", "RecordingTrackEnabled", true);
				m_viewLanguageSpeechRecordingTrackPausedEnabled = TrackyDatabase.getBoolean("Language", "RecordingTrackPausedEnabled", true);
				m_viewLanguageSpeechTargetSetEnabled = TrackyDatabase.getBoolean("Language", "TargetSetEnabled", true);
				m_viewLanguageSpeechTargetReachedEnabled = TrackyDatabase.getBoolean("Language", "TargetReachedEnabled", true);
				m_viewLanguageSpeechOnTrackEnabled = TrackyDatabase.getBoolean("Language", "OnTrackEnabled", true);
				m_viewLanguageSpeechOffTrackEnabled = TrackyDatabase.getBoolean("Language", "OffTrackEnabled", true);
				m_viewLanguageSpeechStraightAheadEnabled = TrackyDatabase.getBoolean("Language", "StraightAheadEnabled", true);
				m_viewLanguageSpeechTurnLeftEnabled = TrackyDatabase.getBoolean("Language", "TurnLeftEnabled", true);
				m_viewLanguageSpeechTurnRightEnabled = TrackyDatabase.getBoolean("Language", "TurnRightEnabled", true);
				m_viewLanguageSpeechMakeUTurnEnabled = TrackyDatabase.getBoolean("Language", "MakeUTurnEnabled", true);

				// initialize language manager before reading speech defaults
				LanguageManager.init();

				// The LanguageManager default is evaluated eagerly as an argument even when a
				// stored text exists. Once a custom text is stored, later language changes do not
				// replace it; only resetConfigurableSpeeches does.
				m_viewLanguageSpeechGPSFixOkText = TrackyDatabase.getString("Language", "GPSFixOkText", LanguageManager.GetSpeechGPSFixOk());
				m_viewLanguageSpeechGPSFixLostText = TrackyDatabase.getString("Language", "GPSFixLostText", LanguageManager.GetSpeechGPSFixLost());
				m_viewLanguageSpeechRecordingTrackText = TrackyDatabase.getString("Language", "RecordingTrackText", LanguageManager.GetSpeechRecordingTrack());
				m_viewLanguageSpeechRecordingTrackPausedText = TrackyDatabase.getString("Language", "RecordingTrackPausedText", LanguageManager.GetSpeechRecordingTrackPaused());
				m_viewLanguageSpeechTargetSetText = TrackyDatabase.getString("Language", "TargetSetText", LanguageManager.GetSpeechTargetSet());
				m_viewLanguageSpeechTargetReachedText = TrackyDatabase.getString("Language", "TargetReachedText", LanguageManager.GetSpeechTargetReached());
				m_viewLanguageSpeechOnTrackText = TrackyDatabase.getString("Language", "OnTrackText", LanguageManager.GetSpeechOnTrack());
				m_viewLanguageSpeechOffTrackText = TrackyDatabase.getString("Language", "OffTrackText", LanguageManager.GetSpeechOffTrack());
				m_viewLanguageSpeechStraightAheadText = TrackyDatabase.getString("Language", "StraightAheadText", LanguageManager.GetSpeechStraightAhead());
				m_viewLanguageSpeechTurnLeftText = TrackyDatabase.getString("Language", "TurnLeftText", LanguageManager.GetSpeechTurnLeft());
				m_viewLanguageSpeechTurnRightText = TrackyDatabase.getString("Language", "TurnRightText", LanguageManager.GetSpeechTurnRight());
				m_viewLanguageSpeechMakeUTurnText = TrackyDatabase.getString("Language", "MakeUTurnText", LanguageManager.GetSpeechMakeUTurn());
			}

			// load unit default settings according to locale
			{

				// defaults for all other countries
				int setDefaultUnitSpeedIndex = 2;
				// Pace distance is 1000.0 in every branch, so the country only changes the speed,
				// distance and altitude unit indices.
				float setDefaultUnitPaceDistance = 1000.0f;
				int setDefaultUnitDistanceIndex = 0;
				int setDefaultUnitAltitudeIndex = 14;

				// country specific defaults
				if (anyCountry.equalsIgnoreCase("UK") || anyCountry.equalsIgnoreCase("GB")) {
					// Both the "UK" and "GB" codes select this branch, and the country is compared
					// case-insensitively.
					setDefaultUnitSpeedIndex = 1;
					setDefaultUnitPaceDistance = 1000.0f;
					setDefaultUnitDistanceIndex = 1;
					setDefaultUnitAltitudeIndex = 6;
				} else if (anyCountry.equalsIgnoreCase("US")) {
					// US shares the speed and altitude defaults with Great Britain but uses
					// distance index 2 instead of 1.
					setDefaultUnitSpeedIndex = 1;
					setDefaultUnitPaceDistance = 1000.0f;
					setDefaultUnitDistanceIndex = 2;
					setDefaultUnitAltitudeIndex = 6;
				}

				// A stored unit always wins, so locale-based defaults apply only to keys never
				// written before; changing the device country later does not change saved units.
				m_UnitSpeedIndex = TrackyDatabase.getInt("Unit", "SpeedIndex", setDefaultUnitSpeedIndex);
				m_UnitPaceDistance = TrackyDatabase.getFloat("Unit", "PaceDistance", setDefaultUnitPaceDistance);
				m_UnitDistanceIndex = TrackyDatabase.getInt("Unit", "DistanceIndex", setDefaultUnitDistanceIndex);
				m_UnitAltitudeIndex = TrackyDatabase.getInt("Unit", "AltitudeIndex", setDefaultUnitAltitudeIndex);
				// The altitude offset defaults to 0.0 regardless of country.
				m_UnitAltitudeOffset = TrackyDatabase.getFloat("Unit", "AltitudeOffset", 0.0f);

				// Read from key "CoordinateIndex2", the same key SetUnitCoordinateIndex writes,
				// with default index 2.
				m_UnitCoordinateIndex = TrackyDatabase.getInt("Unit", "CoordinateIndex2", 2);
			}

			// load view settings
			{
				// A fresh install gets a map cache size of 100, and the cache is kept on exit.
				m_MapCacheSize = TrackyDatabase.getInt("View", "MapCacheSize", 100);
				m_MapCachePersistOnExit = TrackyDatabase.getBoolean("View", "MapCachePersistOnExit", true);
				m_ViewCompass = TrackyDatabase.getBoolean("View", "Compass", true);
				m_ViewUserDirection = TrackyDatabase.getBoolean("View", "UserDirection", true);
				m_ViewScale = TrackyDatabase.getBoolean("View", "Scale", true);
				m_ViewZoom = TrackyDatabase.getBoolean("View", "Zoom", true);
				m_ViewMenu = TrackyDatabase.getBoolean("View", "Menu", true);
				m_ViewNeverTurnOffBacklight = TrackyDatabase.getBoolean("View", "NeverTurnOffBacklight", true);
				// Read from key "QuitOnNavigate2", the key SetViewQuitOnNavigate writes; the
				// default is false.
				m_ViewQuitOnNavigate = TrackyDatabase.getBoolean("View", "QuitOnNavigate2", false);
				// Both modes are restored by ordinal, defaulting to ASK and SENSOR; the enum
				// orders must stay fixed.
				m_ViewNavigationMode = NavigationMode.values()[TrackyDatabase.getInt("View", "NavigationMode", NavigationMode.ASK.ordinal())];
				m_ViewScreenOrientationMode = ScreenOrientationMode.values()[TrackyDatabase.getInt("View", "ScreenOrientationMode", ScreenOrientationMode.SENSOR.ordinal())];
				m_ViewHideTitleBar = TrackyDatabase.getBoolean("View", "HideTitleBar", false);
				m_ViewSelectedTrackOnly = TrackyDatabase.getBoolean("View", "SelectedTrackOnly", true);

				// Default id 7 is the Osmarender case in GetMapGenerator; the value -1 means an
				// offline map is selected instead.
				m_ViewOnlineMapId = TrackyDatabase.getInt("View", "OnlineMapId", 7);
				// Both offline settings start empty. The canvas list is '#'-separated and is
				// pruned by refreshCanvasMaps whenever it is read.
				m_ViewCanvasMaps = TrackyDatabase.getString("View", "CanvasMaps", "");
				m_ViewOfflineMapName = TrackyDatabase.getString("View", "OfflineMapName", "");

				// built-in map names, order matches GetMapGenerator
				m_ViewBuiltInMaps = new ArrayList<String>();
				// Position i in this list corresponds to case i of GetMapGenerator, so entries
				// must be added or moved in step with that switch. The labels use Language strings
				// resolved once here, at init.
				m_ViewBuiltInMaps.add("Bing " + Language.S_MapsTypeSat()); // bing
				m_ViewBuiltInMaps.add("Bing " + Language.S_MapsTypeHyb()); // bing
				m_ViewBuiltInMaps.add("Bing " + Language.S_MapsTypeStreet()); // bing
				m_ViewBuiltInMaps.add("Bing " + Language.S_MapsTypeStreet() + " + Ordnance Survey GB");
				m_ViewBuiltInMaps.add("Mapnik");
				m_ViewBuiltInMaps.add("MapQuest");
				m_ViewBuiltInMaps.add("OpenCycleMap");
				m_ViewBuiltInMaps.add("Osmarender");
				// This is the last built-in entry, at position 8; mode 9 is reserved for the empty
				// map, and offline maps are numbered after it.
				m_ViewBuiltInMaps.add("Great Britain historic map (NLS)");
			}

			// load online services settings
			{
				// Track-me starts disabled, with an empty nickname and the pincode "0000".
				m_OnlineServicesTrackMeEnabled = TrackyDatabase.getBoolean("OnlineServices", "TrackMeEnabled", false);
				m_OnlineServicesTrackMeNickname = TrackyDatabase.getString("OnlineServices", "TrackMeNickname", "");
				m_OnlineServicesTrackMePincode = TrackyDatabase.getString("OnlineServices", "TrackMePincode", "0000");

				// Intervals default to 60 and are read without clamping; the minimum of 5 is
				// enforced only by the setters.
				m_OnlineServicesTrackMeTimeLastUpload = TrackyDatabase.getInt("OnlineServices", "TrackMeTimeLastUpload", 0);
				m_OnlineServicesTrackMeUploadInterval = TrackyDatabase.getInt("OnlineServices", "TrackMeUploadInterval", 60);
				m_OnlineServicesTrackMeDownloadInterval = TrackyDatabase.getInt("OnlineServices", "TrackMeDownloadInterval", 60);
				m_OnlineServicesTrackMeMailboxInterval = TrackyDatabase.getInt("OnlineServices", "TrackMeMailboxInterval", 60);
			}

			// load trip settings
			{
				// The trip screen starts on tab 0.
				m_TripCurrentTab = TrackyDatabase.getInt("Trip", "CurrentTab", 0);
			}

			// load search settings
			{
				// Every search source starts enabled.
				m_SearchGoogleAddress = TrackyDatabase.getBoolean("Search", "GoogleAddress", true);
				m_SearchGoogleBusiness = TrackyDatabase.getBoolean("Search", "GoogleBusiness", true);
				m_SearchGPSies = TrackyDatabase.getBoolean("Search", "GPSies", true);
				m_SearchPanoramio = TrackyDatabase.getBoolean("Search", "Panoramio", true);
				m_SearchWikipedia = TrackyDatabase.getBoolean("Search", "Wikipedia", true);
				m_SearchYahooAddress = TrackyDatabase.getBoolean("Search", "YahooAddress", true);
				m_SearchYahooBusiness = TrackyDatabase.getBoolean("Search", "YahooBusiness", true);
				m_SearchGeocaching = TrackyDatabase.getBoolean("Search", "Geocaching", true);
			}

			{
				// Both folders default to a "/download/" path appended to the external storage
				// directory; the result ends with a slash.
				m_FolderImportMap = TrackyDatabase.getString("Folder", "ImportMap", Environment.getExternalStorageDirectory() + "/download/");
				m_FolderExportImport = TrackyDatabase.getString("Folder", "ExportImport", Environment.getExternalStorageDirectory() + "/download/");
				// A fresh install does not overwrite existing files or POIs.
				m_FolderOverwriteFiles = TrackyDatabase.getBoolean("Folder", "OverwriteFiles", false);
				m_FolderOverwritePOIs = TrackyDatabase.getBoolean("Folder", "OverwritePOIs", false);
			}

			{
				// Direction, satellite status and roll/pitch start shown; magnetic-sensor leading
				// and destress-on-move start off.
				m_CompassDirection = TrackyDatabase.getBoolean("Compass", "Direction", true);
				m_CompassSatelliteStatus = TrackyDatabase.getBoolean("Compass", "SatelliteStatus", true);
				m_CompassRollPitch = TrackyDatabase.getBoolean("Compass", "RollPitch", true);
				m_CompassMagneticSensorLeading = TrackyDatabase.getBoolean("Compass", "MagneticSensorLeading", false);
				m_CompassDestressOrienationOnMove = TrackyDatabase.getBoolean("Compass", "DestressOrienationOnMove", false);
			}

			{
				// An empty token and secret are returned until the OAuth setters store values.
				m_OAuthToken = TrackyDatabase.getString("OAuth", "Token", "");
				m_OAuthTokenSecret = TrackyDatabase.getString("OAuth", "TokenSecret", "");
			}

			Log.d("MySettings", "done");
		}
	}

	/**
	 * Overwrites all twelve speech texts with LanguageManager's current defaults. Each goes
	 * through its setter, so each one is also persisted. The enabled flags are left untouched.
	 * LanguageManager must already be initialized, which init does.
	 */
	public static void resetConfigurableSpeeches() {
		MySettings.SetLanguageSpeechGPSFixOkText(LanguageManager.GetSpeechGPSFixOk());
		MySettings.SetLanguageSpeechGPSFixLostText(LanguageManager.GetSpeechGPSFixLost());
		MySettings.SetLanguageSpeechRecordingTrackText(LanguageManager.GetSpeechRecordingTrack());
		MySettings.SetLanguageSpeechRecordingTrackPausedText(LanguageManager.GetSpeechRecordingTrackPaused());
		MySettings.SetLanguageSpeechTargetSetText(LanguageManager.GetSpeechTargetSet());
		MySettings.SetLanguageSpeechTargetReachedText(LanguageManager.GetSpeechTargetReached());
		MySettings.SetLanguageSpeechOnTrackText(LanguageManager.GetSpeechOnTrack());
		MySettings.SetLanguageSpeechOffTrackText(LanguageManager.GetSpeechOffTrack());
		MySettings.SetLanguageSpeechStraightAheadText(LanguageManager.GetSpeechStraightAhead());
		MySettings.SetLanguageSpeechTurnLeftText(LanguageManager.GetSpeechTurnLeft());
		MySettings.SetLanguageSpeechTurnRightText(LanguageManager.GetSpeechTurnRight());
		MySettings.SetLanguageSpeechMakeUTurnText(LanguageManager.GetSpeechMakeUTurn());
	}

	///////////////////////////////////////////////////////////////
	public static RunMode GetRunMode() {
		// Unconditionally RELEASE; callers that branch on MOCKUP never take that path.
		RunMode result = RunMode.RELEASE;
		return result;
	}

	/**
	 * Returns the metrics captured in init, or null before init.
	 */
	public static DisplayMetrics GetDisplayMetrics() {
		return m_dm;
	}

	/**
	 * Checks package-name substrings in a fixed order, and the first match wins. A name containing
	 * both "amazon" and "samsung" yields AMAZON, and a name containing neither yields GOOGLE.
	 */
	public static MarketType getMarket(Context aContext) {
		MarketType result;

		// determine market type from package name
		String anyPackageName = aContext.getPackageName();
		if (anyPackageName.contains("amazon")) {
			result = MarketType.AMAZON;
		} else if (anyPackageName.contains("samsung")) {
			result = MarketType.SAMSUNG;
		} else {
			result = MarketType.GOOGLE;
		}

		return result;
	}

	/**
	 * Converts the market type into a display label. The default branch covers any constant
	 * without its own case.
	 */
	public static String getMarketName(Context aContext) {
		String result;

		switch (getMarket(aContext)) {

			case GOOGLE:
				result = "Google";
			break;

			case AMAZON:
				result = "Amazon";
			break;

			case SAMSUNG:
				result = "Samsung";
			break;

			default:
				result = "?";
		}

		return result;
	}

	/**
	 * Null until init has loaded or created the UUID.
	 */
	public static String GetUUID() {
		return m_UUID;
	}

	/**
	 * Changes only the in-memory flag. Because it is not written to TrackyDatabase, the next init
	 * resets it to true.
	 */
	public static void SetLicenseOk(boolean arg) {
		m_licenseOk = arg;
	}

	/**
	 * Tests "pro", then "try", then "compass", and the first match wins. A package name containing
	 * both "pro" and "try" gives PRO, and a name with none of them gives FIND.
	 */
	public static LicenseType GetLicenseTypeBasedOnPackageName(Context aContext) {
		LicenseType result = LicenseType.FIND;

		// determine license type from package name
		String anyPackageName = aContext.getPackageName();
		if (anyPackageName.contains("pro")) {
			result = LicenseType.PRO;
		} else if (anyPackageName.contains("try")) {
			result = LicenseType.TRY;
		} else if (anyPackageName.contains("compass")) {
			result = LicenseType.COMPASS;
		} else {
			result = LicenseType.FIND;
		}

		return result;
	}

	/**
	 * Resolves the effective license from the stored user action. PRO always uses the package
	 * name; TRY and both abort actions always give TRY; DONT_CARE uses the package name only while
	 * m_licenseOk is true.
	 */
	public static LicenseType GetLicenseType() {
		LicenseType result = LicenseType.TRY;

		switch (m_userAction) {

			case PRO:
				// Uses the stored m_context, so calling GetLicenseType before init with a PRO
				// action throws a NullPointerException.
				result = GetLicenseTypeBasedOnPackageName(m_context);
			break;

			case TRY:
				result = LicenseType.TRY;
			break;

			// An aborted action of either kind falls back to TRY, the same as an explicit TRY.
			case PRO_ABORT:
				result = LicenseType.TRY;
			break;

			case TRY_ABORT:
				result = LicenseType.TRY;
			break;

			case DONT_CARE:
				// This is the only case that reads m_licenseOk. With SetLicenseOk(false), a
				// DONT_CARE user gets TRY regardless of the package name.
				if (m_licenseOk)
					result = GetLicenseTypeBasedOnPackageName(m_context);
				else
					result = LicenseType.TRY;
			break;
		}

		return result;
	}

	/**
	 * Maps the resolved license type to the product label used in the init log and elsewhere; the
	 * initial "unknown" remains only for a type without a case.
	 */
	public static String GetLicenseName() {
		String result = "unknown";

		switch (MySettings.GetLicenseType()) {

			case PRO:
				result = "TrackyPro";
			break;

			case TRY:
				result = "TrackyTry";
			break;

			case COMPASS:
				result = "Compass";
			break;

			case FIND:
				result = "Find!";
			break;
		}

		return result;
	}

	/**
	 * Takes effect immediately for GetLicenseType and is persisted as the ordinal under
	 * "UserAction2", the key init reads.
	 */
	public static void SetUserAction(ActionType value) {
		m_userAction = value;
		TrackyDatabase.putInt("Tracky", "UserAction2", value.ordinal());
	}

	/**
	 * Queries the package manager on every call for this package's versionName. A missing package
	 * gives "?", and a call before init fails on the null m_context.
	 */
	public static String GetVersion() {
		String result = "?";

		try {
			PackageInfo packageInfo = m_context.getPackageManager().getPackageInfo(m_context.getPackageName(), 0);
			result = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.w("MySettings", "Could not determine version");
		}

		return result;
	}

	public static boolean GetShowRate() {
		return m_showRate;
	}

	/**
	 * Written under "showRate2", the key init reads.
	 */
	public static void SetShowRate(boolean value) {
		m_showRate = value;
		TrackyDatabase.putBoolean("Tracky", "showRate2", value);
	}

	public static int GetUsageCount() {
		return m_usageCount;
	}

	/**
	 * Stores the given count as is; callers that count uses do so with
	 * SetUsageCount(GetUsageCount() + 1).
	 */
	public static void SetUsageCount(int value) {
		m_usageCount = value;
		TrackyDatabase.putInt("Tracky", "usageCount", value);
	}

	///////////////////////////////////////////////////////////////
	// tracky

	public static enum ClickInfoType {
		/**
		 * Stored by ordinal under "Tracky"/"ClickInfoType", so reordering these constants would
		 * change the meaning of saved values.
		 */
		Coordinates, Address
	}

	public static enum SortOrderType {
		/**
		 * Stored by ordinal for both the POI and the search sort order, so the constant order must
		 * stay fixed.
		 */
		ALPHABETIC, DISTANCE, DATE
	}

	// coordinates OSM format (multiplied with 1E6)
	private static int m_TrackyCenterLatitudeE6;

	// coordinates OSM format (multiplied with 1E6)
	private static int m_TrackyCenterLongitudeE6;

	// current map zoom level
	private static int m_TrackyZoom;

	// info shown on map click
	private static ClickInfoType m_TrackyClickInfoType;

	// sort order poi selection
	private static SortOrderType m_SortOrderPOIs;

	// sort order search results
	private static SortOrderType m_SortOrderSearch;

	// text filter items: for list of tracks and pois
	private static String m_ListFilter;

	// show pois in list of tracks and pois
	private static boolean m_ListPOIs;

	// show tracks in list of tracks and pois
	private static boolean m_ListTracks;

	/**
	 * Returns the raw E6 integer; divide by 1E6 for degrees, so 48137000 is 48.137.
	 */
	public static int GetCenterLatitudeE6() {
		return m_TrackyCenterLatitudeE6;
	}

	/**
	 * Latitude and longitude are persisted by separate calls, so a center change needs both
	 * setters to be called.
	 */
	public static void SetCenterLatitudeE6(int value) {
		m_TrackyCenterLatitudeE6 = value;
		TrackyDatabase.putInt("Tracky", "CenterLatitudeE6", value);
	}

	public static int GetCenterLongitudeE6() {
		return m_TrackyCenterLongitudeE6;
	}

	public static void SetCenterLongitudeE6(int value) {
		m_TrackyCenterLongitudeE6 = value;
		TrackyDatabase.putInt("Tracky", "CenterLongitudeE6", value);
	}

	public static int GetZoom() {
		return m_TrackyZoom;
	}

	/**
	 * The zoom is stored without any range check.
	 */
	public static void SetZoom(int value) {
		m_TrackyZoom = value;
		TrackyDatabase.putInt("Tracky", "Zoom", value);
	}

	public static ClickInfoType GetClickInfoType() {
		return m_TrackyClickInfoType;
	}

	/**
	 * Persists the ordinal, which init turns back into a constant through ClickInfoType.values().
	 */
	public static void SetClickInfoType(ClickInfoType value) {
		m_TrackyClickInfoType = value;
		TrackyDatabase.putInt("Tracky", "ClickInfoType", value.ordinal());
	}

	public static SortOrderType GetSortOrderPOIs() {
		return m_SortOrderPOIs;
	}

	/**
	 * Section "SortOrder", key "POIs", the pair init reads; the value is stored as an ordinal.
	 */
	public static void SetSortOrderPOIs(SortOrderType value) {
		m_SortOrderPOIs = value;
		TrackyDatabase.putInt("SortOrder", "POIs", value.ordinal());
	}

	public static SortOrderType GetSortOrderSearch() {
		return m_SortOrderSearch;
	}

	/**
	 * Section "SortOrder", key "Search"; the value is stored as an ordinal.
	 */
	public static void SetSortOrderSearch(SortOrderType value) {
		m_SortOrderSearch = value;
		TrackyDatabase.putInt("SortOrder", "Search", value.ordinal());
	}

	public static String GetListFilter() {
		return m_ListFilter;
	}

	/**
	 * The filter text is stored exactly as given, including an empty string.
	 */
	public static void SetListFilter(String value) {
		m_ListFilter = value;
		TrackyDatabase.putString("List", "Filter", value);
	}

	public static boolean GetListPOIs() {
		return m_ListPOIs;
	}

	/**
	 * This flag and the tracks flag are independent, so both can be false at once.
	 */
	public static void SetListPOIs(boolean value) {
		m_ListPOIs = value;
		TrackyDatabase.putBoolean("List", "POIs", value);
	}

	public static boolean GetListTracks() {
		return m_ListTracks;
	}

	public static void SetListTracks(boolean value) {
		m_ListTracks = value;
		TrackyDatabase.putBoolean("List", "Tracks", value);
	}

	///////////////////////////////////////////////////////////////
	// gps

	// use power saving gps configuration
	private static boolean m_GPSconfigPowerSave;

	// time interval of 1 measurement (in ms)
	private static long m_GPSconfigMaxTime;

	// distance setting of gps configuration
	private static float m_GPSconfigMaxDistance;

	public static boolean GetGPSconfigPowerSave() {
		return m_GPSconfigPowerSave;
	}

	/**
	 * Only the flag is stored here; any effect on GPS behaviour happens where the setting is read.
	 */
	public static void SetGPSconfigPowerSave(boolean value) {
		m_GPSconfigPowerSave = value;
		TrackyDatabase.putBoolean("GPS", "configPowerSave", value);
	}

	public static long GetGPSconfigMaxTime() {
		return m_GPSconfigMaxTime;
	}

	/**
	 * The interval is in milliseconds; the init default 10000 is ten seconds.
	 */
	public static void SetGPSconfigMaxTime(long value) {
		m_GPSconfigMaxTime = value;
		TrackyDatabase.putLong("GPS", "configMaxTime", value);
	}

	public static float GetGPSconfigMaxDistance() {
		return m_GPSconfigMaxDistance;
	}

	/**
	 * Stored under "GPS"/"configMaxDistance" as a float, without any range check.
	 */
	public static void SetGPSconfigMaxDistance(float value) {
		m_GPSconfigMaxDistance = value;
		TrackyDatabase.putFloat("GPS", "configMaxDistance", value);
	}

	///////////////////////////////////////////////////////////////
	// analyzer

	private static boolean m_AnalyzerInitialized;

	public static enum FollowType {
		NONE, USER, TARGET
	}

	public static enum TrackStyleType {
		/**
		 * Stored by ordinal under "Trackalyzer"/"Style", so the constant order must stay fixed.
		 */
		ALTITUDE_NONE, ALTITUDE_AVG, ALTITUDE_PLUS_MIN, SPEED_AVG, SPEED_PLUS_MIN
	}

	// start time of trip
	private static long m_AnalyzerTimeStart;

	// end time of trip
	private static long m_AnalyzerTimeEnd;

	// running time of trip
	private static long m_AnalyzerTimeRunning;

	// measurement of distance
	private static float m_AnalyzerDistance;

	// accumulated altitude uphill delta
	private static float m_AnalyzerElevation;

	// accumulated altitude downhill (decline) delta
	private static float m_AnalyzerDecline;

	// min. speed
	private static float m_AnalyzerSpeedMin;

	// max. speed
	private static float m_AnalyzerSpeedMax;

	// altitude
	private static float m_AnalyzerAltitude;

	// min. altitude
	private static float m_AnalyzerAltitudeMin;

	// max. altitude
	private static float m_AnalyzerAltitudeMax;

	// avg. altitude
	private static float m_AnalyzerAltitudeAvg;

	// min. slope
	private static float m_AnalyzerSlopeMin;

	// max. slope
	private static float m_AnalyzerSlopeMax;

	/**
	 * Persisted like the other analyzer values, so it keeps its state across restarts until
	 * SetAnalyzerInitialized changes it.
	 */
	public static boolean GetAnalyzerInitialized() {
		return m_AnalyzerInitialized;
	}

	public static void SetAnalyzerInitialized(boolean value) {
		m_AnalyzerInitialized = value;
		TrackyDatabase.putBoolean("Analyzer", "Initialized", value);
	}

	public static long GetTimeStart() {
		return m_AnalyzerTimeStart;
	}

	/**
	 * Start, end and running times are stored as raw longs; this class neither interprets nor
	 * checks them.
	 */
	public static void SetTimeStart(long value) {
		m_AnalyzerTimeStart = value;
		TrackyDatabase.putLong("Analyzer", "TimeStart", value);
	}

	public static long GetTimeEnd() {
		return m_AnalyzerTimeEnd;
	}

	public static void SetTimeEnd(long value) {
		m_AnalyzerTimeEnd = value;
		TrackyDatabase.putLong("Analyzer", "TimeEnd", value);
	}

	public static long GetTimeRunning() {
		return m_AnalyzerTimeRunning;
	}

	public static void SetTimeRunning(long value) {
		m_AnalyzerTimeRunning = value;
		TrackyDatabase.putLong("Analyzer", "TimeRunning", value);
	}

	public static float GetDistance() {
		return m_AnalyzerDistance;
	}

	/**
	 * Each analyzer statistic has its own key in section "Analyzer", so each setter call issues
	 * one separate database put.
	 */
	public static void SetDistance(float value) {
		m_AnalyzerDistance = value;
		TrackyDatabase.putFloat("Analyzer", "Distance", value);
	}

	public static float GetElevation() {
		return m_AnalyzerElevation;
	}

	/**
	 * The uphill and downhill accumulations are kept in separate fields and keys.
	 */
	public static void SetElevation(float value) {
		m_AnalyzerElevation = value;
		TrackyDatabase.putFloat("Analyzer", "Elevation", value);
	}

	public static float GetDecline() {
		return m_AnalyzerDecline;
	}

	public static void SetDecline(float value) {
		m_AnalyzerDecline = value;
		TrackyDatabase.putFloat("Analyzer", "Decline", value);
	}

	public static float GetSpeedMin() {
		return m_AnalyzerSpeedMin;
	}

	/**
	 * Minimum and maximum speed are stored independently; nothing here checks that the minimum is
	 * not above the maximum.
	 */
	public static void SetSpeedMin(float value) {
		m_AnalyzerSpeedMin = value;
		TrackyDatabase.putFloat("Analyzer", "SpeedMin", value);
	}

	public static float GetSpeedMax() {
		return m_AnalyzerSpeedMax;
	}

	public static void SetSpeedMax(float value) {
		m_AnalyzerSpeedMax = value;
		TrackyDatabase.putFloat("Analyzer", "SpeedMax", value);
	}

	public static float GetAltitude() {
		return m_AnalyzerAltitude;
	}

	public static void SetAltitude(float value) {
		m_AnalyzerAltitude = value;
		TrackyDatabase.putFloat("Analyzer", "Altitude", value);
	}

	public static float GetAltitudeMin() {
		return m_AnalyzerAltitudeMin;
	}

	/**
	 * As with speed, the altitude minimum, maximum and average are stored without any consistency
	 * check between them.
	 */
	public static void SetAltitudeMin(float value) {
		m_AnalyzerAltitudeMin = value;
		TrackyDatabase.putFloat("Analyzer", "AltitudeMin", value);
	}

	public static float GetAltitudeMax() {
		return m_AnalyzerAltitudeMax;
	}

	public static void SetAltitudeMax(float value) {
		m_AnalyzerAltitudeMax = value;
		TrackyDatabase.putFloat("Analyzer", "AltitudeMax", value);
	}

	public static float GetAltitudeAvg() {
		return m_AnalyzerAltitudeAvg;
	}

	public static void SetAltitudeAvg(float value) {
		m_AnalyzerAltitudeAvg = value;
		TrackyDatabase.putFloat("Analyzer", "AltitudeAvg", value);
	}

	public static float GetSlopeMin() {
		return m_AnalyzerSlopeMin;
	}

	/**
	 * The slope extremes are stored as given, with no ordering check.
	 */
	public static void SetSlopeMin(float value) {
		m_AnalyzerSlopeMin = value;
		TrackyDatabase.putFloat("Analyzer", "SlopeMin", value);
	}

	public static float GetSlopeMax() {
		return m_AnalyzerSlopeMax;
	}

	public static void SetSlopeMax(float value) {
		m_AnalyzerSlopeMax = value;
		TrackyDatabase.putFloat("Analyzer", "SlopeMax", value);
	}

	///////////////////////////////////////////////////////////////
	// trackalyzer

	// style the visual analysis of the track
	private static TrackStyleType m_TrackalyzerStyle;

	// time based (false) or distance based (true)
	private static boolean m_TrackalyzerDistanceBased;

	// exclude stops from analysis
	private static boolean m_TrackalyzerExcludeStops;

	public static TrackStyleType GetTrackalyzerStyle() {
		return m_TrackalyzerStyle;
	}

	/**
	 * Persists the ordinal, which init reads back with a default of ALTITUDE_PLUS_MIN.
	 */
	public static void SetTrackalyzerStyle(TrackStyleType value) {
		m_TrackalyzerStyle = value;
		TrackyDatabase.putInt("Trackalyzer", "Style", value.ordinal());
	}

	public static boolean GetTrackalyzerDistanceBased() {
		return m_TrackalyzerDistanceBased;
	}

	/**
	 * True means distance-based and false means time-based, as the field comment states.
	 */
	public static void SetTrackalyzerDistanceBased(boolean value) {
		m_TrackalyzerDistanceBased = value;
		TrackyDatabase.putBoolean("Trackalyzer", "DistanceBased", value);
	}

	public static boolean GetTrackalyzerExcludeStops() {
		return m_TrackalyzerExcludeStops;
	}

	/**
	 * Stored under "Trackalyzer"/"ExcludeStops"; the default at init is false.
	 */
	public static void SetTrackalyzerExcludeStops(boolean value) {
		m_TrackalyzerExcludeStops = value;
		TrackyDatabase.putBoolean("Trackalyzer", "ExcludeStops", value);
	}

	///////////////////////////////////////////////////////////////
	// language

	private static int m_LanguageTextIndex;

	/**
	 * Index into the speech languages; unlike the text index, it is never derived from the system
	 * language.
	 */
	private static int m_LanguageSpeechIndex;

	private static boolean m_LanguageEnableAudio;

	private static boolean m_viewLanguageSpeechGPSFixOkEnabled;

	private static String m_viewLanguageSpeechGPSFixOkText;

	private static boolean m_viewLanguageSpeechGPSFixLostEnabled;

	private static String m_viewLanguageSpeechGPSFixLostText;

	private static boolean m_viewLanguageSpeechRecordingTrackEnabled;

	private static String m_viewLanguageSpeechRecordingTrackText;

	private static boolean m_viewLanguageSpeechRecordingTrackPausedEnabled;

	private static String m_viewLanguageSpeechRecordingTrackPausedText;

	private static boolean m_viewLanguageSpeechTargetSetEnabled;

	private static String m_viewLanguageSpeechTargetSetText;

	private static boolean m_viewLanguageSpeechTargetReachedEnabled;

	private static String m_viewLanguageSpeechTargetReachedText;

	private static boolean m_viewLanguageSpeechOnTrackEnabled;

	private static String m_viewLanguageSpeechOnTrackText;

	private static boolean m_viewLanguageSpeechOffTrackEnabled;

	private static String m_viewLanguageSpeechOffTrackText;

	private static boolean m_viewLanguageSpeechStraightAheadEnabled;

	private static String m_viewLanguageSpeechStraightAheadText;

	private static boolean m_viewLanguageSpeechTurnLeftEnabled;

	private static String m_viewLanguageSpeechTurnLeftText;

	private static boolean m_viewLanguageSpeechTurnRightEnabled;

	private static String m_viewLanguageSpeechTurnRightText;

	private static boolean m_viewLanguageSpeechMakeUTurnEnabled;

	private static String m_viewLanguageSpeechMakeUTurnText;

	/**
	 * Either the stored index or the one derived at init from the system language.
	 */
	public static int GetLanguageTextIndex() {
		return m_LanguageTextIndex;
	}

	/**
	 * Once stored, the value stops init from deriving the index from the system language on later
	 * runs.
	 */
	public static void SetLanguageTextIndex(int value) {
		m_LanguageTextIndex = value;
		TrackyDatabase.putInt("Language", "TextIndex", value);
	}

	public static int GetLanguageSpeechIndex() {
		return m_LanguageSpeechIndex;
	}

	public static void SetLanguageSpeechIndex(int value) {
		m_LanguageSpeechIndex = value;
		TrackyDatabase.putInt("Language", "SpeechIndex", value);
	}

	public static boolean GetLanguageEnableAudio() {
		return m_LanguageEnableAudio;
	}

	/**
	 * Stored as a single switch beside the twelve per-announcement flags.
	 */
	public static void SetLanguageEnableAudio(boolean value) {
		m_LanguageEnableAudio = value;
		TrackyDatabase.putBoolean("Language", "EnableAudio", value);
	}

	public static boolean GetLanguageSpeechGPSFixOkEnabled() {
		return m_viewLanguageSpeechGPSFixOkEnabled;
	}

	/**
	 * Each announcement uses two keys in section "Language", one ending in "Enabled" and one
	 * ending in "Text", and init reads the same pair.
	 */
	public static void SetLanguageSpeechGPSFixOkEnabled(boolean value) {
		m_viewLanguageSpeechGPSFixOkEnabled = value;
		TrackyDatabase.putBoolean("Language", "GPSFixOkEnabled", value);
	}

	public static String GetLanguageSpeechGPSFixOkText() {
		return m_viewLanguageSpeechGPSFixOkText;
	}

	/**
	 * Stores a custom phrase that later language changes do not touch; resetConfigurableSpeeches
	 * replaces it with the LanguageManager default.
	 */
	public static void SetLanguageSpeechGPSFixOkText(String value) {
		m_viewLanguageSpeechGPSFixOkText = value;
		TrackyDatabase.putString("Language", "GPSFixOkText", value);
	}

	public static boolean GetLanguageSpeechGPSFixLostEnabled() {
		return m_viewLanguageSpeechGPSFixLostEnabled;
	}

	public static void SetLanguageSpeechGPSFixLostEnabled(boolean value) {
		m_viewLanguageSpeechGPSFixLostEnabled = value;
		TrackyDatabase.putBoolean("Language", "GPSFixLostEnabled", value);
	}

	public static String GetLanguageSpeechGPSFixLostText() {
		return m_viewLanguageSpeechGPSFixLostText;
	}

	/**
	 * Same pattern as the GPS-fix-ok text: persisted as given, and reset only by
	 * resetConfigurableSpeeches.
	 */
	public static void SetLanguageSpeechGPSFixLostText(String value) {
		m_viewLanguageSpeechGPSFixLostText = value;
		TrackyDatabase.putString("Language", "GPSFixLostText", value);
	}

	public static boolean GetLanguageSpeechRecordingTrackEnabled() {
		return m_viewLanguageSpeechRecordingTrackEnabled;
	}

	public static void SetLanguageSpeechRecordingTrackEnabled(boolean value) {
		m_viewLanguageSpeechRecordingTrackEnabled = value;
		TrackyDatabase.putBoolean("Language", "RecordingTrackEnabled", value);
	}

	public static String GetLanguageSpeechRecordingTrackText() {
		return m_viewLanguageSpeechRecordingTrackText;
	}

	/**
	 * The recording and paused announcements have separate texts and separate flags.
	 */
	public static void SetLanguageSpeechRecordingTrackText(String value) {
		m_viewLanguageSpeechRecordingTrackText = value;
		TrackyDatabase.putString("Language", "RecordingTrackText", value);
	}

	public static boolean GetLanguageSpeechRecordingTrackPausedEnabled() {
		return m_viewLanguageSpeechRecordingTrackPausedEnabled;
	}

	public static void SetLanguageSpeechRecordingTrackPausedEnabled(boolean value) {
		m_viewLanguageSpeechRecordingTrackPausedEnabled = value;
		TrackyDatabase.putBoolean("Language", "RecordingTrackPausedEnabled", value);
	}

	public static String GetLanguageSpeechRecordingTrackPausedText() {
		return m_viewLanguageSpeechRecordingTrackPausedText;
	}

	public static void SetLanguageSpeechRecordingTrackPausedText(String value) {
		m_viewLanguageSpeechRecordingTrackPausedText = value;
		TrackyDatabase.putString("Language", "RecordingTrackPausedText", value);
	}

	public static boolean GetLanguageSpeechTargetSetEnabled() {
		return m_viewLanguageSpeechTargetSetEnabled;
	}

	public static void SetLanguageSpeechTargetSetEnabled(boolean value) {
		m_viewLanguageSpeechTargetSetEnabled = value;
		TrackyDatabase.putBoolean("Language", "TargetSetEnabled", value);
	}

	public static String GetLanguageSpeechTargetSetText() {
		return m_viewLanguageSpeechTargetSetText;
	}

	/**
	 * The target-set and target-reached texts are stored independently.
	 */
	public static void SetLanguageSpeechTargetSetText(String value) {
		m_viewLanguageSpeechTargetSetText = value;
		TrackyDatabase.putString("Language", "TargetSetText", value);
	}

	public static boolean GetLanguageSpeechTargetReachedEnabled() {
		return m_viewLanguageSpeechTargetReachedEnabled;
	}

	public static void SetLanguageSpeechTargetReachedEnabled(boolean value) {
		m_viewLanguageSpeechTargetReachedEnabled = value;
		TrackyDatabase.putBoolean("Language", "TargetReachedEnabled", value);
	}

	public static String GetLanguageSpeechTargetReachedText() {
		return m_viewLanguageSpeechTargetReachedText;
	}

	public static void SetLanguageSpeechTargetReachedText(String value) {
		m_viewLanguageSpeechTargetReachedText = value;
		TrackyDatabase.putString("Language", "TargetReachedText", value);
	}

	public static boolean GetLanguageSpeechOnTrackEnabled() {
		return m_viewLanguageSpeechOnTrackEnabled;
	}

	public static void SetLanguageSpeechOnTrackEnabled(boolean value) {
		m_viewLanguageSpeechOnTrackEnabled = value;
		TrackyDatabase.putBoolean("Language", "OnTrackEnabled", value);
	}

	public static String GetLanguageSpeechOnTrackText() {
		return m_viewLanguageSpeechOnTrackText;
	}

	/**
	 * The on-track and off-track texts are persisted under separate keys.
	 */
	public static void SetLanguageSpeechOnTrackText(String value) {
		m_viewLanguageSpeechOnTrackText = value;
		TrackyDatabase.putString("Language", "OnTrackText", value);
	}

	public static boolean GetLanguageSpeechOffTrackEnabled() {
		return m_viewLanguageSpeechOffTrackEnabled;
	}

	public static void SetLanguageSpeechOffTrackEnabled(boolean value) {
		m_viewLanguageSpeechOffTrackEnabled = value;
		TrackyDatabase.putBoolean("Language", "OffTrackEnabled", value);
	}

	public static String GetLanguageSpeechOffTrackText() {
		return m_viewLanguageSpeechOffTrackText;
	}

	public static void SetLanguageSpeechOffTrackText(String value) {
		m_viewLanguageSpeechOffTrackText = value;
		TrackyDatabase.putString("Language", "OffTrackText", value);
	}

	public static boolean GetLanguageSpeechStraightAheadEnabled() {
		return m_viewLanguageSpeechStraightAheadEnabled;
	}

	public static void SetLanguageSpeechStraightAheadEnabled(boolean value) {
		m_viewLanguageSpeechStraightAheadEnabled = value;
		TrackyDatabase.putBoolean("Language", "StraightAheadEnabled", value);
	}

	public static String GetLanguageSpeechStraightAheadText() {
		return m_viewLanguageSpeechStraightAheadText;
	}

	/**
	 * The straight-ahead text, like every direction prompt, is stored exactly as passed in.
	 */
	public static void SetLanguageSpeechStraightAheadText(String value) {
		m_viewLanguageSpeechStraightAheadText = value;
		TrackyDatabase.putString("Language", "StraightAheadText", value);
	}

	public static boolean GetLanguageSpeechTurnLeftEnabled() {
		return m_viewLanguageSpeechTurnLeftEnabled;
	}

	public static void SetLanguageSpeechTurnLeftEnabled(boolean value) {
		m_viewLanguageSpeechTurnLeftEnabled = value;
		TrackyDatabase.putBoolean("Language", "TurnLeftEnabled", value);
	}

	public static String GetLanguageSpeechTurnLeftText() {
		return m_viewLanguageSpeechTurnLeftText;
	}

	/**
	 * The left and right turn texts are stored under separate keys in section "Language".
	 */
	public static void SetLanguageSpeechTurnLeftText(String value) {
		m_viewLanguageSpeechTurnLeftText = value;
		TrackyDatabase.putString("Language", "TurnLeftText", value);
	}

	public static boolean GetLanguageSpeechTurnRightEnabled() {
		return m_viewLanguageSpeechTurnRightEnabled;
	}

	public static void SetLanguageSpeechTurnRightEnabled(boolean value) {
		m_viewLanguageSpeechTurnRightEnabled = value;
		TrackyDatabase.putBoolean("Language", "TurnRightEnabled", value);
	}

	public static String GetLanguageSpeechTurnRightText() {
		return m_viewLanguageSpeechTurnRightText;
	}

	public static void SetLanguageSpeechTurnRightText(String value) {
		m_viewLanguageSpeechTurnRightText = value;
		TrackyDatabase.putString("Language", "TurnRightText", value);
	}

	public static boolean GetLanguageSpeechMakeUTurnEnabled() {
		return m_viewLanguageSpeechMakeUTurnEnabled;
	}

	public static void SetLanguageSpeechMakeUTurnEnabled(boolean value) {
		m_viewLanguageSpeechMakeUTurnEnabled = value;
		TrackyDatabase.putBoolean("Language", "MakeUTurnEnabled", value);
	}

	public static String GetLanguageSpeechMakeUTurnText() {
		return m_viewLanguageSpeechMakeUTurnText;
	}

	/**
	 * This is the last of the twelve texts that resetConfigurableSpeeches rewrites.
	 */
	public static void SetLanguageSpeechMakeUTurnText(String value) {
		m_viewLanguageSpeechMakeUTurnText = value;
		TrackyDatabase.putString("Language", "MakeUTurnText", value);
	}

	///////////////////////////////////////////////////////////////
	// units

	private static int m_UnitSpeedIndex;

	/**
	 * Default 1000.0 in every locale branch of init.
	 */
	private static float m_UnitPaceDistance;

	private static int m_UnitDistanceIndex;

	private static int m_UnitAltitudeIndex;

	private static float m_UnitAltitudeOffset;

	private static int m_UnitCoordinateIndex;

	/**
	 * Unit indices are plain ints interpreted elsewhere; this class applies no range check to
	 * them.
	 */
	public static int GetUnitSpeedIndex() {
		return m_UnitSpeedIndex;
	}

	public static void SetUnitSpeedIndex(int value) {
		m_UnitSpeedIndex = value;
		TrackyDatabase.putInt("Unit", "SpeedIndex", value);
	}

	public static float GetUnitPaceDistance() {
		return m_UnitPaceDistance;
	}

	/**
	 * Stored as a float, without validation.
	 */
	public static void SetUnitPaceDistance(float value) {
		m_UnitPaceDistance = value;
		TrackyDatabase.putFloat("Unit", "PaceDistance", value);
	}

	public static int GetUnitDistanceIndex() {
		return m_UnitDistanceIndex;
	}

	public static void SetUnitDistanceIndex(int value) {
		m_UnitDistanceIndex = value;
		TrackyDatabase.putInt("Unit", "DistanceIndex", value);
	}

	public static int GetUnitAltitudeIndex() {
		return m_UnitAltitudeIndex;
	}

	public static void SetUnitAltitudeIndex(int value) {
		m_UnitAltitudeIndex = value;
		TrackyDatabase.putInt("Unit", "AltitudeIndex", value);
	}

	public static float GetUnitAltitudeOffset() {
		return m_UnitAltitudeOffset;
	}

	/**
	 * Offset in whatever unit the reader applies; the default is 0.0.
	 */
	public static void SetUnitAltitudeOffset(float value) {
		m_UnitAltitudeOffset = value;
		TrackyDatabase.putFloat("Unit", "AltitudeOffset", value);
	}

	public static int GetUnitCoordinateIndex() {
		return m_UnitCoordinateIndex;
	}

	/**
	 * Must keep using "CoordinateIndex2", because init reads that exact key.
	 */
	public static void SetUnitCoordinateIndex(int value) {
		m_UnitCoordinateIndex = value;
		TrackyDatabase.putInt("Unit", "CoordinateIndex2", value);
	}

	///////////////////////////////////////////////////////////////
	// view

	// set of built-in maps
	private static List<String> m_ViewBuiltInMaps;

	// '#' separated list of canvas map file paths
	private static String m_ViewCanvasMaps;

	// map cache size
	private static int m_MapCacheSize;

	// persist map cache on exit
	private static boolean m_MapCachePersistOnExit;

	// draw compass on map
	private static boolean m_ViewCompass;

	// draw user direction on map
	private static boolean m_ViewUserDirection;

	// draw scale on map
	private static boolean m_ViewScale;

	// draw zoom controls on map
	private static boolean m_ViewZoom;

	// draw menu buttons on map
	private static boolean m_ViewMenu;

	// never turn off backlight
	private static boolean m_ViewNeverTurnOffBacklight;

	// quit upon navigation
	private static boolean m_ViewQuitOnNavigate;

	// navigate for (car, walking or ask upon navigation request)
	private static NavigationMode m_ViewNavigationMode;

	// screen orientation mode (portrait, landscape, sensor)
	private static ScreenOrientationMode m_ViewScreenOrientationMode;

	// hide title bar
	private static boolean m_ViewHideTitleBar;

	// show selected track only
	private static boolean m_ViewSelectedTrackOnly;

	// online map id to be used (-1 = offline map)
	private static int m_ViewOnlineMapId;

	// offline map name to be used
	private static String m_ViewOfflineMapName;

	/**
	 * Returned and stored without any bounds check; the init default is 100.
	 */
	public static int GetMapCacheSize() {
		return m_MapCacheSize;
	}

	public static void SetMapCacheSize(int value) {
		m_MapCacheSize = value;
		TrackyDatabase.putInt("View", "MapCacheSize", value);
	}

	public static boolean GetViewMapCachePersistOnExit() {
		return m_MapCachePersistOnExit;
	}

	public static void SetViewMapCachePersistOnExit(boolean value) {
		m_MapCachePersistOnExit = value;
		TrackyDatabase.putBoolean("View", "MapCachePersistOnExit", value);
	}

	public static boolean GetViewCompass() {
		return m_ViewCompass;
	}

	public static void SetViewCompass(boolean value) {
		m_ViewCompass = value;
		TrackyDatabase.putBoolean("View", "Compass", value);
	}

	public static boolean GetViewUserDirection() {
		return m_ViewUserDirection;
	}

	public static void SetViewUserDirection(boolean value) {
		m_ViewUserDirection = value;
		TrackyDatabase.putBoolean("View", "UserDirection", value);
	}

	public static boolean GetViewScale() {
		return m_ViewScale;
	}

	public static void SetViewScale(boolean value) {
		m_ViewScale = value;
		TrackyDatabase.putBoolean("View", "Scale", value);
	}

	public static boolean GetViewZoom() {
		return m_ViewZoom;
	}

	public static void SetViewZoom(boolean value) {
		m_ViewZoom = value;
		TrackyDatabase.putBoolean("View", "Zoom", value);
	}

	public static boolean GetViewMenu() {
		return m_ViewMenu;
	}

	public static void SetViewMenu(boolean value) {
		m_ViewMenu = value;
		TrackyDatabase.putBoolean("View", "Menu", value);
	}

	public static boolean GetViewNeverTurnOffBacklight() {
		return m_ViewNeverTurnOffBacklight;
	}

	public static void SetViewNeverTurnOffBacklight(boolean value) {
		m_ViewNeverTurnOffBacklight = value;
		TrackyDatabase.putBoolean("View", "NeverTurnOffBacklight", value);
	}

	public static boolean GetViewQuitOnNavigate() {
		return m_ViewQuitOnNavigate;
	}

	public static void SetViewQuitOnNavigate(boolean value) {
		m_ViewQuitOnNavigate = value;
		TrackyDatabase.putBoolean("View", "QuitOnNavigate2", value);
	}

	public static NavigationMode GetViewNavigationMode() {
		return m_ViewNavigationMode;
	}

	/**
	 * Stored by ordinal; init restores it through NavigationMode.values(), so the constant order
	 * must stay fixed.
	 */
	public static void SetViewNavigationMode(NavigationMode value) {
		m_ViewNavigationMode = value;
		TrackyDatabase.putInt("View", "NavigationMode", value.ordinal());
	}

	public static ScreenOrientationMode GetViewScreenOrientationMode() {
		return m_ViewScreenOrientationMode;
	}

	/**
	 * Stored by ordinal; the init default is SENSOR.
	 */
	public static void SetViewScreenOrientationMode(ScreenOrientationMode value) {
		m_ViewScreenOrientationMode = value;
		TrackyDatabase.putInt("View", "ScreenOrientationMode", value.ordinal());
	}

	public static boolean GetViewHideTitleBar() {
		return m_ViewHideTitleBar;
	}

	public static void SetViewHideTitleBar(boolean value) {
		m_ViewHideTitleBar = value;
		TrackyDatabase.putBoolean("View", "HideTitleBar", value);
	}

	public static boolean GetViewSelectedTrackOnly() {
		return m_ViewSelectedTrackOnly;
	}

	public static void SetViewSelectedTrackOnly(boolean value) {
		m_ViewSelectedTrackOnly = value;
		TrackyDatabase.putBoolean("View", "SelectedTrackOnly", value);
	}

	// get all available online/builtin map names

	public static String[] GetViewOnlineMapNames() {
		// Copies the built-in names into a new array, so callers cannot change the internal list.
		// Before init the list is null, and addAll throws.
		ArrayList<String> result = new ArrayList<String>();

		// add online/built-in maps
		result.addAll(m_ViewBuiltInMaps);

		return result.toArray(new String[result.size()]);
	}

	// get all available offline/canvas map names

	public static String[] GetViewOfflineMapNames(boolean shortname) {
		// Each call first prunes and rewrites the stored canvas list, so missing files disappear
		// from the result. Index 0 is always the none entry.
		ArrayList<String> result = new ArrayList<String>();

		// refresh map name cache
		refreshCanvasMaps(null);

		// add offline/canvas maps
		for (String fileName : m_ViewCanvasMaps.split("#")) {
			// Skips the empty pieces that split produces from the leading '#' that
			// refreshCanvasMaps writes.
			if (fileName.length() > 0) {
				String canvasName = fileName;
				if (shortname) {
					// Keeps only the file name and capitalizes its first character, so
					// "/sdcard/maps/berlin.map" becomes "Berlin.map"; init set the default locale
					// to US beforehand.
					canvasName = new File(fileName).getName();
					if (canvasName.length() > 0) {
						canvasName = canvasName.substring(0, 1).toUpperCase() + canvasName.substring(1, canvasName.length());
					}
				}
				result.add(canvasName);
			}
		}

		// sort map by name, not position!
		Collections.sort(result, new Comparator<String>() {
			// Compares only the file-name parts, so full paths sort by file name rather than
			// directory; "/b/alpha.map" comes before "/a/beta.map".
			public int compare(String o1, String o2) {
				return new File(o1).getName().compareToIgnoreCase(new File(o2).getName());
			}
		});

		// add none entry
		result.add(0, "<" + Language.S_None() + ">");

		// The none entry is inserted after sorting, so the map at sorted position i appears at
		// index i + 1.
		return result.toArray(new String[result.size()]);
	}

	// get selected online map index

	public static int GetViewOnlineMapIndex() {
		// Returns the raw online map id, which is -1 while an offline map is selected.
		return m_ViewOnlineMapId;
	}

	// get selected offline map index

	public static int GetViewOfflineMapIndex() {
		// Stays -1 whenever an online map is selected.
		int result = -1;

		// no online map selected, do offline
		if (-1 == m_ViewOnlineMapId) {
			// Compares full paths, because SetMapFile stores the full path as the offline map
			// name. This call also prunes and persists the canvas list.
			String[] allOfflineMapNames = GetViewOfflineMapNames(false);
			for (int i = 0; i < allOfflineMapNames.length; i++) {
				if (allOfflineMapNames[i].equalsIgnoreCase(m_ViewOfflineMapName)) {
					result = i;
					break;
				}
			}
			if (-1 == result) {
				// A stored map that is no longer listed, such as a deleted file, falls back to
				// index 0, the none entry.
				result = 0;
			}
		}

		return result;
	}

	// set selected online map index

	public static void SetViewOnlineMapIndex(int value) {
		// The id is stored without a range check. A value of 12 would go through the default
		// branch of GetMapGenerator and produce a CanvasRenderer, and -1 switches to offline mode.
		m_ViewOnlineMapId = value;
		TrackyDatabase.putInt("View", "OnlineMapId", m_ViewOnlineMapId);
	}

	// return currently used map view mode

	public static int GetMapViewMode() {
		// Offline indices are shifted past the nine built-in maps. Offline index 0 (none) gives
		// mode 9, the empty map, and offline index 3 gives mode 12, a canvas map. Online id 4
		// gives mode 4.
		int result = 0;
		if (-1 == m_ViewOnlineMapId) {
			result = GetViewOfflineMapIndex() + 9;
		} else {
			result = m_ViewOnlineMapId;
		}
		return result;
	}

	public static MapGenerator GetMapGenerator() {
		// 0 = bing satellite
		// 1 = bing hybrid
		// 2 = bing street
		// 3 = bing street+ordnance
		// 4 = Mapnik
		// 5 = MapQuest
		// 6 = OpenCycleMap
		// 7 = Osmarender
		// 8 = Great Britain historic map (NLS)
		// 9 = no offline map selected (empty map)
		//
		// 10... offline canvas maps
		//

		MapGenerator result = null;

		// Creates a new generator on every call, and for offline modes this also refreshes the
		// canvas list.
		switch (GetMapViewMode()) {

			case 0:
				result = new BingSatelliteMapsTileDownload();
			break;

			case 1:
				result = new BingHybridMapsTileDownload();
			break;

			case 2:
				result = new BingRoadMapsTileDownload();
			break;

			case 3:
				result = new BingRoadMapsWithOrdnanceSurveyTileDownload();
			break;

			case 4:
				result = new MapnikTileDownload();
			break;

			case 5:
				result = new MapQuestRoadMapsTileDownload();
			break;

			case 6:
				result = new OpenCycleMapTileDownload();
			break;

			case 7:
				result = new OsmarenderTileDownload();
			break;

			case 8:
				result = new HistoricGreatBritainMapsTileDownload();
			break;

			case 9:
				result = new EmptyMapTileDownload();
			break;

			default:
				// Catches every mode outside 0 to 9, which includes all offline canvas maps from
				// 10 upward.
				result = new CanvasRenderer();
			break;
		}

		return result;
	}

	public static void SetViewOfflineMapIndex(int value) {
		String[] allOfflineMapNames = GetViewOfflineMapNames(false);
		// The value indexes the current full-path list, with the none entry at 0. An out-of-range
		// value throws ArrayIndexOutOfBoundsException. Index 0 stores the none label, which
		// GetViewOfflineMapIndex later finds at index 0 again.
		String offlineMapName = allOfflineMapNames[value];
		SetMapFile(offlineMapName);
	}

	/**
	 * Returns the stored offline name even while an online map is selected.
	 */
	public static String GetMapFile() {
		return m_ViewOfflineMapName;
	}

	public static void SetMapFile(String value) {
		// A null value is ignored entirely, leaving both the registration and the selection
		// unchanged.
		if (value != null) {

			// refresh map name cache, add additional map
			refreshCanvasMaps(value);

			// only select a single map file
			if (!value.contains("#")) {
				// Only a single path becomes the selection. A value containing '#' is registered
				// as several paths, but the selection stays as it was.
				m_ViewOfflineMapName = value;
				TrackyDatabase.putString("View", "OfflineMapName", value);

				// switch to offline map
				m_ViewOnlineMapId = -1;
				// Selecting an offline file always switches away from the online map by storing
				// -1.
				TrackyDatabase.putInt("View", "OnlineMapId", m_ViewOnlineMapId);
			}
		}
	}

	/**
	 * Appends the optional new path and then rebuilds the '#'-separated list. Paths whose file
	 * does not exist are dropped, and so is a later path with the same file name as an earlier
	 * one. The result is persisted on every call, including calls made from getters.
	 */
	private static void refreshCanvasMaps(String additionalMapToRegister) {

		// add map to list if specified
		if (additionalMapToRegister != null) {
			// A separator is added only when the list already holds something.
			if (m_ViewCanvasMaps.length() > 0) {
				m_ViewCanvasMaps += "#";
			}
			m_ViewCanvasMaps += additionalMapToRegister;
		}

		// fetch all map paths from string
		List<String> fullMapPathsList = Arrays.asList(m_ViewCanvasMaps.split("#"));
		// Cleared here and rebuilt from the pieces split off above.
		m_ViewCanvasMaps = "";

		// remove duplicate maps
		ArrayList<String> fullMapPathsShortNames = new ArrayList<String>();
		for (String fullPath : fullMapPathsList) {

			File fileTemp = new File(fullPath);

			// Duplicates are detected by file name, not full path, so "/a/x.map" and "/b/x.map"
			// cannot both stay; the first one listed wins.
			String shortName = fileTemp.getName();

			// only add if nonduplicate and existing map file
			if (!fullMapPathsShortNames.contains(shortName) && fileTemp.exists()) {

				// remember this one
				fullMapPathsShortNames.add(shortName);

				// re-add full path but without duplicates
				if (fullMapPathsList.size() > 0) {
					// The list from split always has at least one element, so each kept path gets
					// a leading '#'. A single map is stored as "#/a/x.map", and readers skip the
					// resulting empty piece.
					m_ViewCanvasMaps += "#";
				}
				m_ViewCanvasMaps += fullPath;
			}
		}

		// Persisted on every refresh, so merely reading the offline map names also writes to the
		// database.
		TrackyDatabase.putString("View", "CanvasMaps", m_ViewCanvasMaps);
	}

	///////////////////////////////////////////////////////////////
	// online services

	// enable sending current position to web server
	private static boolean m_OnlineServicesTrackMeEnabled;

	// display name
	private static String m_OnlineServicesTrackMeNickname;

	// pincode
	private static String m_OnlineServicesTrackMePincode;

	// time of last upload
	private static int m_OnlineServicesTrackMeTimeLastUpload;

	// send interval (min 5, default = 60)
	private static int m_OnlineServicesTrackMeUploadInterval;

	// receive interval (min 5, default = 60)
	private static int m_OnlineServicesTrackMeDownloadInterval;

	// mailbox read interval (min 5, default = 60)
	private static int m_OnlineServicesTrackMeMailboxInterval;

	public static boolean GetOnlineServicesTrackMeEnabled() {
		return m_OnlineServicesTrackMeEnabled;
	}

	/**
	 * Only the flag is stored here; uploads depend on whatever code reads it.
	 */
	public static void SetOnlineServicesTrackMeEnabled(boolean value) {
		m_OnlineServicesTrackMeEnabled = value;
		TrackyDatabase.putBoolean("OnlineServices", "TrackMeEnabled", value);
	}

	public static String GetOnlineServicesTrackMeNickname() {
		return m_OnlineServicesTrackMeNickname;
	}

	public static void SetOnlineServicesTrackMeNickname(String value) {
		m_OnlineServicesTrackMeNickname = value;
		TrackyDatabase.putString("OnlineServices", "TrackMeNickname", value);
	}

	public static String GetOnlineServicesTrackMePincode() {
		return m_OnlineServicesTrackMePincode;
	}

	/**
	 * The pincode is kept as a string, so a leading zero such as in "0000" is preserved.
	 */
	public static void SetOnlineServicesTrackMePincode(String value) {
		m_OnlineServicesTrackMePincode = value;
		TrackyDatabase.putString("OnlineServices", "TrackMePincode", value);
	}

	public static int GetOnlineServicesTrackMeTimeLastUpload() {
		return m_OnlineServicesTrackMeTimeLastUpload;
	}

	/**
	 * Stored as an int exactly as given; this class defines no time unit for it.
	 */
	public static void SetOnlineServicesTrackMeTimeLastUpload(int value) {
		m_OnlineServicesTrackMeTimeLastUpload = value;
		TrackyDatabase.putInt("OnlineServices", "TrackMeTimeLastUpload", value);
	}

	public static int GetOnlineServicesTrackMeUploadInterval() {
		return m_OnlineServicesTrackMeUploadInterval;
	}

	public static void SetOnlineServicesTrackMeUploadInterval(int value) {
		// Clamps to a minimum of 5 before storing, so 2 becomes 5 and 60 stays 60; the clamped
		// value is what gets persisted.
		m_OnlineServicesTrackMeUploadInterval = Math.max(5, value); // at least 5
		TrackyDatabase.putInt("OnlineServices", "TrackMeUploadInterval", m_OnlineServicesTrackMeUploadInterval);
	}

	public static int GetOnlineServicesTrackMeDownloadInterval() {
		return m_OnlineServicesTrackMeDownloadInterval;
	}

	public static void SetOnlineServicesTrackMeDownloadInterval(int value) {
		// Same clamp to at least 5 as the upload interval.
		m_OnlineServicesTrackMeDownloadInterval = Math.max(5, value); // at least 5
		TrackyDatabase.putInt("OnlineServices", "TrackMeDownloadInterval", m_OnlineServicesTrackMeDownloadInterval);
	}

	public static int GetOnlineServicesTrackMeMailboxInterval() {
		return m_OnlineServicesTrackMeMailboxInterval;
	}

	public static void SetOnlineServicesTrackMeMailboxInterval(int value) {
		// Same clamp to at least 5; values read at init are not clamped again.
		m_OnlineServicesTrackMeMailboxInterval = Math.max(5, value); // at least 5
		TrackyDatabase.putInt("OnlineServices", "TrackMeMailboxInterval", m_OnlineServicesTrackMeMailboxInterval);
	}

	///////////////////////////////////////////////////////////////
	// remember whereabouts of gui stuff

	// current selected tab in trip
	private static int m_TripCurrentTab;

	public static int GetTripCurrentTab() {
		return m_TripCurrentTab;
	}

	/**
	 * The tab index is stored without a range check.
	 */
	public static void SetTripCurrentTab(int value) {
		m_TripCurrentTab = value;
		TrackyDatabase.putInt("Trip", "CurrentTab", value);
	}

	///////////////////////////////////////////////////////////////
	// search

	// search Google address database
	private static boolean m_SearchGoogleAddress;

	// search Google business database
	private static boolean m_SearchGoogleBusiness;

	// search GPSies database
	private static boolean m_SearchGPSies;

	// search Panoramio database
	private static boolean m_SearchPanoramio;

	// search Wikipedia database
	private static boolean m_SearchWikipedia;

	// search Yahoo address database
	private static boolean m_SearchYahooAddress;

	// search Yahoo business database
	private static boolean m_SearchYahooBusiness;

	// search geocaching database
	private static boolean m_SearchGeocaching;

	public static boolean GetSearchGoogleAddress() {
		return m_SearchGoogleAddress;
	}

	/**
	 * Each search source is an independent flag in section "Search", and all of them start
	 * enabled.
	 */
	public static void SetSearchGoogleAddress(boolean value) {
		m_SearchGoogleAddress = value;
		TrackyDatabase.putBoolean("Search", "GoogleAddress", value);
	}

	public static boolean GetSearchGoogleBusiness() {
		return m_SearchGoogleBusiness;
	}

	public static void SetSearchGoogleBusiness(boolean value) {
		m_SearchGoogleBusiness = value;
		TrackyDatabase.putBoolean("Search", "GoogleBusiness", value);
	}

	public static boolean GetSearchGPSies() {
		return m_SearchGPSies;
	}

	public static void SetSearchGPSies(boolean value) {
		m_SearchGPSies = value;
		TrackyDatabase.putBoolean("Search", "GPSies", value);
	}

	public static boolean GetSearchPanoramio() {
		return m_SearchPanoramio;
	}

	public static void SetSearchPanoramio(boolean value) {
		m_SearchPanoramio = value;
		TrackyDatabase.putBoolean("Search", "Panoramio", value);
	}

	public static boolean GetSearchWikipedia() {
		return m_SearchWikipedia;
	}

	public static void SetSearchWikipedia(boolean value) {
		m_SearchWikipedia = value;
		TrackyDatabase.putBoolean("Search", "Wikipedia", value);
	}

	public static boolean GetSearchYahooAddress() {
		return m_SearchYahooAddress;
	}

	public static void SetSearchYahooAddress(boolean value) {
		m_SearchYahooAddress = value;
		TrackyDatabase.putBoolean("Search", "YahooAddress", value);
	}

	public static boolean GetSearchYahooBusiness() {
		return m_SearchYahooBusiness;
	}

	public static void SetSearchYahooBusiness(boolean value) {
		m_SearchYahooBusiness = value;
		TrackyDatabase.putBoolean("Search", "YahooBusiness", value);
	}

	public static boolean GetSearchGeocaching() {
		return m_SearchGeocaching;
	}

	public static void SetSearchGeocaching(boolean value) {
		m_SearchGeocaching = value;
		// Stored under "Search"/"Geocaching", the key init reads.
		TrackyDatabase.putBoolean("Search", "Geocaching", value);
	}

	///////////////////////////////////////////////////////////////
	// folders

	// folder last used for map import
	private static String m_FolderImportMap;

	// folder last used for export/import
	private static String m_FolderExportImport;

	// overwrite existing files
	private static boolean m_FolderOverwriteFiles;

	// overwrite existing POIs
	private static boolean m_FolderOverwritePOIs;

	public static String GetFolderImportMap() {
		return m_FolderImportMap;
	}

	public static void SetFolderImportMap(String value) {
		m_FolderImportMap = value;
		// The folder path is stored as given; no trailing slash is added, unlike the init default.
		TrackyDatabase.putString("Folder", "ImportMap", value);
	}

	public static String GetFolderExportImportGpx() {
		return m_FolderExportImport;
	}

	public static void SetFolderExportImportGpx(String value) {
		m_FolderExportImport = value;
		// Despite the Gpx suffix in the method names, the key is "Folder"/"ExportImport".
		TrackyDatabase.putString("Folder", "ExportImport", value);
	}

	public static boolean GetFolderOverwriteFiles() {
		return m_FolderOverwriteFiles;
	}

	public static void SetFolderOverwriteFiles(boolean value) {
		m_FolderOverwriteFiles = value;
		TrackyDatabase.putBoolean("Folder", "OverwriteFiles", value);
	}

	public static boolean GetFolderOverwritePOIs() {
		return m_FolderOverwritePOIs;
	}

	public static void SetFolderOverwritePOIs(boolean value) {
		m_FolderOverwritePOIs = value;
		// Independent of the file-overwrite flag, and both default to false.
		TrackyDatabase.putBoolean("Folder", "OverwritePOIs", value);
	}

	///////////////////////////////////////////////////////////////
	// compass

	// show direction
	private static boolean m_CompassDirection;

	// show satellite status
	private static boolean m_CompassSatelliteStatus;

	// show roll pitch
	private static boolean m_CompassRollPitch;

	// magnetic sensor leading
	private static boolean m_CompassMagneticSensorLeading;

	// destress orientation on move
	private static boolean m_CompassDestressOrienationOnMove;

	public static boolean GetCompassDirection() {
		return m_CompassDirection;
	}

	public static void SetCompassDirection(boolean value) {
		m_CompassDirection = value;
		// Each compass flag is stored separately in section "Compass".
		TrackyDatabase.putBoolean("Compass", "Direction", value);
	}

	public static boolean GetCompassSatelliteStatus() {
		return m_CompassSatelliteStatus;
	}

	public static void SetCompassSatelliteStatus(boolean value) {
		m_CompassSatelliteStatus = value;
		TrackyDatabase.putBoolean("Compass", "SatelliteStatus", value);
	}

	public static boolean GetCompassRollPitch() {
		return m_CompassRollPitch;
	}

	public static void SetCompassRollPitch(boolean value) {
		m_CompassRollPitch = value;
		TrackyDatabase.putBoolean("Compass", "RollPitch", value);
	}

	public static boolean GetCompassMagneticSensorLeading() {
		return m_CompassMagneticSensorLeading;
	}

	public static void SetCompassMagneticSensorLeading(boolean value) {
		m_CompassMagneticSensorLeading = value;
		TrackyDatabase.putBoolean("Compass", "MagneticSensorLeading", value);
	}

	public static boolean GetCompassDestressOrienationOnMove() {
		return m_CompassDestressOrienationOnMove;
	}

	public static void SetCompassDestressOrienationOnMove(boolean value) {
		m_CompassDestressOrienationOnMove = value;
		// The key keeps the same spelling as the field, "DestressOrienationOnMove", which init
		// also reads.
		TrackyDatabase.putBoolean("Compass", "DestressOrienationOnMove", value);
	}

	///////////////////////////////////////////////////////////////
	// oauth

	public static String GetOAuthToken() {
		return m_OAuthToken;
	}

	public static void SetOAuthToken(String value) {
		m_OAuthToken = value;
		// The token and the secret are stored by separate calls, so updating a credential pair
		// needs both setters.
		TrackyDatabase.putString("OAuth", "Token", value);
	}

	public static String GetOAuthTokenSecret() {
		return m_OAuthTokenSecret;
	}

	public static void SetOAuthTokenSecret(String value) {
		m_OAuthTokenSecret = value;
		TrackyDatabase.putString("OAuth", "TokenSecret", value);
	}

	///////////////////////////////////////////////////////////////
	//
	public static enum MarketType {
		/**
		 * Derived from the package name on each call and never stored.
		 */
		GOOGLE, AMAZON, SAMSUNG
	}

	//
	public static enum LicenseType {
		/**
		 * Derived in GetLicenseType from the user action and package name, and never stored
		 * itself.
		 */
		PRO, TRY, COMPASS, FIND
	}

	// driving type for navigation
	public static enum NavigationMode {
		/**
		 * Stored by ordinal under "View"/"NavigationMode" with ASK as the default, so the constant
		 * order must stay fixed.
		 */
		CAR, WALKING, ASK
	}

	// screen orientation mode
	public static enum ScreenOrientationMode {
		/**
		 * Stored by ordinal under "View"/"ScreenOrientationMode" with SENSOR as the default, so
		 * the constant order must stay fixed.
		 */
		PORTRAIT, LANDSCAPE, SENSOR
	}

}
