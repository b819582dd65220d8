package obbenex.overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.mapsforge.android.maps.ae;
import org.mapsforge.android.maps.h;

import obbenex.com.Navigator;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.core.GeoMath;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.TrackStatistics;
import obbenex.core.UnitFormat;
import obbenex.core.Vector3;

/**
 * Represents a track (GPS recordings).
 */
public class TrackOverlay extends Poi 
{
	private List<TrackPoint>		points = null;

	private float		length;
	private int		maxX;
	private int 		minX;
	private int		maxY;
	private int 		minY;
	private String		remoteUrl;
	private int			statusCode;
	private String		infoJson;
	
	private TrackPoint 	tailPoint = null; // we use this to remember the most recent point in order to implement tracking

	private final TrackStatistics stats = new TrackStatistics(false);
	
	private List<InterpolatedPoint>	labels = Collections.synchronizedList(new ArrayList<InterpolatedPoint>()); // interpolated points
	private InterpolatedPoint.Level	labelLevel = InterpolatedPoint.Level.Never;
	private boolean					labelsDirty = false; // this flag is set when we are already selected, the label and level is unchanged, but new label added
	
	// support for track pole
	private int		poleIndex = 0;
	private float		poleDistance = 0.0f;
	
	// support for peak and valley labels
	private TrackPoint peakPoint = null;
	private boolean	expectingPeak = true;
	private TrackPoint valleyPoint = null;
	private boolean	expectingValley = true;

	private InterpolatedPoint	selectedLabel; // the label selected for showing only that label
	private float				position;
	private TrackPoint			positionPoint;
	private boolean				loading;

	//used in drawing
	private Point p = new Point();
	private Path path = new Path();
	
	/**
	 * Projects the point onto the segment in 3D Cartesian space. The returned value is the
	 * straight-line distance to the closest point, and the clamped fraction along the segment is
	 * written to crossfraction[0].
	 */
	private static double segmentDistance(h start, h end, h point, int[] intersection, float[] crossfraction)
	{
		// find the position on the line closest to the point
		double[] p0 = GeoMath.toCartesian(start);
		double[] p1 = GeoMath.toCartesian(end);
		double[] p = GeoMath.toCartesian(point);
		double[] d = Vector3.subtract(p1, p0);
		double scale = Vector3.dot(Vector3.subtract(p, p0), d);
		// A non-positive projection means the closest point is the start, so the fraction is 0.
		if (scale <= 0)
		{
			// cross point before start of segment (or on the start itself)
			intersection[0] = start.a;
			intersection[1] = start.b;
			crossfraction[0] = 0.0f;
			return Vector3.magnitude(Vector3.subtract(p, p0));
		}
		
		double l2 = Vector3.dot(d, d);
		// A projection of at least the squared length means the closest point is the end, so the
		// fraction is 1.
		if (l2 <= scale)
		{
			// cross point after end of segment (or on the end itself)
			intersection[0] = end.a;
			intersection[1] = end.b;
			crossfraction[0] = 1.0f;
			return Vector3.magnitude(Vector3.subtract(p, p1));
		}
		
		// cross point between start and end
		scale /= l2;
		double[] cross = Vector3.add(p0, Vector3.scale(scale, d));
		// The intersection is interpolated linearly on the map coordinates with the same fraction,
		// while the distance uses the Cartesian foot point. The two can differ slightly on long
		// segments.
		intersection[0] = (int)(start.a + (end.a - start.a) * scale);
		intersection[1] = (int)(start.b + (end.b - start.b) * scale);
		crossfraction[0] = (float)scale;
		return Vector3.magnitude(Vector3.subtract(p, cross));
	}
	
	/**
	 * Stored tracks are registered in pois here, unlike the other factories. Their points are
	 * passed as null, so they load lazily unless the cached length is zero.
	 */
	public static TrackOverlay createStored(long id, h point,
			float radiusMeters, String label, String description, long time, int priority, boolean hidden,
			int color, int outline, int sky, int textcolor, String category, String journey, 
			String iconUrl, float length, int minX, int maxX, int minY, int maxY, 
			String gpxName, int statusCode, String infoJson)
	{
		TrackOverlay t = new TrackOverlay(id, point, radiusMeters, label, description, time, priority, 
				color, outline, sky, textcolor, null, category, journey, 
				iconUrl, length, minX, maxX, minY, maxY, 
				gpxName, statusCode, infoJson);
		pois.add(t); 
		return t;
	}
	
	public static TrackOverlay createEmpty(h point,
			float meters, String string, long time, int priority, int color, int outline, int sky, int textcolor)
	{
		// The bounds start collapsed on the first point, and the list is synchronized because
		// addPoint locks on it while recording. showOnMap saves the track straight away.
		TrackOverlay t = new TrackOverlay(0, point, meters, string, "", time, priority, 
				color, outline, sky, textcolor, Collections.synchronizedList(new ArrayList<TrackPoint>()), "", "", 
				"", 0.0f, 
				point.a, point.a, point.b, point.b, 
				"", 0, "");
		t.showOnMap();
		return t;
	}
	
	public static TrackOverlay createUnsaved(h point,
			float radiusMeters, String string, String description, long time, int priority, 
			int color, int outline, int sky, int textcolor, String category, String journey, 
			String iconUrl, float length)
	{
		// create unique id for track
		long id = --nextLocalId;
		
		final TrackOverlay t = new TrackOverlay(id, point, radiusMeters, string, description, time, priority, 
				color, outline, sky, textcolor, null, category, journey, 
				iconUrl, length, 
				point.a, point.a, point.b, point.b, 
				"", 0, "");
		return t;
	}
	
	public static TrackOverlay createWithPoints(h point,
			float radiusMeters, String string, String description, long time, int priority, 
			int color, int outline, int sky, int textcolor, List<TrackPoint> points, String category, String journey, 
			String iconUrl, String gpxName)
	{
		// create unique id for track
		long id = --nextLocalId;
		
		final TrackOverlay t = new TrackOverlay(id, point, radiusMeters, string, description, time, priority, 
				color, outline, sky, textcolor, points, category, journey, iconUrl, 
				0.0f, //length
				point.a, point.a, point.b, point.b, 
				gpxName, 0, "");
		return t;		
	}
	
	private TrackOverlay(long id, h point,
			float radiusMeters, String string, String description, long time, int priority, 
			int color, int outline, int sky, int textcolor, List<TrackPoint> points, String category, String journey, 
			String iconUrl, float length, int minX, int maxX, int minY, int maxY, 
			String gpxName, int statusCode, String infoJson)
	{
		super(id, point, radiusMeters, string, description, time, priority, 
				color, outline, sky, textcolor, category, journey, 
				iconUrl, gpxName);	
		
		// Cleared before setPoints, so that points stay null until setPoints has processed the
		// list.
		this.points = null;
		this.length = length;
		this.minX = minX;
		this.maxX = maxX;
		this.minY = minY;
		this.maxY = maxY;
		loading = false;

		// determine if we have to load from the database
		if (null != points)
		{
			// setPoints recomputes the bounds, length and labels from the points. It resets the
			// bounds only when all four are still zero.
			setPoints(points);
		}
		else if (0.0f == this.length)
		{
			// there are no points and we don't know the length
			// we still don't know whether there are real points or an empty entry
			// so load everything, and let load() cache the information in database
			ensureLoaded(null);
		}

		// The remote URL stays null until setRemoteUrl is called.
		this.remoteUrl = null;
		this.statusCode = statusCode;
		this.infoJson = infoJson;
	}
	
	/**
	 * Runs once per point, in track order. The stats update must come before setDistance, and the
	 * label helpers read that cumulative distance.
	 */
	private void processPoint(TrackPoint last, TrackPoint point)
	{
		if (null != point)
		{
			int tlx = point.getMapPoint().a;
			int tly = point.getMapPoint().b;

			maxX = Math.max(tlx, maxX);
			minX = Math.min(tlx, minX);
			maxY = Math.max(tly, maxY);
			minY = Math.min(tly, minY);

			stats.update(point);
			length = stats.getTotalDistance();
			point.setDistance(length);

			addPoles(last, point);
			addAltitudeLabels(point);
			addSpeedLabel(last, point);
			addPausedLabel(last, point);
		}
	}
	
	/**
	 * Caches track information in database, so that we can show this even 
	 * when the track is not loaded.
	 */	
	private void cacheInfo()
	{
		Log.v("Track", "caching track info for " + this.d());
		TrackDatabaseHelper.updateTrackInfo(this.getId(), this.length, this.minX, this.maxX, this.minY, this.maxY);
	}
	
	/**
	 * A null last adds no label but still restarts the statistics.
	 */
	private void addFinishLabel(TrackPoint last)
	{
		// place a finish label
		if (null != last)
		{
			final InterpolatedPoint p = new InterpolatedPoint(this, last, 
					StringTable.getFinishLabel(), ResourceIds.Drawable2.flagfinish, InterpolatedPoint.Level.TopLevel);
			labels.add(p);
			labelsDirty = true;
		}
		stats.finish();
	}
	
	/**
	 * Places a pole every UnitFormat.getScale() along the track, counted from the first point. For
	 * example, with an interval of 1000, a point at 2500 after one at 900 passes poles at 1900,
	 * giving index 1.
	 */
	private void addPoles(TrackPoint last, TrackPoint point)
	{
		if (null != point)
		{
			final float interval = UnitFormat.getScale();
			if (null == last)
			{ 
				// start new numbering
				poleDistance = point.getDistance();
				poleIndex = 0;
			}
			else 
			{
				// The loop adds every pole crossed within one segment, so a long segment can
				// produce several poles.
				while (poleDistance + interval <= point.getDistance()) 
				{ 
					poleDistance += interval; 
					poleIndex++; 
					int markerId;
					InterpolatedPoint.Level level;

					// Pick bitmap and level.
					if (0 == poleIndex % 100)
					{
						markerId = ResourceIds.Drawable2.polelarge; 
						level = InterpolatedPoint.Level.HighLevel; 
					}
					else if (0 == poleIndex % 10)
					{
						markerId = ResourceIds.Drawable2.polemedium; 
						level = InterpolatedPoint.Level.MidLevel; 
					} 
					else
					{
						markerId = ResourceIds.Drawable2.polesmall; 
						level = InterpolatedPoint.Level.LowLevel;
					}

					// check level
					if (InterpolatedPoint.Level.LowLevel != level)
					{
						final InterpolatedPoint p = InterpolatedPoint.interpolate(
								this, last, point, (poleDistance - last.getDistance()), 
								null, markerId, level);
						labels.add(p);
						labelsDirty = true;
					}
				}
			}
		}
	}
	
	/**
	 * Peaks and valleys need a 50 m swing before they are labelled. This hysteresis stops noise
	 * from producing a flag at every wiggle.
	 */
	private void addAltitudeLabels(TrackPoint point)
	{
		if (null != point)
		{
			// do we need to initialize the peak and valley tracking?
			if (null == this.peakPoint)
			{
				this.peakPoint = point;
				this.valleyPoint = point;
			}
			else 
			{ 
				// increase peak if possible
				if (expectingPeak)
				{
					// The altitude dropped more than 50 m below the highest point seen, so that
					// highest point is labelled as a peak. After that, only a valley is expected
					// next.
					if (50.0 < peakPoint.getAltitude() - point.getAltitude())
					{
						// we crossed a peak
						String label = StringTable.getAltitudeLabel() + ": " + UnitFormat.formatAltitude((float)peakPoint.getAltitude());
						final InterpolatedPoint p = new InterpolatedPoint(this, peakPoint, 
								label, ResourceIds.Drawable2.flagtop, InterpolatedPoint.Level.HighLevel);
						labels.add(p);
						labelsDirty = true;
						peakPoint = point;
						expectingPeak = false;
						valleyPoint = point;
						expectingValley = true;
					}
				}

				// reduce valley if possible
				if (expectingValley)
				{ 
					// The altitude rose more than 50 m above the lowest point seen, so that lowest
					// point is labelled as a valley.
					if (50.0 < point.getAltitude() - valleyPoint.getAltitude())
					{
						// we crossed a valley
						String label = StringTable.getAltitudeLabel() + ": " + UnitFormat.formatAltitude((float)valleyPoint.getAltitude());
						final InterpolatedPoint b = new InterpolatedPoint(this, valleyPoint, 
								label, ResourceIds.Drawable2.flagbottom, InterpolatedPoint.Level.HighLevel);
						labels.add(b);
						labelsDirty = true;
						peakPoint = point;
						expectingPeak = true;
						valleyPoint = point;
						expectingValley = false;
					}
				}

				// if both expecting, we can actually start with either. So here we go for one of them.
				if (peakPoint.getAltitude() < point.getAltitude())
				{
					peakPoint = point;
				}
				if (point.getAltitude() < valleyPoint.getAltitude())
				{
					valleyPoint = point;
				}
			}
		}
	}
	
	/**
	 * Labels the previous point when the speed starts falling and that point is at or above the
	 * maximum so far. This relies on stats.update having already included last, but not yet a
	 * faster point.
	 */
	private void addSpeedLabel(TrackPoint last, TrackPoint point)
	{
		if (null != last && null != point)
		{
			// do we have a new maximum speed?
			if (point.getSpeed() < last.getSpeed() &&
					stats.getMaxSpeed() <= last.getSpeed())
			{
				// place the speed label 
				String s = StringTable.getSpeedLabel() + ": " + UnitFormat.formatSpeed(last.getSpeed());
				final InterpolatedPoint p = new InterpolatedPoint(
						this, last, s, ResourceIds.Drawable2.gauge, InterpolatedPoint.Level.HighLevel);
				labels.add(p);
				labelsDirty = true;
			}
		}
	}
	
	private void addPausedLabel(TrackPoint last, TrackPoint point)
	{
		if (null != last && null != point)
		{	
			// have we been paused?
			long duration = point.getTime() - last.getTime();
			// 0.5f / 3.6f is 0.5 km/h in m/s. A gap of at least 180 s at that speed counts as a
			// pause. The speed of last is zeroed so the pause shows up in the speed data.
			if (point.getSpeed() < 0.5f / 3.6f && 180 * 1000L <= duration)
			{
				String t = StringTable.getPausedLabel() + ": " + UnitFormat.formatDuration(duration / 1000);
				last.setSpeed(0.0f);
				final InterpolatedPoint paused = new InterpolatedPoint(this, last, 
						t, ResourceIds.Drawable2.flagpaused, InterpolatedPoint.Level.HighLevel);
				labels.add(paused);
				labelsDirty = true;
			}
		}
	}

	@Override
	public void showOnMap() 
	{
		TrackDatabaseHelper.saveTrack(this);
	}

	@Override
	public void unregisterPoi()
	{
		// release allocated map resources
		onDeselected();
		
		// do actual removal
		super.unregisterPoi();
	}
	
	@Override
	public h getMapPosition()
	{
		// The centre of the bounds. The integer sums can overflow when both bounds are near the
		// int limits.
		return new h(
				(maxX + minX) / 2, (maxY + minY) / 2);
	}

	@Override
	public h getSpan() 
	{
		// The span is the bounds enlarged by 10 %. For example, a width of 1000 gives 1100.
		return new h((int)(1.1 * (maxX - minX)), (int)(1.1 * (maxY - minY)));
	}
	
	public List<InterpolatedPoint> getLabels()
	{
		return labels;
	}

	public void rebuildLabels() 
	{
		try {
			// The index is decremented after each removal so the element shifted into slot i is
			// not skipped.
			for (int i=0; i < labels.size(); ++i)
			{
				InterpolatedPoint it = labels.get(i);
				if (ResourceIds.Drawable2.polelarge == it.getIconResId() ||
						ResourceIds.Drawable2.polemedium == it.getIconResId() ||
						ResourceIds.Drawable2.polesmall == it.getIconResId())
				{
					ItemsOverlay.removeItem(it);
					labels.remove(it);
					labelsDirty = true;
					--i;
				}
			}
			// reset the numbering
			poleDistance = 0.0f;
			poleIndex = 0;
			// add back the poles
			TrackPoint last = null;
			if (null != points)
			{
				for (TrackPoint point : points)
				{
					addPoles(last, point);
					last = point;
				}
			}
			// also reset the status about currently visible labels
			labelLevel = InterpolatedPoint.Level.Never;
		} catch (Exception ex)
		{
			Log.e("Track", ex.toString());
		}
	}
	
	public boolean needsReload()
	{
		// A finished track counts as needing a reload, so only a track that is still recording
		// stays loaded for good.
		return null == this.points || this.stats.isFinished();
	}
	
	public String getRemoteUrl()
	{
		return this.remoteUrl;
	}
	
	public int getStatusCode()
	{
		return this.statusCode;
	}
	
	public String getInfoJson()
	{
		return infoJson;
	}

	public boolean isTrackInfoUpToDate(){
		boolean response=true;
		Log.d("Track", "isTTPTrackInfoUptodate called");
		try {

			// A statusCode of 0 means up to date. Otherwise, JSON status 0, 1 or 10 means the
			// track is still pending, and missing or invalid JSON also counts as not up to date.
			if(statusCode != 0){
				if(infoJson != null && infoJson.length() >0){
					JSONObject jsonObject = new JSONObject(infoJson);
					int status = jsonObject.getInt("status");
					if(status==0 || 1==status || 10==status)
						response=false;
				}
				else {
					response = false;
					Log.d("Track", "ttpTrackInfo empty");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			response=false;
		}
		Log.d("Track", "isTTPTrackInfoUptodate: "+response);

		return response;
	}

	public String getStatusMessage(){
		String statusMessage ;
		if(infoJson != null && infoJson.length() >0){
				try {
		JSONObject jsonObject = new JSONObject(infoJson);

		int status=jsonObject.getInt("status");

				switch(status){
		case 0:
		statusMessage="processing...";
		break;
		case 1:
		statusMessage="processing...";
		break;
		case 2:
			// The distances are read as ints and widened to float.
			float distanceTotal=jsonObject.getInt("distanceTotal");
			float distanceNew=jsonObject.getInt("distanceNew");
			int prevUserRank=jsonObject.getInt("prevUserRank");
			int newUserRank=jsonObject.getInt("newUserRank");
				statusMessage="You tracked "+  UnitFormat.formatDistance(distanceTotal) +" and explored "+ UnitFormat.formatDistance(distanceNew)+".";
			// A higher rank number is a worse rank.
			if(prevUserRank==newUserRank){
					statusMessage=statusMessage + "\nRank remained #"+newUserRank+".";
			}
			else if(prevUserRank < newUserRank){
					statusMessage=statusMessage + "\nOther explorers were quite active since this activity, so rank dropped from #"+prevUserRank+" to #"+newUserRank+".";
			}
			else {
					statusMessage=statusMessage + "\nRank improved from #"+prevUserRank+" to #"+newUserRank+"!";
			}

		break;
		case 3:
		statusMessage="not found";
		break;
		case 4:
		statusMessage="forbidden";
		break;
		case 5:
		statusMessage="format error";
		break;
		case 6:
        statusMessage="track is empty";
		break;
		case 7:
        statusMessage="track is too long";
		break;
		case 8:
        statusMessage="error";
		break;
		case 9:
        statusMessage="track already exists";
		break;
		case 10:
        statusMessage="deleting track...";
		break;
		case 11:
        statusMessage="track deleted";
		break;
		default:
        statusMessage="unknown status";

}
}catch (JSONException e){
	e.printStackTrace();
	statusMessage= e.getMessage();
}
}
else{
		statusMessage= StringTable.getDefaultStyleName();
}

		return statusMessage;

}
	
	/**
	 * Find the closest distance to the track at or beyond the given distance along it,
	 * taking the first stretch that comes within the filter distance.
	 * @return minimum distance. The function also outputs the position and the distance along the track.
	 */
	public float findDistance(h p, float minDistanceFilter, float minDistanceAlong,
			int[] outPosition, float[] outDistanceAlong) {
		// Without loaded points, the track is treated as a single point at its map position.
		if (null == points) 
		{
			outPosition[0] = b().a;
			outPosition[1] = b().b; 
			outDistanceAlong[0] = 0.0f;
			return getLocation().distanceTo(new TrackPoint(p, 0L));
		} 
		else 
		{
			// manual distance detection
			float result = Float.MAX_VALUE;
			// initialize for single point
			outPosition[0] = b().a;
			outPosition[1] = b().b; 
			outDistanceAlong[0] = 0.0f;
			// check line segments 
			int[] point = new int[]{0, 0};
			float[] fraction = new float[]{0.0f};
			TrackPoint a = null;
			boolean inSegment = false;
			synchronized (points)
			{
				for (TrackPoint b : points) 
				{
					if (null != a && null != b)
					{
						float distance = (float)segmentDistance(a.getMapPoint(), b.getMapPoint(), p, point, fraction);
						// The distance along the track to the foot point: the cumulative distance
						// of a plus the fraction of the segment length.
						float distanceAlong = a.getDistance() + fraction[0] * a.distanceTo(b);
						boolean enter = false;
						// Stretches before minDistanceAlong only compete for the overall minimum. Past
						// it, the first stretch within the filter wins, and the search stops once
						// the track leaves the filter again.
						if (minDistanceAlong <= distanceAlong)
						{
							if (distance < minDistanceFilter)
							{
								if (!inSegment)
								{
									inSegment = true;
									enter = true;
								}
							}
							else if (inSegment)
							{
								// we found a candidate already and this is outside of the range
								// return it without looking further
								return result;								
							}
						}
						// enter forces the first in-range segment to be recorded even if an
						// earlier segment was closer.
						if (distance < result || enter)
						{
							outPosition[0] = point[0];
							outPosition[1] = point[1];
							outDistanceAlong[0] = distanceAlong;
							result = distance;
						}
					}
					a = b;
				}
			}
			return result;
		}
	}

	/**
	 * Find the closest distance to the track.
	 */
	public float findDistanceAlong(h p, int[] outPoint, float[] outDistanceAlong) 
	{
		if (null == points)
		{
			outPoint[0] = b().a;
			outPoint[1] = b().b; 
			outDistanceAlong[0] = 0.0f;
			return getLocation().distanceTo(new TrackPoint(p, 0L));
		}
		else
		{
			// manual distance detection
			float result = Float.MAX_VALUE;
			// check line segments 
			int[] point = new int[]{0, 0};
			float[] fraction = new float[]{0.0f};
			TrackPoint a = null;
			synchronized (points)
			{
				for (TrackPoint b : points) 
				{
					if (null != a && null != b)
					{
						float distance = (float)segmentDistance(a.getMapPoint(), b.getMapPoint(), p, point, fraction);
						if (distance < result)
						{
							outPoint[0] = point[0];
							outPoint[1] = point[1];
							outDistanceAlong[0] = a.getDistance() + fraction[0] * a.distanceTo(b);
							result = distance;
						}
					}
					a = b;
				}
			}
			// with the final result, also check the tail end
			if (null != this.tailPoint && null != a && a != this.tailPoint)
			{
				float distance = (float)segmentDistance(a.getMapPoint(), this.tailPoint.getMapPoint(), p, point, fraction);
				if (distance < result)
				{
					outPoint[0] = point[0];
					outPoint[1] = point[1];
					outDistanceAlong[0] = a.getDistance() + fraction[0] * a.distanceTo(this.tailPoint);
					result = distance;
				}
			}
			return result;
		}
	}

	/**
	 * Returns a shared Paint from the superclass with its colour changed, so the result should be
	 * used before the next call. Mode 2 is used when there is no previous point.
	 */
	public Paint pickPaint(TrackPoint last, TrackPoint point, boolean segment, int offset)
	{
		// 2 selects the fixed color, otherwise the sign of the change picks the color
		int mode = 0;

		// check color mode
		if (null != point && null != last)
		{
			switch (Settings2.getStyle())
			{
			case ALTITUDE_NONE:
				mode = 2;
				break;
			case ALTITUDE_AVG:
				double a1 = point.getAltitude() - stats.getAverageAltitude();
				if (Math.abs(a1) < 5.0) // ignore deviation below 5m
				{
					mode = 0;
				}
				else 
				{
					mode = (int)Math.signum(a1);
				}
				break;
			case ALTITUDE_PLUS_MIN:
				double dx = point.getDistance() - last.getDistance();
				// Segments shorter than 1 m count as flat, which avoids dividing by a tiny
				// distance.
				if (dx < 1.0)
				{
					mode = 0;
				}
				else
				{
					double a2 = (point.getAltitude() - last.getAltitude()) / dx;
					// The gradient is the climb per metre. For example, 0.5 m over 100 m is 0.005,
					// which is below the 1 % threshold and so counts as flat.
					if (Math.abs(a2) < 0.01)
					{
						// we are within the flat plateau -- ignore deviation below 1%
						mode = 0;
					}
					else
					{
						mode = (int)Math.signum(a2);
					}
				}
				break;
			case SPEED_AVG:
				double s1 = point.getSpeed() - stats.getAverageSpeed(Settings2.isExcludeStops());
				if (Math.abs(s1) < 2.0) // ignore small deviations
				{
					mode = 0;
				}
				else 
				{
					mode = (int)Math.signum(s1);
				}
				break;
			case SPEED_PLUS_MIN:
				double s2 = point.getSpeed() - last.getSpeed();
				if (Math.abs(s2) < 2.0) // ignore small deviations
				{
					mode = 0;
				}
				else 
				{
					mode = (int)Math.signum(s2);
				}
				break;
			default:
				mode = 2;
				break;
			}
		}
		else
		{
			mode = 2;
		}
		int c;
		switch (mode)
		{
		case 0:
			c = getZeroColor();
			break;
		case -1:
			c = getMinColor();
			break;
		case 1:
			c = getPlusColor();
			break;
		default:
			c = getColor();
			break;
		}
		final Paint p = segment ? super.getDashPaint(offset) : super.getOutlinePaint();
		p.setColor(c);
		return p;
	}

	/**
	 * Returns the map position at the given distance along the track. It falls back to the last
	 * point when the distance is beyond the end, and it needs points to be loaded and non-empty.
	 */
	public h getPointAt(float position)
	{
		TrackPoint last = null;
		h result = null;
		for(TrackPoint point : points)
		{
			if (null != point && position < point.getDistance())
			{
				if (null != last)
				{
					position -= last.getDistance();
					point = TrackPoint.interpolate(last, point, position);
					result = point.getMapPoint();
					break;
				}
				else
				{
					result = point.getMapPoint();
				}
			}
			last = point;
		}
		return null == result ? points.get(points.size() - 1).getMapPoint() : result;
	}

	public void setPosition(float position, InterpolatedPoint selectedLabel) 
	{
		this.position = position;
		this.positionPoint = null;
		this.selectedLabel = selectedLabel;
		ensureLoaded(null);
		if (null != points)
		{
			TrackPoint last = null;
			for(TrackPoint point : points)
			{
				// Unlike getPointAt, this uses <=, so a position exactly on a point selects that
				// point. If the position is past the end, positionPoint stays null.
				if (null != point && position <= point.getDistance())
				{
					if (null != last)
					{
						position -= last.getDistance();
						point = TrackPoint.interpolate(last, point, position);
						this.positionPoint = point;
					}
					else
					{
						this.positionPoint = point;						
					}
					break;						
				}
				last = point;
			}
		}
	}

	public void setPoints(List<TrackPoint> points) 
	{
		if (points.size() > 0)
		{
			// reset statistics if set the first time
			if (0 == minX && 0 == maxX && 0 == minY && 0 == maxY)
			{
				minX = Integer.MAX_VALUE;
				maxX = Integer.MIN_VALUE;
				minY = Integer.MAX_VALUE;
				maxY = Integer.MIN_VALUE;
			}

			// reset labels
			labels.clear();
			poleIndex = 0;
			poleDistance = 0.0f;
			peakPoint = null;
			expectingPeak = true;
			valleyPoint = null;
			expectingValley = true;
			stats.reset();

			// now process the new track
			TrackPoint last = null;
			for (TrackPoint point : points) 
			{
				processPoint(last, point);
				last = point;
			}

			// place a finish label
			addFinishLabel(points.get(points.size() - 1));
		}
		
		// Assigned last, so points stays null (which means "not loaded") until processing has
		// finished.
		this.points = points;
	}

	public void draw(h topLeftPoint,
			h bottomRightPoint, DisplayMetrics displayMetrics, Canvas canvas,
			ae projection) 
	{
		if (isVisible(topLeftPoint, bottomRightPoint, displayMetrics))
		{
			ensureLoaded(null);
			if (null != points && points.size() > 0)
			{
				synchronized (points)
				{
					// the current track is drawn dashed
					boolean dash = (OverlayItem.getCurrent() == this);
					int offset = 0;
					if (dash)
					{
						advanceDashPhase();
					}
					
					// start outline
					path.rewind();
					
					// loop with moving to first and line to second
					int ox = Integer.MIN_VALUE;
					int oy = Integer.MIN_VALUE;
					TrackPoint left = null;
					for (TrackPoint cur : points)
					{
						if (null != cur)
						{
							projection.a(cur.getMapPoint(), p);
							if (null == left)
							{
								path.moveTo(p.x, p.y);
								ox = p.x; 
								oy = p.y;
							}
							else
							{
								// Points within 4 px of the last drawn point on both axes are
								// skipped. ox and oy only advance when a point is drawn, so the
								// skipped distance adds up.
								int dx = Math.abs(p.x - ox);
								int dy = Math.abs(p.y - oy);
	
								// avoid drawing very small segments
								if (4 < dx || 4 < dy)
								{
									if (dash)
									{
										final Paint paint = pickPaint(left, cur, true, offset);
										// offset carries the pixel length drawn so far, which
										// keeps the dash pattern continuous across segments. For
										// example, a 3-4 step adds 5.
										offset += (int) (0.5 + Math.sqrt(dx * dx + dy * dy));
										canvas.drawLine(ox, oy, p.x, p.y, paint);
									}
									else
									{
										path.lineTo(p.x, p.y);
									}
									ox = p.x; oy = p.y;
								}
							}
						}
						left = cur;
					}
					
					// add final segment from position of track to current location
					if (null != tailPoint && null != left && left != tailPoint)
					{
						projection.a(tailPoint.getMapPoint(), p);
						if (dash)
						{
							final Paint paint = pickPaint(left, tailPoint, true, offset);
							canvas.drawLine(ox, oy, p.x, p.y, paint);
						}
						else
						{
							path.lineTo(p.x, p.y);
						}				
					}
	
					if (!dash)
					{
						final Paint paintOutline = getOutlinePaint();
						canvas.drawPath(path, paintOutline);
					}
				}
			}
			else
			{
				// draw just a bounding box
				path.rewind();
				projection.a(b(), p);
				Point p1 = projection.a(new h(minX, minY), null);
				Point p2 = projection.a(new h(minX, maxY), null);
				Point p3 = projection.a(new h(maxX, maxY), null);
				Point p4 = projection.a(new h(maxX, minY), null);
				path.moveTo(p.x, p.y); 
				path.lineTo(p1.x, p1.y);
				path.moveTo(p.x, p.y); 
				path.lineTo(p2.x, p2.y);
				path.moveTo(p.x, p.y); 
				path.lineTo(p3.x, p3.y);
				path.moveTo(p.x, p.y); 
				path.lineTo(p4.x, p4.y);

				path.moveTo(p1.x, p1.y);
				path.lineTo(p2.x, p2.y);
				path.lineTo(p3.x, p3.y);
				path.lineTo(p4.x, p4.y);
				path.lineTo(p1.x, p1.y);
				final Paint paintOutline = getOutlinePaint();
				canvas.drawPath(path, paintOutline);
			}
		}
	}
	
	/**
	 * Appends a recorded point, thinned by the settings' max time and max distance. A null point
	 * finishes the recording using the last tail point. This requires points to be non-null.
	 */
	public void addPoint(TrackPoint point)
	{
		// we must add the point in a locked state, because thread interference could 
		// lead to store two equal points under high concurrency
		boolean finish = false;
		boolean add = true;
		TrackPoint last = null;
		synchronized (points)
		{
			if (points.size() >= 1)
			{
				last = points.get(points.size() - 1);
			}
			if (null == point)
			{
				point = this.tailPoint;
				finish = true;
				// skip adding when the tail point was already stored, to avoid duplication
				add = point != last;
			}
			else if (null != last)
			{
				// A point is stored only when both the minimum time and the minimum distance since
				// the previous stored point have passed; the others still become the tail.
				add = (last.getTime() + Settings2.getMaxTime() <= point.getTime())
						&& (Settings2.getMaxDistance() <= last.distanceTo(point));
			}
			stats.setCurrentLocation(point);
			if (add)
			{
				processPoint(last, point);
				points.add(point);
				TrackDatabaseHelper.saveTrackPoint(this, point);
			}
			if (finish)
			{
				// point is now the last stored point, so the flag goes where a reload puts it.
				addFinishLabel(point);
				// finish by caching
				cacheInfo();
			}
			// The tail is always updated, even when the point was not stored, so draw and
			// findDistanceAlong can show the live position.
			this.tailPoint = point;
		}
	}

	/**
	 * Calls back immediately when the track is loaded or unsaved. If a load is already running, it
	 * polls up to 10 times at 200 ms (2 s) and gives up silently without a callback. Otherwise, it
	 * starts a background load.
	 */
	public void ensureLoaded(final TrackLoadCallback callback) 
	{
		if (null != points || getId() <= 0)
		{
			if (null != callback) 
			{
				callback.onTrackLoaded(this);
			}
		} 
		else if (loading)
		{
			// wait a moment
			if (null != callback)
			{
				for (int i = 0; i < 10; ++i)
				{
					if (null != points || getId() <= 0) 
					{ 
						callback.onTrackLoaded(this);
						return;
					}
					try
					{
						Thread.sleep(200);
					}
					catch (InterruptedException e) { }
				}
			}
		} 
		else
		{
			// launch background thread
			loading = true;
			new Thread(new Runnable()
			{
				@Override
				public void run() 
				{
					load();
					if (null != callback) 
					{
						callback.onTrackLoaded(TrackOverlay.this);
					}
				}

			}).start();
		}
	}

	public boolean isVisible(h topLeftPoint, h bottomRightPoint, DisplayMetrics displayMetrics) 
	{
		// With the selected-track-only setting, tracks that are neither current nor the navigation
		// target are hidden and unloaded.
		if (Settings2.isSelectedTrackOnly() && OverlayItem.getCurrent() != this && Navigator.getInstance().getTarget() != this && needsReload())
		{
			unload();
			return false;
		}
		if (!needsReload())
		{
			return true;
		}
		else
		{
			int right = bottomRightPoint.a;
			int left = topLeftPoint.a;
			int top = topLeftPoint.b;
			int bottom = bottomRightPoint.b;
			
			if (bottom >= minY && top <= maxY && left >= minX && right <= maxX)
			{
				// figure out the visible size of the track
				h trackSize = getSpan();
				int w1 = (int)((long)displayMetrics.widthPixels  * trackSize.b / (bottom - top));
				int h1 = (int)((long)displayMetrics.heightPixels * trackSize.a / (left - right));
				// A track is shown only if its scaled size exceeds 16 dp in either direction;
				// otherwise it is unloaded.
				int threshold = (int)(16 * displayMetrics.density + 0.5f);
				boolean show = threshold < w1 || threshold < h1;
				
				// if the track is invisible, then we should unload it to free up resources
				if (!show)
				{
					unload();
				}
				
				return show;
			}
			else
			{
				// unload the track to free up resources
				unload();
			}
		}
		return false;
	}

	public float getLength() 
	{
		return length;
	}

	public long getStartTime() 
	{
		return null == points || 0 == points.size() ? getTimestamp() : points.get(0).getTime();
	}

	public void setRemoteUrl(String url) 
	{
		remoteUrl = url;
	}

	public TrackPoint getSelectedPoint() 
	{
		return positionPoint;
	}

	public InterpolatedPoint getSelectedLabel() 
	{
		return selectedLabel;
	}
	
	/**
	 * This method is called from a non-UI thread to load the track.
	 */
	public void load()
	{
		// A second call, or a call for an unsaved track, does nothing. loading is only cleared
		// inside this branch.
		if (null == points && 0 < getId())
		{
			boolean noInfo = 0.0f == length;
			Log.v("Track", "loading track " + this.d());
			setPoints(TrackDatabaseHelper.getTrackPoints(getId()));
			if (noInfo)
			{
				// we did not have the track information before, so cache it now
				cacheInfo();
			}
			loading = false;			
			Log.v("Track", "loaded track " + this.d());
		}
	}

	/**
	 * This method actually unloads the track. But this can only happen when it
	 * is not needed, and the track was loaded.
	 */
	public void unload()
	{
		// do not unload the currently selected or targeted track
		// also do not unload if currently loading
		// only dormant tracks can be unloaded
		if (!loading && Settings2.Edition.TRY != Settings2.getCurrentEdition())
		{
			if (null != points && this != OverlayItem.getCurrent() && needsReload() && Navigator.getInstance().getTarget() != this)
			{
				Log.v("Track", "unloading track " + this.d());
				points = null;
				labels.clear();				
			}
		}
	}

	/**
	 * This one is used to remember the status code of this track.
	 * @param statusCode
	 */
	public void setStatusCode(int statusCode) 
	{
		this.statusCode = statusCode;
	}

	/**
	 * This method will reverse the track points and process them again.
	 * 
	 * Preconditions:
	 * - the track is loaded
	 */
	public void reverse() 
	{
		// Requires loaded points. Because of the copy, the new reversed list replaces points
		// rather than reordering the existing one.
		List<TrackPoint> copy = new ArrayList<TrackPoint>(points);
		Collections.reverse(copy);
		setPoints(copy);
	}

	public h getMinPoint() 
	{
		return new h(minX, minY);
	}

	public void setStatusMessage(String infoJson) 
	{
		this.infoJson = infoJson;
	}

	public h getMaxPoint() 
	{
		return new h(maxX, maxY);
	}
	
	public TrackStatistics getStats()
	{
		return stats;
	}
	
	public List<TrackPoint> getPoints()
	{
		return points;
	}
	
	public abstract class TrackLoadCallback
	{
		public abstract void onTrackLoaded(TrackOverlay track);
	}
	
	/**
	 * Labels are shown on the map while this track is the selected one,
	 * depending on the current zoom level. The ItemsOverlay takes care of
	 * displaying them.
	 */
	@Override
	public void onSelected() 
	{
		// avoid updating labels display while the points are loading
		if (!loading)
		{
			int icon = OverlayItem.getIconId();
		
			// decide the based on the icon scale what should be shown
			InterpolatedPoint.Level desiredLevel;
			// A larger icon scale shows more detailed label levels. The thresholds 11, 14 and 17
			// map to Top, High, Mid and Low.
			if (icon < 11)
			{			
				desiredLevel = InterpolatedPoint.Level.TopLevel;
			}
			else if (icon < 14)
			{
				desiredLevel = InterpolatedPoint.Level.HighLevel;
			}
			else if (icon < 17)
			{
				desiredLevel = InterpolatedPoint.Level.MidLevel;
			}
			else
			{
				desiredLevel = InterpolatedPoint.Level.LowLevel;
			}
			
			// trigger tests whenever the level changes, or when we know that a new label was added
			// while still selected
			boolean checkLabels = labelsDirty || labelLevel != desiredLevel;
			if (checkLabels)
			{
				labelsDirty = false;
				labelLevel = desiredLevel;
					
				if (labels.size() > 0)
				{
					List<OverlayItem> added = new ArrayList<OverlayItem>();
					List<OverlayItem> removed = new ArrayList<OverlayItem>();

					// add or remove icons for individual labels
					synchronized (labels)
					{
						Iterator<InterpolatedPoint> iter = labels.iterator();
						while (iter.hasNext())
						{
							InterpolatedPoint it = iter.next();
							boolean hasIt = ItemsOverlay.containsItem(it);
							// The comparison relies on the Level ordinal order: a label is shown
							// when its level is at or above the desired detail.
							boolean desired = it.getLevel().ordinal() <= desiredLevel.ordinal();
							if (hasIt && !desired)
							{
								// remove labels
								removed.add(it);
								if (selectedLabel == it)
								{
									selectedLabel = null;
								}
							}
							else if (!hasIt && desired)
							{
								// add labels
								added.add(it);
							}
						}
					}
					// update the items overlay with one call
					if (added.size() > 0 || removed.size() > 0)
					{
						ItemsOverlay.updateItems(added, removed);
					}
				}
			}
		}
	}

	@Override
	protected void onDeselected() 
	{
		// we no longer reflect the shown labels in the items overlay
		if (labelLevel != InterpolatedPoint.Level.Never)
		{
			List<OverlayItem> removed = new ArrayList<OverlayItem>();
			for (InterpolatedPoint it : labels)
			{
				// Removes exactly the labels that the last onSelected showed at labelLevel, then
				// resets the level to Never so the next selection adds them again.
				boolean desired = it.getLevel().ordinal() <= labelLevel.ordinal();
				if (desired)
				{
					// remove labels
					removed.add(it);
				}
			}
			ItemsOverlay.updateItems(null, removed);
			labelLevel = InterpolatedPoint.Level.Never;
		}
		selectedLabel = null;
	}
}
