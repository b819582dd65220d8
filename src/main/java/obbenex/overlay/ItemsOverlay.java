/*
 * Draws every OverlayItem on the map and resolves a selection from a given map point. The items
 * sit in one static list that the static mutators never edit in place: each copies it, applies the
 * change, swaps the reference and calls c() on the single instance, so the constructor must run
 * before any of them. Drawing paints tracks first, then the location overlay, the base class's
 * markers, and a line and arrow from Tracky's click point to the highlight point. b picks the
 * nearest item or track within a touch radius and reports the result to Tracky.
 */
package obbenex.overlay;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.mapsforge.android.maps.ac;
import org.mapsforge.android.maps.ae;
import org.mapsforge.android.maps.h;
import org.mapsforge.android.maps.k;
import org.mapsforge.android.maps.w;

import obbenex.com.Navigator;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;

//map overlay with the items and tracks, plus a line between the click point and the highlighted point
public class ItemsOverlay extends k<ac> {
	/**
	 * The last constructed overlay, used by the static mutators.
	 */
	private static ItemsOverlay instance;
	private static List<OverlayItem> items = new ArrayList<OverlayItem>();
	private int zoomLevel = -1;
	private static Tracky tracky;
	private final Paint linePaint;
	private final Paint outlinePaint;
	private final Paint shadowPaint;
	private Point scratchPoint = new Point();
	private Point scratchPoint2 = new Point();
	/**
	 * Set by b and cleared by clearHighlight; when present, drawing links it to the click point.
	 */
	private h highlightPoint;
	private final Bitmap arrowBitmap;
	private DisplayMetrics metrics;
	
	public ItemsOverlay(Drawable defaultMarker, Activity map, Tracky tracky2) {
		super(a(defaultMarker));
		tracky = tracky2;
		instance = this;
		linePaint = new Paint();
		// Semi-transparent magenta, 3 px wide, for the line between the two highlighted points.
		linePaint.setARGB(80, 255, 0, 255);
		linePaint.setStrokeWidth(3.0f);
		linePaint.setAntiAlias(true);
		outlinePaint = new Paint();
		outlinePaint.setARGB(255, 0, 0, 0);
		outlinePaint.setAntiAlias(true);
		shadowPaint = new Paint();
		shadowPaint.setARGB(80, 0, 0, 0);
		shadowPaint.setAntiAlias(true);
		arrowBitmap = ((BitmapDrawable)(map.getResources().getDrawable(ResourceIds.Drawable2.arrow))).getBitmap();
		metrics = map.getResources().getDisplayMetrics();
	}

	public static void updateItems(List<OverlayItem> add, List<OverlayItem> remove)
	{
		Log.d("ItemsOverlay", "add=" + (add == null ? "n.a." : add.size()) + " remove=" + (remove == null ? "n.a." : remove.size()));
		List<OverlayItem> result = new ArrayList<OverlayItem>();
		// Items named in remove are dropped and cleared if current. Items in add are appended only
		// when not already present, so repeats are ignored. A null list means no change of that
		// kind.
		for (OverlayItem i : items)
		{
			if (remove == null || !remove.contains(i))
			{
				result.add(i);
			}
			else
			{
				OverlayItem.clearIfCurrent(i);
			}
		}
		if (add != null)
		{
			for (OverlayItem i : add)
			{
				if (!result.contains(i)) {
					result.add(i);
				}
			}
		}
		Log.d("ItemsOverlay", "populate3");
		items = result;
		instance.c();
	}	

	public static void addItem(OverlayItem item)
	{
		List<OverlayItem> result = new ArrayList<OverlayItem>();
		for (OverlayItem i : items)
		{
			result.add(i);
		}
		result.add(item);
		Log.d("ItemsOverlay", "populate1");
		items = result;
		instance.c();
	}

	public static void replaceItem(OverlayItem oldItem, OverlayItem newItem)
	{		
		boolean replaced = false;
		int i = 0;
		// Every occurrence of oldItem is replaced, compared by identity; if none is found, or
		// oldItem is null, newItem is appended.
		List<OverlayItem> result = new ArrayList<OverlayItem>(items);
		for (OverlayItem o : result) 
		{
			if (oldItem != null && oldItem == o)
			{
				replaced = true;
				result.set(i, newItem);
			}
			i++;
		}
		if (!replaced)
		{
			result.add(newItem);
		}
		Log.d("ItemsOverlay", "populate4");
		items = result;
		instance.c();
	}

	public static boolean containsItem(OverlayItem item)
	{
		// A null item counts as contained.
		return item == null || items.contains(item);
	}
	
	public static void removeItem(OverlayItem item)
	{
		List<OverlayItem> result = new ArrayList<OverlayItem>();
		for (OverlayItem i : items)
		{
			if (i != item)
			{
				result.add(i);
			}
		}
		Log.d("ItemsOverlay", "populate2");
		items = result;
		instance.c();
	}

	public static void clearItems()
	{
		// Unlike the other mutators, this swaps in an empty list without calling c().
		items = new ArrayList<OverlayItem>();
	}
	
	@Override
	public int a() {
		return items.size();
	}

	@Override
	protected ac a(int i) {
		// Returns null for an out-of-range index.
		if (items != null && i < items.size()) {
			OverlayItem item = items.get(i);
			a(item.a());
			return item;
		}
		return null;
	}

	@Override
	protected void a(Canvas canvas, Point drawPosition, ae projection, byte drawZoomLevel) {
		// Nothing is drawn while tracky reports that it is finishing.
		if (!tracky.isFinishing()) {
			zoomLevel = drawZoomLevel;
			OverlayItem.setIconId(zoomLevel);
			// Screen corners converted to map points and passed to each track's draw.
			h topLeft = projection.a(0, 0);
			h lowerRight = projection.a(metrics.widthPixels, metrics.heightPixels);
			for (OverlayItem o : items) {
				if (o instanceof TrackOverlay) {
					TrackOverlay track = (TrackOverlay) o;
					track.draw(topLeft, lowerRight, metrics, canvas, projection);
				}
			}
			LocationOverlay.getInstance().drawOverlay(metrics, canvas, projection, drawZoomLevel);
			super.a(canvas, drawPosition, projection, drawZoomLevel);
			h highlight = tracky.getClickPoint();
			if (highlight != null)
			{
				// Arrow offsets of 1 and 5 dp, rounded to pixels. At density 2.0, w is 2 and h is
				// 10, so the bitmap is drawn 10 px left of and 2 px above the point.
				int w = (int)(1.0f * metrics.density + 0.5f);
				int h = (int)(5.0f * metrics.density + 0.5f);
				projection.a(highlight, scratchPoint);
				// With a highlight point, the line joins the two points; the arrow at the
				// highlight uses the shadow paint and the one at the click point uses the outline
				// paint.
				if (highlightPoint != null)
				{
					projection.a(highlightPoint, scratchPoint2);
					canvas.drawLine(scratchPoint.x, scratchPoint.y, scratchPoint2.x, scratchPoint2.y, linePaint);
					canvas.drawBitmap(arrowBitmap, scratchPoint2.x-h, scratchPoint2.y-w, shadowPaint);
					canvas.drawBitmap(arrowBitmap, scratchPoint.x-h, scratchPoint.y-w, outlinePaint);
				}
				else
				{
					canvas.drawBitmap(arrowBitmap, scratchPoint.x-h, scratchPoint.y-w, outlinePaint);
				}
			}
		}
	}

	//return true to stop processing
	@Override
	public boolean b(h tapPoint, w mapView) {
		Log.d("onTap", "called");
		boolean anyMatches = false;
		Poi selectedPoi = null;

		Poi clickedPoi = tracky.getClickedPoi();
		if (clickedPoi != null)
		{
			anyMatches = true;
		}
		
		// project item tap points to screen
		final int touchRadius = (int) (20 * metrics.density + 0.5f);
		ae projection = mapView.getProjection();
		h tapPointE6;
		Point tapPoint2 = projection.a(tapPoint, null);
		OverlayItem selectedItem = null;
		double minDist = Double.MAX_VALUE;
		for (OverlayItem item : items) {
			projection.a(item.b(), scratchPoint);

			final double deltaX = (scratchPoint.x) - tapPoint2.x;
			final double deltaY = (scratchPoint.y) - tapPoint2.y;
			final double d = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
			// Using d <= minDist lets a later item at the same distance replace an earlier one.
			if (d <= minDist && d < touchRadius)
			{
				// on equal distance another item wins over the target
				if (d >= minDist && item instanceof TargetOverlay)
				{
					continue;
				}
				selectedItem = item;
				minDist = d;
			}
		}
		// A hit snaps the point to the item's position. An InterpolatedPoint moves its track to
		// the point's distance even when a clicked poi exists, while track and poi hits are taken
		// only when none exists.
		if (selectedItem != null) {
			tapPointE6 = selectedItem.b();
			if (selectedItem instanceof InterpolatedPoint)
			{
				InterpolatedPoint ip = (InterpolatedPoint)selectedItem;
				TrackOverlay track = ip.getTrack();
				track.setPosition(ip.getDistance(), ip);
				selectedPoi = track;
			}
			else if (selectedItem instanceof TrackOverlay)
			{
				if (!anyMatches)
				{
					TrackOverlay track = (TrackOverlay) selectedItem;
					track.setPosition(0, null);
					selectedPoi = track;
				}
			}
			else if (selectedItem instanceof Poi || selectedItem instanceof Buddy)
			{
				if (!anyMatches)
				{
					selectedPoi = (Poi) selectedItem;
				}
			}
		} else {
			tapPointE6 = tapPoint;
		}
		// Tracks are searched by their nearest point only when nothing was chosen and there is no
		// clicked poi. minDist still holds the best item distance, so a track must be at least as
		// close as that item.
		if (selectedPoi == null && !anyMatches)
		{
			//check tracks next
			h upperLeft = projection.a(0, 0);
			h lowerRight = projection.a(metrics.widthPixels, metrics.heightPixels);
			for (OverlayItem o : items) {
				if (o instanceof TrackOverlay) {
					TrackOverlay track = (TrackOverlay) o;
					if (track.isVisible(upperLeft, lowerRight, metrics)) {
						int[] trackPoint = new int[] { 0, 0 };
						float[] relOffset = new float[] { 0.0f };
						track.findDistanceAlong(tapPointE6, trackPoint,
								relOffset);
						h point = new h(
								trackPoint[0],
								trackPoint[1]);
						projection.a(point, scratchPoint);
						final double deltaX = (scratchPoint.x) - tapPoint2.x;
						final double deltaY = (scratchPoint.y) - tapPoint2.y;
						final double d = Math.sqrt(deltaX * deltaX + deltaY
								* deltaY);
						if (d <= minDist && d < touchRadius) {
							tapPointE6 = point;
							minDist = d;
							selectedPoi = track;
							track.setPosition(relOffset[0], null);
						}
					}
				}
			}
		}
		TargetOverlay target = TargetOverlay.getInstance();
		boolean anyTargetMatches = false;
		if (target != null && tapPointE6 != null)
		{
			// The target matches when its coordinates equal the snapped point exactly, or when the
			// navigator's target is the selected poi.
			if (target.b().a == tapPointE6.a && target.b().b == tapPointE6.b)
			{
				anyTargetMatches = true;
			}
			if (!anyTargetMatches && Navigator.getInstance().getTarget() == selectedPoi && selectedPoi != null)
			{
				anyTargetMatches = true;
			}
		}
		// The highlight follows the clicked poi, using a track's selected point when it has one;
		// otherwise it follows Tracky's click point.
		if (clickedPoi != null)
		{
			if (clickedPoi instanceof TrackOverlay)
			{
				TrackOverlay t = (TrackOverlay)clickedPoi;
				TrackPoint match = t.getSelectedPoint();
				if (match != null)
				{
					highlightPoint = match.getMapPoint();
				}
				else
				{
					highlightPoint = clickedPoi.b();
				}
			}
			else
			{
				highlightPoint = clickedPoi.b();
			}
		}
		else
		{
			highlightPoint = tracky.getClickPoint();
		}
		tracky.showClickInfo(tapPointE6, highlightPoint, selectedPoi, anyTargetMatches);
		// The snapped point, not the original one, is passed on to the base class.
		return super.b(tapPointE6, mapView);
	}

	public void clearHighlight()
	{
		highlightPoint = null;
	}
}
