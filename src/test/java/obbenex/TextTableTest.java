/*
 * Checks the texts the screens show, as read from the map screen's menu dialog, the POI list's
 * upload dialog and the settings language list, against expected English, German and Italian
 * strings. Each test starts with TestApp.restart, so the stored settings and the language are read
 * again. The helpers work in order: menu() opens the menu dialog, open() taps one of its buttons
 * and builds the activity that started, and clickLanguageRow() opens the language list on the
 * settings screen. The last test steps through every language index through LanguageManager and
 * checks columns whose text is the same in every language.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.SettingsActivity;
import obbenex.com.Tracky;
import obbenex.core.LanguageManager;
import obbenex.core.StringTable;

/**
 * The text table (StringTable over the phrase rows of Language, with the newer columns inserted):
 * what the screens show in English, the language of the device and the chosen one, every row.
 */
@RunWith(RobolectricTestRunner.class)
public class TextTableTest {
	/**
	 * The order in which menu() joins the button texts; the expected strings in the tests follow
	 * this order, with a '|' after each text, including the last.
	 */
	private static final int[] MENU = { ResourceIds.ViewId.maps, ResourceIds.ViewId.compass, ResourceIds.ViewId.pois, ResourceIds.ViewId.search,
			ResourceIds.ViewId.deltarget, ResourceIds.ViewId.trackme, ResourceIds.ViewId.settings, ResourceIds.ViewId.quit, ResourceIds.ViewId.back };

	/** Opens the map screen's menu and returns its button texts. */
	private static String menu(Tracky tracky) {
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		StringBuilder texts = new StringBuilder();
		// Each id must be present in the menu dialog, because a null view here would throw before
		// any text is compared.
		for (int id : MENU) {
			texts.append(((Button) menu.findViewById(id)).getText()).append('|');
		}
		return texts.toString();
	}

	/** Taps a menu button (menu open) and builds the screen it starts. */
	private static <T extends Activity> T open(Tracky tracky, int button, Class<T> screen) {
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		Intent intent;
		// Skips activities the map screen started earlier until it finds one of the wanted class;
		// the wanted screen must have been started, or the loop runs out of intents.
		do {
			intent = shadowOf(tracky).getNextStartedActivity();
		} while (!screen.getName().equals(intent.getComponent().getClassName()));
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the settings row that chooses the language of the texts. */
	private static void clickLanguageRow(SettingsActivity settings) {
		ViewGroup rows = settings.findViewById(ResourceIds.ViewId.mysettings);
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Rows without a key view give null and are skipped; if no row matches, nothing is
			// clicked and the caller's latest dialog is an older one.
			TextView key = rows.getChildAt(i).findViewById(ResourceIds.ViewId.key);
			if (key != null && StringTable.getLanguageTitle().equals(key.getText().toString())) {
				rows.getChildAt(i).performClick();
				return;
			}
		}
	}

	@Test
	public void englishTextsAsTheScreensShowThem() throws Exception {
		Tracky tracky = TestApp.restart();
		assertEquals("Maps|Compass|POIs, Tracks|Search|Delete target|TrackMe|Settings|Quit|Back|", menu(tracky));
		POIListActivity list = open(tracky, ResourceIds.ViewId.pois, POIListActivity.class);
		Button upload = list.findViewById(ResourceIds.ViewId.upload);
		assertEquals("Upload", upload.getText().toString());
		upload.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Warning", shadowOf(dialog).getTitle().toString());
		assertEquals("Upload to TrackThePlanet?", shadowOf(dialog).getMessage().toString());
		assertEquals("Ok", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// one text from each stretch of columns between the inserted ones
		String[][] texts = { { StringTable.getContinueText(), "Continue" }, { StringTable.getLatitudeLabel(), "Lat" },
				{ StringTable.getReadErrorText(), "Read err" }, { StringTable.getString168(), "The trial period has ended. Track recordings and POI edits are no longer stored." },
				{ StringTable.getString174(), "Quit Tracky?" }, { StringTable.getString181(), "Trial license does not support import." },
				{ StringTable.getNoTrackLabel(), "No track" }, { StringTable.getAskText(), "Ask" }, { StringTable.getDownloadsText(), "Downloads" },
				{ StringTable.getAccountFailedError(), "Could not create new user account, please try again later." }, { StringTable.secretIncorrect(), "Tracky secret incorrect" },
				{ StringTable.getFollowLiveText(), "Follow your position live on" }, { StringTable.getRefreshText(), "Refresh" },
				{ StringTable.trackySecret(), "Tracky secret" }, { StringTable.getLeadingSensorText(), "as leading sensor" } };
		// Each pair is {actual, expected}, so text[1] goes first as the expected value.
		for (String[] text : texts) {
			assertEquals(text[1], text[0]);
		}
	}

	@Test
	@Config(qualifiers = "de")
	public void theDeviceLanguageFirstThenTheChosenOne() throws Exception {
		Tracky tracky = TestApp.restart();
		assertEquals("Karten|Kompass|POIs, Routen|Suche|Zielpunkt löschen|TrackMe|Einstellungen|Beenden|Zurück|", menu(tracky));
		// a device language without a row gets English
		Locale.setDefault(new Locale("fi", "FI"));
		// The restart reads the device language again; Finnish has no row, so the menu falls back
		// to English.
		tracky = TestApp.restart();
		assertEquals("Maps|Compass|POIs, Tracks|Search|Delete target|TrackMe|Settings|Quit|Back|", menu(tracky));
		// the language chosen in the settings holds from then on
		SettingsActivity settings = open(tracky, ResourceIds.ViewId.settings, SettingsActivity.class);
		// The same index selects the item in the list dialog, as the adapter check on the next
		// lines confirms with the Italian entry.
		int italian = Arrays.asList(LanguageManager.getKeys()).indexOf("it");
		clickLanguageRow(settings);
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Italian\n\t\t(Italiano)", languages.getListView().getAdapter().getItem(italian));
		shadowOf(languages).clickOnItem(italian);
		// The menu changes as soon as the item is clicked; the restart that follows checks that
		// the choice was stored and is read back.
		assertEquals("Mappe", menu(tracky).split("\\|")[0]);
		tracky = TestApp.restart();
		assertEquals("Mappe", menu(tracky).split("\\|")[0]);
	}

	@Test
	public void everyLanguageRowLinesUp() throws Exception {
		TestApp.restart();
		for (int i = 0; i < LanguageManager.getKeys().length; i++) {
			// Selects each language by index directly, without the settings screen.
			LanguageManager.setSelected(i);
			String row = StringTable.getLanguageName() + ": ";
			// The language name starts each failure message, so a failure names the row that does
			// not line up.
			assertTrue(row, StringTable.getCulture().startsWith(StringTable.getLanguageCode()));
			// columns that read alike in every language, one in each stretch
			assertEquals(row, "GPS", StringTable.getSatellitesTitle());
			assertEquals(row, "TrackMe", StringTable.getTrackMe());
			assertEquals(row, "Geocaches", StringTable.getGeocachingCaption());
			assertEquals(row, "as leading sensor", StringTable.getLeadingSensorText());
		}
	}
}
