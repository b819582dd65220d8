package obbenex.utils;

// Index constants for the entries of the UI text tables.
public abstract class Language {
    // language index constants
    protected static final int I_ID = 0;
    protected static final int I_LanguageName = 1;                   // language name as text: 'English'
    protected static final int I_LanguageCode = 2;         // 2-letter language code: 'en'
    /**
     * This is the culture string passed to Bing Maps, such as en-US. It is not the two-letter code
     * at index 2.
     */
    protected static final int I_CultureBingMaps = 3;      // culture code for Bing maps: en-US
    protected static final int I_Language = 4;          // label: 'Language'
    protected static final int I_Text = 5;                     // label: 'Text'
    protected static final int I_Speech = 6;                       // label: 'Speech'
    protected static final int I_Audio = 7;                      // label: 'Audio'
    protected static final int I_GPSFixOk = 8;                    // message: 'GPS fix ok'
    protected static final int I_GPSFixLost = 9;               // message: 'GPS fix lost'
    protected static final int I_RecordingTrack = 10;         // message: 'Recording track'
    protected static final int I_RecordingTrackPaused = 11;// message: 'Recording track is paused'
    protected static final int I_TargetSet = 12;    // message: 'Target set'
    protected static final int I_TargetReached = 13;           // message: 'Target reached'
    protected static final int I_OnTrack = 14;             // message: 'on track'
    protected static final int I_OffTrack = 15;                  // message: 'off track'
    protected static final int I_StraightAhead = 16;            // message: 'straight ahead'
    protected static final int I_TurnLeft = 17;            // message: 'turn left'
    protected static final int I_TurnRight = 18;                // message: 'turn right'
    protected static final int I_MakeUTurn = 19;               // message: 'make u turn'
    protected static final int I_Ok = 20;                      // button: 'Ok'
    protected static final int I_Confirm = 21;                        // button: 'Confirm'
    protected static final int I_Cancel = 22;                    // button: 'Cancel'
    protected static final int I_Back = 23;                       // button: 'Back'
    protected static final int I_Stop = 24;                         // message: 'Stop recording'
    protected static final int I_Menu = 25;                         // button: 'Menu'
    protected static final int I_Initializing = 26;                 // message: 'Initializing'
    protected static final int I_Enable = 27;               // button: 'Enable'
    protected static final int I_Enabled = 28;                    // label: 'enabled'
    protected static final int I_Disable = 29;                   // button: 'Disable'
    protected static final int I_Disabled = 30;                  // label: 'disabled'
    protected static final int I_Accuracy = 31;                 // 'Accuracy'
    protected static final int I_Direction = 32;                // 'Direction'
    protected static final int I_Pitch = 33;                   // 'Pitch'
    protected static final int I_Roll = 34;                        // 'Roll'
    protected static final int I_MagneticSensorLeading = 35;        // 'Magnetic sensor leading'
    protected static final int I_DestressOrienationOnMove = 36;// 'De-stress orientation on move'
    protected static final int I_Target = 37;   // 'Target'
    protected static final int I_SetTarget = 38;                  // 'Set target'
    protected static final int I_DeleteTarget = 39;            // 'Delete target'
    protected static final int I_Map = 40;                  // 'Map'
    protected static final int I_Maps = 41;                          // 'Maps'
    protected static final int I_MapsTypeSat = 42;                  // 'Satellite'
    protected static final int I_MapsTypeHyb = 43;           // 'Hybrid'
    protected static final int I_MapsTypeStreet = 44;        // 'Street'
    protected static final int I_OnlineMaps = 45;         // 'Online maps'
    protected static final int I_OfflineMaps = 46;            // 'Offline maps'
    protected static final int I_FreeMapsAt = 47;            // 'Free offline maps at'
    protected static final int I_CacheSize = 48;              // 'Map cache size'
    protected static final int I_CacheUtilization = 49;        // 'Map cache utilization'
    protected static final int I_CachePersistOnExit = 50; // 'Keep map cache on exit'
    protected static final int I_None = 51;           // generic: 'none'
    protected static final int I_Tiles = 52;                        // 'Tiles'
    protected static final int I_POI = 53;                         // 'POI' i.e. 'Point of Interest'
    protected static final int I_POIs = 54;                          // 'POIs' i.e. 'Points of Interest'
    protected static final int I_Track = 55;                        // 'Track'
    protected static final int I_Tracks = 56;                       // 'Tracks'
    protected static final int I_ShowSelectedTrackOnly = 57;      // 'Show selected track only'
    protected static final int I_TrackCompression = 58;// 'Track compression'
    protected static final int I_Search = 59;           // 'Search'
    protected static final int I_Filter = 60;                     // 'Filter'
    protected static final int I_NoResults = 61;                  // 'no results'
    protected static final int I_NoInternet = 62;              // 'no internet connection'
    protected static final int I_Select = 63;                 // button: 'Select'
    protected static final int I_RecordTrack = 64;                // button: 'Record Track'
    protected static final int I_Paused = 65;                // message: 'Paused'
    protected static final int I_Finish = 66;                     // generic: 'Finish'
    protected static final int I_StopRecordingSure = 67;          // 'Stop Recording and save track'
    protected static final int I_GPS = 68;             // 'GPS'
    protected static final int I_EnableGPS = 69;                     // 'Enable GPS (resumes if paused)'
    protected static final int I_PowerSaveMode = 70;           // 'Power save mode'
    /**
     * A long help sentence is stored in one entry. The five-minute figure is part of the text, so
     * changing the delay elsewhere does not update it.
     */
    protected static final int I_PowerSaveModeHelp = 71;   // 'Enables power save mode for GPS sensor and Display after 5 minutes of user inactivity'
    protected static final int I_Buddy = 72;           // label: 'Buddy'
    protected static final int I_Buddies = 73;                     // label: 'Buddies'
    /**
     * Not in declaration order: 78 is declared ahead of 74 to 77 below. The values are positions
     * in the text tables, so ordering must follow the numbers, not where a constant sits in this
     * file.
     */
    protected static final int I_BuddyDeleteSure = 78;           // 'Remove this Buddy ?'
    protected static final int I_POIAdd = 74;            // button: 'Add to POI'
    protected static final int I_POIAddSure = 75;                 // 'Add Buddy to POI ?'
    protected static final int I_POIDeleteSure = 76;          // 'Remove Buddy from POI ?'
    /**
     * Settings takes 79 while TrackDeleteSure, declared after it, takes 77. Renumbering either
     * means moving the matching entry in every table.
     */
    protected static final int I_Settings = 79;            // button: 'Settings'
    protected static final int I_TrackDeleteSure = 77;          // 'Really delete this track ?'
    protected static final int I_Units = 80;             // units: 'Units'
    protected static final int I_TimePerDistance = 81;             // units: 'Time per Distance'
    /**
     * The trailing space is part of the text, because it is meant to have a unit appended to it.
     */
    protected static final int I_TimePer = 82;           // units: 'Time per '
    protected static final int I_Time = 83;                      // units: 'Time'
    protected static final int I_Date = 84;                         // units: 'Date'
    protected static final int I_Speed = 85;                        // units: 'Speed'
    protected static final int I_GForce = 86;
    protected static final int I_Distance = 87;                          // units: 'Distance'
    protected static final int I_Altitude = 88;                 // units: 'Altitude'
    protected static final int I_AltitudeOffset = 89;           // units: 'Altitude offset'
    protected static final int I_Slope = 90;              // units: 'Slope'
    protected static final int I_Name = 91;
    protected static final int I_Details = 92;
    protected static final int I_Delete = 93;
    protected static final int I_Show = 94;
    protected static final int I_OpenFile = 95;
    protected static final int I_SelectFileWithExtension = 96;
    protected static final int I_Import = 97;
    protected static final int I_ImportDone = 98;
    protected static final int I_ImportAll = 99;
    protected static final int I_Export = 100;
    protected static final int I_ExportDone = 101;
    protected static final int I_ExportAll = 102;
    protected static final int I_Share = 103;
    protected static final int I_OverwritePOIs = 104;
    protected static final int I_OverwriteFiles = 105;
    protected static final int I_Overwritten = 106;
    protected static final int I_Skipped = 107;
    protected static final int I_GPXFiles = 108;
    protected static final int I_GPXFileExists = 109;
    protected static final int I_PleaseWait = 110;
    protected static final int I_TripComputer = 111;
    protected static final int I_Trip = 112;
    protected static final int I_Total = 113;
    protected static final int I_Reset = 114;
    protected static final int I_ResetSure = 115;
    protected static final int I_Elevation = 116;                   // units: 'Elevation'
    protected static final int I_Decline = 117;
    protected static final int I_Info = 118;                    // units: 'Info'
    protected static final int I_Performance = 119;                   // units: 'Performance'
    protected static final int I_ExcludeStops = 120;           // units: 'Exclude stops'
    protected static final int I_Min = 121;                   // units: 'min'
    protected static final int I_Max = 122;                            // units: 'max'
    protected static final int I_Avg = 123;                            // units: 'avg'
    protected static final int I_Start = 124;                          // units: 'Start'
    protected static final int I_End = 125;                          // generic: 'End'
    protected static final int I_User = 126;                           // label: 'User'
    protected static final int I_Attributes = 127;                   // label: 'Attributes'
    protected static final int I_StreetView = 128;             // label: 'Street View'
    protected static final int I_Traffic = 129;                // label: 'Traffic'
    protected static final int I_Symbol = 130;                    // label: 'Symbol'
    protected static final int I_Style = 131;                      // label: 'Style'
    protected static final int I_Trackalyzer = 132;                       // label: 'Trackalyzer'
    protected static final int I_Horizontal = 133;            // label: 'Horizontal'
    protected static final int I_Vertical = 134;               // label: 'Vertical'
    /**
     * Kept as a table entry so that each language can supply its own abbreviation.
     */
    protected static final int I_LatitudeShort = 135;            // label: 'LAT' translation possible
    protected static final int I_LongitudeShort = 136;      // label: 'LON' translation possible
    protected static final int I_Business = 137;
    protected static final int I_Address = 138;            // label: 'Address'
    protected static final int I_AddressNotFound = 139;           // message: 'Address not found'
    protected static final int I_Coordinates = 140;       // label: 'Coordinates'
    protected static final int I_View = 141;                  // label: 'View'
    protected static final int I_Navigation = 142;                   // label: 'Navigation'
    protected static final int I_Car = 143;                    // label: 'Car'
    protected static final int I_Walking = 144;                       // label: 'Walking'
    protected static final int I_Calibrate = 145;                 // label: 'Calibrate'
    protected static final int I_CalibrateHowto = 146;          // 'Slowly turn the compass for one rotation around all three axes.'
    protected static final int I_Zoom = 147;               // label: 'Zoom'
    protected static final int I_Scale = 148;
    protected static final int I_EnableAudio = 149;                  // label: 'Enable audio'
    protected static final int I_NeverTurnOffBacklight = 150; // label: 'Never turn off backlight'
    protected static final int I_HideTitleBar = 151;// label: 'Hide title bar'
    protected static final int I_ScreenOrientation = 152;    // label: 'Screen orientation'
    protected static final int I_Landscape = 153;       // label: 'Landscape'
    protected static final int I_Portrait = 154;                // label: 'Portrait'
    protected static final int I_Sensor = 155;                   // label: 'Sensor'
    protected static final int I_Phone = 156;                      // label: 'Phone'
    protected static final int I_Web = 157;                         // label: 'Web'
    protected static final int I_Image = 158;                         // label: 'Image'
    protected static final int I_Order = 159;                       // label: 'Order'
    protected static final int I_Alphabetic = 160;                  // label: 'alphabetic'
    protected static final int I_Config = 161;                 // generic: 'Configuration'
    protected static final int I_Store = 162;                      // label: 'Store'
    protected static final int I_ReadError = 163;                   // message: 'Read error'
    protected static final int I_PleaseRate = 164;              // message: 'If you like this app...'
    protected static final int I_Rate = 165;                   // Button: 'Rate'
    /**
     * 175 is declared here, but 166 to 174 follow out of order and Compass (167) appears further
     * down. Check the whole 166 to 183 block before inserting a value.
     */
    protected static final int I_CompassEnd = 175;                   // 'Currently you are using the beta version of [Compass]'
    protected static final int I_TrialIntro = 166;             // 'Tracky [Try] Intro'---'Trial version: more features are included'
    protected static final int I_Find = 168;                   // 'Find'
    protected static final int I_FindApp = 169;                      // 'Find App'
    protected static final int I_Quit = 170;                      // 'Quit'
    protected static final int I_QuitTrackyOk = 171;                 // 'Do you really want to quit the program?'
    protected static final int I_QuitCompassOk = 172;        // 'Do you really want to quit [Compass]?'
    protected static final int I_QuitFindOk = 173;          // 'Do you really want to quit [Find]?'
    protected static final int I_FindEnd = 176;                // 'Currently you are using the beta version of [Find]'
    protected static final int I_TrackyTryEnd = 174;              // 'Currently you are using the trial version of [Tracky] - More features are included in the paid version'
    protected static final int I_TrialNoExport = 177;        //'functionality not included in trial'
    /**
     * Compass is 167, between TrialIntro (166) and Find (168), even though it is declared after
     * the trial export entry.
     */
    protected static final int I_Compass = 167;              // 'Compass'
    protected static final int I_TrialNoImport = 178;               // 'functionality not included in trial'
    protected static final int I_FreeTrial = 179;            // 'Free trial'
    protected static final int I_Upgrade = 180;                  // 'Upgrade'
    protected static final int I_UpgradeTrackyTry2TrackyPro = 181; // 'Do you want to upgrade to the PRO edition?'
    protected static final int I_UpgradeCompass2TrackyTry = 182; // 'Do you want to download the trial version?'
    protected static final int I_UpgradeFind2TrackyTry = 183; // 'Do you want to download the Tracky trial version?'
    protected static final int I_InstallTextToSpeech = 184; // 'For Text to Speech to function..."
    protected static final int I_Version = 185;
    protected static final int I_License = 186;
    protected static final int I_Support = 187;
    protected static final int I_SendMail = 188;               // label: 'SendMail'
    protected static final int I_ETA = 189;
    protected static final int I_OnlineServices = 190;
    protected static final int I_OnlineServicesHelp = 191;
    protected static final int I_OnlineServicesTip = 192;
    protected static final int I_Account = 193;
    protected static final int I_NewUser = 194;               // label: 'NewUser'
    protected static final int I_ExistingUser = 195;               // label: 'ExistingUser'
    protected static final int I_Email = 196;               // label: 'Email'
    protected static final int I_Password = 197;               // label: 'Password'
    protected static final int I_RetypePassword = 198;               // label: 'Retype password'
    protected static final int I_TrackMe = 199;               // label: 'TrackMe'
    protected static final int I_InternetTraffic = 200;            // 'Upload/Download when traveling internationally can be expensive'
    protected static final int I_NickName = 201;               // label: 'Nick Name'
    protected static final int I_PINcode = 202;               // label: 'PIN code'
    protected static final int I_Interval = 203;               // label: 'Interval'
    /**
     * Upload is 205 and Download is 210. The numbers between them belong to constants declared at
     * the end of the file.
     */
    protected static final int I_Upload = 205;               // label: 'Upload'
    protected static final int I_Download = 210;               // label: 'Download'
    protected static final int I_Error = 213;               // label: 'Error'
    /**
     * The result texts skip 10, 11 and 13 in their names but not in their indices. Name suffixes
     * therefore do not map arithmetically to table positions.
     */
    protected static final int I_tmResult1 = 214;               // label: 'tmResult 1'
    protected static final int I_tmResult2 = 215;               // label: 'tmResult 2'
    protected static final int I_tmResult3 = 216;               // label: 'tmResult 3'
    protected static final int I_tmResult4 = 217;               // label: 'tmResult 4'
    protected static final int I_tmResult5 = 218;               // label: 'tmResult 5'
    protected static final int I_tmResult6 = 219;               // label: 'tmResult 6'
    protected static final int I_tmResult7 = 220;               // label: 'tmResult 7'
    protected static final int I_tmResult8 = 221;               // label: 'tmResult 8'
    protected static final int I_tmResult9 = 222;               // label: 'tmResult 9'
    protected static final int I_tmResult12 = 223;               // label: 'tmResult 12'
    protected static final int I_tmResult14 = 224;               // label: 'tmResult 14'
    protected static final int I_tmResult15 = 225;               // label: 'tmResult 15'
    protected static final int I_tmResult16 = 226;               // label: 'tmResult 16'
    protected static final int I_tmResult17 = 227;               // label: 'tmResult 17'
    protected static final int I_tmResult18 = 228;               // label: 'tmResult 18'
    protected static final int I_FollowOn = 229;               // label: 'Follow on'
    protected static final int I_File = 230;               // label: 'File'
    protected static final int I_SatelliteStatus = 231;               // label: 'Satellite Status'
    protected static final int I_ShowNextTime = 232;               // label: 'Show next time'
    protected static final int I_Geocache = 233;               // label: 'Geocache'
    protected static final int I_Geocaches = 234;               // label: 'Geocaches'
    protected static final int I_Geocaching = 235;               // label: 'Geocaching'
    protected static final int I_SearchGeocaches = 236;               // label: 'Search Geocaches'
    protected static final int I_Login = 237;               // label: 'Login'
    protected static final int I_Clear = 238;               // generic: 'Clear'
    protected static final int I_Copy = 239;               // generic: 'Copy'
    protected static final int I_CopiedToClipboard = 240;               // generic: 'Copied to Clipboard'
    protected static final int I_Photos = 241;               // label: 'Photos'
    protected static final int I_New = 242;               // label: 'New'
    protected static final int I_Found = 243;               // label: 'Found'
    protected static final int I_Difficulty = 244;               // label: 'Difficulty'
    protected static final int I_Terrain = 245;               // label: 'Terrain'
    protected static final int I_Size = 246;               // label: 'Size'
    protected static final int I_Favorites = 247;               // label: 'Favorites'
    protected static final int I_LastUpdated = 248;               // label: 'Last updated'
    /**
     * Message starts at 250 because 249 goes to Chat further down.
     */
    protected static final int I_Message = 250;              // label: 'Message'
    protected static final int I_Send = 251;                      // label: 'Send'
    protected static final int I_Refresh = 252;                // label: 'Refresh'
    protected static final int I_Overlay = 253;   // label: 'Overlay'
    /**
     * Chat, PollChat, PreviousUpload, PreviousDownload, DownloadPos, UploadPos, Downloads and Add
     * fill the holes left between 203 and 213 and at 249. Move one of these and a gap or a clash
     * appears elsewhere.
     */
    protected static final int I_Chat = 249;     // 'Chat',
    protected static final int I_PollChat = 207;   // 'Poll chat',
    protected static final int I_PreviousUpload = 208;  // 'PreviousUpload',
    protected static final int I_PreviousDownload = 209;  // 'PreviousDownload',
    protected static final int I_DownloadPos = 206;  // 'Download Positions',
    protected static final int I_UploadPos = 204;      // 'Upload Positions',
    protected static final int I_Downloads = 211;      // 'Downloads',
    protected static final int I_Add = 212;      // 'Add',
    
    /**
     * Mutable and static, so one value is shared by every subclass and every instance. It is not
     * final, so any subclass can change it at run time. It starts at 0 before anything sets it.
     */
    protected static int m_languageTextIndex = 0;
}
