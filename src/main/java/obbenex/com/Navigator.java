/*
 * Singleton that turns the current GPS fix and a chosen target into a navigation state, distances
 * and turn advice. setTarget places the target marker and decides between a fixed point and a
 * track of at least two points. TargetAdvanceSynchronous recomputes distances, moves the marker
 * ahead along the track and sets the NavState. updateAdvice then maps the angle to the marker onto
 * a TurnDirection and, throttled in time, calls an AlertSounds method for it. Because updateAdvice
 * reads the state the last advance left, an advance is expected before each advice update.
 */
package obbenex.com;

import android.location.Location;
import android.util.Log;

import org.mapsforge.android.maps.h;

import obbenex.core.AlertSounds;
import obbenex.core.GeoMath2;
import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.overlay.Poi;
import obbenex.overlay.TargetOverlay;
import obbenex.overlay.TrackOverlay;

public class Navigator
{
	/**
	 * Static members.
	 */
	private static Navigator		m_instance			= null;

    /**
     * Radius in metres used for arrival, for the zero-ETA cut-off and as the slack when searching
     * the track again.
     */
    final float                      PROXIMITY   = 20;          // 20m

    // look ahead distance is fixed or dependent on speed
    final float                      LOOKAHEADTIME = 8.0f;      // seconds
    /**
     * Minimum look-ahead of 100 m; faster travel stretches it to LOOKAHEADTIME seconds of travel.
     */
    final float                      LOOKAHEADDISTANCE = PROXIMITY * 5;
    final int                        THRESHOLD = 5;              // 5 degree

	/**
	 * One cell of the advice table: the direction chosen when the relative angle is at most
	 * m_angle and above the previous cell's bound.
	 */
	private class AdviceType
	{
		private float                 m_angle;
		private TurnDirection         m_direction;
		
		AdviceType(float angle, TurnDirection direction)
		{
			m_angle = angle;
			m_direction = direction;
		}

		public float getAngle()
        {
            return m_angle;
        }

		public TurnDirection getDirection()
        {
            return m_direction;
        }
	};
	
	
	// Upper angle bounds per direction, one row per previous advice (hysteresis)
	final AdviceType[][] advices = new AdviceType[][]
	{
	    //     Back,                             Left,                          Forward,                         Right,                              Back	
		{ new AdviceType(-140.0f, TurnDirection.Back),new AdviceType(-40.0f, TurnDirection.Left),  new AdviceType(40.0f,  TurnDirection.Forward), new AdviceType(140.0f, TurnDirection.Right), new AdviceType(180.0f,          TurnDirection.Back) },   // None
		{ new AdviceType(-135.0f, TurnDirection.Back),new AdviceType(-40.0f, TurnDirection.Left),  new AdviceType(40.0f,  TurnDirection.Forward), new AdviceType(135.0f, TurnDirection.Right), new AdviceType(180.0f,          TurnDirection.Back) },   // Back
		{ new AdviceType(-145.0f, TurnDirection.Back),new AdviceType(-35.0f, TurnDirection.Left),  new AdviceType(40.0f,  TurnDirection.Forward), new AdviceType(140.0f, TurnDirection.Right), new AdviceType(180.0f,          TurnDirection.Back) },   // Left
		{ new AdviceType(-140.0f, TurnDirection.Back),new AdviceType(-45.0f, TurnDirection.Left),  new AdviceType(45.0f,  TurnDirection.Forward), new AdviceType(140.0f, TurnDirection.Right), new AdviceType(180.0f,          TurnDirection.Back) },   // Forward
		{ new AdviceType(-140.0f, TurnDirection.Back),new AdviceType(-40.0f, TurnDirection.Left),  new AdviceType(35.0f,  TurnDirection.Forward), new AdviceType(145.0f, TurnDirection.Right), new AdviceType(180.0f,          TurnDirection.Back) },    // Right
		{ new AdviceType(-140.0f, TurnDirection.Back),new AdviceType(-40.0f, TurnDirection.Left),  new AdviceType(40.0f,  TurnDirection.Forward), new AdviceType(140.0f, TurnDirection.Right), new AdviceType(180.0f,          TurnDirection.Back) },    // Arrive
	};       	

	/**
	 * Public definitions.
	 */
	public enum TurnDirection  { None, Back, Left, Forward, Right, Arrive }
	
	public enum NavState  { None, Navigating, NavigatingOffTrack, Arrived }
	
    /**
     * Constructor.
     */
	private Navigator()
    {		
    	// Starts with no target and no advice; both tick values at 0 let the first audible advice
    	// through at once.
    	m_targetedPoi = null;
        m_targetedTrack = null;
        m_navigateState = NavState.None;
        m_visibleAdvice = TurnDirection.None;
        m_audibleAdvice = null;
        m_distanceToPointOrTrack = 0.0f;
        m_distanceFromStart = 0.0f;
        m_remainingTrackDistance = 0.0f;
        m_tickPrevSpeakAdvice = 0;
        m_tickNextAllowedAudibleAdvice = 0;
    }
    
    /**
     * Access the singleton instance. On first call member attributes are
     * initialized (fine).
     *
     * @return instance of the Singleton 
     */
    public static synchronized Navigator getInstance()
    {
        // Lazy creation inside a synchronized method, so concurrent first calls share one
        // instance.
        if (m_instance == null)
        {
            m_instance = new Navigator();
        }
        
        return m_instance;
    }
  
 	    
	/**
	 * Private members.
	 */
    private Poi                      m_targetedPoi;
    private TrackOverlay             m_targetedTrack;
    private NavState                 m_navigateState;
    private TurnDirection            m_visibleAdvice;
    private String                   m_audibleAdvice;
    private float                    m_distanceToPointOrTrack;
    /**
     * Distance already covered along the targeted track; findDistance starts its search just
     * before it.
     */
    private float                    m_distanceFromStart;
    private float                    m_remainingTrackDistance;
    private long                     m_tickPrevSpeakAdvice;
    /**
     * Wall-clock millis before which no advice is spoken; arrival pushes it 3 s ahead.
     */
    private long                     m_tickNextAllowedAudibleAdvice;

    
    /**
     * (Return the last set targeted POI/Track.)
     *  
     * @return targeted one of the POIs list or null.
     */
    public Poi getTarget()
    {
    	return m_targetedPoi;
    }


    /**
     * Update the target with the given poi.
     * If poi is null the target is set at the map coordinate on which
     * the user has clicked. 
     * If the target is a track with more than one track point, navigation
     * along the track is provided, otherwise the target is a fixed point.
     *  
     * @param mapPoint coordinate on map where user has clicked. 
     * @param poi must be one of the POIs list or null.
     */
    public synchronized void setTarget(h mapPoint, Poi poi)
    {
        AlertSounds.applySpeechPitchBox();
        
        if (poi == null)
           TargetOverlay.create(mapPoint);
        else
        {
           poi.registerPoi();
           TargetOverlay.create(poi.b());
        }
    	Log.d("Navigator", "target updated");
        m_targetedPoi = poi;
        // Resetting this makes the track search start from the beginning of a newly chosen track.
        m_distanceFromStart = 0.0f;
    	if ((m_targetedPoi != null) && (m_targetedPoi instanceof TrackOverlay))
    	{
    		m_targetedTrack = (TrackOverlay)m_targetedPoi;
    		m_targetedTrack.load(); 
    		// A track with no points or a single point is treated as a fixed target at the marker
    		// set above.
    		if ((null == m_targetedTrack.getPoints()) || (m_targetedTrack.getPoints().size() <= 1))
    		{
    			// Do not provide navigation infos if there are not enough track points.
    			m_targetedTrack = null;
    		}
    		
    	}
    	else
    	{
    		m_targetedTrack = null;
    	}
		// Runs on the calling thread so the state is current before updateAdvice reads it.
		TargetAdvanceSynchronous();
		updateAdvice();
    }
    

    /**
     * Update the target with the given POI and stop following a track.
     *  
     * @param poi must be one of the POIs list.
     */
    public synchronized void setTarget(Poi poi)
    {
        TargetOverlay.create(poi.b());
        m_targetedPoi = poi;
    	m_targetedTrack = null;
	    // The advance runs on a new thread. Since TargetAdvanceSynchronous is synchronized, it
	    // waits until this method has released the lock.
	    TargetAdvance();
    }


    /**
     * Clear target and overlays.
     *  
     */
    public synchronized void clearTarget()
    {
        // Only the marker and target references are cleared; the NavState stays until the next
        // advance sees no marker and sets None.
        TargetOverlay.removeInstance();
        m_targetedPoi   = null;
        m_targetedTrack = null;
    }
    
    
    /**
     * @return current navigation state (none, navigating, off track, arrived). 
     */
    public NavState getState()
    {
    	return m_navigateState;
    }
    
	/**
	 * Advance target in a background thread.
	 *  
	 */
	public void TargetAdvance()
	{
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
            	TargetAdvanceSynchronous();
            }
        });
        
        thread.start();
        
        return;
	}

	
	/**
	 * Advance target according to the current position.
	 *  
	 */
	public synchronized void TargetAdvanceSynchronous()
	{
   		// Read before the null-marker check, so this fix is used by both branches below.
   		Location currentLocation = PositionTracker.getInstance().getGpsState().getLocation();          
		TargetOverlay target = TargetOverlay.getInstance();
 		if (target == null)
		{
 			m_navigateState = NavState.None;
		} 
 		else
 		{
 			if (m_targetedTrack == null)
 			{
				// Target is fixed geopoint
				m_distanceToPointOrTrack = currentLocation.distanceTo(target.getLocation());
				m_distanceFromStart = 0.0f;
		        m_remainingTrackDistance = 0.0f;
				// Example: 15 m from a fixed point is Arrived, and 20 m or more is Navigating.
				if (m_distanceToPointOrTrack < PROXIMITY)
				{
					m_navigateState = NavState.Arrived;
				}
				else
				{ 
					m_navigateState = NavState.Navigating;					
				}
 			}
 			else
 			{
 				float[] distanceFromStartNewArray = new float[1]; 
 				int[] nearestE6 = new int[2];
 				// The track search works in integer microdegrees, e.g. latitude 48.137154 becomes
 				// 48137154.
 				h currentPoint = new h((int)(currentLocation.getLatitude() * 1E6), (int)(currentLocation.getLongitude() * 1E6));
 				// The search starts PROXIMITY metres before the last known progress, clamped at 0,
 				// and writes the nearest track point and the new progress into the two arrays.
 				m_distanceToPointOrTrack = m_targetedTrack.findDistance(currentPoint, PROXIMITY, Math.max(0.0f, m_distanceFromStart-PROXIMITY), nearestE6, distanceFromStartNewArray);
 				m_distanceFromStart = distanceFromStartNewArray[0];
 				m_remainingTrackDistance = m_targetedTrack.getStats().getTotalDistance() - m_distanceFromStart;

				float speed = currentLocation.getSpeed(); 
 				// Example: at 15 m/s the look-ahead is max(100, 120) = 120 m, and at 5 m/s it
 				// stays 100 m.
 				float lookAheadDistance = Math.max(LOOKAHEADDISTANCE, LOOKAHEADTIME * speed);
				// Example: 20 m from the track with a 120 m look-ahead gives 100, so the marker is
				// placed 100 m further along the track; at 120 m or more from the track the value
				// is not positive and the marker snaps to the nearest track point instead.
				float lookAheadIncrement = lookAheadDistance - m_distanceToPointOrTrack; 
				if (0.0f < lookAheadIncrement)
				{
					// look at track remaining distances, calculate target
					h targetPointAtTrack = m_targetedTrack.getPointAt(m_distanceFromStart+lookAheadIncrement);
					TargetOverlay.create(targetPointAtTrack);
	                // Arrival on a track depends on the distance left along it, not on the
	                // distance to the marker.
	                if (m_remainingTrackDistance < PROXIMITY)
	                {
	                    m_navigateState = NavState.Arrived;
	                }
	                else
	                {
	                    m_navigateState = NavState.Navigating;
	                }
				}
				else
				{
					// snap to track point
					TargetOverlay.create(new h(nearestE6[0], nearestE6[1]));
					m_navigateState = NavState.NavigatingOffTrack;
				}
 			}	
 		}
	}

	
	public TurnDirection getTurn()
    {
        return m_visibleAdvice;
    }

	
	public float getDistanceToTarget()
    {
        return m_distanceToPointOrTrack;
    }


	public float getRemainingDistance()
    {
        return m_remainingTrackDistance;
    }

		
	public long getEstimatedTime()
	{
	    // Unlike the fields here, this comes from the recording service's trip analyzer.
	    float speedmax = TrackyRecordingService.getTripAnalyzer().getAverageSpeed(false);
	
	    // The off-track part is weighted by the square root of 2. Example: 30 m off track and 500
	    // m left gives 42.4 + 500 = 542.4, and at speed 2 that yields 271.
	    float distance = m_distanceToPointOrTrack*(float) Math.sqrt(2.0f) + m_remainingTrackDistance;

	    long ETA;
	    // Under 20 m the estimate is 0; with zero average speed it is Long.MAX_VALUE instead of a
	    // division by zero.
	    if (distance < PROXIMITY)
	        ETA = 0;
	    else if (0.0f == speedmax)
	        ETA = Long.MAX_VALUE;
	    else
	        ETA = (long)(distance / speedmax);
	    
	    return ETA;
	}
	
	public synchronized void updateAdvice()
	{
		PositionTracker         myPosition    = PositionTracker.getInstance();
		PositionTracker.GpsState myLocation   = myPosition.getGpsState();
		TargetOverlay           target        = TargetOverlay.getInstance();
		
		// A target that is no longer among the shown POIs is cleared, and no advice is given for
		// it.
		if ((m_targetedPoi != null) && !Poi.getShownPois().contains(m_targetedPoi))
		{
		    clearTarget();
		    target = null;
		}
		
		if ((target != null) && (myLocation.getLocation() != null))
		{
			// target.bearingTo(me) minus 180 is the direction from the user toward the target.
			// Subtracting the user's bearing makes it relative to the travel direction, so
			// positive values lie to the right.
			float targetDegree = GeoMath2.normalizeDegrees(-180f - myPosition.getGpsState().getLocation().getBearing() + 
											     target.getLocation().bearingTo(myLocation.getLocation()));
			// Folds angles above 180 into the negative range, e.g. 200 becomes -160.
			if (180.0 < targetDegree)
			{
				targetDegree -= 360.0;
			}

			TurnDirection visibleAdvicePrev = m_visibleAdvice;
			String audibleAdvicePrev = m_audibleAdvice;
			
			// update advice
			if (NavState.None == m_navigateState)
			{
				m_visibleAdvice = TurnDirection.None;
                m_audibleAdvice = null;
			}	
			else 			
			if (NavState.Arrived != m_navigateState)
			{
				// The row is picked by the previous advice's ordinal, which matches the table's
				// row order. The scan stops at the first upper bound not below the angle, and the
				// final bound of 180 ends it for any angle up to 180. Example: at 42 degrees the
				// None row gives Right (40 < 42 <= 140), but the Forward row keeps Forward (42 <=
				// 45), so an advice holds a few degrees past its normal edge.
				int i = 0;
				double angleSwitch = advices[visibleAdvicePrev.ordinal()][i].getAngle();
				while (angleSwitch < targetDegree)
				{
					i++;
					angleSwitch = advices[visibleAdvicePrev.ordinal()][i].getAngle();
                    if (Settings2.traceEnabled)
                        Log.v("Navigator","angleSwitch");
				}
				m_visibleAdvice = advices[visibleAdvicePrev.ordinal()][i].getDirection();
			}
			else
			{
				m_visibleAdvice = TurnDirection.Arrive;
			}

            // reAdviceDelay is how long the same advice waits before repeating; nextAdviceDelay
            // blocks any advice for that long after speaking.
            long nextAdviceDelay = 0;
            float reAdviceDelay = 0;
			switch (m_visibleAdvice)
			{
			    case Back:
			        m_audibleAdvice = Settings2.getMakeUTurnText();
		            reAdviceDelay = 10000;  // 10 seconds
			        nextAdviceDelay = 0;
			        break;
			    case Left:
			        m_audibleAdvice = Settings2.getTurnLeftText();
                    reAdviceDelay = 10000;   // 10 seconds
                    nextAdviceDelay = 0;
                    break;
			    case Forward:
                    m_audibleAdvice = Settings2.getStraightAheadText();
                    reAdviceDelay = 30000;  // 30 seconds
                    nextAdviceDelay = 0;
                    break;
			    case Right:
                    m_audibleAdvice = Settings2.getTurnRightText();
                    reAdviceDelay = 10000;   // 10 seconds
                    nextAdviceDelay = 0;
                    break;
			    case Arrive:
                    m_audibleAdvice = Settings2.getTargetReachedText();
                    reAdviceDelay = 20000;   // 20 seconds
                    nextAdviceDelay = 3000;  // 3 seconds
                    break;
			    // Reached only for None, which has already cleared the audible advice.
			    default:
			        break;
			}

            
			if (m_audibleAdvice != null)
			{
			    long tickNow = System.currentTimeMillis();
			    if (m_tickNextAllowedAudibleAdvice < tickNow)
			    {
			        // Speed is read again from the live fix and gates speech together with the
			        // repeat and change checks below.
			        float speed = PositionTracker.getInstance().getGpsState().getLocation().getSpeed();
			        long  prevAdvicePeriod = tickNow - m_tickPrevSpeakAdvice;
			        // Advice strings are compared by reference, relying on Settings2
			        // returning the same instances. Speech happens when the advice changes or its
			        // repeat delay has passed, and only while moving, except for arrival.
			        if (((audibleAdvicePrev != m_audibleAdvice) || (reAdviceDelay <= prevAdvicePeriod)) &&    // re-advice or new advice
			              ((0.0f < speed) || (Settings2.getTargetReachedText() == m_audibleAdvice)))   // speed or arrived
			        {
	                    // Off track, the call below is queued after applySpeechGender instead of
	                    // flushing; on arrival the queue is always flushed.
	                    boolean queue_flush = true;
	                    if ((TurnDirection.Arrive != m_visibleAdvice) && (NavState.NavigatingOffTrack == m_navigateState))
	                    {
	                        AlertSounds.applySpeechGender(); // speak first
	                        queue_flush = false;
	                    }
	                    if (Settings2.getMakeUTurnText() == m_audibleAdvice)
	                    {
	                        AlertSounds.applySpeechReset(queue_flush);
	                    }
	                    else if (Settings2.getStraightAheadText() == m_audibleAdvice)
	                    {
	                        AlertSounds.applySpeechAge(queue_flush);
	                    }
	                    else if (Settings2.getTurnLeftText() == m_audibleAdvice)
	                    {
	                        AlertSounds.applySpeechSpeed(queue_flush);
	                    }
	                    else if (Settings2.getTurnRightText() == m_audibleAdvice)
	                    {
	                        AlertSounds.applySpeechLevel(queue_flush);
	                    }
	                    else if (Settings2.getTargetReachedText() == m_audibleAdvice)
	                    {
	                        AlertSounds.applySpeechVoice(queue_flush);
	                    }
	                    // Example: arrival spoken at time t blocks further advice until t+3000 and
	                    // repeats it only after 20000 ms unless the advice changes.
	                    m_tickPrevSpeakAdvice = tickNow;
	                    m_tickNextAllowedAudibleAdvice = tickNow + nextAdviceDelay;
			        }
			    }
			}
		}
		else
		{
		    // Without a marker or a fix, both advice fields are cleared, so the next valid update
		    // counts as a new advice.
		    m_visibleAdvice = TurnDirection.None;
            m_audibleAdvice = null;
		}
	}
}
