package obbenex.core;

import android.location.Location;

/**
 * Running statistics for a recorded track, persisted through Settings2. Distances are in metres,
 * speeds in m/s, grades in percent, and times in milliseconds.
 */
public class TrackStatistics {
	private boolean finished;
	private Location lastLocation;
	private Location currentLocation;
	private long startTime;
	private long firstFixTime;
	private long lastFixTime;
	private long movingTime;
	private boolean moving;
	private float totalDistance;
	private float ascent;
	private float descent;
	private float minSpeed;
	private float maxSpeed;
	private float altitude;
	private float minAltitude;
	private float maxAltitude;
	private float lastGrade;
	private float minGrade;
	private float maxGrade;
	private float distanceSinceGrade;
	private float altitudeAtGrade;
	private float averageAltitude;

	/**
	 * When resuming, a dummy lastLocation makes hasLocation() true. The next update() then takes
	 * the consecutive branch, and because the dummy's time is 0, that first step adds no distance
	 * or time.
	 */
	public TrackStatistics(boolean theFromPersistentData) {
		reset();

		if(theFromPersistentData) {
			if(Settings2.isAnalyzerInitialized()) {
				// from last recording
				startTime = System.currentTimeMillis();
				lastLocation = new Location("initial");

				// for values not calculated from last update, resume the last saved value
				firstFixTime = Settings2.getTimeStart();
				lastFixTime = Settings2.getTimeEnd();
				movingTime = Settings2.getTimeRunning();
				totalDistance = Settings2.getDistance();
				ascent = Settings2.getElevation();
				descent = Settings2.getDecline();
				minSpeed = Settings2.getSpeedMin();
				maxSpeed = Settings2.getSpeedMax();
				altitude = Settings2.getAltitude();
				minAltitude = Settings2.getAltitudeMin();
				maxAltitude = Settings2.getAltitudeMax();
				averageAltitude = Settings2.getAltitudeAvg();
				minGrade = Settings2.getSlopeMin();
				maxGrade = Settings2.getSlopeMax();
			}
		}
	}

	/**
	 * Time since the last update. It is 0 until update() has run once.
	 */
	private long elapsedMillis() {
		return 0 < startTime ?
				System.currentTimeMillis() - startTime :
				0;
	}

	/**
	 * @return {@link #getLastFixTime()} - {@link #getFirstFixTime()} if `theTimeMoving` is `FALSE`
	 * or {@link #getMovingTime()} otherwise
	 */
	public long getDuration(boolean theTimeMoving) {
		return theTimeMoving ?
				getMovingTime() :
				getLastFixTime() - getFirstFixTime();
	}

	/**
	 * Saves current statistics to preferences.
	 */
	public void saveState() {
		if(hasLocation()) {
			Settings2.setAnalyzerInitialized(true);
			Settings2.setTimeStart(firstFixTime);
			Settings2.setTimeEnd(getLastFixTime());
			Settings2.setTimeRunning(movingTime);
			Settings2.setDistance(totalDistance);
			Settings2.setElevation(ascent);
			Settings2.setDecline(descent);
			Settings2.setSpeedMin(minSpeed);
			Settings2.setSpeedMax(maxSpeed);
			Settings2.setAltitude(altitude);
			Settings2.setAltitudeMin(minAltitude);
			Settings2.setAltitudeMax(maxAltitude);
			Settings2.setAltitudeAvg(averageAltitude);
			Settings2.setSlopeMin(minGrade);
			Settings2.setSlopeMax(maxGrade);
		} else {
			Settings2.setAnalyzerInitialized(false);
		}
	}

	/**
	 * Sets the current location in order to include the distance between this location and the
	 * previous one in the total distance.
	 *
	 * @param theLocation The current location
	 */
	public synchronized void setCurrentLocation(Location theLocation) {
		currentLocation = theLocation;
	}

	/**
	 * @return {@link #totalDistance} / {@link #getDuration(boolean)} (in whole seconds) or the mean of
	 * {@link #minSpeed} and {@link #maxSpeed} if that duration is `0`; a fixed speed if
	 * {@link Settings2.BuildType} is `MOCKUP`; the calculated speed is kept within the boundaries:
	 * <br/>{@link #minSpeed} <= average <= {@link #maxSpeed}
	 */
	public float getAverageSpeed(boolean theTimeMoving) {
		float avg;

		if(Settings2.BuildType.MOCKUP == Settings2.getBuildType()) {
			// fixed speed for the mockup build
			avg = 4.6f;
		} else {
			// calculate actual average speed
			float duration = getDuration(theTimeMoving) / 1000L;
			avg = 0f == duration ?
					// best effort: avg = (MIN + MAX) / 2
					(minSpeed + maxSpeed)/2f :
					// avg = DIST / TIME
					totalDistance / duration;
			// protection against faulty UI values - compare constrains
			avg = Math.max(
					Math.min(
							avg, // use the real measurement data
							maxSpeed), // if greater than max speed - set to max speed
					minSpeed); // if less than min speed - set to min speed
		}
		return avg;
	}

	public synchronized void reset() {
		finished = false;
		lastLocation = null;

		startTime = 0;
		firstFixTime = 0;
		lastFixTime = 0;
		movingTime = 0;
		moving = false;

		totalDistance = 0;
		ascent = 0;
		descent = 0;
		minSpeed = 0;
		maxSpeed = 0;
		altitude = 0;
		minAltitude = 0;
		maxAltitude = 0;
		averageAltitude = 0;

		lastGrade = 0;
		minGrade = 0;
		maxGrade = 0;
		distanceSinceGrade = 0;
		altitudeAtGrade = 0;
	}

	/**
	 * A null location is ignored. startTime is reset on every call, so elapsedMillis() measures
	 * time since the last fix.
	 */
	public synchronized void update(Location theLocation) {
		if(null != theLocation) {
			currentLocation = theLocation;

			startTime = System.currentTimeMillis();

			if(!hasLocation()) {
				// recording - first one
				firstFixTime = theLocation.getTime();
				lastFixTime = firstFixTime;
				movingTime = 0;
				moving = false;
				totalDistance = 0;
				ascent = 0;
				descent = 0;
				minSpeed = theLocation.getSpeed();
				maxSpeed = theLocation.getSpeed();
				altitude = (float) theLocation.getAltitude();
				minAltitude = altitude;
				maxAltitude = altitude;
				averageAltitude = altitude;
				lastGrade = 0;
				minGrade = 0;
				maxGrade = 0;
				distanceSinceGrade = 0;
				altitudeAtGrade = altitude;
			} else {
				// recording - consecutive
				long elapsedTime = 0L != lastLocation.getTime() ? Math.abs(theLocation.getTime() - lastLocation.getTime()) : 0;
				boolean moved = 0 < elapsedTime;
				float distance = moved ? lastLocation.distanceTo(theLocation) : 0f;

				// speed
				if(moved && 0f < theLocation.getSpeed()) {
					// derive the speed from distance and time (m/s)
					theLocation.setSpeed(((1000f * distance) / elapsedTime));
				} else {
					theLocation.setSpeed(0f);
				}
				minSpeed = Math.min(minSpeed, theLocation.getSpeed());
				maxSpeed = Math.max(maxSpeed, theLocation.getSpeed());

				if(theLocation.hasAltitude()) {
					altitude = (float) theLocation.getAltitude();
				} else {
					// If the fix has no altitude, the previous altitude is written into it.
					theLocation.setAltitude(altitude);
				}
				minAltitude = Math.min(minAltitude, altitude);
				maxAltitude = Math.max(maxAltitude, altitude);

				if(moved) {
					// not exactly correct avg isn't weighted on t=0, but provides decent result
					averageAltitude = ((averageAltitude * movingTime) / (movingTime + elapsedTime)) + // avg altitude * time, for not including 0 time samples
							((altitude * elapsedTime) / (movingTime + elapsedTime)); // weight altitude according to period it took to reach it
				}

				if(moved) {
					distanceSinceGrade += distance;
					// Grade, ascent and descent are updated only after each 200 m of movement,
					// which smooths out GPS noise. Example: a 10 m rise over 200 m gives 5%.
					if(200 <= distanceSinceGrade) {
						float deltaAlti = altitude - altitudeAtGrade;
						lastGrade = 100f * deltaAlti / distanceSinceGrade;
						minGrade = Math.min(minGrade, lastGrade);
						maxGrade = Math.max(maxGrade, lastGrade);
						if(0f < deltaAlti) {
							ascent += deltaAlti;
						} else {
							descent -= deltaAlti;
						}
						distanceSinceGrade = 0;
						altitudeAtGrade = altitude;
					}
				} else {
					// reset e.g. for stop
					distanceSinceGrade = 0;
					altitudeAtGrade = altitude;
				}

				totalDistance += distance;
				lastFixTime = theLocation.getTime();

				if(moved) {
					// A fix counts as moving only at 0.5 km/h (0.1389 m/s) or more. Only those
					// steps add to movingTime.
					moving = 0.1388889f <= theLocation.getSpeed(); // 0.5 km/h
					if(moving) {
						movingTime += elapsedTime;
					}
				}
			}

			// lastLocation is set only here, so hasLocation() becomes true after the first
			// non-null fix.
			lastLocation = theLocation;
		}
	}

	public synchronized boolean hasLocation() {
		return null != lastLocation;
	}

	public synchronized void finish() {
		finished = true;
	}

	public synchronized boolean isFinished() {
		return finished;
	}

	public synchronized void stopMoving() {
		moving = false;
	}

	/** @return (unix) time stamp of the first recorded fix */
	public long getFirstFixTime() {
		return firstFixTime;
	}

	/** @return (unix) time stamp of the last recorded fix once finished, or the expected (unix) time stamp while still recording */
	public long getLastFixTime() {
		// Until the track is finished, time keeps running from the last update.
		return finished ?
				lastFixTime :
				lastFixTime + elapsedMillis();
	}

	/** @return the time moving (in) millis where (moving) is determined by speed above 0.5 km/h */
	public long getMovingTime() {
		return movingTime;
	}

	public boolean isMoving() {
		return moving;
	}

	public float getTotalDistance() {
		// Includes the distance from the last processed fix to the newest location, which has not
		// yet gone through update().
		float totalD4Y = totalDistance +
				(null != currentLocation && null != lastLocation && 0L != lastLocation.getTime() ?
						lastLocation.distanceTo(currentLocation) :
						0f);
		return totalD4Y;
	}

	public float getAscent() {
		return ascent;
	}

	public float getDescent() {
		return descent;
	}

	/** once finished, returns the last value set */
	public float getCurrentSpeed() {
		float currentSpeed;
		if(finished) {
			// Reports 0 when stopped, so a small drifting speed is not shown.
			currentSpeed = moving && null != lastLocation ?
					lastLocation.getSpeed() :
					0;
		} else {
			// while still recording, use the most up-to-date data
			try {
				currentSpeed = PositionTracker.getInstance().getGpsState().getLocation().getSpeed();
			} catch(Exception ex) {
				currentSpeed = 0;
			}
		}
		return currentSpeed;
	}

	public float getMinSpeed() {
		return minSpeed;
	}

	public float getMaxSpeed() {
		return maxSpeed;
	}

	public float getAltitude() {
		return altitude;
	}

	public float getMinAltitude() {
		return minAltitude;
	}

	public float getMaxAltitude() {
		return maxAltitude;
	}

	public float getAverageAltitude() {
		return averageAltitude;
	}

	public float getGrade() {
		// Reports 0 when not moving.
		return moving ? lastGrade : 0f;
	}

	public float getMinGrade() {
		return minGrade;
	}

	public float getMaxGrade() {
		return maxGrade;
	}

	public float getAverageGrade() {
		// Net climb as a percentage of total distance. Example: 30 m up, 10 m down over 1000 m
		// gives 2%.
		return 0f < totalDistance ? 100f * (ascent - descent) / totalDistance : 0;
	}
}
