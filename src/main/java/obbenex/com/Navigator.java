package obbenex.com;

import android.location.Location;
import android.util.FloatMath;
import android.util.Log;

import org.mapsforge.android.maps.GeoPoint;

import obbenex.overlay.MyPoi;
import obbenex.overlay.Target;
import obbenex.overlay.Track;
import obbenex.utils.LanguageManager;
import obbenex.utils.MyMath;
import obbenex.utils.MyPosition;
import obbenex.utils.MySettings;
import obbenex.utils.SpeechEngine;

/**
 * Singleton that turns the current position and target into navigation state, a visible direction
 * and spoken advice.
 */
public class Navigator
{
	/**
	 * Static members.
	 */
	private static Navigator		m_instance			= null;

    final float                      PROXIMITY   = 20;          // 20m

    // look ahead distance is fixed or dependent on speed
    final float                      LOOKAHEADTIME = 8.0f;      // seconds
    /**
     * Fixed minimum look-ahead of 100 m; at speed the time-based value wins, e.g. 20 m/s times 8 s
     * gives 160 m.
     */
    final float                      LOOKAHEADDISTANCE = PROXIMITY * 5;
    final int                        THRESHOLD = 5;              // 5 degree

	private class AdviceType
	{
		private float                 m_angle;
		private DirectionType         m_direction;
		
		AdviceType(float angle, DirectionType direction)
		{
			m_angle = angle;
			m_direction = direction;
		}

		public float getAngle()
        {
            return m_angle;
        }

		public DirectionType getDirection()
        {
            return m_direction;
        }
	};
	
	
	// Upper angle bounds per direction, one row per previous advice (hysteresis)
	final AdviceType[][] advices = new AdviceType[][]
	{
	    //     Back,                             Left,                          Forward,                         Right,                              Back	
		{ new AdviceType(-140.0f, DirectionType.Back),new AdviceType(-40.0f, DirectionType.Left),  new AdviceType(40.0f,  DirectionType.Forward), new AdviceType(140.0f, DirectionType.Right), new AdviceType(180.0f,          DirectionType.Back) },   // None
		{ new AdviceType(-135.0f, DirectionType.Back),new AdviceType(-40.0f, DirectionType.Left),  new AdviceType(40.0f,  DirectionType.Forward), new AdviceType(135.0f, DirectionType.Right), new AdviceType(180.0f,          DirectionType.Back) },   // Back
		{ new AdviceType(-145.0f, DirectionType.Back),new AdviceType(-35.0f, DirectionType.Left),  new AdviceType(40.0f,  DirectionType.Forward), new AdviceType(140.0f, DirectionType.Right), new AdviceType(180.0f,          DirectionType.Back) },   // Left
		{ new AdviceType(-140.0f, DirectionType.Back),new AdviceType(-45.0f, DirectionType.Left),  new AdviceType(45.0f,  DirectionType.Forward), new AdviceType(140.0f, DirectionType.Right), new AdviceType(180.0f,          DirectionType.Back) },   // Forward
		{ new AdviceType(-140.0f, DirectionType.Back),new AdviceType(-40.0f, DirectionType.Left),  new AdviceType(35.0f,  DirectionType.Forward), new AdviceType(145.0f, DirectionType.Right), new AdviceType(180.0f,          DirectionType.Back) },    // Right
		{ new AdviceType(-140.0f, DirectionType.Back),new AdviceType(-40.0f, DirectionType.Left),  new AdviceType(40.0f,  DirectionType.Forward), new AdviceType(140.0f, DirectionType.Right), new AdviceType(180.0f,          DirectionType.Back) },    // Arrive
	};       	

	/**
	 * Public definitions.
	 */
	public enum DirectionType  { None, Back, Left, Forward, Right, Arrive }
	
	public enum NavigateState  { None, Navigating, NavigatingOffTrack, Arrived }
	
    /**
     * Constructor.
     */
	private Navigator()
    {		
    	m_targetedPoi = null;
        m_targetedTrack = null;
        m_navigateState = NavigateState.None;
        m_visibleAdvice = DirectionType.None;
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
        if (m_instance == null)
        {
            m_instance = new Navigator();
        }
        
        return m_instance;
    }
  
 	    
	/**
	 * Private members.
	 */
    private MyPoi                    m_targetedPoi;
    private Track                    m_targetedTrack;
    private NavigateState            m_navigateState;
    private DirectionType            m_visibleAdvice;
    private String                   m_audibleAdvice;
    private float                    m_distanceToPointOrTrack;
    private float                    m_distanceFromStart;
    private float                    m_remainingTrackDistance;
    private long                     m_tickPrevSpeakAdvice;
    private long                     m_tickNextAllowedAudibleAdvice;

    
    /**
     * (Return the last set targeted POI/Track.)
     *  
     * @return targeted one of the POIs list or null.
     */
    public MyPoi getTargetedPoi()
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
    public synchronized void setTarget(GeoPoint mapPoint, MyPoi poi)
    {
        SpeechEngine.speakTargetSet();
        
        if (poi == null)
           Target.update(mapPoint);
        else
        {
           poi.show();
           Target.update(poi.getPoint());
        }
    	Log.d("Navigator", "target updated");
        m_targetedPoi = poi;
    	// A track with one point or none is treated as a fixed point, since there is no line to
    	// follow.
    	if ((m_targetedPoi != null) && (m_targetedPoi instanceof Track))
    	{
    		m_targetedTrack = (Track)m_targetedPoi;
    		m_targetedTrack.LoadSynchronous(); 
    		if ((null == m_targetedTrack.getTrackPoints()) || (m_targetedTrack.getTrackPoints().size() <= 1))
    		{
    			// Do not provide navigation infos if there are not enough track points.
    			m_targetedTrack = null;
    		}
    		
    	}
    	else
    	{
    		m_targetedTrack = null;
    	}
		// The state is computed in this thread before updateAdvice so the first advice uses the
		// new target.
		TargetAdvanceSynchronous();
		updateAdvice();
    }
    

    /**
     * Update the target with the given POI and stop following a track.
     *  
     * @param poi must be one of the POIs list.
     */
    public synchronized void updateTarget(MyPoi poi)
    {
        Target.update(poi.getPoint());
        m_targetedPoi = poi;
    	m_targetedTrack = null;
	    // Runs in a new thread, so state and distances are refreshed later, not on return.
	    TargetAdvance();
    }


    /**
     * Clear target and overlays.
     *  
     */
    public synchronized void clearTarget()
    {
        Target.delete();
        m_targetedPoi   = null;
        m_targetedTrack = null;
    }
    
    
    /**
     * @return current navigation state (none, navigating, off track, arrived). 
     */
    public NavigateState getNavigateState()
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
	private synchronized void TargetAdvanceSynchronous()
	{
   		Location currentLocation = MyPosition.getInstance().getLocation().getLocation();          
		Target target = Target.getInstance();
 		// No target gives state None, which updateAdvice maps to no advice.
 		if (target == null)
		{
 			m_navigateState = NavigateState.None;
		} 
 		else
 		{
 			if (m_targetedTrack == null)
 			{
				// Target is fixed geopoint
				m_distanceToPointOrTrack = currentLocation.distanceTo(target.getLocation());
				m_distanceFromStart = 0.0f;
		        m_remainingTrackDistance = 0.0f;
				if (m_distanceToPointOrTrack < PROXIMITY)
				{
					m_navigateState = NavigateState.Arrived;
				}
				else
				{ 
					m_navigateState = NavigateState.Navigating;					
				}
 			}
 			else
 			{
 				float[] distanceFromStartNewArray = new float[1]; 
 				int[] nearestE6 = new int[2];
 				// Track points use microdegrees, degrees times 1E6, truncated toward zero.
 				GeoPoint currentPoint = new GeoPoint((int)(currentLocation.getLatitude() * 1E6), (int)(currentLocation.getLongitude() * 1E6));
 				// The search starts PROXIMITY metres behind the last matched position, clamped at
 				// 0, so progress along the track mostly goes forward yet a small step back is
 				// still matched.
 				m_distanceToPointOrTrack = m_targetedTrack.snapTo(currentPoint, PROXIMITY, Math.max(0.0f, m_distanceFromStart-PROXIMITY), nearestE6, distanceFromStartNewArray);
 				m_distanceFromStart = distanceFromStartNewArray[0];
 				m_remainingTrackDistance = m_targetedTrack.getAnalyzer().getDistance() - m_distanceFromStart;

				float speed = currentLocation.getSpeed(); 
 				float lookAheadDistance = Math.max(LOOKAHEADDISTANCE, LOOKAHEADTIME * speed);
				// The look-ahead is reduced by the distance off the track. If that leaves nothing,
				// the user is too far off, so the target becomes the nearest track point. For
				// example, 100 m look-ahead and 30 m off track puts the target 70 m further along.
				float lookAheadIncrement = lookAheadDistance - m_distanceToPointOrTrack; 
				if (0.0f < lookAheadIncrement)
				{
					// look at track remaining distances, calculate target
					GeoPoint targetPointAtTrack = m_targetedTrack.getPointAtDistance(m_distanceFromStart+lookAheadIncrement);
					Target.update(targetPointAtTrack);
	                if (m_remainingTrackDistance < PROXIMITY)
	                {
	                    m_navigateState = NavigateState.Arrived;
	                }
	                else
	                {
	                    m_navigateState = NavigateState.Navigating;
	                }
				}
				else
				{
					// snap to track point
					Target.update(new GeoPoint(nearestE6[0], nearestE6[1]));
					m_navigateState = NavigateState.NavigatingOffTrack;
				}
 			}	
 		}
	}

	
	public DirectionType getVisibleAdvice()
    {
        return m_visibleAdvice;
    }

	
	public float getDistanceToPointOrTrack()
    {
        return m_distanceToPointOrTrack;
    }


	public float getRemainingTrackDistance()
    {
        return m_remainingTrackDistance;
    }

		
	public long getETA()
	{
	    float speedmax = TrackyRecordingService.getTripAnalyzer().getSpeedAvg(false);
	
	    // The off-track distance is weighted by sqrt(2), about 1.41; the result is seconds when
	    // the average speed is in m/s. A zero speed gives Long.MAX_VALUE, not a division.
	    float distance = m_distanceToPointOrTrack*FloatMath.sqrt(2.0f) + m_remainingTrackDistance;

	    long ETA;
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
		MyPosition              myPosition    = MyPosition.getInstance();
		MyPosition.MyLocation   myLocation    = myPosition.getLocation();
		Target                  target        = Target.getInstance();
		
		// A target that is no longer in the POI list is cleared before any advice is given.
		if ((m_targetedPoi != null) && !MyPoi.getPoisSorted().contains(m_targetedPoi))
		{
		    clearTarget();
		    target = null;
		}
		
		if ((target != null) && (myLocation.getLocation() != null))
		{
			// Gives the target's angle relative to the heading, folded into -180..180; 190 becomes
			// -170.
			float targetDegree = MyMath.AngleFix(-180f - myPosition.getLocation().getLocation().getBearing() + 
											     target.getLocation().bearingTo(myLocation.getLocation()));
			if (180.0 < targetDegree)
			{
				targetDegree -= 360.0;
			}

			DirectionType visibleAdvicePrev = m_visibleAdvice;
			String audibleAdvicePrev = m_audibleAdvice;
			
			// update advice
			if (NavigateState.None == m_navigateState)
			{
				m_visibleAdvice = DirectionType.None;
                m_audibleAdvice = null;
			}	
			else 			
			if (NavigateState.Arrived != m_navigateState)
			{
				int i = 0;
				double angleSwitch = advices[visibleAdvicePrev.ordinal()][i].getAngle();
				// Walks the row until the bound reaches the angle; the final 180 bound keeps the
				// index in range.
				while (angleSwitch < targetDegree)
				{
					i++;
					angleSwitch = advices[visibleAdvicePrev.ordinal()][i].getAngle();
                    if (MySettings.LogBackgroundProcesses)
                        Log.v("Navigator","angleSwitch");
				}
				m_visibleAdvice = advices[visibleAdvicePrev.ordinal()][i].getDirection();
			}
			else
			{
				m_visibleAdvice = DirectionType.Arrive;
			}

            long nextAdviceDelay = 0;
            float reAdviceDelay = 0;
			switch (m_visibleAdvice)
			{
			    case Back:
			        m_audibleAdvice = LanguageManager.GetSpeechMakeUTurn();
		            reAdviceDelay = 10000;  // 10 seconds
			        nextAdviceDelay = 0;
			        break;
			    case Left:
			        m_audibleAdvice = LanguageManager.GetSpeechTurnLeft();
                    reAdviceDelay = 10000;   // 10 seconds
                    nextAdviceDelay = 0;
                    break;
			    case Forward:
                    m_audibleAdvice = LanguageManager.GetSpeechStraightAhead();
                    reAdviceDelay = 30000;  // 30 seconds
                    nextAdviceDelay = 0;
                    break;
			    case Right:
                    m_audibleAdvice = LanguageManager.GetSpeechTurnRight();
                    reAdviceDelay = 10000;   // 10 seconds
                    nextAdviceDelay = 0;
                    break;
			    case Arrive:
                    m_audibleAdvice = LanguageManager.GetSpeechTargetReached();
                    reAdviceDelay = 20000;   // 20 seconds
                    nextAdviceDelay = 3000;  // 3 seconds
                    break;
			    default:
			        break;
			}

            
			if (m_audibleAdvice != null)
			{
			    long tickNow = System.currentTimeMillis();
			    if (m_tickNextAllowedAudibleAdvice < tickNow)
			    {
			        float speed = MyPosition.getInstance().getLocation().getLocation().getSpeed();
			        long  prevAdvicePeriod = tickNow - m_tickPrevSpeakAdvice;
			        // Advice strings are compared by reference, relying on LanguageManager
			        // returning the same instances. Speech happens when the advice changes or its
			        // repeat delay has passed, and only while moving, except for arrival.
			        if (((audibleAdvicePrev != m_audibleAdvice) || (reAdviceDelay <= prevAdvicePeriod)) &&    // re-advice or new advice
			              ((0.0f < speed) || (LanguageManager.GetSpeechTargetReached() == m_audibleAdvice)))   // speed or arrived
			        {
	                    boolean queue_flush = true;
	                    // Off track, the warning is spoken first, so the direction is queued
	                    // behind it instead of flushing it.
	                    if ((DirectionType.Arrive != m_visibleAdvice) && (NavigateState.NavigatingOffTrack == m_navigateState))
	                    {
	                        SpeechEngine.speakOffTrack(); // speak first
	                        queue_flush = false;
	                    }
	                    if (LanguageManager.GetSpeechMakeUTurn() == m_audibleAdvice)
	                    {
	                        SpeechEngine.speakMakeUTurn(queue_flush);
	                    }
	                    else if (LanguageManager.GetSpeechStraightAhead() == m_audibleAdvice)
	                    {
	                        SpeechEngine.speakStraightAhead(queue_flush);
	                    }
	                    else if (LanguageManager.GetSpeechTurnLeft() == m_audibleAdvice)
	                    {
	                        SpeechEngine.speakTurnLeft(queue_flush);
	                    }
	                    else if (LanguageManager.GetSpeechTurnRight() == m_audibleAdvice)
	                    {
	                        SpeechEngine.speakTurnRight(queue_flush);
	                    }
	                    else if (LanguageManager.GetSpeechTargetReached() == m_audibleAdvice)
	                    {
	                        SpeechEngine.speakTargetReached(queue_flush);
	                    }
	                    m_tickPrevSpeakAdvice = tickNow;
	                    // Only arrival sets a pause (3 s) before any further audible advice.
	                    m_tickNextAllowedAudibleAdvice = tickNow + nextAdviceDelay;
			        }
			    }
			}
		}
		else
		{
		    m_visibleAdvice = DirectionType.None;
            m_audibleAdvice = null;
		}
	}
}
