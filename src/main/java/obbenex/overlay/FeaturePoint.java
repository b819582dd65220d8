package obbenex.overlay;

/**
 * A marked point on a track, carrying its distance along the track and its speed from the track
 * point it was made from.
 */
public class FeaturePoint extends MyOverlayItem {

	private final Track m_track;
	private final Lod m_lod;
	private float m_distance;
	private final float m_speed;
	

	public FeaturePoint(Track track, 
						TrackPoint tp, 
						String title, 
						int resourceID,
						Lod lod) {
		super(tp.getPoint(), 
			  (float)tp.getAltitude(), 
			  title, 
			  null,
			  tp.getTime(),
			  resourceID);
		m_track = track;
		m_lod = lod;
		m_distance = tp.getDistance();
		m_speed = tp.getSpeed();
	}
	
	/**
	 * Builds a point placed between two track points; where it falls depends on delta, which goes
	 * to TrackPoint.createInBetween.
	 */
	public static FeaturePoint createInBetween(Track track,
											   TrackPoint tpPrev,
										 	   TrackPoint tp,
										 	   float delta,
										 	   String title, 
										 	   int resourceID,
										 	   Lod lod) {
		TrackPoint tpNew = TrackPoint.createInBetween(tpPrev, tp, delta);
		FeaturePoint fpNew = new FeaturePoint(track, tpNew, title, resourceID, lod);
		return fpNew;
	}
	
	public Track getTrack() {
		return m_track;
	}
	
	public Lod getLod() {
		return m_lod;
	}
	
	public float getDistance() {
		return m_distance;
	}
	
	public float getSpeed() {
		return m_speed;
	}
	
	/**
	 * Lets each feature point be shown only at some zoom levels.
	 */
	public enum Lod {
		Never,
		TopLevel, // visible over all zoom levels
		HighLevel, // visible over all zoom levels of medium levels
		MidLevel, // visible for high resolution medium zoom levels
		LowLevel // visible for min resolution medium zoom levels 
	};
	

}
