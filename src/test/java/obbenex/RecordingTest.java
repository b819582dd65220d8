package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.com.Tracky;
import obbenex.com.TrackyRecordingService;
import obbenex.core.StringTable;
import obbenex.overlay.InterpolatedPoint;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

/**
 * Track recording from the POI list's menu: fixes become stored track points as far as the
 * minimum time and distance allow, and stopping finishes the track with its label and statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
	/**
	 * Starts the app as the launcher does: the map screen first, then the recording service it
	 * starts and binds, which so follows the screen's position tracker.
	 */
	private static Tracky start() throws Exception {
		Tracky tracky = TestApp.start().get();
		// Drains every activity started while starting up, the start-up alert among them, so the
		// next started activity the test reads is the one it opens itself.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return tracky;
	}

	/** A fix north of 48.2, 16.37 at walking speed, taken at the given time. */
	private static void fix(double latitude, long time) {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(16.37);
		location.setAltitude(180);
		location.setSpeed(1.5f);
		location.setAccuracy(5);
		location.setTime(time);
		shadowOf(locations).simulateLocation(location);
		// Lets the main looper deliver the fix to its listeners before the next one comes.
		TestApp.idle(100);
	}

	@Test
	public void recordsThinnedFixesAndFinishesTrack() throws Exception {
		Tracky tracky = start();
		TestApp.speechReady();
		// Fix times are offsets from here: recording starts at t + 1000 with the first stored
		// point and ends at t + 4500.
		long t = System.currentTimeMillis();
		// This fix comes before recording starts, so it is not stored, but the trip computer
		// counts it.
		TestApp.fix(48.2, 16.37, 180, 0, 0);
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.pois).performClick();
		POIListActivity list = Robolectric.buildActivity(POIListActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();

		TestApp.choose(list, StringTable.getRecordTrackText());
		TrackOverlay track = TrackyRecordingService.getInstance().getTrackLayer();
		fix(48.2005, t + 1000);
		// half a second after the stored point, and then 3 m from it: neither is stored
		fix(48.2010, t + 1500);
		fix(48.20053, t + 3000);
		fix(48.2015, t + 4000);
		// too close to be stored while recording, but the last position is stored at the finish
		fix(48.20152, t + 4500);
		TestApp.choose(list, StringTable.stopRecording());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);

		List<Double> stored = new ArrayList<>();
		for (TrackPoint point : TrackDatabaseHelper.getTrackPoints(track.getId())) {
			// Rounding to five decimals keeps the float noise of the stored latitudes out of the
			// list comparison.
			stored.add(Math.round(point.getLatitude() * 1e5) / 1e5);
		}
		assertEquals(Arrays.asList(48.2005, 48.2015, 48.20152), stored);
		InterpolatedPoint finish = track.getLabels().get(track.getLabels().size() - 1);
		assertEquals(StringTable.getFinishLabel(), finish.d());
		// The finish label sits at the last position in micro-degrees: 48.20152 × 1e6 = 48201520.
		assertEquals(48201520, finish.b().a);
		assertTrue(track.getStats().isFinished());
		// 48.2005 → 48.2015 → 48.20152 covers 0.00102° of latitude, at about 111.2 km per degree ≈
		// 113.4 m.
		assertEquals(113.4, track.getStats().getTotalDistance(), 0.5);
		// From the first stored fix to the last: (t + 4500) − (t + 1000) = 3500 ms.
		assertEquals(3500, track.getStats().getDuration(false));
		// the trip computer takes every fix, stored or not
		assertEquals(273.4, TrackyRecordingService.getTripAnalyzer().getTotalDistance(), 0.5);
		assertFalse(TrackyRecordingService.getInstance().isRecording());
		// The order in which these texts are spoken is checked as well as the texts.
		assertEquals(Arrays.asList("GPS fix OK", "Recording track", "Track recording paused"), shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList());
	}
}
