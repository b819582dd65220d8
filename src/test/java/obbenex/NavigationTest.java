package obbenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import obbenex.com.Navigator;
import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds.ViewId;
import obbenex.com.Tracky;
import obbenex.core.StringTable;

/**
 * Navigation to a POI typed into the POI list: the target is set on the POI screen, and the
 * advice follows the fixes until the target is reached, spoken as it changes.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Starts the app as the launcher does: the map screen first, then the recording service it
	 * starts and binds, which so follows the screen's position tracker.
	 */
	private static Tracky start() throws Exception {
		Tracky tracky = TestApp.start().get();
		// Drains every started activity, the start-up alert too, so later reads see only what the
		// test starts.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return tracky;
	}

	@Test
	public void targetFromPoiListGuidesToArrival() throws Exception {
		Tracky tracky = start();
		TestApp.speechReady();
		TestApp.fix(48.2000, 16.3700, 180, 0, 0);
		tracky.findViewById(ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ViewId.pois).performClick();
		POIListActivity list = Robolectric.buildActivity(POIListActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();

		// a POI 334 m north of here, typed as 48°12'10.8" and 16°22'12"
		TestApp.choose(list, StringTable.getCreatePoi());
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(ViewId.lat_deg)).setText("48");
		((EditText) dialog.findViewById(ViewId.lat_min)).setText("12");
		((EditText) dialog.findViewById(ViewId.lat_sec)).setText("10.8");
		// 10.8" is 0.003°, so 48.2030, about 334 m north of 48.2000.
		dialog.findViewById(ViewId.buttonOk).performClick();
		POIActivity poi = Robolectric.buildActivity(POIActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		poi.findViewById(ViewId.target).performClick();

		// walking north towards it, then east (it lies to the left), then south (it lies behind)
		TestApp.fix(48.2005, 16.3700, 180, 1.5f, 0);
		assertEquals(Navigator.NavState.Navigating, Navigator.getInstance().getState());
		// From 48.2005, 0.0025° of latitude is 278 m.
		assertEquals(278, Navigator.getInstance().getDistanceToTarget(), 1);
		TestApp.fix(48.2005, 16.3715, 180, 1.5f, 0);
		TestApp.fix(48.2000, 16.3715, 180, 1.5f, 0);
		// Heading south with the target to the north, the turn is back.
		assertEquals(Navigator.TurnDirection.Back, Navigator.getInstance().getTurn());
		// within 20 m of it
		TestApp.fix(48.2029, 16.3701, 180, 1.5f, 0);
		assertEquals(Navigator.NavState.Arrived, Navigator.getInstance().getState());
		// Each advice is spoken once, in the order it changed.
		assertEquals(Arrays.asList("GPS fix OK", "Target set", "Straight ahead", "Turn left", "Make a u turn", "Target reached"),
				shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
	}

	/** Sets the target on the POI screen of the list row with this title, opened from the map's menu. */
	private static void target(Tracky tracky, String title) {
		tracky.findViewById(ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ViewId.pois).performClick();
		POIListActivity list = Robolectric.buildActivity(POIListActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();
		PoiScreenTest.open(list, title).findViewById(ViewId.target).performClick();
	}

	@Test
	public void aNewTrackTargetIsFollowedFromItsStart() throws Exception {
		start();
		// 1.1 km north, and from its end a loop 740 m east and back
		TestApp.storeTrack("North", 1514808000000L, 48200000, 16370000, 48210000, 16370000);
		TestApp.storeTrack("East", 1514808000000L, 48210000, 16370000, 48210000, 16380000, 48210100, 16370000);
		Tracky tracky = TestApp.restart();
		TestApp.fix(48.2095, 16.3700, 180, 1.5f, 0);
		target(tracky, "North");
		// The position lies on North, 0.0005° (56 m) before its end.
		assertEquals(56, Navigator.getInstance().getRemainingDistance(), 2);

		TestApp.fix(48.2100, 16.3702, 180, 1.5f, 0);
		target(tracky, "East");
		// Two legs of about 743 m; the position is some 15 m along the first, so about 1471 m
		// remain.
		assertEquals(1471, Navigator.getInstance().getRemainingDistance(), 2);
	}
}
