package obbenex;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.location.Address;
import android.location.Geocoder;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.speech.tts.TextToSpeech;
import android.view.MenuItem;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import java.util.concurrent.TimeUnit;

import org.mapsforge.android.maps.h;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowTextToSpeech;

import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.com.TrackyRecordingService;
import obbenex.core.Settings2;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;
import obbenex.standin.StandInServer;

/**
 * The host's part for the tests: the stand-in server, the recording service bound for real (the
 * host hands a null binder otherwise), GPS fixes and sensors, speech that reports ready, and a
 * main looper idled for a bounded time only (the app's handlers reschedule themselves).
 */
public final class TestApp {
	/**
	 * A check that await repeats. If it throws, the wait ends with that exception.
	 */
	public interface Condition {
		boolean met() throws Exception;
	}

	/**
	 * Holds the service of the latest start and is replaced on every start. Tests reach the
	 * running service through it.
	 */
	public static TrackyRecordingService service;

	private TestApp() {
	}

	/** Starts the app as the launcher does: the map screen, with its recording service bound. */
	public static ActivityController<Tracky> start() throws Exception {
		return start(null);
	}

	/** Starts the app with the intent that reached the map screen, such as a link from another app. */
	public static ActivityController<Tracky> start(Intent intent) throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		ServiceController<TrackyRecordingService> serviceController = Robolectric.buildService(TrackyRecordingService.class);
		service = serviceController.get();
		// This is registered before the map screen is created, so the screen's bind call gets this
		// binder and not the host's null one.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrackyRecordingService.class), service.onBind(null));
		ActivityController<Tracky> tracky = Robolectric.buildActivity(Tracky.class, intent).create();
		// the service comes up after the screen that starts it, as on a device
		serviceController.create();
		tracky.start().postCreate(null).resume().visible();
		// The idle is bounded because the app's handlers reschedule themselves, and an unbounded
		// idle would never return.
		idle(200);
		return tracky;
	}

	/**
	 * Starts the map screen as after a process start: Settings2 reads its store only on the first
	 * initialize of a process, so the field that marks it done is cleared first.
	 */
	public static Tracky restart() throws Exception {
		Field context = Settings2.class.getDeclaredField("context");
		context.setAccessible(true);
		// The field is static, so the target object is null.
		context.set(null, null);
		return start().get();
	}

	/** Stores a POI through the app's own store call while the app runs, as an import of the file leaves it. */
	public static void storePoi(String file, String title, String description, int latitudeE6, int longitudeE6, long time) {
		Poi.createTemporaryExtended(new h(latitudeE6, longitudeE6), 0, title, description, time, ResourceIds.Drawable2.xpinblue, "", "", "", file)
				.showOnMap();
	}

	/**
	 * Stores a track through the app's own store call while the app runs, as an import leaves it:
	 * the points (microdegrees, latitude and longitude in turn) a minute apart.
	 */
	public static void storeTrack(String title, long time, int... latitudesAndLongitudesE6) {
		List<TrackPoint> points = new ArrayList<>();
		for (int i = 0; i < latitudesAndLongitudesE6.length; i += 2) {
			// i steps by 2, so pair k = i/2 is stamped time + 60000·k ms; the third pair (i = 4)
			// gets time + 120000. An odd count of numbers throws on the missing longitude.
			points.add(new TrackPoint(new h(latitudesAndLongitudesE6[i], latitudesAndLongitudesE6[i + 1]), 160, 1, time + 30000L * i));
		}
		// The first point anchors the track, so at least one pair is needed; with none, get(0)
		// throws.
		TrackOverlay.createWithPoints(points.get(0).getMapPoint(), 160, title, "", time, ResourceIds.Drawable2.xcirclegreen, Color.BLUE,
				Color.GREEN, Color.GRAY, Color.RED, points, "", "", "", "").showOnMap();
	}

	/** Runs what is due on the main looper within the given time, never more. */
	public static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Idles the main looper in bounded steps until the condition holds, for at most 10 s. */
	public static void await(Condition condition) throws Exception {
		// At most 200 rounds of 50 ms looper time plus a 50 ms real sleep, about 10 s. The sleep
		// lets work off the main looper, such as server answers, move on.
		for (int i = 0; i < 200; i++) {
			idle(50);
			if (condition.met()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	/** A GPS fix from satellites used in the fix, delivered as the location manager does. */
	public static void fix(double latitude, double longitude, double altitude, float speed, float bearing) {
		LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		GnssStatus status = new GnssStatus.Builder()
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 5, 40, 45, 90, true, true, true, false, 0, false, 0)
				.addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 30, 20, 200, true, true, true, false, 0, false, 0).build();
		// The satellite status goes out before the fix. Both satellites are marked as used in the
		// fix by the eighth argument.
		shadowOf(locationManager).simulateGnssStatus(status);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setAltitude(altitude);
		location.setSpeed(speed);
		location.setBearing(bearing);
		location.setAccuracy(5);
		// Uses wall clock time, as a fix from the location manager carries.
		location.setTime(System.currentTimeMillis());
		shadowOf(locationManager).simulateLocation(location);
		idle(100);
	}

	/** The accelerometer and the magnetic field sensor, which the compass needs. */
	public static void addSensors() {
		SensorManager sensorManager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
	}

	/** Chooses the options menu entry with the given title, as a tap on it does. */
	public static void choose(Activity activity, String title) {
		RoboMenu menu = new RoboMenu(activity);
		// Both calls are made, as a device makes them before it shows the menu. Entries changed in
		// the prepare step then match what a tap would find.
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			MenuItem item = menu.getItem(i);
			if (title.equals(item.getTitle().toString())) {
				activity.onOptionsItemSelected(item);
				return;
			}
		}
		fail("no menu entry " + title);
	}

	/**
	 * The host has no geocoding service, as a device without one: the app asks its fallback. (The
	 * host's own geocoder waits a minute for a service that never answers.)
	 */
	@Implements(Geocoder.class)
	public static class NoGeocoderService {
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
			throw new IOException("Service not Available");
		}

		@Implementation
		protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
			throw new IOException("Service not Available");
		}
	}

	/** Text-to-speech reports ready, as an engine does once it has started. */
	public static void speechReady() {
		// Takes the engine created last, so this must follow the app's creation of its own engine.
		ShadowTextToSpeech speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		speech.getOnInitListener().onInit(TextToSpeech.SUCCESS);
	}
}
