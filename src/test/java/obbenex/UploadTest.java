/*
 * Tests the track upload from the POI screen and the explorer settings from the POI list.
 * openPoiList starts the app with a fix and opens the list from the menu, fix feeds timed GPS
 * positions to the recording, and configure submits the settings dialog and returns the message of
 * the dialog that answers it. The upload test records a track of two fixes, uploads it before any
 * settings exist, so the settings come first, and then checks the site's info text and the link it
 * opens. The refusal test checks that wrong settings are reported and not kept.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.com.TrackyRecordingService;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.TrackOverlay;

/** Track upload to the explorer site from the POI screen and the POI list, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UploadTest {
	/** The POI list, opened from the map screen's menu. */
	private static POIListActivity openPoiList() throws Exception {
		Tracky tracky = TestApp.start().get();
		TestApp.fix(48.2, 16.37, 180, 0, 0);
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.pois).performClick();
		return Robolectric.buildActivity(POIListActivity.class, shadowOf(tracky).getNextStartedActivityForResult().intent).setup().get();
	}

	/** A GPS fix at the given time. */
	private static void fix(double latitude, double longitude, long time) {
		// Each location goes through the shadow LocationManager as a GPS fix with 5 m accuracy and
		// the given time, then the idle lets the listeners take it.
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAccuracy(5);
		location.setTime(time);
		shadowOf(locations).simulateLocation(location);
		TestApp.idle(100);
	}

	/** Enters the explorer id and secret in the settings dialog and waits for the server's answer. */
	private static String configure(String explorerId, String secret) throws Exception {
		Dialog settings = ShadowDialog.getLatestDialog();
		((EditText) settings.findViewById(ResourceIds.ViewId.explorerid)).setText(explorerId);
		((EditText) settings.findViewById(ResourceIds.ViewId.trackysecret)).setText(secret);
		// Without the reset an older answer dialog could end the wait below before the server has
		// replied.
		ShadowAlertDialog.reset();
		settings.findViewById(ResourceIds.ViewId.buttonOk).performClick();
		TestApp.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void uploadCheckAndInfoOfARecordedTrack() throws Exception {
		POIListActivity list = openPoiList();
		long t = System.currentTimeMillis();
		TestApp.choose(list, StringTable.getRecordTrackText()); // record
		// Taken after recording started, so it is the layer that receives the fixes below.
		TrackOverlay track = TrackyRecordingService.getInstance().getTrackLayer();
		// The two fixes are 0.001° of latitude apart, about 111 m, which is the distance the info
		// text is later checked against.
		fix(48.201, 16.37, t + 2000);
		fix(48.202, 16.37, t + 4000);
		TestApp.choose(list, StringTable.stopRecording());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);

		// Position 0 with the track's id opens that track's POI screen.
		list.getListView().performItemClick(null, 0, track.getId());
		POIActivity poiScreen = Robolectric.buildActivity(POIActivity.class, shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
		poiScreen.findViewById(ResourceIds.ViewId.ttp_upload).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);
		// not yet configured: the settings come first, and the upload follows
		assertEquals(StringTable.getOkText(), configure("1001", "trail-secret-1001"));
		// Confirming the OK answer lets the pending upload go ahead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);
		assertTrue(Settings2.isTtpConfigured());
		// A positive status code means the upload finished; it is the track number used in the
		// link at the end.
		TestApp.await(() -> track.getStatusCode() > 0);

		// the explorer site's info about the track, and the check that opens it there
		TextView info = (TextView) poiScreen.findViewById(ResourceIds.ViewId.ttp_label);
		// Formatted with the current unit, so the expected text holds whatever units the first
		// start chose.
		String distance = UnitFormat.formatDistance(111);
		TestApp.await(() -> info.getText().toString().equals("You tracked " + distance + " and explored " + distance + ".\nRank remained #1."));
		assertEquals(View.VISIBLE, poiScreen.findViewById(ResourceIds.ViewId.ttp_show_container).getVisibility());
		poiScreen.findViewById(ResourceIds.ViewId.ttp_show).performClick();
		// A one-element array, because the lambda below can only write into a captured local
		// through an object.
		Intent[] browser = new Intent[1];
		// Waits for an activity started with data, the browser intent, skipping any without data.
		TestApp.await(() -> (browser[0] = shadowOf(poiScreen).getNextStartedActivity()) != null && browser[0].getData() != null);
		assertEquals("http://www.routeshare.example/track/" + track.getStatusCode(), browser[0].getDataString());
	}

	@Test
	public void refusedSettingsAreShown() throws Exception {
		POIListActivity list = openPoiList();
		// Each choice opens a fresh settings dialog, which configure then fills in.
		TestApp.choose(list, StringTable.settings());
		assertEquals(StringTable.secretIncorrect(), configure("1001", "wrong-secret"));
		assertFalse(Settings2.isTtpConfigured());
		TestApp.choose(list, StringTable.settings());
		// A different explorer id with the right secret is refused with the server's own message
		// shown as it is.
		assertEquals("internal error 11", configure("4711", "trail-secret-1001"));
		assertFalse(Settings2.isTtpConfigured());
	}
}
