/*
 * Builds a table of phrase rows and hands out single entries of the selected row through static
 * accessors. When the class is first initialized, the static block copies each row of
 * Language.phrases and splices 22 fixed English texts into it at set column positions, which
 * shifts every later source entry to the right. Each accessor then reads table[row] at a constant
 * column, so row is the only mutable state they share. No call order is required: row starts at 0
 * as a static int, so the accessors read row 0 until something assigns another index.
 */
package obbenex.core;

import obbenex.utils.Language;

/**
 * Only static members live here, so the selected row is global: one assignment to row changes what
 * every accessor returns, for all callers. The class is abstract, so it cannot be
 * instantiated itself. Because row is protected, it can be set from subclasses and from other
 * classes in obbenex.core.
 */
public abstract class StringTable {

	// index of the currently selected row of the table
	protected static int row;

	// columns the newer screens added to the phrase rows of Language, and their English text
	private static final int[] newColumns = { 126, 127, 168, 208, 210, 211, 212, 236, 262, 263, 264,
			265, 266, 267, 268, 269, 270, 271, 272, 273, 274, 275 };
	/**
	 * Parallel to newColumns: newTexts[k] is stored at column newColumns[k], so both arrays hold
	 * 22 entries and must stay the same length and order. Entry 0, "New track", goes to column
	 * 126, and entry 21, "as leading sensor", goes to column 275.
	 */
	private static final String[] newTexts = {
			"New track",
			"Continue",
			"The trial period has ended. Track recordings and POI edits are no longer stored.",
			"No track",
			"already uploaded",
			"uploaded",
			"Ask",
			"Tracky secret incorrect",
			"Camera",
			"Reverse",
			"Logout",
			"TrackThePlanet",
			"Upload to TrackThePlanet?",
			"Warning",
			"Tap here for details",
			"Explorer ID",
			"Tracky secret",
			"Azimuth offset",
			"Map text size",
			"1-5",
			"Compass extras",
			"as leading sensor" };

	// the rows of Language.phrases with the new columns inserted, built once
	protected static final String[][] table = new String[Language.phrases.length][];

	static {
		// Runs once, during class initialization, before any accessor can return. table has one
		// row per row of Language.phrases, so any index that is valid for Language.phrases is also
		// a valid value for row.
		for (int i = 0; i < table.length; i++) {
			// Each output row is 22 entries longer than its source row. For example, a source row
			// of 254 phrases gives 276 entries, columns 0 to 275. Rows of different lengths are
			// allowed, because each row is sized separately.
			table[i] = new String[Language.phrases[i].length + newColumns.length];
			// column walks the output row, old walks the source row and added counts the inserts
			// done so far. Each step advances column and exactly one of the other two, so column
			// always equals old + added and the source index is column minus the inserts made
			// before it.
			for (int column = 0, old = 0, added = 0; column < table[i].length; column++) {
				// Only the next pending insert is compared, so newColumns must be strictly
				// ascending. A value smaller than one already passed would never match. The added
				// < newColumns.length check stops the lookup once all 22 texts are placed, and
				// every remaining column then copies from the source.
				if (added < newColumns.length && newColumns[added] == column) {
					// Trace for any row: column 125 copies phrases[i][125]. Column 126 takes "New
					// track" and added becomes 1. Column 127 takes "Continue" and added becomes 2.
					// Column 128 then copies phrases[i][126]. The same texts go into every row,
					// whatever the row holds.
					table[i][column] = newTexts[added++];
				} else {
					// The source index lags the column by the number of inserts so far. A source
					// row shorter than 254 entries cannot fill the columns up to the last insert
					// at 275, so old runs past its end and throws. Because this happens inside the
					// static initializer, the class then fails to initialize.
					table[i][column] = Language.phrases[i][old++];
				}
			}
		}
	}

	
	/* each accessor returns the entry at a fixed column of the selected row */
	public static final String getLanguageName() {
		// Columns below 126 come before every insert, so column 1 is Language.phrases[row][1]
		// unchanged. row must lie between 0 and table.length - 1. Any other value, including a
		// negative one, makes every accessor throw ArrayIndexOutOfBoundsException.
		return table[row][1];
	}

	/**
	 * Each accessor is static final. A subclass therefore cannot declare a static method with the
	 * same signature, which the compiler rejects. So a lookup such as getLanguageCode() always reads
	 * table[row][2], whichever subclass name it is called through.
	 */
	public static final String getLanguageCode() {
		return table[row][2];
	}

	public static final String getCulture() {
		return table[row][3];
	}

	/**
	 * The accessor numbering is not contiguous. Columns 0, 4, 7, 26–29, 40, 58, 72–73, 95, 119,
	 * 131, 151, 171–172, 190, 194–198, 200–201, 205, 207 and 213–216 have no accessor here.
	 * They can only be read by indexing table directly.
	 */
	public static final String getLanguageTitle() {
		// Column 5 is below the first insert, so this reads Language.phrases[row][5] directly.
		return table[row][5];
	}

	public static final String getSpeechTitle() {
		return table[row][6];
	}

	public static final String getGpsFixOkTitle() {
		return table[row][8];
	}

	public static final String getNoGpsFix() {
		return table[row][9];
	}

	public static final String getRecordingTrackStartedTitle() {
		return table[row][10];
	}

	public static final String getRecordingTrackStoppedTitle() {
		return table[row][11];
	}

	public static final String getTargetSetTitle() {
		return table[row][12];
	}

	public static final String getTargetReachedTitle() {
		return table[row][13];
	}

	public static final String getOnTrackTitle() {
		return table[row][14];
	}

	public static final String getOffTrackTitle() {
		return table[row][15];
	}

	public static final String getStraightAheadTitle() {
		return table[row][16];
	}

	public static final String getTurnLeftTitle() {
		return table[row][17];
	}

	public static final String getTurnRightTitle() {
		return table[row][18];
	}

	public static final String getMakeUTurnTitle() {
		return table[row][19];
	}

	public static final String getOkText() {
		return table[row][20];
	}

	public static final String getConfirmTitle() {
		return table[row][21];
	}

	public static final String getCancelText() {
		return table[row][22];
	}

	public static final String getBackText() {
		return table[row][23];
	}

	public static final String stopRecording() {
		return table[row][24];
	}

	public static final String getMenu() {
		return table[row][25];
	}

	public static final String getDisabledText() {
		return table[row][30];
	}

	public static final String getAccuracyLabel() {
		return table[row][31];
	}

	public static final String getCourseLabel() {
		return table[row][32];
	}

	public static final String column33() {
		return table[row][33];
	}

	public static final String getRollPitchText() {
		return table[row][34];
	}

	public static final String getMagneticSensorText() {
		return table[row][35];
	}

	public static final String getDestressOrientationText() {
		return table[row][36];
	}

	public static final String getTargetTitle() {
		return table[row][37];
	}

	public static final String setTarget() {
		return table[row][38];
	}

	public static final String clearTarget() {
		return table[row][39];
	}

	public static final String getMapTitle() {
		return table[row][41];
	}

	public static final String getBingAerialName() {
		return table[row][42];
	}

	public static final String getBingAerialLabelsName() {
		return table[row][43];
	}

	public static final String getBingRoadName() {
		return table[row][44];
	}

	public static final String getOnlineMapsText() {
		return table[row][45];
	}

	public static final String getMapsTitle() {
		return table[row][46];
	}

	public static final String getMapsInfo() {
		return table[row][47];
	}

	public static final String getMapCacheSizeTitle() {
		return table[row][48];
	}

	public static final String getCacheUsedLabel() {
		return table[row][49];
	}

	public static final String getMapCachePersistText() {
		return table[row][50];
	}

	public static final String getDefaultStyleName() {
		return table[row][51];
	}

	public static final String getTilesUnit() {
		return table[row][52];
	}

	public static final String getPoiLabel() {
		return table[row][53];
	}

	public static final String getPoisText() {
		return table[row][54];
	}

	public static final String getTrackLabel() {
		return table[row][55];
	}

	public static final String getTracksText() {
		return table[row][56];
	}

	public static final String getSelectedTrackOnlyText() {
		return table[row][57];
	}

	public static final String getSearch() {
		return table[row][59];
	}

	public static final String getFilterText() {
		return table[row][60];
	}

	public static final String getEmptyListText() {
		return table[row][61];
	}

	public static final String getNoInternetText() {
		return table[row][62];
	}

	public static final String getSelectText() {
		return table[row][63];
	}

	public static final String getRecordTrackText() {
		return table[row][64];
	}

	public static final String getPausedLabel() {
		return table[row][65];
	}

	public static final String getFinishLabel() {
		return table[row][66];
	}

	public static final String stopRecordingQuestion() {
		return table[row][67];
	}

	public static final String getSatellitesTitle() {
		return table[row][68];
	}

	public static final String getGpsDisabled() {
		return table[row][69];
	}

	public static final String getPowerSaveText() {
		return table[row][70];
	}

	public static final String getSatellitesNote() {
		return table[row][71];
	}

	public static final String getCreatePoi() {
		return table[row][74];
	}

	public static final String getCreatePoiAnyway() {
		return table[row][75];
	}

	public static final String deletePoiQuestion() {
		return table[row][76];
	}

	public static final String deleteTrackQuestion() {
		return table[row][77];
	}

	public static final String removeBuddyQuestion() {
		return table[row][78];
	}

	public static final String settings() {
		return table[row][79];
	}

	public static final String getUnitsTitle() {
		return table[row][80];
	}

	public static final String getRefDistanceTitle() {
		return table[row][81];
	}

	public static final String getPaceHeader() {
		return table[row][82];
	}

	public static final String getMaxTimeTitle() {
		return table[row][83];
	}

	public static final String date() {
		return table[row][84];
	}

	public static final String getSpeedLabel() {
		return table[row][85];
	}

	public static final String getGForceLabel() {
		return table[row][86];
	}

	public static final String getDistanceTitle() {
		return table[row][87];
	}

	public static final String getAltitudeLabel() {
		return table[row][88];
	}

	public static final String getAltitudeOffsetTitle() {
		return table[row][89];
	}

	public static final String getSlopeCaption() {
		return table[row][90];
	}

	public static final String title() {
		return table[row][91];
	}

	public static final String description() {
		return table[row][92];
	}

	public static final String getDeleteText() {
		return table[row][93];
	}

	public static final String column94() {
		return table[row][94];
	}

	public static final String getSelectFileText() {
		return table[row][96];
	}

	public static final String getImportText() {
		return table[row][97];
	}

	public static final String getImportDoneText() {
		return table[row][98];
	}

	public static final String getImportFolderText() {
		return table[row][99];
	}

	public static final String getExportText() {
		return table[row][100];
	}

	public static final String getExportTitle() {
		return table[row][101];
	}

	public static final String getExportFolderText() {
		return table[row][102];
	}

	public static final String share() {
		return table[row][103];
	}

	public static final String getOverwritePoisText() {
		return table[row][104];
	}

	public static final String getOverwriteFilesText() {
		return table[row][105];
	}

	public static final String getOverwrittenText() {
		return table[row][106];
	}

	public static final String getSkipped() {
		return table[row][107];
	}

	public static final String getGpxFilesText() {
		return table[row][108];
	}

	public static final String getGpxFileExistsText() {
		return table[row][109];
	}

	public static final String loading() {
		return table[row][110];
	}

	public static final String column111() {
		return table[row][111];
	}

	public static final String column112() {
		return table[row][112];
	}

	public static final String column113() {
		return table[row][113];
	}

	public static final String getResetText() {
		return table[row][114];
	}

	public static final String column115() {
		return table[row][115];
	}

	public static final String getAscentCaption() {
		return table[row][116];
	}

	public static final String getDescentCaption() {
		return table[row][117];
	}

	public static final String info() {
		return table[row][118];
	}

	public static final String getExcludeStopsCaption() {
		return table[row][120];
	}

	public static final String getMinimumCaption() {
		return table[row][121];
	}

	public static final String getMaximumCaption() {
		return table[row][122];
	}

	public static final String getAverageCaption() {
		return table[row][123];
	}

	public static final String getStartCaption() {
		return table[row][124];
	}

	public static final String getEndCaption() {
		return table[row][125];
	}

	/**
	 * Column 126 is the first spliced column, so this returns "New track" for every row; changing
	 * row does not change the result.
	 */
	public static final String getNewTrackText() {
		return table[row][126];
	}

	/**
	 * Column 127 is the second insert and returns "Continue" for every row.
	 */
	public static final String getContinueText() {
		return table[row][127];
	}

	/**
	 * The first column after the two inserts at 126 and 127, so it reads
	 * Language.phrases[row][126]: 128 minus 2 inserts.
	 */
	public static final String getMyLocationTitle() {
		return table[row][128];
	}

	public static final String column129() {
		return table[row][129];
	}

	public static final String streetView() {
		return table[row][130];
	}

	public static final String icon() {
		return table[row][132];
	}

	public static final String getStyleLabel() {
		return table[row][133];
	}

	public static final String getTrackalyzerTitle() {
		return table[row][134];
	}

	public static final String getXAxisLabel() {
		return table[row][135];
	}

	public static final String getYAxisLabel() {
		return table[row][136];
	}

	public static final String getLatitudeLabel() {
		return table[row][137];
	}

	public static final String getLongitudeLabel() {
		return table[row][138];
	}

	public static final String getBusinessCaption() {
		return table[row][139];
	}

	public static final String getAddressCaption() {
		return table[row][140];
	}

	public static final String getAddressTitle() {
		return table[row][141];
	}

	public static final String getCoordFormatTitle() {
		return table[row][142];
	}

	public static final String view() {
		return table[row][143];
	}

	public static final String getNavigationTitle() {
		return table[row][144];
	}

	public static final String getCarText() {
		return table[row][145];
	}

	public static final String getWalkingText() {
		return table[row][146];
	}

	public static final String getCalibrate() {
		return table[row][147];
	}

	public static final String getCalibrateHowTo() {
		return table[row][148];
	}

	public static final String getZoomText() {
		return table[row][149];
	}

	public static final String getScaleText() {
		return table[row][150];
	}

	public static final String getNeverTurnOffBacklightText() {
		return table[row][152];
	}

	public static final String getHideTitleBarText() {
		return table[row][153];
	}

	public static final String getScreenOrientationTitle() {
		return table[row][154];
	}

	public static final String getLandscapeText() {
		return table[row][155];
	}

	public static final String getPortraitText() {
		return table[row][156];
	}

	public static final String getSensorText() {
		return table[row][157];
	}

	public static final String phone() {
		return table[row][158];
	}

	public static final String url() {
		return table[row][159];
	}

	public static final String image() {
		return table[row][160];
	}

	public static final String getOrderText() {
		return table[row][161];
	}

	public static final String getFirstSortOptionText() {
		return table[row][162];
	}

	public static final String getBehaviorTitle() {
		return table[row][163];
	}

	public static final String store() {
		return table[row][164];
	}

	public static final String getReadErrorText() {
		return table[row][165];
	}

	public static final String getRateMessage() {
		return table[row][166];
	}

	public static final String getRate() {
		return table[row][167];
	}

	/**
	 * Column 168 is the third insert and holds the same English trial-period sentence in every
	 * row.
	 */
	public static final String getString168() {
		return table[row][168];
	}

	/**
	 * Three inserts precede column 169 (126, 127 and 168), so this reads
	 * Language.phrases[row][166].
	 */
	public static final String getString169() {
		return table[row][169];
	}

	public static final String getCompassText() {
		return table[row][170];
	}

	public static final String getQuit() {
		return table[row][173];
	}

	public static final String getString174() {
		return table[row][174];
	}

	public static final String getString175() {
		return table[row][175];
	}

	public static final String getString176() {
		return table[row][176];
	}

	public static final String getString177() {
		return table[row][177];
	}

	public static final String getString178() {
		return table[row][178];
	}

	public static final String getString179() {
		return table[row][179];
	}

	public static final String proOnly() {
		return table[row][180];
	}

	public static final String getString181() {
		return table[row][181];
	}

	public static final String getString182() {
		return table[row][182];
	}

	public static final String getUpgrade() {
		return table[row][183];
	}

	public static final String getString184() {
		return table[row][184];
	}

	public static final String getUpgradeMessageCompass() {
		return table[row][185];
	}

	public static final String getString186() {
		return table[row][186];
	}

	public static final String getNoSpeechLanguagesText() {
		return table[row][187];
	}

	public static final String getVersionTitle() {
		return table[row][188];
	}

	public static final String getLicenseTitle() {
		return table[row][189];
	}

	public static final String getFeedback() {
		return table[row][191];
	}

	public static final String getEtaLabel() {
		return table[row][192];
	}

	public static final String column193() {
		return table[row][193];
	}

	public static final String getEmailTitle() {
		return table[row][199];
	}

	public static final String getTrackMe() {
		return table[row][202];
	}

	public static final String getInternetCostsText() {
		return table[row][203];
	}

	public static final String getNicknameText() {
		return table[row][204];
	}

	public static final String getPinCodeLabel() {
		return table[row][205];
	}

	public static final String column206() {
		return table[row][206];
	}

	/**
	 * Column 208 is the fourth insert and returns "No track" for every row.
	 */
	public static final String getNoTrackLabel() {
		return table[row][208];
	}

	/**
	 * Four inserts precede column 209, so this reads Language.phrases[row][205].
	 */
	public static final String getUploadText() {
		return table[row][209];
	}

	/**
	 * Column 210 is an insert, so the result is "already uploaded" for every row.
	 */
	public static final String getReplaced() {
		return table[row][210];
	}

	/**
	 * Column 211 is an insert and returns "uploaded" for every row.
	 */
	public static final String getUploadMessageEnd() {
		return table[row][211];
	}

	/**
	 * Column 212 is the seventh insert and returns "Ask" for every row.
	 */
	public static final String getAskText() {
		return table[row][212];
	}

	/**
	 * Seven inserts precede column 217 (126, 127, 168, 208, 210, 211 and 212), so this reads
	 * Language.phrases[row][210].
	 */
	public static final String download() {
		return table[row][217];
	}

	public static final String getDownloadsText() {
		return table[row][218];
	}

	public static final String column219() {
		return table[row][219];
	}

	public static final String error() {
		return table[row][220];
	}

	public static final String getEmailFormatError() {
		return table[row][221];
	}

	public static final String getEmailInUseError() {
		return table[row][222];
	}

	public static final String getPasswordFormatError() {
		return table[row][223];
	}

	public static final String getPasswordIncorrectError() {
		return table[row][224];
	}

	public static final String getNicknameFormatError() {
		return table[row][225];
	}

	public static final String getNicknameExistsError() {
		return table[row][226];
	}

	public static final String getNicknameUnknownError() {
		return table[row][227];
	}

	public static final String getPinFormatError() {
		return table[row][228];
	}

	public static final String getPinIncorrectError() {
		return table[row][229];
	}

	public static final String getEmailUnknownError() {
		return table[row][230];
	}

	public static final String getNotAllowedError() {
		return table[row][231];
	}

	public static final String getAddSelfError() {
		return table[row][232];
	}

	public static final String getBuddyListedError() {
		return table[row][233];
	}

	public static final String getPasswordSentText() {
		return table[row][234];
	}

	public static final String getAccountFailedError() {
		return table[row][235];
	}

	/**
	 * Column 236 is the eighth insert and returns "Tracky secret incorrect" for every row.
	 */
	public static final String secretIncorrect() {
		return table[row][236];
	}

	/**
	 * Eight inserts precede column 237, so this reads Language.phrases[row][229].
	 */
	public static final String getFollowLiveText() {
		return table[row][237];
	}

	public static final String file() {
		return table[row][238];
	}

	public static final String getSatelliteStatusText() {
		return table[row][239];
	}

	public static final String column240() {
		return table[row][240];
	}

	public static final String getGeocacheCodeHint() {
		return table[row][241];
	}

	public static final String getGeocachingCaption() {
		return table[row][242];
	}

	public static final String getGeocachingTitle() {
		return table[row][243];
	}

	public static final String getGeocachingMessage() {
		return table[row][244];
	}

	public static final String getLoginText() {
		return table[row][245];
	}

	public static final String getClearText() {
		return table[row][246];
	}

	public static final String copy() {
		return table[row][247];
	}

	public static final String copied() {
		return table[row][248];
	}

	public static final String gallery() {
		return table[row][249];
	}

	public static final String column250() {
		return table[row][250];
	}

	public static final String getFoundByYou() {
		return table[row][251];
	}

	public static final String getDifficulty() {
		return table[row][252];
	}

	public static final String getTerrain() {
		return table[row][253];
	}

	public static final String getType() {
		return table[row][254];
	}

	public static final String getPoints() {
		return table[row][255];
	}

	public static final String getLastUpdated() {
		return table[row][256];
	}

	public static final String column257() {
		return table[row][257];
	}

	public static final String messages() {
		return table[row][258];
	}

	public static final String getSendText() {
		return table[row][259];
	}

	public static final String getRefreshText() {
		return table[row][260];
	}

	/**
	 * Column 261 maps to Language.phrases[row][253]: 261 minus 8 inserts. That is the highest
	 * source index any accessor reads, which is why each source row needs at least 254 entries.
	 */
	public static final String column261() {
		return table[row][261];
	}

	/**
	 * Columns 262 to 275 are a contiguous run of the last 14 inserts, so this accessor and the
	 * ones after it return the same English text whichever row is selected. This one returns
	 * "Camera".
	 */
	public static final String camera() {
		return table[row][262];
	}

	/**
	 * Column 263 holds the inserted text "Reverse" in every row.
	 */
	public static final String reverse() {
		return table[row][263];
	}

	public static final String getLogoutText() {
		return table[row][264];
	}

	/**
	 * Column 265 is the fourth entry of the contiguous insert run, so its text is the same for
	 * every row.
	 */
	public static final String ttpTitle() {
		return table[row][265];
	}

	public static final String uploadQuestion() {
		return table[row][266];
	}

	public static final String warning() {
		return table[row][267];
	}

	public static final String ttpDetails() {
		return table[row][268];
	}

	public static final String explorerId() {
		return table[row][269];
	}

	/**
	 * trackySecret() reads column 270, the highest of the newer screens; the accessors after it
	 * read the columns added for the settings screen, up to 275. Every row that row can select
	 * needs at least 276 entries. A shorter row makes this accessor, and any other whose index is
	 * past that row's end, throw ArrayIndexOutOfBoundsException rather than return null.
	 */
	public static final String trackySecret() {
		return table[row][270];
	}

	/**
	 * Column 271 holds the inserted "Azimuth offset" in every row.
	 */
	public static final String getAzimuthOffsetTitle() {
		return table[row][271];
	}

	public static final String getMapTextSizeTitle() {
		return table[row][272];
	}

	/**
	 * Column 273 holds the literal "1-5", the same for every row, next to the map text size title
	 * at column 272.
	 */
	public static final String getMapTextSizeNote() {
		return table[row][273];
	}

	public static final String getCompassExtraText() {
		return table[row][274];
	}

	/**
	 * Column 275 receives the last entry of newTexts, placed when added is 21. After it, added
	 * equals newColumns.length, so the splice makes no further lookups.
	 */
	public static final String getLeadingSensorText() {
		return table[row][275];
	}
	
	
}
