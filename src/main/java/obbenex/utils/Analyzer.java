/*
 * Builds trip statistics from a stream of locations given to add. These cover distance, climb and
 * descent, speed range, altitude range and average, percent slope and running time. The first add
 * seeds every value; later adds compare each location with the last accepted one in m_location.
 * notify only records the newest location, which getDistance uses to count the stretch after the
 * last add. store writes the totals to MySettings and the loading constructor reads them back.
 * Mutators are synchronized; the getters are not.
 */
package obbenex.utils;

import android.location.Location;

public class Analyzer {
	/**
	 * 0.5 km/h in m/s
	 */
	public static final float MaxSpeedPaused = 0.1388889f;
	/**
	 * 3 minutes
	 */
	public static final long MinTimePaused = 3 * 60 * 1000;
	
	/**
	 * When set, getDateEnd stops growing with wall time and getSpeed reports the stored speed.
	 */
	private boolean m_complete;
	/**
	 * Last location accepted by add. A non-null value is what initialized() tests.
	 */
	private Location m_location;
	/**
	 * Wall-clock time of the last add or restore, used to extend the end time while the trip is
	 * not complete.
	 */
	private long m_registrationTime;
	private long m_timeStart;
	private long m_timeEnd;
	/**
	 * Sum of time steps whose computed speed reached MaxSpeedPaused.
	 */
	private long m_timeRunning;
	private boolean m_running;
	private float m_distance;
	private float m_elevation;
	private float m_decline;
	private float m_speedMin;
	private float m_speedMax;
	private float m_altitude;
	private float m_altitudeMin;
	private float m_altitudeMax;
	private float m_altitudeAvg;
	private float m_slope;
	private float m_slopeMin;
	private float m_slopeMax;
	
	/**
	 * Distance walked since the current slope segment began, and the altitude at its start.
	 */
	private float m_slopeDistance;
	private float m_slopeAltitude;
	
	/**
	 * Newest location from notify or add. It may be ahead of m_location.
	 */
	private Location m_latestLocation;

	public Analyzer(boolean load) {
		// Reset first, so values that are not persisted start at zero.
		Reset();
		
		if (load && MySettings.GetAnalyzerInitialized())
		{
			// The end time keeps growing from the moment of restoration.
			m_registrationTime = System.currentTimeMillis();
			// A placeholder so initialized() is true. Its time is 0, so the next add takes no time
			// or distance step and only rebases the slope segment.
			m_location = new Location("initial");
			m_timeStart = MySettings.GetTimeStart();
			m_timeEnd = MySettings.GetTimeEnd();
			m_timeRunning = MySettings.GetTimeRunning();
			m_distance = MySettings.GetDistance();
			m_elevation = MySettings.GetElevation();
			m_decline = MySettings.GetDecline();
			m_speedMin = MySettings.GetSpeedMin();
			m_speedMax = MySettings.GetSpeedMax();
			m_altitude = MySettings.GetAltitude();
			m_altitudeMin = MySettings.GetAltitudeMin();
			m_altitudeMax = MySettings.GetAltitudeMax();
			m_altitudeAvg = MySettings.GetAltitudeAvg();
			m_slopeMin = MySettings.GetSlopeMin();
			m_slopeMax = MySettings.GetSlopeMax();
		}
	}
	
	public void store()
	{
		if (initialized())
		{
			MySettings.SetAnalyzerInitialized(true);
			MySettings.SetTimeStart(m_timeStart);
			// Saves getDateEnd, which includes time since the last add unless the trip is
			// complete.
			MySettings.SetTimeEnd(getDateEnd());
			MySettings.SetTimeRunning(m_timeRunning);
			MySettings.SetDistance(m_distance);
			MySettings.SetElevation(m_elevation);
			MySettings.SetDecline(m_decline);
			MySettings.SetSpeedMin(m_speedMin);
			MySettings.SetSpeedMax(m_speedMax);
			MySettings.SetAltitude(m_altitude);
			MySettings.SetAltitudeMin(m_altitudeMin);
			MySettings.SetAltitudeMax(m_altitudeMax);
			MySettings.SetAltitudeAvg(m_altitudeAvg);
			MySettings.SetSlopeMin(m_slopeMin);
			MySettings.SetSlopeMax(m_slopeMax);
		}
		else
			MySettings.SetAnalyzerInitialized(false);
	}
	
	public synchronized void Reset() {
		m_complete = false;
		m_location = null;
		m_registrationTime = 0;
		m_timeStart = 0;
		m_timeEnd = 0;
		m_timeRunning = 0;
		m_running = false;
		m_distance = 0;
		m_elevation = 0;
		m_decline = 0;
		m_speedMin = 0;
		m_speedMax = 0;
		m_altitude = 0;
		m_altitudeMin = 0;
		m_altitudeMax = 0;
		m_altitudeAvg = 0;
		m_slope = 0;
		m_slopeMin = 0;
		m_slopeMax = 0;
		
		m_slopeDistance = 0;
		m_slopeAltitude = 0;
	}
	
	public synchronized boolean initialized() {
		return null != m_location;
	}
	
	public synchronized void complete() {
		m_complete = true;
	}
	
	public synchronized boolean isComplete() {
		return m_complete;
	}
	
	public synchronized void noFix() {
		m_running = false;
	}
	
	public synchronized void notify(Location location) {
		m_latestLocation = location;
	}
	
	public synchronized void add(Location location) {
		if (null != location) {
			m_latestLocation = location;
			m_registrationTime = System.currentTimeMillis();
			// First location: every statistic is seeded from it, and the slope segment starts at
			// its altitude.
			if (!initialized()) {
				m_timeStart = location.getTime();
				m_timeEnd = m_timeStart;
				m_timeRunning = 0;
				m_running = false;
				m_distance = 0;
				m_elevation = 0;
				m_decline = 0;
				m_speedMin = location.getSpeed();
				m_speedMax = location.getSpeed();
				m_altitude = (float) location.getAltitude();
				m_altitudeMin = m_altitude;
				m_altitudeMax = m_altitude;
				m_altitudeAvg = m_altitude;
				m_slope = 0;
				m_slopeMin = 0;
				m_slopeMax = 0;
				
				m_slopeDistance = 0;
				m_slopeAltitude = m_altitude;
			} else {
				// A previous location without a timestamp gives no time step
				long diffTime = (0 == m_location.getTime()) ? 0 : (location.getTime() - m_location.getTime());
				
				// A step counts only if time strictly increases. Repeated or older timestamps add
				// no distance, running time or average weight.
				boolean successor = (0 < diffTime);
				
				float diffDistance = successor ? m_location.distanceTo(location) : 0;
				
				// Speed is recomputed from distance over time in m/s and written back into the
				// caller's Location. For example, 50 m in 10000 ms gives 1000 * 50 / 10000 = 5. A
				// reported speed of 0 forces 0.
				if (successor && 0 < location.getSpeed()) {
					float speed = 1000 * diffDistance / diffTime;
					location.setSpeed(speed);
				} else
					location.setSpeed(0);
				
				m_speedMin = Math.min(m_speedMin, location.getSpeed());
				m_speedMax = Math.max(m_speedMax, location.getSpeed());
				
				// A location without altitude gets the last known one, so later readers see a
				// value.
				if (location.hasAltitude())
				{
					m_altitude = (float) location.getAltitude();
				}
				else
					location.setAltitude(m_altitude);
				
				m_altitudeMin = Math.min(m_altitudeMin, m_altitude);
				m_altitudeMax = Math.max(m_altitudeMax, m_altitude);
				// Time-weighted by running time. With an average of 100 over 60000 ms and 110
				// arriving after 10000 ms: 100*60000/70000 + 110*10000/70000 ≈ 101.43.
				if (successor)
					m_altitudeAvg = m_altitudeAvg * m_timeRunning / (m_timeRunning + diffTime) + m_altitude * diffTime / (m_timeRunning + diffTime);
				
				if (successor) {
					m_slopeDistance += diffDistance;
					// 200 meters
					if (200 <= m_slopeDistance) {
						float diffAltitude = m_altitude - m_slopeAltitude;
						m_slope = 100 * diffAltitude / m_slopeDistance;
						m_slopeMin = Math.min(m_slopeMin, m_slope);
						m_slopeMax = Math.max(m_slopeMax, m_slope);
						if (0 < diffAltitude)
							m_elevation += diffAltitude;
						else
							m_decline -= diffAltitude;
							
						m_slopeDistance = 0;
						m_slopeAltitude = m_altitude;
					}
				} else {
					// A step without a time gap restarts the slope segment at the current
					// altitude.
					m_slopeDistance = 0;
					m_slopeAltitude = m_altitude;
				}
				
				m_distance += diffDistance;
				
				m_timeEnd = location.getTime();
				
				if (successor) {
					// The running state changes only on a real time step; noFix also clears it.
					m_running = (MaxSpeedPaused <= location.getSpeed());
					if (m_running)
						m_timeRunning += diffTime;
				}
			}
			
			m_location = location;
		}
	}
	
	private long millisSinceLastElement() {
		// Zero until a location has been added or restored.
		return 0 < m_registrationTime ? (System.currentTimeMillis() - m_registrationTime) : 0;
	}
	
	public long getDateStart() {
		return m_timeStart;
	}
	
	public long getDateEnd() {
		// While the trip is live, the end moves forward with wall time since the last add, so
		// durations keep ticking between fixes.
		return m_complete ? m_timeEnd : m_timeEnd + millisSinceLastElement();
	}
	
	public long getTimeTotal(boolean exStops) {
		// With exStops, only running time counts; otherwise it is the whole span from start to
		// end.
		return exStops ? m_timeRunning : getDateEnd() - getDateStart();
	}
	
	public boolean isRunning() {
		return m_running;
	}
	
	public float getDistance() {
		// Adds the distance between the last added location and the latest known location
		float diffDistance = 0;
		// Right after add, both refer to the same location, so this adds 0 until notify supplies a
		// newer one.
		if (null != m_latestLocation && null != m_location)
			diffDistance = m_location.distanceTo(m_latestLocation);
		return m_distance + diffDistance;
	}
	
	public float getElevation() {
		return m_elevation;
	}
	
	public float getDecline() {
		return m_decline;
	}
	
	public float getSpeed() {
		float result = 0;
		// A completed trip reports the last stored speed, and only while running. A live trip
		// reads the current position's speed, and any exception leaves 0.
		if (m_complete)
			result = m_running && null != m_location ? m_location.getSpeed() : 0;
		else
			try { result = MyPosition.getInstance().getLocation().getLocation().getSpeed(); } catch (Exception ex) { }
		return result;
	}
	
	public float getSpeedMin() {
		return m_speedMin;
	}
	
	public float getSpeedMax() {
		return m_speedMax;
	}
	
	public float getSpeedAvg(boolean exStops) {
		float result = 0;
		if (MySettings.RunMode.MOCKUP == MySettings.GetRunMode())
			result = 4.6f;
		else {
			// The integer division drops the milliseconds first, so anything under 1000 ms becomes
			// 0 and falls back to the min/max midpoint. The result is then clamped into
			// [m_speedMin, m_speedMax].
			float seconds = getTimeTotal(exStops) / 1000;
			result = 0 == seconds ? (m_speedMin + m_speedMax) / 2 : m_distance / seconds;
			result = Math.min(result, m_speedMax);
			result = Math.max(result, m_speedMin);
		}
		return result;
	}
	
	public float getAltitude() {
		return m_altitude;
	}
	
	public float getAltitudeMin() {
		return m_altitudeMin;
	}
	
	public float getAltitudeMax() {
		return m_altitudeMax;
	}
	
	public float getAltitudeAvg() {
		return m_altitudeAvg;
	}
	
	public float getSlope() {
		// Reported as 0 whenever the last step was below the pause speed.
		return m_running ? m_slope : 0;
	}
	
	public float getSlopeMin() {
		return m_slopeMin;
	}
	
	public float getSlopeMax() {
		return m_slopeMax;
	}
	
	public float getSlopeAvg() {
		// Net climb per distance, as a percentage. For example, 30 m up, 10 m down over 2000 m
		// gives 100 * 20 / 2000 = 1.
		return 0 < m_distance ? 100 * (m_elevation - m_decline) / m_distance : 0;
	}
}
