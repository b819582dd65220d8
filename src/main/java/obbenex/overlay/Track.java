/*
 * Models a recorded route on the map. It keeps the route's ordered points, the running distance
 * and bounding box, and marker points for distance poles, altitude tops and bottoms, speed peaks,
 * pauses and the finish. It draws the route and measures or snaps positions against it. Points
 * arrive either from the database, loaded lazily on a background thread by Load and dropped again
 * by Unload once the track leaves the screen, or live through add. Both paths run each point
 * through processNewTrackPoint and end with processLastTrackPoint. Those two share state in the
 * analyzer, the bounds and the pole and altitude search fields. updateFeaturePoints then puts the
 * markers whose level of detail suits the zoom onto the overlay.
 */
package obbenex.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Projection;

import obbenex.com.Navigator;
import obbenex.com.R;
import obbenex.com.TrackyDatabase;
import obbenex.overlay.FeaturePoint.Lod;
import obbenex.utils.Analyzer;
import obbenex.utils.EarthToXYZConvertor;
import obbenex.utils.Language;
import obbenex.utils.MySettings;
import obbenex.utils.Unit;
import obbenex.utils.VectorGeometry;
import obbenex.utils.WalkingDirectionsParser;
import obbenex.utils.WalkingRoute;

public class Track extends MyPoi {
	
    /**
     * Builds a track from a stored row and registers it in the shared m_pois list. Only this
     * factory registers. A non-zero cached distance means no loading starts here. A zero distance
     * makes the constructor start a background load so the distance and bounds can be computed and
     * cached.
     */
    public static Track createFromDatabase(long id, GeoPoint point, float elevation, String title, String description, 
        long time, int resourceID, boolean isTrack, int color, int colorPlus, int colorZero, int colorMin, 
        String url, String image, String phone, float distance, int minLatitude, int maxLatitude, 
        int minLongitude, int maxLongitude, String exportFile) {
        
	    Track track = new Track(id, point, elevation, title, description, time, resourceID, color, colorPlus, colorZero, 
            colorMin, null, url, image, phone, distance, minLatitude, maxLatitude, 
            minLongitude, maxLongitude, exportFile);
        
		m_pois.add(track);
		return track;
	}
    
    /**
     * Builds a track for a query result under a fresh temporary id taken by decrementing m_tempId.
     * The bounding box starts as the single point, and nothing is stored or registered.
     */
    public static Track createFromQuery(GeoPoint point, float altitude, String title, String description, 
        long time, int resourceID, int color, int colorPlus, int colorZero, int colorMin,
        String url, String image, String phone, float distance) {
        
        --m_tempId;
        Track track = new Track(m_tempId, point, altitude, title, description, time, resourceID, color, colorPlus, colorZero, 
            colorMin, null, url, image, phone, distance, point.latitudeE6, point.latitudeE6, 
            point.longitudeE6, point.longitudeE6, "");
        
        return track;
    }
    
    /**
     * Builds a track from imported points under a temporary id. Because trackPoints is non-null,
     * the constructor processes them at once, so the distance, bounds and markers are ready on
     * return.
     */
    public static Track createFromImport(GeoPoint point, float altitude, String title, String description, 
        long time, int resourceID, int color, int colorPlus, int colorZero, int colorMin,
        List<TrackPoint> trackPoints, String url, String image, 
        String phone, String exportFile) {
        
        --m_tempId;
        Track track = new Track(m_tempId, point, altitude, title, description, time, resourceID, color, colorPlus, 
            colorZero, colorMin, trackPoints, url, image, phone, 0, point.latitudeE6, 
            point.latitudeE6, point.longitudeE6, point.longitudeE6, exportFile);
        
        return track;
    }
    
    /**
     * Starts a new, empty recording with id 0 and stores it immediately. The synchronized empty
     * list lets add lock on it and lets draw and distanceTo read it from other threads.
     */
    public static Track createNew(GeoPoint point, float altitude, String title, long time, int resourceID, 
        int color, int colorPlus, int colorZero, int colorMin) {
        
        Track track = new Track(0,
            point, altitude, title, "", time, resourceID, color, colorPlus, colorZero, colorMin, 
            Collections.synchronizedList(new ArrayList<TrackPoint>()), "", "", "", 0, point.latitudeE6, 
            point.latitudeE6, point.longitudeE6, point.longitudeE6, "");
        
        track.store();
        return track;
    }
    
    /**
     * The supplied list is not assigned directly; setTrackPoints assigns it after processing. With
     * no points and no cached distance, Load(null) runs, and that only starts a thread when
     * getId() is greater than 0.
     */
    private Track(long id, GeoPoint point, float altitude, String title, String snippet, long time, 
        int resourceID, int color, int colorPlus, int colorZero, int colorMin, List<TrackPoint> trackPoints, 
        String url, String image, String phone, float distance, int minLatitude, int maxLatitude, 
        int minLongitude, int maxLongitude, String exportFile) {
        
        super(id, point, altitude, title, snippet, time, resourceID, color, colorPlus, colorZero, colorMin, 
            url, image, phone, exportFile);
        m_trackPoints = null;
        m_distance = distance;
        m_minLatitude = minLatitude;
        m_maxLatitude = maxLatitude;
        m_minLongitude = minLongitude;
        m_maxLongitude = maxLongitude;
        m_downloadLink = null;
        m_loading = false;
        if ((null == trackPoints) && (0 == m_distance)) {
            Load(null);
        } else if (null != trackPoints) {
            setTrackPoints(trackPoints);
        }
    }
    
    /**
     * Callback for Load. It runs on the loader thread after a fresh load and on the caller's
     * thread when the points are already present. Being a non-static inner class, each instance
     * needs an enclosing Track.
     */
    public abstract class OnReadyListener {
        public abstract void onLoaded(Track track);
    }

    @Override
    public void store() {
        // Persists the track through the database helper. createNew calls this right after
        // construction.
        TrackyDatabase.addTrack(this);
    }
    
    @Override
    public void delete() {
        // Takes this track's markers off the overlay before the superclass deletion runs.
        removeFeaturePoints();
        super.delete();
    }

    /**
     * Appends a live position. m_trackPoints must already be non-null, since it serves as the
     * lock. A null tp means the recording is ending: the latest position is stored if it is not
     * already the last point, then the finish marker is added and the info is cached. Every
     * position reaches the analyzer and becomes m_tpLatest. Only some are stored: the first one,
     * and later ones only when both the configured time and distance thresholds since the previous
     * stored point are reached.
     */
    public void add(TrackPoint tp) {
        synchronized(m_trackPoints) {
            TrackPoint tpPrev = null;
            if (1 <= m_trackPoints.size()) {
                tpPrev = m_trackPoints.get(m_trackPoints.size() - 1);
            }
            boolean add = false;
            boolean processLastTrackPoint = false;
            if (null == tp) {
                tp = m_tpLatest;
                add = (tp != tpPrev);
                processLastTrackPoint = true;
            } else if (null == tpPrev) {
                add = true;
            } else {
                // Both thresholds must hold. With a 5000 ms minimum time and a 10 m minimum
                // distance, a fix 6 s later but 8 m away is not stored. It is still drawn through
                // m_tpLatest.
                boolean maxTime = (tpPrev.getTime() + MySettings.GetGPSconfigMaxTime() <= tp.getTime());
                boolean maxDistance = (MySettings.GetGPSconfigMaxDistance() <= tpPrev.distanceTo(tp));
                add = (maxTime && maxDistance);
            }
            if (null != tp) {
                // The analyzer sees every position through notify, including those that are not
                // stored. Stored points also go through add inside processNewTrackPoint.
                m_analyzer.notify(tp);
            }
            if (add) {
                processNewTrackPoint(tpPrev, tp);
                // processNewTrackPoint runs before the point joins the list. It needs tpPrev as
                // the old last point and sets tp's cumulative distance before the point is
                // persisted.
                m_trackPoints.add(tp);
                TrackyDatabase.addTrackPoint(this, tp);
            }
            if (processLastTrackPoint) {
                processLastTrackPoint(tpPrev);
                setTrackInfo();
            }
            // Remembered even when not stored, so draw, distanceTo and a later add(null) can reach
            // it.
            m_tpLatest = tp;
        }
    }

    public float getSelectedDistance() {
        return m_selectedDistance;
    }
    public TrackPoint getSelectedTrackPoint() {
        return m_selectedTrackPoint;
    }
    public FeaturePoint getSelectedFeaturePoint() {
        return m_selectedFeaturePoint;
    }
    public long getSelectedFeaturePointId() {
        // Returns the marker's index in m_featurePoints. The result is -1 when nothing is selected
        // or the marker is no longer in the list.
        long result = -1;
        if (null != m_selectedFeaturePoint) {
            result = m_featurePoints.indexOf(m_selectedFeaturePoint);
        }
        return result;
    }
	
	/**
	 * Blocking load from the database, done only when the points are absent and the id is
	 * positive. needsInfo is read before setTrackPoints because that call overwrites m_distance
	 * from the analyzer. Clearing m_loading afterwards lets Unload and updateFeaturePoints act
	 * again.
	 */
	public void LoadSynchronous() {
		if ((null == m_trackPoints) && (0 < getId())) {
			boolean needsInfo = (0 == m_distance);
			Log.v("Track", "loading track " + this.getTitle());
			setTrackPoints(TrackyDatabase.getTrackPoints(getId()));
			if (needsInfo) {
				setTrackInfo();
			}
			m_loading = false;
			Log.v("Track", "loaded track " + this.getTitle());
		}
	}
    
    /**
     * Non-blocking load. The listener is called straight away when the points are present or the
     * id is not positive. If a load is already running, the caller's thread polls every 200 ms up
     * to 10 times. If the points are still absent after that, the listener is never called.
     * Otherwise a new thread loads and then calls the listener.
     */
    public void Load(final Track.OnReadyListener onReadyListener) {
        if ((null == m_trackPoints) && (0 < getId())) {
            if (m_loading) {
                if (null != onReadyListener) {
                    // Wait, no longer than 2 sec.
                    for (int i = 0; i < 10; ++i) {
                        if ((null != m_trackPoints) || (! (getId() > 0))) {
                            onReadyListener.onLoaded(this);
                            break;
                        }
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            // do nothing
                        }
                    }                    
                }
            }
            else {
                // Set before the thread starts, so a second Load during the load takes the waiting
                // branch instead of starting another thread.
                m_loading = true;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        LoadSynchronous();
                        if (null != onReadyListener) {
                            onReadyListener.onLoaded(Track.this);
                        }
                    }
                }).start();
            }
        } else {
            if (null != onReadyListener) {
                onReadyListener.onLoaded(this);
            }
        }
    }
    /**
     * Frees the points of a finished track. A track is kept while it is loading, under the TRY
     * license type, while focused, while it is the navigation target, or while it is incomplete.
     * The markers leave the overlay before the list is cleared.
     */
    public void Unload() {
        if (! m_loading &&
            (MySettings.LicenseType.TRY != MySettings.GetLicenseType()) && 
            (null != m_trackPoints) && 
            (this != MyOverlayItem.getFocus()) && 
            isComplete() && 
            (Navigator.getInstance().getTargetedPoi() != this)) {
            
            Log.v("Track", "unloading track " + this.getTitle());
            m_trackPoints = null;
            removeFeaturePoints();
            m_featurePoints.clear();
        }
    }
    
    /**
     * Rebuilds all derived state from a full point list. The search fields, the pole counters and
     * the analyzer are reset first so nothing carries over from an earlier load. An empty list is
     * assigned unchanged, with no finish marker and without completing the analyzer.
     */
    public void setTrackPoints(List<TrackPoint> trackPoints) {
        if (0 < trackPoints.size()) {
            // An all-zero box means no cached bounds, so the extremes are seeded to let the first
            // point set them. A cached box is kept and only widened by the points.
            if ((0 == m_minLatitude) &&
                (0 == m_maxLatitude) &&
                (0 == m_minLongitude) &&
                (0 == m_maxLongitude)) {
                
                m_minLatitude = Integer.MAX_VALUE;
                m_maxLatitude = Integer.MIN_VALUE;
                m_minLongitude = Integer.MAX_VALUE;
                m_maxLongitude = Integer.MIN_VALUE;
            }
            m_featurePoints.clear();
            m_poleCount = 0;
            m_poleDistance = 0;
            m_tpAltitudeTop = null;
            m_searchForTop = true;
            m_tpAltitudeBottom = null;
            m_searchForBottom = true;
            m_analyzer.Reset();
            TrackPoint tpPrev = null;
            for (TrackPoint tp : trackPoints) {
                processNewTrackPoint(tpPrev, tp);
                tpPrev = tp;
            }
            processLastTrackPoint(trackPoints.get(trackPoints.size() - 1));
        }
        m_trackPoints = trackPoints;
    }
    /**
     * Writes the distance and bounds back to the database, so later createFromDatabase calls get a
     * non-zero distance and skip the automatic load.
     */
    private void setTrackInfo() {
        Log.v("Track", "caching track info for " + this.getTitle());
        TrackyDatabase.setTrackInfo(this.getId(), 
            m_distance, m_minLatitude, m_maxLatitude, m_minLongitude, m_maxLongitude);
    }
    
    /**
     * Selects the spot at a given distance along the track. Load(null) is asynchronous, so on an
     * unloaded track m_selectedTrackPoint stays null until a later call. Otherwise it is the first
     * point at or beyond the distance, or a point interpolated between it and the point before.
     * With points at 100 and 250 and distance 180, the offset passed is 80.
     */
    public void setSelectedPoint(float distance, FeaturePoint fp) {
        m_selectedDistance = distance;
        m_selectedTrackPoint = null;
        m_selectedFeaturePoint = fp;
        Load(null);
        if (null != m_trackPoints) {
            TrackPoint tpPrev = null;
            for (TrackPoint tp : m_trackPoints) {
                if ((null != tp) && (distance <= tp.getDistance())) {
                    if (null == tpPrev) {
                        m_selectedTrackPoint = tp;
                    } else {
                        m_selectedTrackPoint = TrackPoint.createInBetween(
                            tpPrev, tp, distance - tpPrev.getDistance());
                    }
                    break;
                }
                tpPrev = tp;
            }
        }
    }
    
    /**
     * Per-point step shared by live recording and loading. It widens the bounding box and feeds
     * the analyzer. It stamps tp with the analyzer's cumulative distance, which every marker step
     * below reads, and then runs the four marker detectors.
     */
    private void processNewTrackPoint(TrackPoint tpPrev, TrackPoint tp) {
        if (null != tp) {
        	
            int latitude = tp.getPoint().latitudeE6;
            int longitude = tp.getPoint().longitudeE6;
            m_maxLatitude = Math.max(latitude, m_maxLatitude); 
            m_minLatitude = Math.min(latitude, m_minLatitude);
            m_maxLongitude = Math.max(longitude, m_maxLongitude);
            m_minLongitude = Math.min(longitude, m_minLongitude);
            
            m_analyzer.add(tp);
            m_distance = m_analyzer.getDistance();
            tp.setDistance(m_distance);
            
            createFeaturePointsPoles(tpPrev, tp);
            createFeaturePointsTopsAndBottoms(tp);
            createFeaturePointsMaxSpeeds(tpPrev, tp);
            createFeaturePointsPaused(tpPrev, tp);
        }
    }
    /**
     * Adds the finish flag at the top-level LOD, so it shows at every zoom, and marks the analyzer
     * complete. isComplete then reports true for the track.
     */
    private void processLastTrackPoint(TrackPoint tpLast) {
        if (null != tpLast) {
            FeaturePoint fp = new FeaturePoint(this, tpLast, 
                Language.S_Finish(), R.drawable.flagfinish, FeaturePoint.Lod.TopLevel);
            m_featurePoints.add(fp);
            m_updateFeaturePoints = true;
        }
        m_analyzer.complete();
    }
    
    /**
     * Drops a pole at each multiple of the pole interval crossed between tpPrev and tp. Counting
     * starts from the first point's distance. Every 100th pole is large and every 10th is medium.
     * The other poles are counted but never created. With an interval of 100, tpPrev at 950 and tp
     * at 1120, pole 10 lands at 1000 as a medium pole placed 50 past tpPrev, and pole 11 at 1100
     * is skipped.
     */
    private void createFeaturePointsPoles(TrackPoint tpPrev, TrackPoint tp) {
        if (null != tp) {
	        float poleInterval = Unit.GetPoleInterval();
            if (null != tpPrev) {
    	        while (m_poleDistance + poleInterval <= tp.getDistance()) {
    	            m_poleDistance += poleInterval;
    	            ++m_poleCount;
    	            int resourceID;
    	            FeaturePoint.Lod lod;
    	            if (0 == m_poleCount % 100) {
    	                resourceID = R.drawable.polelarge;
    	                lod = FeaturePoint.Lod.HighLevel;
    	            } else if (0 == m_poleCount % 10) {
    	                resourceID = R.drawable.polemedium;
    	                lod = FeaturePoint.Lod.MidLevel; 
    	            } else {
    	                resourceID = R.drawable.polesmall;
    	                lod = FeaturePoint.Lod.LowLevel;
    	            }
    	            if (FeaturePoint.Lod.LowLevel != lod) {
    	                FeaturePoint fp = FeaturePoint.createInBetween(this, tpPrev, tp, 
                            m_poleDistance - tpPrev.getDistance(), null, resourceID, lod);
    	                m_featurePoints.add(fp);
    	                m_updateFeaturePoints = true;
                    }
                }
            } else {
                // The first point anchors the pole grid and resets the count, so poles are
                // measured from where the track starts.
                m_poleDistance = tp.getDistance();
                m_poleCount = 0;
            }
        }
    }
    
    /**
     * Finds altitude tops and bottoms with a 50-unit hysteresis. The search alternates: after a
     * top is flagged only a bottom is sought, and the reverse. For example, climbing to 320 and
     * then dropping to 265 flags a top at 320, since 320 - 265 = 55 > 50. Rising again to 316 then
     * flags a bottom at 265, since 316 - 265 = 51 > 50.
     */
    private void createFeaturePointsTopsAndBottoms(TrackPoint tp) {
        // create topFeature and bottomFeature
        if (null != tp) {
            if (null == m_tpAltitudeTop) {
                m_tpAltitudeTop = tp;
                m_tpAltitudeBottom = tp;
            } else {
                // check for a descent of 50 m below the top
                if (m_searchForTop && (50 < m_tpAltitudeTop.getAltitude() - tp.getAltitude())) {
                    String snippet = Language.S_Altitude() + ": " + 
                        Unit.GetAltitudeText((float) m_tpAltitudeTop.getAltitude());
                    FeaturePoint fp = new FeaturePoint(this, m_tpAltitudeTop, 
                        snippet, R.drawable.flagtop, FeaturePoint.Lod.HighLevel);
                    m_featurePoints.add(fp);
                    m_updateFeaturePoints = true;
                    // Both references restart at the current point, so the same descent cannot
                    // also count as a climb in the check below.
                    m_tpAltitudeTop = tp;
                    m_searchForTop = false;
                    m_tpAltitudeBottom = tp;
                    m_searchForBottom = true;
                }
                // check for a climb of 50 m above the bottom
                if (m_searchForBottom && (50 < tp.getAltitude() - m_tpAltitudeBottom.getAltitude())) {
                    String snippet = Language.S_Altitude() + ": " + 
                        Unit.GetAltitudeText((float) m_tpAltitudeBottom.getAltitude());
                    FeaturePoint fp = new FeaturePoint(this, m_tpAltitudeBottom, 
                        snippet, R.drawable.flagbottom, FeaturePoint.Lod.HighLevel);
                    m_featurePoints.add(fp);
                    m_updateFeaturePoints = true;
                    m_tpAltitudeTop = tp;
                    m_searchForTop = true;
                    m_tpAltitudeBottom = tp;
                    m_searchForBottom = false;
                }
                // Running extremes: the top only moves up and the bottom only moves down until the
                // next flag resets them.
                if (m_tpAltitudeTop.getAltitude() < tp.getAltitude()) {
                    m_tpAltitudeTop = tp;
                }
                if (tp.getAltitude() < m_tpAltitudeBottom.getAltitude()) {
                    m_tpAltitudeBottom = tp;
                }
            }
        }
    }
    
    /**
     * Flags tpPrev as a speed peak when the speed falls after it and tpPrev is at least the
     * analyzer's maximum so far. The analyzer has already seen tp at this point. A track that
     * keeps reaching new maxima can collect several such markers.
     */
    private void createFeaturePointsMaxSpeeds(TrackPoint tpPrev, TrackPoint tp) {
        if ((null != tpPrev) && (null != tp) && 
            (tp.getSpeed() < tpPrev.getSpeed()) && 
            (getAnalyzer().getSpeedMax() <= tpPrev.getSpeed())) {
            
            String snippet = Language.S_Speed() + ": " + Unit.GetSpeedText(tpPrev.getSpeed());
            FeaturePoint fp = new FeaturePoint(this, tpPrev, snippet, R.drawable.gauge, FeaturePoint.Lod.HighLevel);
            m_featurePoints.add(fp);
            m_updateFeaturePoints = true;
        }     
    }
    
    /**
     * Flags a pause at tpPrev when the gap to tp is at least 3 minutes (180000 ms) and tp's speed
     * is under 0.5/3.6, about 0.139. tpPrev's speed is zeroed, which also affects speed colouring
     * and later speed-peak checks.
     */
    private void createFeaturePointsPaused(TrackPoint tpPrev, TrackPoint tp) {
        if ((null != tpPrev) && (null != tp)) {
            long timeStep = tp.getTime() - tpPrev.getTime();
            if ((tp.getSpeed() < 0.5f / 3.6f) && (3 * 60 * 1000 <= timeStep)) {
                String snippet = Language.S_Paused() + ": " + Unit.GetTimeText(timeStep / 1000);
                tpPrev.setSpeed(0);
                FeaturePoint fp = new FeaturePoint(this, tpPrev, snippet, R.drawable.flagpaused, FeaturePoint.Lod.HighLevel);
                m_featurePoints.add(fp);
                m_updateFeaturePoints = true;
            }
        }
    }
	
    /**
     * Syncs the overlay with the markers visible at the current zoom. Below zoom 11 only top-level
     * markers show. Below 14 high-level markers join them, below 17 mid-level ones, and from 17
     * all levels show. A marker is visible when its Lod ordinal is at most that limit. Work is
     * skipped while loading, and also unless a marker was added or the limit changed since the
     * last call.
     */
    @Override
    public void updateFeaturePoints() {
        if (!m_loading) {
            Lod maxLod;
            {
                int zoomLevel = MyOverlayItem.getZoomLevel();
                if (zoomLevel < 11) {
                    maxLod = Lod.TopLevel;
                } else if (zoomLevel < 14) {
                    maxLod = Lod.HighLevel;
                } else if (zoomLevel < 17) {
                    maxLod = Lod.MidLevel;
                } else {
                    maxLod = Lod.LowLevel;
                }
            }
            // After removeFeaturePoints or updatePoles, m_previousLod is Never, which differs from
            // every limit chosen above. So the next call always rechecks all markers.
            boolean update = (m_updateFeaturePoints || (m_previousLod != maxLod));
            if (update) {
                m_updateFeaturePoints = false;
                m_previousLod = maxLod;
                if (0 < m_featurePoints.size()) {
                    List<MyOverlayItem> addFeaturePoints = new ArrayList<MyOverlayItem>();
                    List<MyOverlayItem> removeFeaturePoints = new ArrayList<MyOverlayItem>();
                    synchronized(m_featurePoints) {
                        for (FeaturePoint fp : m_featurePoints) {
                            // The overlay's current contents decide the diff, so markers already
                            // shown are not added twice.
                            boolean wasVisible = ItemsOverlay.exists(fp);
                            boolean shouldBeVisible = (fp.getLod().ordinal() <= maxLod.ordinal());
                            if (wasVisible && !shouldBeVisible) {
                                removeFeaturePoints.add(fp);
                                if (m_selectedFeaturePoint == fp) {
                                    // A selected marker that drops out at this zoom is deselected.
                                    m_selectedFeaturePoint = null;
                                }
                            } else if (!wasVisible && shouldBeVisible) {
                                addFeaturePoints.add(fp);
                            }
                        }
                    }
                    if ((0 < addFeaturePoints.size()) || (0 < removeFeaturePoints.size())) {
                        // The lists are built under the lock but applied outside it, in a single
                        // overlay call.
                        ItemsOverlay.addAndRemove(addFeaturePoints, removeFeaturePoints);
                    }
                }
            }
        }
    }
    
    @Override
    protected void removeFeaturePoints() {
        if (Lod.Never != m_previousLod) {
            List<MyOverlayItem> removeFeaturePoints = new ArrayList<MyOverlayItem>();
            for (FeaturePoint fp : m_featurePoints) {
                boolean shouldBeVisible = (fp.getLod().ordinal() <= m_previousLod.ordinal());
                if (shouldBeVisible) {
                    removeFeaturePoints.add(fp);
                }
            }
            ItemsOverlay.addAndRemove(null, removeFeaturePoints);
            m_previousLod = Lod.Never;
        }
        m_selectedFeaturePoint = null;
    }

    @Override
    public GeoPoint getSpanE6() {
        return new GeoPoint(
            (int)((m_maxLatitude - m_minLatitude) * 1.1), 
            (int)((m_maxLongitude - m_minLongitude) * 1.1));
    }
    
    @Override
    public GeoPoint getCenter() {
        return new GeoPoint(
            (m_maxLatitude + m_minLatitude) / 2,
            (m_maxLongitude + m_minLongitude) / 2);
    }

    public GeoPoint getMinBounds() {
        return new GeoPoint(m_minLatitude, m_minLongitude);
    }
    
    public GeoPoint getMaxBounds() {
        return new GeoPoint(m_maxLatitude, m_maxLongitude);
    }
    
    public Analyzer getAnalyzer() {
        return m_analyzer;
    }
    
    public List<TrackPoint> getTrackPoints() {
        return m_trackPoints;
    }
    
    public List<FeaturePoint> getFeaturePoints() {
        return m_featurePoints;
    }
    
    /**
     * Rebuilds the distance poles, for example after the pole interval changes. The index only
     * advances past non-pole markers, because removing an element shifts the next one into the
     * same slot. The poles are then regenerated from the current points, and the limit is reset so
     * the next updateFeaturePoints shows them.
     */
    public void updatePoles() {
        try {
            for (int i = 0; i < m_featurePoints.size(); ) {
                FeaturePoint fp = m_featurePoints.get(i);
                int resourceID = fp.getResourceID();
                if ((R.drawable.polelarge == resourceID) || (R.drawable.polemedium == resourceID) || 
                    (R.drawable.polesmall == resourceID)) {
                    ItemsOverlay.remove(fp);
                    m_featurePoints.remove(fp);
                    m_updateFeaturePoints = true;
                } else {
                    ++i;
                }
            }
            m_poleDistance = 0;
            m_poleCount = 0;
            if (null != m_trackPoints) {
                TrackPoint tpPrev = null;
                for (TrackPoint tp : m_trackPoints) {
                    createFeaturePointsPoles(tpPrev, tp);
                    tpPrev = tp;
                }
            }
            m_previousLod = Lod.Never;
        } catch(Exception e) {
            Log.e("Track", e.toString());
        }
    }
    
    /**
     * An unloaded track counts as complete. A loaded one is complete only after
     * processLastTrackPoint has completed its analyzer.
     */
    public boolean isComplete() {
        return ((null == m_trackPoints) || m_analyzer.isComplete());
    }

    /**
     * Decides whether the track is drawn in the screen box given by upperLeft and lowerRight. When
     * the "selected track only" setting is on, a track that is not focused, not targeted and
     * complete is hidden. An incomplete track is always shown. Otherwise the track must overlap
     * the screen and be larger than 16 dp in one direction. A hidden track is offered to Unload as
     * a side effect.
     */
    public boolean isVisible(GeoPoint upperLeft, GeoPoint lowerRight, DisplayMetrics dm) {
        boolean visible = false;
        boolean mustBeVisible = (MySettings.GetViewSelectedTrackOnly() && 
            ! (MyOverlayItem.getFocus() == this || 
               Navigator.getInstance().getTargetedPoi() == this || 
               !isComplete()));
        if (! mustBeVisible) {
            if (! isComplete()) {
            	visible = true;
            } else {
                int sNorth = lowerRight.latitudeE6;
                int sSouth = upperLeft.latitudeE6;
                int sWest = upperLeft.longitudeE6;
                int sEast = lowerRight.longitudeE6;
                
                // Bounding-box overlap test against the screen edges, using the edge names as
                // assigned above.
                if ((m_minLongitude <= sEast) && (sWest <= m_maxLongitude) && 
                    (m_minLatitude <= sSouth) && (sNorth <= m_maxLatitude)) {
                    GeoPoint poiSpan = getSpanE6();
                    // The multiply is done in long because the pixel count times the E6 span can
                    // exceed the int range: 1080 × 3000000 is about 3.2e9. With 1080 px across
                    // 50000 E6 units, a track spanning 1000 units is 21 px wide.
                    int poiWidthPx = 
                        (int)((long)(dm.widthPixels) * poiSpan.longitudeE6 / (sEast - sWest));
                    int poiHeightPx = 
                        (int)((long)(dm.heightPixels) * poiSpan.latitudeE6 / (sSouth - sNorth));
                    // 16 dp converted to pixels and rounded. At density 2 this is 32, so the track
                    // must exceed 32 px in width or height.
                    int minSizePx = (int)(16 * dm.density + 0.5f);
                    if ((minSizePx < poiWidthPx) || (minSizePx < poiHeightPx)) {
                        visible = true;
                    }
                }
            }
        }
        if (! visible) {
            Unload();
        }
        return visible;
    }

    /**
     * Renders a visible track. When points are present the whole polyline is drawn: the focused
     * track gets per-segment coloured, animated lines, and any other track gets a single path in
     * the unselected paint. Without points a load is triggered, and meanwhile the bounding box is
     * drawn with spokes from the track's own point to its corners.
     */
    public void draw(GeoPoint upperLeft, GeoPoint lowerRight, DisplayMetrics dm, Canvas canvas, 
            Projection projection) {
        
        if (isVisible(upperLeft, lowerRight, dm)) {
            Load(null);
	        if ((null != m_trackPoints) && (0 < m_trackPoints.size())) {
	            synchronized(m_trackPoints) {
	                boolean drawStyled = (MyOverlayItem.getFocus() == this);
	                int pixelDistance = 0;
	                
	                if (drawStyled) {
	                    animatePaintSelected();
	                }
	                
	    	        // m_path and m_point are reused on every call, so the previous frame's path
	    	        // must be cleared.
	    	        m_path.rewind();
	    	        int xPrev = Integer.MIN_VALUE;
	    	        int yPrev = Integer.MIN_VALUE;
	                TrackPoint tpPrev = null;
	                for (TrackPoint tp : m_trackPoints) {
	                    if (null != tp) {
		                    projection.toPixels(tp.getPoint(), m_point);
		                    if (null == tpPrev) {
		                    	m_path.moveTo(m_point.x, m_point.y);
		                        xPrev = m_point.x;
		                        yPrev = m_point.y;
		                    } else {
	                		    int dx = Math.abs(m_point.x - xPrev);
	                		    int dy = Math.abs(m_point.y - yPrev);
		                	    // Segments of 4 px or less on both axes are skipped without moving
		                	    // xPrev and yPrev. Short steps therefore add up until one endpoint
		                	    // lies more than 4 px away.
		                	    if ((4 < dx) || (4 < dy)) {
		                		    if (drawStyled) {
		                		        // The paint is taken before the length is added, so the
		                		        // animation offset is the pixel distance to the segment's
		                		        // start. Adding 0.5 rounds the length when the compound
		                		        // assignment converts it back to int.
		                		        Paint paint = getPaint(tpPrev, tp, true, pixelDistance);
		                                pixelDistance += 0.5 + Math.sqrt(dx * dx + dy * dy);
		                			    canvas.drawLine(xPrev, yPrev, 
                                            m_point.x, m_point.y, paint);
		                		    } else {
			                		    m_path.lineTo(m_point.x, m_point.y);
			                		}
			                        xPrev = m_point.x;
			                        yPrev = m_point.y;
		                	    }
		                    }
	                    }
	                    tpPrev = tp;
	                }
	                // Extends the line to the latest live position when it was not stored as a
	                // track point.
	                if ((null != m_tpLatest) && (null != tpPrev) && (tpPrev != m_tpLatest)) {
                        projection.toPixels(m_tpLatest.getPoint(), m_point);
                        if (drawStyled) {
	                	    Paint paint = getPaint(tpPrev, m_tpLatest, true, pixelDistance);
	                	    canvas.drawLine(xPrev, yPrev, m_point.x, m_point.y, paint);
	                	} else {
	                	    m_path.lineTo(m_point.x, m_point.y);
	                	}
	                }
	                if (!drawStyled) {
	                    canvas.drawPath(m_path, getPaintUnselected());
	                }
	            }
	        } else {
                m_path.rewind();
                projection.toPixels(getPoint(), m_point);
                Point upperLeftBB = projection.toPixels(new GeoPoint(m_minLatitude, m_minLongitude), null);
                Point upperRightBB = projection.toPixels(new GeoPoint(m_minLatitude, m_maxLongitude), null);
                Point lowerRightBB = projection.toPixels(new GeoPoint(m_maxLatitude, m_maxLongitude), null);
                Point lowerLeftBB = projection.toPixels(new GeoPoint(m_maxLatitude, m_minLongitude), null);
                m_path.moveTo(m_point.x, m_point.y);
                m_path.lineTo(upperLeftBB.x, upperLeftBB.y);
                m_path.moveTo(m_point.x, m_point.y);
                m_path.lineTo(upperRightBB.x, upperRightBB.y);
                m_path.moveTo(m_point.x, m_point.y);
                m_path.lineTo(lowerRightBB.x, lowerRightBB.y);
                m_path.moveTo(m_point.x, m_point.y);
                m_path.lineTo(lowerLeftBB.x, lowerLeftBB.y);
                m_path.moveTo(upperLeftBB.x, upperLeftBB.y);
                m_path.lineTo(upperRightBB.x, upperRightBB.y);
                m_path.lineTo(lowerRightBB.x, lowerRightBB.y);
                m_path.lineTo(lowerLeftBB.x, lowerLeftBB.y);
                m_path.lineTo(upperLeftBB.x, upperLeftBB.y);
                canvas.drawPath(m_path, getPaintUnselected());
	        }
        }
    }

    /**
     * Picks the segment colour from the configured analysis style. The result is the base colour
     * (type 2), the zero colour (0), the plus colour (+1) or the minus colour (-1). The paint
     * comes from the superclass and is recoloured in place before it is returned.
     */
    public Paint getPaint(TrackPoint tpPrev, TrackPoint tp, boolean selected, int pixelDistance) {
        Paint paint;
        if (selected){
        	paint = super.getPaintSelectedAnimated(pixelDistance);
        } else {
        	paint = super.getPaintUnselected();
        }
        int colorType = 2; // 0-zero, +1-plus, -1-min
        if ((null != tp) && (null != tpPrev)) {
		    double distance, delta;
		    switch (MySettings.GetTrackalyzerStyle()) {
		        case ALTITUDE_NONE:
		            colorType = 2;
		            break;
		        case ALTITUDE_PLUS_MIN:
		            // current plus previous
		            distance = tp.getDistance() - tpPrev.getDistance();
		            if (distance < 1) {
		                colorType = 0;
		                break;
		            }
		            delta = (tp.getAltitude() - tpPrev.getAltitude()) / distance;
		            if (Math.abs(delta) < 0.01) {
		                colorType = 0;
		                break;
		            }
		            colorType = (int)Math.signum(delta);
		            break;
		        case ALTITUDE_AVG:
		            // Within 5 of the track's average altitude counts as level, otherwise the
		            // colour follows the sign of the difference.
		            delta = (tp.getAltitude() - getAnalyzer().getAltitudeAvg());
		            if (Math.abs(delta) < 5) {
		                colorType = 0;
		                break;
		            }
		            colorType = (int)Math.signum(delta);
		            break;
		        case SPEED_PLUS_MIN:
		            // current plus previous
		            delta = tp.getSpeed() - tpPrev.getSpeed();
		            if (Math.abs(delta) < 2) {
		                colorType = 0;
		                break;
		            }
		            colorType = (int)Math.signum(delta);
		            break;
		        case SPEED_AVG:
		            delta = (tp.getSpeed() - getAnalyzer().getSpeedAvg(
		                MySettings.GetTrackalyzerExcludeStops()));
		            if (Math.abs(delta) < 2) {
		                colorType = 0;
		                break;
		            }
		            colorType = (int)Math.signum(delta);
		            break;
		        default:
		            break;
		    }
        }
        int color;
        switch (colorType){
            default:
            case 2: color = getColor(); break;
            case 0: color = getColorZero(); break;
            case 1: color = getColorPlus(); break;
            case -1: color = getColorMin(); break;
        }
        paint.setColor(color);
        return paint;
    }
    
    public double calculateWalkingRouteDistance(GeoPoint geoPoint) {
        // Distance of a walking route from geoPoint to this track's own point, as returned by the
        // directions parser.
        WalkingRoute walkingRoute = new WalkingDirectionsParser(geoPoint, this.getPoint()).parse();   
        return walkingRoute.getDistance();
    }

	/**
	 * True when middle lies inside the latitude range and the longitude range spanned by start and
	 * end, in either direction, ends included.
	 */
	private static boolean inBetween(GeoPoint start, GeoPoint middle, GeoPoint end) {
	    boolean result = true;
	    {
	    	boolean latitudeInBetween = 
	    	    ((start.latitudeE6 <= middle.latitudeE6) && (middle.latitudeE6 <= end.latitudeE6)) ||
	    	    ((start.latitudeE6 >= middle.latitudeE6) && (middle.latitudeE6 >= end.latitudeE6));
	    	boolean longitudeInBetween = 
	            ((start.longitudeE6 <= middle.longitudeE6) && (middle.longitudeE6 <= end.longitudeE6)) ||
	            ((start.longitudeE6 >= middle.longitudeE6) && (middle.longitudeE6 >= end.longitudeE6));
	    	result = (latitudeInBetween && longitudeInBetween);
	    }
	    return result;
	}
	/**
	 * Distance from point to the infinite line through the two segment ends, in the Cartesian
	 * space of EarthToXYZConvertor. With w = p - s0 and x = p - s1, the magnitude of w × x equals
	 * |v| times that distance.
	 */
	private static double distanceToLine(GeoPoint segmentStart, GeoPoint segmentEnd, GeoPoint point) {
		double distance;
		{ 
			double[] s0 = EarthToXYZConvertor.calculateXYZ(segmentStart);
			double[] s1 = EarthToXYZConvertor.calculateXYZ(segmentEnd);
			double[] p = EarthToXYZConvertor.calculateXYZ(point);
			double[] v = VectorGeometry.sub(s1, s0);
			double[] w = VectorGeometry.sub(p, s0);
			double[] x = VectorGeometry.sub(p, s1);
			distance = VectorGeometry.length(VectorGeometry.crossProduct(w, x)) / 
				VectorGeometry.length(v);
		}
        return distance;
	}
	/**
	 * Distance from point to the segment itself, in XYZ units. The projection fraction dotWV /
	 * dotVV is clamped to 0 and 1, so the nearest point never lies past an end. nearestE6 is
	 * interpolated linearly in latitude and longitude by that fraction, and progress receives the
	 * fraction. A fraction of 0.25 puts the nearest point a quarter of the way from start to end.
	 */
	private static double distanceToSegment(
        GeoPoint segmentStart, GeoPoint segmentEnd, GeoPoint point, int[] nearestE6, 
        float[] progress) {
		
		double distance;
		{ 
			// project the point onto the segment and clamp to its end points
			double[] s0 = EarthToXYZConvertor.calculateXYZ(segmentStart);
			double[] s1 = EarthToXYZConvertor.calculateXYZ(segmentEnd);
			double[] p = EarthToXYZConvertor.calculateXYZ(point);
			double[] v = VectorGeometry.sub(s1, s0);
			double[] w = VectorGeometry.sub(p, s0);
			double dotWV = VectorGeometry.dotProduct(w, v);
			// A projection at or behind the start, including a zero-length segment where dotWV is
			// 0, snaps to the start.
			if (dotWV <= 0) {
				nearestE6[0] = segmentStart.latitudeE6;
				nearestE6[1] = segmentStart.longitudeE6;
				progress[0] = 0.0f;
				distance = VectorGeometry.length(VectorGeometry.sub(p, s0));
			} else {
				double dotVV = VectorGeometry.dotProduct(v, v);
				if (dotVV <= dotWV) {
					nearestE6[0] = segmentEnd.latitudeE6;
					nearestE6[1] = segmentEnd.longitudeE6;
					progress[0] = 1.0f;
					distance = VectorGeometry.length(VectorGeometry.sub(p, s1));
				} else {
					double fraction = dotWV / dotVV;
					double[] closest = VectorGeometry.add(s0, VectorGeometry.scale(fraction, v));
					nearestE6[0] = (int)(
						segmentStart.latitudeE6 + 
						(segmentEnd.latitudeE6 - segmentStart.latitudeE6) * fraction);
					nearestE6[1] = (int)(
						segmentStart.longitudeE6 + 
						(segmentEnd.longitudeE6 - segmentStart.longitudeE6) * fraction);
					progress[0] = (float)fraction;
					distance = VectorGeometry.length(VectorGeometry.sub(p, closest));
				}
			}
		}
        return distance;
	}
	
	/**
	 * Finds the closest spot on the track to p and returns its distance. It also writes the
	 * nearest E6 coordinates and the distance along the track to that spot. Without points the
	 * track's own point stands for the whole track. With fewer than two usable points the outputs
	 * are left untouched and Float.MAX_VALUE is returned.
	 */
	public float distanceTo(GeoPoint p, int[] nearestE6, float[] distanceFromStart) {
	    float minDistance;
        if (null == m_trackPoints) {
            nearestE6[0] = getPoint().latitudeE6;
            nearestE6[1] = getPoint().longitudeE6;
            distanceFromStart[0] = 0;
            minDistance = getLocation().distanceTo(new TrackPoint(p, 0));
        } else {
            minDistance = Float.MAX_VALUE;
            TrackPoint tpPrev = null;
            int[] pointE6 = new int[2];
            float[] progress = new float[1];
            progress[0] = 0;
            synchronized(m_trackPoints) {
                for (TrackPoint tp : m_trackPoints) {
                	if ((null != tpPrev) && (null != tp)) {
	                    float distance = (float)distanceToSegment(
	                        tpPrev.getPoint(), tp.getPoint(), p, pointE6, progress);
	                    if (distance < minDistance) {
	                        minDistance = distance;
	                        nearestE6[0] = pointE6[0];
	                        nearestE6[1] = pointE6[1];
	                        // Along-track distance: the cumulative distance at tpPrev plus the
	                        // projection fraction times the segment length. With tpPrev at 500,
	                        // progress 0.4 and a 50-long segment, the result is 520.
	                        distanceFromStart[0] = 
	                            tpPrev.getDistance() + progress[0] * tpPrev.distanceTo(tp);
	                    }
                	}
                    tpPrev = tp;
                }
            }
            // Also measures against the unstored live leg to the latest position, as draw does.
            if ((null != m_tpLatest) && (null != tpPrev) && (tpPrev != m_tpLatest)) {
                // segment between last trackpoint and latest position
                float distance = (float)distanceToSegment(
                    tpPrev.getPoint(), m_tpLatest.getPoint(), p, pointE6, progress);
                if (distance < minDistance) {
                    minDistance = distance;
                    nearestE6[0] = pointE6[0];
                    nearestE6[1] = pointE6[1];
                    distanceFromStart[0] = 
                        tpPrev.getDistance() + progress[0] * tpPrev.distanceTo(m_tpLatest);
                }
            }
        }
	    return minDistance;
	}
	
	/**
	 * Like distanceTo, but it favours continuing forward from a known along-track position.
	 * Segments before distanceFromStart only compete by raw distance. The first later segment
	 * within proximity wins even if an earlier one was closer. Once on the track, the first later
	 * segment out of proximity ends the scan. A lower, closer stretch further on, such as the way
	 * back of an out-and-back route, therefore cannot take over. The defaults are the track's own
	 * point and 0.
	 */
	public float snapTo(GeoPoint p, float proximity, float distanceFromStart, 
	    int[] nearestE6New, float[] distanceFromStartNew) {
		
	    float minDistanceToTrack = Float.MAX_VALUE;
        nearestE6New[0] = getPoint().latitudeE6;
        nearestE6New[1] = getPoint().longitudeE6;
        distanceFromStartNew[0] = 0;
        if (null == m_trackPoints) {
	        minDistanceToTrack = getLocation().distanceTo(new TrackPoint(p, 0));
	    } else {
            boolean onTrack = false;
            TrackPoint tpPrev = null;
            int[] pointE6 = new int[2];
            float[] progress = new float[1];
            // e.g. overwrite when on the way up and ignore earlier bending on the way down 
            boolean overwrite;
            synchronized(m_trackPoints) {
                for (TrackPoint tp : m_trackPoints) {
                	if ((null != tpPrev) && (null != tp)) {
	                    float distanceToTrackNew = (float)distanceToSegment(
	                        tpPrev.getPoint(), tp.getPoint(), p, pointE6, progress);
	                    float distFromStartNew = 
	                        tpPrev.getDistance() + progress[0] * tpPrev.distanceTo(tp);
	                    overwrite = false;
	                    if (distanceFromStart <= distFromStartNew) {
	                        if (distanceToTrackNew < proximity) {
	                            if (! onTrack) {
	                                onTrack = true;
	                                overwrite = true;
	                            }
	                        } else if (onTrack) {
	                            // up and departed - no snapping to lower track
	                            break;
	                        }
	                    }
	                    // overwrite forces the first in-proximity segment ahead to be taken. After
	                    // that, only closer segments replace it.
	                    if (overwrite | (distanceToTrackNew < minDistanceToTrack)) {
	                        minDistanceToTrack = distanceToTrackNew;
	                        nearestE6New[0] = pointE6[0];
	                        nearestE6New[1] = pointE6[1];
	                        distanceFromStartNew[0] = distFromStartNew;
	                    }
                	}
                    tpPrev = tp;
                }
            }
	    }
	    return minDistanceToTrack;
	}
	
	/**
	 * Point at the given along-track distance, interpolated between the two points around it.
	 * m_trackPoints must be loaded and non-empty. With points at 0, 100 and 250, a request of 180
	 * interpolates 80 past the point at 100. A request beyond the last point's distance returns
	 * the last point.
	 */
	public GeoPoint getPointAtDistance(float distanceFromStart) {
	    GeoPoint result = null;
        TrackPoint tpPrev = null;
	    for (TrackPoint tp : m_trackPoints) {
	        if ((null != tp) && (distanceFromStart < tp.getDistance())) {
	            if (null != tpPrev) {
	                float overshoot = distanceFromStart - tpPrev.getDistance();
	                TrackPoint tpInBetween = TrackPoint.createInBetween(tpPrev, tp, overshoot);
	                result = tpInBetween.getPoint();
	                break;
	            } else {
	                result = tp.getPoint();
	            }
	        }
	        tpPrev = tp;
	    }
	    if (null == result) {
	        result = m_trackPoints.get(m_trackPoints.size() - 1).getPoint();
	    }
	    return result;
	}
    
	public void setDownloadLink(String value) {
        m_downloadLink = value;
    }
    
    public String getDownloadLink() {
        return m_downloadLink;
    }
    
    public float getDistance() {
    	return m_distance;
    }
	
    /**
     * Time of the first recorded point, or the track's own time when no points are loaded.
     */
    public long getTimeFirstTrackPoint() {
        long time;
        if ((null == m_trackPoints) || (0 == m_trackPoints.size())) {
            time = getTime();
        } else {
            TrackPoint tp = m_trackPoints.get(0);
            time = tp.getTime();
        }
        return time;
    }
	
	/**
	 * True from the start of a background load until LoadSynchronous finishes. It blocks Unload
	 * and updateFeaturePoints and makes Load wait instead of starting another thread.
	 */
	private boolean m_loading;
	private float m_distance;
	/**
	 * Bounding box in GeoPoint E6 units (degrees × 1e6). It may come from the database cache
	 * before any point is loaded, which is how unloaded tracks are tested and drawn.
	 */
	private int m_minLatitude;
	private int m_maxLatitude;
	private int m_minLongitude;
	private int m_maxLongitude;
	private String m_downloadLink;
	/**
	 * Null while unloaded. draw, add and distanceTo lock on this list.
	 */
	private List<TrackPoint> m_trackPoints = null;
	/**
	 * Last live position given to add, stored or not.
	 */
	private TrackPoint m_tpLatest = null;
	private final Analyzer m_analyzer = new Analyzer(false);
	private List<FeaturePoint> m_featurePoints = 
	    Collections.synchronizedList(new ArrayList<FeaturePoint>());
	/**
	 * Last level-of-detail limit applied to the overlay. Never means none of this track's markers
	 * are shown.
	 */
	private Lod m_previousLod = Lod.Never;
	private boolean m_updateFeaturePoints = false;
	private int m_poleCount = 0;
	/**
	 * Along-track distance of the last pole placed, or of the first point when no pole has been
	 * placed.
	 */
	private float m_poleDistance = 0;
	private TrackPoint m_tpAltitudeTop = null;
	private boolean m_searchForTop = true;
	private TrackPoint m_tpAltitudeBottom = null;
	private boolean m_searchForBottom = true;
	private float m_selectedDistance;
	private TrackPoint m_selectedTrackPoint;
	private FeaturePoint m_selectedFeaturePoint;
	/**
	 * Reused for every projection in draw.
	 */
	private Point m_point = new Point();
	private Path m_path = new Path();
}
