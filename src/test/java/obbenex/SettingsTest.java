package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import obbenex.com.ResourceIds;
import obbenex.com.SettingsActivity;
import obbenex.com.TrackDatabaseHelper;
import obbenex.com.Tracky;
import obbenex.core.LanguageManager;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;

/**
 * The settings screen as the user reaches it from the map screen's menu: each change is saved and
 * read back when the app starts again.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/** Menu, then Settings, as the user opens the screen. */
	private static SettingsActivity openSettings(Tracky tracky) {
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.settings).performClick();
		return started(tracky);
	}

	/** The settings screen the app started last (the screen restarts itself after some changes). */
	private static SettingsActivity started(Activity from) {
		Intent intent;
		do {
			intent = shadowOf(from).getNextStartedActivity();
		} while (!SettingsActivity.class.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
	}

	/** The row (or check box) whose key text is the given one; the first one if several. */
	private static View row(Activity settings, String key) {
		ViewGroup rows = settings.findViewById(ResourceIds.ViewId.mysettings);
		for (int i = 0; i < rows.getChildCount(); i++) {
			View row = rows.getChildAt(i);
			// A check box row is its own label; other rows carry a key text view. Rows with
			// neither are skipped.
			TextView label = row instanceof CheckBox ? (TextView) row : (TextView) row.findViewById(ResourceIds.ViewId.key);
			if (label != null && key.equals(label.getText().toString())) {
				return row;
			}
		}
		fail("no row " + key);
		// Unreachable, since fail throws, but the method needs a return.
		return null;
	}

	private static String value(Activity settings, String key) {
		return ((TextView) row(settings, key).findViewById(ResourceIds.ViewId.value)).getText().toString();
	}

	/** Taps the row and picks an item of its list dialog. */
	private static void choose(Activity settings, String key, int which) {
		row(settings, key).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		TestApp.idle(100);
	}

	/** Taps the row, types into its dialog and presses OK. */
	private static void type(Activity settings, String key, String text) {
		row(settings, key).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);
	}

	@Test
	public void changesAreSavedAndReadBack() throws Exception {
		// An English voice has to be available before the start, or the spoken-text check fails.
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		Tracky tracky = TestApp.restart();
		TestApp.speechReady();
		SettingsActivity settings = openSettings(tracky);

		// units
		choose(settings, "Distance", 1);
		assertEquals("UK (mile,yard,foot,inch)", value(settings, "Distance"));
		choose(settings, "Speed", 3);
		assertEquals("knots (kts)", value(settings, "Speed"));
		choose(settings, "Altitude", 14);
		type(settings, "Time per distance", "500");
		// With the UK distance unit the reference distance is shown in yards; the number is kept
		// as typed and read back as 500 after the restart.
		assertEquals("500.0ya", value(settings, "Time per distance"));
		choose(settings, "Coordinates", 4);
		// a spoken text
		type(settings, "GPS fix OK", "Satellites found");
		assertEquals("Satellites found", value(settings, "GPS fix OK"));
		assertEquals("Satellites found", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		// a display and a compass switch
		row(settings, "Scale").performClick();
		row(settings, "Compass extras").performClick();
		// the language: the screen comes again in German
		choose(settings, "Text", Arrays.asList(LanguageManager.getKeys()).indexOf("de"));
		// A language change restarts the settings screen, so the rest of the test uses the new
		// instance.
		settings = started(settings);
		assertEquals("Deutsch", value(settings, StringTable.getLanguageTitle()));
		settings.findViewById(ResourceIds.ViewId.back).performClick();
		assertTrue(settings.isFinishing());

		// the next start reads them all back
		tracky = TestApp.restart();
		assertEquals("Deutsch", StringTable.getLanguageName());
		// Only the "UK" prefix is compared.
		assertEquals("UK", UnitFormat.getDistanceUnitLabel().substring(0, 2));
		assertEquals("knots (kts)", UnitFormat.getSpeedUnitLabel());
		assertEquals("meters (m)", UnitFormat.getAltitudeUnitLabel());
		assertEquals(500f, UnitFormat.getRefDistance(), 0f);
		assertEquals(4, UnitFormat.getCoordFormatIndex());
		assertEquals("Satellites found", Settings2.getGpsFixOkText());
		// The tap on Scale switched it off, so the map screen hides its scale view after the
		// restart.
		assertFalse(Settings2.isScale());
		assertTrue(Settings2.isCompassExtra());
		assertEquals(View.GONE, tracky.getWindow().getDecorView().findViewWithTag("scale").getVisibility());
	}

	@Test
	public void speechLanguageAndAudioSwitch() throws Exception {
		Tracky tracky = TestApp.restart();
		TestApp.speechReady();
		String speech = StringTable.getSpeechTitle();
		// no voice installed: audio cannot be switched on, and the row offers the voice data
		SettingsActivity settings = openSettings(tracky);
		assertEquals(StringTable.getNoSpeechLanguagesText(), value(settings, speech));
		// With no voice, the audio check box cannot be switched on and the spoken-text rows stay
		// hidden.
		assertFalse(row(settings, speech).findViewById(ResourceIds.ViewId.checkbox).isEnabled());
		assertEquals(View.GONE, row(settings, StringTable.getGpsFixOkTitle()).getVisibility());
		row(settings, speech).performClick();
		// Confirming the offer starts the platform's action for installing voice data.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);
		assertEquals("android.speech.tts.engine.INSTALL_TTS_DATA", shadowOf(settings).getNextStartedActivity().getAction());

		// English and German voices: audio, which had to go off, can be switched on again; German
		// (the second voice) is spoken and the spoken texts become German
		ShadowTextToSpeech.addLanguageAvailability(Locale.ENGLISH);
		ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
		// The screen is opened again so it sees the voices added since.
		settings = openSettings(tracky);
		assertEquals("English", value(settings, speech));
		assertEquals(View.GONE, row(settings, StringTable.getGpsFixOkTitle()).getVisibility());
		row(settings, speech).findViewById(ResourceIds.ViewId.checkbox).performClick();
		assertEquals(View.VISIBLE, row(settings, StringTable.getGpsFixOkTitle()).getVisibility());
		choose(settings, speech, 1);
		ShadowTextToSpeech voice = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// Switching audio on speaks the current voice's name, and choosing German speaks
		// "Deutsch".
		assertEquals(Arrays.asList("English", "Deutsch"), voice.getSpokenTextList());
		assertEquals(Locale.GERMAN.getLanguage(), voice.getCurrentLanguage().getLanguage());
		assertEquals("GPS-Signal ist gut", value(settings, StringTable.getGpsFixOkTitle()));
		assertEquals("GPS-Signal ist gut", Settings2.getGpsFixOkText());

		// audio off: the message rows go and nothing is spoken
		row(settings, speech).findViewById(ResourceIds.ViewId.checkbox).performClick();
		TestApp.idle(100);
		assertFalse(Settings2.isEnableAudio());
		assertEquals(View.GONE, row(settings, StringTable.getGpsFixOkTitle()).getVisibility());
		// Still two: once audio is off, nothing more is spoken.
		assertEquals(2, voice.getSpokenTextList().size());
	}

	@Test
	public void typedValuesAreCheckedAndConverted() throws Exception {
		SettingsActivity settings = openSettings(TestApp.restart());
		String textSize = StringTable.getMapTextSizeTitle() + " (" + StringTable.getMapTextSizeNote() + ")";
		type(settings, textSize, "9");
		// 9 is not taken; the row keeps showing 2, while 4 below is taken as typed.
		assertEquals("2", value(settings, textSize));
		type(settings, textSize, "4");
		assertEquals("4", value(settings, textSize));
		// seconds typed, milliseconds stored; what is no number changes nothing
		type(settings, StringTable.getMaxTimeTitle(), "soon");
		assertEquals("00:00:01", value(settings, StringTable.getMaxTimeTitle()));
		type(settings, StringTable.getMaxTimeTitle(), "45");
		assertEquals("00:00:45", value(settings, StringTable.getMaxTimeTitle()));
		// 45 s × 1000 = 45000 ms.
		assertEquals(45000L, Settings2.getMaxTime());
		// the altitude offset is typed in the altitude unit (feet in the US) and stored in metres
		type(settings, StringTable.getAltitudeOffsetTitle(), "100");
		assertEquals("100ft", value(settings, StringTable.getAltitudeOffsetTitle()));
		// 100 ft × 0.3048 m per foot = 30.48 m.
		assertEquals(30.48f, Settings2.getAltitudeOffset(), 0.01f);
	}

	@Test
	public void screenSwitchesApplyWhenTheScreenComesAgain() throws Exception {
		SettingsActivity settings = openSettings(TestApp.restart());
		// Keeping the screen on is the default.
		assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		row(settings, StringTable.getNeverTurnOffBacklightText()).performClick();
		// Each of these switches restarts the settings screen, so window flags and orientation are
		// read from the new instance.
		settings = started(settings);
		assertEquals(0, settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		row(settings, StringTable.getHideTitleBarText()).performClick();
		settings = started(settings);
		assertTrue((settings.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		choose(settings, StringTable.getScreenOrientationTitle(), 1);
		settings = started(settings);
		assertEquals(StringTable.getLandscapeText(), value(settings, StringTable.getScreenOrientationTitle()));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, settings.getRequestedOrientation());
	}

	@Test
	public void licenceRowCountsTheTrialDays() throws Exception {
		TestApp.restart();
		// 86,400,000 ms.
		long day = 24 * 3600 * 1000L;
		// whole days count: 30.9 days gone leave 70
		TrackDatabaseHelper.putLong("Tracky", "trialStartDate", System.currentTimeMillis() - (long) (30.9 * day));
		SettingsActivity settings = openSettings(TestApp.restart());
		assertEquals("Trial period ends in 70 days\n" + StringTable.getString169(), value(settings, StringTable.getLicenseTitle()));
		assertTrue(Settings2.isTrialAllowed());
	}
}
