package obbenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.h;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import obbenex.com.Navigator;
import obbenex.com.Navigator.NavState;
import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds.ViewId;
import obbenex.com.Tracky;
import obbenex.com.TrackyRecordingService;
import obbenex.core.GeoMath;
import obbenex.core.GeoMath2;
import obbenex.core.StringTable;
import obbenex.core.TrackStatistics;
import obbenex.overlay.TrackOverlay;

/**
 * The rules under the compass, navigation and recording: distances on the sphere, the angle
 * arithmetic of the followers, the trip statistics, and navigation along a track.
 */
@RunWith(RobolectricTestRunner.class)
public class PositionRulesTest {
	/**
	 * Starts the app as the launcher does: the map screen first, then the recording service it
	 * starts and binds, which so follows the screen's position tracker.
	 */
	private static Tracky start() throws Exception {
		Tracky tracky = TestApp.start().get();
		return tracky;
	}

	private static Location location(double latitude, double longitude, double altitude, float speed, long time) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		location.setSpeed(speed);
		location.setAccuracy(5);
		location.setTime(time);
		return location;
	}

	/** A fix at walking speed taken at the given time, delivered as the location manager does. */
	private static void fix(double latitude, double longitude, long time) {
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Fixes carry walking speed, 1.5 m/s, and an altitude of 180 m. Idling lets the delivery
		// reach the listeners.
		shadowOf(locations).simulateLocation(location(latitude, longitude, 180, 1.5f, time));
		TestApp.idle(100);
	}

	private static double chord(h p1, h p2) {
		double[] v1 = GeoMath.toCartesian(p1);
		double[] v2 = GeoMath.toCartesian(p2);
		// Over 0.001°, about 111 m, the straight chord and the arc differ far less than the 1%
		// allowed, so the chord can stand for the ground distance.
		return Math.sqrt(Math.pow(v1[0] - v2[0], 2) + Math.pow(v1[1] - v2[1], 2) + Math.pow(v1[2] - v2[2], 2));
	}

	@Test
	public void distancesOnTheSphereAndFollowerAngles() {
		// 0.001° east and north at 52° and at 10° latitude agree with the ground distance
		for (double latitude : new double[] { 52, 10 }) {
			// East steps shrink with latitude: at 52° a step of 0.001° is about 68.5 m, against
			// 111 m north.
			for (h other : new h[] { new h(latitude, 16.001), new h(latitude + 0.001, 16) }) {
				float[] ground = new float[1];
				Location.distanceBetween(latitude, 16, other.a(), other.c(), ground);
				assertEquals(ground[0], chord(new h(latitude, 16), other), ground[0] * 0.01);
				assertEquals(ground[0], GeoMath2.distanceMeters(new h(latitude, 16), other), ground[0] * 0.01);
			}
		}
		// turns and averages across north, and degrees folded into 0..360
		assertEquals(20, GeoMath2.angleDifference(350, 10), 1e-3);
		assertEquals(-20, GeoMath2.angleDifference(10, 350), 1e-3);
		assertEquals(180, GeoMath2.angleDifference(0, 180), 1e-3);
		// The plain mean of 350 and 10 would be 180. The bearing average gives north.
		assertEquals(0, GeoMath2.averageBearing(350, 10), 1e-3);
		assertEquals(90, GeoMath2.averageBearing(80, 100), 1e-3);
		assertEquals(270, GeoMath2.normalizeDegrees(-90), 1e-3);
		assertEquals(5, GeoMath2.normalizeDegrees(725), 1e-3);
	}

	@Test
	public void tripStatisticsGradesMovingTimeAndAverages() {
		TrackStatistics stats = new TrackStatistics(false);
		long t = 1_700_000_000_000L;
		// Each 0.001° north is about 111.2 m.
		stats.update(location(48.2000, 16.37, 180, 1.5f, t));
		// 111 m up 10 m: the grade waits for 200 m of way
		stats.update(location(48.2010, 16.37, 190, 1.5f, t + 100_000));
		assertEquals(0, stats.getAscent(), 1e-3);
		stats.update(location(48.2020, 16.37, 200, 1.5f, t + 200_000));
		assertEquals(20, stats.getAscent(), 1e-3);
		// 20 m up over 222.4 m is a grade of 9.0%.
		assertEquals(9.0, stats.getGrade(), 0.05);
		// standing for 100 s: no grade, no moving time
		stats.update(location(48.2020, 16.37, 200, 0, t + 300_000));
		assertEquals(0, stats.getGrade(), 1e-3);
		// The standing 100 s at speed 0 is left out of moving time.
		assertEquals(200_000, stats.getDuration(true));
		// until the track is finished, its time runs on from the last fix
		assertEquals(300_000, stats.getDuration(false), 100);
		// 222.4 m / 200 s = 1.112 m/s moving, and 222.4 m / 300 s = 0.741 m/s overall.
		assertEquals(1.112, stats.getAverageSpeed(true), 1e-3);
		assertEquals(0.741, stats.getAverageSpeed(false), 1e-3);
		// 222 m down 30 m
		stats.update(location(48.2040, 16.37, 170, 2, t + 400_000));
		assertEquals(30, stats.getDescent(), 1e-3);
		// -30 m over 222.4 m gives -13.5%.
		assertEquals(-13.5, stats.getMinGrade(), 0.05);
		assertEquals(9.0, stats.getMaxGrade(), 0.05);
		assertEquals(444.8, stats.getTotalDistance(), 0.5);
		// From 180 m to 170 m over 444.8 m is -10 / 444.8 ≈ -2.25%.
		assertEquals(-2.25, stats.getAverageGrade(), 0.01);
		assertEquals(170, stats.getMinAltitude(), 1e-3);
		assertEquals(200, stats.getMaxAltitude(), 1e-3);
		stats.finish();
		assertEquals(t + 400_000, stats.getLastFixTime());
	}

	@Test
	public void recordedTrackAsTargetOnAndOffTrackToItsEnd() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Tracky tracky = start();
		TestApp.speechReady();
		long t = System.currentTimeMillis();
		TestApp.fix(48.2, 16.37, 180, 0, 0);
		// a walk of 400 m north, recorded from the POI list's menu
		POIListActivity list = PoiListTest.openList(tracky);
		TestApp.choose(list, StringTable.getRecordTrackText());
		TrackOverlay track = TrackyRecordingService.getInstance().getTrackLayer();
		for (int i = 0; i <= 4; i++) {
			// Five fixes 0.0009° apart, each about 100 m, make a walk of about 400 m north from
			// 48.2°.
			fix(48.2 + i * 0.0009, 16.37, t + 1000 * (i + 1));
		}
		TestApp.choose(list, StringTable.stopRecording());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);

		// from 111 m south of its start, the track becomes the target on its POI screen
		fix(48.1990, 16.37, t + 6000);
		// The screen is built directly with the track's id, as the list would start it.
		POIActivity poi = Robolectric.buildActivity(POIActivity.class, new Intent(app, POIActivity.class).putExtra("id", track.getId())).setup().get();
		poi.findViewById(ViewId.target).performClick();
		Navigator navigator = Navigator.getInstance();
		assertEquals(NavState.NavigatingOffTrack, navigator.getState());
		fix(48.2000, 16.37, t + 7000);
		fix(48.2009, 16.37, t + 8000);
		assertEquals(NavState.Navigating, navigator.getState());
		// The whole track is 0.0036° ≈ 400.3 m. From 48.2009° there remain 0.0027° ≈ 300.2 m.
		assertEquals(300.2, navigator.getRemainingDistance(), 1);

		// 148 m east of the track: the way back is measured on the ground, warned of first
		fix(48.2009, 16.372, t + 9000);
		float[] across = new float[1];
		Location.distanceBetween(48.2009, 16.372, 48.2009, 16.37, across);
		assertEquals(NavState.NavigatingOffTrack, navigator.getState());
		assertEquals(across[0], navigator.getDistanceToTarget(), 1);
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The off-track warning is queued behind earlier speech, not spoken over it.
		assertEquals(TextToSpeech.QUEUE_ADD, speech.getQueueMode());
		fix(48.2018, 16.372, t + 10000);

		// back on the track 11 m before its end
		fix(48.2035, 16.37, t + 11000);
		assertEquals(NavState.Arrived, navigator.getState());
		assertEquals(Arrays.asList("GPS fix OK", "Recording track", "Track recording paused", "Target set", "Off track", "Make a u turn",
				"Straight ahead", "Off track", "Make a u turn", "Off track", "Turn left", "Target reached"), speech.getSpokenTextList());
	}
}
