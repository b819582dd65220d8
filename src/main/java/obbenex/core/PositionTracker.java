/*
 * Keeps one shared tracker of device position, heading and tilt, fed by Android location
 * providers, satellite status and motion sensors, and publishes each update through
 * java.util.Observable. Each listener writes into one of the state objects (GpsState,
 * MagneticState, AccelerometerState, OrientationState, SatelliteStatus) and then notifies
 * observers with that object as the argument, so observers tell updates apart by argument type.
 * Adding or removing observers moves the tracker between three modes, and activateObservers
 * registers or unregisters listeners to match the new mode. In full mode a Handler ticks about 25
 * times a second to ease the smoothed bearing, heading and orientation toward their latest raw
 * values and publish the orientation state. createInstance must run before getInstance returns
 * anything.
 */
package obbenex.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

/**
 * Tracks the position and orientation of the device and notifies observers.
 *
 */
public class PositionTracker extends Observable {

    /**
	 * Listens for GPS location updates.
	 * 
	 */
    private class GpsLocationListener implements LocationListener {
        /**
         * Stores a GPS fix, derives its bearing from the previous fix and, when moving or without
         * an accelerometer, estimates acceleration from the change in velocity, then notifies with
         * gpsState. Fixes are ignored in mockup builds, as in the network listener, so there the
         * position changes only through setLocation.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && Settings2.BuildType.MOCKUP != Settings2.getBuildType()) {
                Location oldLocation = gpsState.location;
                gpsState.location = location;
                // The configured altitude offset is added to the incoming fix, and the stored
                // location object itself is modified.
                gpsState.location.setAltitude(gpsState.location.getAltitude() + Settings2.getAltitudeOffset());
                if (oldLocation != null) {
                    // The bearing is recomputed from the old position to the new one, replacing
                    // whatever bearing the provider reported; with destressing on it is combined
                    // with the previous fix's bearing through GeoMath2.averageBearing.
                    float bearing = oldLocation.bearingTo(location);
                    location.setBearing(Settings2.isDestressOrientationOnMove() ? GeoMath2.averageBearing(oldLocation
                            .getBearing(), bearing) : bearing);
                    // When the device is stationary and the accelerometer listener is registered,
                    // acceleration is left to that listener; otherwise it is estimated here from
                    // GPS velocity.
                    if (!isMoving() && accelerometerState.isRegistered()) {
                    } else {
                        // Velocity vectors are built from the bearing and speed of both fixes, and
                        // dx and dy are their difference in m/s. Example: old speed 0, new speed
                        // 10 at bearing 0 gives dx = 10, dy = 0.
                        float newBearing = (float) Math.toRadians(location.getBearing());
                        float oldBearing = (float) Math.toRadians(oldLocation.getBearing());
                        float dx = (float) Math.cos(newBearing) * location.getSpeed() - (float) Math.cos(oldBearing)
                                * oldLocation.getSpeed();
                        float dy = (float) Math.sin(newBearing) * location.getSpeed() - (float) Math.sin(oldBearing)
                                * oldLocation.getSpeed();

                        // Get angle from acceleration measured at GPS.
                        float dt = (location.getTime() - oldLocation.getTime()) / 1000f;
                        // The acceleration direction is taken relative to the old heading, so
                        // accelY becomes the component along that heading and accelX the sideways
                        // one. In the example the old bearing is 0 and atan2(0, 10) is 0, so the
                        // angle is 0.
                        float accelerationAngle = (float) ((float) Math.toRadians(oldLocation.getBearing())
                                - (0 == dy && 0 == dx ? 0 : Math.atan2(dy, dx)));

                        // Convert linear acceleration from GPS into "g" units (gravity approximated as 9.8).
                        accelerometerState.magnitude = (float) Math.sqrt((float) (Math.pow(dx / dt, 2) + Math.pow(dy / dt,
                                2))) / 9.8f;

                        // Derive x and y acceleration from angle and magnitude.
                        accelerometerState.accelY = (float) Math.cos(accelerationAngle) * accelerometerState.magnitude;
                        // Continuing the example with one second between fixes: magnitude = 10 /
                        // 9.8 ≈ 1.02 g, the angle is 0, so accelY ≈ 1.02 and accelX = 0.
                        accelerometerState.accelX = (float) Math.sin(accelerationAngle) * accelerometerState.magnitude;
                    }
                }
                if (Settings2.traceEnabled) {
                    Log.v(TAG, "MyGpsLocationListener");
                }
                // setChanged must precede notifyObservers, otherwise Observable delivers nothing;
                // observers receive gpsState as the argument.
                setChanged();
                notifyObservers(gpsState);
            }
        }

        /**
         * Losing the GPS provider clears the fix flag and zeroes the stored speed, which also
         * makes isMoving false, before telling observers. gpsState.location is non-null here
         * because the constructor installs one and later assignments store only non-null
         * locations.
         */
        @Override
        public void onProviderDisabled(String provider) {
            gpsState.hasFix = false;
            gpsState.location.setSpeed(0f);

            if (Settings2.traceEnabled) {
                Log.v(TAG, "onProviderDisabled");
            }
            setChanged();
            notifyObservers(gpsState);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    }

    /**
	 * Defines an accelerometer listener class.
	 * 
	 */
    private class AccelerometerListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Stores the raw accelerometer vector for the magnetic listener's rotation matrix and,
         * only while the device is not moving, converts it to g units and publishes it; while
         * moving, the GPS listener supplies magnitude and axes instead.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            // The event's array is kept by reference and read later by the magnetic listener
            // through getValues.
            accelerometerState.values = event.values;
            if (!isMoving()) {
                float x = event.values[SensorManager.DATA_X];
                float y = event.values[SensorManager.DATA_Y];
                float z = event.values[SensorManager.DATA_Z];

                // Gravity is approximated as 9.8 m/s^2.
                accelerometerState.magnitude = (float) (Math.abs(Math.sqrt(x * x + y * y + z * z)
                        - 9.8) / 9.8);
                // Example: a device lying flat with x = 0, y = 0, z = 9.8 gives magnitude |9.8 -
                // 9.8| / 9.8 = 0, accelX 0 and accelY (sqrt(0 + 96.04) - 9.8) / 9.8 = 0; accelY
                // combines y and z into one component before subtracting gravity.
                accelerometerState.accelX = x / 9.8f;
                accelerometerState.accelY = (float) ((Math.sqrt(y * y + z * z) - 9.8) / 9.8);
                if (Settings2.traceEnabled) {
                    Log.v(TAG, "MyAccelerometerListener");
                }
                setChanged();
                notifyObservers(accelerometerState);
            }
        }
    }

    /**
	 * Listens for magnetic field sensor changes.
	 * 
	 */
    private class MagneticFieldListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Computes the compass azimuth from the latest accelerometer and magnetic vectors, adds
         * the screen rotation, and publishes magneticState; when the magnetic sensor leads, the
         * same value becomes the orientation azimuth.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            float deltaAngle = 0f;
            // Screen rotation constants map to 0, 90, 180 or 270 degrees, which are added to the
            // computed azimuth.
            switch (wm.getDefaultDisplay().getOrientation()) {
            case Surface.ROTATION_90:
                deltaAngle = 90;
                break;
            case Surface.ROTATION_180:
                deltaAngle = 180;
                break;
            case Surface.ROTATION_270:
                deltaAngle = 270;
                break;
            default:
                deltaAngle = 0;
                break;
            }
            float[] mags = event.values;
            // Accelerometer values stay null until the first accelerometer event arrives, and in
            // that case the azimuth is reset to 0 instead of computed.
            float[] accels = accelerometerState.getValues();
            float[] gravMatrix;
            if (accels != null && mags != null) {
                float[] attitude;
                gravMatrix = new float[9];
                attitude = new float[9];
                // getRotationMatrix returns false when the inputs are unusable, for example in
                // free fall; the previous azimuth is then kept unchanged.
                if (SensorManager.getRotationMatrix(gravMatrix, attitude, accels, mags)) {
                    float[] incRadVect = new float[3];
                    SensorManager.getOrientation(gravMatrix, incRadVect);
                    // getOrientation puts the azimuth in radians into index 0; after conversion
                    // and the rotation offset the sum can exceed 360, e.g. 270 + 170 = 440, and is
                    // passed through GeoMath2.normalizeDegrees only in updateHeading.
                    magneticState.azimuth = deltaAngle + (float) Math.toDegrees(incRadVect[0]);
                }
            } else {
                magneticState.azimuth = 0f;
            }
            if (Settings2.traceEnabled) {
                Log.v(TAG, "MyMagneticFieldListener");
            }
            setChanged();
            notifyObservers(magneticState);
            // With the magnetic sensor leading, the orientation listener stops writing
            // azimuthOffset and this listener supplies it instead, so only one source feeds the
            // azimuth.
            if (Settings2.isMagneticSensorLeading()) {
                // Overwrite azimuthOffset with magnetic sensor 1:1
                orientationState.azimuthOffset = magneticState.azimuth;
                notifyObservers(orientationState);
            }
        }
    }

    /**
	 * Listens for network location updates.
	 * 
	 */
    private class NetworkLocationListener implements LocationListener {
        /**
         * Accepts a network fix only if no usable location exists yet or isBetterLocation prefers
         * it; because the constructor zeroes the start location's time, a network fix arriving
         * before any GPS fix always replaces the startup location.
         */
        @Override
        public void onLocationChanged(Location location) {
            if (location != null && Settings2.BuildType.MOCKUP != Settings2.getBuildType()) {
                if (null == gpsState || null == gpsState.location || 0 == gpsState.location.getTime()
                        || isBetterLocation(location, gpsState.location)) {
                    gpsState.location = location;
                    gpsState.location.setAltitude(gpsState.location.getAltitude() + Settings2.getAltitudeOffset());
                    if (Settings2.traceEnabled) {
                        Log.v(TAG, "MyNetworkListener");
                    }
                    setChanged();
                    notifyObservers(gpsState);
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

    /**
	 * Defines an orientation listener class.
	 * 
	 */
    private class OrientationListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Reads the legacy orientation sensor (azimuth, pitch, roll in degrees in values 0, 1, 2),
         * remaps pitch and roll to the current screen rotation, and publishes orientationState.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {
            float adj = 0f;
            float rawRoll;

            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();

            int rotation;
            // API level 7 and below lack Display.getRotation, so getOrientation is used there.
            if (Build.VERSION.SDK_INT <= 7) {
                rotation = display.getOrientation();
            } else {
                rotation = display.getRotation();
            }

            // For each rotation the pitch and roll axes swap and may change sign; e.g. at 90
            // degrees pitch becomes minus the sensor roll and roll becomes the sensor pitch.
            switch (rotation) {
            case Surface.ROTATION_90:
                adj = 90;
                orientationState.rawPitch = -event.values[2];
                rawRoll = event.values[1];
                break;
            case Surface.ROTATION_180:
                adj = 180;
                orientationState.rawPitch = event.values[1];
                rawRoll = event.values[2];
                break;
            case Surface.ROTATION_270:
                adj = 270;
                orientationState.rawPitch = event.values[2];
                rawRoll = -event.values[1];
                break;
            default:
                adj = 0;
                orientationState.rawPitch = event.values[1];
                rawRoll = event.values[2];
                break;
            }

            if (!Settings2.isMagneticSensorLeading()) {
                // The azimuth is the sensor azimuth plus the rotation adjustment and is not
                // normalized here; e.g. 300 + 90 = 390.
                orientationState.azimuthOffset = adj + event.values[0];
            }

            // Roll is scaled by (1 - sin pitch): rawRoll 30 at pitch 30 gives 30 * (1 - 0.5) = 15,
            // and at pitch 90 it becomes 0. Values above 180 then wrap by -360 and the result is
            // clamped to [-90, 90], so rawRoll 200 at pitch 0 becomes -160 and then -90.
            float rollDecoupled = rawRoll * (1 - (float) Math.sin(Math.toRadians(orientationState.rawPitch)));
            if (180 < rollDecoupled) {
                rollDecoupled -= 360;
            }
            if (90 < rollDecoupled) {
                rollDecoupled = 90;
            } else if (rollDecoupled < -90) {
                rollDecoupled = -90;
            }
            orientationState.roll = rollDecoupled;

            if (Settings2.traceEnabled) {
                Log.v(TAG, "MyOrientationListener");
            }
            setChanged();
            notifyObservers(orientationState);
        }
    }

    /**
	 * Listens for GPS satellite status changes.
	 * 
	 */
    private class GpsStatusListener implements GpsStatus.Listener {
        @Override
        public void onGpsStatusChanged(int event) {
            // The GpsStatus is fetched fresh for every event, and its satellites are copied field
            // by field into the pre-allocated slots.
            GpsStatus status = locationManager.getGpsStatus(null);
            boolean hasFix = false;
            List<Satellite> targetSatellites = satelliteStatus.getSatellites();
            // Locking the synchronizedList itself uses the same lock its own methods use, so a
            // reader iterating while holding that lock sees no half-updated set of slots.
            synchronized (targetSatellites) {
                Iterator<GpsSatellite> i = status.getSatellites().iterator();
                int count = 0;
                // At most 16 satellites are copied and any extras are dropped; after the loop,
                // count marks where the unused slots begin.
                for (; i.hasNext() && count < 16; count++) {
                    GpsSatellite satellite = i.next();
                    Satellite targetSatellite = targetSatellites.get(count);

                    targetSatellite.inView = true;
                    targetSatellite.azimuth = satellite.getAzimuth();
                    targetSatellite.elevation = satellite.getElevation();
                    targetSatellite.prn = satellite.getPrn();
                    targetSatellite.snr = satellite.getSnr();
                    targetSatellite.usedInFix = satellite.usedInFix();
                    // The fix counts as present if any copied satellite was used in it, so a used
                    // satellite past the 16th is not seen.
                    hasFix = hasFix || satellite.usedInFix();
                }
                // Slots past the last reported satellite are marked out of view but keep their old
                // values, so readers must check inView.
                while (count < 16) {
                    Satellite targetSatellite = targetSatellites.get(count++);
                    targetSatellite.inView = false;
                }
            }
            updateFix(hasFix);
        }

        /**
         * Notifies with gpsState only when the fix flag actually flips, then always notifies with
         * satelliteStatus; GnssStatusCallback calls it too, so both status paths share this logic.
         */
        void updateFix(boolean hasFix) {
            if (!hasFix && gpsState.hasFix) {
                gpsState.hasFix = false;
                setChanged();
                notifyObservers(gpsState);
            } else if (hasFix && !gpsState.hasFix) {
                gpsState.hasFix = true;
                setChanged();
                notifyObservers(gpsState);
            }

            if (Settings2.traceEnabled) {
                Log.v(TAG, "MyGpsListener");
            }
            setChanged();
            notifyObservers(satelliteStatus);
        }
    }

    /**
	 * Listens for GNSS satellite status changes where the GPS status listener is refused (above
	 * API 30), filling the same satellite slots and fix state.
	 * 
	 */
    private class GnssStatusCallback extends GnssStatus.Callback {
        /**
         * Fills the slots the same way as the GPS status listener, reading indexed values from
         * GnssStatus: the SV id goes into prn and the carrier-to-noise density into snr.
         */
        @Override
        public void onSatelliteStatusChanged(GnssStatus status) {
            boolean hasFix = false;
            List<Satellite> targetSatellites = satelliteStatus.getSatellites();
            synchronized (targetSatellites) {
                int count = 0;
                for (; count < status.getSatelliteCount() && count < 16; count++) {
                    Satellite targetSatellite = targetSatellites.get(count);

                    targetSatellite.inView = true;
                    targetSatellite.azimuth = status.getAzimuthDegrees(count);
                    targetSatellite.elevation = status.getElevationDegrees(count);
                    targetSatellite.prn = status.getSvid(count);
                    targetSatellite.snr = status.getCn0DbHz(count);
                    targetSatellite.usedInFix = status.usedInFix(count);
                    hasFix = hasFix || status.usedInFix(count);
                }
                while (count < 16) {
                    Satellite targetSatellite = targetSatellites.get(count++);
                    targetSatellite.inView = false;
                }
            }
            // Uses the GpsStatusListener instance only for its updateFix method, so
            // gpsStatusListener must exist even when only this callback is registered; the
            // constructor creates it.
            gpsStatusListener.updateFix(hasFix);
        }
    }

    /**
	 * Handles the timing of the observers.
	 * 
	 * 
	 */
    class InterpolateHandler extends Handler {
        /**
		 * Pause the progressing state.
		 */
        synchronized public void pause() {
            // Removing pending what=0 messages stops the tick chain, because each tick continues
            // only by re-posting itself in handleMessage.
            removeMessages(0);
        }

        /**
		 * Resumes calculating the state.
		 */
        synchronized public void resume() {
            // Schedules the next tick after 1000 / 25 = 40 ms, about 25 ticks a second.
            sendMessageDelayed(obtainMessage(0), 1000 / 25);
        }

        /**
         * Each tick advances the smoothing of all state objects and re-arms itself, so ticks
         * continue until pause removes the pending message. The handler comes from the no-argument
         * Handler constructor in a field initializer, so it runs on the looper of the thread that
         * constructs the tracker.
         */
        @Override
        synchronized public void handleMessage(Message msg) {
            if (Settings2.traceEnabled) {
                Log.v(TAG, "handleMessage");
            }
            updateState();
            resume();
        }
    }

    /**
	 * Determines how the observers should behave. None is no observers,
	 * LocationOnly does not track orientation of the device and saves power, and
	 * FullPerformance sets all Observers to track position and orientation.
	 */
    private enum ObserverMode {
        /**
         * None registers nothing, LocationOnly registers GPS location updates plus satellite
         * status, and FullPerformance adds the three sensors, network location and the
         * interpolation ticks.
         */
        None, LocationOnly, FullPerformance
    };

    /**
     * Holds the latest location shared by the GPS, network and manual paths, flags recording which
     * location listeners are registered, the satellite fix flag, and a bearing eased toward the
     * location's bearing on each tick.
     */
    public class GpsState {
        private boolean networkEnabled;
        private boolean gpsEnabled;
        private Location location = null;
        private float bearing;
        private float bearingRate;
        private boolean hasFix = false;

        public boolean isNetworkEnabled() {
            return this.networkEnabled;
        }

        public boolean isGpsEnabled() {
            return this.gpsEnabled;
        }

        public Location getLocation() {
            return location;
        }

        /**
         * Mockup builds always report a valid fix; otherwise both a real timestamp and a satellite
         * fix are required, so the startup location with time 0 does not count.
         */
        public boolean hasValidFix() {
            return Settings2.BuildType.MOCKUP == Settings2.getBuildType()
                    || (0 < location.getTime() && hasFix);
        }

        public float getBearing() {
            return this.bearing;
        }

        /**
         * bearingRate accumulates the angular gap and decays by 0.7 each tick, and the bearing
         * moves by 5% of that rate. Example: from rest, if angleDifference returns 10, the rate
         * becomes 7 and the bearing moves 0.35 degrees on the first tick.
         */
        public void updateBearing() {
            float bearingTarget = GeoMath2.normalizeDegrees(location.getBearing());
            bearingRate = (bearingRate + GeoMath2.angleDifference(bearing, bearingTarget)) * .7f;
            bearing = GeoMath2.normalizeDegrees(bearing + 0.05f * bearingRate);
        }
    }

    /**
     * Holds the compass azimuth written by the magnetic listener and a heading eased toward it on
     * each tick; smoothedHeading holds the rate of that easing, not a heading.
     */
    public class MagneticState {
        private boolean registered;
        private float azimuth;
        private float heading;
        private float smoothedHeading;

        public boolean isRegistered() {
            return this.registered;
        }

        public float getHeading() {
            return this.heading;
        }

        /**
         * Uses the same 0.7 decay and 0.05 step as GpsState.updateBearing, so the heading moves
         * gradually over many 40 ms ticks instead of jumping to the azimuth.
         */
        public void updateHeading() {
            float headingTarget = GeoMath2.normalizeDegrees(azimuth);
            smoothedHeading = (smoothedHeading + GeoMath2.angleDifference(heading, headingTarget)) * .7f;
            heading = GeoMath2.normalizeDegrees(heading + 0.05f * smoothedHeading);
        }

        public MagneticState() {
            this.azimuth = 0f;
        }
    }

    /**
     * Holds the raw sensor vector for the magnetic listener and an acceleration estimate in g,
     * written by the accelerometer listener while stationary or by the GPS listener while moving.
     */
    public class AccelerometerState {
        private float[] values;
        private boolean registered;
        private float magnitude;
        private float accelX;
        private float accelY;

        public float[] getValues() {
            return values;
        }

        public boolean isRegistered() {
            return this.registered;
        }

        public float getMagnitude() {
            return magnitude;
        }

        public float getAccelX() {
            return accelX;
        }

        public float getAccelY() {
            return accelY;
        }
    }

    /**
     * One mutable slot, overwritten in place by the status listeners; snr holds the GPS
     * signal-to-noise value or the GNSS carrier-to-noise density, depending on which status path
     * is active.
     */
    public class Satellite {
        public boolean inView;
        public boolean usedInFix;
        public float azimuth;
        public float elevation;
        public int prn;
        public float snr;
    }

    /**
     * Owns a fixed list of 16 satellite slots created once, so the status listeners can index
     * slots 0 to 15 directly, and records whether a status listener or callback is registered.
     */
    public class SatelliteStatus {
        private List<Satellite> satellites;
        private boolean gpsStatusListening;

        public SatelliteStatus() {
            int maxSats = 16;
            satellites = Collections.synchronizedList(new ArrayList<Satellite>(maxSats));
            for (int i = 0; i < maxSats; i++) {
                satellites.add(new Satellite());
            }
        }

        public boolean isGpsStatusListening() {
            return gpsStatusListening;
        }

        public List<Satellite> getSatellites() {
            return satellites;
        }
    }

    /**
     * Holds raw orientation values written by the orientation listener (and the azimuth written by
     * the magnetic listener when it leads) plus smoothed values and their rates, advanced on each
     * tick.
     */
    public class OrientationState {
        private boolean registered;
        private float azimuthOffset;
        private float rawPitch;
        private float roll;
        private float pitchVelocity;
        private float rollVelocity;
        private float smoothedPitch;
        private float smoothedRoll;
        private float smoothedTilt;
        private float tiltVelocity;

        public boolean isRegistered() {
            return this.registered;
        }

        /**
         * The configured azimuth offset is added on every read rather than stored.
         */
        public float getAzimuth() {
            return azimuthOffset + Settings2.getAzimuthOffset();
        }

        public float getPitch() {
            return this.smoothedPitch;
        }

        public float getPitchRate() {
            return this.smoothedRoll;
        }

        public float getRoll() {
            return this.smoothedTilt;
        }

        /**
         * Each channel follows its target with the same easing as updateBearing: smoothedPitch
         * tracks getAzimuth(), smoothedRoll tracks rawPitch and smoothedTilt tracks the clamped
         * roll; getPitch, getPitchRate and getRoll return these three in that order, and the
         * velocity fields hold their decaying rates.
         */
        public void updateOrientation() {
            float azimuthTarget = GeoMath2.normalizeDegrees(getAzimuth());
            pitchVelocity = (pitchVelocity + GeoMath2.angleDifference(smoothedPitch, azimuthTarget)) * .7f;
            smoothedPitch = GeoMath2.normalizeDegrees(smoothedPitch + 0.05f * pitchVelocity);

            azimuthTarget = GeoMath2.normalizeDegrees(rawPitch);
            rollVelocity = (rollVelocity + GeoMath2.angleDifference(smoothedRoll, azimuthTarget)) * .7f;
            smoothedRoll = GeoMath2.normalizeDegrees(smoothedRoll + 0.05f * rollVelocity);

            azimuthTarget = GeoMath2.normalizeDegrees(roll);
            tiltVelocity = (tiltVelocity + GeoMath2.angleDifference(smoothedTilt, azimuthTarget)) * .7f;
            smoothedTilt = GeoMath2.normalizeDegrees(smoothedTilt + 0.05f * tiltVelocity);
        }

        public OrientationState() {
            this.azimuthOffset = 0f;
            this.rawPitch = 0f;
            this.roll = 0f;
        }
    }

    // ^^^^ Inner classes ^^^^

    private static PositionTracker instance;

    private final static String TAG = "MyPosition";
    private Context context;

    private OrientationState orientationState;
    private MagneticState magneticState;
    private AccelerometerState accelerometerState;
    private GpsState gpsState;
    private SatelliteStatus satelliteStatus;

    private OrientationListener orientationListener;
    private MagneticFieldListener magneticListener;
    private AccelerometerListener accelerometerListener;
    private Sensor orientationSensor;
    private Sensor magneticSensor;
    private Sensor accelerometerSensor;

    private LocationManager locationManager;
    private NetworkLocationListener networkListener;
    private GpsLocationListener gpsListener;
    private GpsStatusListener gpsStatusListener;
    /**
     * Set only when the GPS status listener is refused; a non-null value tells activateObservers
     * which status path to unregister.
     */
    private GnssStatusCallback gnssStatusCallback = null;
    /**
     * The location-only observer, if any; deleteObserver uses it to fall back to LocationOnly when
     * it is the last remaining observer.
     */
    private Observer observer = null;
    private ObserverMode mode = ObserverMode.None;

    private InterpolateHandler interpolateHandler = new InterpolateHandler();

    /**
     * Builds all state objects and listeners without registering any, since registration happens
     * only in activateObservers. It seeds the location from the better of the last-known GPS and
     * network fixes, or an empty placeholder, then zeroes time and speed so the seed counts
     * neither as a valid fix nor as movement.
     */
    private PositionTracker(Context context) {
        this.context = context;

        orientationState = new OrientationState();
        magneticState = new MagneticState();
        accelerometerState = new AccelerometerState();
        gpsState = new GpsState();
        satelliteStatus = new SatelliteStatus();

        // Accelerometer, magnetic and orientation sensors
        SensorManager sensorManager = getSensorManager();
        orientationListener = new OrientationListener();
        magneticListener = new MagneticFieldListener();
        accelerometerListener = new AccelerometerListener();

        // getSensorManager returns null on emulator builds, which leaves all three sensors null so
        // none is registered later.
        if (null != sensorManager) {
            orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            magneticSensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // Location services
        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        networkListener = new NetworkLocationListener();
        gpsListener = new GpsLocationListener();
        gpsStatusListener = new GpsStatusListener();

        if (null != locationManager) {
            gpsState.location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // The network fix replaces the GPS one when isBetterLocation prefers it; a null GPS
            // fix makes any network fix better.
            if (location != null && isBetterLocation(location, gpsState.location)) {
                gpsState.location = location;
            }
        }
        if (null == gpsState.location) {
            gpsState.location = new Location("initial");
        }
        // Time 0 is the marker that the network listener and hasValidFix use to treat this seed as
        // not a real fix.
        gpsState.location.setTime(0);
        gpsState.location.setSpeed(0);
        gpsState.location.setProvider("");
        gpsState.location.setAltitude(gpsState.location.getAltitude() + Settings2.getAltitudeOffset());
    }

    /**
     * Returns null until createInstance has run.
     */
    public static synchronized PositionTracker getInstance() {
        return instance;
    }

    /**
     * Each call builds a fresh tracker with no listeners registered and replaces the shared
     * instance.
     */
    public static synchronized PositionTracker createInstance(Context context) {
        instance = new PositionTracker(context);
        return instance;
    }

    /**
     * Moves between modes by first tearing down what the old mode had and then registering what
     * the new mode needs, and does nothing when the mode is unchanged. Example: FullPerformance to
     * LocationOnly pauses the ticks, unregisters the three sensors and network updates, then
     * requests GPS updates again with the power-save parameters; satellite status stays registered
     * because neither mode is None.
     */
    private synchronized void activateObservers(ObserverMode newMode) {
        if (this.mode != newMode) {
            Log.d(TAG, String.format("activateObserversState from %s to %s", this.mode.toString(), newMode
                    .toString()));
            SensorManager sensorManager = getSensorManager();
            // Prepare GPS Status
            if (ObserverMode.None == newMode) {
                if (satelliteStatus.isGpsStatusListening()) {
                    Log.d(TAG, "removeGpsStatusListener(m_myGpsListener)");
                    if (null != gnssStatusCallback) {
                        locationManager.unregisterGnssStatusCallback(gnssStatusCallback);
                        gnssStatusCallback = null;
                    } else {
                        locationManager.removeGpsStatusListener(gpsStatusListener);
                    }
                    satelliteStatus.gpsStatusListening = false;
                }
            } else if (ObserverMode.None == this.mode) {
                Log.d(TAG, "addGpsStatusListener(m_myGpsListener)");
                try {
                    satelliteStatus.gpsStatusListening = locationManager.addGpsStatusListener(gpsStatusListener);
                } catch (UnsupportedOperationException e) {
                    // Above API 30 the GpsStatus listener is refused; GnssStatus gives the same state.
                    gnssStatusCallback = new GnssStatusCallback();
                    satelliteStatus.gpsStatusListening = locationManager.registerGnssStatusCallback(gnssStatusCallback);
                }
                // Failure to register either status path is only reported; the mode change
                // continues.
                if (!satelliteStatus.gpsStatusListening) {
                    Log.d(TAG, "No GPS Status information");
                    Toast.makeText(context, "No GPS Status information", Toast.LENGTH_SHORT).show();
                }
            }
            // GPS location updates are removed only when going to None; between the two active
            // modes the same listener is requested again with new parameters, which replaces its
            // earlier request.
            if ((ObserverMode.None == newMode) && gpsState.isGpsEnabled()) {
                Log.d(TAG, "removeUpdates(m_myGpsLocationListener)");
                locationManager.removeUpdates(gpsListener);
                gpsState.gpsEnabled = false;
            }

            // Leaving FullPerformance undoes only what the registered flags show, so sensors that
            // failed to register are not unregistered.
            if (ObserverMode.FullPerformance == this.mode) {
                Log.d(TAG, "m_interpolateHandler.pause");
                interpolateHandler.pause();
                if (orientationState.isRegistered()) {
                    Log.d(TAG, "unregisterListener(m_myOrientationListener)");
                    sensorManager.unregisterListener(orientationListener);
                    orientationState.registered = false;
                }
                if (magneticState.isRegistered()) {
                    Log.d(TAG, "unregisterListener(m_myMagneticFieldListener)");
                    sensorManager.unregisterListener(magneticListener);
                    magneticState.registered = false;
                }
                if (accelerometerState.isRegistered()) {
                    Log.d(TAG, "unregisterListener(m_myAccelerometerListener)");
                    sensorManager.unregisterListener(accelerometerListener);
                    accelerometerState.registered = false;
                }
                if (gpsState.isNetworkEnabled()) {
                    Log.d(TAG, "removeUpdates(m_myNetworkLocationListener)");
                    locationManager.removeUpdates(networkListener);
                    gpsState.networkEnabled = false;
                }
            }
            if (ObserverMode.FullPerformance == newMode) {
                // Each registered flag is cleared first and then set from registerListener's
                // result, so a missing sensor leaves it false and a toast reports it; the emulator
                // product skips the orientation and magnetic toasts.
                orientationState.registered = false;

                if (null != orientationSensor) {
                    Log.d(TAG, "registerListener(m_myOrientationListener)");
                    orientationState.registered = sensorManager.registerListener(orientationListener,
                            orientationSensor, SensorManager.SENSOR_DELAY_UI);
                }
                if (!orientationState.registered && !"google_sdk".equals(Build.PRODUCT)) {
                    Toast.makeText(context, "No Orientation Sensor", Toast.LENGTH_SHORT).show();
                }

                magneticState.registered = false;
                if (null != magneticSensor) {
                    Log.d(TAG, "registerListener(m_myMagneticListener)");
                    magneticState.registered = sensorManager.registerListener(magneticListener, magneticSensor,
                            SensorManager.SENSOR_DELAY_UI);
                }
                if (!magneticState.registered && !"google_sdk".equals(Build.PRODUCT)) {
                    Toast.makeText(context, "No MagneticField Sensor", Toast.LENGTH_SHORT).show();
                }

                accelerometerState.registered = false;
                if (null != accelerometerSensor) {
                    Log.d(TAG, "registerListener(m_myAccelerometerListener)");
                    accelerometerState.registered = sensorManager.registerListener(accelerometerListener,
                            accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
                }
                if (!accelerometerState.registered) {
                    Toast.makeText(context, "No Acceleration Sensor", Toast.LENGTH_SHORT).show();
                }

                if (null != locationManager) {
                    Log.d(TAG, "requestLocationUpdates(m_myGpsLocationListener)");
                    try {
                        // gpsEnabled becomes true only if requestLocationUpdates returns without
                        // throwing; a SecurityException from missing location permission, for
                        // example, leaves it false.
                        gpsState.gpsEnabled = false;
                        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
                        gpsState.gpsEnabled = true;
                    } catch (Exception e) {
                        String message = "No GPS Sensor!: " + e.getMessage();
                        Log.w(TAG, message);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    if (!gpsState.gpsEnabled) {
                        Log.w(TAG, "No GPS Sensor!");
                        Toast.makeText(context, "No GPS Sensor!", Toast.LENGTH_SHORT).show();
                    }

                    Log.d(TAG, "requestLocationUpdates(m_myNetworkLocationListener)");
                    try {
                        // The network listener follows the same pattern, but a failure here only
                        // shows a toast and full mode continues without network fixes.
                        gpsState.networkEnabled = false;
                        locationManager
                                .requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, networkListener);
                        gpsState.networkEnabled = true;
                    } catch (Exception e) {
                        // keep running
                        Toast.makeText(context, "No Network Sensor: " + e.getMessage(), Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Toast.makeText(context, "No LocationManager", Toast.LENGTH_SHORT).show();
                }
                Log.d(TAG, "m_interpolateHandler.resume");
                // Ticks start only here, on entering FullPerformance, and stop only in the
                // FullPerformance teardown above.
                interpolateHandler.resume();
            } else if (ObserverMode.LocationOnly == newMode) {
                gpsState.gpsEnabled = false;

                if (null != locationManager) {
                    try {
                        // Power-save mode passes the configured minimum time and distance between
                        // updates; otherwise updates are requested with 0 ms and 0 m, as often as
                        // the provider delivers them.
                        if (Settings2.isPowerSave()) {
                            Log.d(TAG, "LOW POWER requestLocationUpdates(m_myGpsLocationListener)");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, Settings2
                                    .getMaxTime(), Settings2.getMaxDistance(), gpsListener);
                        } else {
                            Log.d(TAG, "NORMAL POWER requestLocationUpdates(m_myGpsLocationListener)");
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, gpsListener);
                        }
                        gpsState.gpsEnabled = true;
                    } catch (Exception e) {
                        String message = "No GPS Sensor: " + e.getMessage();
                        Log.w(TAG, message);
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    if (!gpsState.gpsEnabled) {
                        Log.w(TAG, "No GPS Sensor");
                        Toast.makeText(context, "No GPS Sensor", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(TAG, "No LocationManager");
                    Toast.makeText(context, "No LocationManager", Toast.LENGTH_SHORT).show();
                }
            }
            // The mode is recorded last, so the teardown checks above compare against the previous
            // mode.
            this.mode = newMode;
            Log.d(TAG, "activateObserversState done");
        }
    }

    // Test for null before using .equals()
    private boolean equalStrings(String s1, String s2) {
        // Two nulls count as equal, and a single null as unequal.
        return null == s1 ? (null == s2) : s1.equals(s2);
    }

    /**
     * Returns null on emulator builds detected by model, product or device strings, so callers
     * must allow for a missing sensor manager; the constructor checks for it, and teardown uses it
     * only for listeners whose registered flag is set.
     */
    private SensorManager getSensorManager() {
        return (!"sdk".equals(Build.MODEL) && !"sdk".equals(Build.PRODUCT) && !"generic".equals(Build.DEVICE)) ?
        (SensorManager) context.getSystemService(Context.SENSOR_SERVICE) : null;
    }

    /**
     * One interpolation tick: advances all three smoothing steps, then notifies with
     * orientationState only, even though the heading and bearing also changed.
     */
    private void updateState() {
        orientationState.updateOrientation();
        magneticState.updateHeading();
        gpsState.updateBearing();

        setChanged();
        if (Settings2.traceEnabled) {
            Log.v(TAG, "interpolate");
        }
        notifyObservers(orientationState);
    };

    /**
     * Moving requires positive speed and a valid fix; the startup location has speed 0 and time 0,
     * so the tracker starts as not moving.
     */
    private boolean isMoving() {
        return 0.0f < gpsState.getLocation().getSpeed() && gpsState.hasValidFix();
    }

    // ^^^^ Private methods ^^^^

    public void setLocation(double latitude, double longitude) {
        // Sets a position by hand with a fixed altitude of 212 m and speed 4.6 m/s, takes the
        // bearing from the previous location toward the new one, and notifies with gpsState; no
        // altitude offset is added here.
        Location loc = new Location("");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        loc.setAltitude(212); // meters
        loc.setSpeed(4.6f); // meters/second
        if (null != gpsState.location) {
            loc.setBearing(gpsState.location.bearingTo(loc));
        }
        gpsState.location = loc;

        if (Settings2.traceEnabled) {
            Log.v(TAG, "setLocation");
        }
        setChanged();
        notifyObservers(gpsState);
    }

    /**
     * Registers an observer that needs only location; the tracker enters LocationOnly only from
     * None, so if full mode is already active it stays there. Only one such observer is
     * remembered, and a second call replaces it.
     */
    public synchronized void addLocationOnlyObserver(Observer observer) {
        super.addObserver(observer);
        Log.d(TAG, String.format("addObserverLocationOnly, count=%d", countObservers()));
        this.observer = observer;

        if (ObserverMode.None == this.mode) {
            activateObservers(ObserverMode.LocationOnly);
        }
    }

    /**
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param location
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one
	 * @return whether the new Location is better than the current one
	 */
    protected boolean isBetterLocation(Location location, Location currentBestLocation) {
        // Example: a fix 30 s newer but 30 m less accurate (delta 30) is better only when it comes
        // from the same provider; one 3 minutes older is always rejected. Accuracy deltas are
        // truncated to int, so a fix 0.9 m worse counts as equally accurate and wins if it is
        // newer.
        final int TWO_MINUTES = 1000 * 60 * 2;

        boolean isBetter = true;
        // A missing current location makes any new one better.
        if (null != currentBestLocation) {
            // Check whether the new location fix is newer or older
            long timeDelta = location.getTime() - currentBestLocation.getTime();
            boolean isSignificantlyNewer = timeDelta > TWO_MINUTES;
            boolean isSignificantlyOlder = timeDelta < -TWO_MINUTES;
            boolean isNewer = timeDelta > 0;

            if (isSignificantlyNewer) {
                // A significantly newer location is better.
            } else if (isSignificantlyOlder) {
                // If the new location is more than two minutes older, it must
                // be worse
                isBetter = false;
            } else {
                // Check whether the new location fix is more or less accurate
                int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
                boolean isLessAccurate = accuracyDelta > 0;
                boolean isMoreAccurate = accuracyDelta < 0;
                boolean isSignificantlyLessAccurate = accuracyDelta > 200;

                // Check if the old and new location are from the same provider
                boolean isFromSameProvider = equalStrings(location.getProvider(), currentBestLocation
                        .getProvider());

                // Determine location quality using a combination of timeliness
                // and accuracy
                if (isMoreAccurate || isNewer && !isLessAccurate
                        || isNewer && !isSignificantlyLessAccurate && isFromSameProvider) {
                    // The new location is better.
                } else {
                    isBetter = false;
                }
            }
        }
        return isBetter;
    }

    /**
     * Any ordinary observer switches the tracker to FullPerformance, whatever mode was active.
     */
    @Override
    synchronized public void addObserver(Observer observer) {
        super.addObserver(observer);
        Log.d(TAG, String.format("addObserver, count=%d", countObservers()));

        activateObservers(ObserverMode.FullPerformance);
    }

    /**
     * Asks the platform whether the GPS provider is switched on, unlike GpsState.isGpsEnabled,
     * which reports whether this tracker's GPS listener is registered.
     */
    public boolean isGpsEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public OrientationState getOrientationState() {
        return orientationState;
    }

    public MagneticState getMagneticState() {
        return magneticState;
    }

    /**
     * After removal, no observers means None, and exactly one left that is the location-only
     * observer means LocationOnly; otherwise the mode is unchanged. Example: with one full and one
     * location-only observer, removing the full one leaves a count of 1 and the tracker drops to
     * LocationOnly.
     */
    @Override
    synchronized public void deleteObserver(Observer observer) {
        super.deleteObserver(observer);
        Log.d(TAG, String.format("deleteObserver, count=%d", countObservers()));
        if (this.observer == observer) {
            this.observer = null;
        }
        if (0 == countObservers()) {
            activateObservers(ObserverMode.None);
        } else if (1 == countObservers() && null != this.observer) {
            activateObservers(ObserverMode.LocationOnly);
        }
    }

    public AccelerometerState getAccelerometerState() {
        return accelerometerState;
    }

    /**
	 * @return the gpsState
	 */
    public GpsState getGpsState() {
        return gpsState;
    }

    /**
	 * @return the satelliteStatus
	 */
    public SatelliteStatus getSatelliteStatus() {
        return satelliteStatus;
    }

    public boolean isFullPerformance() {
        return ObserverMode.FullPerformance == this.mode;
    }

    /**
     * Stops all listeners and ticks and forgets the location-only observer but leaves registered
     * observers in the list; a later addObserver reactivates full mode.
     */
    synchronized public void deinit() {
        Log.d(TAG, String.format("deinit, count=%d", countObservers()));
        this.observer = null;
        activateObservers(ObserverMode.None);
    }
}
