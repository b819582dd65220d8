/*
 * Serves every interface phrase of the app in one of eighteen languages, using a table of string
 * arrays and a set of static accessors. The outer index of phrases picks a language row and the
 * inner index picks a phrase column, so one column number names the same phrase in every row. The
 * only state these parts share is m_languageTextIndex. Each S_ accessor reads
 * phrases[m_languageTextIndex][n] on every call and caches nothing, so changing that field
 * switches the text of all accessors at once. The protected I_ constants give names to the same
 * column numbers, but the accessors use literal numbers, so a constant and its accessor have to be
 * kept equal by hand. Columns 0 to 3 of each row hold metadata (English name, native name, short
 * code, culture code), and translated text starts at column 4.
 */
package obbenex.utils;

// Index constants for the entries of the UI text tables.
public abstract class Language {
    // language index constants
    protected static final int I_ID = 0;
    /**
     * Column 1, which S_LanguageName reads; each row stores its language's own name here, so the
     * Danish row (index 3) gives "Dansk".
     */
    protected static final int I_LanguageName = 1;                   // language name as text: 'English'
    /**
     * Column 2, which S_LanguageCode reads; the two Portuguese rows both hold "pt" here and the
     * two Chinese rows both hold "zh", so this column alone does not pick out one row.
     */
    protected static final int I_LanguageCode = 2;         // 2-letter language code: 'en'
    /**
     * Column 3, which S_CultureBingMaps reads; it holds the longer culture code and separates the
     * two Chinese rows ("zh-CHT" and "zh-CHS"), which column 2 cannot.
     */
    protected static final int I_CultureBingMaps = 3;      // culture code for Bing maps: en-US
    /**
     * Column 4, the first translated phrase; columns 0 to 3 are metadata, so translated text
     * always starts at this index in every row.
     */
    protected static final int I_Language = 4;          // label: 'Language'
    /**
     * Column 5, which S_Text reads; that accessor uses the literal 5, so changing this constant
     * alone would leave the two pointing at different columns.
     */
    protected static final int I_Text = 5;                     // label: 'Text'
    /**
     * Column 6, which S_Speech reads; in the German row (index 7) this gives "Stimme", and several
     * rows keep the English word here.
     */
    protected static final int I_Speech = 6;                       // label: 'Speech'
    /**
     * Column 7, which S_Audio reads; it is the last of the four labels at columns 4 to 7, which
     * come before the status messages.
     */
    protected static final int I_Audio = 7;                      // label: 'Audio'
    /**
     * Column 8, which S_GPSFixOk reads; columns 8 to 19 hold status and direction messages, and
     * every row must keep them in the same order.
     */
    protected static final int I_GPSFixOk = 8;                    // message: 'GPS fix ok'
    /**
     * Column 9, which S_GPSFixLost reads; it comes right after the fix-ok message, so swapping the
     * two strings in one row would swap them for that language only.
     */
    protected static final int I_GPSFixLost = 9;               // message: 'GPS fix lost'
    /**
     * Column 10, which S_RecordingTrack reads; the paused variant follows at column 11.
     */
    protected static final int I_RecordingTrack = 10;         // message: 'Recording track'
    /**
     * Column 11, which S_RecordingTrackPaused reads; the English row holds "Track recording
     * paused" here.
     */
    protected static final int I_RecordingTrackPaused = 11;// message: 'Recording track is paused'
    /**
     * Column 12, which S_TargetSet reads; it is the first of the two target messages at 12 and 13.
     */
    protected static final int I_TargetSet = 12;    // message: 'Target set'
    /**
     * Column 13, which S_TargetReached reads; in row 5 (English) this is "Target reached".
     */
    protected static final int I_TargetReached = 13;           // message: 'Target reached'
    /**
     * Column 14, which S_OnTrack reads; its opposite sits next to it at 15.
     */
    protected static final int I_OnTrack = 14;             // message: 'on track'
    /**
     * Column 15, which S_OffTrack reads; the English row gives "Off track".
     */
    protected static final int I_OffTrack = 15;                  // message: 'off track'
    /**
     * Column 16, which S_StraightAhead reads; columns 16 to 19 are the four direction messages in
     * the order straight, left, right, turn around.
     */
    protected static final int I_StraightAhead = 16;            // message: 'straight ahead'
    /**
     * Column 17, which S_TurnLeft reads; "Turn left" in the English row.
     */
    protected static final int I_TurnLeft = 17;            // message: 'turn left'
    /**
     * Column 18, which S_TurnRight reads; left and right are neighbours, so both must keep their
     * places in each row.
     */
    protected static final int I_TurnRight = 18;                // message: 'turn right'
    /**
     * Column 19, which S_MakeUTurn reads; the English row has "Make a u turn", the last direction
     * message.
     */
    protected static final int I_MakeUTurn = 19;               // message: 'make u turn'
    /**
     * Column 20, which S_Ok reads; it opens the button and state labels that run up to column 30.
     */
    protected static final int I_Ok = 20;                      // button: 'Ok'
    /**
     * Column 21, which S_Confirm reads; the English row holds the phrase "Please confirm" here,
     * not the bare verb.
     */
    protected static final int I_Confirm = 21;                        // button: 'Confirm'
    /**
     * Column 22, which S_Cancel reads; "Cancel" in the English row.
     */
    protected static final int I_Cancel = 22;                    // button: 'Cancel'
    /**
     * Column 23, which S_Back reads; "Back" in the English row.
     */
    protected static final int I_Back = 23;                       // button: 'Back'
    /**
     * Column 24, which S_Stop reads; the English row holds only the word "Stop" at this index.
     */
    protected static final int I_Stop = 24;                         // message: 'Stop recording'
    /**
     * Column 25, which S_Menu reads; many rows keep the same spelling "Menu" here.
     */
    protected static final int I_Menu = 25;                         // button: 'Menu'
    /**
     * Column 26, which S_Initializing reads; "Initializing" in the English row.
     */
    protected static final int I_Initializing = 26;                 // message: 'Initializing'
    /**
     * Column 27, which S_Enable reads; columns 27 to 30 form two verb-then-state pairs,
     * enable/enabled and then disable/disabled.
     */
    protected static final int I_Enable = 27;               // button: 'Enable'
    /**
     * Column 28, which S_Enabled reads; it is the state word that goes with the verb at 27.
     */
    protected static final int I_Enabled = 28;                    // label: 'enabled'
    /**
     * Column 29, which S_Disable reads; the verb of the second pair.
     */
    protected static final int I_Disable = 29;                   // button: 'Disable'
    /**
     * Column 30, which S_Disabled reads; it closes the button and state block that began at 20.
     */
    protected static final int I_Disabled = 30;                  // label: 'disabled'
    /**
     * Column 31, which S_Accuracy reads; columns 31 to 34 label the orientation readings.
     */
    protected static final int I_Accuracy = 31;                 // 'Accuracy'
    /**
     * Column 32, which S_Direction reads; the English row text at this index is "Heading".
     */
    protected static final int I_Direction = 32;                // 'Direction'
    /**
     * Column 33, which S_Pitch reads; many rows keep the English word "Pitch" here.
     */
    protected static final int I_Pitch = 33;                   // 'Pitch'
    /**
     * Column 34, which S_Roll reads; the last of the orientation labels.
     */
    protected static final int I_Roll = 34;                        // 'Roll'
    /**
     * Column 35, which S_MagneticSensorLeading reads; in the English row one string holds a short
     * title, a "\n", then a help paragraph, so a caller gets both parts together.
     */
    protected static final int I_MagneticSensorLeading = 35;        // 'Magnetic sensor leading'
    /**
     * Column 36, which S_DestressOrienationOnMove reads; built the same way as column 35, a title
     * and a paragraph split by one newline.
     */
    protected static final int I_DestressOrienationOnMove = 36;// 'De-stress orientation on move'
    /**
     * Column 37, which S_Target reads; it opens the map-menu block, with set and delete following
     * at 38 and 39.
     */
    protected static final int I_Target = 37;   // 'Target'
    /**
     * Column 38, which S_SetTarget reads; "Set target" in the English row.
     */
    protected static final int I_SetTarget = 38;                  // 'Set target'
    /**
     * Column 39, which S_DeleteTarget reads; "Delete target" in the English row.
     */
    protected static final int I_DeleteTarget = 39;            // 'Delete target'
    /**
     * Column 40, which S_Map reads; the singular form, with the plural kept apart at 41.
     */
    protected static final int I_Map = 40;                  // 'Map'
    /**
     * Column 41, which S_Maps reads; some rows hold the same word at 40 and 41 because their
     * language uses one form.
     */
    protected static final int I_Maps = 41;                          // 'Maps'
    /**
     * Column 42, the first of the three map-type names at 42 to 44, which S_MapsTypeSat reads; the
     * English row says "Satellite maps".
     */
    protected static final int I_MapsTypeSat = 42;                  // 'Satellite'
    /**
     * Column 43, which S_MapsTypeHyb reads; "Hybrid maps" in the English row.
     */
    protected static final int I_MapsTypeHyb = 43;           // 'Hybrid'
    /**
     * Column 44, which S_MapsTypeStreet reads; "Street maps" in the English row.
     */
    protected static final int I_MapsTypeStreet = 44;        // 'Street'
    /**
     * Column 45, which S_OnlineMaps reads; the offline label follows at 46.
     */
    protected static final int I_OnlineMaps = 45;         // 'Online maps'
    /**
     * Column 46, which S_OfflineMaps reads; "Offline maps" in the English row.
     */
    protected static final int I_OfflineMaps = 46;            // 'Offline maps'
    /**
     * Column 47, which S_FreeMapsAt reads; the English text "Get your free maps at" ends without
     * an object.
     */
    protected static final int I_FreeMapsAt = 47;            // 'Free offline maps at'
    /**
     * Column 48, which S_CacheSize reads; the English row gives "Cache size".
     */
    protected static final int I_CacheSize = 48;              // 'Map cache size'
    /**
     * Column 49, which S_CacheUtilization reads; the English row has just "Utilization".
     */
    protected static final int I_CacheUtilization = 49;        // 'Map cache utilization'
    /**
     * Column 50, which S_CachePersistOnExit reads; many rows keep the English phrase "Persist
     * cache on exit" at this index.
     */
    protected static final int I_CachePersistOnExit = 50; // 'Keep map cache on exit'
    /**
     * Column 51, which S_None reads; lowercase "none" in the English row.
     */
    protected static final int I_None = 51;           // generic: 'none'
    /**
     * Column 52, which S_Tiles reads; lowercase "tiles" in the English row.
     */
    protected static final int I_Tiles = 52;                        // 'Tiles'
    /**
     * Column 53, which S_POI reads; the singular, with the plural at 54.
     */
    protected static final int I_POI = 53;                         // 'POI' i.e. 'Point of Interest'
    /**
     * Column 54, which S_POIs reads; "POIs" in the English row.
     */
    protected static final int I_POIs = 54;                          // 'POIs' i.e. 'Points of Interest'
    /**
     * Column 55, which S_Track reads; the singular, with the plural at 56.
     */
    protected static final int I_Track = 55;                        // 'Track'
    /**
     * Column 56, which S_Tracks reads; several rows repeat the singular word here.
     */
    protected static final int I_Tracks = 56;                       // 'Tracks'
    /**
     * Column 57, which S_ShowSelectedTrackOnly reads; the English row says "Only show selected
     * Track".
     */
    protected static final int I_ShowSelectedTrackOnly = 57;      // 'Show selected track only'
    /**
     * Column 58, which S_TrackCompression reads; "Track compression" in the English row.
     */
    protected static final int I_TrackCompression = 58;// 'Track compression'
    /**
     * Column 59, which S_Search reads; the filter label follows at 60.
     */
    protected static final int I_Search = 59;           // 'Search'
    /**
     * Column 60, which S_Filter reads; "Filter" in the English row.
     */
    protected static final int I_Filter = 60;                     // 'Filter'
    /**
     * Column 61, which S_NoResults reads; "No results" in the English row.
     */
    protected static final int I_NoResults = 61;                  // 'no results'
    /**
     * Column 62, which S_NoInternet reads; the English row shortens this to "No internet".
     */
    protected static final int I_NoInternet = 62;              // 'no internet connection'
    /**
     * Column 63, which S_Select reads; "Select" in the English row.
     */
    protected static final int I_Select = 63;                 // button: 'Select'
    /**
     * Column 64, which S_RecordTrack reads; "Record track" in the English row.
     */
    protected static final int I_RecordTrack = 64;                // button: 'Record Track'
    /**
     * Column 65, which S_Paused reads; "Paused" in the English row.
     */
    protected static final int I_Paused = 65;                // message: 'Paused'
    /**
     * Column 66, which S_Finish reads; "Finish" in the English row.
     */
    protected static final int I_Finish = 66;                     // generic: 'Finish'
    /**
     * Column 67, which S_StopRecordingSure reads; the English row asks "Are you sure to stop
     * recording?".
     */
    protected static final int I_StopRecordingSure = 67;          // 'Stop Recording and save track'
    /**
     * Column 68, which S_GPS reads; "GPS" in every row's text block, so the value does not change
     * with the language.
     */
    protected static final int I_GPS = 68;             // 'GPS'
    /**
     * Column 69, which S_EnableGPS reads; the English row asks "GPS is disabled, do you want to
     * enable it?".
     */
    protected static final int I_EnableGPS = 69;                     // 'Enable GPS (resumes if paused)'
    /**
     * Column 70, which S_PowerSaveMode reads; its help text follows at 71.
     */
    protected static final int I_PowerSaveMode = 70;           // 'Power save mode'
    /**
     * Column 71, which S_PowerSaveModeHelp reads; the English row describes a timeout together
     * with a minimum distance moved.
     */
    protected static final int I_PowerSaveModeHelp = 71;   // 'Enables power save mode for GPS sensor and Display after 5 minutes of user inactivity'
    /**
     * Column 72, which S_Buddy reads; the singular, with the plural at 73.
     */
    protected static final int I_Buddy = 72;           // label: 'Buddy'
    /**
     * Column 73, which S_Buddies reads; "Buddies" in the English row.
     */
    protected static final int I_Buddies = 73;                     // label: 'Buddies'
    /**
     * Declared before columns 74 to 77, but the value 78 is what counts; S_BuddyDeleteSure reads
     * column 78, "Delete buddy?" in the English row.
     */
    protected static final int I_BuddyDeleteSure = 78;           // 'Remove this Buddy ?'
    /**
     * Column 74, which S_POIAdd reads; the English row holds "Add POI" here.
     */
    protected static final int I_POIAdd = 74;            // button: 'Add to POI'
    /**
     * Column 75, which S_POIAddSure reads; the English row gives "Add POI?", the question form of
     * column 74.
     */
    protected static final int I_POIAddSure = 75;                 // 'Add Buddy to POI ?'
    /**
     * Column 76, which S_POIDeleteSure reads; the English row holds "Delete POI?".
     */
    protected static final int I_POIDeleteSure = 76;          // 'Remove Buddy from POI ?'
    /**
     * Declared ahead of I_TrackDeleteSure although its value is higher; column 79, which
     * S_Settings reads, opens the settings block.
     */
    protected static final int I_Settings = 79;            // button: 'Settings'
    /**
     * Column 77, which S_TrackDeleteSure reads; "Delete track?" in the English row, and only the
     * number, not the order of declaration, fixes the column.
     */
    protected static final int I_TrackDeleteSure = 77;          // 'Really delete this track ?'
    /**
     * Column 80, which S_Units reads; the unit labels run from here to column 90.
     */
    protected static final int I_Units = 80;             // units: 'Units'
    /**
     * Column 81, which S_TimePerDistance reads; "Time per distance" in the English row.
     */
    protected static final int I_TimePerDistance = 81;             // units: 'Time per Distance'
    /**
     * Column 82, which S_TimePer reads; the English row holds "Time per" with no trailing space.
     */
    protected static final int I_TimePer = 82;           // units: 'Time per '
    /**
     * Column 83, which S_Time reads; "Time" in the English row.
     */
    protected static final int I_Time = 83;                      // units: 'Time'
    /**
     * Column 84, which S_Date reads; "Date" in the English row.
     */
    protected static final int I_Date = 84;                         // units: 'Date'
    /**
     * Column 85, which S_Speed reads; "Speed" in the English row.
     */
    protected static final int I_Speed = 85;                        // units: 'Speed'
    /**
     * Column 86, which S_GForce reads; "G force" in the English row.
     */
    protected static final int I_GForce = 86;
    /**
     * Column 87, which S_Distance reads; "Distance" in the English row.
     */
    protected static final int I_Distance = 87;                          // units: 'Distance'
    /**
     * Column 88, which S_Altitude reads; the offset label follows at 89.
     */
    protected static final int I_Altitude = 88;                 // units: 'Altitude'
    /**
     * Column 89, which S_AltitudeOffset reads; "Altitude offset" in the English row.
     */
    protected static final int I_AltitudeOffset = 89;           // units: 'Altitude offset'
    /**
     * Column 90, which S_Slope reads; the last of the unit labels.
     */
    protected static final int I_Slope = 90;              // units: 'Slope'
    /**
     * Column 91, which S_Name reads; "Name" in the English row.
     */
    protected static final int I_Name = 91;
    /**
     * Column 92, which S_Details reads; "Details" in the English row.
     */
    protected static final int I_Details = 92;
    /**
     * Column 93, which S_Delete reads; the plain verb "Delete", unlike the question forms at 76 to
     * 78.
     */
    protected static final int I_Delete = 93;
    /**
     * Column 94, which S_Show reads; "Show" in the English row.
     */
    protected static final int I_Show = 94;
    /**
     * Column 95, which S_OpenFile reads; "Open file" in the English row.
     */
    protected static final int I_OpenFile = 95;
    /**
     * Column 96, which S_SelectFileWithExtension reads; several rows keep the English text here.
     */
    protected static final int I_SelectFileWithExtension = 96;
    /**
     * Column 97, which S_Import reads; the import labels take columns 97 to 99.
     */
    protected static final int I_Import = 97;
    /**
     * Column 98, which S_ImportDone reads; "Import done" in the English row.
     */
    protected static final int I_ImportDone = 98;
    /**
     * Column 99, which S_ImportAll reads; the English row says "Import all files in folder".
     */
    protected static final int I_ImportAll = 99;
    /**
     * Column 100, which S_Export reads; the export labels take columns 100 to 102.
     */
    protected static final int I_Export = 100;
    /**
     * Column 101, which S_ExportDone reads; "Export done" in the English row.
     */
    protected static final int I_ExportDone = 101;
    /**
     * Column 102, which S_ExportAll reads; the English row says "Export all selected POIs and
     * Tracks to folder".
     */
    protected static final int I_ExportAll = 102;
    /**
     * Column 103, which S_Share reads; many rows keep "Share" untranslated.
     */
    protected static final int I_Share = 103;
    /**
     * Column 104, which S_OverwritePOIs reads; the English row says "Overwrite existing POIs and
     * Tracks".
     */
    protected static final int I_OverwritePOIs = 104;
    /**
     * Column 105, which S_OverwriteFiles reads; "Overwrite existing files" in the English row.
     */
    protected static final int I_OverwriteFiles = 105;
    /**
     * Column 106, which S_Overwritten reads; the result word that goes with the overwrite options.
     */
    protected static final int I_Overwritten = 106;
    /**
     * Column 107, which S_Skipped reads; "Skipped" in the English row.
     */
    protected static final int I_Skipped = 107;
    /**
     * Column 108, which S_GPXFiles reads; "GPX files" in the English row.
     */
    protected static final int I_GPXFiles = 108;
    /**
     * Column 109, which S_GPXFileExists reads; the English row says "GPX file already exists".
     */
    protected static final int I_GPXFileExists = 109;
    /**
     * Column 110, which S_PleaseWait reads; "Please wait" in the English row.
     */
    protected static final int I_PleaseWait = 110;
    /**
     * Column 111, which S_TripComputer reads; the trip labels run from here to column 125.
     */
    protected static final int I_TripComputer = 111;
    /**
     * Column 112, which S_Trip reads; "Trip" in the English row.
     */
    protected static final int I_Trip = 112;
    /**
     * Column 113, which S_Total reads; "Total" in the English row.
     */
    protected static final int I_Total = 113;
    /**
     * Column 114, which S_Reset reads; its confirmation question follows at 115.
     */
    protected static final int I_Reset = 114;
    /**
     * Column 115, which S_ResetSure reads; the English row asks "Are you sure to reset?".
     */
    protected static final int I_ResetSure = 115;
    /**
     * Column 116, which S_Elevation reads; lowercase "elevation" in the English row.
     */
    protected static final int I_Elevation = 116;                   // units: 'Elevation'
    /**
     * Column 117, which S_Decline reads; lowercase "decline" in the English row.
     */
    protected static final int I_Decline = 117;
    /**
     * Column 118, which S_Info reads; "Info" in the English row.
     */
    protected static final int I_Info = 118;                    // units: 'Info'
    /**
     * Column 119, which S_Performance reads; "Performance" in the English row.
     */
    protected static final int I_Performance = 119;                   // units: 'Performance'
    /**
     * Column 120, which S_ExcludeStops reads; lowercase "exclude stops" in the English row.
     */
    protected static final int I_ExcludeStops = 120;           // units: 'Exclude stops'
    /**
     * Column 121, which S_Min reads; columns 121 to 123 are the min, max and average labels.
     */
    protected static final int I_Min = 121;                   // units: 'min'
    /**
     * Column 122, which S_Max reads; "max" in the English row.
     */
    protected static final int I_Max = 122;                            // units: 'max'
    /**
     * Column 123, which S_Avg reads; the English row spells out "average" here.
     */
    protected static final int I_Avg = 123;                            // units: 'avg'
    /**
     * Column 124, which S_Start reads; lowercase "start" in the English row.
     */
    protected static final int I_Start = 124;                          // units: 'Start'
    /**
     * Column 125, which S_End reads; lowercase "end" in the English row, closing the trip block.
     */
    protected static final int I_End = 125;                          // generic: 'End'
    /**
     * Column 126, which S_User reads; "User" in the English row.
     */
    protected static final int I_User = 126;                           // label: 'User'
    /**
     * Column 127, which S_Attributes reads; "Attributes" in the English row.
     */
    protected static final int I_Attributes = 127;                   // label: 'Attributes'
    /**
     * Column 128, which S_StreetView reads; "Street View" in the English row.
     */
    protected static final int I_StreetView = 128;             // label: 'Street View'
    /**
     * Column 129, which S_Traffic reads; "Traffic" in the English row.
     */
    protected static final int I_Traffic = 129;                // label: 'Traffic'
    /**
     * Column 130, which S_Symbol reads; "Symbol" in the English row.
     */
    protected static final int I_Symbol = 130;                    // label: 'Symbol'
    /**
     * Column 131, which S_Style reads; "Style" in the English row.
     */
    protected static final int I_Style = 131;                      // label: 'Style'
    /**
     * Column 132, which S_Trackalyzer reads; most rows keep the same word here.
     */
    protected static final int I_Trackalyzer = 132;                       // label: 'Trackalyzer'
    /**
     * Column 133, which S_Horizontal reads; the vertical label follows at 134.
     */
    protected static final int I_Horizontal = 133;            // label: 'Horizontal'
    /**
     * Column 134, which S_Vertical reads; "Vertical" in the English row.
     */
    protected static final int I_Vertical = 134;               // label: 'Vertical'
    /**
     * Column 135, which S_LatitudeShort reads; the English row holds "Lat".
     */
    protected static final int I_LatitudeShort = 135;            // label: 'LAT' translation possible
    /**
     * Column 136, which S_LongitudeShort reads; the English row holds "Lon".
     */
    protected static final int I_LongitudeShort = 136;      // label: 'LON' translation possible
    /**
     * Column 137, which S_Business reads; "Business" in the English row.
     */
    protected static final int I_Business = 137;
    /**
     * Column 138, which S_Address reads; the not-found message follows at 139.
     */
    protected static final int I_Address = 138;            // label: 'Address'
    /**
     * Column 139, which S_AddressNotFound reads; "Address not found" in the English row.
     */
    protected static final int I_AddressNotFound = 139;           // message: 'Address not found'
    /**
     * Column 140, which S_Coordinates reads; "Coordinates" in the English row.
     */
    protected static final int I_Coordinates = 140;       // label: 'Coordinates'
    /**
     * Column 141, which S_View reads; "View" in the English row.
     */
    protected static final int I_View = 141;                  // label: 'View'
    /**
     * Column 142, which S_Navigation reads; "Navigation" in the English row.
     */
    protected static final int I_Navigation = 142;                   // label: 'Navigation'
    /**
     * Column 143, which S_Car reads; it is paired with the walking label at 144.
     */
    protected static final int I_Car = 143;                    // label: 'Car'
    /**
     * Column 144, which S_Walking reads; "Walking" in the English row.
     */
    protected static final int I_Walking = 144;                       // label: 'Walking'
    /**
     * Column 145, which S_Calibrate reads; its instruction follows at 146.
     */
    protected static final int I_Calibrate = 145;                 // label: 'Calibrate'
    /**
     * Column 146, which S_CalibrateHowto reads; the English row text is "Move your phone like
     * this".
     */
    protected static final int I_CalibrateHowto = 146;          // 'Slowly turn the compass for one rotation around all three axes.'
    /**
     * Column 147, which S_Zoom reads; "Zoom" in the English row.
     */
    protected static final int I_Zoom = 147;               // label: 'Zoom'
    /**
     * Column 148, which S_Scale reads; "Scale" in the English row.
     */
    protected static final int I_Scale = 148;
    /**
     * Column 149, which S_EnableAudio reads; the preference labels start here.
     */
    protected static final int I_EnableAudio = 149;                  // label: 'Enable audio'
    /**
     * Column 150, which S_NeverTurnOffBacklight reads; "Never turn off backlight" in the English
     * row.
     */
    protected static final int I_NeverTurnOffBacklight = 150; // label: 'Never turn off backlight'
    /**
     * Column 151, which S_HideTitleBar reads; "Hide title bar" in the English row.
     */
    protected static final int I_HideTitleBar = 151;// label: 'Hide title bar'
    /**
     * Column 152, which S_ScreenOrientation reads; its three choices follow at 153 to 155.
     */
    protected static final int I_ScreenOrientation = 152;    // label: 'Screen orientation'
    /**
     * Column 153, which S_Landscape reads; the first orientation choice.
     */
    protected static final int I_Landscape = 153;       // label: 'Landscape'
    /**
     * Column 154, which S_Portrait reads; the second orientation choice.
     */
    protected static final int I_Portrait = 154;                // label: 'Portrait'
    /**
     * Column 155, which S_Sensor reads; the third orientation choice.
     */
    protected static final int I_Sensor = 155;                   // label: 'Sensor'
    /**
     * Column 156, which S_Phone reads; "Phone" in the English row.
     */
    protected static final int I_Phone = 156;                      // label: 'Phone'
    /**
     * Column 157, which S_Web reads; "Web" in the English row.
     */
    protected static final int I_Web = 157;                         // label: 'Web'
    /**
     * Column 158, which S_Image reads; "Image" in the English row.
     */
    protected static final int I_Image = 158;                         // label: 'Image'
    /**
     * Column 159, which S_Order reads; "Order" in the English row.
     */
    protected static final int I_Order = 159;                       // label: 'Order'
    /**
     * Column 160, which S_Alphabetic reads; the English row capitalizes it as "Alphabetic".
     */
    protected static final int I_Alphabetic = 160;                  // label: 'alphabetic'
    /**
     * Column 161, which S_Config reads; the English row holds the short form "Config".
     */
    protected static final int I_Config = 161;                 // generic: 'Configuration'
    /**
     * Column 162, which S_Store reads; "Store" in the English row.
     */
    protected static final int I_Store = 162;                      // label: 'Store'
    /**
     * Column 163, which S_ReadError reads; the English row holds the short "Read err".
     */
    protected static final int I_ReadError = 163;                   // message: 'Read error'
    /**
     * Column 164, which S_PleaseRate reads; in the English row it is a long multi-sentence message
     * with a blank line.
     */
    protected static final int I_PleaseRate = 164;              // message: 'If you like this app...'
    /**
     * Column 165, which S_Rate reads; the button text that goes with the message at 164.
     */
    protected static final int I_Rate = 165;                   // Button: 'Rate'
    /**
     * Declared among the quit entries, but its value 175 makes S_CompassEnd read the second of the
     * three thank-you messages at 174 to 176.
     */
    protected static final int I_CompassEnd = 175;                   // 'Currently you are using the beta version of [Compass]'
    /**
     * Column 166, which S_TrialIntro reads; the English row holds one sentence about the trial
     * license here.
     */
    protected static final int I_TrialIntro = 166;             // 'Tracky [Try] Intro'---'Trial version: more features are included'
    /**
     * Column 168, which S_Find reads; the English row holds "Find", while column 169 holds the
     * same word in quotes with an exclamation mark.
     */
    protected static final int I_Find = 168;                   // 'Find'
    /**
     * Column 169, which S_FindApp reads; the English row value is "'Find!'", quotes included.
     */
    protected static final int I_FindApp = 169;                      // 'Find App'
    /**
     * Column 170, which S_Quit reads; the three quit questions follow at 171 to 173.
     */
    protected static final int I_Quit = 170;                      // 'Quit'
    /**
     * Column 171, which S_QuitTrackyOk reads; the English row asks "Quit Tracky?".
     */
    protected static final int I_QuitTrackyOk = 171;                 // 'Do you really want to quit the program?'
    /**
     * Column 172, which S_QuitCompassOk reads; the English row asks "Quit Compass?".
     */
    protected static final int I_QuitCompassOk = 172;        // 'Do you really want to quit [Compass]?'
    /**
     * Column 173, which S_QuitFindOk reads; the English row asks "Quit 'Find!'?".
     */
    protected static final int I_QuitFindOk = 173;          // 'Do you really want to quit [Find]?'
    /**
     * Column 176, which S_FindEnd reads; the third thank-you message, declared out of numeric
     * order.
     */
    protected static final int I_FindEnd = 176;                // 'Currently you are using the beta version of [Find]'
    /**
     * Column 174, which S_TrackyTryEnd reads; in the English row it is two parts split by a blank
     * line.
     */
    protected static final int I_TrackyTryEnd = 174;              // 'Currently you are using the trial version of [Tracky] - More features are included in the paid version'
    /**
     * Column 177, which S_TrialNoExport reads; "Trial license does not support export." in the
     * English row.
     */
    protected static final int I_TrialNoExport = 177;        //'functionality not included in trial'
    /**
     * Column 167, declared far from its neighbours 166 and 168; S_Compass reads this column,
     * "Compass" in the English row.
     */
    protected static final int I_Compass = 167;              // 'Compass'
    /**
     * Column 178, which S_TrialNoImport reads; the import twin of column 177.
     */
    protected static final int I_TrialNoImport = 178;               // 'functionality not included in trial'
    /**
     * Column 179, which S_FreeTrial reads; "Free trial" in the English row.
     */
    protected static final int I_FreeTrial = 179;            // 'Free trial'
    /**
     * Column 180, which S_Upgrade reads; the upgrade questions follow at 181 to 183.
     */
    protected static final int I_Upgrade = 180;                  // 'Upgrade'
    /**
     * Column 181, which S_UpgradeTrackyTry2TrackyPro reads; the English row text is "Upgrade to
     * the full version without limitations".
     */
    protected static final int I_UpgradeTrackyTry2TrackyPro = 181; // 'Do you want to upgrade to the PRO edition?'
    /**
     * Column 182, which S_UpgradeCompass2TrackyTry reads; in the English row it holds the same
     * sentence as column 183.
     */
    protected static final int I_UpgradeCompass2TrackyTry = 182; // 'Do you want to download the trial version?'
    /**
     * Column 183, which S_UpgradeFind2TrackyTry reads; in the English row it matches column 182
     * word for word.
     */
    protected static final int I_UpgradeFind2TrackyTry = 183; // 'Do you want to download the Tracky trial version?'
    /**
     * Column 184, which S_InstallTextToSpeech reads; the English row asks whether to download the
     * missing component.
     */
    protected static final int I_InstallTextToSpeech = 184; // 'For Text to Speech to function..."
    /**
     * Column 185, which S_Version reads; the about labels run up to 189.
     */
    protected static final int I_Version = 185;
    /**
     * Column 186, which S_License reads; "License" in the English row.
     */
    protected static final int I_License = 186;
    /**
     * Column 187, which S_Support reads; "Support" in the English row.
     */
    protected static final int I_Support = 187;
    /**
     * Column 188, which S_SendMail reads; the English text ends with an ellipsis, "Send mail...".
     */
    protected static final int I_SendMail = 188;               // label: 'SendMail'
    /**
     * Column 189, which S_ETA reads; most rows keep "ETA" untranslated.
     */
    protected static final int I_ETA = 189;
    /**
     * Column 190, which S_OnlineServices reads; the account and online labels start here.
     */
    protected static final int I_OnlineServices = 190;
    /**
     * Column 191, which S_OnlineServicesHelp reads; the English row says registration is needed
     * before the feature can be used.
     */
    protected static final int I_OnlineServicesHelp = 191;
    /**
     * Column 192, which S_OnlineServicesTip reads; the English row tells the user to enter email
     * and password in the next dialogue.
     */
    protected static final int I_OnlineServicesTip = 192;
    /**
     * Column 193, which S_Account reads; "Account" in the English row.
     */
    protected static final int I_Account = 193;
    /**
     * Column 194, which S_NewUser reads; the English row says "Create new account (free)".
     */
    protected static final int I_NewUser = 194;               // label: 'NewUser'
    protected static final int I_ExistingUser = 195;               // label: 'ExistingUser'
    /**
     * Column 196, which S_Email reads; "Email" in the English row.
     */
    protected static final int I_Email = 196;               // label: 'Email'
    /**
     * Column 197, which S_Password reads; the confirm field label follows at 198.
     */
    protected static final int I_Password = 197;               // label: 'Password'
    /**
     * Column 198, which S_RetypePassword reads; the English row says "Confirm password".
     */
    protected static final int I_RetypePassword = 198;               // label: 'Retype password'
    /**
     * Column 199, which S_TrackMe reads; every row keeps "TrackMe" here.
     */
    protected static final int I_TrackMe = 199;               // label: 'TrackMe'
    /**
     * Column 200, which S_InternetTraffic reads; in the English row it is two paragraphs split by
     * a blank line.
     */
    protected static final int I_InternetTraffic = 200;            // 'Upload/Download when traveling internationally can be expensive'
    /**
     * Column 201, which S_NickName reads; "Nickname" in the English row.
     */
    protected static final int I_NickName = 201;               // label: 'Nick Name'
    /**
     * Column 202, which S_PINcode reads; "PIN code" in the English row.
     */
    protected static final int I_PINcode = 202;               // label: 'PIN code'
    /**
     * Column 203, which S_Interval reads; "Interval" in the English row.
     */
    protected static final int I_Interval = 203;               // label: 'Interval'
    /**
     * Column 205, which S_Upload reads; it is declared here but its number sits between
     * I_UploadPos (204) and I_DownloadPos (206), both declared further down.
     */
    protected static final int I_Upload = 205;               // label: 'Upload'
    /**
     * Column 210, which S_Download reads; the plural "Downloads" is at 211, declared further down.
     */
    protected static final int I_Download = 210;               // label: 'Download'
    /**
     * Column 213, which S_Error reads; the fifteen tmResult columns follow straight after, 214 to
     * 228.
     */
    protected static final int I_Error = 213;               // label: 'Error'
    /**
     * Column 214, which S_tmResult1 reads; the English row says "Email address not in correct
     * format".
     */
    protected static final int I_tmResult1 = 214;               // label: 'tmResult 1'
    /**
     * Column 215, which S_tmResult2 reads; the English row says "Email address already in use".
     */
    protected static final int I_tmResult2 = 215;               // label: 'tmResult 2'
    /**
     * Column 216, which S_tmResult3 reads; the English row says "Password not in correct format".
     */
    protected static final int I_tmResult3 = 216;               // label: 'tmResult 3'
    /**
     * Column 217, which S_tmResult4 reads; the English row says "Password incorrect".
     */
    protected static final int I_tmResult4 = 217;               // label: 'tmResult 4'
    /**
     * Column 218, which S_tmResult5 reads; the English row says "Nickname not in correct format".
     */
    protected static final int I_tmResult5 = 218;               // label: 'tmResult 5'
    /**
     * Column 219, which S_tmResult6 reads; the English row says "Nickname already exists".
     */
    protected static final int I_tmResult6 = 219;               // label: 'tmResult 6'
    /**
     * Column 220, which S_tmResult7 reads; the English row says "Nickname does not exist".
     */
    protected static final int I_tmResult7 = 220;               // label: 'tmResult 7'
    /**
     * Column 221, which S_tmResult8 reads; the English row says "PIN code must contain 4 digits".
     */
    protected static final int I_tmResult8 = 221;               // label: 'tmResult 8'
    /**
     * Column 222, which S_tmResult9 reads; the English row says "Pincode incorrect".
     */
    protected static final int I_tmResult9 = 222;               // label: 'tmResult 9'
    /**
     * The number in the name is not the column: tmResult12 maps to 223, and no constant exists for
     * 10, 11 or 13; the English row says "Email address not registered".
     */
    protected static final int I_tmResult12 = 223;               // label: 'tmResult 12'
    /**
     * Column 224, which S_tmResult14 reads; the English row says "Not allowed to use this
     * service".
     */
    protected static final int I_tmResult14 = 224;               // label: 'tmResult 14'
    /**
     * Column 225, which S_tmResult15 reads; the English row says "Cannot add yourself as buddy".
     */
    protected static final int I_tmResult15 = 225;               // label: 'tmResult 15'
    /**
     * Column 226, which S_tmResult16 reads; the English row says "Buddy already listed".
     */
    protected static final int I_tmResult16 = 226;               // label: 'tmResult 16'
    /**
     * Column 227, which S_tmResult17 reads; the English row says "Password has been sent to you by
     * email".
     */
    protected static final int I_tmResult17 = 227;               // label: 'tmResult 17'
    /**
     * Column 228, which S_tmResult18 reads; the English row says "Could not create new user
     * account, please try again later.".
     */
    protected static final int I_tmResult18 = 228;               // label: 'tmResult 18'
    /**
     * Column 229, which S_FollowOn reads; the English text "Follow your position live on" ends
     * without an object.
     */
    protected static final int I_FollowOn = 229;               // label: 'Follow on'
    /**
     * Column 230, which S_File reads; "File" in the English row.
     */
    protected static final int I_File = 230;               // label: 'File'
    /**
     * Column 231, which S_SatelliteStatus reads; "Satellite status" in the English row.
     */
    protected static final int I_SatelliteStatus = 231;               // label: 'Satellite Status'
    /**
     * Column 232, which S_ShowNextTime reads; the English row says "Show this message next time
     * again".
     */
    protected static final int I_ShowNextTime = 232;               // label: 'Show next time'
    /**
     * Column 233, which S_Geocache reads; the singular, with the plural at 234.
     */
    protected static final int I_Geocache = 233;               // label: 'Geocache'
    /**
     * Column 234, which S_Geocaches reads; "Geocaches" in the English row.
     */
    protected static final int I_Geocaches = 234;               // label: 'Geocaches'
    /**
     * Column 235, which S_Geocaching reads; most rows keep "Geocaching" unchanged.
     */
    protected static final int I_Geocaching = 235;               // label: 'Geocaching'
    /**
     * Column 236, which S_SearchGeocaches reads; in the English row it is a full sentence asking
     * the user to log in before searching.
     */
    protected static final int I_SearchGeocaches = 236;               // label: 'Search Geocaches'
    /**
     * Column 237, which S_Login reads; "Login" in the English row.
     */
    protected static final int I_Login = 237;               // label: 'Login'
    /**
     * Column 238, which S_Clear reads; "Clear" in the English row.
     */
    protected static final int I_Clear = 238;               // generic: 'Clear'
    /**
     * Column 239, which S_Copy reads; its confirmation message follows at 240.
     */
    protected static final int I_Copy = 239;               // generic: 'Copy'
    /**
     * Column 240, which S_CopiedToClipboard reads; the English row says "Data copied to
     * clipboard".
     */
    protected static final int I_CopiedToClipboard = 240;               // generic: 'Copied to Clipboard'
    /**
     * Column 241, which S_Photos reads; "Photos" in the English row.
     */
    protected static final int I_Photos = 241;               // label: 'Photos'
    /**
     * Column 242, which S_New reads; "New" in the English row.
     */
    protected static final int I_New = 242;               // label: 'New'
    /**
     * Column 243, which S_Found reads; "Found" in the English row.
     */
    protected static final int I_Found = 243;               // label: 'Found'
    /**
     * Column 244, which S_Difficulty reads; it is paired with the terrain rating at 245.
     */
    protected static final int I_Difficulty = 244;               // label: 'Difficulty'
    /**
     * Column 245, which S_Terrain reads; "Terrain" in the English row.
     */
    protected static final int I_Terrain = 245;               // label: 'Terrain'
    /**
     * Column 246, which S_Size reads; "Size" in the English row.
     */
    protected static final int I_Size = 246;               // label: 'Size'
    /**
     * Column 247, which S_Favorites reads; "Favorites" in the English row.
     */
    protected static final int I_Favorites = 247;               // label: 'Favorites'
    /**
     * Column 248, which S_LastUpdated reads; "Last updated" in the English row.
     */
    protected static final int I_LastUpdated = 248;               // label: 'Last updated'
    /**
     * Column 250, which S_Message reads; the English row holds lowercase "message", and I_Chat
     * (249) is declared after this.
     */
    protected static final int I_Message = 250;              // label: 'Message'
    /**
     * Column 251, which S_Send reads; "Send" in the English row.
     */
    protected static final int I_Send = 251;                      // label: 'Send'
    /**
     * Column 252, which S_Refresh reads; "Refresh" in the English row.
     */
    protected static final int I_Refresh = 252;                // label: 'Refresh'
    /**
     * Column 253 is the highest index any accessor reads, so a row with fewer than 254 entries
     * makes S_Overlay throw ArrayIndexOutOfBoundsException.
     */
    protected static final int I_Overlay = 253;   // label: 'Overlay'
    /**
     * Column 249, which S_Chat reads; declared after 250 to 253, but its value puts it right
     * before the message label.
     */
    protected static final int I_Chat = 249;     // 'Chat',
    /**
     * Column 207, which S_PollChat reads; "Poll chat messages" in the English row.
     */
    protected static final int I_PollChat = 207;   // 'Poll chat',
    /**
     * Column 208, which S_PreviousUpload reads; the English text "Previous upload on" ends without
     * an object.
     */
    protected static final int I_PreviousUpload = 208;  // 'PreviousUpload',
    /**
     * Column 209, which S_PreviousDownload reads; the download twin of column 208.
     */
    protected static final int I_PreviousDownload = 209;  // 'PreviousDownload',
    /**
     * Column 206, which S_DownloadPos reads; the English row says "Download buddy positions".
     */
    protected static final int I_DownloadPos = 206;  // 'Download Positions',
    /**
     * Column 204, which S_UploadPos reads; the lowest number in this late-declared group, with
     * "Upload position" in the English row.
     */
    protected static final int I_UploadPos = 204;      // 'Upload Positions',
    /**
     * Column 211, which S_Downloads reads; it comes right after the singular "Download" at 210.
     */
    protected static final int I_Downloads = 211;      // 'Downloads',
    /**
     * Column 212, which S_Add reads; with the group above it, this fills columns 204 to 212, so
     * the I_ constants cover 0 to 253 with each number used once.
     */
    protected static final int I_Add = 212;      // 'Add',
    
    /**
     * Selects the row of phrases that every S_ accessor reads; the default 0 is the first row
     * (Czech), and 5 selects English. It is protected and not final, so a subclass or a class in
     * the same package can change it, and valid values run from 0 to 17 because there are eighteen
     * rows. Any other value makes every accessor throw ArrayIndexOutOfBoundsException on its next
     * call, since none of them checks the range. A new value takes effect on the next accessor
     * call, because nothing copies or caches the selected row.
     */
    protected static int m_languageTextIndex = 0;

/**
 * Holds the table of translated interface phrases, one row per supported
 * language, with the language name, its native name, codes and the
 * translated strings.
 */

	// *** All available languages
	public final static String[][] phrases = new String[][] {
			new String[] {
					"Czech","\u010ce\u0161tina","cs","cs"
					,"Jazyk","Text","Speech","Audio","GPS fix OK","GPS fix lost","Recording track","Track recording paused"
					,"Target set","Target reached","On track","Off track","Straight ahead","Turn left","Turn right","Make a u turn"
					,"Ok","Potvrdit","Zru\u0161it","Zp\u011bt","Zastavit","Menu","Zah\u00e1jen\u00ed","Povolit","Povoleno","Zak\u00e1zat","Zak\u00e1z\u00e1no"
					,"P\u0159esnost","Z\u00e1hlav\u00ed","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"C\u00edl","Nastav c\u00edl","Sma\u017e c\u00edl","Mapa","Mapy","Satelitn\u00ed mapy","Hybridn\u00ed mapy","Mapy ulic","Online mapy","Offline mapy","Z\u00edskej zdarma mapy na"
					,"Velikost cache","Utilizace","Persist cache on exit","\u017e\u00e1dn\u00e1","tiles","POI","POIs","Trasa","Trasy","Only show selected Track","Trasa komprese"
					,"Hledat","Filter","No results","Nen\u00ed internet"
					,"V\u00fdb\u011br","Nahrej trasu","Paused","Finish","Zastavit nahr\u00e1v\u00e1n\u00ed?","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","P\u0159\u00e1tel\u00e9","P\u0159idej POI","P\u0159idej POI?","Smazat POI?","Smazat trasu?","Delete buddy?"
					,"Nastaven\u00ed","Jednotky","\u010cas ke vzd\u00e1lenosti","Doba","\u010cas","Datum","Rychlost","S\u00edla G","Vzd\u00e1lenost","N.v\u00fd\u0161ka","Posun nadm.v\u00fd\u0161ky","Sklon"
					,"Jm\u00e9no","Detaily","Smazat","Zobrazit","Otev\u0159i soubor","Select file with extension"
					,"Import","Import done","Import all files in folder","Exportovat","Export done","Export all selected POIs and Tracks to folder","Share"
					,"Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					,"GPX files","GPX soubor u\u017e existuje","\u010cekejte pros\u00edm"
					,"Cestovn\u00ed po\u010d\u00edta\u010d","Cesta","Celkem","Reset","Reset?","elevation","decline"
					,"Informace","P\u0159edveden\u00ed","v\u0161e zastavit","min","max","GPr\u016fm","Spustit","end"
					,"U\u017eivatel","Attributes","Street View","Traffic","Symbol","Styl","Trackalyzer","Horizontal","Vertical","Lat","Lon"
					,"Business","Adresa","Adresa nenalezena","Sou\u0159adnice"
					,"Pohled","Navigace","Car","Walking","Kalibrace","Move your phone like this","P\u0159ibl\u00ed\u017een\u00ed","Scale"
					,"Povolit audio","Nevyp\u00ednat podsv\u00edcen\u00ed","Skr\u00fdt tituln\u00ed prou\u017eek"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Telefon","Web","Obr\u00e1zek","Order","Alphabetic","Konfigurace","Ulo\u017e","Chyba \u010dten\u00ed"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"Kompas","Najdi","'Najdi!'","Ukon\u010dit","Ukon\u010dit Tracky?","Ukon\u010dit Kompas?","Ukon\u010dit 'Najdi!'?"
					,"D\u011bkujeme za pou\u017eit\u00ed Tracky!\n\nNahr\u00e1van\u00e9 cesty a POI nebudou ulo\u017eeny."
					,"Thanks for trying Kompas!","Thanks for trying 'Najdi!'!","Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licence","Support","Send mail...","ETA"
					,"Online slu\u017eby","P\u0159ed pou\u017eit\u00edm t\u00e9to slu\u017eby se mus\u00ed\u0161 p\u0159ihl\u00e1sit k Online Slu\u017eb\u00e1m","Dopl\u0148 svou email adresu a heslo v n\u00e1sleduj\u00edc\u00edm dialogu.","Account","Create new account (free)","I already have an account","Emailov\u00e1","Heslo","Confirm password"
					,"TrackMe","Internetov\u00e9 slu\u017eby jsou povoleny a budou vygenerov\u00e1ny odchoz\u00ed data.\n\nM\u016f\u017ee b\u00fdt vy\u0159e\u0161eno in mobile operator costs.","p\u0159ezd\u00edvka","PIN k\u00f3d","Interval","Na\u010dti pozici","Na\u010dti","Ulo\u017e pozici p\u0159\u00edtele","Se\u010dten\u00ed zpr\u00e1v chatu","Previous upload on","Previous download on","Sta\u017een\u00ed","Sta\u017een\u00ed"
					,"P\u0159idat","Chyba","Emailov\u00e1 adresa nen\u00ed ve spr\u00e1vn\u00e9m form\u00e1tu","Email address already in use","Heslo nen\u00ed ve spr\u00e1vn\u00e9m form\u00e1tu","Nespr\u00e1vn\u00e9 heslo","P\u0159ezd\u00edvka nen\u00ed ve spr\u00e1vn\u00e9m form\u00e1tu","P\u0159ezd\u00edvka ji\u017e existuje","P\u0159ezd\u00edvka neexistuje","PIN k\u00f3d mus\u00ed obsahovat 4\u010d\u00edslice.","Nespr\u00e1vn\u00fd PIN k\u00f3d","Email address not registered","Pou\u017eit\u00ed t\u00e9to slu\u017eby nen\u00ed povoleno","Nem\u016f\u017ee\u0161 p\u0159idat sebe","P\u0159\u00edtel je ji\u017e v seznamu","Password has been to you by email"
					,"Could not create new user account, please try again later.","N\u00e1sleduj svou pozici podle"
					,"Soubor","Stav satelit\u016f","Zobrazit tuto n\u00e1pov\u011bdu i p\u0159\u00ed\u0161t\u011b"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Smazat","Copy","Data zkop\u00edrov\u00e1na do schr\u00e1nky"
					,"Fotky","Nov\u00fd","Nalezeno","Obt\u00ed\u017enost","Ter\u00e9n","Velikost","Obl\u00edben\u00fdch","Posledn\u00ed \u00faprava listingu"
					,"Chat","zpr\u00e1va","Poslat","Obnovit","Vrstva"
			}
			,
			new String[] {
					"Chinese - Traditional","\u7e41\u9ad4\u4e2d\u6587","zh","zh-CHT"
					,"\u8a9e\u8a00","\u6587\u5b57","\u8a9e\u97f3","\u8072\u97f3","GPS \u6b63\u78ba","GPS \u5931\u8abf","\u8a18\u9304\u8ecc\u8de1","\u66ab\u505c\u8a18\u9304\u8ecc\u8de1","\u8a2d\u5b9a\u597d\u76ee\u7684\u5730","\u76ee\u7684\u5730\u5df2\u5230\u9054","\u5728\u822a\u7a0b\u4e2d","\u504f\u96e2\u822a\u7a0b","\u5411\u524d\u8d70","\u5de6\u8f49","\u53f3\u8f49","\u8ff4\u8f49","\u78ba\u5b9a","\u78ba\u5b9a","\u53d6\u6d88","\u56de\u524d\u9801","\u505c\u6b62","\u4e3b\u76ee\u9304","\u521d\u59cb\u5316\u4e2d","\u555f\u52d5","\u555f\u52d5","\u95dc\u9589","\u95dc\u9589","\u6e96\u78ba","\u65b9\u5411","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"\u76ee\u6a19","\u8a2d\u5b9a\u76ee\u6a19","\u522a\u9664\u76ee\u6a19","\u5730\u5716","\u5730\u5716","\u885b\u661f\u5730\u5716","\u7d9c\u5408\u5730\u5716","\u8857\u9053\u5730\u5716","Online \u5730\u5716","Offline \u5730\u5716","\u514d\u8cbb\u7684\u5730\u5716\u8cc7\u6599\u8acb\u5230","\u66ab\u5b58\u5927\u5c0f","\u5229\u7528","Persist cache on exit","\u6c92\u6709","tiles","POI","POIs","\u8ecc\u8de1","\u8ecc\u8de1","\u53ea\u986f\u793a\u9078\u53d6\u7684\u8ecc\u8de1","\u8ecc\u8de1 \u58d3\u7e2e"
					,"\u5c0b\u627e","\u904e\u6ffe","\u6c92\u6709\u7d50\u679c","\u7121\u7db2\u8def\u670d\u52d9","\u9078\u64c7","\u8a18\u9304 \u8ecc\u8de1","\u66ab\u505c","\u5b8c\u6210","\u505c\u6b62\u9304\u97f3\uff1f","GPS","GPS \u95dc\u9589, \u8981\u958b\u555f GPS \u55ce?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"\u597d\u670b\u53cb","\u597d\u670b\u53cb\u5011","\u52a0\u65b0POI","\u52a0\u65b0POI?","\u522a\u9664 POI?","\u522a\u9664\u8ecc\u8de1?","\u522a\u9664\u597d\u670b\u53cb?","\u8a2d\u5b9a","\u55ae\u4f4d","\u6642\u9593/\u8ddd\u96e2","\u6642\u9593\u70ba","\u6642\u9593","\u65e5\u671f","\u901f\u5ea6","G force","\u8ddd\u96e2","\u9ad8\u5ea6","\u9ad8\u5ea6 offset","\u659c\u5ea6"
					,"\u540d\u7a31","\u8a73\u7d30","\u522a\u9664","\u986f\u793a","\u958b\u555f\u6a94\u6848","Select file with extension"
					,"\u5c0e\u5165","\u5c0e\u5165 done","Import all files in folder","\u8f38\u51fa","\u8f38\u51fa\u5b8c\u6210","Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					,"GPX files","GPX \u6a94\u6848\u540d\u7a31\u5df2\u7d93\u5b58\u5728","\u8acb\u7a0d\u5019"
					,"\u90ca\u904a\u96fb\u8166 ","\u65c5\u7a0b","\u5168\u90e8","\u91cd\u8a2d","\u91cd\u8a2d?"
					,"\u8a55\u4f30","\u62d2\u7d76","\u8cc7\u8a0a","\u6548\u80fd","excl. stops","\u6700\u5c0f"
					,"\u6700\u5927","\u5e73\u5747","\u958b\u59cb","\u7d50\u675f"
					,"\u4f7f\u7528\u8005","\u6b78\u5c6c\u65bc","\u8857\u9053\u5716","\u4ea4\u901a"
					,"\u7b26\u865f","\u98a8\u683c","Trackalyzer","\u6c34\u5e73","\u5782\u76f4","\u7def\u5ea6","\u7d93\u5ea6"
					,"\u5546\u696d","\u5730\u5740","\u627e\u4e0d\u5230\u8857\u9053","\u5ea7\u6a19"
					,"\u5bdf\u770b","\u5c0e\u822a","Car","Walking","Calibrate","Move your phone like this"
					,"\u653e\u5927","\u6bd4\u4f8b"
					,"\u555f\u52d5\u8072\u97f3","\u6c38\u4e0d\u95dc\u9589\u80cc\u5149","\u96b1\u85cf\u6a19\u984c\u5217"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"\u96fb\u8a71","\u7db2\u9801","\u76f8\u7247"
					,"\u6392\u5e8f","\u6309\u5b57\u6bcd\u6392\u5e8f"
					,"\u8a2d\u5b9a","\u5132\u5b58","\u8b80\u53d6\u932f\u8aa4"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"\u8a66\u7528\u7248\u672c, \u7121\u6cd5\u8a18\u9304\u8ecc\u8de1\u548c\u7de8\u8f2f POI","\u6307\u5357\u91dd","\u627e","'\u627e!'","\u96e2\u958b","\u96e2\u958b Tracky?","\u96e2\u958b \u6307\u5357\u91dd?","\u96e2\u958b '\u627e!'?"
					,"\u611f\u8b1d\u60a8\u8a66\u7528 Tracky, POI\u548c\u8ecc\u8de1\u5c07\u4e0d\u6703\u5132\u5b58","Thanks for trying \u6307\u5357\u91dd!","Thanks for trying '\u627e!'!","\u8a66\u7528\u7248\u672c\u4e0d\u652f\u63f4\u8f38\u51fa","\u8a66\u7528\u7248\u672c\u4e0d\u652f\u63f4\u5c0e\u5165"
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech \u672a\u5b89\u88dd, \u8981\u5f9e Android Market \u4e0b\u8f09\u55ce?","\u7248\u672c","\u8a8d\u8b49","\u652f\u63f4","\u5bc4\u9001\u90f5\u4ef6","ETA","\u7dda\u4e0a\u670d\u52d9","\u5148\u8a3b\u518a\u4e0a\u7dda\u670d\u52d9\u624d\u80fd\u4f7f\u7528\u9019\u500b\u529f\u80fd","\u5728\u4e0b\u5217\u7684\u5c0d\u8a71\u4e2d\u8f38\u5165email \u548c\u5bc6\u78bc","\u5e33\u865f","\u8a2d\u5b9a\u65b0\u5e33\u865f (\u514d\u8cbb)","\u6211\u5df1\u7d93\u6709\u5e33\u865f","Email","\u5bc6\u78bc","\u78ba\u5b9a\u5bc6\u78bc","TrackMe","\u5df2\u555f\u52d5\u7db2\u8def\u670d\u52d9, \u9019\u53ef\u80fd\u6703\u6709\u984d\u5916\u7684\u901a\u8a0a\u6210\u672c\u652f\u51fa\u7d66\u901a\u8a0a\u696d\u8005","\u7dbd\u865f","PIN \u78bc","\u9593\u9694","\u4e0a\u8f09\u4f4d\u7f6e","\u4e0a\u8f09\u4f4d\u7f6e","\u4e0b\u8f09\u597d\u670b\u53cb\u5011\u7684\u4f4d\u7f6e","Poll \u804a\u5929\u7684\u8a0a\u606f","\u4e4b\u524d\u4e0a\u50b3\u65bc","\u4e4b\u524d\u4e0b\u8f09\u65bc","\u4e0b\u8f09","\u4e0b\u8f09","\u52a0","\u932f\u8aa4","email\u7684\u683c\u5f0f\u4e0d\u6b63\u78ba","\u9019\u500b email \u5df2\u7d93\u4f7f\u7528\u904e","\u5bc6\u78bc\u7684\u683c\u5f0f\u932f\u8aa4","\u5bc6\u78bc\u932f\u8aa4","\u7dbd\u865f\u7684\u683c\u5f0f\u932f\u8aa4","\u7dbd\u865f\u5df2\u5b58\u5728","\u7dbd\u865f\u4e0d\u5b58\u5728","PIN \u78bc\u9700\u542b\u56db\u4f4d\u6578\u5b57","pincode \u932f\u8aa4","\u9019\u500b email \u672a\u66fe\u8a3b\u518a\u904e","\u672a\u7d93\u8a31\u53ef\u4f7f\u7528\u6b64\u4e00\u670d\u52d9","\u4e0d\u80fd\u5c07\u81ea\u5df1\u52a0\u70ba\u597d\u670b\u53cb","\u597d\u670b\u53cb\u5df2\u5b58\u5728","\u5bc6\u78bc\u5df2\u50b3\u9001\u5230\u60a8\u7684 email ","Could not create new user account, please try again later.","\u8ffd\u8e2a\u60a8\u7684\u4f4d\u7f6e","\u6a94\u6848","\u885b\u661f\u72c0\u6cc1","\u4e0b\u6b21\u518d\u6b21\u986f\u793a\u6b64help","Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login","\u6e05\u9664","Copy","\u8cc7\u6599\u5df2\u8907\u88fd\u5230\u526a\u8cbc\u7c3f","\u76f8\u7247","\u65b0","Found","Difficulty","Terrain","Size","Favorites","Last updated","\u804a\u5929","\u8a0a\u606f","\u50b3","\u91cd\u65b0\u8f09\u5165","\u8f2a\u5ed3\u7d19"
			}
			,
			new String[] {
					"Chinese - Simple","\u7b80\u4f53\u4e2d\u6587","zh","zh-CHS"
					,"\u8bed\u8a00","\u6587\u5b57","\u8bed\u97f3","\u58f0\u97f3","GPS \u6b63\u786e","GPS \u5931\u8c03","\u8bb0\u5f55\u8f68\u8ff9","\u6682\u505c\u8bb0\u5f55\u8f68\u8ff9","\u8bbe\u5b9a\u597d\u76ee\u7684\u5730","\u76ee\u7684\u5730\u5df2\u5230\u8fbe","\u5728\u822a\u7a0b\u4e2d","\u504f\u79bb\u822a\u7a0b","\u5411\u524d\u8d70","\u5de6\u8f6c","\u53f3\u8f6c","\u56de\u8f6c","\u786e\u5b9a","\u786e\u5b9a","\u53d6\u6d88","\u56de\u524d\u9875","\u505c\u6b62","\u4e3b\u76ee\u5f55","\u521d\u59cb\u5316\u4e2d","\u542f\u52a8","\u542f\u52a8","\u5173\u95ed","\u5173\u95ed","\u51c6\u786e","\u65b9\u5411","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"\u76ee\u6807","\u8bbe\u5b9a\u76ee\u6807","\u5220\u9664\u76ee\u6807","\u5730\u56fe","\u5730\u56fe","\u536b\u661f\u5730\u56fe","\u7efc\u5408\u5730\u56fe","\u8857\u9053\u5730\u56fe","Online \u5730\u56fe","Offline \u5730\u56fe","\u514d\u8d39\u5730\u56fe\u8bf7\u5230","\u6682\u5b58\u5927\u5c0f","\u5229\u7528","Persist cache on exit","\u6ca1\u6709","tiles","POI","POIs","\u8f68\u8ff9","\u8f68\u8ff9","\u53ea\u663e\u793a\u9009\u53d6\u7684\u8f68\u8ff9","\u8f68\u8ff9 \u538b\u7f29"
					,"\u5bfb\u627e","\u8fc7\u6ee4","\u6ca1\u6709\u7ed3\u679c","\u65e0\u7f51\u7edc\u670d\u52a1","\u9009\u62e9","\u8bb0\u5f55 \u8f68\u8ff9","\u6682\u505c","\u5b8c\u6210","\u505c\u6b62\u5f55\u97f3\uff1f","GPS","GPS \u5173\u95ed, \u8981\u5f00\u542f GPS \u5417?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"\u597d\u670b\u53cb","\u597d\u670b\u53cb\u4eec","\u52a0\u65b0POI","\u52a0\u65b0POI?","\u5220\u9664 POI?","\u5220\u9664\u8f68\u8ff9?","\u5220\u9664\u597d\u670b\u53cb?","\u8bbe\u5b9a","\u5355\u4f4d","\u65f6\u95f4/\u8ddd\u79bb","\u65f6\u95f4\u6bcf","\u65f6\u95f4","\u65e5\u671f","\u901f\u5ea6","G force","\u8ddd\u79bb","\u9ad8\u5ea6","\u9ad8\u5ea6 offset","\u659c\u5ea6"
					,"\u540d\u79f0","\u8be6\u7ec6","\u5220\u9664","\u663e\u793a","\u5f00\u542f\u6863\u6848","Select file with extension"
					,"\u5bfc\u5165","\u5bfc\u5165 done","Import all files in folder","\u8f93\u51fa","\u8f93\u51fa\u5b8c\u6210","Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					,"GPX files","GPX \u6587\u4ef6\u540d\u79f0\u5df2\u7ecf\u5b58\u5728","\u8bf7\u7a0d\u5019"
					,"\u90ca\u6e38\u8ba1\u7b97\u673a","\u65c5\u7a0b","\u5168\u90e8","\u91cd\u8bbe","\u91cd\u8bbe?"
					,"\u8bc4\u4f30","\u62d2\u7d76","\u4fe1\u606f","\u6548\u80fd","excl. stops","\u6700\u5c0f"
					,"\u6700\u5927","\u5e73\u5747","\u5f00\u59cb","\u7ed3\u675f"
					,"\u4f7f\u7528\u8005","\u5f52\u5c5e\u4e8e","\u8857\u9053\u56fe","\u4ea4\u901a"
					,"\u7b26\u53f7","\u98ce\u683c","Trackalyzer","\u6c34\u5e73","\u5782\u76f4","\u7eac\u5ea6","\u7ecf\u5ea6"
					,"\u5546\u4e1a","\u5730\u5740","\u627e\u4e0d\u5230\u8857\u9053","\u5750\u6807"
					,"\u5bdf\u770b","\u5bfc\u822a","Car","Walking","Calibrate","Move your phone like this"
					,"\u653e\u5927","\u6bd4\u4f8b"
					,"\u542f\u52a8\u58f0\u97f3","\u6c38\u4e0d\u5173\u95ed\u80cc\u5149","\u9690\u85cf\u6807\u9898\u5217"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"\u7535\u8bdd","\u7f51\u9875","\u76f8\u7247"
					,"\u6392\u5e8f","\u6309\u5b57\u6bcd\u6392\u5e8f"
					,"\u8bbe\u5b9a","\u50a8\u5b58","\u8bfb\u53d6\u9519\u8bef"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"\u8bd5\u7528\u7248\u672c, \u65e0\u6cd5\u8bb0\u5f55\u8f68\u8ff9\u548c\u7f16\u8f91 POI","\u6307\u5357\u9488","\u627e","'\u627e!'","\u79bb\u5f00","\u79bb\u5f00 Tracky?","\u79bb\u5f00 \u6307\u5357\u9488?","\u79bb\u5f00 '\u627e!'?"
					,"\u611f\u8c22\u60a8\u8bd5\u7528 Tracky, POI\u548c\u8f68\u8ff9\u5c06\u4e0d\u4f1a\u50a8\u5b58","Thanks for trying \u6307\u5357\u9488!","Thanks for trying '\u627e!'!","\u8bd5\u7528\u7248\u672c\u4e0d\u652f\u6301\u8f93\u51fa","\u8bd5\u7528\u7248\u672c\u4e0d\u652f\u6301\u5bfc\u5165"
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech \u672a\u5b89\u88c5, \u8981\u4ece Android Market \u4e0b\u8f7d\u5417?","\u7248\u672c","\u8ba4\u8bc1","\u652f\u63f4","\u5bc4\u9001\u90ae\u4ef6","ETA","\u5728\u7ebf\u670d\u52a1","\u5148\u6ce8\u518c\u4e0a\u7ebf\u670d\u52a1\u624d\u80fd\u4f7f\u7528\u8fd9\u4e2a\u529f\u80fd","\u5728\u4e0b\u5217\u7684\u5bf9\u8bdd\u4e2d\u8f93\u5165email \u548c\u5bc6\u7801","\u8d26\u53f7","\u8bbe\u5b9a\u65b0\u8d26\u53f7 (\u514d\u8d39)","\u6211\u5df1\u7ecf\u6709\u8d26\u53f7","Email","\u5bc6\u7801","\u786e\u5b9a\u5bc6\u7801","TrackMe","\u5df2\u542f\u52a8\u7f51\u7edc\u670d\u52a1, \u8fd9\u53ef\u80fd\u4f1a\u6709\u989d\u5916\u7684\u901a\u8baf\u6210\u672c\u652f\u51fa\u7ed9\u901a\u8baf\u4e1a\u8005","\u7ef0\u53f7","PIN \u7801","\u95f4\u9694","\u4e0a\u8f7d\u4f4d\u7f6e","\u4e0a\u8f7d\u4f4d\u7f6e","\u4e0b\u8f7d\u597d\u670b\u53cb\u4eec\u7684\u4f4d\u7f6e","Poll \u804a\u5929\u7684\u8baf\u606f","\u4e4b\u524d\u4e0a\u4f20\u4e8e","\u4e4b\u524d\u4e0b\u8f7d\u4e8e","\u4e0b\u8f7d","\u4e0b\u8f7d","\u52a0","\u9519\u8bef","email\u7684\u683c\u5f0f\u4e0d\u6b63\u786e","\u8fd9\u4e2a email \u5df2\u7ecf\u4f7f\u7528\u8fc7","\u5bc6\u7801\u7684\u683c\u5f0f\u9519\u8bef","\u5bc6\u7801\u9519\u8bef","\u7ef0\u53f7\u7684\u683c\u5f0f\u9519\u8bef","\u7ef0\u53f7\u5df2\u5b58\u5728","\u7ef0\u53f7\u4e0d\u5b58\u5728","PIN \u7801\u9700\u542b\u56db\u4f4d\u6570\u5b57","pincode \u9519\u8bef","\u8fd9\u4e2a email \u672a\u66fe\u6ce8\u518c\u8fc7","\u672a\u7ecf\u8bb8\u53ef\u4f7f\u7528\u6b64\u4e00\u670d\u52a1","\u4e0d\u80fd\u5c06\u81ea\u5df1\u52a0\u4e3a\u597d\u670b\u53cb","\u597d\u670b\u53cb\u5df2\u5b58\u5728","\u5bc6\u7801\u5df2\u4f20\u9001\u5230\u60a8\u7684 email ","Could not create new user account, please try again later.","\u8ffd\u8e2a\u60a8\u7684\u4f4d\u7f6e","\u6863\u6848","\u536b\u661f\u72b6\u51b5","\u4e0b\u6b21\u518d\u6b21\u663e\u793a\u6b64help","Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login","\u6e05\u9664","Copy","\u6570\u636e\u5df2\u590d\u5236\u5230\u526a\u8d34\u7c3f","\u76f8\u7247","\u65b0","Found","Difficulty","Terrain","Size","Favorites","Last updated","\u804a\u5929","\u8baf\u606f","\u4f20","\u91cd\u65b0\u52a0\u8f7d","\u8f6e\u5ed3\u7eb8"
			}
			,
			new String[] {
					"Danish","Dansk","da","da"
					,"Sprog","Tekst","Tale","Lyd","GPS forbindelse OK","GPS forbindelse mislykkedes","Optager rute","Optagning af rute \u2013 Pause"
					,"Destination valgt","Destination nået"
					,"På ruten","Ikke på ruten"
					,"Ligeud","Drej til venstre","Drej til højre","Lav en u-vending"
					,"Ok","Bekræft","Annuller","Tilbage","Stop"
					,"Menu","Initialisering","Aktiver","Aktiveret","Deaktiver","Deaktiveret"
					,"Nøjagtighed","Retning","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Mål","Vælg mål","Slet mål"
					,"Kort","Kort","Satellit kort","Hybrid kort","Vej kort","Online kort","Offline kort","Hent gratis kort på"
					,"Cache størrelse","Forbrug","Gem cache ved lukning","ingen","Titler"
					,"POI","POIs","Rute","Ruter","Vis kun valgte rute","Rute kompression","Søg","Filter","Ingen resultater","Ingen internet"
					,"Vælg","Optag rute","Pause","Færdig","Stop optagelse?","GPS","GPS er deaktiveret, vil du aktivere den?","Strømspare tilstand"
					,"Hvis programmet køres i baggrunden, vil GPS'en kun blive aktiveret efter timeouttiden eller hvis bevægelse er større end angivet afstand."
					,"Ven","Venner","Tilføj POI","Tilføj POI?","Slet POI?","Slet rute?","Slet ven?"
					,"Opsætning","Enheder","Tid pr. enhed","Tid pr.","Tid","Dato","Fart","G-kraft","Afstand","Højde","Højde korrektion","Hældn."
					,"Navn","Detaljer","Slet","Vis","Åbn fil","Vælg fil med filtypenavn","Import","Importering færdig","Importer alle filer i mappen"
					,"Eksporter","Eksportering færdig","Eksporter alle valgte POIs og Ruter til mappen"
					,"Share","Overskriv eksisterende POIs og Ruter","Overskriv eksisterende filer","Overskevet","Anulleret"
					,"GPX filer","GPX fil eksisterer allerede","Vent venligst"
					,"Trip computer","Tur","Total","Nulstil","Nulstil?","Stigning","Fald"
					,"Info","Tid/fart","eksl. pauser","min","max","gns.","start","slut"
					,"Bruger","Attributter","Gadevisning","Trafik","Symbol","Streg","Ruteanalyse","Vandret","Lodret","Brd.","Lgd.","Virksomhed","Adresse","Adresse ikke fundet","Koordinater"
					,"Vis","Navigation","Car","Walking","Kalibrere","Bevæg din telefon på følgende måde","Zoom","Skalér"
					,"Aktiver lyd","Sluk aldrig baggrundslys","Skjul titel linje","Screen orientation","Landscape","Portrait","Sensor"
					,"Telefon","Web","Billede","Rækkefølge","Alfabetisk","Indstil","Lager","Læse-fejl"
					,"Giv venligst en 5-stjernet vurdering af denne app. Har du forslag eller klager, så send venligst en email. Tak.\n\nPim Vos","Vurdér"
					,"Tracky kører som en prøveversion. Ruteoptagelser og POI ændringer bliver ikke gemt","Kompas","Find","'Find!'","Afslut","Afslut Tracky?","Afslut Kompas?","Afslut 'Find!'?"
					,"Tak fordi du prøver Tracky!\n\nRuteoptagelser og POI ændringer\nbliver ikke gemt.","Tak fordi du prøver Kompas!","Tak fordi du prøver 'Find!'!","Prøveversionen understøtter ikke eksportering","Prøveversionen understøtter ikke importering"
					,"Gratis prøveversion","Opgrader","Opgrader til den fulde version uden begrænsninger"
					,"Opgrader Tracky for at få flere funktioner som Kort og Ruteoptagelser."
					,"Opgrader Tracky for at få flere funktioner som Kort og Ruteoptagelser."
					,"Tekst til tale komponent er ikke installeret, download fra Android Marked?"
					,"Version","Licens","Support","Send email...","ETA"
					,"Online Service","Før du kan benytte denne funktion, skal du foretage registrering til Online Service","Angiv din email adresse og password i den følgende dialog.","Konto","Opret ny konto (gratis)","Jeg har allerede en konto","Email","Adgangskode","Bekræft adgangskode"
					,"TrackMe","Internet servicen er aktiveret og vil generere udgående data trafik.\n\nDette kan medføre omkostninger til mobil operatøren.","Brugernavn","PIN kode","Interval","Upload position","Upload","Download venners position","Hent chat beskeder","Tidligere upload den","Tidligere download den","Download","Downloads"
					,"Tilføj","Fejl","Ugyldig format på email adresse","Emailadresse findes allerede","Ugyldig format på password","Ugyldig password","Ugyldig format på kaldenavn","Kaldenavnet eksisterer allerede","Kaldenavnet eksisterer ikke","Pinkode skal indeholde 4 cifre.","Ugyldig pinkode","Emailadresse er ikke registreret","det er ikke tilladt at bruge denne service","man kan ikke tilføje sig selv som ven","vennen er allerede på listen","Adgangskode sendt på email"
					,"Could not create new user account, please try again later.","Følg din position på"
					,"Fil","Satellit status","Vis denne hjælp igen næste gang"
					,"Geocache","Geocaches","Geocaching","Logind med din Geocaching.com konto for at søge efter geocaches.","Logind"
					,"Ryd","Kopiér","Data kopieret til udklipsholder"
					,"Fotos","Ny","Fundet","Sværhedsgrad","højde","Størrelse","Favoritter","Sidst opdateret"
					,"Chat","besked","Send","Opfrisk","Visning"
			}
			,
			new String[] {
					"Dutch","Nederlands","nl","nl-BE"
					,"Taal","Schrift","Spraak","Geluid","GPS fix OK","Geen GPS fix","Route wordt opgenomen","Routeopnemen gepauseerd"
					,"Doel gezet","Doel bereikt"
					,"Op de route","Van de route af"
					,"Rechtdoor", "Ga naar links", "Ga naar rechts", "Draai om"
					,"Ok","Bevestig","Annuleer","Terug","Stop"
					,"Menu","Initialiseren","Start","Gestart","Stop","Gestopt"
					,"Precisie","Richting","Pitch","Roll"
					,"Gebruik magnetische sensor\nZet deze optie aan als de richting bij stilstand onnauwkeurig is. De magnetische sensor zal dan worden gebruikt i.p.v. de orientatiesensor. Gebruik deze optie alleen als je problemen ervaart."
					,"Demp orientatie\nZet deze optie aan als de orientatie onstabiel is als je je beweegt. Gebruik deze optie alleen als je problemen ervaart."
					,"Doel","Zet doel","Verwijder doel"
					,"Kaart","Kaarten","Satellietkaarten","Hybride kaarten","Straatkaarten","Online kaarten","Offline kaarten","Verkrijg gratis kaarten bij"
					,"Cache grootte","Gebruik","Behoud cache bij afsluiten","geen","tegels"
					,"POI","POIs","Route","Routes","Toon alleen geselecteerde route","Routecompressie","Zoek","Filter","Geen resultaten","Geen internet"
					,"Selecteer","Neem route op","Gepauseerd","Einde","Route opnemen stoppen?","GPS","GPS is uitgeschakeld, nu inschakelen?"
					,"Power save mode"
					,"Als deze app in de achtergrond draait, dan zal de GPS enkel geactiveerd worden na onderstaande timeout én als minimaal onderstaande afstand is overbrugd."
					,"Buddy","Buddies","Voeg POI toe","Voeg POI toe?","Verwijder POI?","Verwijder route?","Verwijder buddy?"
					,"Opties","Eenheden","Tijd per afstand","Tijd per","Tijd","Datum","Snelheid","G kracht","Afstand","Hoogte","Hoogtecorrectie","Helling"
					,"Naam","Details","Verwijder","Toon"
					,"Open bestand","Selecteer bestand met extensie","Importeer","Importeren klaar","Importeer alle bestanden uit folder"
					,"Exporteren","Exporteren klaar","Exporteer alle geselecteerde POIs en Routes naar folder"
					,"Deel","Bestaande POIs en Routes overschrijven","Bestaande bestanden overschrijven","Overschreven","Overgeslagen"
					,"GPX bestanden","GPX bestand bestaat al","Even geduld aub"
					,"Rit computer","Rit","Totaal","Reset","Reset?"
					,"opgang","neergang","Info","Prestaties","exclusief pauzes","min","max","gem.","start","einde"
					,"Gebruiker","Eigenschappen","Street View","Verkeer","Symbool"
					,"Stijl","Trackalyzer","Horizontaal","Vertikaal","Lat","Lon"
					,"Bedrijven","Adres","Adres niet gevonden","Coördinaten"
					,"Beeld","Navigatie","Auto","Wandelen","Calibreer","Beweeg je toestel zoals afgebeeld","Zoom","Schaal","Geluid aan","Schakel nooit scherm uit","Verberg titelbalk"
					,"Scherm oriëntatie","Horizontaal","Vertikaal","Sensor"
					,"Tel.nr.","Web","Foto"
					,"Volgorde","Alfabetisch","Config","Sla op","Leesfout"
					,"Geef deze app a.j.b. een 5-sterren waardering om me te helpen. Email mij over suggesties of klachten, ik zal het oplossen. Dank je!\n\nPim Vos","Waardeer"
					,"Tracky draait onder een proeflicentie. Route-opnames en POI wijzigingen worden niet bewaard.","Kompas","Vind","'Vind!'","Stop","Stop Tracky?","Stop Kompas?","Stop 'Vind!'?"
					,"Bedankt voor het proberen van Tracky!\n\nRoute-opnames en POI wijzigingen zijn niet bewaard.","Bedankt voor het proberen van Kompas!","Bedankt voor het proberen van 'Vind!'!","De proeflicentie ondersteunt geen export.","De proeflicentie ondersteunt geen import."
					,"Probeer gratis","Upgrade","Upgrade naar de volledige versie zonder beperkingen"
					,"Probeer Tracky met meer mogelijkheden zoals kaarten en het kunnen opnemen van je route."
					,"Probeer Tracky met meer mogelijkheden zoals kaarten en het kunnen opnemen van je route."
					,"Text to Speech component niet geïnstalleerd, download deze van de Android Market?"
					,"Versie","Licentie","Hulp","Verstuur mail","ETA"
					,"Online Diensten","Je moet eerst geregistreerd zijn voor online diensten voordat je deze functie kan gebruiken","Geef je emailadres en wachtwoord in het volgende scherm.","Account","Maak een nieuwe account aan (gratis)","Ik heb al een account","Email","Wachtwoord","Bevestig wachtwoord"
					,"TrackMe","Internetdiensten zijn gestart en zullen gegevensverkeer genereren.\n\nDit resulteert mogelijk in kosten.","Nickname","PIN code","Interval","Upload positie","Upload","Download buddy posities","Ontvang berichten","Vorige verzending op","Vorige verversing op","Download","Downloads"
					,"Voeg toe","Fout","Ongeldig emailadres","Emailadres al in gebruik","Ongeldig wachtwoord","Verkeerd wachtwoord","Ongeldige nickname","Nickname bestaat al","Nickname bestaat niet","PIN code moet uit 4 cijfers bestaan.","Pincode klopt niet","Emailadres niet in gebruik","Geen rechten","Je kunt niet jezelf als buddy toevoegen","Buddy is al toegevoegd","Wachtwoord is verstuurd naar uw emailadres"
					,"Kan geen nieuwe gebruiker aanmaken, probeer het later nog eens.","Volg uw positie live op"
					,"Bestand","Satelliet status","Toon telkens deze tekst","Geocache","Geocaches","Geocaching","Log in met je Geocaching.com account om naar geocaches te zoeken.","Log in"
					,"Verwijder","Kopieer","Gegevens zijn naar clipboard gekopieerd","Foto's","Nieuw","Gevonden","Moeilijkheid","Terrein","Grootte","Favorieten","Laatst bijgewerkt","Berichten","bericht", "Stuur", "Ververs", "Overlay"
			}
			,
			new String[] {
					/* English name, own name, language code, translation code */
					"English","English","en","en-US"
					// Generic phrases
					,"Language","Text","Speech","Audio","GPS fix OK","GPS fix lost","Recording track","Track recording paused"
					,"Target set","Target reached"
					,"On track","Off track"
					,"Straight ahead", "Turn left", "Turn right", "Make a u turn"
					,"Ok","Please confirm","Cancel","Back","Stop"
					,"Menu","Initializing","Enable","Enabled","Disable","Disabled"
					,"Accuracy","Heading","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					
					// Menu items main map
					,"Target","Set target","Delete target"
					,"Map","Maps","Satellite maps","Hybrid maps","Street maps","Online maps","Offline maps","Get your free maps at"
					,"Cache size","Utilization","Persist cache on exit"
					,"none","tiles"
					,"POI","POIs"
					,"Track","Tracks","Only show selected Track","Track compression"
					,"Search","Filter"
					,"No results","No internet"
					,"Select","Record track","Paused","Finish"
					,"Are you sure to stop recording?","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","Buddies","Add POI","Add POI?","Delete POI?","Delete track?","Delete buddy?"
					
					// Settings
					,"Settings","Units","Time per distance","Time per","Time"
					,"Date","Speed", "G force","Distance","Altitude","Altitude offset","Slope"
					
					// POI details
					,"Name","Details"
					
					// POI list
					,"Delete","Show"
					
					// File browser
					,"Open file","Select file with extension"
					
					// File browser items
					,"Import","Import done"
					,"Import all files in folder","Export"
					,"Export done","Export all selected POIs and Tracks to folder","Share"
					,"Overwrite existing POIs and Tracks"
					,"Overwrite existing files","Overwritten","Skipped"
					
					// File browser input
					,"GPX files","GPX file already exists","Please wait"
					
					// Trip computer
					,"Trip computer","Trip","Total","Reset","Are you sure to reset?","elevation","decline"
					,"Info","Performance","exclude stops","min","max","average","start","end"

					// User
					,"User","Attributes"
					,"Street View","Traffic","Symbol","Style","Trackalyzer","Horizontal","Vertical","Lat","Lon"
					,"Business","Address","Address not found"
					,"Coordinates"

					// Navigator
					,"View","Navigation","Car","Walking"
					,"Calibrate","Move your phone like this"
					,"Zoom","Scale"
					
					// Preference items
					,"Enable audio","Never turn off backlight","Hide title bar"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Phone","Web","Image"
					,"Order","Alphabetic"
					,"Config","Store","Read err"
					
					// About
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos"
					,"Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					
					// Quit
					,"Compass","Find","'Find!'","Quit","Quit Tracky?","Quit Compass?","Quit 'Find!'?"

					// Trial
					,"Thanks for trying Tracky!\n\nTrack recordings and POI edits are not stored."
					,"Thanks for trying Compass!"
					,"Thanks for trying 'Find!'!"
					,"Trial license does not support export.","Trial license does not support import."
					
					// Upgrade
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					
					// Upgrade notice
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					
					// TTS install notice
					,"Text to Speech component not installed, download it from Android Market?"

					// About
					,"Version","License","Support","Send mail...","ETA"
					
					// Online
					,"Online Services","You should register for Online Services before you can use this feature","Specify your email address and password in the following dialogue.","Account","Create new account (free)","I already have an account","Email","Password","Confirm password"
					,"TrackMe","Internet services are enabled and will generate outbound data traffic.\n\nThis can result in mobile operator costs.","Nickname","PIN code","Interval","Upload position","Upload","Download buddy positions","Poll chat messages","Previous upload on","Previous download on","Download","Downloads"
					,"Add","Error","Email address not in correct format","Email address already in use","Password not in correct format","Password incorrect","Nickname not in correct format","Nickname already exists","Nickname does not exist","PIN code must contain 4 digits","Pincode incorrect","Email address not registered","Not allowed to use this service","Cannot add yourself as buddy","Buddy already listed","Password has been sent to you by email"
					,"Could not create new user account, please try again later."
					,"Follow your position live on"
					,"File","Satellite status"
					,"Show this message next time again"

					// Geocaching login
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"

					// Geocaches
					,"Clear","Copy","Data copied to clipboard","Photos","New","Found","Difficulty","Terrain","Size","Favorites","Last updated"
					
					// Chat
					,"Chat","message", "Send", "Refresh", "Overlay"
			}
			,
			new String[] {
					"French","Français","fr","fr-FR"
					,"Langage","Texte","Voix","Son","Signal GPS correcte","Signal GPS perdue","Tracé est enregistré","Enregistrement tracé en pause","La cible est réglé","La cible est atteinte","Sur le tracé","Hors tracé","Tout droit","Tournez à gauche","Tournez à droite","Faites demi-tour","Acceptez","SVP confirmez","Annuler","Précédent","Arrêt","Menu","Initialisation","Activer","Activé","Désactiver","Désactivé","Précision","Direction","Tangage","Roulis"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems.","Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Cible","Régler la cible","Supprimer la cible","Carte","Cartes","Cartes satellites","Cartes hybrides","Cartes routières","Online cartes","Offline cartes","Obtenez vos cartes gratuites à","Format cache","Utilisation","Persist cache on exit","aucun ","tiles","POI","POIs","Tracé","Tracés","montre seulement le tracé selectionné","Compression de tracé","Recherche","Filtre","Pas des résultats","Pas d'internet","Sélectionner","Enregistrer track","En pause","Terminé","Arrêter l'enregistrement?","GPS","GPS arreté! Voulez-vous le demarrer? "
					,"Power save mode","If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Copain","Copains","Ajouter POI","Ajouter POI?","Effacer POI?","Supprimer tracé?","Supprimer l'ami?","Réglages","Unités","Temps par distance","Temps par","Temps","Date","Vitesse","Force G","Distance","Altitude","Compenser Altitude","Pente"
					,"Nom","Détails","Effacer","Voir","Ouvrir fichier","Select file with extension"
					,"Importer","Importation fait","Importer tous fichiers du dossier","Exporter"
					,"Exportation fait","Exporter tous POIs et Tracés sélectionnés au dossier","Share","Remplacer les POIs et Tracés existants"
					,"Remplacer les fichiers existants","Remplacer","Sauté","Fichier GPX","Fichier GPX existe déjà","Attendez, s'il vous plaît"
					, "Ordinateur de voyage","Voyage","Total","Réinitialiser","Réinitialiser?"
					,"elevation","déclin","Info","Performance","excluir les arrêts","min","max","moyenne","départ","Fin"
					,"Utilisateur","Attributes","Street View","Circulation","Symbole"
					,"Style","Trackalyzer","Horizontale","Verticale","Lat","Lon"
					,"Business","Adresse","Adresse non trouvée","Coordonnées"
					,"Voir","Navigation","Car","Walking","Calibrer","Bougez votre portable comme ça"
					,"Zoom","échelle"
					,"Activer Audio","Ne jamais éteindre le rétroéclairage","Cacher la barre de titre"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Téléphone","Web","Image"
					,"Ordre","Alphabétique"
					,"Config","Sauvegarder","erreur de lecture"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky fonctionne sous licence d'essai. L'enregistrement de tracés et l'édition des POIs ne sont pas archivés."
					,"Boussole","Trouver","'Trouver!'","Quitter","Quitter Tracky?","Quitter Boussole?","Quitter 'Trouver!'?"
					,"Merci d'avoir essayé Tracky! L'enregistrement de tracés et l'édition des POIs ne sont pas archivés."
					,"Thanks for trying Boussole!","Thanks for trying 'Trouver!'!"
					,"La license d'essai ne support pas l'export.","La license d'essai ne support pas l'import."
					,"Free trial","Mise à niveau","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licence","Support","Envoyez courriel ...","Arrivée"
					,"Services en Ligne","Vous devez vous enregistrer pour des Services en ligne avant de pouvoir utiliser cette fonction","Spécifiez votre adresse courriel et mot de passe dans le dialogue suivant.","Compte","Créez un nouveau compte (gratuit)","J'ai déjà un compte","Courriel","Mot de passe","Confirmez le mot de passe"
					,"TrackMe","Les services Internet sont permis et généreront du trafic de données en partance.\n\nCeci peut résulter en des coûts d'opérateur mobiles.","Surnom","Code NIP","Intervalle","Télécharger ma position","Télécharger","Télécharger la position de mes Copains","Extraire messages clvd","Dernier téléchargement montant le","Dernier téléchargement descendant le","Télécharger","Télécharger"
					,"Ajouter","Erreur","format de l'adresse courriel non valide","Adresse courriel déjà utilisée","format du mot de passe non valide","mot de passe incorrect","format du surnom non valide","ce surnom existe déjà","ce surnom n'existe pas","Code NIP doit contenir 4 chiffres","NIP incorrect","Email address not registered","non autorisé à utiliser ce service","vous ne pouvez vous ajouter vous-même comme copain","copain déjà inscrit","Le mot de passe a été envoyé a votre courriel"
					,"Could not create new user account, please try again later.","Suivre votre position en directe sur"
					,"Fichier","État des satellites","Voir cette aide encore la prochaine fois"
					,"Géocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Effacer","Copy","Données copiées au tableau"
					,"Photos","Nouveau","Trouvé","Difficulté","Terrain","Taille","Favorites","Dernière mise à jour"
					,"Clavarder","msg", "Envoyer", "Rafraîchir", "Superposé"
			}
			,
			new String[] {
					"German","Deutsch","de","de-DE"
					,"Sprache","Text","Stimme","Audio","GPS-Signal ist gut","GPS-Signal nicht gut","Route wird aufgezeichned","Route aufzeichnen pausiert"
					,"Zielpunkt gesetzt","Zielpunkt erreicht"
					,"Auf Kurs","Nicht auf Kurs"
					,"Geradeaus", "Biegen Sie nach Links ab", "Biegen Sie nach Rechts ab", "Drehen Sie um"
					,"OK","Bestätigen bitte","Annullieren","Zurück","Stop"
					, "Menu","Initialisiere","Aktivieren","Aktiv","Deaktivieren","Deaktiviert"
					,"Präzision","Richtung","Nick","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Ziel","Zielpunkt setzen","Zielpunkt löschen","Karte","Karten","Satellitenkarte","Hybridkarte","Straßenkarte","Online karten","Offline karten","Gratiskarten unter "
					,"Cache Grösse ","Benützung","Persist cache on exit","keine","tiles","POI","POIs","Route","Routen","Nur ausgewählte Route zeigen","Routenkomprimierung"
					,"Suche","Filter","Keine Resultate","Kein Internet"
					,"Auswählen","Route Aufzeichnen","Pausiert","Ende","Beenden Sie die Aufnahme?","GPS","GPS ist aus! Anschalten?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Freund","Freunde","POI hinzufügen","POI hinzufügen?","POI löschen?","Route löschen?","Freund löschen?"
					,"Einstellungen","Einheiten","Zeit pro Distanz","Zeit pro","Zeit","Datum","Geschwindigkeit","G Kraft","Distanz","Höhe","Höhenkorrektur","Steigung"
					,"Name","Details","Löschen","Anzeigen"
					,"Datei öffnen","Select file with extension"
					,"Import","Import fertig","Alle Dateien im Verzeichnis importieren"
					,"Export.","Export fertig","Alle gewählten POIs und Routen ins Verzeichnis exportieren","Share","Vorhandene POIs und Routen überschreiben"
					,"Vorhandene files überschreiben","Überschreiben","Übersprungen"
					,"GPX-Datei","GPX Datei existiert schon","Bitte warten"
					,"Tripcomputer","Trip","Total","Reset","Reset?","Elev.","Neigung"
					,"Info","Performanz","ohne Stopps","min","max","Durchschnitt","Start","Ende"
					,"Benutzer","Attribute","Straßenansicht","Verkehr"
					,"Symbol","Stil","Trackalyzer","Horizontal","Vertikal","Lat","Lon"
					,"Geschäft","Adresse","Adresse nicht gefunden","Koordinaten"
					,"Anz.","Navigation","Car","Walking","Kalibrieren","Bewegen Sie Ihr Handy so"
					,"Zoom","Masstab"
					,"Ton aktivieren","Hintergrundlicht nie ausschalten","Titelleiste verstecken"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Tel.","Web","Fotos"
					,"Reihenfolge","Alphabetische"
					,"Konf.","Speichern","Lesefehler"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky läuft mit Testlizenz. Routeaufzeichnungen und Änderungen an POIs werden nicht gespeichert."
					,"Kompass","Finden","'Finden!'","Beenden","Tracky beenden?","Kompass beenden?","'Finden!' beenden?"
					,"Vielen Dank dass Sie Tracky ausprobieren! Routenaufzeichnungen und Änderungen an POIs werden nicht gespeichert. "
					,"Thanks for trying Kompass!","Thanks for trying 'Finden!'!","Trial-Lizenz unterstützt den Export nicht.","Trial-Lizenz unterstützt den Import nicht."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Rede Bestandteil nicht installiert, herunter geladen von Android Market?"
					,"Version","Lizenz","Unterstützung","Senden Sie E-Mail ","Ankunft"
					,"Online Dienste","Es ist eine Registration der Online Dienste erforderlich um dieses Feature nutzen zu können","Bitte Ihre E-Mail Adresse und Passwort angeben.","Konto","Eröffnen Sie ein neues Konto (gratis)","Ich habe bereits ein Konto","E-Mail","Passwort","Bestätigen Sie Passwort"
					,"TrackMe","Internet Dienste sind aktiviert und verursachen Datenverkehr.\n\nDies kann Telefonkosten verursachen.","Benutzername","PIN Code","Interval","Position veröffentlichen","Veröffentlichen","Freund-Pos. herunterladen","Chat Nachrichten herunterl.","Vorheriger Upload am ","Vorheriger Download am","Download","Downloads"
					,"Hinzufügen","FEHLER","Email-Adresse nicht im korrekten Format","Email-addresse bereits benutzt","Passwort nicht im korrekten Format","falsches Passwort","Benutzername nicht im korrekten Format","Benutzername existiert bereits","Benutzername existiert nicht","PIN muss aus 4 Zahlen bestehen.","Falscher PIN","Emailaddresse nicht registriert","Sie dürfen den Dienst nicht benutzen","Sie können Sich selber nicht als Freund hinzufügen.","Freund ist schon in der Liste","Passwort wurde an Ihre E-Mailadresse gesendet "
					,"Could not create new user account, please try again later.","Verfolgen Sie Ihre Position auf","Datei","Satellitenstatus","Diese Hilfe das nächste Mal wieder anzeigen"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Leeren","Copy","Datei in Zwischenablage kopiert."
					,"Fotos","Neu","Gefunden","Schwierigkeit","Gelände","Größe","Favoriten","Letzte Aktualisierung"
					,"Chat","Text","Send.","Neu laden","Overlay"
			}
			,
			new String[] {
					"Greek","\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ac","el","el"
					,"\u0393\u03bb\u03ce\u03c3\u03c3\u03b1","Text","Speech","\u0397\u03c7\u03bf\u03c2","GPS fix OK","GPS fix lost","Recording track","Track recording paused"
					,"Target set","Target reached","On track","Off track","Straight ahead","Turn left","Turn right","Make a u turn"
					,"\u039f\u03ba","\u0395\u03c0\u03b1\u03bb\u03b7\u03b8\u03b5\u03cd\u03c3\u03c4\u03b5","\u0386\u03ba\u03c5\u03c1\u03bf","\u03a0\u03af\u03c3\u03c9","\u03b4\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae","\u039a\u03b5\u03bd\u03c4\u03c1\u03b9\u03ba\u03cc \u03bc\u03b5\u03bd\u03bf\u03cd","\u03b5\u03ba\u03ba\u03af\u03bd\u03b7\u03c3\u03b7","\u0395\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0/\u03c3\u03b7","\u0395\u03bd\u03b5\u03c1\u03b3\u03cc","\u0391\u03c0\u03b5\u03bd\u03b5\u03c1\u03b3/\u03c3\u03b7","\u0391\u03bd\u03b5\u03bd\u03b5\u03c1\u03b3\u03cc","\u0391\u03ba\u03c1\u03af\u03b2\u03b5\u03b9\u03b1","\u039a\u03b1\u03c4\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"\u03a3\u03c4\u03cc\u03c7\u03bf\u03c2","\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae \u03c3\u03c4\u03cc\u03c7\u03bf\u03c5","\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03c3\u03c4\u03cc\u03c7\u03bf\u03c5"
					,"\u03a7\u03ac\u03c1\u03c4\u03b7\u03c2","\u03a7\u03ac\u03c1\u03c4\u03b5\u03c2","\u0394\u03bf\u03c1\u03c5\u03c6. \u03c7\u03ac\u03c1\u03c4\u03b5\u03c2","\u03c5\u03b2\u03c1\u03b9\u03b4\u03b9\u03ba\u03bf\u03af \u03c7\u03ac\u03c1\u03c4\u03b5\u03c2","\u03a7\u03ac\u03c1\u03c4\u03b5\u03c2 \u03b4\u03c1\u03cc\u03bc\u03c9\u03bd","Online \u03c7\u03ac\u03c1\u03c4\u03b5\u03c2","Offline \u03c7\u03ac\u03c1\u03c4\u03b5\u03c2","\u039a\u03b1\u03c4\u03b5\u03b2\u03ac\u03c3\u03c4\u03b5 \u03b4\u03c9\u03c1\u03b5\u03ac\u03bd \u03c7\u03ac\u03c1\u03c4\u03b5\u03c2 \u03b1\u03c0\u03cc:","\u03bc\u03ad\u03b3\u03b5\u03b8\u03bf\u03c2 cache","\u03c7\u03c1\u03ae\u03c3\u03b7","Persist cache on exit","\u03ba\u03b1\u03bd\u03ad\u03bd\u03b1","tiles"
					,"\u03a3.\u0395.","\u03a3.\u0395.","\u0394\u03b9\u03b1\u03b4","\u0394\u03b9\u03b1\u03b4\u03c1\u03bf\u03bc\u03ad\u03c2","Only show selected Track","\u0394\u03b9\u03b1\u03b4 \u03c3\u03c5\u03bc\u03c0\u03af\u03b5\u03c3\u03b7","\u0391\u03bd\u03b1\u03b6\u03ae\u03c4\u03b7\u03c3\u03b7","Filter","No results","\u03b1\u03b4\u03cd\u03bd\u03b1\u03c4\u03b7 \u03c3\u03cd\u03bd\u03b4\u03b5\u03c3\u03b7 internet"
					,"\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae","\u0395\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae \u0394\u03b9\u03b1\u03b4","Paused","Finish","\u0394\u03b9\u03b1\u03ba\u03bf\u03c0\u03ae \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ae\u03c2;","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","\u039a\u03bf\u03bb\u03bb\u03b7\u03c4\u03bf\u03af","\u03a0\u03c1\u03bf\u03c3\u03b8\u03ae\u03ba\u03b7 \u03a3.\u0395.","\u03a0\u03c1\u03bf\u03c3\u03b8\u03ae\u03ba\u03b7 \u03a3.\u0395.?","\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03a3.\u0395.?","\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03b4\u03b9\u03b1\u03b4\u03c1\u03bf\u03bc\u03ae\u03c2?","Delete buddy?"
					,"\u03a0\u03c1\u03bf\u03c4\u03b9\u03bc\u03ae\u03c3\u03b5\u03b9\u03c2","\u039c\u03bf\u03bd\u03ac\u03b4\u03b5\u03c2","\u03a7\u03c1\u03cc\u03bd\u03bf\u03c2 \u03b1\u03bd\u03b1 \u03b1\u03c0\u03cc\u03c3\u03c4\u03b1\u03c3\u03b7","\u03c7\u03c1\u03cc\u03bd\u03bf\u03c2 \u03b1\u03bd\u03b1","\u03c7\u03c1\u03cc\u03bd\u03bf\u03c2"
					,"\u03b7\u03bc/\u03bd\u03af\u03b1","\u03a4\u03b1\u03c7\u03cd\u03c4.","\u03b4\u03cd\u03bd\u03b1\u03bc\u03b7","\u0391\u03c0\u03cc\u03c3\u03c4.","\u038e\u03c8\u03bf\u03c2","\u0391\u03c0\u03cc\u03ba\u03bb\u03b9\u03c3\u03b7 \u03cd\u03c8\u03bf\u03c5\u03c2"
					,"\u03ba\u03bb\u03af\u03c3\u03b7","\u038c\u03bd\u03bf\u03bc\u03b1","\u039b\u03b5\u03c0\u03c4\u03bf\u03bc.","\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae","\u03a0\u03c1\u03bf\u03b2\u03bf\u03bb\u03ae","\u0386\u03bd\u03bf\u03b9\u03b3\u03bc\u03b1","Select file with extension","\u0395\u03b9\u03c3\u03b1\u03b3\u03c9\u03b3\u03ae\u03c2","\u0395\u03b9\u03c3\u03b1\u03b3\u03c9\u03b3\u03ae\u03c2 done","Import all files in folder","\u0395\u03be\u03b1\u03b3\u03c9\u03b3\u03ae","Export done","Export all selected POIs and Tracks to folder"
					,"Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped","GPX files","\u0391\u03c5\u03c4\u03cc \u03c4\u03bf GPX \u03b1\u03c1\u03c7\u03b5\u03af\u03bf \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7","\u03a0\u03b1\u03c1\u03b1\u03ba\u03b1\u03bb\u03ce \u03a0\u03b5\u03c1\u03b9\u03bc\u03ad\u03bd\u03b5\u03c4\u03b5"
					,"\u03a5\u03c0\u03bf\u03bb\u03bf\u03b3\u03b9\u03c3\u03c4\u03ae\u03c2 \u03c4\u03b1\u03be\u03b9\u03b4\u03b9\u03bf\u03cd","\u03a4\u03b1\u03be\u03af\u03b4\u03b9","\u03a3\u03cd\u03bd\u03bf\u03bb\u03bf","\u0395\u03c0\u03b1\u03bd\u03b5\u03ba\u03af\u03bd\u03bd\u03b7\u03c3\u03b7","\u0395\u03c0\u03b1\u03bd\u03b5\u03ba\u03af\u03bd\u03bd\u03b7\u03c3\u03b7?","\u03c5\u03c8\u03cc\u03bc","\u03b1\u03c0\u03cc\u03ba\u03bb","\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\u03bf\u03c1\u03af\u03b5\u03c2","\u03b5\u03c0\u03b9\u03b4\u03cc\u03c3\u03b5\u03b9\u03c2","\u03c7\u03c9\u03c1\u03af\u03c2 \u03c4\u03b9\u03c2 \u03c3\u03c4\u03ac\u03c3\u03b5\u03b9\u03c2","\u03bc\u03b5\u03b3","\u03b5\u03bb\u03b1\u03c7","\u03bc\u03ad\u03c3\u03b7","\u03ad\u03bd\u03b1\u03c1\u03be\u03b7","end"
					,"\u03a7\u03c1\u03ae\u03c3\u03c4\u03b7\u03c2","Attributes","Street View","Traffic","\u03c3\u03cd\u03bc\u03b2\u03bf\u03bb\u03bf","\u03bc\u03bf\u03c1\u03c6\u03ae","Trackalyzer","Horizontal","Vertical","\u03c0\u03bb\u03c4","\u03bc\u03b7\u03ba","Business","Address","\u0394\u03b5\u03bd \u03b2\u03c1\u03ad\u03b8\u03b7\u03ba\u03b5 \u03b7 \u03b4\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7","\u03a3\u03c5\u03bd\u03c4\u03b5\u03c4\u03b1\u03b3\u03bc\u03ad\u03bd\u03b5\u03c2"
					,"\u03a0\u03c1\u03bf\u03b2\u03bf\u03bb\u03ae","\u03c0\u03bb\u03bf\u03ae\u03b3\u03b7\u03c3\u03b7","Car","Walking","\u039a\u03b1\u03bb\u03b9\u03bc\u03c0\u03c1\u03ac\u03c1\u03b5\u03c4\u03b5","Move your phone like this","\u0395\u03c3\u03c4\u03af\u03b1\u03c3\u03b7","Scale","\u0395\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03af\u03b7\u03c3\u03b7 \u03ae\u03c7\u03bf\u03c5","\u039c\u03cc\u03bd\u03b9\u03bc\u03b1 \u03b1\u03bd\u03bf\u03b9\u03c7\u03c4\u03ae \u03bf\u03b8\u03cc\u03bd\u03b7","\u0391\u03c0\u03cc\u03ba\u03c1\u03c5\u03c8\u03b7 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ae\u03c2 \u03c4\u03af\u03c4\u03bb\u03bf\u03c5"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"\u03c4\u03b7\u03bb\u03ad\u03c6\u03c9\u03bd\u03bf","\u0394\u03b9\u03b1\u03b4\u03af\u03ba\u03c4\u03c5\u03bf","\u0395\u03b9\u03ba\u03cc\u03bd\u03b1"
					,"Order","Alphabetic","\u0395\u03c0\u03b9\u03bb","\u03b1\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7","\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1 \u03b1\u03bd\u03ac\u03b3\u03bd\u03c9\u03c3\u03b7\u03c2"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"\u03a0\u03c5\u03be\u03af\u03b4\u03b1","\u0395\u03cd\u03c1\u03b5\u03c3\u03b7","'\u0395\u03cd\u03c1\u03b5\u03c3\u03b7!'","\u0388\u03be\u03bf\u03b4\u03bf\u03c2","\u0388\u03be\u03bf\u03b4\u03bf\u03c2 \u03b1\u03c0\u03cc \u03c4\u03bf Tracky?","\u0388\u03be\u03bf\u03b4\u03bf\u03c2 \u03b1\u03c0\u03cc \u03c4\u03bf \u03a0\u03c5\u03be\u03af\u03b4\u03b1?","\u0388\u03be\u03bf\u03b4\u03bf\u03c2 \u03b1\u03c0\u03cc \u03c4\u03bf '\u0395\u03cd\u03c1\u03b5\u03c3\u03b7!'?"
					,"\u0395\u03c5\u03c7\u03b1\u03c1\u03b9\u03c3\u03c4\u03bf\u03cd\u03bc\u03b5 \u03c0\u03bf\u03c5 \u03b4\u03bf\u03ba\u03b9\u03bc\u03ac\u03c3\u03b1\u03c4\u03b5 \u03c4\u03bf Tracky!\n\n\u039f\u03b9 \u03b4\u03b9\u03b1\u03b4\u03c1\u03bf\u03bc\u03ad\u03c2 \u03ba\u03b1\u03b9 \u03c4\u03b1 \u03a3.\u0395. \u03b4\u03b5\u03bd \u03ad\u03c7\u03bf\u03c5\u03bd \u03b1\u03c0\u03bf\u03b8\u03b7\u03ba\u03b5\u03c5\u03c4\u03b5\u03af.","Thanks for trying \u03a0\u03c5\u03be\u03af\u03b4\u03b1!","Thanks for trying '\u0395\u03cd\u03c1\u03b5\u03c3\u03b7!'!","Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","\u0386\u03b4\u03b5\u03b9\u03b1","Support","Send mail...","ETA"
					,"Online \u03c5\u03c0\u03b7\u03c1\u03b5\u03c3\u03af\u03b5\u03c2","\u0398\u03b1 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03b5\u03b3\u03b3\u03c1\u03b1\u03c6\u03b5\u03af\u03c4\u03b5 \u03c3\u03c4\u03b9\u03c2 online \u03c5\u03c0\u03b7\u03c1\u03b5\u03c3\u03af\u03b5\u03c2 \u03b3\u03b9\u03b1 \u03bd\u03b1 \u03c7\u03c1\u03b7\u03c3\u03b9\u03bc\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03b5\u03c4\u03b5 \u03b1\u03c5\u03c4\u03ae \u03c4\u03b7\u03bd \u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae","\u03a4\u03bf\u03c0\u03bf\u03b8\u03b5\u03c4\u03ae\u03c3\u03c4\u03b5 \u03c4\u03bf email \u03ba\u03b1\u03b9 \u03c4\u03bf\u03bd \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc \u03c3\u03b1\u03c2. ","Account","Create new account (free)","I already have an account","Email","\u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2","Confirm password"
					,"TrackMe","\u039f\u03b9 \u03c5\u03c0\u03b7\u03c1\u03b5\u03c3\u03af\u03b5\u03c2 Internet \u03b5\u03af\u03bd\u03b1\u03b9 \u03b5\u03bd\u03b5\u03c1\u03b3\u03bf\u03c0\u03bf\u03b9\u03b7\u03bc\u03ad\u03bd\u03b5\u03c2 \u03ba\u03b1\u03b9 \u03b8\u03b1 \u03c5\u03c0\u03ac\u03c1\u03be\u03b5\u03b9 \u03bc\u03b5\u03c4\u03b1\u03c6\u03bf\u03c1\u03ac \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03c9\u03bd\n\u03c3\u03cd\u03bc\u03c6\u03c9\u03bd\u03b1 \u03bc\u03b5 \u03c4\u03b9\u03c2 \u03c7\u03c1\u03b5\u03ce\u03c3\u03b5\u03b9\u03c2 \u03c4\u03bf\u03c5 \u03c0\u03b1\u03c1\u03bf\u03c7\u03ad\u03b1 \u03ba\u03b9\u03bd\u03b7\u03c4\u03ae\u03c2 \u03c4\u03b7\u03bb\u03b5\u03c6\u03c9\u03bd\u03af\u03b1\u03c2 \u03c3\u03b1\u03c2."
					,"\u03c8\u03b5\u03c5\u03b4\u03ce\u03bd\u03c5\u03bc\u03bf","\u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2","\u03b4\u03b9\u03ac\u03c3\u03c4\u03b7\u03bc\u03b1","\u03b1\u03bd\u03ad\u03b2\u03b1\u03c3\u03bc\u03b1 \u03b8\u03ad\u03c3\u03b7\u03c2","\u03b1\u03bd\u03ad\u03b2\u03b1\u03c3\u03bc\u03b1 \u03b8\u03ad\u03c3\u03b7\u03c2","\u03ba\u03b1\u03c4\u03ad\u03b2\u03b1\u03c3\u03bc\u03b1 \u03b8\u03ad\u03c3\u03b5\u03c9\u03bd \u03ba\u03bf\u03bb\u03bb\u03b7\u03c4\u03ce\u03bd"
					,"Poll chat \u03bc\u03b7\u03bd\u03cd\u03bc\u03b1\u03c4\u03b1","\u03a0\u03c1\u03bf\u03b7\u03b3\u03bf\u03cd\u03bc\u03b5\u03bd\u03bf\u03c2 \u03c6\u03bf\u03c1\u03c4\u03ce\u03c3\u03c4\u03b5 \u03b5\u03c0\u03ac\u03bd\u03c9","Previous download on","\u03ba\u03b1\u03c4\u03ad\u03b2\u03b1\u03c3\u03bc\u03b1","\u03ba\u03b1\u03c4\u03ad\u03b2\u03b1\u03c3\u03bc\u03b1"
					,"\u03a0\u03c1\u03bf\u03c3\u03b8\u03ae\u03ba\u03b7","\u03a0\u03c1\u03cc\u03b2\u03bb\u03b7\u03bc\u03b1","\u03b7 \u03b4\u03b9\u03b5\u03cd\u03b8\u03c5\u03bd\u03c3\u03b7 email \u03b4\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ad\u03bd\u03b7 \u03c3\u03c9\u03c3\u03c4\u03ac","Email address already in use","\u03bf \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 \u03b4\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ad\u03bd\u03bf\u03c2 \u03c3\u03c9\u03c3\u03c4\u03ac","\u03bb\u03ac\u03b8\u03bf\u03c2 \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2","\u03c4\u03bf \u03c8\u03b5\u03c5\u03b4\u03ce\u03bd\u03c5\u03bc\u03bf \u03b4\u03b5\u03bd \u03b5\u03af\u03bd\u03b1\u03b9 \u03b3\u03c1\u03b1\u03bc\u03bc\u03ad\u03bd\u03bf \u03c3\u03c9\u03c3\u03c4\u03ac","\u03c4\u03bf \u03c8\u03b5\u03c5\u03b4\u03ce\u03bd\u03c5\u03bc\u03bf \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7","\u03c4\u03bf \u03c8\u03b5\u03c5\u03b4\u03ce\u03bd\u03c5\u03bc\u03bf \u03b4\u03b5\u03bd \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9","\u039f \u03c0\u03c1\u03bf\u03c3. \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2 \u03c0\u03c1\u03ad\u03c0\u03b5\u03b9 \u03bd\u03b1 \u03ad\u03c7\u03b5\u03b9 4 \u03b1\u03c1\u03b9\u03b8\u03bc\u03bf\u03cd\u03c2.","\u03bb\u03ac\u03b8\u03bf\u03c2 \u03ba\u03c9\u03b4\u03b9\u03ba\u03cc\u03c2  PIN","Email address not registered","\u03b4\u03b5\u03bd \u03c3\u03b1\u03c2 \u03b5\u03c0\u03b9\u03c4\u03c1\u03ad\u03c0\u03b5\u03c4\u03b5 \u03bd\u03b1 \u03c7\u03c1\u03b7\u03c3\u03b9\u03bc\u03bf\u03c0\u03bf\u03b9\u03ae\u03c3\u03b5\u03c4\u03b5 \u03c4\u03b7\u03bd \u03c5\u03c0\u03b7\u03c1\u03b5\u03c3\u03af\u03b1","\u03b4\u03b5\u03bd \u03bc\u03c0\u03bf\u03c1\u03b5\u03af\u03c4\u03b5 \u03bd\u03b1 \u03c0\u03c1\u03bf\u03c3\u03b8\u03ad\u03c3\u03b5\u03c4\u03b5 \u03c4\u03bf\u03bd \u03b5\u03b1\u03c5\u03c4\u03cc \u03c3\u03b1\u03c2 \u03c3\u03b1\u03bd \u03ba\u03bf\u03bb\u03bb\u03b7\u03c4\u03cc","\u03bf \u03ba\u03bf\u03bb\u03bb\u03b7\u03c4\u03cc\u03c2 \u03c5\u03c0\u03ac\u03c1\u03c7\u03b5\u03b9 \u03ae\u03b4\u03b7","Password has been to you by email"
					,"Could not create new user account, please try again later.","\u03a0\u0391\u03c1\u03b1\u03ba\u03bf\u03bb\u03bf\u03cd\u03b8\u03b7\u03c3\u03b7 \u03c4\u03b7\u03c2 \u03b8\u03ad\u03c3\u03b7\u03c2 \u03c3\u03b1\u03c2"
					,"\u03b1\u03c1\u03c7\u03b5\u03af\u03bf","\u0394\u03bf\u03c1\u03c5\u03c6\u03cc\u03c1\u03bf\u03b9","\u0395\u03c0\u03b1\u03bd\u03ac\u03bb\u03b7\u03c8\u03b7 \u03c4\u03b7\u03c2 \u03b2\u03bf\u03ae\u03b8\u03b5\u03b9\u03b1\u03c2 \u03c4\u03b7\u03bd \u03b5\u03c0\u03cc\u03bc\u03b5\u03bd\u03b7 \u03c6\u03bf\u03c1\u03ac"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"\u0395\u03ba\u03ba\u03b1\u03b8\u03ac\u03c1\u03b9\u03c3\u03b7","Copy","\u03c4\u03b1 \u03b4\u03b5\u03b4\u03bf\u03bc\u03ad\u03bd\u03b1 \u03b1\u03bd\u03c4\u03b9\u03b3\u03c1\u03ac\u03c6\u03b7\u03ba\u03b1\u03bd \u03c3\u03c4\u03bf \u03c0\u03c1\u03cc\u03c7\u03b5\u03b9\u03c1\u03bf"
					,"\u03c6\u03c9\u03c4\u03bf\u03b3\u03c1\u03b1\u03c6\u03af\u03b5\u03c2","\u039d\u03ad\u03bf","Found","Difficulty","Terrain","Size","Favorites","Last updated"
					,"Chat","\u03bc\u03bd\u03bc","\u0391\u03c0\u03bf\u03c3\u03c4\u03bf\u03bb\u03ae","\u0391\u03bd\u03b1\u03bd\u03ad\u03c9\u03c3\u03b7","\u0395\u03bc\u03c6\u03ac\u03bd\u03b9\u03c3\u03b7"
			}
			,
			new String[] {
					"Hungarian","Magyar","hu","hu"
					,"Nyelv","Szöveg","Beszédhang","Hang","GPS javítás OK","GPS javítás sikertelen","Nyomvonal mentése","Szünet az nyomvonal mentésében","Célpont beállítás","Célpontot elérve","Útvonal BE","Útvonal KI","Egyenesen el\u0151re","Fordulj balra","Fordulj jobbra","Kör készítés","OK","Meger\u0151sítés","Mégsem","Vissza","Állj","F\u0151menü","Elökészítés","Engedélyez","Engedélyezve","Letilt","Letiltva","Pontosság","Szög","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Célpont","Célpont beállítás","Célpont törlés"
					,"Térkép","Térképek","M\u0171hold","A kett\u0151 keveréke","Úthálózat","Online térképek","Offline térképek","Szerzezz be terképet","Cache méret","Kihasználási tényez\u0151","Persist cache on exit","nincs","tiles"
					,"POI-k","POI-k","Nyomvonal","Nyomvonalak","Csak a választott nyomvonal mutatása","Nyomvonal Tömörítés","Keres","Sz\u0171r\u0151","Nincs eredmény","Nincs internet"
					,"Válassz","Nyomvonal felvétel","Megállítva","Vége","Állítsa le a felvételt?","GPS","Le van tiltva a GPS, engedélyezed?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Barát","ikon:","POI felvétel","POI felvétel?","POI törlése?","Töröljem a Nyomvonalat?","Törlöd a barátot?"
					,"Beállítások","Egységek","Id\u0151távként","Id\u0151ben","Id\u0151","Dátum","Sebesség","G er\u0151","Távolság","Magasság","Magasság eltolás","Lejt\u0151"
					,"Név","Részletek","Töröl","Mutat","Megnyit","Select file with extension"
					,"Import","Import done","Import all files in folder"
					,"Export","Exportálás kész","Export all selected POIs and Tracks to folder","Share"
					,"Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					, "GPX files","Már van ilyen GPX fájl", "Kérem, várjon"
					,"Út adatok","Út","Összes","TÖRÖL","Meggondoltad az alapertékekre való visszállást?","Emelkedés","Süllyedés"
					, "Infó", "Teljesítmény","Mozdulatlanság", "MIN", "MAX","Átlag", "Indul", "Vége"
					,"Felhasználó","Értékek","Úthálózat","Forgalom","Szimbólum","Stílus","Nyomelemzés","Vizszintes","Függ\u0151leges","Szélesség","Hosszúság","Üzleti","Cím","A címet nem találom","Koordináták"
					,"Nézet","Navigáció","Car","Walking","Kalibráció","Move your phone like this"
					, "Zoom","Méretarány"
					,"Kéred a hangvezérlést?","Ne kapcsolja le a háttérvilágítást","A fejléc elrejtése"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Telefon","Web","Kép"
					,"Rendezés","ABC szerint","Beállítás","Rögzítve fájlban","Olvasási hiba"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"A Tracky próbaüzem\u0171 licensszel fut. A nyomvonal mentés és POI pontok mentése fizet\u0151sben érhet\u0151 el."
					,"Iránytű","Keres","'Keres!'","Kilépés","Kilépsz a Tracky-b\u0151l?","Kilépsz a Iránytű-b\u0151l?","Kilépsz a 'Keres!'-b\u0151l?"
					,"Köszönöm, hogy kipróbáltad a Tracky -t! \n\n A POI -k és a Nyomvonalad nem került mentésre.","Thanks for trying Iránytű!","Thanks for trying 'Keres!'!","Próbaüzem\u0171 licensszel nem lehet kimenteni","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Hangvezérles összetev\u0151 nincs telepítve, töltsem le az Android Market -r\u0151l?"
					,"Verzió","Licensz","Támogatás","Levél küldése...","ETA"
					,"Internetes Kapcsolat","Regisztálnod kell az Online Szervízhez, ha használni akarod,","Add meg emailed, és jelszót a regisztrációhoz és használhatod","Hozzáférés","Új hozzáférés készítés (ingyenes)","Már van ilyen hozzaférés","Email","Jelszó","Jelszó meger\u0151sítése"
					,"TrackMe","Internet adatforgalmat generál. \nAmi esetleges kölséget von maga után.","Becenév","Pin kód","Intervallum","A pozíció feltöltése","A feltöltése","Mások poziciói","Üzenetek","Elöz\u0151 letöltés be","Elöz\u0151 feltöltés be","Letöltés","Letöltés"
					,"Hozzáadás","Hiba","Az email nem jó formátumú","Ezt a emailt már használják","A jelszó nem megfelel\u0151 formájú","Nem megfelel\u0151 jelszó","Beceneved nem megfelel\u0151 formájú","Ilyen becenév már van","Nincs ilyen becenév","A PIN kód 4 jegy\u0171 számból álljon","Nem megfelel\u0151 a PIN kód","Nem regisztrált email cím","Nincs engedélyezve ez a szervíz ","Nem adhatsz saját ikont","Már ki van listázva","A jelszód emailbe el lett küldve."
					,"Could not create new user account, please try again later.","A te poziciód követése"
					,"Fájl","M\u0171hold állapot","Mutasd ezt a segítséget máskor is"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Letisztít","Copy","Az adat a vágólapon"
					,"Fotók","Új","Találat","Nehézség","Terep","Méret","Kedvencekr\u0151l","Utolsó frissítés"
					,"Beszélgetés","Szöveg","Elküld","Frissít","Átfedés"
			}
			,
			new String[] {
					"Italian","Italiano","it","it-IT"
					,"Linguaggio","Text","Speech","Audio","GPS fix Ok","GPS fix perso","Registra tracce","Registra tracce pausa","Insieme dell'obiettivo","L'obiettivo ha raggiunto","Sulla tracce","Fuori dalla tracce","Avanti diritto","Giri a sinistra","Giri a destra","Mezzo giro","Ok","Confermare","Indietro","Indietro","Stop","Menu","Inizializzazione","Abilita","Abilitato","Disabilita","Disabilitato","Precisione","Direzione","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems.","Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Obiettivo","Fissa obiettivo","Cancella obiettivo","Mappa","Mappe","Mappa satellitare","Mappa ibrida","Mappa stradale","Online mappe","Offline mappe","Le tue mappe gratis su ","Dimensione cache","Utilizzata","Persist cache on exit","nulla","tiles","POI","POIs","Tracce","Tracce","Only show selected Track","Tracce compressione","Cerca","Filter","No results","Nessuna internet","Seleziona","Registra tracce","Paused","Finish","Interrompere la registrazione?","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","Amici:","Aggiungi POI","Aggiungi POI?","Cancellare POI?","Cancellare traccia?","Delete buddy?","Settaggi","Unità","Tempo sulla distanza","Tempo per","Tempo","Data","Velocità","ForzaG","Distanza","Altitudine","Altitudine misurata","Pendenza"
					,"Nome","Dettagli","Elimina","Mostra","Apri file","Select file with extension"
					,"Importa","Importa done","Import all files in folder"
					,"Esporta","Export done"
					,"Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks"
					,"Overwrite existing files","Overwritten","Skipped"
					,"GPX files","GPX file già esistente","Attendere prego"
					, "Computer di viaggio","Viaggio","Totale","Reset","Reset?"
					,"elevation","decline","Dati","Performance","esclusi stop","min","max","med","partenza","end"
					,"Utente","Attributes","Street View","Traffic","Simbolo"
					,"Stile","Analizza traccia","Horizontal","Vertical","Lat","Long"
					,"Business","Indirizzo","Indirizzo non trovato","Coordinate"
					,"Vista","Navigazione","Car","Walking","Calibrazione"
					,"Move your phone like this","Zoom","Scale","Abilita audio"
					,"Non spegnere la retroilluminazione","Nascondi barra titoli"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Telefono","Web","Immagine"
					,"Order","Alphabetic","Opzioni","Store","Errore di lettura"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"Bussola","Trova","'Trova!'","Chiudere","Chiudere Tracky?","Chiudere Bussola?","Chiudere 'Trova!'?"
					,"Tracky ti ringrazia per la prova!\n\nNon sarà possibile\neditare POI e registrare tracce.","Thanks for trying Bussola!","Thanks for trying 'Trova!'!","Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licenza","Support","Send mail...","ETA"
					,"Servizi Online","Devi prima registrarti ai servizi Online per usare questa caratteristica","Inserisci il tuo indirizzo email e password nel riquadro seguente.","Account","Create new account (free)","I already have an account","Email","Password","Confirm password"
					,"TrackMe","I servizi internet sono stati abilitati e produrranno un traffico dati.\n\nQuesto potrà provocare dei costi di connessione.","Nickname","PIN","Intervallo","Upload posizione","Upload","Download posizione amici","Sondaggio messaggi chat","L'ultimo upload è","Previous download on","Download","Downloads"
					,"Aggiungi","Errore","indirizzo email non valido","Email address already in use","password non valida","password sbagliata","nickname non valido","nickname già esistente","nickname inesistente","Il codice PIN deve contenere 4 numeri.","pincode sbagliato","Email address not registered","non abilitato a usare questi servizi","non puoi aggiungere la tua posizione come amico","amico già registrato","Password has been to you by email"
					,"Could not create new user account, please try again later.","Segui la tua posizione su"
					,"File","Stato satelliti","Visualizza ancora questo aiuto la prossima volta"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Pulisci","Copy","Dati copiati negli appunti","Foto","Nuovo","Trovato","Difficulty","Terrain","Size","Favorites","Last updated"
					,"Chat","msg","Invia","Rinnova","Aspetto"
			}
			,
			new String[] {
					"Japanese","\u65e5\u672c\u8a9e","ja","ja"
					,"\u8a00\u8a9e","Text","Speech","Audio","GPS fix OK","GPS fix lost","Recording track","Track recording paused"
					,"Target set","Target reached"
					,"On track","Off track"
					,"Straight ahead", "Turn left", "Turn right", "Make a u turn"
					,"OK","\u78ba\u8a8d\u3057\u3066\u304f\u3060\u3055\u3044","\uff77\uff6c\uff9d\uff7e\uff99","\u623b\u308b","\u505c\u6b62"
					,"Menu","\u521d\u671f\u5316\u4e2d","\u53ef\u80fd","\u53ef\u80fd","\u4e0d\u53ef\u80fd","\u4e0d\u53ef\u80fd"
					,"Accuracy","\u65b9\u5411","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"\uff80\uff70\uff79\uff9e\uff6f\uff84","\uff80\uff70\uff79\uff9e\uff6f\uff84\u8a2d\u5b9a","\uff80\uff70\uff79\uff9e\uff6f\uff84\u524a\u9664","\u5730\u56f3","\u5730\u56f3","\u885b\u661f\uff8f\uff6f\uff8c\uff9f","\uff8a\uff72\uff8c\uff9e\uff98\uff6f\uff84\uff9e\uff8f\uff6f\uff8c\uff9f","\u5e02\u8857\uff8f\uff6f\uff8c\uff9f","Online \u5730\u56f3","Offline \u5730\u56f3","\uff8c\uff98\uff70\u5730\u56f3\u3092\u4ee5\u4e0b\u3088\u308a\u5165\u624b\u3057\u3066\u304f\u3060\u3055\u3044\u3002","\uff77\uff6c\uff6f\uff7c\uff6d\uff7b\uff72\uff7d\uff9e","\u5229\u7528","Persist cache on exit","none","tiles"
					,"POI","POIs","\uff84\uff97\uff6f\uff78","\uff84\uff97\uff6f\uff78","Only show selected Track","\uff84\uff97\uff6f\uff78 compression","\u691c\u7d22","Filter","No results","\uff72\uff9d\uff80\uff70\uff88\uff6f\uff84\u63a5\u7d9a\u3057\u3066\u3044\u307e\u305b\u3093"
					,"\u9078\u629e","\u8a18\u9332 \uff84\uff97\uff6f\uff78","Paused","Finish","\u8a18\u9332\u3092\u505c\u6b62\uff1f","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","Buddies","POI\u8ffd\u52a0","POI\u8ffd\u52a0?","POI\u3092\u524a\u9664\u3057\u3066\u3082\u3088\u3044\u3067\u3059\u304b\u3002","\uff84\uff97\uff6f\uff78\u3092\u4f5c\u6210\u3057\u307e\u3059\u304b\u3002","Delete buddy?"
					,"\uff7e\uff6f\uff83\uff68\uff9d\uff78\uff9e","\u5358\u4f4d","\u6642\u9593/\u8ddd\u96e2","\u6642\u9593\u5f53\u305f\u308a","\u6642\u9593","\u65e5\u4ed8","\u901f\u5ea6","G\u306e\u529b","\u8ddd\u96e2","\u9ad8\u5ea6","\u9ad8\u5ea6\uff75\uff8c\uff7e\uff6f\uff84","\u50be\u659c"
					,"\u540d\u524d","\u8a73\u7d30","\u524a\u9664","\u95b2\u89a7","\uff8c\uff67\uff72\uff99\u3092\u958b\u304f","Select file with extension"
					,"\u30a4\u30f3\u30dd\u30fc\u30c8","\u30a4\u30f3\u30dd\u30fc\u30c8 done","Import all files in folder","\uff74\uff78\uff7d\uff8e\uff9f\uff70\uff84","Export done","Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					,"GPX files","GPX\uff8c\uff67\uff72\uff99\u306f\u3001\u3059\u3067\u306b\u5b58\u5728\u3057\u307e\u3059","\u304a\u5f85\u3061\u304f\u3060\u3055\u3044","Trip computer","Trip","Total","\uff98\uff7e\uff6f\uff84","\uff98\uff7e\uff6f\uff84?"
					,"elevation","decline","\u60c5\u5831","\uff8a\uff9f\uff8c\uff6b\uff70\uff8f\uff9d\uff7d","excl. stops","\u6700\u5c0f"
					,"\u6700\u5927","\u5e73\u5747","start","end"
					,"\uff95\uff70\uff7b\uff9e","Attributes","Street View","Traffic"
					,"\uff7c\uff9d\uff8e\uff9e\uff99","\uff7d\uff80\uff72\uff99","Trackalyzer","Horizontal","Vertical","\u7def\u5ea6","\u7d4c\u5ea6"
					,"Business","Address","Address not found","\u5ea7\u6a19"
					,"\uff8b\uff9e\uff6d\uff70","\u904b\u884c","Car","Walking","Calibrate","Move your phone like this"
					,"\uff7d\uff9e\uff70\uff91","Scale"
					,"Audio\u53ef\u80fd","Never turn off backlight","Hide title bar"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Phone","Web","Image"
					,"Order","Alphabetic","\u8a2d\u5b9a","Store","\u8aad\u307f\u8fbc\u307f\uff74\uff97\uff70"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"\uff7a\uff9d\uff8a\uff9f\uff7d","\u898b\u3064\u3051\u3066\u4e0b\u3055\u3044","'\u898b\u3064\u3051\u3066\u4e0b\u3055\u3044!'","\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b","Tracky\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b?","\uff7a\uff9d\uff8a\uff9f\uff7d \u3092\u7d42\u4e86\u3057\u307e\u3059\u304b?","'\u898b\u3064\u3051\u3066\u4e0b\u3055\u3044!' \u3092\u7d42\u4e86\u3057\u307e\u3059\u304b?"
					,"Tracky\u3092\u8a66\u7528\u3057\u3066\u9802\u304d\u6709\u96e3\u3046\u3054\u3056\u3044\u307e\u3059\u3002\n\n\uff84\uff97\uff6f\uff78\u8a18\u9332\u3068POI\u7de8\u96c6\u306f\u3001\u4fdd\u5b58\u3055\u308c\u307e\u305b\u3093\u3002","Thanks for trying \uff7a\uff9d\uff8a\uff9f\uff7d!","Thanks for trying '\u898b\u3064\u3051\u3066\u4e0b\u3055\u3044!'!"
					,"Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","\uff97\uff72\uff7e\uff9d\uff7d","Support","Send mail...","ETA"
					,"Online Services","You should register for Online Services before you can use this feature","Specify your email address and password in the following dialogue.","Account","Create new account (free)","I already have an account","Email","Password","Confirm password"
					,"TrackMe","\uff72\uff9d\uff80\uff70\uff88\uff6f\uff84\u3092\u5229\u7528\u3057\u305f\u5834\u5408\u3001\u5225\u9014\u8cbb\u7528\u304c\u767a\u751f\u3059\u308b\u3053\u3068\u304c\u3042\u308a\u307e\u3059\u3002","\uff86\uff6f\uff78\uff88\uff70\uff91","PIN code","Interval","Upload position","Upload","Download buddy positions","Poll chat messages","Previous upload on","Previous download on","\uff80\uff9e\uff73\uff9d\uff9b\uff70\uff84\uff9e","\uff80\uff9e\uff73\uff9d\uff9b\uff70\uff84\uff9e"
					,"Add","\uff74\uff97\uff70","email address not in correct format","Email address already in use","password not in correct format","password incorrect","nickname not in correct format","nickname already exists","nickname does not exist","\uff8c\uff9f\uff97\uff72\uff8d\uff9e\uff70\uff84\uff78PIN\uff7a\uff70\uff84\uff9e\u306f\u3001\u6700\u59274\u3064\u306e\u6570\u5b57\u3092\u5fc5\u8981\u3068\u3057\u307e\u3059\u3002","pincode incorrect","Email address not registered","not allowed to use this service","cannot add yourself as buddy","buddy already listed","Password has been to you by email"
					,"Could not create new user account, please try again later.","\u4f4d\u7f6e\u6e96\u62e0"
					,"\uff8c\uff67\uff72\uff99","\u885b\u661f\u60c5\u5831","\u3053\u306e\u30d8\u30eb\u30d7\u3092\u6b21\u56de\u306b\u8868\u793a\u3057\u307e\u3059\u3002"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Clear","Copy","Data copied to clipboard"
					,"Photos","\u65b0\u898f","Found","Difficulty","Terrain","Size","Favorites","Last updated"
					,"Chat","msg","Send","\uff98\uff8c\uff9a\uff6f\uff7c\uff6d","\uff75\uff70\uff8a\uff9e\uff9a\uff72"
			}
			,
			new String[] {
					"Korean","\ud55c\uad6d\uc5b4","ko","ko"
					,"\uc5b8\uc5b4","\ud14d\uc2a4\ud2b8","\uc74c\uc131","\uc624\ub514\uc624","GPS\uc218\uc2e0 \uc131\uacf5","GPS\uc218\uc2e0 \uc2e4\ud328","\uacbd\ub85c \ub179\uc74c   ","\uacbd\ub85c \ub179\uc74c \uc77c\uc2dc\uc815\uc9c0","\ubaa9\uc801\uc9c0 \uc124\uc815","\ubaa9\uc801\uc9c0 \ub3c4\ucc29","\uacbd\ub85c \ub0b4","\uacbd\ub85c\ub97c \ubc97\uc5b4\ub0a8","\ub611\ubc14\ub85c ","\uc67c\ucabd\uc73c\ub85c","\uc624\ub978\ucabd\uc73c\ub85c","U\ud134 \ud558\uc138\uc694","\ud655\uc778 ","\ud655\uc778\ud574 \uc8fc\uc2ed\uc2dc\uc624","\ucde8\uc18c","\ub4a4\ub85c","\uc911\uc9c0","\uba54\ub274","\ucd08\uae30\ud654 \uc911","\ud65c\uc131\ud654","\ud65c\uc131\ud654\ub428","\ube44\ud65c\uc131\ud654","\ube44\ud65c\uc131\ud654\ub428","\uc815\ubc00\ub3c4","\ubc29\ud5a5","Pitch","Roll"
					,"\uc790\uc131 \uc13c\uc11c\ub97c \uc0ac\uc6a9\ud558\uc138\uc694\n\uc815\uc9c0\ub41c  \uc0c1\ud0dc\uc5d0\uc11c \ubc29\ud5a5\uc774 \uc798\ubabb\ub418\uc5c8\uc744\uacbd\uc6b0\uc5d0, \ubc29\ud5a5\uc13c\uc11c\ub97c \uc0ac\uc6a9\ud558\ub294 \ub300\uc2e0 \ub0b4\uc7a5\ub41c \uc790\uc131 \uc13c\uc11c\ub97c \uc0ac\uc6a9\ud574\ubcf4\uc138\uc694. \ubb38\uc81c\uac00 \ubc1c\uc0dd\ud588\uc744\uacbd\uc6b0\uc5d0\ub9cc \ud574\ub2f9\ub418\ub294 \uc548\ub0b4\uc785\ub2c8\ub2e4."
					,"\ubc29\ud5a5\uae30\ub2a5 \uc548\uc815\uc2dc\ud0a4\uae30\n\uc6c0\uc9c1\uc774\uace0 \uc788\uc744\ub54c,\ubc29\ud5a5\uc9c0\uc2dc\uac00 \ubd88\uc548\uc815\ud558\uba74, \uc774\uae30\ub2a5\uc744 \uc0ac\uc6a9\ud574\ubcf4\uc138\uc694. \ub2e8 \ubb38\uc81c\uac00 \uc788\uc744\uacbd\uc6b0\uc5d0\ub9cc \uc0ac\uc6a9\ud558\uae38 \uad8c\uc7a5\ud569\ub2c8\ub2e4."
					,"\ubaa9\ud45c\uc9c0\uc810","\ubaa9\ud45c\uc9c0\uc810 \uc124\uc815","\ubaa9\ud45c\uc9c0\uc810 \uc0ad\uc81c","\uc9c0\ub3c4","\uc9c0\ub3c4","\uc704\uc131 \uc9c0\ub3c4","\ud558\uc774\ube0c\ub9ac\ub4dc \uc9c0\ub3c4","\uac70\ub9ac \uc9c0\ub3c4","Online \uc9c0\ub3c4","Offline \uc9c0\ub3c4","\ubb34\ub8cc \uc9c0\ub3c4\ub97c OO\uc5d0\uc11c \uc785\uc218 \ud558\uc2ed\uc2dc\uc624.","Cache \uc0ac\uc774\uc988","\uc774\uc6a9","\uc885\ub8cc\uc2dc\uc5d0\ub3c4 Cach\uc720\uc9c0","none","tiles","POI","POIs","\uacbd\ub85c","\uacbd\ub85c","\uc120\ud0dd \uacbd\ub85c\ub9cc \ubcf4\uc5ec \uc90c","\uacbd\ub85c \uc555\ucd95"
					,"\uac80\uc0c9","\ud544\ud130","\uacb0\uacfc \uc5c6\uc74c","\uc778\ud130\ub137 \uc811\uc18d \ubd88\uac00"
					,"\uc120\ud0dd","\uacbd\ub85c \uae30\ub85d","\uc77c\uc2dc\uc815\uc9c0","\uc885\ub8cc","\ub179\uc74c\uc744 \uc911\uc9c0\ud569\ub2c8\uae4c?","GPS","GPS\uac00 \uaebc\uc84c\uc2b5\ub2c8\ub2e4. GPS\ub97c \ucf1c\uc2dc\uaca0\uc2b5\ub2c8\uae4c?","\uc808\uc804 \ubaa8\ub4dc"
					,"\ubc31\uadf8\ub77c\uc6b4\ub4dc\ub85c \uc2e4\ud589\uc2dc, GPS\ub294 timeout \uc2dc\uac04\uc774 \ub418\uae30\uc804\uae4c\uc9c0\ub098 \uc815\ud574\uc9c4 \ucd5c\uc18c\uac70\ub9ac\ub97c \uc774\ub3d9\ud574\uc57c\uc9c0 \ub2e4\uc2dc \ucf1c\uc9c8\uac83\uc785\ub2c8\ub2e4."
					,"\uce5c\uad6c","\uce5c\uad6c\ub4e4","POI\ucd94\uac00","POI\ucd94\uac00?","POI \ub97c \uc0ad\uc81c\ud569\ub2c8\uae4c?","\uacbd\ub85c\ub97c \uc0ad\uc81c\ud569\ub2c8\uae4c?","\uce5c\uad6c\ub97c \uc0ad\uc81c\ud569\ub2c8\uae4c?"
					,"\uc124\uc815","\ub2e8\uc704","\uc2dc\uac04/\uac70\ub9ac","\uc2dc\uac04\ub2f9","\uc2dc\uac04","\uc77c\uc790","\uc18d\ub3c4","G Force","\uac70\ub9ac","\uace0\ub3c4","\uace0\ub3c4 \uc624\ud504\uc14b","\uacbd\uc0ac"
					,"\uc774\ub984","\uc0c1\uc138","\uc0ad\uc81c","\ubcf4\uc5ec\uc8fc\uae30","\ud30c\uc77c \uc5f4\uae30","\ud655\uc7a5\uc790\ub97c \ud3ec\ud568\ud574\uc11c \ud30c\uc77c\uc744 \uc120\ud0dd\ud558\uc138\uc694"
					,"\uac00\uc838\uc624\uae30","\uac00\uc838\uc624\uae30 \uc644\ub8cc","\ud3f4\ub354\ub0b4\uc758 \ubaa8\ub4e0 \ud30c\uc77c\uc744 \ubd88\ub7ec\uc624\uae30"
					,"\ub0b4\ubcf4\ub0b4\uae30","\ub0b4\ubcf4\ub0b4\uae30 \uc644\ub8cc","\uc120\ud0dd\ub41c \ubaa8\ub4e0 POI\uc640 Track\uc744 \ud3f4\ub354\ub85c \ubcf4\ub0b4\uae30"
					,"\uacf5\uc720\ud558\uae30","\uae30\uc874\uc758 POI\uc640 Track\uc744 \ub36e\uc5b4\uc4f0\uae30","\uae30\uc874\uc758 \ud30c\uc77c\uc744 \ub36e\uc5b4\uc4f0\uae30","\ub36e\uc5b4\uc4f0\uae30\uc644\ub8cc","\ub744\uc5b4\ub118\uae30"
					,"GPX \ud30c\uc77c","GPX \ud30c\uc77c\uc774 \uc774\ubbf8 \uc874\uc7ac\ud569\ub2c8\ub2e4","\uae30\ub2e4\ub824 \uc8fc\uc2ed\uc2dc\uc624."
					,"\uacbd\ub85c \ucef4\ud4e8\ud130","\uacbd\ub85c","\ud569\uacc4","\uc7ac\uc124\uc815","\uc7ac\uc124\uc815 \ud558\uc2ed\ub2c8\uae4c?","\uace0\ub3c4","\ud558\ub77d"
					,"\uc815\ubcf4","\uc131\ub2a5","\uc815\uc9c0\uc2dc\uac04 \uc81c\uc678","\ucd5c\uc18c","\ucd5c\ub300","\ud3c9\uade0","\uc2dc\uc791","\ub05d"
					,"\uc0ac\uc6a9\uc790","\uc18d\uc131","\uc2a4\ud2b8\ub9ac\ud2b8 \ubdf0","\ud2b8\ub798\ud53d"
					,"\ubd80\ud638","\uc2a4\ud0c0\uc77c","Trackalyzer","\uc218\ud3c9","\uc218\uc9c1","\uc704\ub3c4","\uacbd\ub3c4"
					,"\uc9c1\uc7a5","\uc8fc\uc18c ","\uc8fc\uc18c\uac00 \uc5c6\uc2b5\ub2c8\ub2e4.","\uc88c\ud45c"
					,"\ubdf0","\ub124\ube44\uac8c\uc774\uc158","\uc6b4\uc804(\uc2b9\uc6a9\ucc28)","\ub3c4\ubcf4"
					,"\uc870\uc815\ud558\uae30","\uc774\uc640 \uac19\uc774 \ud578\ub4dc\ud3f0\uc744 \uc6c0\uc9c1\uc774\uc2dc\uc624","\ud655\ub300"
					,"\uc2a4\ucf00\uc77c","\uc624\ub514\uc624 \ud65c\uc131\ud654","\ubc31\ub77c\uc774\ud2b8\ub97c \ub044\uc9c0 \ub9c8\uc2ed\uc2dc\uc624.","\ud0c0\uc774\ud2c0 \ubc14 \uc228\uae30\uae30"
					,"\ud654\uba74\ubc29\ud5a5","\uac00\ub85c","\uc138\ub85c"
					,"\uc13c\uc11c","\uc804\ud654","\uc6f9","\uc774\ubbf8\uc9c0"
					,"\uc8fc\ubb38","\uc54c\ud30c\ubcb3"
					,"\uad6c\uc131","\uc800\uc7a5","\uc77d\uae30 \uc5d0\ub7ec"
					,"\uc774 \uc571\uc744 \uc751\uc6d0\ud558\uc2dc\ub77c\uba74, \ubcc4 5\uac1c\ub97c \uc8fc\uc138\uc694. \uc81c\uc548\uc774\ub098 \ubd88\ub9cc\uc774 \uc788\uc73c\uc2e0\ubd84\uc740 e-mail\uc744 \ubcf4\ub0b4\uc8fc\uc138\uc694. \uac10\uc0ac\ud569\ub2c8\ub2e4. Pim Vos.","\ud3c9\uac00\ud558\uae30"
					,"Tracky \uccb4\ud5d8\ud310\uc785\ub2c8\ub2e4. \uacbd\ub85c \ub179\uc74c\uacfc POI \ud3b8\uc9d1\uc774 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4."
					,"\ub098\uce68\ubc18","\ud0d0\uc0c9","'\ud0d0\uc0c9!'","\uc885\ub8cc","Tracky\ub97c \uc885\ub8cc\ud558\uc2ed\ub2c8\uae4c?","\ub098\uce68\ubc18 \ub97c \uc885\ub8cc\ud558\uc2ed\ub2c8\uae4c?","'\ud0d0\uc0c9!' \ub97c \uc885\ub8cc\ud558\uc2ed\ub2c8\uae4c?"
					,"Tracky \ub97c \uc774\uc6a9\ud574 \uc8fc\uc154\uc11c \uac10\uc0ac \ub4dc\ub9bd\ub2c8\ub2e4!\n\n\uacbd\ub85c \uae30\ub85d\uacfc POI \ud3b8\uc9d1\uc740 \uc800\uc7a5\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.","\ub098\uce68\ubc18 \uc571\uc744 \uc0ac\uc6a9\ud574\uc8fc\uc154\uc11c \uac10\uc0ac\ud569\ub2c8\ub2e4!","'\ud0d0\uc0c9!' \uc571\uc744 \uc0ac\uc6a9\ud574\uc8fc\uc154\uc11c \uac10\uc0ac\ud569\ub2c8\ub2e4!"
					,"\uccb4\ud5d8\ud310\uc740 \ub0b4\ubcf4\ub0b4\uae30 \uae30\ub2a5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4.","\uccb4\ud5d8\ud310\uc740 \uac00\uc838\uc624\uae30 \uae30\ub2a5\uc774 \uc5c6\uc2b5\ub2c8\ub2e4."
					,"\ubb34\ub8cc \uccb4\ud5d8\ud310","\uc5c5\uadf8\ub808\uc774\ub4dc","\uc5b4\ub5a0\ud55c \uc81c\ud55c\ub3c4 \uc5c6\ub294 full version\uc73c\ub85c \uc5c5\uadf8\ub808\uc774\ub4dc\ud558\uc138\uc694"
					,"\uc9c0\ub3c4\uc640 \uacbd\ub85c\ub97c \uc800\uc7a5\ud560\uc218 \uc788\ub294\ub4f1\uc758 \ub354 \ub9ce\uc740 \uae30\ub2a5\uc744 \uc0ac\uc6a9\ud558\uc2dc\ub824\uba74 Tracky\ub85c \uc5c5\uadf8\ub808\uc774\ub4dc \ud558\uc138\uc694"
					,"\uc9c0\ub3c4\uc640 \uacbd\ub85c\ub97c \uc800\uc7a5\ud560\uc218 \uc788\ub294\ub4f1\uc758 \ub354 \ub9ce\uc740 \uae30\ub2a5\uc744 \uc0ac\uc6a9\ud558\uc2dc\ub824\uba74 Tracky\ub85c \uc5c5\uadf8\ub808\uc774\ub4dc \ud558\uc138\uc694"
					,"Text to Speech \ucef4\ud3ec\ub10c\ud2b8\uac00 \uc124\uce58\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4. \uc548\ub4dc\ub85c\uc774\ub4dc \ub9c8\ucf13\uc5d0\uc11c \ub2e4\uc6b4\ub85c\ub4dc \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?"
					,"\ubc84\uc804","\ub77c\uc774\uc120\uc2a4","\uc9c0\uc6d0","\uba54\uc77c \ubc1c\uc1a1\u2026","ETA"
					,"\uc628\ub77c\uc778 \uc11c\ube44\uc2a4","\uc774 \uae30\ub2a5\uc744 \uc0ac\uc6a9\ud558\uae30 \uc804\uc5d0 \uc628\ub77c\uc778 \uc11c\ube44\uc2a4\ub97c \ub4f1\ub85d\ud558\uc2ed\uc2dc\uc624.","\ub2e4\uc74c \ub2e4\uc774\uc5bc\ub85c\uadf8\uc5d0 \uc774\uba54\uc77c \uc8fc\uc18c\uc640 \ube44\ubc00\ubc88\ud638\ub97c \uc9c0\uc815\ud558\uc2ed\uc2dc\uc624."
					,"\uacc4\uc815","\uc0c8 \uacc4\uc815 \uc0dd\uc131(\ubb34\ub8cc)","\uc774\ubbf8 \uacc4\uc815\uc774 \uc788\uc2b5\ub2c8\ub2e4."
					,"\uc774\uba54\uc77c","\ube44\ubc00\ubc88\ud638","\ube44\ubc00\ubc88\ud638\ub97c \ud655\uc778\ud558\uc138\uc694."
					,"TrackMe","\uc778\ud130\ub137\uc744 \uc774\uc6a9\ud558\ub294 \uacbd\uc6b0 \ubcc4\ub3c4 \ube44\uc6a9\uc774 \ubc1c\uc0dd\ud560 \uc218 \uc788\uc2b5\ub2c8\ub2e4.","\ub2c9\ub124\uc784","PIN \ucf54\ub4dc","\uac04\uaca9","\uc704\uce58 \uc5c5\ub85c\ub4dc","\uc704\uce58 \uc5c5\ub85c\ub4dc","\uce5c\uad6c \uc704\uce58 \ub2e4\uc6b4\ub85c\ub4dc","Poll \ucc44\ud305 \uba54\uc2dc\uc9c0","\uc774\uc804 \uc5c5\ub85c\ub4dc","\uc774\uc804 \ub2e4\uc6b4\ub85c\ub4dc","\ub2e4\uc6b4\ub85c\ub4dc","\ub2e4\uc6b4\ub85c\ub4dc"
					,"\ucd94\uac00","\uc5d0\ub7ec","\uc774\uba54\uc77c \uc8fc\uc18c\uac00 \uc62c\ubc14\ub978 \ud615\ud0dc\uac00 \uc544\ub2d9\ub2c8\ub2e4.","\uc774\uba54\uc77c \uc8fc\uc18c\uac00 \uc0ac\uc6a9\uc911\uc785\ub2c8\ub2e4.","\ube44\ubc00\ubc88\ud638\uac00 \uc62c\ubc14\ub978 \ud615\ud0dc\uac00 \uc544\ub2d9\ub2c8\ub2e4.","\ube44\ubc00\ubc88\ud638\uac00 \ud2c0\ub9bd\ub2c8\ub2e4.","\ub2c9\ub124\uc784\uc774 \uc62c\ubc14\ub978 \ud615\ud0dc\uac00 \uc544\ub2d9\ub2c8\ub2e4.","\ub2c9\ub124\uc784\uc774 \uc774\ubbf8 \uc874\uc7ac\ud569\ub2c8\ub2e4.","\ub2c9\ub124\uc784\uc774 \uc874\uc7ac\ud558\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.","PIN \ucf54\ub4dc\ub294 4 \uc790\ub9ac \uc22b\uc790\uc785\ub2c8\ub2e4.","PIN \ucf54\ub4dc\uac00 \ud2c0\ub9bd\ub2c8\ub2e4.","\uc774\uba54\uc77c \uc8fc\uc18c\uac00 \ub4f1\ub85d\ub418\uc9c0 \uc54a\uc558\uc2b5\ub2c8\ub2e4.","\uc774 \uc11c\ube44\uc2a4\uac00 \ud5c8\uc6a9\ub418\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.","\uc790\uc2e0\uc744 \uce5c\uad6c\ub85c \ucd94\uac00\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.","\uc774\ubbf8 \uce5c\uad6c\ub85c \ub4f1\ub85d\ub418\uc5b4 \uc788\uc2b5\ub2c8\ub2e4.","\ube44\ubc00\ubc88\ud638\uac00 \uc774\uba54\uc77c\ub85c \ubc1c\uc1a1\ub418\uc5c8\uc2b5\ub2c8\ub2e4."
					,"Could not create new user account, please try again later.","\uc704\uce58\ub97c \ub530\ub77c \uac00\uc2ed\uc2dc\uc624."
					,"\ud30c\uc77c","\uc704\uc131\uc0c1\ud669","\uc774 Help \ub97c \ub2e4\uc74c\uc5d0 \ub2e4\uc2dc \ubcf4\uc5ec \uc90d\ub2c8\ub2e4."
					,"Geocache","Geocaches","\uc9c0\uc624\uce90\uc2f1","\uc9c0\uc624\uce90\uc2dc\ub97c \ucc3e\uc73c\uc2dc\ub824\uba74 geocaching.com\uc758 \uacc4\uc815\uc73c\ub85c \ub85c\uadf8\uc778 \ud558\uc138\uc694","\ub85c\uadf8\uc778"
					,"\uc0ad\uc81c","\ubcf5\uc0ac\ud558\uae30","\ud074\ub9bd \ubcf4\ub4dc\uc5d0 \ub370\uc774\ud130 \ubcf5\uc0ac"
					,"\uc0ac\uc9c4","\uc2e0\uaddc","\ubc1c\uacac","\ub09c\uc774\ub3c4","\uc9c0\ud615","\ud06c\uae30","\ud638\uac10","\ucd5c\uc885 \uac31\uc2e0"
					,"\ucc44\ud305","\uba54\uc2dc\uc9c0","\uc1a1\uc2e0","\ub9ac\ud504\ub808\uc26c","\uc624\ubc84\ub808\uc774"
			}
			,
			new String[] {
					"Portuguese","Português","pt","pt"
					,"Língua","Text","Speech","Áudio","GPS fix OK","GPS fix lost","Recording track","Track recording paused","Target set","Target reached"
					,"On track","Off track","Straight ahead","Turn left","Turn right","Make a u turn","Ok","Confirme p.f.","Cancelar","Voltar","Parar","Menu","A inicializar","Activar","Activado","Desactivar"
					,"Desactivado","Precisão","Direcção","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Destino","Definir destino","Apagar destino"
					,"Mapa","Mapas","Mapa satélite","Mapa híbrido","Mapa estradas","Online mapas","Offline mapas","Obtenha mapas gratuitos em","Tamanho cache","Utilização","Persist cache on exit","nenhum","tiles"
					,"PDI","PDIs","Rota","Rotas","Only show selected Track","Rota compressão","Procurar","Filter","No results","Sem ligação à internet"
					,"Seleccionar","Gravar rota","Paused","Finish","Pare a gravação?","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","Amigos","Adicionar PDI","Adicionar PDI?","Apagar PDI?","Apagar rota?","Delete buddy?"
					,"Parâmetros","Unidades","Tempo por distância","Tempo por","Tempo","Data","Velocidade","Força G","Distância","Altitude","Compensação de altura","Declive","Nome","Detalhes","Apagar","Mostrar"
					,"Ficheiro aberto","Select file with extension","Importação","Importação done","Import all files in folder","Exportar","Export done","Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped","GPX files","Este ficheiro já existe"
					,"Aguarde","Comp de viagem","Viagem","Total","Reiniciar","Reiniciar?","elevation","decline","Info","Performance","excluir paragens","min","max","med","iniciar","end"
					,"Utilizador","Attributes","Street View","Traffic","Símbolo","Estilo","Trackalyzer","Horizontal","Vertical","Lat","Long","Business","Morada","Morada não encontrada","Coordenadas"
					,"Vista","Navegação","Car","Walking","Calibrar","Move your phone like this","Zoom","Scale","Activar som","Não desligar iluminação","Esconder barra título"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Tel.","Web","Imagem"
					,"Order","Alphabetic","Opções","Guardar","Erro de leitura"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"Bússola","Procurar","'Procurar!'","Sair","Sair do Tracky?","Sair do Bússola?","Sair do 'Procurar!'?"
					,"Obrigado por testar o Tracky!\n\nRotas e edição de PDIs\nnão foram gravados.","Thanks for trying Bússola!","Thanks for trying 'Procurar!'!","Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licença","Support","Send mail...","ETA"
					,"Serviços Online","Deve registar-se nos Serviços Online antes de poder usar esta funcionalidade","Indique o endereço de e-mail e palavra-passe no espaço seguinte.","Account","Create new account (free)","I already have an account","E-mail","Palavra-passe","Confirm password"
					,"TrackMe","Os serviços internet estão activos e  irão gerar tráfego de dados.\n\nPodem ser cobrados valores pelo operador móvel.","Apelido","Código PIN","Intervalo","Upload posição","Upload","Download da posição de amigos","Mensagens associadas","Último upload à ","Previous download on","Download","Downloads"
					,"Adicionar","Erro","o e-mail não está no formato correcto","Email address already in use","a palavra-passe não está no formato correcto","palavra-passe errada","o nickname não está no formato correcto","o nickname já existe","o nickname não existe","O PIN deve ter 4 algarismos","código PIN errado","Email address not registered","não está autorizado a usar este serviço","não pode ser adicionado como seu próprio amigo","este amigo já existe","Password has been to you by email"
					,"Could not create new user account, please try again later.","Seguir posição actual ACTIVO"
					,"Ficheiro","Satélites","Voltar a mostrar na próxima vez"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Limpar","Copy","Dados copiados para mem."
					,"Fotos","Novo","Found","Dificuldade","Terreno","Tamanho","Favoritos","Actualizada pela última vez"
					,"Conversa","msg", "Enviar", "Actualiza", "No ecrã"
			}
			,
			new String[] {
					"Portuguese - Brazilian","Português","pt","pt"
					,"Idioma","Text","Speech","Áudio","GPS fix OK","GPS fix lost","Recording track","Track recording paused","Target set","Target reached"
					,"On track","Off track","Straight ahead","Turn left","Turn right","Make a u turn","Ok","Confirme","Cancelar","Voltar","Stop","Menu","Inicializando","Ativar","Ativado","Desativar"
					,"Desativado","Precisão","Direção","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Destino","Definir destino","Apagar destino"
					,"Mapa","Mapas","Mapa satélites","Mapa híbrido","Mapa estradas","Online mapas","Offline mapas","Obtenha mapas gratuitos em","Tamanho cache","Utilização","Persist cache on exit","nenhum","tiles"
					,"PDI","PDIs","Trilha","Trilhas","Only show selected Track","Trilha compressão","Busca","Filter","No results","Sem conexão com internet"
					,"Selecionar","Gravar trilha","Paused","Finish","Pare a gravação?","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","Contatos","Pôr PDI","Pôr PDI?","Apagar PDI?","Apagar trilha?","Delete buddy?"
					,"Parâmetros","Unidades","Tempo por distância","Tempo por","Tempo","Data","Velocidade","Força G","Distância","Altitude","Compensação de altura","Declive","Nome","Detalhes","Apagar","Mostrar"
					,"Arquivo  aberto","Select file with extension","Importação","Importação done","Import all files in folder","Exportar","Export done","Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					,"GPX files","Já existe o arguivo GPX","Aguarde","Comp de viagem","Viagem","Total","Reset","Reset?","elevation","decline","Info","performance","excl. paradas","min","max","med","start","end"
					,"Usuário","Attributes","Street View","Traffic","Símbolo","Estilo","Trackalyzer","Horizontal","Vertical","Lat","Long","Business","Endereço","Endereço não encontrado","Coordenadas"
					,"Vista","Navegação","Car","Walking","Calibre","Move your phone like this","Zoom","Scale","Ativar som","Nunca desative a iluminação","Ocultar barra título"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Tel.","Web","Imagem"
					,"Order","Alphabetic","Opções","Armazenar","Erro de leitura"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"Bússola","Ache","'Ache!'","Sair","Sair do Tracky?","Sair do Bússola?","Sair do 'Ache!'?"
					,"Obrigado por testar Tracky!\n\nTrilhas e edições de PDIs\nnão foram gravadas.","Thanks for trying Bússola!","Thanks for trying 'Ache!'!","Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licença","Support","Send mail...","ETA"
					,"Serviços Online","Você deve registrar Serviços Online antes que você possa utilizar este recurso","Indique seu email e senha no dialogo a seguir.","Account","Create new account (free)","I already have an account","Email","Senha","Confirm password"
					,"TrackMe","Os serviços internet estão ativos e  irão gerar tráfego de dados.\n\nA operadora do celular poderá efetuar cobrança.","Apelido","Código PIN","Intervalo","Posição do upload","Upload","Posições de download","Mensagens de pesquisa/chat","Upload anterior há ","Previous download on","Download","Downloads"
					,"Adicione","Erro","email com formato incorreto","Email address already in use","senha com formato incorreto","senha incorreta","apelido com formato incorreto","apelido já existente","sem apelido","O PIN deve ter 4 algarismos","pincode incorreto","Email address not registered","não autorizado a usar o serviço","não pode adicioná-lo como contato","contato já existente","Password has been to you by email"
					,"Could not create new user account, please try again later.","Seguir posição atual ativada"
					,"Arquivo","Satélites/status","Mostre a ajuda de novo, na próxima vez"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Limpe","Copy","Dados copiados para clipboard"
					,"Fotos","Novo","Found","Dificuldade","Terreno","Tamanho","Favoritos","Actualizada pela última vez"
					,"Chat","msg", "Envie", "Refresh", "Na tela"
			}
			,
			new String[] {
					"Russian","\u0420\u0443\u0441\u0441\u043a\u0438\u0439","ru","ru"
					,"\u042f\u0437\u044b\u043a","\u0422\u0435\u043a\u0441\u0442","\u0420\u0435\u0447\u044c","\u0417\u0432\u0443\u043a","GPS fix OK","GPS fix lost","\u0417\u0430\u043f\u0438\u0441\u044c \u0442\u0440\u0435\u043a\u0430","\u0417\u0430\u043f\u0438\u0441\u044c \u0442\u0440\u0435\u043a\u0430 \u043f\u0440\u0438\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u0430","\u0426\u0435\u043b\u044c \u0437\u0430\u0434\u0430\u043d\u0430","\u0426\u0435\u043b\u044c \u0434\u043e\u0441\u0442\u0438\u0433\u043d\u0443\u0442\u0430","\u0412\u043a\u043b. \u0422\u0440\u0435\u043a","\u0412\u044b\u043a\u043b. \u0422\u0440\u0435\u043a","\u041f\u0440\u044f\u043c\u043e \u0432\u043f\u0435\u0440\u0435\u0434","\u041f\u043e\u0432\u0435\u0440\u043d\u0438\u0442\u0435 \u043d\u0430\u043b\u0435\u0432\u043e","\u041f\u043e\u0432\u0435\u0440\u043d\u0438\u0442\u0435 \u043d\u0430\u043f\u0440\u0430\u0432\u043e","\u0421\u0434\u0435\u043b\u0430\u0439\u0442\u0435 \u043f\u043e\u0432\u043e\u0440\u043e\u0442","\u041e\u041a","\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435","\u041e\u0442\u043c\u0435\u043d\u0430","\u041d\u0430\u0437\u0430\u0434","\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c","\u041c\u0435\u043d\u044e","\u0418\u043d\u0438\u0446\u0438\u0430\u043b\u0438\u0437\u0430\u0446\u0438\u044f","\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c","\u0412\u043a\u043b\u044e\u0447\u0435\u043d\u043e","\u0412\u044b\u043a\u043b\u044e\u0447\u0438\u0442\u044c","\u0412\u044b\u043a\u043b\u044e\u0447\u0435\u043d\u043e","\u0422\u043e\u0447\u043d\u043e","\u041d\u0430\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u0438\u0435","\u0428\u0430\u0433","\u0412\u0440\u0430\u0449\u0430\u0442\u044c"
					,"\u0418\u0441\u043f\u043e\u043b\u044c\u0437. \u041c\u0430\u0433\u043d. \u0434\u0430\u0442\u0447\u0438\u043a\u043e\u0432\nIf \u043e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u0438, \u0435\u0441\u043b\u0438 \u043e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u0438 \u043d\u0435\u0442\u043e\u0447\u043d\u0430\u044f, \u043a\u043e\u0433\u0434\u0430 \u0441\u0442\u043e\u0438\u0442 \u043d\u0430 \u043c\u0435\u0441\u0442\u0435, \u043e\u0442\u043c\u0435\u0442\u044c\u0442\u0435 \u044d\u0442\u0443 \u043e\u043f\u0446\u0438\u044e, \u0447\u0442\u043e\u0431\u044b \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u0432\u0441\u0442\u0440\u043e\u0435\u043d\u043d\u044b\u0439 \u043c\u0430\u0433\u043d. \u0434\u0430\u0442\u0447\u0438\u043a \u0432\u043c\u0435\u0441\u0442\u043e \u0434\u0430\u0442\u0447\u0438\u043a\u0430 \u043e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u0438. \u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u044c \u044d\u0442\u0443 \u043e\u043f\u0446\u0438\u044e \u0432 \u0441\u043b\u0443\u0447\u0430\u0435 \u043f\u0440\u043e\u0431\u043b\u0435\u043c."
					,"Destress \u043e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u0438\nIf \u043e\u0440\u0438\u0435\u043d\u0442\u0430\u0446\u0438\u0438, \u0435\u0441\u043b\u0438 \u043d\u0435\u0441\u0442\u0430\u0431\u0438\u043b\u044c\u043d\u043e \u043f\u0440\u0438 \u043f\u0435\u0440\u0435\u043c\u0435\u0449\u0435\u043d\u0438\u0438,\u0432\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u044d\u0442\u0443 \u043e\u043f\u0446\u0438\u044e, \u0447\u0442\u043e\u0431\u044b \u0441\u0434\u0435\u043b\u0430\u0442\u044c \u0435\u0433\u043e \u0431\u043e\u043b\u0435\u0435 \u0441\u0442\u0430\u0431\u0438\u043b\u044c\u043d\u043e\u0439. \u041f\u0440\u0438\u043c\u0435\u043d\u0438\u0442\u044c \u044d\u0442\u0443 \u043e\u043f\u0446\u0438\u044e \u0432 \u0441\u043b\u0443\u0447\u0430\u0435 \u043f\u0440\u043e\u0431\u043b\u0435\u043c."
					,"\u0426\u0435\u043b\u044c","\u0423\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c \u0446\u0435\u043b\u044c","\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u0446\u0435\u043b\u044c"
					,"\u041a\u0430\u0440\u0442\u0430","\u041a\u0430\u0440\u0442\u044b","\u0421\u043f\u0443\u0442\u043d\u0438\u043a\u043e\u0432\u044b\u0435 \u043a\u0430\u0440\u0442\u044b","\u0413\u0438\u0431\u0440\u0438\u0434\u043d\u044b\u0435 \u043a\u0430\u0440\u0442\u044b","\u041a\u0430\u0440\u0442\u044b \u0443\u043b\u0438\u0446","Online \u043a\u0430\u0440\u0442\u044b","Offline \u043a\u0430\u0440\u0442\u044b"
					,"\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u0435 \u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u043e \u043a\u0430\u0440\u0442\u044b \u0447\u0435\u0440\u0435\u0437","\u0420\u0430\u0437\u043c\u0435\u0440 \u041a\u044d\u0448","\u0418\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u043d\u0438\u0435","\u0421\u043e\u0445\u0440\u0430\u043d\u044f\u0442\u044c \u043a\u044d\u0448 \u043f\u0440\u0438 \u0432\u044b\u0445\u043e\u0434\u0435","\u041d\u0435\u0442","tiles","POI","POI","\u041c\u0430\u0440\u0448\u0440\u0443\u0442","\u041c\u0430\u0440\u0448\u0440\u0443\u0442\u044b","\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0439 \u0422\u0440\u0435\u043a","\u0421\u0436\u0430\u0442\u0438\u0435 \u0422\u0440\u0435\u043a\u0430","\u041f\u043e\u0438\u0441\u043a","\u0424\u0438\u043b\u044c\u0442\u0440","\u041d\u0435\u0442 \u0440\u0435\u0437\u0443\u043b\u044c\u0442\u0430\u0442\u043e\u0432","\u041d\u0435\u0442 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442\u0430","\u0412\u044b\u0431\u0440\u0430\u0442\u044c","\u0417\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u041c\u0430\u0440\u0448\u0440\u0443\u0442","\u041f\u0440\u0438\u043e\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d\u043e","\u0417\u0430\u043a\u043e\u043d\u0447\u0438\u0442\u044c","\u041e\u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u044c?"
					,"GPS","GPS \u043e\u0442\u043a\u043b\u044e\u0447\u0435\u043d, \u0432\u044b \u0445\u043e\u0442\u0438\u0442\u0435 \u0432\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0435\u0433\u043e?","\u0420\u0435\u0436\u0438\u043c \u044d\u043a\u043e\u043d\u043e\u043c\u0438\u0438 \u044d\u043d\u0435\u0440\u0433\u0438\u0438","\u0412 \u0444\u043e\u043d\u043e\u0432\u043e\u043c \u0440\u0435\u0436\u0438\u043c\u0435 GPS \u0431\u0443\u0434\u0435\u0442 \u0432\u043a\u043b\u044e\u0447\u0435\u043d \u043f\u043e\u0441\u043b\u0435, (\u043f\u043e \u043a\u0440\u0430\u0439\u043d\u0435\u0439 \u043c\u0435\u0440\u0435) \u043d\u0438\u0436\u0435 \u0442\u0430\u0439\u043c-\u0430\u0443\u0442\u0430 \u0438 \u0435\u0441\u043b\u0438 \u043f\u0435\u0440\u0435\u043c\u0435\u0449\u0430\u0435\u0442\u0435\u0441\u044c, (\u043f\u043e \u043a\u0440\u0430\u0439\u043d\u0435\u0439 \u043c\u0435\u0440\u0435) \u043d\u0438\u0436\u0435 \u0440\u0430\u0441\u0441\u0442\u043e\u044f\u043d\u0438\u044f."
					,"\u041f\u0440\u0438\u044f\u0442\u0435\u043b\u044c","\u041f\u0440\u0438\u044f\u0442\u0435\u043b\u0438","\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c POI","\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c POI?","\u0423\u0434\u0430\u043b\u0438\u0442\u044c POI?","\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043c\u0430\u0440\u0448\u0440\u0443\u0442?","\u0423\u0434\u0430\u043b\u0438\u0442\u044c \u043f\u0440\u0438\u044f\u0442\u0435\u043b\u044f?"
					,"\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438","\u0415\u0434\u0438\u043d\u043d\u0438\u0446\u044b","\u0412\u0440\u0435\u043c\u044f \u0437\u0430 \u0440\u0430\u0441\u0442\u043e\u044f\u043d\u0438\u0435","\u0412\u0440\u0435\u043c\u044f \u0437\u0430","\u0412\u0440\u0435\u043c\u044f","\u0414\u0430\u0442\u0430","\u0421\u043a\u043e\u0440\u043e\u0441\u0442\u044c","G \u0441\u0438\u043b\u0430","\u0414\u0438\u0441\u0441\u0442.","\u0412\u044b\u0441\u043e\u0442\u0430","\u041f\u043e\u043f\u0440\u0430\u0432\u043a\u0430 \u0432\u044b\u0441\u043e\u0442\u044b","\u0423\u043a\u043b\u043e\u043d","\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435","\u0414\u0435\u0442\u0430\u043b\u0438","\u0423\u0434\u0430\u043b\u0438\u0442\u044c","\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u044c"
					,"\u041e\u0442\u043a\u0440\u044b\u0442\u044c \u0444\u0430\u0439\u043b","\u0412\u044b\u0431\u0435\u0440\u0438\u0442\u0435 \u0444\u0430\u0439\u043b \u0441 \u0440\u0430\u0441\u0448\u0438\u0440\u0435\u043d\u0438\u0435\u043c","\u0418\u043c\u043f\u043e\u0440\u0442","\u0418\u043c\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u043e","\u0418\u043c\u043f\u043e\u0440\u0442 \u0432\u0441\u0435\u0445 \u0444\u0430\u0439\u043b\u043e\u0432 \u0432 \u043f\u0430\u043f\u043a\u0443","\u042d\u043a\u0441\u043f\u043e\u0440\u0442","\u042d\u043a\u0441\u043f\u043e\u0440\u0442\u0438\u0440\u043e\u0432\u0430\u043d\u043e","\u042d\u043a\u0441\u043f\u043e\u0440\u0442 \u0432\u0441\u0435\u0445 \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0445 POI \u0438 \u0422\u0440\u0435\u043a\u043e\u0432 \u0432 \u043f\u0430\u043f\u043a\u0443","\u041f\u043e\u0434\u0435\u043b\u0438\u0442\u044c\u0441\u044f","\u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0438\u0441\u044c \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0445 POI \u0438 \u0422\u0440\u0435\u043a\u043e\u0432","\u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0438\u0441\u0430\u0442\u044c \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u044e\u0449\u0438\u0435 \u0444\u0430\u0439\u043b\u044b","\u041f\u0435\u0440\u0435\u0437\u0430\u043f\u0438\u0441\u0430\u043d\u043e","\u041f\u0440\u043e\u043f\u0443\u0449\u0435\u043d","GPX \u0444\u0430\u0439\u043b\u044b","\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435 \u0444\u0430\u0439\u043b\u0430 GPX \u0443\u0436\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442","\u041f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430, \u043f\u043e\u0434\u043e\u0436\u0434\u0438\u0442\u0435\u2026"
					,"\u041f\u0443\u0442\u0435\u0432\u043e\u0439 \u043a\u043e\u043c\u043f\u044c\u044e\u0442\u0435\u0440","\u041f\u043e\u0435\u0437\u0434\u043a\u0430","\u0412\u0441\u0435\u0433\u043e","\u0421\u0431\u0440\u043e\u0441","\u0421\u0431\u0440\u043e\u0441\u0438\u0442\u044c?","\u041f\u043e\u0434\u044a\u0451\u043c","\u0421\u043f\u0443\u0441\u043a","\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f","\u0414\u043e\u0441\u0442\u0438\u0436\u0435\u043d\u0438\u044f","\u0418\u0441\u043a\u043b. \u041e\u0441\u0442\u0430\u043d\u043e\u0432\u043a\u0438","\u041c\u0438\u043d.","\u041c\u0430\u043a\u0441.","\u0421\u0440\u0435\u0434.","start","end"
					,"\u041f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044c","\u0410\u0442\u0440\u0438\u0431\u0443\u0442\u044b","\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0423\u043b\u0438\u0446","\u0422\u0440\u0430\u0444\u0438\u043a","\u0421\u0438\u043c\u0432\u043e\u043b","\u0421\u0442\u0438\u043b\u044c","Trackalyzer","\u0413\u043e\u0440\u0438\u0437\u043e\u043d\u0442\u0430\u043b\u044c\u043d\u043e","\u0412\u0435\u0440\u0442\u0438\u043a\u0430\u043b\u044c\u043d\u043e","\u0428\u0438\u0440\u043e\u0442\u0430","\u0414\u043e\u043b\u0433\u043e\u0442\u0430","Business","\u0410\u0434\u0440\u0435\u0441\u0430","\u0410\u0434\u0440\u0435\u0441\u0430 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u044b","\u041a\u043e\u043e\u0440\u0434\u0438\u043d\u0430\u0442\u044b"
					,"\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440","\u041d\u0430\u0432\u0438\u0433\u0430\u0446\u0438\u044f","Car","Walking","\u041a\u0430\u043b\u0438\u0431\u0440\u043e\u0432\u043a\u0430","\u041f\u0435\u0440\u0435\u043c\u0435\u0441\u0442\u0438\u0442\u0435 \u0442\u0435\u043b\u0435\u0444\u043e\u043d, \u043a\u0430\u043a \u044d\u0442\u043e","\u0423\u0432\u0435\u043b\u0438\u0447\u0435\u043d\u0438\u0435","\u0428\u043a\u0430\u043b\u0430","\u0412\u043a\u043b\u044e\u0447\u0438\u0442\u044c \u0437\u0432\u0443\u043a","\u041d\u0438\u043a\u043e\u0433\u0434\u0430 \u043d\u0435 \u0432\u044b\u043a\u043b\u044e\u0447\u0430\u0442\u044c \u043f\u043e\u0434\u0441\u0432\u0435\u0442\u043a\u0443"
					,"\u0421\u043a\u0440\u044b\u0442\u044c \u0441\u0442\u0440\u043e\u043a\u0443 \u0437\u0430\u0433\u043e\u043b\u043e\u0432\u043a\u0430","Screen orientation","Landscape","Portrait","Sensor"
					,"\u0422\u0435\u043b\u0435\u0444\u043e\u043d","Web","\u0424\u043e\u0442\u043e","\u0417\u0430\u043a\u0430\u0437","Alphabetic"
					,"\u041a\u043e\u043d\u0444\u0438\u0433.","\u041c\u0430\u0433\u0430\u0437\u0438\u043d","\u041e\u0448\u0438\u0431\u043a\u0430 \u0447\u0442\u0435\u043d\u0438\u044f"
					,"\u041e\u0446\u0435\u043d\u0438\u0442\u0435 \u043f\u043e\u0436\u0430\u043b\u0443\u0439\u0441\u0442\u0430 \u044d\u0442\u043e \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u0435 \u0432 5 \u0437\u0432\u0435\u0437\u0434. \u041d\u0430\u043f\u0438\u0448\u0438\u0442\u0435 \u043c\u043d\u0435, \u0435\u0441\u043b\u0438 \u0435\u0441\u0442\u044c \u043f\u0440\u0435\u0434\u043b\u043e\u0436\u0435\u043d\u0438\u044f \u0438\u043b\u0438 \u0436\u0430\u043b\u043e\u0431\u044b, \u044f \u0438\u0441\u043f\u0440\u0430\u0432\u043b\u044e \u044d\u0442\u043e. \u0421\u043f\u0430\u0441\u0438\u0431\u043e.\n\nPim Vos","\u041e\u0446\u0435\u043d\u0438\u0442\u044c"
					,"Tracky \u0440\u0430\u0431\u043e\u0442\u0430\u0435\u0442 \u0441 \u043f\u0440\u043e\u0431\u043d\u043e\u0439 \u043b\u0438\u0446\u0435\u043d\u0437\u0438\u0435\u0439. \u0417\u0430\u043f\u0438\u0441\u0438 \u0422\u0440\u0435\u043a\u0430 \u0438 POI \u0438\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u044f \u043d\u0435 \u0441\u043e\u0445\u0440\u0430\u043d\u044f\u044e\u0442\u0441\u044f."
					,"\u041a\u043e\u043c\u043f\u0430\u0441","\u041d\u0430\u0439\u0442\u0438","'\u041d\u0430\u0439\u0442\u0438!'","\u0412\u044b\u0445\u043e\u0434","\u0412\u044b\u0439\u0442\u0438 \u0438\u0437 Tracky?","\u0412\u044b\u0439\u0442\u0438 \u0438\u0437 \u041a\u043e\u043c\u043f\u0430\u0441\u0430?","\u0412\u044b\u0439\u0442\u0438 \u0438\u0437 '\u041d\u0430\u0439\u0442\u0438!'\u0430?"
					,"\u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u0442\u043e, \u0447\u0442\u043e \u0412\u044b \u043f\u043e\u043f\u0440\u043e\u0431\u043e\u0432\u0430\u043b\u0438 Tracky\n\n\u0422\u0440\u0435\u043a\u0438 \u0438 POI \u043d\u0435 \u0437\u0430\u043f\u0438\u0441\u0430\u043d\u044b.","\u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u0442\u043e, \u0447\u0442\u043e \u0412\u044b \u043f\u043e\u0440\u043e\u0431\u043e\u0432\u0430\u043b\u0438 \u041a\u043e\u043c\u043f\u0430\u0441!","\u0421\u043f\u0430\u0441\u0438\u0431\u043e \u0437\u0430 \u0442\u043e, \u0447\u0442\u043e \u0412\u044b \u043f\u043e\u0440\u043e\u0431\u043e\u0432\u0430\u043b\u0438 '\u041d\u0430\u0439\u0442\u0438!'!"
					,"\u041e\u0437\u043d\u0430\u043a\u043e\u043c\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u043b\u0438\u0446\u0435\u043d\u0437\u0438\u044f \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442 \u044d\u043a\u0441\u043f\u043e\u0440\u0442.","\u041e\u0437\u043d\u0430\u043a\u043e\u043c\u0438\u0442\u0435\u043b\u044c\u043d\u0430\u044f \u043b\u0438\u0446\u0435\u043d\u0437\u0438\u044f \u043d\u0435 \u043f\u043e\u0434\u0434\u0435\u0440\u0436\u0438\u0432\u0430\u0435\u0442 \u0438\u043c\u043f\u043e\u0440\u0442."
					,"\u0411\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u0430\u044f \u043f\u0440\u043e\u0431\u043d\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f","\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c","\u041f\u0435\u0440\u0435\u0439\u0442\u0438 \u043d\u0430 \u043f\u043e\u043b\u043d\u0443\u044e \u0432\u0435\u0440\u0441\u0438\u044e \u0431\u0435\u0437 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u0439"
					,"\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 Tracky \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u0444\u0443\u043d\u043a\u0446\u0438\u0439, \u0442\u0430\u043a\u0438\u0445 \u043a\u0430\u043a \u043a\u0430\u0440\u0442\u044b \u0438 \u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u0435 \u0437\u0430\u043f\u0438\u0441\u0435\u0439."
					,"\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u0435 Tracky \u0447\u0442\u043e\u0431\u044b \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0431\u043e\u043b\u044c\u0448\u0435 \u0444\u0443\u043d\u043a\u0446\u0438\u0439, \u0442\u0430\u043a\u0438\u0445 \u043a\u0430\u043a \u043a\u0430\u0440\u0442\u044b \u0438 \u043e\u0442\u0441\u043b\u0435\u0436\u0438\u0432\u0430\u043d\u0438\u0435 \u0437\u0430\u043f\u0438\u0441\u0435\u0439."
					,"\u041a\u043e\u043c\u043f\u043e\u043d\u0435\u043d\u0442 \u0422\u0435\u043a\u0441\u0442 \u0432 \u0420\u0435\u0447\u044c \u043d\u0435 \u0443\u0441\u0442\u0430\u043d\u043e\u0432\u043b\u0435\u043d, \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0441 Android Market?"
					,"\u0412\u0435\u0440\u0441\u0438\u044f","\u041b\u0438\u0446\u0435\u043d\u0437\u0438\u044f","\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430","\u041e\u0442\u043f\u0440\u0430\u0432\u043a\u0430 \u043f\u043e\u0447\u0442\u044b...","ETA"
					,"\u041e\u043d\u043b\u0430\u0439\u043d \u0423\u0441\u043b\u0443\u0433\u0438","\u0412\u044b \u0434\u043e\u043b\u0436\u043d\u044b \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c\u0441\u044f \u0434\u043b\u044f \u041e\u043d\u043b\u0430\u0439\u043d \u0423\u0441\u043b\u0443\u0433,  \u043f\u0440\u0435\u0436\u0434\u0435 \u0447\u0435\u043c \u0441\u043c\u043e\u0436\u0435\u0442\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u044d\u0442\u0443 \u0444\u0443\u043d\u043a\u0446\u0438\u044e","\u0423\u043a\u0430\u0436\u0438\u0442\u0435 \u0432\u0430\u0448 \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043d\u044b\u0439 \u0430\u0434\u0440\u0435\u0441 \u0438 \u043f\u0430\u0440\u043e\u043b\u044c \u0432 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u043c \u0434\u0438\u0430\u043b\u043e\u0433\u0435.","\u0410\u043a\u043a\u0430\u0443\u043d\u0442","\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043d\u043e\u0432\u044b\u0439 (\u0431\u0435\u0441\u043f\u043b\u0430\u0442\u043d\u043e)","\u0423 \u043c\u0435\u043d\u044f \u0443\u0436\u0435 \u0435\u0441\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442","Email","\u041f\u0430\u0440\u043e\u043b\u044c","\u041f\u043e\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0435 \u043f\u0430\u0440\u043e\u043b\u044c"
					,"TrackMe","\u0418\u043d\u0442\u0435\u0440\u043d\u0435\u0442-\u0443\u0441\u043b\u0443\u0433\u0438 \u0432\u043a\u043b\u044e\u0447\u0435\u043d\u044b \u0438 \u0431\u0443\u0434\u0435\u0442 \u0433\u0435\u043d\u0435\u0440\u0438\u0440\u043e\u0432\u0430\u0442\u044c \u0438\u0441\u0445\u043e\u0434\u044f\u0449\u0438\u0439 \u0442\u0440\u0430\u0444\u0438\u043a \u0434\u0430\u043d\u043d\u044b\u0445.\n\n\u042d\u0442\u043e \u043c\u043e\u0436\u0435\u0442 \u043f\u0440\u0438\u0432\u0435\u0441\u0442\u0438 \u043a \u0437\u0430\u0442\u0440\u0430\u0442\u0430\u043c.","\u041d\u0438\u043a","PIN \u043a\u043e\u0434","\u0418\u043d\u0442\u0435\u0440\u0432\u0430\u043b","\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435","\u043f\u043e\u043b\u043e\u0436\u0435\u043d\u0438\u0435","\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043f\u043e\u0437\u0438\u0446\u0438\u0438 \u043f\u0440\u0438\u044f\u0442\u0435\u043b\u0435\u0439","Poll chat messages","\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0430\u044f \u0437\u0430\u043a\u0430\u0447\u043a\u0430 \u0432\u043a\u043b.","\u041f\u0440\u0435\u0434\u044b\u0434\u0443\u0449\u0438\u0435 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0432\u043a\u043b.","\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c","\u0417\u0430\u0433\u0440\u0443\u0437\u043a\u0438"
					,"\u0414\u043e\u0431\u0430\u0432\u0438\u0442\u044c","\u041e\u0448\u0438\u0431\u043a\u0430","\u0430\u0434\u0440\u0435\u0441 \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043d\u043e\u0439 \u043f\u043e\u0447\u0442\u044b \u0432 \u043d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e\u043c \u0444\u043e\u0440\u043c\u0430\u0442\u0435","\u0410\u0434\u0440\u0435\u0441 \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f","\u043f\u0430\u0440\u043e\u043b\u044c \u043d\u0435 \u0432 \u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e\u043c \u0444\u043e\u0440\u043c\u0430\u0442\u0435","\u043d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0439 \u043f\u0430\u0440\u043e\u043b\u044c","\u043d\u0438\u043a \u043d\u0435 \u0432 \u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u043e\u043c \u0444\u043e\u0440\u043c\u0430\u0442\u0435","\u043d\u0438\u043a \u0443\u0436\u0435 \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u0443\u0435\u0442\u0441\u044f","\u043d\u0438\u043a \u043d\u0435 \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442","\u041b\u0438\u0447\u043d\u044b\u0439 PIN \u043a\u043e\u0434 \u043c\u043e\u0436\u0435\u0442 \u0441\u043e\u0434\u0435\u0440\u0436\u0430\u0442\u044c \u0442\u043e\u043b\u044c\u043a\u043e 4 \u0446\u0438\u0444\u0440\u044b.","PIN-\u043a\u043e\u0434 \u043d\u0435\u043f\u0440\u0430\u0432\u0438\u043b\u044c\u043d\u044b\u0439","\u042d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043d\u044b\u0439 \u0430\u0434\u0440\u0435\u0441 \u043d\u0435 \u0437\u0430\u0440\u0435\u0433\u0438\u0441\u0442\u0440\u0438\u0440\u043e\u0432\u0430\u043d","\u043d\u0435 \u0440\u0430\u0437\u0440\u0435\u0448\u0430\u0435\u0442\u0441\u044f \u0438\u0441\u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u044c \u044d\u0442\u0443 \u0443\u0441\u043b\u0443\u0433\u0443","\u043d\u0435 \u0443\u0434\u0430\u0435\u0442\u0441\u044f \u0434\u043e\u0431\u0430\u0432\u0438\u0442\u044c \u0441\u0435\u0431\u044f \u043a\u0430\u043a \u043f\u0440\u0438\u044f\u0442\u0435\u043b\u044f","\u043f\u0440\u0438\u044f\u0442\u0435\u043b\u044c \u0443\u0436\u0435 \u043f\u0435\u0440\u0435\u0447\u0438\u0441\u043b\u0435\u043d","\u041f\u0430\u0440\u043e\u043b\u044c \u0432\u044b\u0441\u043b\u0430\u043d \u043d\u0430 \u0432\u0430\u0448 \u044d\u043b\u0435\u043a\u0442\u0440\u043e\u043d\u043d\u044b\u0439 \u0430\u0434\u0440\u0435\u0441"
					,"Could not create new user account, please try again later.","\u0421\u043b\u0435\u0434\u043e\u0432\u0430\u0442\u044c \u0437\u0430 \u0441\u0432\u043e\u0435\u0439 \u043f\u043e\u0437\u0438\u0446\u0438\u0435\u0439"
					,"\u0424\u0430\u0439\u043b","\u0421\u0442\u0430\u0442\u0443\u0441 \u0441\u043f\u0443\u0442\u043d\u0438\u043a\u043e\u0432","\u0412\u0441\u0435\u0433\u0434\u0430 \u043f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0434\u0430\u043d\u043d\u044b\u0439 \u0442\u0435\u043a\u0441\u0442"
					,"Geocache","Geocaches","Geocaching","\u0412\u043e\u0439\u0434\u0438\u0442\u0435 \u0441 \u0432\u0430\u0448\u0435\u0439 \u0443\u0447\u0435\u0442\u043d\u043e\u0439 \u0437\u0430\u043f\u0438\u0441\u044c\u044e \u0432 Geocaching.com \u0434\u043b\u044f \u043f\u043e\u0438\u0441\u043a\u0430 geocaches.","\u0412\u0445\u043e\u0434"
					,"\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c","\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c","\u0414\u0430\u043d\u043d\u044b\u0435 \u0441\u043a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u043d\u044b \u0432 \u0431\u0443\u0444\u0435\u0440 \u043e\u0431\u043c\u0435\u043d\u0430"
					,"\u0424\u043e\u0442\u043e\u0433\u0440\u0430\u0444\u0438\u0438","\u041d\u043e\u0432\u043e\u0435","\u041d\u0430\u0439\u0434\u0435\u043d\u043e","\u0422\u0440\u0443\u0434\u043d\u043e\u0441\u0442\u044c","\u041c\u0435\u0441\u0442\u043d\u043e\u0441\u0442\u044c","\u0420\u0430\u0437\u043c\u0435\u0440","\u0418\u0437\u0431\u0440\u0430\u043d\u043d\u043e\u0435","\u041f\u043e\u0441\u043b\u0435\u0434\u043d\u0435\u0435 \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435"
					,"Chat","msg","Send","\u041e\u0431\u043d\u043e\u0432\u0438\u0442\u044c","\u041d\u0430\u043b\u043a\u0430\u0434\u043a\u0430"
			}
			,
			new String[] {
					"Spanish","Español","es","es-ES"
					,"Idioma","Texto","Voz","Sonido","Señal GPS bueno","Señal GPS perdido","Grabar ruta","Grabacion ruta en pausa","Meta fijada","Llegado a la meta","En ruta","Fuera de ruta","Todo derecho","Gira a la izquierda","Gira a la derecha","Cambia el sentido","Aceptar","Confirma, por favor","Cancelar","Atrás","Stop","Menú","Inicializando","Activar","Habilitado","Desactivar","Deshabilitado","Precisión","Dirección","Cabeceo","Alabeo"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems.","Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Meta","Fijar meta","Borrar meta"
					,"Mapa","Mapas","Mapa satélite","Mapas híbridos","Mapa de carreteras","Online mapas","Offline mapas"
					,"Consigue tus mapas gratuitamente en","Tamaño cache","Utilización","Persist cache on exit","ninguno","tiles"
					,"POI","POIs","Ruta","Rutas","Mostrar solo ruta elejida","Compresión de rutas","Buscar","Filtro","No hay resultados","No hay internet"
					,"Seleccionar","Grabar Ruta","En pausa","Terminado","¿Detener la grabación?","GPS","¡GPS detenido! ¿Arrancar?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Amigo","Amigos","Añadir POI","¿Añadir POI?","¿Borrar POI?","¿Borrar ruta?","¿Borrar amigo?"
					,"Opciones","Unidades","Tiempo por distancia","Tiempo por","Tiempo","Fecha","Velocidad","Fuerza G","Distancia","Altitud","Compensación altura","Pendiente","Nombre","Detalles","Borrar","Mostrar"
					,"Abrir fichero","Select file with extension","Importar","Importacion hecho","Importar todos los ficheros del archivador","Exportar","Exportacion hecho","Exportar todos POIs y rutas al archivador","Share","Sobrescribir POIs y rutas existentes","Sobrescribir archivos existentes","Sobrescribir","Saltado","fichero GPX","El fichero de GPX ya existe","Por favor, espere"
					,"Ordenador de viaje","Viaje","Total","Resetear","¿Resetear?","elevación","descenso","Información","Rendimiento","excluir paradas","min","max","promedio","Principio","Final"
					,"Usuario","Attributes","Vista de la calle","Trafico","Símbolo","Estilo","Trackalyzer","Horizontal","Vertical","Lat","Lon","Negocios","Dirección"
					,"Dirección no encontrada","Coordenadas"
					,"Vista", "Navegación","Car","Walking","Calibrar","Move tu portatil asi","Zoom","escala","Habilitar sonido"
					,"Nunca apagar luz de fondo","Ocultar barra de título","Screen orientation","Landscape","Portrait","Sensor"
					,"Teléfono","Web","Imagen","Orden","Alfabético"
					,"Opciones","Guardar","Error de lectura"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky funciona con licencia de ensayo. Rutas enregistrados y POIs no son guardados."
					,"Brújula","Busca","'Busca!'","Salir","¿Salir de Tracky?","¿Salir de Brújula?","¿Salir de 'Busca!'?"
					,"Gracias por probar Tracky! Las grabaciones de rutas y POIs no se se guardarán.","Thanks for trying Brújula!","Thanks for trying 'Busca!'!","La licencia de ensayo no soporta el export.","La licencia de ensayo no soporta el import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licencia","Apoyo","Envia correo electronico...","Llegada"
					,"Servicios Online","Para utilizar esta caracterísitica de Servicios Online antes debes registrarte","Indica tu email y password en el siguiente diálogo.","Cuenta","Abre una nueva cuenta (gratis)","Ya tengo cuenta","Email","Palabra clave","Confirme la palabre clave"
					,"TrackMe","Servicios de Internet habilitados. Se generará tráfico saliente.\n\nEsto le puede suponer coste con su operador.","Apodo","PIN","Intervalo","Posición cargada","Cargada","Descargar posiciones de buddys","Seguir mensajes de chat","La subida anterior fue","La bajada anterior fue","Descargar (bajar)","Descargar (bajar)"
					,"Añadir","Error","formato de direccion de correo incorrecto","correo electronico ya usado","formato de palabre clave falso","palabre clave falso","formato de mote falso","Apodo ya existe","Apodo no existe","El PIN debe tener 4 números","PIN incorrecto","correo electronico no enregistrado","no está permitido usar este servicio","no puedes añadirte a ti mismo como amigo","amigo ya está en la lista","La palabre clave ha sido enviado a tu correo electronico"
					,"Could not create new user account, please try again later.","Seguir tu posición actual en"
					,"Fichero","Estado de satélites","Volver a mostrar la próxima vez"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Borrar","Copy","Datos copiados en portapapeles"
					,"Fotos","Nuevo","Found","Dificultad","Terreno","Tamaño","Favoritos","Actualizado por Última Vez"
					,"Chat","msg","Enviar","Refrescar","Información en pantalla"
			}
			,
			new String[] {
					"Swedish","Svenska","sv","sv"
					,"Språk","Text","Speech","Ljud","GPS fix OK","GPS fix lost","Recording track","Track recording paused"
					,"Target set","Target reached","On track","Off track","Straight ahead","Turn left","Turn right","Make a u turn"
					,"OK","Bekräfta","Avbryt","Tillbaka","Stopp","Meny","Initierar","Starta","Inkopplad","Stoppa","Urkopplad","Noggrannhet","Riktning","Pitch","Roll"
					,"Use magnetic sensor\nIf the orientation is inaccurate when standing still then check this option to use the internal magnetic sensor instead of the orientation sensor. Do only check this option in case of problems."
					,"Destress orientation\nIf the orientation is instable when moving then check this option to make it more stable. Do only check this option in case of problems."
					,"Destination","Välj dest.","Radera destination"
					,"Karta","Kartor","Satellitkarta","Hybridkarta","Vägkarta","Online kartor","Offline kartor","Hämta gratis kartor på","Cache storlek","Användning","Persist cache on exit","ingen","tiles"
					,"POI","POIs","Spår","Spår","Only show selected Track","Spår Kompression","Sök","Filter","No results","Ingen Internet"
					,"Välj","Spela in spår","Paused","Finish","Stoppa inspelning?","GPS","GPS is disabled, do you want to enable it?","Power save mode"
					,"If running in the background, GPS will only be enabled after at least below timeout and if you move at least below distance."
					,"Buddy","Kontakter","Lägg till POI","Lägg till POI?","Radera POI?","Radera spår?","Delete buddy?"
					,"Inställningar","Enheter","Tid per distans","Tid per","Tid","Datum","Hastighet","G-kraft","Distans","Höjd","Höjd offset","Lutning"
					,"Namn","Detaljer","Radera  ","Visa","Öppna fil","Select file with extension"
					,"Import","Import done","Import all files in folder","Export","Export done","Export all selected POIs and Tracks to folder","Share","Overwrite existing POIs and Tracks","Overwrite existing files","Overwritten","Skipped"
					,"GPX files","GPX-fil med detta namn existerar","Vänta"
					,"Trip mätare","Trip","Total","Återställ","Återställ?","Lutning","Lutning"
					,"Info","Prestation","Exklusive stopp","min","max","med","start","end"
					,"Användare","Attributes","Street View","Traffic","Symbol","Stil","Trackalyzer","Horizontal","Vertical","Lat","Lon","Business","Adressen","Adressen hittades inte","Koordinater"
					,"Vy","Navigation","Car","Walking","Kalibrera","Move your phone like this","Zoom","Scale"
					,"Koppla in ljud","Stäng aldrig av bakgrundsbelysning","Göm titel-fält"
					,"Screen orientation","Landscape","Portrait","Sensor"
					,"Telenr.","Web","Bild","Order","Alphabetic","Konfig.","Spara","Läsfel"
					,"Please give a 5-stars rating to sponsor this app. Email me if you have suggestions or complaints, I will fix it. Thanks.\n\nPim Vos","Rate"
					,"Tracky is running under a trial license. Track recordings and POI edits are not stored."
					,"Kompass","Hitta","'Hitta!'","Avbryta","Avsluta Tracky?","Avsluta Kompass?","Avsluta 'Hitta!'?"
					,"Tack för att du provar Tracky!\n\nSpårinspelningar och POI editeringar \n sparas inte.","Thanks for trying Kompass!","Thanks for trying 'Hitta!'!","Trial license does not support export.","Trial license does not support import."
					,"Free trial","Upgrade","Upgrade to the full version without limitations"
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Upgrade to Tracky to get more features like maps and track recording."
					,"Text to Speech component not installed, download it from Android Market?"
					,"Version","Licens","Support","Send mail...","ETA"
					,"Internet Tjänster","Denna funktion kräver Internet-tjänst","Ange din epost-adress och ditt lösenord i följande dialog.","Account","Create new account (free)","I already have an account","Epost","Lösenord","Confirm password"
					,"TrackMe","Internet tjänst är aktiv och kommer att skapa utgående datatrafik.\n\nDetta kan innebära en trafikkostnad till din mobiloperatör.","Alias","PIN-kod","Intervall","Position för uppladdning","Uppladdning","Ladda ner position för kontakter","Läs chat-meddelanden","Föregående uppladdning ","Previous download on","Ladda ner","Ladda ner"
					,"Lägg till","Fel","Epost-adress i otillåtet format","Email address already in use","Lösenord i otillåtet format","Lösenord felaktigt","Alias i otillåtet format.","Alias finns redan ","Alias finns inte","PIN-kod måste innehålla 4 siffror","PIN-kod felaktig","Email address not registered","Inte tillåtet att använda denna tjänst.","Du kan inte att ange dig själv som kontakt","Kontakt finns redan listad","Password has been to you by email"
					,"Could not create new user account, please try again later.","Följ din position på"
					,"Fil","Satellitstatus","Visa denna hjälp nästa gång igen"
					,"Geocache","Geocaches","Geocaching","Login with your Geocaching.com account to search for geocaches.","Login"
					,"Rensa","Copy","Data kopierat till klippbord"
					,"Foton","Ny","Hittade","Svårighetsgrad","Terrängfaktor","Storlek","Favoriter","Senast uppdaterad"
					,"Chat","Meddelande","Skicka","Uppdatera","Överlägg"
			}
	};

    /**
     * Returns column 0, the language's name written in English, not a number; with the index at 3
     * this gives "Danish". Marking a static method final stops a subclass from hiding it with a
     * static method of the same signature.
     */
    public static final String S_ID() { return phrases[m_languageTextIndex][0]; }
    /**
     * Returns column 1, the row's own name for its language; row 4 gives "Nederlands" and row 5
     * gives "English".
     */
    public static final String S_LanguageName() { return phrases[m_languageTextIndex][1]; }
    /**
     * Returns column 2, the short language code; for both Portuguese rows (13 and 14) it gives
     * "pt", so the result does not show which of the two is selected.
     */
    public static final String S_LanguageCode() { return phrases[m_languageTextIndex][2]; }
    /**
     * Returns column 3, the longer culture code; row 5 gives "en-US" and row 7 gives "de-DE".
     */
    public static final String S_CultureBingMaps() { return phrases[m_languageTextIndex][3]; }
    /**
     * Returns column 4, the first translated phrase; with row 5 this is "Language", with row 4 it
     * is "Taal".
     */
    public static final String S_Language() { return phrases[m_languageTextIndex][4]; }
    /**
     * Reads column 5 of the row that m_languageTextIndex selects; row 5 gives "Text".
     */
    public static final String S_Text() { return phrases[m_languageTextIndex][5]; }
    /**
     * Reads column 6; with m_languageTextIndex at 7 (German) this returns "Stimme", at 5 it
     * returns "Speech".
     */
    public static final String S_Speech() { return phrases[m_languageTextIndex][6]; }
    /**
     * Reads column 7 of the selected row; the English row returns "Audio".
     */
    public static final String S_Audio() { return phrases[m_languageTextIndex][7]; }
    /**
     * Reads column 8; with row 5 selected this returns "GPS fix OK", with the capitalized "OK".
     */
    public static final String S_GPSFixOk() { return phrases[m_languageTextIndex][8]; }
    /**
     * Reads column 9 of the selected row; the English row returns "GPS fix lost".
     */
    public static final String S_GPSFixLost() { return phrases[m_languageTextIndex][9]; }
    /**
     * Reads column 10; the English row returns "Recording track", while the paused form sits at
     * the next index.
     */
    public static final String S_RecordingTrack() { return phrases[m_languageTextIndex][10]; }
    /**
     * Reads column 11 of the selected row; with row 5 this returns "Track recording paused".
     */
    public static final String S_RecordingTrackPaused() { return phrases[m_languageTextIndex][11]; }
    /**
     * Reads column 12; with row 5 this returns "Target set".
     */
    public static final String S_TargetSet() { return phrases[m_languageTextIndex][12]; }
    /**
     * Reads column 13 of the selected row; with row 5 this returns "Target reached".
     */
    public static final String S_TargetReached() { return phrases[m_languageTextIndex][13]; }
    /**
     * Reads column 14; with row 5 this returns "On track".
     */
    public static final String S_OnTrack() { return phrases[m_languageTextIndex][14]; }
    /**
     * Reads column 15 of the selected row; with row 5 this returns "Off track".
     */
    public static final String S_OffTrack() { return phrases[m_languageTextIndex][15]; }
    /**
     * Reads column 16; with row 5 this returns "Straight ahead", the first of the four direction
     * messages.
     */
    public static final String S_StraightAhead() { return phrases[m_languageTextIndex][16]; }
    /**
     * Reads column 17 of the selected row; with row 5 this returns "Turn left".
     */
    public static final String S_TurnLeft() { return phrases[m_languageTextIndex][17]; }
    /**
     * Reads column 18; with row 5 this returns "Turn right".
     */
    public static final String S_TurnRight() { return phrases[m_languageTextIndex][18]; }
    /**
     * Reads column 19 of the selected row; with row 5 this returns "Make a u turn".
     */
    public static final String S_MakeUTurn() { return phrases[m_languageTextIndex][19]; }
    /**
     * Reads column 20; with row 5 this returns "Ok", and the German row (7) returns "OK".
     */
    public static final String S_Ok() { return phrases[m_languageTextIndex][20]; }
    /**
     * Reads column 21 of the selected row; with row 5 this returns "Please confirm".
     */
    public static final String S_Confirm() { return phrases[m_languageTextIndex][21]; }
    /**
     * Reads column 22; with row 5 this returns "Cancel".
     */
    public static final String S_Cancel() { return phrases[m_languageTextIndex][22]; }
    /**
     * Reads column 23 of the selected row; with row 5 this returns "Back".
     */
    public static final String S_Back() { return phrases[m_languageTextIndex][23]; }
    /**
     * Reads column 24; with row 5 this returns just "Stop".
     */
    public static final String S_Stop() { return phrases[m_languageTextIndex][24]; }
    /**
     * Reads column 25 of the selected row; rows 3, 4 and 5 all return "Menu".
     */
    public static final String S_Menu() { return phrases[m_languageTextIndex][25]; }
    /**
     * Reads column 26; with row 5 this returns "Initializing".
     */
    public static final String S_Initializing() { return phrases[m_languageTextIndex][26]; }
    /**
     * Reads column 27 of the selected row; with row 5 this returns "Enable".
     */
    public static final String S_Enable() { return phrases[m_languageTextIndex][27]; }
    /**
     * Reads column 28; with row 5 this returns "Enabled".
     */
    public static final String S_Enabled() { return phrases[m_languageTextIndex][28]; }
    /**
     * Reads column 29 of the selected row; with row 5 this returns "Disable".
     */
    public static final String S_Disable() { return phrases[m_languageTextIndex][29]; }
    /**
     * Reads column 30; with row 5 this returns "Disabled".
     */
    public static final String S_Disabled() { return phrases[m_languageTextIndex][30]; }
    /**
     * Reads column 31 of the selected row; with row 5 this returns "Accuracy".
     */
    public static final String S_Accuracy() { return phrases[m_languageTextIndex][31]; }
    /**
     * Reads column 32; with row 5 this returns "Heading", although the method name says Direction.
     */
    public static final String S_Direction() { return phrases[m_languageTextIndex][32]; }
    /**
     * Reads column 33 of the selected row; with row 5 this returns "Pitch".
     */
    public static final String S_Pitch() { return phrases[m_languageTextIndex][33]; }
    /**
     * Reads column 34; with row 5 this returns "Roll".
     */
    public static final String S_Roll() { return phrases[m_languageTextIndex][34]; }
    /**
     * Reads column 35; the result holds a title and a help paragraph split by "\n", so a caller
     * that needs only the title has to split the string itself.
     */
    public static final String S_MagneticSensorLeading() { return phrases[m_languageTextIndex][35]; }
    /**
     * Reads column 36; like column 35, the English result is a title line, a newline, then a
     * paragraph of help text.
     */
    public static final String S_DestressOrienationOnMove() { return phrases[m_languageTextIndex][36]; }
    /**
     * Reads column 37 of the selected row; with row 5 this returns "Target".
     */
    public static final String S_Target() { return phrases[m_languageTextIndex][37]; }
    /**
     * Reads column 38; with row 5 this returns "Set target".
     */
    public static final String S_SetTarget() { return phrases[m_languageTextIndex][38]; }
    /**
     * Reads column 39 of the selected row; with row 5 this returns "Delete target".
     */
    public static final String S_DeleteTarget() { return phrases[m_languageTextIndex][39]; }
    /**
     * Reads column 40; with row 5 this returns "Map".
     */
    public static final String S_Map() { return phrases[m_languageTextIndex][40]; }
    /**
     * Reads column 41 of the selected row; with row 5 this returns "Maps".
     */
    public static final String S_Maps() { return phrases[m_languageTextIndex][41]; }
    /**
     * Reads column 42; with row 5 this returns "Satellite maps".
     */
    public static final String S_MapsTypeSat() { return phrases[m_languageTextIndex][42]; }
    /**
     * Reads column 43 of the selected row; with row 5 this returns "Hybrid maps".
     */
    public static final String S_MapsTypeHyb() { return phrases[m_languageTextIndex][43]; }
    /**
     * Reads column 44; with row 5 this returns "Street maps".
     */
    public static final String S_MapsTypeStreet() { return phrases[m_languageTextIndex][44]; }
    /**
     * Reads column 45 of the selected row; with row 5 this returns "Online maps".
     */
    public static final String S_OnlineMaps() { return phrases[m_languageTextIndex][45]; }
    /**
     * Reads column 46; with row 5 this returns "Offline maps".
     */
    public static final String S_OfflineMaps() { return phrases[m_languageTextIndex][46]; }
    /**
     * Reads column 47; with row 5 this returns "Get your free maps at", with no trailing space.
     */
    public static final String S_FreeMapsAt() { return phrases[m_languageTextIndex][47]; }
    /**
     * Reads column 48 of the selected row; with row 5 this returns "Cache size".
     */
    public static final String S_CacheSize() { return phrases[m_languageTextIndex][48]; }
    /**
     * Reads column 49; with row 5 this returns "Utilization".
     */
    public static final String S_CacheUtilization() { return phrases[m_languageTextIndex][49]; }
    /**
     * Reads column 50 of the selected row; with row 5 this returns "Persist cache on exit".
     */
    public static final String S_CachePersistOnExit() { return phrases[m_languageTextIndex][50]; }
    /**
     * Reads column 51; with row 5 this returns lowercase "none".
     */
    public static final String S_None() { return phrases[m_languageTextIndex][51]; }
    /**
     * Reads column 52 of the selected row; with row 5 this returns lowercase "tiles".
     */
    public static final String S_Tiles() { return phrases[m_languageTextIndex][52]; }
    /**
     * Reads column 53; with row 5 this returns "POI".
     */
    public static final String S_POI() { return phrases[m_languageTextIndex][53]; }
    /**
     * Reads column 54 of the selected row; with row 5 this returns "POIs".
     */
    public static final String S_POIs() { return phrases[m_languageTextIndex][54]; }
    /**
     * Reads column 55; with row 5 this returns "Track".
     */
    public static final String S_Track() { return phrases[m_languageTextIndex][55]; }
    /**
     * Reads column 56 of the selected row; with row 5 this returns "Tracks".
     */
    public static final String S_Tracks() { return phrases[m_languageTextIndex][56]; }
    /**
     * Reads column 57; with row 5 this returns "Only show selected Track".
     */
    public static final String S_ShowSelectedTrackOnly() { return phrases[m_languageTextIndex][57]; }
    /**
     * Reads column 58 of the selected row; with row 5 this returns "Track compression".
     */
    public static final String S_TrackCompression() { return phrases[m_languageTextIndex][58]; }
    /**
     * Reads column 59; with row 5 this returns "Search".
     */
    public static final String S_Search() { return phrases[m_languageTextIndex][59]; }
    /**
     * Reads column 60 of the selected row; with row 5 this returns "Filter".
     */
    public static final String S_Filter() { return phrases[m_languageTextIndex][60]; }
    /**
     * Reads column 61; with row 5 this returns "No results".
     */
    public static final String S_NoResults() { return phrases[m_languageTextIndex][61]; }
    /**
     * Reads column 62 of the selected row; with row 5 this returns "No internet".
     */
    public static final String S_NoInternet() { return phrases[m_languageTextIndex][62]; }
    /**
     * Reads column 63; with row 5 this returns "Select".
     */
    public static final String S_Select() { return phrases[m_languageTextIndex][63]; }
    /**
     * Reads column 64 of the selected row; with row 5 this returns "Record track".
     */
    public static final String S_RecordTrack() { return phrases[m_languageTextIndex][64]; }
    /**
     * Reads column 65; with row 5 this returns "Paused".
     */
    public static final String S_Paused() { return phrases[m_languageTextIndex][65]; }
    /**
     * Reads column 66 of the selected row; with row 5 this returns "Finish".
     */
    public static final String S_Finish() { return phrases[m_languageTextIndex][66]; }
    /**
     * Reads column 67; with row 5 this returns the question "Are you sure to stop recording?".
     */
    public static final String S_StopRecordingSure() { return phrases[m_languageTextIndex][67]; }
    /**
     * Reads column 68 of the selected row; with row 5 this returns "GPS".
     */
    public static final String S_GPS() { return phrases[m_languageTextIndex][68]; }
    /**
     * Reads column 69; with row 5 this returns the question "GPS is disabled, do you want to
     * enable it?".
     */
    public static final String S_EnableGPS() { return phrases[m_languageTextIndex][69]; }
    /**
     * Reads column 70 of the selected row; with row 5 this returns "Power save mode".
     */
    public static final String S_PowerSaveMode() { return phrases[m_languageTextIndex][70]; }
    /**
     * Reads column 71; the English result is one sentence about a timeout together with a minimum
     * distance moved.
     */
    public static final String S_PowerSaveModeHelp() { return phrases[m_languageTextIndex][71]; }
    /**
     * Reads column 72 of the selected row; with row 5 this returns "Buddy".
     */
    public static final String S_Buddy() { return phrases[m_languageTextIndex][72]; }
    /**
     * Reads column 73; with row 5 this returns "Buddies".
     */
    public static final String S_Buddies() { return phrases[m_languageTextIndex][73]; }
    /**
     * Reads column 74 of the selected row; with row 5 this returns "Add POI".
     */
    public static final String S_POIAdd() { return phrases[m_languageTextIndex][74]; }
    /**
     * Reads column 75; with row 5 this returns "Add POI?".
     */
    public static final String S_POIAddSure() { return phrases[m_languageTextIndex][75]; }
    /**
     * Reads column 76 of the selected row; with row 5 this returns "Delete POI?".
     */
    public static final String S_POIDeleteSure() { return phrases[m_languageTextIndex][76]; }
    /**
     * Reads column 77; with row 5 this returns "Delete track?".
     */
    public static final String S_TrackDeleteSure() { return phrases[m_languageTextIndex][77]; }
    /**
     * Reads column 78 of the selected row; with row 5 this returns "Delete buddy?".
     */
    public static final String S_BuddyDeleteSure() { return phrases[m_languageTextIndex][78]; }
    /**
     * Reads column 79; with row 5 this returns "Settings".
     */
    public static final String S_Settings() { return phrases[m_languageTextIndex][79]; }
    /**
     * Reads column 80 of the selected row; with row 5 this returns "Units".
     */
    public static final String S_Units() { return phrases[m_languageTextIndex][80]; }
    /**
     * Reads column 81; with row 5 this returns "Time per distance".
     */
    public static final String S_TimePerDistance() { return phrases[m_languageTextIndex][81]; }
    /**
     * Reads column 82 of the selected row; with row 5 this returns "Time per", so a caller that
     * adds a unit has to supply the space.
     */
    public static final String S_TimePer() { return phrases[m_languageTextIndex][82]; }
    /**
     * Reads column 83; with row 5 this returns "Time".
     */
    public static final String S_Time() { return phrases[m_languageTextIndex][83]; }
    /**
     * Reads column 84 of the selected row; with row 5 this returns "Date".
     */
    public static final String S_Date() { return phrases[m_languageTextIndex][84]; }
    /**
     * Reads column 85; with row 5 this returns "Speed".
     */
    public static final String S_Speed() { return phrases[m_languageTextIndex][85]; }
    /**
     * Reads column 86 of the selected row; with row 5 this returns "G force".
     */
    public static final String S_GForce() { return phrases[m_languageTextIndex][86]; }
    /**
     * Reads column 87; with row 5 this returns "Distance".
     */
    public static final String S_Distance() { return phrases[m_languageTextIndex][87]; }
    /**
     * Reads column 88 of the selected row; with row 5 this returns "Altitude".
     */
    public static final String S_Altitude() { return phrases[m_languageTextIndex][88]; }
    /**
     * Reads column 89; with row 5 this returns "Altitude offset".
     */
    public static final String S_AltitudeOffset() { return phrases[m_languageTextIndex][89]; }
    /**
     * Reads column 90 of the selected row; with row 5 this returns "Slope".
     */
    public static final String S_Slope() { return phrases[m_languageTextIndex][90]; }
    /**
     * Reads column 91; with row 5 this returns "Name".
     */
    public static final String S_Name() { return phrases[m_languageTextIndex][91]; }
    /**
     * Reads column 92 of the selected row; with row 5 this returns "Details".
     */
    public static final String S_Details() { return phrases[m_languageTextIndex][92]; }
    /**
     * Reads column 93; with row 5 this returns "Delete".
     */
    public static final String S_Delete() { return phrases[m_languageTextIndex][93]; }
    /**
     * Reads column 94 of the selected row; with row 5 this returns "Show".
     */
    public static final String S_Show() { return phrases[m_languageTextIndex][94]; }
    /**
     * Reads column 95; with row 5 this returns "Open file".
     */
    public static final String S_OpenFile() { return phrases[m_languageTextIndex][95]; }
    /**
     * Reads column 96 of the selected row; with row 5 this returns "Select file with extension".
     */
    public static final String S_SelectFileWithExtension() { return phrases[m_languageTextIndex][96]; }
    /**
     * Reads column 97; with row 5 this returns "Import".
     */
    public static final String S_Import() { return phrases[m_languageTextIndex][97]; }
    /**
     * Reads column 98 of the selected row; with row 5 this returns "Import done".
     */
    public static final String S_ImportDone() { return phrases[m_languageTextIndex][98]; }
    /**
     * Reads column 99; with row 5 this returns "Import all files in folder".
     */
    public static final String S_ImportAll() { return phrases[m_languageTextIndex][99]; }
    /**
     * Reads column 100 of the selected row; with row 5 this returns "Export".
     */
    public static final String S_Export() { return phrases[m_languageTextIndex][100]; }
    /**
     * Reads column 101; with row 5 this returns "Export done".
     */
    public static final String S_ExportDone() { return phrases[m_languageTextIndex][101]; }
    /**
     * Reads column 102 of the selected row; with row 5 this returns "Export all selected POIs and
     * Tracks to folder".
     */
    public static final String S_ExportAll() { return phrases[m_languageTextIndex][102]; }
    /**
     * Reads column 103; with row 5 this returns "Share".
     */
    public static final String S_Share() { return phrases[m_languageTextIndex][103]; }
    /**
     * Reads column 104 of the selected row; with row 5 this returns "Overwrite existing POIs and
     * Tracks".
     */
    public static final String S_OverwritePOIs() { return phrases[m_languageTextIndex][104]; }
    /**
     * Reads column 105; with row 5 this returns "Overwrite existing files".
     */
    public static final String S_OverwriteFiles() { return phrases[m_languageTextIndex][105]; }
    /**
     * Reads column 106 of the selected row; with row 5 this returns "Overwritten".
     */
    public static final String S_Overwritten() { return phrases[m_languageTextIndex][106]; }
    /**
     * Reads column 107; with row 5 this returns "Skipped".
     */
    public static final String S_Skipped() { return phrases[m_languageTextIndex][107]; }
    /**
     * Reads column 108 of the selected row; with row 5 this returns "GPX files".
     */
    public static final String S_GPXFiles() { return phrases[m_languageTextIndex][108]; }
    /**
     * Reads column 109; with row 5 this returns "GPX file already exists".
     */
    public static final String S_GPXFileExists() { return phrases[m_languageTextIndex][109]; }
    /**
     * Reads column 110 of the selected row; with row 5 this returns "Please wait".
     */
    public static final String S_PleaseWait() { return phrases[m_languageTextIndex][110]; }
    /**
     * Reads column 111; with row 5 this returns "Trip computer".
     */
    public static final String S_TripComputer() { return phrases[m_languageTextIndex][111]; }
    /**
     * Reads column 112 of the selected row; with row 5 this returns "Trip".
     */
    public static final String S_Trip() { return phrases[m_languageTextIndex][112]; }
    /**
     * Reads column 113; with row 5 this returns "Total".
     */
    public static final String S_Total() { return phrases[m_languageTextIndex][113]; }
    /**
     * Reads column 114 of the selected row; with row 5 this returns "Reset".
     */
    public static final String S_Reset() { return phrases[m_languageTextIndex][114]; }
    /**
     * Reads column 115; with row 5 this returns the question "Are you sure to reset?".
     */
    public static final String S_ResetSure() { return phrases[m_languageTextIndex][115]; }
    /**
     * Reads column 116 of the selected row; with row 5 this returns lowercase "elevation".
     */
    public static final String S_Elevation() { return phrases[m_languageTextIndex][116]; }
    /**
     * Reads column 117; with row 5 this returns lowercase "decline".
     */
    public static final String S_Decline() { return phrases[m_languageTextIndex][117]; }
    /**
     * Reads column 118 of the selected row; with row 5 this returns "Info".
     */
    public static final String S_Info() { return phrases[m_languageTextIndex][118]; }
    /**
     * Reads column 119; with row 5 this returns "Performance".
     */
    public static final String S_Performance() { return phrases[m_languageTextIndex][119]; }
    /**
     * Reads column 120 of the selected row; with row 5 this returns "exclude stops".
     */
    public static final String S_ExcludeStops() { return phrases[m_languageTextIndex][120]; }
    /**
     * Reads column 121; with row 5 this returns "min".
     */
    public static final String S_Min() { return phrases[m_languageTextIndex][121]; }
    /**
     * Reads column 122 of the selected row; with row 5 this returns "max".
     */
    public static final String S_Max() { return phrases[m_languageTextIndex][122]; }
    /**
     * Reads column 123; with row 5 this returns the full word "average", not an abbreviation.
     */
    public static final String S_Avg() { return phrases[m_languageTextIndex][123]; }
    /**
     * Reads column 124 of the selected row; with row 5 this returns lowercase "start".
     */
    public static final String S_Start() { return phrases[m_languageTextIndex][124]; }
    /**
     * Reads column 125; with row 5 this returns lowercase "end".
     */
    public static final String S_End() { return phrases[m_languageTextIndex][125]; }
    /**
     * Reads column 126 of the selected row; with row 5 this returns "User".
     */
    public static final String S_User() { return phrases[m_languageTextIndex][126]; }
    /**
     * Reads column 127; with row 5 this returns "Attributes".
     */
    public static final String S_Attributes() { return phrases[m_languageTextIndex][127]; }
    /**
     * Reads column 128 of the selected row; with row 5 this returns "Street View".
     */
    public static final String S_StreetView() { return phrases[m_languageTextIndex][128]; }
    /**
     * Reads column 129; with row 5 this returns "Traffic".
     */
    public static final String S_Traffic() { return phrases[m_languageTextIndex][129]; }
    /**
     * Reads column 130 of the selected row; with row 5 this returns "Symbol".
     */
    public static final String S_Symbol() { return phrases[m_languageTextIndex][130]; }
    /**
     * Reads column 131; with row 5 this returns "Style".
     */
    public static final String S_Style() { return phrases[m_languageTextIndex][131]; }
    /**
     * Reads column 132 of the selected row; with row 5 this returns "Trackalyzer".
     */
    public static final String S_Trackalyzer() { return phrases[m_languageTextIndex][132]; }
    /**
     * Reads column 133; with row 5 this returns "Horizontal".
     */
    public static final String S_Horizontal() { return phrases[m_languageTextIndex][133]; }
    /**
     * Reads column 134 of the selected row; with row 5 this returns "Vertical".
     */
    public static final String S_Vertical() { return phrases[m_languageTextIndex][134]; }
    /**
     * Reads column 135; with row 5 this returns "Lat", mixed case rather than capitals.
     */
    public static final String S_LatitudeShort() { return phrases[m_languageTextIndex][135]; }
    /**
     * Reads column 136 of the selected row; with row 5 this returns "Lon".
     */
    public static final String S_LongitudeShort() { return phrases[m_languageTextIndex][136]; }
    /**
     * Reads column 137; with row 5 this returns "Business".
     */
    public static final String S_Business() { return phrases[m_languageTextIndex][137]; }
    /**
     * Reads column 138 of the selected row; with row 5 this returns "Address".
     */
    public static final String S_Address() { return phrases[m_languageTextIndex][138]; }
    /**
     * Reads column 139; with row 5 this returns "Address not found".
     */
    public static final String S_AddressNotFound() { return phrases[m_languageTextIndex][139]; }
    /**
     * Reads column 140 of the selected row; with row 5 this returns "Coordinates".
     */
    public static final String S_Coordinates() { return phrases[m_languageTextIndex][140]; }
    /**
     * Reads column 141; with row 5 this returns "View".
     */
    public static final String S_View() { return phrases[m_languageTextIndex][141]; }
    /**
     * Reads column 142 of the selected row; with row 5 this returns "Navigation".
     */
    public static final String S_Navigation() { return phrases[m_languageTextIndex][142]; }
    /**
     * Reads column 143; with row 5 this returns "Car", and row 4 returns "Auto".
     */
    public static final String S_Car() { return phrases[m_languageTextIndex][143]; }
    /**
     * Reads column 144 of the selected row; with row 5 this returns "Walking".
     */
    public static final String S_Walking() { return phrases[m_languageTextIndex][144]; }
    /**
     * Reads column 145; with row 5 this returns "Calibrate".
     */
    public static final String S_Calibrate() { return phrases[m_languageTextIndex][145]; }
    /**
     * Reads column 146 of the selected row; with row 5 this returns "Move your phone like this".
     */
    public static final String S_CalibrateHowto() { return phrases[m_languageTextIndex][146]; }
    /**
     * Reads column 147; with row 5 this returns "Zoom".
     */
    public static final String S_Zoom() { return phrases[m_languageTextIndex][147]; }
    /**
     * Reads column 148 of the selected row; with row 5 this returns "Scale".
     */
    public static final String S_Scale() { return phrases[m_languageTextIndex][148]; }
    /**
     * Reads column 149; with row 5 this returns "Enable audio".
     */
    public static final String S_EnableAudio() { return phrases[m_languageTextIndex][149]; }
    /**
     * Reads column 150 of the selected row; with row 5 this returns "Never turn off backlight".
     */
    public static final String S_NeverTurnOffBacklight() { return phrases[m_languageTextIndex][150]; }
    /**
     * Reads column 151; with row 5 this returns "Hide title bar".
     */
    public static final String S_HideTitleBar() { return phrases[m_languageTextIndex][151]; }
    /**
     * Reads column 152 of the selected row; with row 5 this returns "Screen orientation".
     */
    public static final String S_ScreenOrientation() { return phrases[m_languageTextIndex][152]; }
    /**
     * Reads column 153; with row 5 this returns "Landscape".
     */
    public static final String S_Landscape() { return phrases[m_languageTextIndex][153]; }
    /**
     * Reads column 154 of the selected row; with row 5 this returns "Portrait".
     */
    public static final String S_Portrait() { return phrases[m_languageTextIndex][154]; }
    /**
     * Reads column 155; with row 5 this returns "Sensor".
     */
    public static final String S_Sensor() { return phrases[m_languageTextIndex][155]; }
    /**
     * Reads column 156 of the selected row; with row 5 this returns "Phone".
     */
    public static final String S_Phone() { return phrases[m_languageTextIndex][156]; }
    /**
     * Reads column 157; with row 5 this returns "Web".
     */
    public static final String S_Web() { return phrases[m_languageTextIndex][157]; }
    /**
     * Reads column 158 of the selected row; with row 5 this returns "Image".
     */
    public static final String S_Image() { return phrases[m_languageTextIndex][158]; }
    /**
     * Reads column 159; with row 5 this returns "Order".
     */
    public static final String S_Order() { return phrases[m_languageTextIndex][159]; }
    /**
     * Reads column 160 of the selected row; with row 5 this returns "Alphabetic".
     */
    public static final String S_Alphabetic() { return phrases[m_languageTextIndex][160]; }
    /**
     * Reads column 161; with row 5 this returns "Config".
     */
    public static final String S_Config() { return phrases[m_languageTextIndex][161]; }
    /**
     * Reads column 162 of the selected row; with row 5 this returns "Store".
     */
    public static final String S_Store() { return phrases[m_languageTextIndex][162]; }
    /**
     * Reads column 163; with row 5 this returns the short form "Read err".
     */
    public static final String S_ReadError() { return phrases[m_languageTextIndex][163]; }
    /**
     * Reads column 164; the result is a multi-sentence message with embedded "\n\n", so it suits a
     * dialog body rather than a label.
     */
    public static final String S_PleaseRate() { return phrases[m_languageTextIndex][164]; }
    /**
     * Reads column 165 of the selected row; with row 5 this returns "Rate".
     */
    public static final String S_Rate() { return phrases[m_languageTextIndex][165]; }
    /**
     * Reads column 166; with row 5 this returns one sentence about running under a trial license.
     */
    public static final String S_TrialIntro() { return phrases[m_languageTextIndex][166]; }
    /**
     * Reads column 167 of the selected row; with row 5 this returns "Compass", and row 7 returns
     * "Kompass".
     */
    public static final String S_Compass() { return phrases[m_languageTextIndex][167]; }
    /**
     * Reads column 168; with row 5 this returns "Find".
     */
    public static final String S_Find() { return phrases[m_languageTextIndex][168]; }
    /**
     * Reads column 169 of the selected row; with row 5 this returns "'Find!'", single quotes
     * included.
     */
    public static final String S_FindApp() { return phrases[m_languageTextIndex][169]; }
    /**
     * Reads column 170; with row 5 this returns "Quit".
     */
    public static final String S_Quit() { return phrases[m_languageTextIndex][170]; }
    /**
     * Reads column 171 of the selected row; with row 5 this returns "Quit Tracky?".
     */
    public static final String S_QuitTrackyOk() { return phrases[m_languageTextIndex][171]; }
    /**
     * Reads column 172; with row 5 this returns "Quit Compass?".
     */
    public static final String S_QuitCompassOk() { return phrases[m_languageTextIndex][172]; }
    /**
     * Reads column 173 of the selected row; with row 5 this returns "Quit 'Find!'?".
     */
    public static final String S_QuitFindOk() { return phrases[m_languageTextIndex][173]; }
    /**
     * Reads column 174; the English result is a thank-you line, a blank line, then a note that
     * recordings and edits are not stored.
     */
    public static final String S_TrackyTryEnd() { return phrases[m_languageTextIndex][174]; }
    /**
     * Reads column 175 of the selected row; with row 5 this returns "Thanks for trying Compass!".
     */
    public static final String S_CompassEnd() { return phrases[m_languageTextIndex][175]; }
    /**
     * Reads column 176; with row 5 this returns "Thanks for trying 'Find!'!".
     */
    public static final String S_FindEnd() { return phrases[m_languageTextIndex][176]; }
    /**
     * Reads column 177 of the selected row; with row 5 this returns "Trial license does not
     * support export.".
     */
    public static final String S_TrialNoExport() { return phrases[m_languageTextIndex][177]; }
    /**
     * Reads column 178; with row 5 this returns "Trial license does not support import.".
     */
    public static final String S_TrialNoImport() { return phrases[m_languageTextIndex][178]; }
    /**
     * Reads column 179 of the selected row; with row 5 this returns "Free trial".
     */
    public static final String S_FreeTrial() { return phrases[m_languageTextIndex][179]; }
    /**
     * Reads column 180; with row 5 this returns "Upgrade".
     */
    public static final String S_Upgrade() { return phrases[m_languageTextIndex][180]; }
    /**
     * Reads column 181 of the selected row; with row 5 this returns "Upgrade to the full version
     * without limitations".
     */
    public static final String S_UpgradeTrackyTry2TrackyPro() { return phrases[m_languageTextIndex][181]; }
    /**
     * Reads column 182; with row 5 the result equals what S_UpgradeFind2TrackyTry returns.
     */
    public static final String S_UpgradeCompass2TrackyTry() { return phrases[m_languageTextIndex][182]; }
    /**
     * Reads column 183 of the selected row; with row 5 this gives the same sentence as column 182,
     * about upgrading for maps and track recording.
     */
    public static final String S_UpgradeFind2TrackyTry() { return phrases[m_languageTextIndex][183]; }
    /**
     * Reads column 184; with row 5 this returns a yes/no question about downloading the
     * text-to-speech component.
     */
    public static final String S_InstallTextToSpeech() { return phrases[m_languageTextIndex][184]; }
    /**
     * Reads column 185 of the selected row; with row 5 this returns "Version".
     */
    public static final String S_Version() { return phrases[m_languageTextIndex][185]; }
    /**
     * Reads column 186; with row 5 this returns "License", and row 6 returns "Licence".
     */
    public static final String S_License() { return phrases[m_languageTextIndex][186]; }
    /**
     * Reads column 187 of the selected row; with row 5 this returns "Support".
     */
    public static final String S_Support() { return phrases[m_languageTextIndex][187]; }
    /**
     * Reads column 188; with row 5 this returns "Send mail...", ellipsis included.
     */
    public static final String S_SendMail() { return phrases[m_languageTextIndex][188]; }
    /**
     * Reads column 189 of the selected row; with row 5 this returns "ETA".
     */
    public static final String S_ETA() { return phrases[m_languageTextIndex][189]; }
    /**
     * Reads column 190; with row 5 this returns "Online Services".
     */
    public static final String S_OnlineServices() { return phrases[m_languageTextIndex][190]; }
    /**
     * Reads column 191 of the selected row; with row 5 this returns the sentence asking the user
     * to register for Online Services first.
     */
    public static final String S_OnlineServicesHelp() { return phrases[m_languageTextIndex][191]; }
    /**
     * Reads column 192; with row 5 this returns the instruction to enter email address and
     * password in the next dialogue.
     */
    public static final String S_OnlineServicesTip() { return phrases[m_languageTextIndex][192]; }
    /**
     * Reads column 193 of the selected row; with row 5 this returns "Account".
     */
    public static final String S_Account() { return phrases[m_languageTextIndex][193]; }
    /**
     * Reads column 194; with row 5 this returns "Create new account (free)".
     */
    public static final String S_NewUser() { return phrases[m_languageTextIndex][194]; }
    public static final String S_ExistingUser() { return phrases[m_languageTextIndex][195]; }
    /**
     * Reads column 196; with row 5 this returns "Email".
     */
    public static final String S_Email() { return phrases[m_languageTextIndex][196]; }
    /**
     * Reads column 197 of the selected row; with row 5 this returns "Password".
     */
    public static final String S_Password() { return phrases[m_languageTextIndex][197]; }
    /**
     * Reads column 198; with row 5 this returns "Confirm password".
     */
    public static final String S_RetypePassword() { return phrases[m_languageTextIndex][198]; }
    /**
     * Reads column 199 of the selected row; every row returns "TrackMe".
     */
    public static final String S_TrackMe() { return phrases[m_languageTextIndex][199]; }
    /**
     * Reads column 200; the English result is two paragraphs split by "\n\n", warning about
     * outbound data traffic and its costs.
     */
    public static final String S_InternetTraffic() { return phrases[m_languageTextIndex][200]; }
    /**
     * Reads column 201 of the selected row; with row 5 this returns "Nickname".
     */
    public static final String S_NickName() { return phrases[m_languageTextIndex][201]; }
    /**
     * Reads column 202; with row 5 this returns "PIN code".
     */
    public static final String S_PINcode() { return phrases[m_languageTextIndex][202]; }
    /**
     * Reads column 203 of the selected row; with row 5 this returns "Interval".
     */
    public static final String S_Interval() { return phrases[m_languageTextIndex][203]; }
    /**
     * Reads column 204; with row 5 this returns "Upload position".
     */
    public static final String S_UploadPos() { return phrases[m_languageTextIndex][204]; }
    /**
     * Reads column 205 of the selected row; with row 5 this returns "Upload".
     */
    public static final String S_Upload() { return phrases[m_languageTextIndex][205]; }
    /**
     * Reads column 206; with row 5 this returns "Download buddy positions".
     */
    public static final String S_DownloadPos() { return phrases[m_languageTextIndex][206]; }
    /**
     * Reads column 207 of the selected row; with row 5 this returns "Poll chat messages".
     */
    public static final String S_PollChat() { return phrases[m_languageTextIndex][207]; }
    /**
     * Reads column 208; with row 5 this returns "Previous upload on", with no trailing space.
     */
    public static final String S_PreviousUpload() { return phrases[m_languageTextIndex][208]; }
    /**
     * Reads column 209 of the selected row; with row 5 this returns "Previous download on".
     */
    public static final String S_PreviousDownload() { return phrases[m_languageTextIndex][209]; }
    /**
     * Reads column 210; with row 5 this returns "Download".
     */
    public static final String S_Download() { return phrases[m_languageTextIndex][210]; }
    /**
     * Reads column 211 of the selected row; with row 5 this returns "Downloads".
     */
    public static final String S_Downloads() { return phrases[m_languageTextIndex][211]; }
    /**
     * Reads column 212; with row 5 this returns "Add".
     */
    public static final String S_Add() { return phrases[m_languageTextIndex][212]; }
    /**
     * Reads column 213 of the selected row; with row 5 this returns "Error".
     */
    public static final String S_Error() { return phrases[m_languageTextIndex][213]; }
    /**
     * Reads column 214; with row 5 this returns "Email address not in correct format".
     */
    public static final String S_tmResult1() { return phrases[m_languageTextIndex][214]; }
    /**
     * Reads column 215 of the selected row; with row 5 this returns "Email address already in
     * use".
     */
    public static final String S_tmResult2() { return phrases[m_languageTextIndex][215]; }
    /**
     * Reads column 216; with row 5 this returns "Password not in correct format".
     */
    public static final String S_tmResult3() { return phrases[m_languageTextIndex][216]; }
    /**
     * Reads column 217 of the selected row; with row 5 this returns "Password incorrect".
     */
    public static final String S_tmResult4() { return phrases[m_languageTextIndex][217]; }
    /**
     * Reads column 218; with row 5 this returns "Nickname not in correct format".
     */
    public static final String S_tmResult5() { return phrases[m_languageTextIndex][218]; }
    /**
     * Reads column 219 of the selected row; with row 5 this returns "Nickname already exists".
     */
    public static final String S_tmResult6() { return phrases[m_languageTextIndex][219]; }
    /**
     * Reads column 220; with row 5 this returns "Nickname does not exist".
     */
    public static final String S_tmResult7() { return phrases[m_languageTextIndex][220]; }
    /**
     * Reads column 221 of the selected row; with row 5 this returns "PIN code must contain 4
     * digits".
     */
    public static final String S_tmResult8() { return phrases[m_languageTextIndex][221]; }
    /**
     * Reads column 222; with row 5 this returns "Pincode incorrect".
     */
    public static final String S_tmResult9() { return phrases[m_languageTextIndex][222]; }
    /**
     * Reads column 223, the next column after tmResult9, not column 12 of any group; with row 5
     * this returns "Email address not registered".
     */
    public static final String S_tmResult12() { return phrases[m_languageTextIndex][223]; }
    /**
     * Reads column 224 of the selected row; with row 5 this returns "Not allowed to use this
     * service".
     */
    public static final String S_tmResult14() { return phrases[m_languageTextIndex][224]; }
    /**
     * Reads column 225; with row 5 this returns "Cannot add yourself as buddy".
     */
    public static final String S_tmResult15() { return phrases[m_languageTextIndex][225]; }
    /**
     * Reads column 226 of the selected row; with row 5 this returns "Buddy already listed".
     */
    public static final String S_tmResult16() { return phrases[m_languageTextIndex][226]; }
    /**
     * Reads column 227; with row 5 this returns "Password has been sent to you by email".
     */
    public static final String S_tmResult17() { return phrases[m_languageTextIndex][227]; }
    /**
     * Reads column 228 of the selected row; with row 5 this returns "Could not create new user
     * account, please try again later.".
     */
    public static final String S_tmResult18() { return phrases[m_languageTextIndex][228]; }
    /**
     * Reads column 229; with row 5 this returns "Follow your position live on", an unfinished
     * phrase with no trailing space.
     */
    public static final String S_FollowOn() { return phrases[m_languageTextIndex][229]; }
    /**
     * Reads column 230 of the selected row; with row 5 this returns "File".
     */
    public static final String S_File() { return phrases[m_languageTextIndex][230]; }
    /**
     * Reads column 231; with row 5 this returns "Satellite status".
     */
    public static final String S_SatelliteStatus() { return phrases[m_languageTextIndex][231]; }
    /**
     * Reads column 232 of the selected row; with row 5 this returns "Show this message next time
     * again".
     */
    public static final String S_ShowNextTime() { return phrases[m_languageTextIndex][232]; }
    /**
     * Reads column 233; with row 5 this returns "Geocache".
     */
    public static final String S_Geocache() { return phrases[m_languageTextIndex][233]; }
    /**
     * Reads column 234 of the selected row; with row 5 this returns "Geocaches".
     */
    public static final String S_Geocaches() { return phrases[m_languageTextIndex][234]; }
    /**
     * Reads column 235; with row 5 this returns "Geocaching".
     */
    public static final String S_Geocaching() { return phrases[m_languageTextIndex][235]; }
    /**
     * Reads column 236 of the selected row; with row 5 the result is a full sentence asking the
     * user to log in before searching.
     */
    public static final String S_SearchGeocaches() { return phrases[m_languageTextIndex][236]; }
    /**
     * Reads column 237; with row 5 this returns "Login".
     */
    public static final String S_Login() { return phrases[m_languageTextIndex][237]; }
    /**
     * Reads column 238 of the selected row; with row 5 this returns "Clear".
     */
    public static final String S_Clear() { return phrases[m_languageTextIndex][238]; }
    /**
     * Reads column 239; with row 5 this returns "Copy".
     */
    public static final String S_Copy() { return phrases[m_languageTextIndex][239]; }
    /**
     * Reads column 240 of the selected row; with row 5 this returns "Data copied to clipboard".
     */
    public static final String S_CopiedToClipboard() { return phrases[m_languageTextIndex][240]; }
    /**
     * Reads column 241; with row 5 this returns "Photos".
     */
    public static final String S_Photos() { return phrases[m_languageTextIndex][241]; }
    /**
     * Reads column 242 of the selected row; with row 5 this returns "New".
     */
    public static final String S_New() { return phrases[m_languageTextIndex][242]; }
    /**
     * Reads column 243; with row 5 this returns "Found".
     */
    public static final String S_Found() { return phrases[m_languageTextIndex][243]; }
    /**
     * Reads column 244 of the selected row; with row 5 this returns "Difficulty".
     */
    public static final String S_Difficulty() { return phrases[m_languageTextIndex][244]; }
    /**
     * Reads column 245; with row 5 this returns "Terrain".
     */
    public static final String S_Terrain() { return phrases[m_languageTextIndex][245]; }
    /**
     * Reads column 246 of the selected row; with row 5 this returns "Size".
     */
    public static final String S_Size() { return phrases[m_languageTextIndex][246]; }
    /**
     * Reads column 247; with row 5 this returns "Favorites".
     */
    public static final String S_Favorites() { return phrases[m_languageTextIndex][247]; }
    /**
     * Reads column 248 of the selected row; with row 5 this returns "Last updated".
     */
    public static final String S_LastUpdated() { return phrases[m_languageTextIndex][248]; }
    /**
     * Reads column 249; with row 5 this returns "Chat".
     */
    public static final String S_Chat() { return phrases[m_languageTextIndex][249]; }
    /**
     * Reads column 250 of the selected row; with row 5 this returns lowercase "message".
     */
    public static final String S_Message() { return phrases[m_languageTextIndex][250]; }
    /**
     * Reads column 251; with row 5 this returns "Send".
     */
    public static final String S_Send() { return phrases[m_languageTextIndex][251]; }
    /**
     * Reads column 252 of the selected row; with row 5 this returns "Refresh".
     */
    public static final String S_Refresh() { return phrases[m_languageTextIndex][252]; }
    /**
     * Reads column 253, the highest index used, so it is the first accessor to throw
     * ArrayIndexOutOfBoundsException if the selected row is shorter than 254 entries; with row 5
     * it returns "Overlay".
     */
    public static final String S_Overlay() { return phrases[m_languageTextIndex][253]; }
}
