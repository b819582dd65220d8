package obbenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import obbenex.com.CompassActivity;
import obbenex.com.POIActivity;
import obbenex.com.ResourceIds.ViewId;
import obbenex.com.Tracky;

/**
 * The compass screen from the map's menu: fix state, heading, speed, altitude, distance and course
 * to a target, from simulated fixes, satellites and sensors.
 */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
	/**
	 * Starts the app as the launcher does: the map screen first, then the recording service it
	 * starts and binds, which so follows the screen's position tracker.
	 */
	private static Tracky start() throws Exception {
		Tracky tracky = TestApp.start().get();
		// Drains the activities started at launch, so the later getNextStartedActivity calls see
		// only those the test causes.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
		}
		return tracky;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void compassShowsFixHeadingSpeedAltitudeAndTarget() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
		TestApp.addSensors();
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
		Tracky tracky = start();
		TestApp.speechReady();
		tracky.findViewById(ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ViewId.compass).performClick();
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();

		// no fix yet: the banner and unknown values, no target
		assertEquals(View.VISIBLE, compass.findViewById(ViewId.gpsstatus).getVisibility());
		assertEquals("?", text(compass, ViewId.speed));
		assertEquals("?", text(compass, ViewId.altitude));
		assertEquals("-", text(compass, ViewId.distancetarget));

		// standing still, the heading comes from the compass sensor: the device turned east
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)).setValues(new float[] { 90, 0, 0 }).build());
		// An altitude of 180 m shows as 591ft (180 × 3.2808 ≈ 590.6), in the imperial units these
		// assertions expect.
		TestApp.fix(48.2, 16.37, 180, 0, 0);
		// Advances the app so the sensor event and the fix reach the screen.
		TestApp.idle(3000);
		assertEquals(View.GONE, compass.findViewById(ViewId.gpsstatus).getVisibility());
		assertEquals("90.0°", text(compass, ViewId.courseuser));
		assertEquals("591ft", text(compass, ViewId.altitude));
		assertEquals("16ft", text(compass, ViewId.accuracy));

		// a POI made here from the compass's own button becomes the target
		compass.findViewById(ViewId.poicreate).performClick();
		POIActivity poi = Robolectric.buildActivity(POIActivity.class, shadowOf(compass).getNextStartedActivity()).setup().get();
		poi.findViewById(ViewId.target).performClick();

		// walking 111 m south: the heading now follows the GPS course, the target lies behind
		TestApp.fix(48.199, 16.37, 190, 1.5f, 0);
		TestApp.idle(3000);
		assertEquals("3.4mph", text(compass, ViewId.speed));
		assertEquals("623ft", text(compass, ViewId.altitude));
		assertEquals("180.0°", text(compass, ViewId.courseuser));
		assertEquals("365ft", text(compass, ViewId.distanceuser));
		assertEquals("365ft", text(compass, ViewId.distancetarget));
		assertEquals("180.0°", text(compass, ViewId.coursetarget));

		// the satellites drop out of the fix: the banner and "?" are back, and that is spoken
		LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// The only satellite is not marked as used in the fix, so the fix state drops.
		shadowOf(locations).simulateGnssStatus(new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 12, 45, 90, false, false, false, false, 0, false, 0).build());
		TestApp.idle(200);
		assertEquals(View.VISIBLE, compass.findViewById(ViewId.gpsstatus).getVisibility());
		assertEquals("?", text(compass, ViewId.speed));
		assertEquals("GPS fix lost", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
	}
}
