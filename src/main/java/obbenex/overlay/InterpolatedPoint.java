/*
 * Represents a marker on a track: an OverlayItem built from a TrackPoint that remembers its track,
 * a detail Level, and the point's distance along the track and its speed.
 */
package obbenex.overlay;

//points on track 
public class InterpolatedPoint extends OverlayItem {

	private final TrackOverlay track;
	private final Level level;
	private float distance;
	private final float speed;

	public enum Level { Never, TopLevel, HighLevel, MidLevel, LowLevel };
	
	public InterpolatedPoint(TrackOverlay track, TrackPoint tp, String name, int resId, Level level) {
		super(tp.getMapPoint(), (float) tp.getAltitude(), name, null, tp.getTime(), resId);
		this.track = track;
		this.level = level;
		// The distance along the track of the point, which onTap passes to setPosition.
		this.distance = tp.getDistance();
		this.speed = tp.getSpeed();
	}

	/**
	 * f is passed to TrackPoint.interpolate as the offset from a towards b, and the result keeps
	 * this track and level.
	 */
	public static InterpolatedPoint interpolate(TrackOverlay track, TrackPoint a, TrackPoint b, float f, String name, int resId, Level level)
	{
		TrackPoint tp = TrackPoint.interpolate(a, b, f);
		return new InterpolatedPoint(track, tp, name, resId, level); 
	}
	
	public TrackOverlay getTrack() {
		return track;
	}
	
	public Level getLevel()
	{
		return level;
	}

	public float getDistance() {
		return distance;
	}
	
	public float getSpeed()
	{
		return speed;
	}
}
