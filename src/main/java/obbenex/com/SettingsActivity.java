/*
 * Builds a settings screen by adding rows to one LinearLayout in onCreate, each row reading its
 * current value from Settings2, UnitFormat, LanguageManager or StringTable. A tap on a row calls
 * showDialog with a numeric id. onCreateDialog maps that id to a chooser or text-input dialog,
 * whose handler writes the new value back and then calls the matching refresh method to redraw
 * only the rows that show it. Check boxes store their setting directly from their change
 * listeners, and the speech boxes also push the change to AlertSounds. onPrepareDialog discards
 * each dialog as it is shown, so the next request rebuilds it from current values. Changes that
 * reshape the whole screen go through restartActivity, which relaunches this activity with the
 * same intent.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Observable;

import obbenex.core.AlertSounds;
import obbenex.core.AppIntents;
import obbenex.core.LanguageManager;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.Poi;

/**
 * Row fields are assigned only in onCreate, and some stay null when the edition or store leaves
 * their section out. In the code shown, the refresh methods and dialogs that touch those fields
 * are reached only from rows that were actually built.
 */
public class SettingsActivity extends MyActivity {

    /**
     * Map-cache usage figures taken from the launching intent's extras. Because they are static, a
     * later launch that carries no extras keeps the last values received; before any extras arrive
     * they are zero.
     */
    private static long tileCount;
    /**
     * Used cache size in bytes; refreshCacheCountRow shows it as whole megabytes.
     */
    private static long cacheBytes;

    /**
     * Drawable ids used both for section headers and as dialog icons, so a section and the dialogs
     * it opens share one picture.
     */
    private static final int languageIcon = R.drawable.language;
    private static final int mapIcon = R.drawable.map;
    private static final int eyeballIcon = R.drawable.eyeball;
    private static final int pdaIcon = R.drawable.pda;
    private static final int navigateIcon = R.drawable.navigate;
    private static final int calculatorIcon = R.drawable.calculator;
    private static final int compassIcon = R.drawable.compassicon;
    private static final int satelliteIcon = R.drawable.satellite;
    private static final int bulbIcon = R.drawable.bulb;

    /**
     * Shows the map text size and opens dialog 20. It is built only outside the COMPASS and FIND
     * editions and is null otherwise.
     */
    private View qualityRow;
    private CheckBox option1Box;
    private CheckBox option2Box;
    private CheckBox option3Box;
    private CheckBox option4Box;
    private CheckBox option5Box;
    private CheckBox exitOnBackBox;
    private CheckBox exitOnHomeBox;
    /**
     * Shows the chosen screen orientation and opens dialog 18.
     */
    private View orientationRow;
    private CheckBox debugBox;
    /**
     * Shows the navigation mode and opens dialog 17.
     */
    private View modeRow;
    private CheckBox option6Box;
    private CheckBox option7Box;
    private CheckBox option8Box;
    private CheckBox option9Box;
    private CheckBox option10Box;
    private CheckBox compassExtraBox;
    /**
     * Shows the speed unit label and opens the speed-unit chooser (dialog 3).
     */
    private View unitsRow;
    /**
     * Shows the distance unit label and opens the distance-unit chooser (dialog 4).
     */
    private View speedRow;
    /**
     * Shows the altitude unit label and opens the altitude-unit chooser (dialog 5).
     */
    private View accuracyRow;
    /**
     * Shows the altitude offset in the current altitude unit and opens dialog 6.
     */
    private View altitudeRow;
    /**
     * Shows the azimuth offset in degrees and opens dialog 19.
     */
    private View heightRow;
    /**
     * Shows the reference distance in the current distance unit and opens dialog 7.
     */
    private View distanceRow;
    /**
     * Shows the coordinate format and opens dialog 8.
     */
    private View timeRow;
    private CheckBox option11Box;
    /**
     * Shows the maximum time as a duration and opens dialog 12.
     */
    private View cacheAgeRow;
    /**
     * Shows the maximum distance in the current distance unit and opens dialog 13.
     */
    private View cacheTimeoutRow;
    private View versionRow;
    private View twitterRow;
    private View emailRow;
    private View licenseRow;
    private Button backButton;
    private View languageRow;
    /**
     * Master speech row. Its check box turns audio on or off, and a tap on the rest of the row
     * opens the speech-language chooser (dialog 2).
     */
    private View speechRow;
    /**
     * The twelve fields from here to speechResetRow each pair one announcement's on/off box with
     * its editable phrase. They open dialogs 21 through 32 in declaration order, and
     * refreshSpeechRows shows or hides all of them together.
     */
    private View speechRateRow;
    private View speechPitchRow;
    private View speechVolumeRow;
    private View speechStyleRow;
    private View speechPitchBoxRow;
    private View speechVoiceRow;
    private View speechAccentRow;
    private View speechGenderRow;
    private View speechAgeRow;
    private View speechSpeedRow;
    private View speechLevelRow;
    private View speechResetRow;
    /**
     * Shows the configured cache size with current usage and opens dialog 16. It is null in the
     * COMPASS and FIND editions.
     */
    private View cacheCountRow;
    /**
     * Scratch buffer shared by onCreate, where each use starts with setLength(0), and by
     * refreshCacheAgeRow and refreshCacheTimeoutRow, which write into it through UnitFormat.
     */
    private StringBuffer textBuffer = new StringBuffer(128);

    /**
     * Builds a separator placed between rows inside a section. It is at least one pixel wide and
     * one pixel high and is filled with the background color resource.
     */
    private View newDivider() {
        final View view = new View(this);
        view.setBackgroundColor(getColor(R.drawable.background));
        view.setMinimumWidth(1);
        view.setMinimumHeight(1);
        return view;
    }

    /**
     * Inflates a plain key/value row. A nonzero dialogId makes a tap on the row open that dialog.
     * An id of 0 means no dialog, and the row is left with no click listener.
     */
    private View createDialogRow(final int dialogId) {
        final View result = getLayoutInflater().inflate(R.layout.settingrow, null);
        if (dialogId != 0) {
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(dialogId);
                }
            });
        }
        return result;
    }

    /**
     * Unlike createDialogRow, this always installs a click listener, even for id 0. Every caller
     * in onCreate passes 0 and then runs a refresh method that sets its own listener, which
     * replaces this one because a View holds a single OnClickListener.
     */
    private View createIconRow(final int dialogId, int iconId) {
        final View result = getLayoutInflater().inflate(R.layout.settingrowicon, null);
        final ImageView icon = (ImageView) result.findViewById(R.id.icon);
        icon.setImageResource(iconId);
        result.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDialog(dialogId);
            }
        });
        return result;
    }

    /**
     * Section header holding an icon and a title. It has no click action.
     */
    private View createHeaderRow(final int iconId, final CharSequence line) {
        final View result = getLayoutInflater().inflate(R.layout.rowheader, null);
        final ImageView icon = (ImageView) result.findViewById(R.id.icon);
        icon.setImageResource(iconId);
        final TextView title = (TextView) result.findViewById(R.id.title);
        title.setText(line);
        return result;
    }

    /**
     * Builds a row whose check box and row area act separately: the box reports through listener,
     * while a tap elsewhere on the row opens dialogId when it is nonzero. indentWidth is written
     * into the indent container's layout width in pixels. The master speech row passes 0 and the
     * announcement rows pass 60, which shifts them right beneath it.
     */
    private View createCheckRow(final int indentWidth, final boolean isChecked, final CompoundButton.OnCheckedChangeListener listener, final int dialogId) {
        final View result = getLayoutInflater().inflate(R.layout.settingrowcheck, null);
        if (dialogId != 0) {
            result.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog(dialogId);
                }
            });
        }
        final FrameLayout indentContainer = (FrameLayout) result.findViewById(R.id.indent);
        final ViewGroup.LayoutParams params = indentContainer.getLayoutParams();
        params.width = indentWidth;
        indentContainer.setLayoutParams(params);
        final CheckBox checkBox = (CheckBox) result.findViewById(R.id.checkbox);
        // The state is set before the listener is attached, so building the row does not fire the
        // listener. Otherwise it would write the same value back to Settings2 and call AlertSounds
        // during construction.
        checkBox.setChecked(isChecked);
        checkBox.setOnCheckedChangeListener(listener);
        return result;
    }

    /**
     * Stand-alone check box with caption styling, no row layout and no dialog. The label can be
     * any CharSequence, including the StringBuffer that onCreate assembles.
     */
    private CheckBox createCheckBox(final CharSequence label, final boolean isChecked, final CompoundButton.OnCheckedChangeListener listener) {
        final CheckBox result = new CheckBox(this);
        result.setText(label);
        // Setting the state before setOnCheckedChangeListener keeps the initial value from firing
        // the listener. For the two behavior boxes, whose listeners call restartActivity, firing
        // here would relaunch the screen each time it is built while the setting is on.
        result.setChecked(isChecked);
        result.setOnCheckedChangeListener(listener);
        result.setTextAppearance(this, R.style.Caption);
        return result;
    }

    /**
     * Fills the key and value text views found by id inside rowView. If rowView lacks either id,
     * findViewById returns null and setText throws NullPointerException, so only layouts that
     * contain both may be passed.
     */
    private void setRowText(View rowView, CharSequence key, CharSequence value) {
        final TextView rowText = (TextView) rowView.findViewById(R.id.key);
        rowText.setText(key);
        final TextView rowValue = (TextView) rowView.findViewById(R.id.value);
        rowValue.setText(value);
    }

    /**
     * Shows the current interface language name. The language dialog restarts the activity instead
     * of calling this after a change.
     */
    private void refreshLanguageRow() {
        setRowText(languageRow, StringTable.getLanguageTitle(), StringTable.getLanguageName());
    }

    /**
     * Looks up the view with id settingrow inside the row and fills the key and value views
     * beneath it. All twelve announcement rows and the master speech row are filled this way.
     */
    private void setNestedRowText(View rowView, CharSequence key, CharSequence value) {
        final View container = rowView.findViewById(R.id.settingrow);
        setRowText(container, key, value);
    }

    /**
     * Recomputes every speech row from current state. isEnabled starts from the stored audio flag
     * and is forced to false when AlertSounds is not ready or no speech language is enabled; it
     * then decides whether the twelve announcement rows are shown. Each announcement row shows its
     * stored phrase as its value. It is called after every change in this group, because the
     * master toggle, the language choice and each phrase edit all alter what these rows display.
     */
    private void refreshSpeechRows() {
        boolean isEnabled = Settings2.isEnableAudio();
        final CheckBox box = (CheckBox) speechRow.findViewById(R.id.checkbox);
        CharSequence text;
        if (AlertSounds.isReady()) {
            // No usable language, so the box is unchecked and greyed out. The listener is already
            // attached, so setChecked(false) on a checked box fires it. That stores audio as off,
            // calls this method again (where the box is already unchecked, so nothing fires a
            // second time) and notifies AlertSounds.
            if (LanguageManager.getEnabledLabels().length == 0) {
                Log.e("SettingsActivity", "no supported speech languages");
                text = StringTable.getNoSpeechLanguagesText();
                box.setChecked(false);
                box.setEnabled(false);
                isEnabled = false;
            } else {
                text = LanguageManager.getDisplayName();
                box.setEnabled(true);
            }
        } else {
            Log.e("SettingsActivity", "SpeechEngine not initialized");
            text = "?";
            isEnabled = false;
        }
        setNestedRowText(speechRow, StringTable.getSpeechTitle(), text);
        setNestedRowText(speechRateRow, StringTable.getGpsFixOkTitle(), Settings2.getGpsFixOkText());
        setNestedRowText(speechPitchRow, StringTable.getNoGpsFix(), Settings2.getGpsFixLostText());
        setNestedRowText(speechVolumeRow, StringTable.getRecordingTrackStartedTitle(), Settings2.getRecordingTrackStartedText());
        setNestedRowText(speechStyleRow, StringTable.getRecordingTrackStoppedTitle(), Settings2.getRecordingTrackStoppedText());
        setNestedRowText(speechPitchBoxRow, StringTable.getTargetSetTitle(), Settings2.getTargetSetText());
        setNestedRowText(speechVoiceRow, StringTable.getTargetReachedTitle(), Settings2.getTargetReachedText());
        setNestedRowText(speechAccentRow, StringTable.getOnTrackTitle(), Settings2.getOnTrackText());
        setNestedRowText(speechGenderRow, StringTable.getOffTrackTitle(), Settings2.getOffTrackText());
        setNestedRowText(speechAgeRow, StringTable.getStraightAheadTitle(), Settings2.getStraightAheadText());
        setNestedRowText(speechSpeedRow, StringTable.getTurnLeftTitle(), Settings2.getTurnLeftText());
        setNestedRowText(speechLevelRow, StringTable.getTurnRightTitle(), Settings2.getTurnRightText());
        setNestedRowText(speechResetRow, StringTable.getMakeUTurnTitle(), Settings2.getMakeUTurnText());
        // GONE rather than INVISIBLE, so hidden rows take no space and the list closes up. One
        // flag drives all twelve rows, including rows that were built but never added to the list;
        // those stay off screen either way.
        speechRateRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechPitchRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechVolumeRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechStyleRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechPitchBoxRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechVoiceRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechAccentRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechGenderRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechAgeRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechSpeedRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechLevelRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
        speechResetRow.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    /**
     * Builds the value from the configured cache size in tiles, followed by the static usage
     * figures. Bytes are divided by 1,000,000 with integer division, so 23,456,789 bytes reads as
     * 23MB and anything under a million as 0MB. With a size of 2000 and 1500 tiles used, the text
     * is "2000 <unit> (<used>: 1500 <unit>, 23MB)". The unit and the used label come from
     * StringTable, and the used label is lower-cased.
     */
    private void refreshCacheCountRow() {
        String str = Integer.toString(Settings2.getMapCacheSize()) + " " + StringTable.getTilesUnit() + " (" + StringTable.getCacheUsedLabel().toLowerCase() + ": " + Long.toString(tileCount) + " " + StringTable.getTilesUnit() + ", " + cacheBytes / 1000000 + "MB)";
        setRowText(cacheCountRow, StringTable.getMapCacheSizeTitle(), str);
    }

    /**
     * Shows the map text size as a plain integer, with an explanatory note appended to the title
     * in parentheses.
     */
    private void refreshQualityRow() {
        final CharSequence value = Integer.toString(Settings2.getMapTextSize());
        setRowText(qualityRow, StringTable.getMapTextSizeTitle() + " (" + StringTable.getMapTextSizeNote() + ")", value);
    }

    /**
     * Maps the stored orientation to its label. "?" stays only if the mode matches none of the
     * three cases.
     */
    private void refreshOrientationRow() {
        CharSequence title = "?";
        Settings2.ScreenOrientation mode = Settings2.getScreenOrientationMode();
        switch (mode) {
            case PORTRAIT:
                title = StringTable.getPortraitText();
                break;
            case LANDSCAPE:
                title = StringTable.getLandscapeText();
                break;
            case SENSOR:
                title = StringTable.getSensorText();
                break;
        }
        setRowText(orientationRow, StringTable.getScreenOrientationTitle(), title);
    }

    /**
     * Maps the stored navigation mode to its label. "?" stays only if the mode matches none of the
     * three cases.
     */
    private void refreshModeRow() {
        CharSequence title = "?";
        Settings2.NavigationMode mode = Settings2.getNavigationMode();
        switch (mode) {
            case CAR:
                title = StringTable.getCarText();
                break;
            case WALKING:
                title = StringTable.getWalkingText();
                break;
            case ASK:
                title = StringTable.getAskText();
                break;
        }
        setRowText(modeRow, StringTable.getNavigationTitle(), title);
    }

    /**
     * Shows the speed unit label under the speed title; dialog 3 calls this after a change.
     */
    private void refreshUnitsRow() {
        setRowText(unitsRow, StringTable.getSpeedLabel(), UnitFormat.getSpeedUnitLabel());
    }

    /**
     * Formats the reference distance through UnitFormat into a new buffer, so the text depends on
     * the current distance unit. Dialog 4 therefore refreshes this row whenever that unit changes.
     */
    private void refreshDistanceRow() {
        final StringBuffer value = new StringBuffer(128);
        UnitFormat.writeDistancePlain(UnitFormat.getRefDistance(), value);
        setRowText(distanceRow, StringTable.getRefDistanceTitle(), value);
    }

    /**
     * Shows the distance unit label under the distance title; dialog 4 calls this after a change.
     */
    private void refreshSpeedRow() {
        setRowText(speedRow, StringTable.getDistanceTitle(), UnitFormat.getDistanceUnitLabel());
    }

    /**
     * Shows the altitude unit label; dialog 5 calls this after a change.
     */
    private void refreshAccuracyRow() {
        setRowText(accuracyRow, StringTable.getAltitudeLabel(), UnitFormat.getAltitudeUnitLabel());
    }

    /**
     * Writes the stored altitude offset through UnitFormat.writeAltitude, so the text follows the
     * current altitude unit. Dialog 5 refreshes this row together with the unit label.
     */
    private void refreshAltitudeRow() {
        final StringBuffer value = new StringBuffer(128);
        UnitFormat.writeAltitude(Settings2.getAltitudeOffset(), value);
        setRowText(altitudeRow, StringTable.getAltitudeOffsetTitle(), value);
    }

    /**
     * Formats the azimuth offset as degrees. No unit choice affects it, so only dialog 19
     * refreshes it.
     */
    private void refreshHeightRow() {
        final StringBuffer value = new StringBuffer(128);
        UnitFormat.writeDegrees(Settings2.getAzimuthOffset(), value);
        setRowText(heightRow, StringTable.getAzimuthOffsetTitle(), value);
    }

    /**
     * Shows the selected coordinate format; dialog 8 calls this after a change.
     */
    private void refreshTimeRow() {
        setRowText(timeRow, StringTable.getCoordFormatTitle(), UnitFormat.getCoordFormat());
    }

    /**
     * Settings2 holds the maximum time in milliseconds, and it is shown in seconds. For example,
     * 90000 becomes 90 before UnitFormat writes it into textBuffer as a duration.
     */
    private void refreshCacheAgeRow() {
        UnitFormat.writeDurationReset(Settings2.getMaxTime() / 1000L, textBuffer);
        setRowText(cacheAgeRow, StringTable.getMaxTimeTitle(), textBuffer.toString());
    }

    /**
     * Formats the maximum distance into textBuffer using the current distance unit, which is why
     * dialog 4 calls this as well as dialog 13.
     */
    private void refreshCacheTimeoutRow() {
        UnitFormat.writeDistance(Settings2.getMaxDistance(), textBuffer);
        setRowText(cacheTimeoutRow, StringTable.getDistanceTitle(), textBuffer.toString());
    }

    /**
     * Shows the app name, version name and store name as "name version (store)" and logs the
     * result. A tap opens this app's store page; that listener replaces the one createIconRow
     * installed.
     */
    private void refreshVersionRow() {
        final CharSequence version = String.format("%s %s (%s)", Settings2.getAppName(), Settings2.getVersionName(), Settings2.getMarketName(this));
        Log.d("Settings", "version: " + version);
        setRowText(versionRow, StringTable.getVersionTitle(), version);
        versionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppIntents.openOwnStore(SettingsActivity.this);
            }
        });
    }

    /**
     * Key and value texts are fixed. A tap opens the profile through AppIntents, replacing
     * createIconRow's listener.
     */
    private void refreshTwitterRow() {
        setRowText(twitterRow, "Twitter", "@SampleHandle");
        twitterRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppIntents.openTwitterProfile(SettingsActivity.this);
            }
        });
    }

    /**
     * The value text is fixed. A tap starts a feedback email through AppIntents.
     */
    private void refreshEmailRow() {
        setRowText(emailRow, StringTable.getEmailTitle(), "@SampleHandle");
        emailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppIntents.sendFeedbackEmail(SettingsActivity.this);
            }
        });
    }

    /**
     * Builds the license text in two parts. A trial line appears only when isFullFeatured is true;
     * it gives the days left, or reports that the trial ended when 0 or fewer days remain. An
     * edition-specific string follows.
     */
    private void refreshLicenseRow() {
        String title = "";
        if (Settings2.isFullFeatured(this)) {
            final int trialDaysLeft = Settings2.getTrialDaysLeft();
            if (trialDaysLeft > 0) {
                title += "Trial period ends in " + trialDaysLeft + " days\n";
            } else {
                title += "Trial period ended\n";
            }
        }
        final Settings2.Edition edition = Settings2.getEdition(this);
        // COMPASS and FIND each get their own string, and every other edition gets the third.
        title += ((Settings2.Edition.COMPASS == edition) ? StringTable.getString178() : (Settings2.Edition.FIND == edition) ? StringTable.getString179() : StringTable.getString169());
        setRowText(licenseRow, StringTable.getLicenseTitle(), title);
        licenseRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edition is read again at click time, so the store opened follows the edition
                // current at the tap rather than the one used to build the text.
                if (Settings2.Edition.COMPASS == Settings2.getEdition(SettingsActivity.this) || Settings2.Edition.FIND == Settings2.getEdition(SettingsActivity.this)) {
                    AppIntents.openTrialStore(SettingsActivity.this);
                } else {
                    AppIntents.openProStore(SettingsActivity.this);
                }
            }
        });
    }

    /**
     * Relaunches this screen with its own intent, so the extras holding cache usage come along and
     * onCreate rebuilds every row with the new settings.
     */
    private void restartActivity() {
        final Intent intent = getIntent();
        // The no-animation flag and both overridePendingTransition(0, 0) calls, one after finish
        // and one after startActivity, suppress the exit and enter transitions so the swap looks
        // like an in-place redraw.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Builds the whole list in a fixed order of sections: info, language and speech, map, screen,
     * behavior, navigation, compass, units and satellites. The map and screen sections and two
     * speech rows are left out for the COMPASS and FIND editions. The Twitter row depends on the
     * store and the license row on the current edition. Each key/value row gets its text from its
     * refresh method right after it is created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settinglist);

        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Extras are optional; without them the static usage counts keep what they held
            // before.
            tileCount = extras.getLong("usedMapCacheTileCount");
            cacheBytes = extras.getLong("usedMapCacheSize");
        }

        backButton = (Button) findViewById(R.id.back);
        backButton.setText(StringTable.getBackText());
        backButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Settings are written as each control changes, so going back needs no save step.
                finish();
            }
        });

        final LinearLayout rowContainer = (LinearLayout) findViewById(R.id.mysettings);

        // INFO

        rowContainer.addView(createHeaderRow(bulbIcon, StringTable.info()));

        // Id 0 here because refreshVersionRow supplies the row's click action.
        versionRow = createIconRow(0, R.drawable.version);
        rowContainer.addView(versionRow);
        refreshVersionRow();
        rowContainer.addView(newDivider());

        // The Twitter row is skipped for one store. twitterRow then stays null, and
        // refreshTwitterRow is not called.
        if (Settings2.Store.SAMSUNG != Settings2.getStore(this)) {
            twitterRow = createIconRow(0, R.drawable.twitter);
            rowContainer.addView(twitterRow);
            refreshTwitterRow();
            rowContainer.addView(newDivider());
        }

        emailRow = createIconRow(0, R.drawable.email);
        rowContainer.addView(emailRow);
        refreshEmailRow();

        // Only non-PRO editions get the license row. Its divider is added before it, so without
        // the row no divider follows the email row.
        if (Settings2.Edition.PRO != Settings2.getCurrentEdition()) {
            rowContainer.addView(newDivider());

            licenseRow = createIconRow(0, R.drawable.icontracky);
            rowContainer.addView(licenseRow);
            refreshLicenseRow();
        }

        // VOICE

        rowContainer.addView(createHeaderRow(languageIcon, "Language"));

        // Opens dialog 1. A language change there restarts the activity so every StringTable label
        // is rebuilt.
        languageRow = createDialogRow(1);
        rowContainer.addView(languageRow);
        refreshLanguageRow();
        rowContainer.addView(newDivider());

        // Toggling stores the flag, shows or hides the sub-rows through refreshSpeechRows, then
        // asks AlertSounds to apply it. Tapping the rest of the row opens the speech-language
        // chooser (dialog 2).
        speechRow = createCheckRow(0, Settings2.isEnableAudio(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setEnableAudio(isChecked);
                refreshSpeechRows();
                AlertSounds.applySpeechEnabled();
            }
        }, 2);
        rowContainer.addView(speechRow);

        // Sub-rows use a 60-pixel indent. Each box stores its announcement's enabled flag and
        // calls the AlertSounds method paired with it. Its phrase dialog, here 21, calls that same
        // method after an edit.
        speechRateRow = createCheckRow(60, Settings2.isGpsFixOkEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setGpsFixOkEnabled(isChecked);
                AlertSounds.applySpeechRate();
            }
        }, 21);
        rowContainer.addView(speechRateRow);

        speechPitchRow = createCheckRow(60, Settings2.isGpsFixLostEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setGpsFixLostEnabled(isChecked);
                AlertSounds.applySpeechPitch();
            }
        }, 22);
        rowContainer.addView(speechPitchRow);

        speechVolumeRow = createCheckRow(60, Settings2.isRecordingTrackStartedEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setRecordingTrackStartedEnabled(isChecked);
                AlertSounds.applySpeechVolume();
            }
        }, 23);
        // Rows 23 and 24 are built in every edition, because refreshSpeechRows dereferences them,
        // but they are added to the list only outside COMPASS and FIND.
        if (Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)) {
            rowContainer.addView(speechVolumeRow);
        }

        speechStyleRow = createCheckRow(60, Settings2.isRecordingTrackStoppedEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setRecordingTrackStoppedEnabled(isChecked);
                AlertSounds.applySpeechStyle();
            }
        }, 24);
        if (Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)) {
            rowContainer.addView(speechStyleRow);
        }

        speechPitchBoxRow = createCheckRow(60, Settings2.isTargetSetEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setTargetSetEnabled(isChecked);
                AlertSounds.applySpeechPitchBox();
            }
        }, 25);
        rowContainer.addView(speechPitchBoxRow);

        speechVoiceRow = createCheckRow(60, Settings2.isTargetReachedEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setTargetReachedEnabled(isChecked);
                // The target-reached box, the ones after it from straight-ahead to U-turn, and
                // their dialogs pass true to their AlertSounds call; the earlier sub-rows pass no
                // argument.
                AlertSounds.applySpeechVoice(true);
            }
        }, 26);
        rowContainer.addView(speechVoiceRow);

        // created but not added to the list
        speechAccentRow = createCheckRow(60, Settings2.isOnTrackEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setOnTrackEnabled(isChecked);
                AlertSounds.applySpeechAccent();
            }
        }, 27);

        speechGenderRow = createCheckRow(60, Settings2.isOffTrackEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setOffTrackEnabled(isChecked);
                AlertSounds.applySpeechGender();
            }
        }, 28);
        // The off-track row is added, while the on-track row built just before it is not.
        rowContainer.addView(speechGenderRow);

        speechAgeRow = createCheckRow(60, Settings2.isStraightAheadEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setStraightAheadEnabled(isChecked);
                AlertSounds.applySpeechAge(true);
            }
        }, 29);
        rowContainer.addView(speechAgeRow);

        speechSpeedRow = createCheckRow(60, Settings2.isTurnLeftEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setTurnLeftEnabled(isChecked);
                AlertSounds.applySpeechSpeed(true);
            }
        }, 30);
        rowContainer.addView(speechSpeedRow);

        speechLevelRow = createCheckRow(60, Settings2.isTurnRightEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setTurnRightEnabled(isChecked);
                AlertSounds.applySpeechLevel(true);
            }
        }, 31);
        rowContainer.addView(speechLevelRow);

        speechResetRow = createCheckRow(60, Settings2.isMakeUTurnEnabled(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setMakeUTurnEnabled(isChecked);
                AlertSounds.applySpeechReset(true);
            }
        }, 32);
        rowContainer.addView(speechResetRow);

        // Runs only after all twelve announcement rows exist, because it touches every one of
        // them; an earlier call would dereference null fields.
        refreshSpeechRows();

        // MAP
        if (Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)) {
            // Map section: the cache size row (dialog 16), the persist-on-exit box and the map
            // text size row (dialog 20). It is absent for COMPASS and FIND, which leaves
            // cacheCountRow and qualityRow null.
            rowContainer.addView(createHeaderRow(mapIcon, StringTable.getMapTitle()));

            cacheCountRow = createDialogRow(16);
            rowContainer.addView(cacheCountRow);
            refreshCacheCountRow();
            rowContainer.addView(newDivider());

            // Only stores the flag; no row shows it, so nothing needs refreshing.
            option1Box = createCheckBox(StringTable.getMapCachePersistText(), Settings2.isMapCachePersistOnExit(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings2.setMapCachePersistOnExit(isChecked);
                }
            });
            rowContainer.addView(option1Box);
            rowContainer.addView(newDivider());

            qualityRow = createDialogRow(20);
            rowContainer.addView(qualityRow);
            refreshQualityRow();
        }

        // SCREEN
        if (Settings2.Edition.COMPASS != Settings2.getEdition(this) && Settings2.Edition.FIND != Settings2.getEdition(this)) {
            // Screen section. Each box writes its flag straight to Settings2 and nothing else
            // changes on this screen.
            rowContainer.addView(createHeaderRow(eyeballIcon, StringTable.view()));

            option2Box = createCheckBox(StringTable.getCompassText(), Settings2.isCompassView(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings2.setCompassView(isChecked);
                }
            });
            rowContainer.addView(option2Box);
            rowContainer.addView(newDivider());

            option3Box = createCheckBox(StringTable.getCourseLabel(), Settings2.isUserDirection(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings2.setUserDirection(isChecked);
                }
            });
            rowContainer.addView(option3Box);
            rowContainer.addView(newDivider());

            option4Box = createCheckBox(StringTable.getScaleText(), Settings2.isScale(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings2.setScale(isChecked);
                }
            });
            rowContainer.addView(option4Box);
            rowContainer.addView(newDivider());

            option5Box = createCheckBox(StringTable.getZoomText(), Settings2.isZoom(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings2.setZoomEnabled(isChecked);
                }
            });
            rowContainer.addView(option5Box);
            rowContainer.addView(newDivider());

            option8Box = createCheckBox(StringTable.getSelectedTrackOnlyText(), Settings2.isSelectedTrackOnly(), new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    Settings2.setSelectedTrackOnly(isChecked);
                }
            });
            rowContainer.addView(option8Box);
        }

        // BEHAVIOR
        rowContainer.addView(createHeaderRow(pdaIcon, StringTable.getBehaviorTitle()));

        // Both behavior boxes store their flag and then call restartActivity, so the screen is
        // rebuilt with the new value.
        exitOnBackBox = createCheckBox(StringTable.getNeverTurnOffBacklightText(), Settings2.isNeverTurnOffBacklight(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setNeverTurnOffBacklight(isChecked);
                restartActivity();
            }
        });
        rowContainer.addView(exitOnBackBox);
        rowContainer.addView(newDivider());

        exitOnHomeBox = createCheckBox(StringTable.getHideTitleBarText(), Settings2.isHideTitleBar(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setHideTitleBar(isChecked);
                restartActivity();
            }
        });
        rowContainer.addView(exitOnHomeBox);
        rowContainer.addView(newDivider());

        // Screen orientation row. A choice in dialog 18 also restarts the activity.
        orientationRow = createDialogRow(18);
        refreshOrientationRow();
        rowContainer.addView(orientationRow);

        // NAVIGATION
        rowContainer.addView(createHeaderRow(navigateIcon, "Google " + StringTable.getNavigationTitle()));

        // Navigation mode row, offering car, walking or ask through dialog 17.
        modeRow = createDialogRow(17);
        refreshModeRow();
        rowContainer.addView(modeRow);
        rowContainer.addView(newDivider());

        // The buffer is cleared before reuse so earlier text is not carried into this label. The
        // label depends on the edition: COMPASS, FIND and every other edition each get a different
        // string.
        textBuffer.setLength(0);
        textBuffer.append(Settings2.Edition.COMPASS == Settings2.getEdition(this) ? StringTable.getString175() : (Settings2.Edition.FIND == Settings2.getEdition(this) ? StringTable.getString176() : StringTable.getString174()));
        debugBox = createCheckBox(textBuffer, Settings2.isCompassDirection(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setCompassDirection(isChecked);
            }
        });
        rowContainer.addView(debugBox);

        // ORIENTATION

        rowContainer.addView(createHeaderRow(compassIcon, StringTable.getCompassText()));

        // Compass section. These boxes write their flag straight to Settings2.
        option6Box = createCheckBox(StringTable.getSatelliteStatusText(), Settings2.isSatelliteStatus(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setSatelliteStatus(isChecked);
            }
        });
        rowContainer.addView(option6Box);
        rowContainer.addView(newDivider());

        option7Box = createCheckBox(StringTable.getRollPitchText(), Settings2.isRollPitch(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setRollPitch(isChecked);
            }
        });
        rowContainer.addView(option7Box);
        rowContainer.addView(newDivider());

        // The label joins two strings with a comma, built in the cleared shared buffer.
        textBuffer.setLength(0);
        textBuffer.append(StringTable.getMagneticSensorText());
        textBuffer.append(", ");
        textBuffer.append(StringTable.getLeadingSensorText());
        option9Box = createCheckBox(textBuffer, Settings2.isMagneticSensorLeading(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setMagneticSensorLeading(isChecked);
            }
        });
        rowContainer.addView(option9Box);
        rowContainer.addView(newDivider());

        // Azimuth offset row, edited in degrees through dialog 19.
        heightRow = createDialogRow(19);
        rowContainer.addView(heightRow);
        refreshHeightRow();
        rowContainer.addView(newDivider());

        option10Box = createCheckBox(StringTable.getDestressOrientationText(), Settings2.isDestressOrientationOnMove(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setDestressOrientationOnMove(isChecked);
            }
        });
        rowContainer.addView(option10Box);
        rowContainer.addView(newDivider());

        compassExtraBox = createCheckBox(StringTable.getCompassExtraText(), Settings2.isCompassExtra(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setCompassExtra(isChecked);
            }
        });
        rowContainer.addView(compassExtraBox);

        // UNITS

        rowContainer.addView(createHeaderRow(calculatorIcon, StringTable.getUnitsTitle()));

        // Units section, in on-screen order: distance unit, reference distance, speed unit,
        // altitude unit, altitude offset and coordinate format. Each row shows a different setting
        // and opens its own dialog.
        speedRow = createDialogRow(4);
        rowContainer.addView(speedRow);
        refreshSpeedRow();
        rowContainer.addView(newDivider());

        distanceRow = createDialogRow(7);
        rowContainer.addView(distanceRow);
        refreshDistanceRow();
        rowContainer.addView(newDivider());

        unitsRow = createDialogRow(3);
        rowContainer.addView(unitsRow);
        refreshUnitsRow();
        rowContainer.addView(newDivider());

        accuracyRow = createDialogRow(5);
        rowContainer.addView(accuracyRow);
        refreshAccuracyRow();
        rowContainer.addView(newDivider());

        altitudeRow = createDialogRow(6);
        rowContainer.addView(altitudeRow);
        refreshAltitudeRow();
        rowContainer.addView(newDivider());

        timeRow = createDialogRow(8);
        rowContainer.addView(timeRow);
        refreshTimeRow();

        // SATELLITES

        textBuffer.setLength(0);
        // The header text is the title followed by a note in parentheses, built in the cleared
        // buffer.
        textBuffer.append(StringTable.getSatellitesTitle());
        textBuffer.append(" (");
        textBuffer.append(StringTable.getSatellitesNote());
        textBuffer.append(")");
        rowContainer.addView(createHeaderRow(satelliteIcon, textBuffer));

        // Only stores the flag; no other row depends on it.
        option11Box = createCheckBox(StringTable.getPowerSaveText(), Settings2.isPowerSave(), new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Settings2.setPowerSave(isChecked);
            }
        });
        rowContainer.addView(option11Box);
        rowContainer.addView(newDivider());

        // Satellite section: maximum time in seconds (dialog 12) and maximum distance in the
        // distance unit (dialog 13), which end the list.
        cacheAgeRow = createDialogRow(12);
        rowContainer.addView(cacheAgeRow);
        refreshCacheAgeRow();
        rowContainer.addView(newDivider());

        cacheTimeoutRow = createDialogRow(13);
        rowContainer.addView(cacheTimeoutRow);
        refreshCacheTimeoutRow();
    }

    /**
     * Builds a new dialog for each id that the rows pass to showDialog; an id with no case returns
     * null. Chooser dialogs preselect the current index and apply a pick at once. Input dialogs
     * prefill the current value and apply it on OK, catching parse errors so that a bad entry
     * stores nothing. Because onPrepareDialog drops each dialog, this runs for every showDialog
     * and so always starts from current values.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog dialog = null;
        switch (id) {
            case 1:
                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getLanguageTitle())
                        .setSingleChoiceItems(LanguageManager.getLabels(), LanguageManager.getSelected(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The pick is stored and the activity restarted, so every label is
                                // rebuilt in the new language and no refresh call is needed here.
                                LanguageManager.setSelected(which);
                                restartActivity();
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            case 2: {
                // The stored speech index counts positions in the full language list, but the
                // chooser lists only enabled languages. The index is mapped to an enabled position
                // here and mapped back on selection.
                final int typesPosition = LanguageManager.fullToEnabledIndex(Settings2.getSpeechIndex());
                final String[] labels = LanguageManager.getEnabledLabels();
                // With no enabled languages, a message dialog offers to install speech data
                // through AppIntents instead of showing a list.
                if (labels.length == 0) {
                    dialog = new AlertDialog.Builder(this)
                            .setIcon(languageIcon)
                            .setTitle(StringTable.getSpeechTitle())
                            .setMessage(StringTable.getNoSpeechLanguagesText())
                            .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppIntents.installTtsData(SettingsActivity.this);
                                }
                            })
                            .setNegativeButton(StringTable.getCancelText(), null)
                            .create();
                } else {
                    dialog = new AlertDialog.Builder(this)
                            .setIcon(languageIcon)
                            .setTitle(StringTable.getSpeechTitle())
                            .setSingleChoiceItems(labels, typesPosition, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The steps run in order: the index is stored, language and
                                    // enabled state are pushed to AlertSounds, resetTextDefaults
                                    // runs, and only then are the rows refreshed, so they show the
                                    // phrases as they stand after the reset.
                                    Settings2.setSpeechIndex(LanguageManager.enabledToFullIndex(which));
                                    AlertSounds.applyLanguage();
                                    AlertSounds.applySpeechEnabled();
                                    Settings2.resetTextDefaults();
                                    refreshSpeechRows();
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton(StringTable.getCancelText(), null)
                            .create();
                }
                break;
            }
            case 3: {
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(StringTable.getSpeedLabel())
                        .setSingleChoiceItems(UnitFormat.getSpeedUnitNames(), UnitFormat.getSpeedUnitIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The speed unit appears only in the speed row, so only that row
                                // is refreshed.
                                UnitFormat.setSpeedUnit(which);
                                refreshUnitsRow();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 4: {
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(StringTable.getDistanceTitle())
                        .setSingleChoiceItems(UnitFormat.getDistanceUnitNames(), UnitFormat.getDistanceUnitIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The distance unit feeds three rows, the unit label, the
                                // reference distance and the maximum distance, so all three are
                                // refreshed, and Poi.updateTracks is called as well.
                                UnitFormat.setDistanceUnit(which);
                                refreshSpeedRow();
                                refreshDistanceRow();
                                refreshCacheTimeoutRow();
                                Poi.updateTracks();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 5: {
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(StringTable.getAltitudeLabel())
                        .setSingleChoiceItems(UnitFormat.getAltitudeUnitNames(), UnitFormat.getAltitudeUnitIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The altitude offset is displayed in the altitude unit, so it is
                                // refreshed along with the unit label.
                                UnitFormat.setAltitudeUnit(which);
                                refreshAccuracyRow();
                                refreshAltitudeRow();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 6: {
                final EditText input = new EditText(this);
                // The field shows the offset converted into the current altitude unit, and
                // parseAltitude on OK turns the entry back into the value Settings2 stores, so the
                // user always types in display units. Signed decimal input allows negative
                // offsets.
                input.setText(Float.toString(UnitFormat.convertAltitude(Settings2.getAltitudeOffset())));
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                final StringBuffer title = new StringBuffer(128).append(StringTable.getAltitudeOffsetTitle()).append(" (").append(UnitFormat.getAltitudeUnitName()).append(")");
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // A parse exception is caught and ignored, so nothing is
                                    // stored and no row changes.
                                    final float feet = UnitFormat.parseAltitude(input.getText().toString().trim());
                                    Settings2.setAltitudeOffset(feet);
                                    refreshAltitudeRow();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 7: {
                final EditText input = new EditText(this);
                // DecimalFormat("0") rounds to a whole number for display, so 12.6 shows as 13.
                // The input type has no decimal flag, so the keypad offers digits only, though OK
                // parses the text as a float.
                input.setText((new DecimalFormat("0")).format(UnitFormat.getRefDistance()));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                final StringBuffer title = new StringBuffer(128).append(StringTable.getDistanceTitle()).append(" (").append(UnitFormat.getDistanceUnitName()).append(")");
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // Empty or non-numeric text makes parseFloat throw, which the
                                    // catch ignores.
                                    final float distance = Float.parseFloat(input.getText().toString().trim());
                                    UnitFormat.setRefDistance(distance);
                                    refreshDistanceRow();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 8: {
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(StringTable.getCoordFormatTitle())
                        .setSingleChoiceItems(UnitFormat.getCoordFormats(), UnitFormat.getCoordFormatIndex(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                UnitFormat.setCoordFormat(which);
                                refreshTimeRow();
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 12: {
                final EditText input = new EditText(this);
                // Milliseconds are shown as whole seconds, and OK multiplies back, so entering 45
                // stores 45000. Empty or non-numeric text throws in parseLong and is ignored.
                input.setText((new DecimalFormat("0")).format(Settings2.getMaxTime() / 1000L));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                final StringBuffer title = new StringBuffer(128).append(StringTable.getMaxTimeTitle()).append(" (s)");
                dialog = new AlertDialog.Builder(this)
                        .setIcon(satelliteIcon)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final long sec = Long.parseLong(input.getText().toString().trim());
                                    Settings2.setMaxTime(sec * 1000);
                                    refreshCacheAgeRow();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 13: {
                final EditText input = new EditText(this);
                // The maximum distance is shown converted into the current distance unit;
                // parseDistance on OK turns the entry back into the stored value.
                input.setText(Float.toString(UnitFormat.convertDistance(Settings2.getMaxDistance())));
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                final StringBuffer title = new StringBuffer(128).append(StringTable.getDistanceTitle()).append(" (").append(UnitFormat.getDistanceUnitName()).append(")");
                dialog = new AlertDialog.Builder(this)
                        .setIcon(satelliteIcon)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final float distance = UnitFormat.parseDistance(input.getText().toString().trim());
                                    Settings2.setMaxDistance(distance);
                                    refreshCacheTimeoutRow();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 16: {
                final EditText input = new EditText(this);
                // The cache size is a whole number of tiles; after OK, the usage row is rebuilt
                // with the new size.
                input.setText((new DecimalFormat("0")).format(Settings2.getMapCacheSize()));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(mapIcon)
                        .setTitle(StringTable.getMapCacheSizeTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // parseInt throws on empty or non-numeric text, and the catch
                                    // ignores it.
                                    final int value = Integer.parseInt(input.getText().toString().trim());
                                    Settings2.setMapCacheSize(value);
                                    refreshCacheCountRow();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 17: {
                dialog = new AlertDialog.Builder(this)
                        .setIcon(navigateIcon)
                        .setTitle("Google " + StringTable.getNavigationTitle())
                        .setSingleChoiceItems(new String[]{StringTable.getCarText(), StringTable.getWalkingText(), StringTable.getAskText()},
                                Settings2.getNavigationMode().ordinal(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // values()[which] relies on the label array listing the
                                        // modes in enum declaration order, the same order
                                        // ordinal() uses to preselect the current one.
                                        Settings2.setNavigationMode(Settings2.NavigationMode.values()[which]);
                                        refreshModeRow();
                                        dialog.dismiss();
                                    }
                                })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 18: {
                dialog = new AlertDialog.Builder(this)
                        .setIcon(pdaIcon)
                        .setTitle(StringTable.getScreenOrientationTitle())
                        .setSingleChoiceItems(new String[]{StringTable.getPortraitText(), StringTable.getLandscapeText(), StringTable.getSensorText()},
                                Settings2.getScreenOrientationMode().ordinal(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The same ordinal rule applies to the three orientation
                                        // labels. After the row is refreshed and the dialog
                                        // dismissed, the activity restarts so the rebuilt screen
                                        // is created under the new setting.
                                        Settings2.setScreenOrientationMode(Settings2.ScreenOrientation.values()[which]);
                                        refreshOrientationRow();
                                        dialog.dismiss();
                                        restartActivity();
                                    }
                                })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 19: {
                final EditText input = new EditText(this);
                input.setText(Float.toString(Settings2.getAzimuthOffset()));
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                final StringBuffer title = new StringBuffer(128).append(StringTable.getAzimuthOffsetTitle()).append(" (\u00b0)");
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // The azimuth offset is stored as typed, in degrees, with no
                                    // unit conversion.
                                    final float my = Float.parseFloat(input.getText().toString().trim());
                                    Settings2.setAzimuthOffset(my);
                                    refreshHeightRow();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 20: {
                final EditText input = new EditText(this);
                input.setText(Integer.toString(Settings2.getMapTextSize()));
                input.setInputType(InputType.TYPE_CLASS_NUMBER);

                final StringBuffer title = new StringBuffer(128).append(StringTable.getMapTextSizeTitle()).append(" (1-5)");
                dialog = new AlertDialog.Builder(this)
                        .setIcon(calculatorIcon)
                        .setTitle(title)
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final int quality = Integer.parseInt(input.getText().toString().trim());
                                    // Only 1 to 5 is accepted. A number such as 0 or 7 stores
                                    // nothing and leaves the row unchanged.
                                    if ((quality > 0) && (quality <= 5)) {
                                        Settings2.setMapTextSize(quality);
                                        refreshQualityRow();
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 21: {
                final EditText input = new EditText(this);
                // Cases 21 to 32 share one pattern. The field starts with the stored phrase. OK
                // passes the trimmed text, which may be empty, to the setter, then
                // refreshSpeechRows redraws the values, and the AlertSounds method paired with the
                // same announcement's check box is called.
                input.setText(Settings2.getGpsFixOkText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getGpsFixOkTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    Settings2.setGpsFixOkText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechRate();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 22: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getGpsFixLostText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getNoGpsFix())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Lost-fix phrase; the paired call is applySpeechPitch, as for
                                    // its check box.
                                    Settings2.setGpsFixLostText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechPitch();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 23: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getRecordingTrackStartedText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getRecordingTrackStartedTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Recording-started phrase, paired with applySpeechVolume; its
                                    // row is built in every edition but shown on screen only
                                    // outside COMPASS and FIND.
                                    Settings2.setRecordingTrackStartedText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechVolume();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 24: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getRecordingTrackStoppedText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getRecordingTrackStoppedTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Recording-stopped phrase, paired with applySpeechStyle, with
                                    // the same edition limit as case 23.
                                    Settings2.setRecordingTrackStoppedText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechStyle();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 25: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getTargetSetText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getTargetSetTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Target-set phrase, paired with applySpeechPitchBox.
                                    Settings2.setTargetSetText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechPitchBox();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 26: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getTargetReachedText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getTargetReachedTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Target-reached phrase; the paired call receives true, like
                                    // its check box.
                                    Settings2.setTargetReachedText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechVoice(true);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 27: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getOnTrackText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getOnTrackTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // On-track phrase, paired with applySpeechAccent; its row is
                                    // never added to the list, so this case is not reached from
                                    // it.
                                    Settings2.setOnTrackText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechAccent();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 28: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getOffTrackText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getOffTrackTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Off-track phrase, paired with applySpeechGender.
                                    Settings2.setOffTrackText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechGender();
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 29: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getStraightAheadText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getStraightAheadTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Straight-ahead phrase; the paired call receives true.
                                    Settings2.setStraightAheadText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechAge(true);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 30: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getTurnLeftText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getTurnLeftTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Turn-left phrase; the paired call receives true.
                                    Settings2.setTurnLeftText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechSpeed(true);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 31: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getTurnRightText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getTurnRightTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // Turn-right phrase; the paired call receives true.
                                    Settings2.setTurnRightText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechLevel(true);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
            case 32: {
                final EditText input = new EditText(this);
                input.setText(Settings2.getMakeUTurnText());
                input.setInputType(InputType.TYPE_CLASS_TEXT);

                dialog = new AlertDialog.Builder(this)
                        .setIcon(languageIcon)
                        .setTitle(StringTable.getMakeUTurnTitle())
                        .setView(input)
                        .setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    final String text = input.getText().toString().trim();
                                    // U-turn phrase; the paired call receives true.
                                    Settings2.setMakeUTurnText(text);
                                    refreshSpeechRows();
                                    AlertSounds.applySpeechReset(true);
                                    dialog.dismiss();
                                } catch (Exception e) {
                                    // ignore
                                }
                            }
                        })
                        .setNegativeButton(StringTable.getCancelText(), null)
                        .create();
                break;
            }
        }
        // Null for any id without a case; the rows built in onCreate pass only ids handled above.
        return dialog;
    }

    /**
     * Removing the managed dialog just before it is shown leaves the activity no cached copy. The
     * next showDialog for this id therefore calls onCreateDialog again and picks up the current
     * value and a fresh input field.
     */
    @Override
    public void onPrepareDialog(int id, Dialog dialog) {
        removeDialog(id);
    }

    /**
     * Observer callback; nothing on this screen reacts to it.
     */
    @Override
    public void update(Observable observable, Object data) {
    }

}
