/*
 * Drives the TrackMe screen end to end: openTrackMe starts the app with a position and a battery
 * state, opens the screen from the map screen's menu and waits for the online connection.
 * userDialog then fills the nickname and PIN dialog and waits for the server's toast. One test
 * sets a nickname, adds a buddy, follows her through the POI list back to the map, and switches
 * sharing on and off while reading the server's feed with annasBuddies. The other checks that each
 * server refusal reaches the user as a toast.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.w;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.TrackMeActivity;
import obbenex.com.Tracky;
import obbenex.core.OnlineServices;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.overlay.Buddy;
import obbenex.overlay.ItemsOverlay;
import obbenex.overlay.Poi;

/** The TrackMe screen from the map screen's menu, against the stand-in TrackMe server. */
@RunWith(RobolectricTestRunner.class)
public class TrackMeTest {
	/**
	 * Set by each openTrackMe call and read later in the same test, so the POI list can be opened
	 * from, and return its result to, the same map screen.
	 */
	private static Tracky tracky;

	/** The TrackMe screen, once the app has logged in. */
	static TrackMeActivity openTrackMe() throws Exception {
		tracky = TestApp.start().get();
		TestApp.fix(48.2085, 16.3731, 180, 1.2f, 90);
		// the battery state, which the system always keeps as a sticky broadcast
		tracky.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 40)
				.putExtra(BatteryManager.EXTRA_SCALE, 50));
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.trackme).performClick();
		// The screen is built from the intent the map screen started for a result, so it runs with
		// exactly what the menu passed.
		TrackMeActivity trackMe = Robolectric.buildActivity(TrackMeActivity.class, shadowOf(tracky).getNextStartedActivityForResult().intent)
				.setup().get();
		// Returning before the connection is up would let userDialog submit before the server can
		// answer.
		TestApp.await(OnlineServices::isConnected);
		return trackMe;
	}

	/** Fills in the nickname and PIN dialog that the view opens, and waits for the server's answer. */
	static void userDialog(TrackMeActivity trackMe, int view, String nickname, String pin) throws Exception {
		// Without the reset, a toast from an earlier call would end the wait below at once.
		ShadowToast.reset();
		trackMe.findViewById(view).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) dialog.findViewById(ResourceIds.ViewId.nickname)).setText(nickname);
		((CheckBox) dialog.findViewById(ResourceIds.ViewId.enablepincode)).setChecked(true);
		((EditText) dialog.findViewById(ResourceIds.ViewId.pincode)).setText(pin);
		// The positive button submits; the answer arrives later as a toast, which the next line
		// waits for.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.await(() -> ShadowToast.getTextOfLatestToast() != null);
	}

	/** What anna's phone gets from the server about her buddies. */
	private static String annasBuddies() throws Exception {
		// Reads anna's buddy updates straight from the server as one UTF-8 string, so the
		// assertions see what another phone would see.
		try (InputStream in = new URL("http://www.buddymap.example/api/TrackMe/GetBuddyUpdates?userId=1&uuid=seed-anna-0001").openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void shareThePositionWithABuddy() throws Exception {
		TrackMeActivity trackMe = openTrackMe();
		userDialog(trackMe, ResourceIds.ViewId.name, "tester", "5555");
		assertEquals(StringTable.getOkText(), ShadowToast.getTextOfLatestToast());
		assertEquals(StringTable.getNicknameText() + ": tester", ((TextView) trackMe.findViewById(ResourceIds.ViewId.name)).getText().toString());
		// The accepted PIN is what the settings keep.
		assertEquals("5555", Settings2.getTrackMePincode());

		userDialog(trackMe, ResourceIds.ViewId.addbuddy, "anna", "1234");
		assertEquals(StringTable.getOkText(), ShadowToast.getTextOfLatestToast());
		// get() throws when no buddy is titled "anna", which fails the test.
		Poi anna = Buddy.getAll().stream().filter(b -> b.d().equals("anna")).findFirst().get();
		assertTrue(ItemsOverlay.containsItem(anna));
		assertEquals(48208600, anna.b().a);
		assertEquals(16372900, anna.b().b);
		// and listed with the pois, where her View centres the map on her
		POIListActivity list = PoiListTest.openList(tracky);
		ListView rows = list.getListView();
		// populateItems creates the row views, so getChildAt can find one; the row index comes
		// from Poi.getShownPois, so the list must keep that order.
		shadowOf(rows).populateItems();
		rows.getChildAt(Poi.getShownPois().indexOf(anna)).performClick();
		POIActivity screen = Robolectric.buildActivity(POIActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		screen.findViewById(ResourceIds.ViewId.view).performClick();
		// Results go back one level at a time, POI screen to list and then list to map screen;
		// only then does the map centre on anna.
		PoiScreenTest.returnResult(screen, list);
		PoiScreenTest.returnResult(list, tracky);
		w map = tracky.findViewById(ResourceIds.ViewId.map);
		assertEquals("48208600 16372900", map.getMapCenter().a + " " + map.getMapCenter().b);

		// switching on asks first
		ToggleButton onOff = (ToggleButton) trackMe.findViewById(ResourceIds.ViewId.btnOnoff);
		onOff.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Lets the work posted by the confirmation run before the setting is read.
		TestApp.idle(100);
		assertTrue(Settings2.isTrackMeEnabled());
		// The battery 80 is the sticky broadcast's level 40 over scale 50, as a percentage;
		// 48208500 and 16373100 are the fix's 48.2085 and 16.3731 in microdegrees.
		TestApp.await(() -> annasBuddies().contains("\"name\":\"tester\",\"lat\":48208500,\"lng\":16373100,\"speed\":12,\"battery\":80"));
		onOff.performClick();
		// A second click switches sharing off, after which the server reports tester with no
		// position.
		TestApp.await(() -> annasBuddies().contains("\"name\":\"tester\",\"lat\":null"));
	}

	@Test
	public void serverRefusalsAreShown() throws Exception {
		TrackMeActivity trackMe = openTrackMe();
		// Kept so the test can check that a refused nickname leaves the stored one in place.
		String nickname = Settings2.getTrackMeNickname();
		userDialog(trackMe, ResourceIds.ViewId.name, "ben", "1111");
		assertEquals("nickname is not unique", ShadowToast.getTextOfLatestToast());
		assertEquals(nickname, Settings2.getTrackMeNickname());
		// anna exists, but 0000 is not her PIN.
		userDialog(trackMe, ResourceIds.ViewId.addbuddy, "anna", "0000");
		assertEquals("pincode is incorrect", ShadowToast.getTextOfLatestToast());
		userDialog(trackMe, ResourceIds.ViewId.addbuddy, "nobody", "1234");
		assertEquals("nickname does not exist", ShadowToast.getTextOfLatestToast());
	}
}
