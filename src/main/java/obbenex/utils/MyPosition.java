/*
 * Gathers the device's position, orientation and movement data from Android location providers,
 * GPS satellite status and the orientation, magnetic field and accelerometer sensors, and
 * publishes each update to java.util.Observer clients. The notify argument is the changed holder
 * object (MyOrientation, MyMagneticField, MyAcceleration, MyLocation or MySatellites), so
 * observers can tell updates apart. One instance is created by init and shared through
 * getInstance, and its listener inner classes write straight into the holders' fields. Adding
 * observers drives a three-level state machine: a location-only client gets just GPS updates,
 * while an ordinary observer turns on the sensors, the network provider and a 40 ms handler loop
 * that smooths azimuth, pitch, roll and bearing. Removing observers steps the level back down, and
 * deinit switches everything off.
 */
package obbenex.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/*
 * this class is connected to any data needed for the position, orientation and movement
 * - GPS/Network
 * - Orientation
 * - MagneticSensor
 */
public class MyPosition extends Observable {

	/**
	 * Holds the instance built by the latest init call and stays null until init runs.
	 */
	private static MyPosition m_instance = null;

    /**
     * Builds a fresh instance on every call. The calling thread must have a Looper, because the
     * InterpolateHandler field is created with the object and binds to that thread.
     */
    public static synchronized MyPosition init(Context context) {

        m_instance = new MyPosition(context);

        return m_instance;
    }

	/**
	 * Returns null if init has not been called yet.
	 */
	public static synchronized MyPosition getInstance() {

		return m_instance;
	}

	/**
	 * Fixed number of satellite slots kept in MySatellites; satellites beyond this count in a
	 * status event are not copied.
	 */
	private static final int maxNrOfSatellites = 16;
	/**
	 * Speed and altitude given to locations set by hand through setLocation.
	 */
	public static final float MOCKUPSPEED = 4.60f; // [m/s]
	public static final float MAXACCURACY = 25.0f; // [m]
	public static final float MOCKUPALTITUDE = 212f; // [m]

	private Context m_context;

    /**
     * Listener levels. None registers nothing. LocationOnly registers GPS location updates,
     * throttled when the power-save setting is on, plus GPS status. FullPerformance adds the three
     * sensors, the network provider and the interpolation loop.
     */
    private enum ObserversStatus {

        None,
        LocationOnly,
        FullPerformance
    };
	/**
	 * The observer added through addObserverLocationOnly; deleteObserver uses it to drop back to
	 * LocationOnly when it is the only one left.
	 */
	private Observer m_observerLocationOnly = null;
	/**
	 * Current level, written only at the end of activateObserversState.
	 */
	private ObserversStatus m_observersStatus = ObserversStatus.None;

	/**
	 * Created with the object, so its messages run on the Looper of the thread that called init.
	 */
	private InterpolateHandler m_interpolateHandler = new InterpolateHandler();

    private MyOrientation m_orientation;
	private MyMagneticField m_magneticField;
	private MyAcceleration m_acceleration;
	private MyLocation m_myLocation;
	private MySatellites m_satellites;
	private MyOrientationListener m_myOrientationListener;
	private MyMagneticFieldListener m_myMagneticFieldListener;
	private MyAccelerometerListener m_myAccelerometerListener;

	/**
	 * These stay null when getSensorManager detects an emulator or the device lacks the sensor;
	 * activateObserversState then skips registering them.
	 */
	private Sensor m_sensorOrientation;
	private Sensor m_sensorMagneticField;
	private Sensor m_sensorAccelerometer;

	private LocationManager m_locationManager;
	private MyNetworkLocationListener m_myNetworkLocationListener;
	private MyGpsLocationListener m_myGpsLocationListener;
	private MyGpsListener m_myGpsListener;

	/**
	 * Sensor classes
	 */
	public class MyOrientation {

		/**
		 * Written by MyOrientationListener, or by MyMagneticFieldListener when the magnetic sensor
		 * is set to lead.
		 */
		private float m_azimuth = 0.0f;
		private float m_pitch = 0.0f;
		private float m_roll = 0.0f;

		// animated values
		private float m_animatedAzimuth;
		private float m_animatedPitch;
		private float m_animatedRoll;

		// animated speed
		private float m_speedAzimuth;
		private float m_speedPitch;
		private float m_speedRoll;

		/**
		 * True only while the listener is registered; set and cleared by activateObserversState.
		 */
		private boolean m_sensorSupported;

		public boolean sensorSupported() {

			return m_sensorSupported;
		}

		public float getAzimuth() {

			return m_azimuth;
		}

		public float getAnimatedAzimuth() {

			return m_animatedAzimuth;
		}

		public float getAnimatedPitch() {

			return m_animatedPitch;
		}

		public float getAnimatedRoll() {

			return m_animatedRoll;
		}

		/**
		 * Moves each animated angle toward its raw target with a damped spring step. The speed
		 * keeps 70 percent of the old speed plus the current delta, and the angle advances by 5
		 * percent of that speed. From rest with a delta of 10 degrees, the speed becomes 7 and the
		 * angle moves 0.35 degrees in that tick. Called every 40 ms by the handler loop, only
		 * while in FullPerformance.
		 */
		public void interpolate() {

			// AZIMUTH
			float aAzimuth = MyMath.AngleDelta(m_animatedAzimuth, MyMath.AngleFix(m_azimuth));
			// angle must be between -180 and +180
			m_speedAzimuth = 0.7f * (m_speedAzimuth + aAzimuth);
			m_animatedAzimuth += 0.05f * m_speedAzimuth;
			m_animatedAzimuth = MyMath.AngleFix(m_animatedAzimuth); // make sure angle is between 0 and 360

			// PITCH
			float aPitch = MyMath.AngleDelta(m_animatedPitch, MyMath.AngleFix(m_pitch));
			m_speedPitch = 0.7f * (m_speedPitch + aPitch);
			m_animatedPitch += 0.05f * m_speedPitch;
			m_animatedPitch = MyMath.AngleFix(m_animatedPitch);

			// ROLL
			float aRoll = MyMath.AngleDelta(m_animatedRoll, MyMath.AngleFix(m_roll));
			m_speedRoll = 0.7f * (m_speedRoll + aRoll);
			m_animatedRoll += 0.05f * m_speedRoll;
			m_animatedRoll = MyMath.AngleFix(m_animatedRoll);

		}

	}

	/**
	 * Compass azimuth derived from magnetic field and accelerometer readings, with the same
	 * smoothing scheme as MyOrientation.
	 */
	public class MyMagneticField {

		private float m_azimuth = 0f;

		// animated values
		private float m_animatedAzimuth;

		// animated speed
		private float m_speedAzimuth;

		private boolean m_sensorSupported;

		public boolean sensorSupported() {

			return m_sensorSupported;
		}

		public float getAzimuth() {

			return m_azimuth;
		}

		public float getAnimatedAzimuth() {

			return this.m_animatedAzimuth;
		}

		/**
		 * Same spring step as MyOrientation.interpolate, applied to the magnetic azimuth only.
		 */
		public void interpolate() {

			// AZIMUTH
			float aAzimuth = MyMath.AngleDelta(m_animatedAzimuth, MyMath.AngleFix(m_azimuth));
			// angle must be between -180 and +180
			m_speedAzimuth = 0.7f * (m_speedAzimuth + aAzimuth);
			m_animatedAzimuth += 0.05f * m_speedAzimuth;
			m_animatedAzimuth = MyMath.AngleFix(m_animatedAzimuth); // make sure angle is between 0 and 360

		}
	}

	/**
	 * Acceleration in units of g. It is filled either from the accelerometer or from two
	 * successive GPS fixes, depending on computeGForce.
	 */
	public class MyAcceleration {

		private float m_gforce;
		private float m_gforceForward;
		private float m_gforceSideward;
		/**
		 * Latest raw accelerometer values. MyMagneticFieldListener uses them as the gravity vector
		 * and treats null as not yet available.
		 */
		private float[] m_gravities;

		private boolean m_sensorSupported;

		/**
		 * Returns the array last stored by MyAccelerometerListener, or null before the first
		 * accelerometer event.
		 */
		public float[] getGravitities() {

			return m_gravities;
		}

		public boolean sensorSupported() {

			return m_sensorSupported;
		}

		public float getGforce() {

			return m_gforce;
		}

		public float getGforceSideward() {

			return m_gforceSideward;
		}

		public float getGforceForward() {

			return m_gforceForward;
		}

	}

	/**
	 * Current location with its fix state and a smoothed bearing.
	 */
	public class MyLocation {

		/**
		 * Set by MyGpsListener when a copied satellite is used in a fix; cleared by MyGpsListener
		 * or when the GPS provider is disabled.
		 */
		private boolean m_fixAvailable = false;
		private Location m_location = null;
		/**
		 * Smoothed bearing that interpolate advances toward the bearing of the stored location.
		 */
		private float m_animatedBearing;
		private float m_speedBearing;
		/**
		 * True while updates from the matching provider are requested; set by
		 * activateObserversState.
		 */
		private boolean m_NetworkSensorSupported;
		private boolean m_GpsSensorSupported;

		public boolean NetworkSensorSupported() {

			return m_NetworkSensorSupported;
		}

		public boolean GpsSensorSupported() {

			return m_GpsSensorSupported;
		}

		public Location getLocation() {

			return m_location;
		}

		/**
		 * In MOCKUP run mode this always reports a fix. Otherwise it needs a real timestamp, since
		 * the constructor zeroes the time of the starting location, and the satellite fix flag
		 * kept by MyGpsListener.
		 */
		public boolean getFix() {

			if (MySettings.RunMode.MOCKUP == MySettings.GetRunMode()) {
				return true;
			} else {
				return m_location.getTime() > 0 && m_fixAvailable;
			}
		}

		public float getAnimatedBearing() {

			return this.m_animatedBearing;
		}

		/**
		 * Smooths the bearing of the current location with the same spring step used for the
		 * orientation angles.
		 */
		public void interpolate() {

			// BEARING
			float aBearing = MyMath.AngleDelta(m_animatedBearing, MyMath.AngleFix(this.m_location.getBearing()));
			// angle must be between -180 and +180
			m_speedBearing = 0.7f * (m_speedBearing + aBearing);
			m_animatedBearing += 0.05f * m_speedBearing;
			m_animatedBearing = MyMath.AngleFix(m_animatedBearing); // make sure angle is between 0 and 360

		}
	}

	/**
	 * Fixed pool of satellite slots. The slots are reused on every GPS status event, so observers
	 * always see a list of the same length.
	 */
	public class MySatellites {

		private List<MySatellite> m_satellites;
		private boolean m_sensorSupported;

		public boolean sensorSupported() {

			return m_sensorSupported;
		}

		public List<MySatellite> getSatellites() {

			return m_satellites;
		}

		public MySatellites() {

			// MyGpsListener locks this synchronized list while rewriting the slots, so readers
			// that iterate it need to lock the same list.
			m_satellites = Collections.synchronizedList(new ArrayList<MySatellite>(maxNrOfSatellites));

			// fill the list
			for (int i = 0; i < maxNrOfSatellites; ++i) {

				m_satellites.add(new MySatellite());
			}
		}
	}

	/**
	 * One slot's copy of a satellite's data; m_valid tells whether the latest status event filled
	 * this slot.
	 */
	public class MySatellite {

		public int m_prn;
		public float m_snr;

		public boolean m_usedInFix;
		public boolean m_valid;
		public float m_azimuth;
		public float m_elevation;
	}

	// Constructor
	private MyPosition(Context context) {

		// Only creates the holders and listener objects and looks up the sensors; nothing is
		// registered until an observer is added.
		m_context = context;

		m_orientation = new MyOrientation();
		m_magneticField = new MyMagneticField();
		m_acceleration = new MyAcceleration();
		m_myLocation = new MyLocation();
		m_satellites = new MySatellites();

		// SENSORS
		// no sensor manager on emulators, see getSensorManager()
		SensorManager sensorManager = getSensorManager();

		m_myOrientationListener = new MyOrientationListener();
		m_myMagneticFieldListener = new MyMagneticFieldListener();
		m_myAccelerometerListener = new MyAccelerometerListener();
		// getSensorManager returns null on emulators, so the sensor fields stay null there.
		if (null != sensorManager) {
			m_sensorOrientation = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

			m_sensorMagneticField = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);

			m_sensorAccelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		// LOCATION
		m_locationManager = (LocationManager) m_context.getSystemService(Context.LOCATION_SERVICE);
		m_myNetworkLocationListener = new MyNetworkLocationListener();
		m_myGpsLocationListener = new MyGpsLocationListener();
		m_myGpsListener = new MyGpsListener();

		// we want the last known location
		if (null != m_locationManager) {
			// Starts from the last GPS location and switches to the network one if
			// isBetterLocation prefers it; either lookup may return null.
			m_myLocation.m_location = m_locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);

			// double check the NETWORK location
			Location locationNetwork = m_locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if ((null != locationNetwork) && (isBetterLocation(locationNetwork, m_myLocation.m_location))) {

				m_myLocation.m_location = locationNetwork;
			}
		}

		// Without any last known location a blank one is used, so m_location is not null from here
		// on.
		if (null == m_myLocation.m_location) {

			m_myLocation.m_location = new Location("initial");
		}
		m_myLocation.m_location.setTime(0); // mark as invalid fix
		m_myLocation.m_location.setSpeed(0.0f); // marked as invalid fix, we can't use the last keeped speed
		m_myLocation.m_location.setProvider("");

		// update the altitude with the unit's offset
		m_myLocation.m_location.setAltitude(m_myLocation.m_location.getAltitude() + MySettings.GetUnitAltitudeOffset());
	}

	/**
	 * Returns null when the Build fields match the values emulators report, so sensor lookups are
	 * skipped there.
	 */
	private SensorManager getSensorManager() {
		SensorManager sensorManager = null;
		if (!"sdk".equals(Build.MODEL) && !"sdk".equals(Build.PRODUCT) && !"generic".equals(Build.DEVICE)) {
			sensorManager = (SensorManager) m_context.getSystemService(Context.SENSOR_SERVICE);
		}
		return sensorManager;
	}

	/*
	 * LocationListener implementation
	 */
	private class MyGpsLocationListener implements LocationListener {

		/**
		 * Each non-null GPS fix becomes the current location with the altitude offset added and
		 * gets a bearing from the previous location, optionally averaged with that location's
		 * stored bearing. While moving with a fix, or when there is no accelerometer, the fix also
		 * yields an acceleration estimate. Updates are ignored in MOCKUP mode, so setLocation
		 * keeps control there.
		 */
		@Override
		public void onLocationChanged(Location newLocation) {

			if ((null != newLocation) && (MySettings.RunMode.MOCKUP != MySettings.GetRunMode())) {

				Location oldLocation = m_myLocation.m_location;

				// newLocation becomes the stored object, so the setBearing below also changes the
				// stored location.
				m_myLocation.m_location = newLocation;
				// update the altitude with the unit's offset
				m_myLocation.m_location.setAltitude(m_myLocation.m_location.getAltitude() + MySettings.GetUnitAltitudeOffset());
				if (null != oldLocation) {

					// compute the bearing
					float newBearing = oldLocation.bearingTo(newLocation);

					if (MySettings.GetCompassDestressOrienationOnMove()) {

						// smooth the bearing by averaging it with the previous one
						float storedBearing = oldLocation.getBearing();

						// we will compute the average
						newBearing = MyMath.AngleAverage(storedBearing, newBearing);
					}
					// Stored on the new location so the next fix can average against it and
					// interpolate can animate toward it.
					newLocation.setBearing(newBearing);

					// overwrite the acceleration only if moving with a fix or no acceleration sensor is available at all
					if (computeGForce() || (!m_acceleration.sensorSupported())) {

						// calculate linear acceleration taking into account direction: forward / backward, left / right
						// to do this, a vector for old speeed and a vector for new speed are put into relation to each other
						// as the time between them is known, acceleration can be derived from the difference of both vectors

						float newSpeedBearing = (float) Math.toRadians(newLocation.getBearing()); // for use of sine/ cosine
						float oldSpeedBearing = (float) Math.toRadians(oldLocation.getBearing()); // for use of sine/ cosine

						// speed components
						float newSpeedComponentX = ((float) FloatMath.cos(newSpeedBearing)) * newLocation.getSpeed();
						float newSpeedComponentY = ((float) FloatMath.sin(newSpeedBearing)) * newLocation.getSpeed();

						float oldSpeedComponentX = ((float) FloatMath.cos(oldSpeedBearing)) * oldLocation.getSpeed();
						float oldSpeedComponentY = ((float) FloatMath.sin(oldSpeedBearing)) * oldLocation.getSpeed();

						// speed difference components
						float speedDeltaX = newSpeedComponentX - oldSpeedComponentX;
						float speedDeltaY = newSpeedComponentY - oldSpeedComponentY;
						// Time between fixes in seconds. For example, take an old speed of 10 m/s
						// and a new speed of 12 m/s, both on bearing 0 and one second apart.
						// speedDeltaX is 2 and speedDeltaY is 0, so gforce is 2/9.8, about 0.2.
						// The angle is 0, so all of it counts as forward and none as sideward.
						float newDeltaTime = (float) (newLocation.getTime() - oldLocation.getTime()) / 1000.0f;

						// the second bearing not used in some cases
						float angle = (float) Math.toRadians(oldLocation.getBearing());

						// When both deltas are zero the angle stays at the old bearing, which has
						// no effect because gforce is then zero.
						if (0.0f != speedDeltaY || 0.0f != speedDeltaX) // keep the defined range of the atan2 function
						{
							angle -= Math.atan2(speedDeltaY, speedDeltaX);
						}

						// Size of the velocity change per second, divided by 9.8 to express it in
						// g.
						m_acceleration.m_gforce = FloatMath.sqrt((float) (Math.pow(speedDeltaX / newDeltaTime, 2) + Math.pow(speedDeltaY / newDeltaTime, 2))) / 9.8f;
						// The angle is the old heading minus the direction of the velocity change,
						// so cos gives the part along the heading and sin the part across it.
						m_acceleration.m_gforceForward = FloatMath.cos(angle) * m_acceleration.m_gforce;
						m_acceleration.m_gforceSideward = FloatMath.sin(angle) * m_acceleration.m_gforce;

					}
				}

				if (MySettings.LogBackgroundProcesses) {
					Log.v("MyPosition", "MyGpsLocationListener");
				}
				setChanged();
				notifyObservers(m_myLocation);
			}

		}

		/**
		 * Clears the fix flag and zeroes the speed, so computeGForce turns false and the
		 * accelerometer takes over the acceleration values again.
		 */
		@Override
		public void onProviderDisabled(String provider) {

			m_myLocation.m_fixAvailable = false;
			m_myLocation.m_location.setSpeed(0.0f); // no fix, no speed
			if (MySettings.LogBackgroundProcesses) {
				Log.v("MyPosition", "onProviderDisabled");
			}
			MyPosition.this.setChanged();
			notifyObservers(m_myLocation);
		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}

	}

	private class MyNetworkLocationListener implements LocationListener {

		/**
		 * A network fix is taken only when no valid fix exists yet or isBetterLocation prefers it.
		 * Unlike GPS fixes, no bearing or acceleration is derived from it, and it is ignored in
		 * MOCKUP mode.
		 */
		@Override
		public void onLocationChanged(Location location) {

			// we will adopt the change whenever it's approved to be better than the old one
			// ALSO: if no valid fix is available, adopt the changes anyways
			if ((null != location) && (MySettings.RunMode.MOCKUP != MySettings.GetRunMode())) {

				// A zero time marks the placeholder set up by the constructor, so the first
				// network fix replaces it even if it is less accurate.
				if ((null == m_myLocation) || (null == m_myLocation.m_location) || (0 == m_myLocation.m_location.getTime())
						|| (isBetterLocation(location, m_myLocation.m_location))) {

					m_myLocation.m_location = location;
					// update the altitude with the unit's offset
					m_myLocation.m_location.setAltitude(m_myLocation.m_location.getAltitude() + MySettings.GetUnitAltitudeOffset());

					if (MySettings.LogBackgroundProcesses) {
						Log.v("MyPosition", "MyNetworkListener");
					}
					MyPosition.this.setChanged();
					notifyObservers(m_myLocation);

				}
			}

		}

		@Override
		public void onProviderDisabled(String provider) {

		}

		@Override
		public void onProviderEnabled(String provider) {

		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {

		}
	}

	/*
	 * SENSORS implementation
	 */
	private class MyOrientationListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		/**
		 * Maps the orientation sensor's azimuth, pitch and roll to the current screen rotation and
		 * stores them in m_orientation, then notifies with that holder.
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {

			WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);

			Display display = wm.getDefaultDisplay();

			// old API up to ECLAIR_MR1, new API afterwards
			int screenRotation;
			// Display.getOrientation is the older call for the same rotation value; getRotation is
			// used on later API levels.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
				screenRotation = display.getOrientation();
			} else {
				// new API
				screenRotation = display.getRotation();
			}

			float screenCorrection;
			float rollBasis;

			/*
			 * event.values[0]: azimuth, event.values[1]: pitch, event.values[2]: roll
			 */
			switch (screenRotation) {
			// Unknown rotation values are treated like ROTATION_0.
			default:
			case Surface.ROTATION_0:

				screenCorrection = 0.0f; // correction of the compass output
				m_orientation.m_pitch = event.values[1];
				rollBasis = event.values[2];

				break;

			// In the landscape rotations the sensor's pitch and roll axes swap, and the signs
			// depend on which way the device was turned.
			case Surface.ROTATION_90:

				screenCorrection = 90.0f;
				m_orientation.m_pitch = -event.values[2];
				rollBasis = event.values[1];

				break;

			case Surface.ROTATION_180:

				screenCorrection = 180.0f;
				m_orientation.m_pitch = event.values[1];
				rollBasis = event.values[2];
				break;

			case Surface.ROTATION_270:

				screenCorrection = 270.0f;
				m_orientation.m_pitch = event.values[2];
				rollBasis = -event.values[1];

				break;
			}

			// Azimuth (compass)
			if (!MySettings.GetCompassMagneticSensorLeading()) // otherwise magnetic sensor should take leading
			{
				// The screen correction is added without wrapping; interpolate applies AngleFix
				// when smoothing.
				m_orientation.m_azimuth = event.values[0] + screenCorrection;
			}

			// correct roll depending on pitch
			rollBasis *= (1.0f - (float) Math.sin(Math.toRadians(m_orientation.m_pitch)));

			// Roll has already been scaled by 1 minus the sine of pitch. At pitch 30 the factor is
			// 0.5, so a roll of 40 becomes 20; at pitch -30 the factor is 1.5, so 40 becomes 60.
			// The result is then shifted into -180..180 and clamped to -90..90, so 200 becomes
			// -160 and then -90.
			if (180.0f < rollBasis) { // rotate out of "pass through" range
				rollBasis -= 360.0f;
			}

			if (90.0f < rollBasis) {
				rollBasis = 90.0f;
			} else if (rollBasis < -90.0f) {
				rollBasis = -90.0f;
			}
			m_orientation.m_roll = rollBasis;

			if (MySettings.LogBackgroundProcesses) {
				Log.v("MyPosition", "MyOrientationListener");
			}
			MyPosition.this.setChanged();
			notifyObservers(m_orientation);

		}
	}

	private class MyMagneticFieldListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		/**
		 * Computes a compass azimuth from this magnetic reading and the last accelerometer values,
		 * adds a screen rotation correction, and notifies with m_magneticField.
		 */
		@Override
		public void onSensorChanged(SensorEvent event) {

			float screenCorrection;

			WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);

			Display display = wm.getDefaultDisplay();

			switch (display.getOrientation()) {

			case Surface.ROTATION_0:
				screenCorrection = 0.0f; // correction of the compass output
				break;

			case Surface.ROTATION_90:
				screenCorrection = 90.0f;
				break;

			case Surface.ROTATION_180:
				screenCorrection = 180.0f;
				break;

			case Surface.ROTATION_270:
				screenCorrection = 270.0f;
				break;

			default:
				screenCorrection = 0.0f;
				break;
			}

			float mGeomagnetic[] = event.values;
			float mGravity[] = m_acceleration.getGravitities();

			// Until the accelerometer has reported once, gravity is null and the azimuth is set to
			// 0.
			if ((null != mGravity) && (null != mGeomagnetic)) {

				float R[] = new float[9];
				float I[] = new float[9];

				// getRotationMatrix returns false when the two vectors cannot give a rotation, for
				// example in free fall; the previous azimuth is then kept.
				boolean success = SensorManager.getRotationMatrix(R, I, mGravity, mGeomagnetic);

				if (success) {

					float orientation[] = new float[3];

					SensorManager.getOrientation(R, orientation);
					// getOrientation gives the azimuth in radians in -pi..pi, so before the
					// correction this is -180..180 degrees.
					m_magneticField.m_azimuth = (float) Math.toDegrees(orientation[0]) + screenCorrection;
				}
			} else {
				m_magneticField.m_azimuth = 0;
			}
			if (MySettings.LogBackgroundProcesses) {
				Log.v("MyPosition", "MyMagneticFieldListener");
			}
			MyPosition.this.setChanged();
			notifyObservers(m_magneticField);

			// the magnetic sensor drives the orientation azimuth
			if (MySettings.GetCompassMagneticSensorLeading()) {

				// Copies the magnetic azimuth into the orientation holder, so the orientation
				// azimuth follows the magnetic compass.
				m_orientation.m_azimuth = m_magneticField.m_azimuth;
				notifyObservers(m_orientation);
			}

		}

	}

	private class MyAccelerometerListener implements SensorEventListener {

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {

		}

		@Override
		public void onSensorChanged(SensorEvent event) {

			// Stored before the check, so the magnetic field listener gets the latest gravity even
			// while GPS drives the acceleration values.
			m_acceleration.m_gravities = event.values;

			// overwrite the acceleration only if it is not computed from two locations
			if (!computeGForce()) {

				float x = event.values[0];
				float y = event.values[1];
				float z = event.values[2];

				// Magnitude minus gravity, in g. Lying still, the vector length is about 9.8,
				// which gives 0; a length of 19.6 gives 1. The absolute value makes both pushes
				// and free fall positive.
				m_acceleration.m_gforce = (float) (Math.abs(Math.sqrt((x * x) + (y * y) + (z * z)) - 9.8) / 9.8);

				// x is taken as the sideward axis and the length in the y-z plane, minus gravity,
				// as forward, both in g.
				m_acceleration.m_gforceSideward = x / 9.8f;

				// split the axis x from vector
				m_acceleration.m_gforceForward = (float) ((Math.sqrt(y * y + z * z) - 9.8) / 9.8);

				if (MySettings.LogBackgroundProcesses) {
					Log.v("MyPosition", "MyAccelerometerListener");
				}
				MyPosition.this.setChanged();
				notifyObservers(m_acceleration);

			}
		}
	}

	private class MyGpsListener implements GpsStatus.Listener {

		/**
		 * On each GPS status event, copies up to maxNrOfSatellites satellites into the reused
		 * slots and marks the rest invalid. The fix flag is derived from whether any copied
		 * satellite is used in a fix.
		 */
		@Override
		public void onGpsStatusChanged(int event) {

			GpsStatus gpsStatus;
			// Passing null lets LocationManager allocate a new GpsStatus object.
			gpsStatus = m_locationManager.getGpsStatus(null);

			// get the satellites
			List<MySatellite> sats = m_satellites.getSatellites();
			boolean fixAvailable = false;

			// Holds the list's lock, so readers that also lock it never see a half-rewritten set
			// of slots.
			synchronized (sats) {

				int prn = 0;

				Iterator<GpsSatellite> it = gpsStatus.getSatellites().iterator();

				while (it.hasNext() && prn < maxNrOfSatellites) {

					GpsSatellite sat = it.next();

					MySatellite ts = sats.get(prn++);
					ts.m_valid = true;
					ts.m_azimuth = sat.getAzimuth();
					ts.m_elevation = sat.getElevation();
					ts.m_prn = sat.getPrn();
					ts.m_snr = sat.getSnr();
					ts.m_usedInFix = sat.usedInFix();

					if (sat.usedInFix()) {

						fixAvailable = true;
					}
				}

				// set all remaining to invalid
				while (prn < maxNrOfSatellites) {

					sats.get(prn++).m_valid = false;
				}

			}

			// check for change
			if ((!fixAvailable) && (m_myLocation.m_fixAvailable)) {
				// changed from fix to no fix
				m_myLocation.m_fixAvailable = false;
				// Location observers are notified only when the fix flag flips, not on every
				// status event.
				MyPosition.this.setChanged();
				notifyObservers(m_myLocation);

			} else if ((fixAvailable) && (!m_myLocation.m_fixAvailable)) {
				// changed from no fix to fix avaliable
				m_myLocation.m_fixAvailable = true;
				MyPosition.this.setChanged();
				notifyObservers(m_myLocation);
			}

			// now report through Satellites
			if (MySettings.LogBackgroundProcesses) {
				Log.v("MyPosition", "MyGpsListener");
			}
			// Satellite observers get a notification on every status event.
			MyPosition.this.setChanged();
            notifyObservers(m_satellites);

		}

	}

	public boolean isGpsProviderEnabled() {

		return m_locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	public MyOrientation getOrientation() {

		return m_orientation;
	}

	public MyMagneticField getMagneticField() {

		return m_magneticField;
	}

	public MyAcceleration getAcceleration() {

		return m_acceleration;
	}

	public MyLocation getLocation() {

		return m_myLocation;
	}

	/**
	 * Replaces the location with a hand-made one with fixed speed and altitude and a bearing
	 * pointing from the previous location; no altitude offset is added here. In MOCKUP mode the
	 * provider listeners ignore updates, so this is then the only source of locations.
	 */
	public void setLocation(double latitude, double longitude) {

		Location newLocation = new Location("");
		newLocation.setLatitude(latitude);
		newLocation.setLongitude(longitude);

		newLocation.setAltitude(MOCKUPALTITUDE);
		newLocation.setSpeed(MOCKUPSPEED);
		if (null != m_myLocation.m_location) {
			newLocation.setBearing(m_myLocation.m_location.bearingTo(newLocation));
		}

		m_myLocation.m_location = newLocation;

		if (MySettings.LogBackgroundProcesses) {
			Log.v("MyPosition", "setLocation");
		}
		MyPosition.this.setChanged();
		notifyObservers(m_myLocation);

	}

	public MySatellites getSatellites() {

		return m_satellites;
	}

	/**
	 * True only while the sensors, the network provider and the interpolation loop are switched
	 * on.
	 */
	public boolean IsObserversFullPerformance() {
		return (ObserversStatus.FullPerformance == m_observersStatus);
	}

	/**
	 * Moves between listener levels and does nothing if the level is unchanged. Each block
	 * compares newState with the old m_observersStatus, which is written only at the end, so the
	 * blocks must run in this order. For example, going from FullPerformance to LocationOnly keeps
	 * GPS status and switches off the sensors, the network updates and the loop. It then requests
	 * GPS updates again with the power settings.
	 */
	private synchronized void activateObserversState(ObserversStatus newState) {

		if (m_observersStatus != newState) {
			Log.d("MyPosition", String.format("activateObserversState from %s to %s", m_observersStatus.toString(), newState.toString()));
			// Fetched again here; it is null on emulators, where the sensor fields were never set
			// and their flags stay false.
			SensorManager sensorManager = getSensorManager();

			// take care changes on satellite observer
			if ((ObserversStatus.None == newState)) {

				if (m_satellites.sensorSupported()) {

					Log.d("MyPosition", "removeGpsStatusListener(m_myGpsListener)");
					m_locationManager.removeGpsStatusListener(m_myGpsListener);
					m_satellites.m_sensorSupported = false;
				}
			} else if (ObserversStatus.None == m_observersStatus) { // in this case we must turn on the sensors

				Log.d("MyPosition", "addGpsStatusListener(m_myGpsListener)");
				// addGpsStatusListener returns false when status cannot be delivered; that result
				// serves as the supported flag.
				m_satellites.m_sensorSupported = m_locationManager.addGpsStatusListener(m_myGpsListener);

				// check if success
				if (!m_satellites.m_sensorSupported) {
					Log.d("MyPosition", "No GPS Status information");
					Toast.makeText(m_context, "No GPS Status information", Toast.LENGTH_SHORT).show();
				}
			}

			// take care of changes on location observer
			// when no observer is left, remove the GPS location listener
			if ((ObserversStatus.None == newState) && (m_myLocation.GpsSensorSupported())) {

				Log.d("MyPosition", "removeUpdates(m_myGpsLocationListener)");
				m_locationManager.removeUpdates(m_myGpsLocationListener);
				m_myLocation.m_GpsSensorSupported = false;
			}

			// leaving FullPerformance?
			if (ObserversStatus.FullPerformance == m_observersStatus) {

				Log.d("MyPosition", "m_interpolateHandler.pause");
				m_interpolateHandler.pause();

				// Each sensor is unregistered only if its flag shows it was registered, and the
				// flag is cleared so a later FullPerformance starts from false.
				if (m_orientation.sensorSupported()) {
					Log.d("MyPosition", "unregisterListener(m_myOrientationListener)");
					sensorManager.unregisterListener(m_myOrientationListener);
					m_orientation.m_sensorSupported = false;
				}

				if (m_magneticField.sensorSupported()) {
					Log.d("MyPosition", "unregisterListener(m_myMagneticFieldListener)");
					sensorManager.unregisterListener(m_myMagneticFieldListener);
					m_magneticField.m_sensorSupported = false;
				}

				if (m_acceleration.sensorSupported()) {
					Log.d("MyPosition", "unregisterListener(m_myAccelerometerListener)");
					sensorManager.unregisterListener(m_myAccelerometerListener);
					m_acceleration.m_sensorSupported = false;
				}

				// switch off the network sensor
				if (m_myLocation.NetworkSensorSupported()) {

					Log.d("MyPosition", "removeUpdates(m_myNetworkLocationListener)");
					m_locationManager.removeUpdates(m_myNetworkLocationListener);
					m_myLocation.m_NetworkSensorSupported = false;
				}
			}

			// turn on the sensors?
			if (ObserversStatus.FullPerformance == newState) {
				// ENABLE ALL SENSORS

				// orientation
				m_orientation.m_sensorSupported = false;
				// The flag is reset before trying, so a missing sensor or a failed
				// registerListener leaves it false.
				if (null != m_sensorOrientation) {
					Log.d("MyPosition", "registerListener(m_myOrientationListener)");
					m_orientation.m_sensorSupported = sensorManager.registerListener(m_myOrientationListener, m_sensorOrientation,
							SensorManager.SENSOR_DELAY_UI);
				}
				if ((!m_orientation.m_sensorSupported) && (!"google_sdk".equals(Build.PRODUCT))) {
					Toast.makeText(m_context, "No Orientation Sensor", Toast.LENGTH_SHORT).show();
				}

				// MYMAGNETIC
				m_magneticField.m_sensorSupported = false;
				if (null != m_sensorMagneticField) {
					Log.d("MyPosition", "registerListener(m_myMagneticListener)");
					m_magneticField.m_sensorSupported = sensorManager.registerListener(m_myMagneticFieldListener, m_sensorMagneticField,
							SensorManager.SENSOR_DELAY_UI);
				}
				if ((!m_magneticField.m_sensorSupported) && (!"google_sdk".equals(Build.PRODUCT))) {
					Toast.makeText(m_context, "No MagneticField Sensor", Toast.LENGTH_SHORT).show();
				}

				// MYAcceleration
				m_acceleration.m_sensorSupported = false;
				if (null != m_sensorAccelerometer) {
					Log.d("MyPosition", "registerListener(m_myAccelerometerListener)");
					m_acceleration.m_sensorSupported = sensorManager.registerListener(m_myAccelerometerListener, m_sensorAccelerometer,
							SensorManager.SENSOR_DELAY_UI);
				}
				if (!m_acceleration.m_sensorSupported) {
					Toast.makeText(m_context, "No Acceleration Sensor", Toast.LENGTH_SHORT).show();
				}

				// LOCATION
				if (null != m_locationManager) {

					Log.d("MyPosition", "requestLocationUpdates(m_myGpsLocationListener)");
					// The flag becomes true only if requestLocationUpdates returns without
					// throwing, which it does not do when the provider is unknown or the
					// permission is missing.
					try {
						m_myLocation.m_GpsSensorSupported = false;
						// A minimum time and distance of 0 ask for every GPS update; the same
						// listener object replaces any earlier LocationOnly request.
						m_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, m_myGpsLocationListener);
						m_myLocation.m_GpsSensorSupported = true;

					} catch (Exception e) {
						String msg = "No GPS Sensor!: " + e.getMessage();
						Log.w("MyPosition", msg);
						Toast.makeText(m_context, msg, Toast.LENGTH_SHORT).show();
					}

					if (!m_myLocation.m_GpsSensorSupported) {
						String msg = "No GPS Sensor!";

						Log.w("MyPosition", msg);
						Toast.makeText(m_context, msg, Toast.LENGTH_SHORT).show();
					}

					Log.d("MyPosition", "requestLocationUpdates(m_myNetworkLocationListener)");
					try {
						m_myLocation.m_NetworkSensorSupported = false;
						m_locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, m_myNetworkLocationListener);
						m_myLocation.m_NetworkSensorSupported = true;

					} catch (Exception e) {
						Toast.makeText(m_context, "No Network Sensor: " + e.getMessage(), Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(m_context, "No LocationManager", Toast.LENGTH_SHORT).show();
				}

				Log.d("MyPosition", "m_interpolateHandler.resume");
				// Starts the 40 ms interpolation loop, which runs until pause is called when
				// FullPerformance is left.
				m_interpolateHandler.resume();

				// LOW POWER
			} else if (ObserversStatus.LocationOnly == newState) {
				m_myLocation.m_GpsSensorSupported = false;
				if (null != m_locationManager) {
					try {
						// Requesting again with the same listener replaces a FullPerformance
						// request, so stepping down also applies the power-save intervals.
						if (MySettings.GetGPSconfigPowerSave()) {

							Log.d("MyPosition", "LOW POWER requestLocationUpdates(m_myGpsLocationListener)");
							// Power save uses the configured minimum time and distance between
							// updates.
							m_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MySettings.GetGPSconfigMaxTime(),
									MySettings.GetGPSconfigMaxDistance(), m_myGpsLocationListener);

						} else {

							Log.d("MyPosition", "NORMAL POWER requestLocationUpdates(m_myGpsLocationListener)");
							m_locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, m_myGpsLocationListener);
						}

						m_myLocation.m_GpsSensorSupported = true;

					} catch (Exception e) {
						String msg = "No GPS Sensor: " + e.getMessage();
						Log.w("MyPosition", msg);
						Toast.makeText(m_context, msg, Toast.LENGTH_SHORT).show();
					}
					if (!m_myLocation.m_GpsSensorSupported) {
						String msg = "No GPS Sensor";
						Log.w("MyPosition", msg);
						Toast.makeText(m_context, msg, Toast.LENGTH_SHORT).show();
					}

				} else {
					Log.e("MyPosition", "No LocationManager");
					Toast.makeText(m_context, "No LocationManager", Toast.LENGTH_SHORT).show();
				}
			}

			// change status
			m_observersStatus = newState;
			Log.d("MyPosition", "activateObserversState done");
		}
	}

	/**
	 * Adds an observer that needs only location data. It raises the level to LocationOnly only
	 * from None, so an existing FullPerformance level stays. Only one such observer is remembered,
	 * and a later call replaces it.
	 */
	public synchronized void addObserverLocationOnly(Observer observer) {

		super.addObserver(observer);
		Log.d("MyPosition", String.format("addObserverLocationOnly, count=%d", countObservers()));
		m_observerLocationOnly = observer;
		if (ObserversStatus.None == m_observersStatus) {
			activateObserversState(ObserversStatus.LocationOnly);
		}
	}

	/**
	 * Every ordinary observer requests FullPerformance; activateObserversState ignores the request
	 * when that level is already active.
	 */
	@Override
	public synchronized void addObserver(Observer observer) {

		super.addObserver(observer);
		Log.d("MyPosition", String.format("addObserver, count=%d", countObservers()));
		activateObserversState(ObserversStatus.FullPerformance);
	}

	/**
	 * Drops to None when no observers remain, or to LocationOnly when the only one left is the
	 * remembered location-only observer; otherwise the level stays.
	 */
	@Override
	public synchronized void deleteObserver(Observer observer) {

		super.deleteObserver(observer);
		Log.d("MyPosition", String.format("deleteObserver, count=%d", countObservers()));
		if (m_observerLocationOnly == observer) {
			m_observerLocationOnly = null;
		}
		if (countObservers() == 0) {
			activateObserversState(ObserversStatus.None);
		} else if ((1 == countObservers()) && (null != m_observerLocationOnly)) {
			// we still have a client requiring location updates only
			activateObserversState(ObserversStatus.LocationOnly);
		}
	}

	/**
	 * Switches every listener off but leaves the registered observers in place.
	 */
	public synchronized void deinit() {
		Log.d("MyPosition", String.format("deinit, count=%d", countObservers()));
		m_observerLocationOnly = null;
		activateObserversState(ObserversStatus.None);
	}

	/*
	 * Handler that triggers the interpolation of the animated values periodically.
	 */
	class InterpolateHandler extends Handler {

		/**
		 * Each message runs one interpolate pass and queues the next one 40 ms later, at most
		 * about 25 passes a second. The loop keeps itself going until pause removes the pending
		 * message.
		 */
		@Override
		public synchronized void handleMessage(Message msg) {
			if (MySettings.LogBackgroundProcesses) {
				Log.v("MyPosition", "handleMessage");
			}
			interpolate();
			resume();
		}

		public synchronized void pause() {

			removeMessages(0); // always only id = 0 will live (newest)
		}

		public synchronized void resume() {

			sendMessageDelayed(obtainMessage(0), 40L);
		}

	};

	/**
	 * Advances the three smoothed holders one step, then notifies once with m_orientation as the
	 * argument, even though the magnetic azimuth and the bearing also moved.
	 */
	private void interpolate() {

		m_orientation.interpolate();
		m_magneticField.interpolate();
		m_myLocation.interpolate();
		if (MySettings.LogBackgroundProcesses) {
			Log.v("MyPosition", "interpolate");
		}
		MyPosition.this.setChanged();
		notifyObservers(m_orientation);
	}

	/**
	 * Ranks a new fix against the current one. A gap of more than two minutes decides by time
	 * alone. Within that window, a more accurate fix wins, a newer fix wins if it is not less
	 * accurate, and it also wins if it is at most 200 m less accurate and from the same provider.
	 * Example: a fix 60 s newer with accuracy 30 m against 10 m gives a delta of 20; it wins from
	 * the same provider and loses from another.
	 */
	protected boolean isBetterLocation(Location location, Location currentBestLocation) {

		boolean result;

		if (currentBestLocation == null) {
			// A new location is always better than no location
			result = true;
		} else {

			// Check whether the new location fix is newer or older
			long timeDelta = location.getTime() - currentBestLocation.getTime();
			boolean isSignificantlyNewer = timeDelta > 120000L; // two minutes
			boolean isSignificantlyOlder = (timeDelta < -120000L);
			boolean isNewer = timeDelta > 0;

			// If it's been more than two minutes since the current location, use the new location
			if (isSignificantlyNewer) {
				result = true;
				// If the new location is more than two minutes older, it must be worse
			} else if (isSignificantlyOlder) {
				result = false;
			} else {

				// Check whether the new location fix is more or less accurate
				int accuracyDelta = (int) ((location.getAccuracy() - currentBestLocation.getAccuracy()));
				// The int cast truncates, so differences below one metre count as equal accuracy,
				// and a newer fix then wins.
				boolean isLessAccurate = accuracyDelta > 0;
				boolean isMoreAccurate = accuracyDelta < 0;
				boolean isSignificantlyLessAccurate = accuracyDelta > 200;

				// Check if the old and new location are from the same provider
				boolean isFromSameProvider = isSameProvider(location.getProvider(), currentBestLocation.getProvider());

				// Determine location quality using a combination of timeliness and accuracy
				if (isMoreAccurate) {
					result = true;
				} else if (isNewer && !isLessAccurate) {
					result = true;
				} else if (isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
					result = true;
				} else {
					result = false;
				}
			}
		}

		return result;
	}

	/**
	 * Null-tolerant string comparison in which two null providers count as the same.
	 */
	private boolean isSameProvider(String provider1, String provider2) {

		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/** check if the acceleration is to be computed from the GPS locations (moving with a fix) instead of the accelerometer */
	private boolean computeGForce() {

		// Speed above zero together with a fix means GPS drives the acceleration values; otherwise
		// the accelerometer does.
		if ((0.0f < m_myLocation.getLocation().getSpeed()) && (m_myLocation.getFix())) {
			// speed > 0 and fix available
			return true;

		} else {
			return false;
		}

	}

}
