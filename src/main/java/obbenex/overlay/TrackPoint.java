package obbenex.overlay;

import android.location.Location;

import org.mapsforge.android.maps.h;

// location together with its map point and its distance along the track
public class TrackPoint extends Location {
	private h mapPoint;
	private float distance;

	private TrackPoint(float lat, float lng, long nanotime) {
		super((String) null);
		setLatitude(lat);
		setLongitude(lng);
		setTime(nanotime);
		// Map points hold degrees times one million, e.g. 52.1f becomes 52100000.
		mapPoint = new h((int) (lat * 1E6f), (int) (lng * 1E6f));
	}

	public TrackPoint(h location, double altitude, float speed, long nanotime) {
		this(location, nanotime);
		setAltitude(altitude);
		setSpeed(speed);
	}

	/*
	 * from a map point and a time
	 */
	public TrackPoint(h location, long nanotime) {
		super((String) null);
		mapPoint = location;
		// Inverse of the scaling above: 52100000 gives 52.1 degrees.
		setLatitude(location.a / 1E6f);
		setLongitude(location.b / 1E6f);
		setTime(nanotime);
	}

	/*
	 * from known gps location
	 */
	public TrackPoint(h location, Location location2) {
		super(location2);
		mapPoint = location;
	}

	/*
	 * point the given number of meters from 'from' towards 'to', with time,
	 * altitude and speed interpolated linearly
	 */
	public static TrackPoint interpolate(TrackPoint from, TrackPoint to,
			float meters) {
		// Fraction of the segment covered, e.g. 25 m on a 100 m segment gives 0.25; a zero-length
		// segment divides by zero.
		float f = meters / from.distanceTo(to);
		float offLat = (float) (f * (to.getLatitude() - from.getLatitude()));
		float offLng = (float) (f * (to.getLongitude() - from.getLongitude()));
		long offTime = (long) (f * (to.getTime() - from.getTime()));
		TrackPoint b = new TrackPoint((float) from.getLatitude() + offLat,
				(float) from.getLongitude() + offLng, from.getTime() + offTime);
		// The distance along the track continues from the start point, not the end point.
		b.distance = from.getDistance() + meters;
		float offAltitude = (float) (f * (to.getAltitude() - from.getAltitude()));
		b.setAltitude(from.getAltitude() + offAltitude);
		float offSpeed = f * (to.getSpeed() - from.getSpeed());
		b.setSpeed(from.getSpeed() + offSpeed);
		return b;
	}

	public h getMapPoint()
	{
		return mapPoint;
	}

	public void setDistance(float distance)
	{
		this.distance = distance;
	}
	
	public float getDistance()
	{
		return distance;
	}

}
