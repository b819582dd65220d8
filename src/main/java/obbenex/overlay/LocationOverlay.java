/*
 * Draws the user's own position marker on the map: a translucent accuracy circle and, when the
 * user-direction setting is on, a direction arrow. One instance is kept. create builds the static
 * paints and arrow geometry on its first call, then swaps a fresh instance into ItemsOverlay on
 * every call. drawOverlay reads position and accuracy from PositionTracker on each draw and reuses
 * the static point buffers, path and matrix, so create must have run before any draw.
 */
package obbenex.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.DisplayMetrics;

import org.mapsforge.android.maps.ae;
import org.mapsforge.android.maps.h;

import obbenex.com.ResourceIds;
import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.core.StringTable;

public class LocationOverlay extends OverlayItem {
	
	private static LocationOverlay instance = null;

	private static Point center;
	private static float accuracyRadius;
	private static Paint borderPaint = new Paint();
	private static Paint arrowPaint = new Paint();
	private static Paint fillPaint = new Paint();
	private static Paint circleStrokePaint = new Paint();
	
	private static float[] arrowPoints;
	private static float[] screenArrowPoints;
	private static Path arrowPath = new Path();
	private static Matrix rotationMatrix = new Matrix();	

	private LocationOverlay(h gp, float altitude) {
		super(gp, altitude, StringTable.getMyLocationTitle(), null, System.currentTimeMillis(), ResourceIds.Drawable2.user);
	}
	
	public static void create(Context context, h gp, float altitude) {
		if (null == instance) {
			LocationOverlay.borderPaint = new Paint();
			LocationOverlay.borderPaint.setARGB(255, 0, 0, 0);
			LocationOverlay.borderPaint.setAntiAlias(true);

			LocationOverlay.arrowPaint.setARGB(100, 255, 0, 0);
			LocationOverlay.arrowPaint.setStrokeWidth(3);
			LocationOverlay.arrowPaint.setStyle(Paint.Style.STROKE);
			LocationOverlay.arrowPaint.setAntiAlias(true);

			LocationOverlay.fillPaint.setColor(Color.LTGRAY);
			LocationOverlay.fillPaint.setAlpha(100);
			LocationOverlay.fillPaint.setStyle(Paint.Style.FILL);
			LocationOverlay.fillPaint.setAntiAlias(true);

			LocationOverlay.circleStrokePaint.setColor(Color.rgb(24, 45, 184));
			LocationOverlay.circleStrokePaint.setAlpha(50);
			LocationOverlay.circleStrokePaint.setStrokeWidth(2);
			LocationOverlay.circleStrokePaint.setStyle(Paint.Style.STROKE);
			LocationOverlay.circleStrokePaint.setAntiAlias(true);
			
			DisplayMetrics metrics = context.getResources().getDisplayMetrics();
			
			// The arrow scale is a quarter of the shorter screen side; for example, 480x800 pixels
			// gives 480*0.5/2 = 120. It sizes only the arrow, because the drawn circle takes its
			// radius from GPS accuracy.
			LocationOverlay.accuracyRadius = Math.min(metrics.widthPixels, metrics.heightPixels) * 0.5f / 2;
			
			float side = accuracyRadius * 0.5f;			
			float hypot = (float)Math.sqrt(2 * side * side);
			// Four arrow vertices are stored as x,y pairs around the origin: tip, right corner,
			// inner notch and left corner. With a scale of 120, side is 60 and hypot is about
			// 84.9, giving (0,-84.9), (60,60), (0,36) and (-60,60).
			LocationOverlay.arrowPoints = new float[]{0, -hypot, side, side, 0, 0.3f * accuracyRadius, -side, side};
			LocationOverlay.screenArrowPoints = new float[arrowPoints.length];

			LocationOverlay.center = new Point();
		}
		
		// The old instance, which is null on the first call, is handed to ItemsOverlay.replaceItem
		// so the new item takes its place.
		LocationOverlay oldInstance = instance;
		instance = new LocationOverlay(gp, altitude);
		ItemsOverlay.replaceItem(oldInstance, instance);
	}
	
	public static LocationOverlay getInstance() {
		return instance;
	}

	public void drawOverlay(DisplayMetrics metrics, Canvas canvas, ae projection, byte zoomLevel) {
		// center is the shared Point passed to projection.a here. It is then read below as the
		// screen centre of both the circle and the arrow.
		projection.a(b(), center);

		float accuracy = PositionTracker.getInstance().getGpsState().getLocation().getAccuracy();
		// A reported accuracy of 0 is replaced by 25 before the conversion through projection.a at
		// this zoom level, so the circle never gets a zero input.
		float pixels = projection.a(0 == accuracy ? 25f : accuracy, zoomLevel);

		// The same radius is drawn twice: the translucent grey fill first, then the thin blue
		// outline on top of it.
		canvas.drawCircle(center.x, center.y, pixels, fillPaint);
		canvas.drawCircle(center.x, center.y, pixels, circleStrokePaint);

		if (Settings2.isUserDirection()) {

			PositionTracker pt = PositionTracker.getInstance();
			PositionTracker.GpsState gpsState = pt.getGpsState();		
			PositionTracker.OrientationState orientationState = pt.getOrientationState();
			// A moving device (speed above 0) points along its GPS bearing. When it is still, the
			// orientation state's pitch value is used instead.
			float angle = 0 < gpsState.getLocation().getSpeed() ? gpsState.getBearing() : orientationState.getPitch();

			rotationMatrix.reset();
			// The rotation is applied about the origin before the translation to the centre.
			// Reversing the two would swing the arrow around the canvas's top-left corner.
			rotationMatrix.postRotate(angle);
			rotationMatrix.postTranslate(center.x, center.y);
			rotationMatrix.mapPoints(screenArrowPoints, arrowPoints);

			// rewind empties the shared path so it can be reused on each draw.
			arrowPath.rewind();
			arrowPath.moveTo(screenArrowPoints[0], screenArrowPoints[1]);
			arrowPath.lineTo(screenArrowPoints[2], screenArrowPoints[3]);
			arrowPath.lineTo(screenArrowPoints[4], screenArrowPoints[5]);
			arrowPath.lineTo(screenArrowPoints[6], screenArrowPoints[7]);
			arrowPath.close();

			canvas.drawPath(arrowPath, arrowPaint);
		}
	}
	
}
