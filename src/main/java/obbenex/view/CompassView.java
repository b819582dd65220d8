/*
 * Draws a compass dial on each redraw from the sensor states that PositionTracker hands back: a
 * scaled background bitmap, a four-wedge needle and crosshair turned by the current heading, and
 * cardinal letters. Outside preview it also draws an accuracy oval, a magnet marker, an optional
 * arrow, optional roll/pitch ticks, satellite markers and an accelerometer marker. A target marker
 * and turn icon are added whenever a TargetOverlay and a location exist. The constructor loads
 * every bitmap and paint once, and onDraw reuses scratch objects held in fields. setOffset and
 * setAnimationOffset set up the slide animation that setVisibility runs, and animationIdle tracks
 * whether a slide is still running.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import obbenex.com.Navigator;
import obbenex.com.ResourceIds;
import obbenex.core.GeoMath2;
import obbenex.core.PositionTracker;
import obbenex.core.Settings2;
import obbenex.core.UnitFormat;
import obbenex.overlay.TargetOverlay;

public class CompassView extends ImageView {

    /**
     * True when the view was constructed with a null AttributeSet; it selects smaller E/S/W
     * letters, a dark translucent background paint, and skips most sensor layers in onDraw.
     */
    private final boolean isPreview;
    /**
     * Start delay in milliseconds applied to both slide-in and slide-out animations.
     */
    private long animationOffset;
    /**
     * Slide distance in pixels from the resting position; when both offsets are zero,
     * setVisibility switches visibility with no animation.
     */
    private float offsetX;
    private float offsetY;
    /**
     * False from startAnimation until onAnimationEnd or clearAnimation; while false, a further
     * visibility change cancels the slide rather than starting a new one.
     */
    private boolean animationIdle;

    private final Bitmap northBitmap;
    private final Bitmap eastBitmap;
    private final Bitmap southBitmap;
    private final Bitmap westBitmap;
    private final Bitmap satelliteBitmap;
    private final Bitmap bombBitmap;
    private final Bitmap magnetBitmap;
    private final Bitmap targetBitmap;

    private final Bitmap backBitmap;
    private final Bitmap forwardBitmap;
    private final Bitmap leftBitmap;
    private final Bitmap rightBitmap;
    private final Bitmap arriveBitmap;
    private final Bitmap cautionBitmap;

    /**
     * Background dial; assigned in the try and, if decoding the main drawable throws
     * OutOfMemoryError, in the catch with a smaller drawable.
     */
    private Bitmap compassBitmap;
    private PointF scratchPoint;
    /**
     * Covers the whole background bitmap, so drawBitmap scales the full image into bitmapDestRect.
     */
    private final Rect bitmapSourceRect;
    private Rect bitmapDestRect;
    private Path trianglePath = new Path();
    private Path wedgePath;
    private Matrix triangleMatrix = new Matrix();
    private Rect textBounds;
    private final RectF accuracyRect;
    /**
     * Four x,y pairs of the direction arrow relative to the origin; destPoints receives them
     * translated to the view centre.
     */
    private float[] sourcePoints;
    private float[] destPoints;

    private final Paint greenPaint;
    private final Paint grayPaint;
    private final Paint backgroundPaint;
    private final Paint linePaint;
    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint darkFillPaint;
    private final Paint wedgePaint;
    private final Paint labelPaint;
    private final Paint accuracyPaint;
    private final Paint headingPaint;
    private final Paint distancePaint;
    private final Paint pressedPaint;
    private final Paint offTrackPaint;

    /**
     * Shared text scratch for tick degree labels and satellite PRN labels; each use rewrites it
     * before drawing.
     */
    private StringBuffer textBuffer = new StringBuffer(128);

    public CompassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        isPreview= null==attrs;

        try {
            compassBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.compass)).getBitmap();
        } catch (OutOfMemoryError e) {
            Log.e("CompassView", "OutOfMemoryError, using small bitmap for compass background!");
            compassBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.circleselect)).getBitmap();
        }

        if (isPreview) {
            // 10 dp converted to pixels, e.g. density 2 gives (int)20.5 = 20, so E, S and W become
            // 20×20 px bitmaps in preview.
            final int width = (int)(10*getResources().getDisplayMetrics().density + 0.5f);
            northBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.n)).getBitmap();
            eastBitmap = Bitmap.createScaledBitmap(((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.e)).getBitmap(),width, width, false);
            southBitmap = Bitmap.createScaledBitmap(((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.s)).getBitmap(),width, width, false);
            westBitmap = Bitmap.createScaledBitmap(((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.w)).getBitmap(),width, width, false);
        } else {
            northBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.n)).getBitmap();
            eastBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.e)).getBitmap();
            southBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.s)).getBitmap();
            westBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.w)).getBitmap();
        }

        satelliteBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.satellite)).getBitmap();
        bombBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.bomb)).getBitmap();
        magnetBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.magnet)).getBitmap();
        targetBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.target)).getBitmap();

        backBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.navback)).getBitmap();
        forwardBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.navforward)).getBitmap();
        leftBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.navleft)).getBitmap();
        rightBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.navright)).getBitmap();
        arriveBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.navarrive)).getBitmap();
        cautionBitmap = ((BitmapDrawable)context.getResources().getDrawable(ResourceIds.Drawable2.caution)).getBitmap();

        greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAntiAlias(true);
        grayPaint = new Paint();
        grayPaint.setColor(Color.GRAY);
        grayPaint.setAntiAlias(true);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        if (isPreview) {
            // Alpha 224 dims the dial bitmap in preview; the normal view draws it fully opaque.
            backgroundPaint.setARGB(224, 0, 0, 0);
        } else {
            backgroundPaint.setARGB(255,255,255,255);
        }
        linePaint = new Paint();
        linePaint.setColor(Color.WHITE);
        linePaint.setAntiAlias(true);
        linePaint.setStrokeWidth(isPreview ? 1f : 2f);
        fillPaint = new Paint();
        fillPaint.setColor(Color.LTGRAY);
        fillPaint.setAlpha(100);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        strokePaint = new Paint();
        strokePaint.setColor(Color.rgb(24, 45, 184));
        strokePaint.setAlpha(50);
        strokePaint.setStrokeWidth(2f);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
        darkFillPaint = new Paint();
        darkFillPaint.setColor(Color.rgb(24, 24, 24));
        darkFillPaint.setAlpha(30);
        darkFillPaint.setStyle(Paint.Style.FILL);
        darkFillPaint.setAntiAlias(true);
        wedgePaint = new Paint();
        wedgePaint.setAntiAlias(true);
        labelPaint = new Paint();
        labelPaint.setARGB(255, 0, 0, 0);
        labelPaint.setAntiAlias(true);
        // Text sizes are given in dp and turned into pixels with the screen density.
        labelPaint.setTextSize(9*getResources().getDisplayMetrics().density + 0.5f);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        accuracyPaint = new Paint();
        accuracyPaint.setColor(Color.LTGRAY);
        accuracyPaint.setAlpha(100);
        accuracyPaint.setAntiAlias(true);
        headingPaint = new Paint();
        headingPaint.setColor(Color.BLACK);
        headingPaint.setAntiAlias(true);
        headingPaint.setTextSize(24*getResources().getDisplayMetrics().density + 0.5f);
        headingPaint.setTextAlign(Paint.Align.CENTER);
        distancePaint = new Paint();
        distancePaint.setARGB(255, 0, 0, 0);
        distancePaint.setAntiAlias(true);
        distancePaint.setTextSize(11.5f*getResources().getDisplayMetrics().density + 0.5f);
        // Right-aligned, so drawTick positions its labels by their right edge.
        distancePaint.setTextAlign(Paint.Align.RIGHT);
        pressedPaint = new Paint();
        pressedPaint.setAntiAlias(true);
        pressedPaint.setARGB(224, 0, 50, 200);
        pressedPaint.setStyle(Paint.Style.FILL);
        offTrackPaint = new Paint();
        offTrackPaint.setARGB(100,255,0,0);
        offTrackPaint.setStrokeWidth(3);
        offTrackPaint.setStyle(Paint.Style.STROKE);
        offTrackPaint.setAntiAlias(true);

        scratchPoint = new PointF();
        // Depends on compassBitmap being set above, whichever drawable the try/catch chose.
        bitmapSourceRect = new Rect(0, 0, compassBitmap.getWidth(), compassBitmap.getHeight());
        bitmapDestRect = new Rect();
        wedgePath = new Path();
        textBounds = new Rect();
        accuracyRect = new RectF();
        sourcePoints = new float[8];
        destPoints = new float[8];
        animationIdle = true;
    }

    /**
     * Puts p at the given angle from the view centre on an ellipse with radii x and y; 0° is
     * straight up and angles grow toward the left, e.g. 90° with x=100 in a 200×200 view gives (0,
     * 100).
     */
    private void setPointOnCircle(float initialDegrees, float x, float y, PointF p){
    	p.x = getWidth()/2f - ((float)Math.sin(Math.toRadians(initialDegrees)) * x);
        p.y = getHeight()/2f - ((float)Math.cos(Math.toRadians(initialDegrees)) * y);
    }

    /**
     * Draws a full diameter through the centre: one end is the setPointOnCircle point and the
     * other its mirror, so at 0° the line is vertical.
     */
    private void drawRadialLine(Canvas canvas, float initialDegrees, float x, float y, Paint paint){
    	float dx = ((float)Math.sin(Math.toRadians(initialDegrees)) * x);
    	float dy = ((float)Math.cos(Math.toRadians(initialDegrees)) * y);

        canvas.drawLine(getWidth()/2f - dx, getHeight()/2f - dy, getWidth()/2f + dx, getHeight()/2f + dy, paint);
    }

    /**
     * Draws one bar-shaped tick at sin(degrees)·radius from the centre along the horizontal
     * (xAxis) or vertical axis. Its size grows with cos(degrees): at 0° the half-length is
     * 0.045·r·3.3 ≈ 0.15r, and at 180° it is 0.045·r·1.3 ≈ 0.06r.
     */
    private void drawTick(Canvas canvas, float degrees, float radius, boolean xAxis, boolean solid) {
        final float width = ((.045f * radius) * (2.3f + (float) Math.cos((float)Math.toRadians(degrees))));
        // xAxis ticks are thin horizontally and long vertically; vertical-axis ticks are the
        // reverse, with the short side one tenth of the long one.
        final float height = xAxis ? width/10 : width;
        final float width2 = xAxis ? width : width/10;
        final float x = xAxis ? (float) Math.sin((float)Math.toRadians(degrees)) * radius : 0;
        final float y = xAxis ? 0 : (float) Math.sin((float)Math.toRadians(degrees)) * radius;
        float xOffset = getWidth() / 2f + (xAxis ? x : 0);
        float yOffset = getHeight() / 2f + (xAxis ? 0 : y);
        // Ticks in the front half (270..360 or 0..90) get the light fill plus blue outline, and
        // the rest get the dark fill only; the test expects degrees already in 0..360.
        boolean fill = 270 <= degrees || degrees <= 90;

        canvas.drawRect(xOffset - height, yOffset - width2,
                xOffset + height, yOffset + width2, fill ? fillPaint : darkFillPaint);
        if (fill) {
            canvas.drawRect(xOffset - height, yOffset - width2,
                    xOffset + height, yOffset + width2, strokePaint);
        }
        // Only the non-solid tick, the one at the sensor value, carries a degree label.
        if (!solid) {
            UnitFormat.writeDegrees(degrees, textBuffer);
            String text = textBuffer.toString();
            distancePaint.getTextBounds(text, 0, text.length(), textBounds);
            if (xAxis) {
                // With right-aligned text, anchoring at xOffset + half the width centres the label
                // under the tick.
                canvas.drawText(text, xOffset + textBounds.width() / 2, yOffset + width2 + textBounds.height(), distancePaint);
            } else {
                // The right edge sits at xOffset + width + 2 + textWidth, so the text begins just
                // past the bar's right end.
                canvas.drawText(text, xOffset + width + 2 + textBounds.width(), yOffset + textBounds.height() / 2, distancePaint);
            }
        }
    }

    private void drawRadialBitmap(Canvas canvas, Bitmap bitmap, float initialDegrees, float x, float y, Paint paint){
    	setPointOnCircle(initialDegrees, x, y, scratchPoint);
        // Offsets by half the bitmap size so the bitmap is centred on the computed point.
        canvas.drawBitmap(bitmap, scratchPoint.x-(bitmap.getWidth()/2), scratchPoint.y-(bitmap.getHeight()/2), paint);
    }

    /**
     * Draws a disc under the bitmap, green when used is true and gray otherwise, whose radius is
     * half the bitmap width minus 3 dp. The label is drawn on top with the given paint, lowered by
     * half the text size; in onDraw that paint is the centre-aligned labelPaint.
     */
    private void drawMarker(Canvas canvas, Bitmap bitmap, CharSequence label, boolean used, float initialDegrees, float x, float y, Paint paint){
    	setPointOnCircle(initialDegrees, x, y, scratchPoint);

        Paint markerPaint = used ? greenPaint : grayPaint;
        canvas.drawCircle(scratchPoint.x, scratchPoint.y, (bitmap.getWidth()/2f -3*getResources().getDisplayMetrics().density + 0.5f), markerPaint);
        canvas.drawBitmap(bitmap, scratchPoint.x - (bitmap.getWidth()/2f), scratchPoint.y - (bitmap.getHeight()/2f) , paint);
        canvas.drawText(label, 0, label.length(), scratchPoint.x, scratchPoint.y + paint.getTextSize()/2, paint);
    }

    /**
     * Offsets are read only when setVisibility next changes visibility.
     */
    public void setOffset(float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    protected void onAnimationEnd() {
        animationIdle = true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The dial is always centred in the view, whatever its aspect ratio.
        final float cx = getWidth()/2f;
        final float cy= getHeight()/2f;

        // Radius is the smaller half-dimension minus 10 dp (plus 0.5), e.g. 300×400 px at density
        // 2 gives min(130.5, 180.5) = 130.5.
        final float r = Math.min(getWidth()/2f - 10*getResources().getDisplayMetrics().density + 0.5f, getHeight()/2f - 10*getResources().getDisplayMetrics().density + 0.5f);
        // Inner ring at 13/15 of r, e.g. 130.5 → about 113.1, used by the needle, markers and
        // ticks.
        final float radialRadioanlyX = r * 0.8666666666666667f;
    	final float radialRadioanlyY = r * 0.8666666666666667f;

    	// While pressed, only a solid blue disc is drawn and every sensor layer is skipped.
    	if (isPressed()) {
            canvas.drawCircle(cx, cy, r, pressedPaint);
        } else {
            bitmapDestRect.left = (int)(cx-r);
            bitmapDestRect.top = (int)(cy-r);
            bitmapDestRect.right = (int)(cx+r);
            bitmapDestRect.bottom = (int)(cy+r);
            canvas.drawBitmap(compassBitmap, bitmapSourceRect, bitmapDestRect, backgroundPaint);

            final PositionTracker pt = PositionTracker.getInstance();
            // Without a tracker only the dial bitmap is drawn.
            if (pt == null) {
                return;
            }

            final PositionTracker.AccelerometerState as = pt.getAccelerometerState();
            final PositionTracker.GpsState gs = pt.getGpsState();
            final PositionTracker.SatelliteStatus st = pt.getSatelliteStatus();
            final PositionTracker.OrientationState os = pt.getOrientationState();
            final PositionTracker.MagneticState ms = pt.getMagneticState();

            // Uses the GPS bearing while the fix reports positive speed, and otherwise
            // os.getPitch().
            final float heading = 0 < gs.getLocation().getSpeed() ? gs.getBearing() : os.getPitch();
            // The wedge shades depend on how far heading is from -60°: offset 30 makes the light
            // wedges 200 and the dark ones 80.
            final int offset = (int)Math.abs(GeoMath2.angleDifference(heading, -60));
            final float compassX = radialRadioanlyX * (float)Math.sin(Math.toRadians(heading));
            final float compassY = radialRadioanlyY * (float)Math.cos(Math.toRadians(heading));
            // One eighth of the needle vector; swapped and negated below, it gives points
            // perpendicular to the needle that set the wedge half-width.
            final float perpX = (float)compassX / 8;
            final float perpY = (float)compassY / 8;

            // Four triangles share the centre and the two side points; the pair ending at the
            // +compass tip is gray and the pair ending at the opposite tip is red-tinted.
            wedgePath.reset();
            wedgePath.moveTo(cx, cy);
            wedgePath.lineTo(cx - perpY, cy + perpX);
            wedgePath.lineTo(cx + compassX, cy + compassY);
            wedgePath.close();
            wedgePaint.setARGB(180, 230-offset, 230-offset, 230-offset);
            canvas.drawPath(wedgePath, wedgePaint);
            wedgePath.reset();
            wedgePath.moveTo(cx, cy);
            wedgePath.lineTo(cx + perpY, cy - perpX);
            wedgePath.lineTo(cx + compassX, cy + compassY);
            wedgePath.close();
            wedgePaint.setARGB(180, 50+offset, 50+offset, 50+offset);
            canvas.drawPath(wedgePath, wedgePaint);
            wedgePath.reset();
            wedgePath.moveTo(cx, cy);
            wedgePath.lineTo(cx + perpY, cy - perpX);
            wedgePath.lineTo(cx - compassX, cy - compassY);
            wedgePath.close();
            wedgePaint.setARGB(180, 255, 50+offset, 50+offset);
            canvas.drawPath(wedgePath, wedgePaint);
            wedgePath.reset();
            wedgePath.moveTo(cx, cy);
            wedgePath.lineTo(cx - perpY, cy + perpX);
            wedgePath.lineTo(cx - compassX, cy - compassY);
            wedgePath.close();
            wedgePaint.setARGB(180, 255, 230-offset, 230-offset);
            canvas.drawPath(wedgePath, wedgePaint);

            drawRadialLine(canvas, heading, radialRadioanlyX, radialRadioanlyY, linePaint);
            drawRadialLine(canvas, heading+90, radialRadioanlyX, radialRadioanlyY, linePaint);

            if (!isPreview) {
                // Accuracy in metres is capped at 25, e.g. 10 m gives ratio 0.4, so the oval is
                // 0.4 of the inner ring; with no accuracy value the oval fills the ring.
                float accuracyRatio = gs.getLocation().hasAccuracy() ?
                        Math.min(gs.getLocation().getAccuracy(), 25)/25.0f : 1.0f;
                final float accuracyX = accuracyRatio * radialRadioanlyX;
                final float accuracyY = accuracyRatio * radialRadioanlyY;
                accuracyRect.left= cx - accuracyX;
                accuracyRect.top = cy - accuracyY;
                accuracyRect.right = cx + accuracyX;
                accuracyRect.bottom = cy + accuracyY;
                canvas.drawOval(accuracyRect, accuracyPaint);
            }

            // Letters sit on the outer radius r, turned with the heading; adding 90 per letter
            // follows the counter-clockwise angle convention of setPointOnCircle.
            drawRadialBitmap(canvas, northBitmap, heading, r, r, labelPaint);
            drawRadialBitmap(canvas, westBitmap, heading+90, r, r, labelPaint);
            drawRadialBitmap(canvas, southBitmap, heading+180, r, r, labelPaint);
            drawRadialBitmap(canvas, eastBitmap, heading+270, r, r, labelPaint);

            if (!isPreview) {
                final float magneticHeading = ms.getHeading();
                // Placed at the raw magnetic heading, with no heading offset added.
                drawRadialBitmap(canvas, magnetBitmap, magneticHeading, radialRadioanlyX, radialRadioanlyY, labelPaint);
            }

            if (!isPreview && Settings2.isCompassDirection()) {
                // With r=100, arrowLength is 55 and the tip radius 55·√2 ≈ 77.8. That makes the
                // tip (0, -77.8), base corners (±55, 55) and a notch at (0, 33), all relative to
                // the centre.
                final float arrowLength = (r/2f)*1.1f;
                final float arrowBaseWidth = (r/2f)*1.1f;
                final float arrowPointWidth = (0.3f*r)*1.1f;
                final float radius = (float)Math.sqrt(2*(arrowLength*arrowLength));

                sourcePoints[0] = 0f; sourcePoints[1] = -radius;
                sourcePoints[2] = arrowLength; sourcePoints[3] = arrowBaseWidth;
                sourcePoints[4] = 0f; sourcePoints[5] = arrowPointWidth;
                sourcePoints[6] = -arrowLength; sourcePoints[7] = arrowBaseWidth;

                triangleMatrix.reset();
                // The matrix only translates, so the arrow is not turned by heading and always
                // points up.
                triangleMatrix.postTranslate(cx, cy);
                triangleMatrix.mapPoints(destPoints, sourcePoints);

                trianglePath.reset();
                trianglePath.moveTo(destPoints[0], destPoints[1]);
                trianglePath.lineTo(destPoints[2], destPoints[3]);
                trianglePath.lineTo(destPoints[4], destPoints[5]);
                trianglePath.lineTo(destPoints[6], destPoints[7]);
                trianglePath.close();
                canvas.drawPath(trianglePath, offTrackPaint);
            }

            if (!isPreview && Settings2.isRollPitch()) {
                // Each axis gets 16 ticks, 22.5° apart: the labelled one at the sensor value and
                // 15 solid ones. The vertical axis follows os.getPitchRate() and the horizontal
                // one os.getRoll().
                float degrees = os.getPitchRate();
                drawTick(canvas, degrees, radialRadioanlyY, false, false);
                for(int i = 1; i < 360/22.5; i++) {
                    // normalizeDegrees keeps later ticks in range for the front/back test in
                    // drawTick.
                    degrees = GeoMath2.normalizeDegrees(22.5f+degrees);
                    drawTick(canvas, degrees, radialRadioanlyY, false, true);
                }
                degrees = os.getRoll();
                drawTick(canvas, degrees, radialRadioanlyY, true, false);
                for (int i = 1; i < 360/22.5; i++) {
                    degrees = GeoMath2.normalizeDegrees(22.5f+degrees);
                    drawTick(canvas, degrees, radialRadioanlyY, true, true);
                }
            }
            if (!isPreview && gs.isGpsEnabled() && Settings2.isSatelliteStatus()) {
                // Holds the satellite status lock while iterating, so writers that synchronize on
                // the same object cannot change it mid-draw.
                synchronized(st) {
                    for (PositionTracker.Satellite s : st.getSatellites()) {
                        if (s.inView) {
                            // The angle is relative to the current heading, so markers turn with
                            // the dial.
                            final float azimuth = heading - s.azimuth;
                            // The elevation is in degrees; the marker distance from centre is the
                            // ring radius times its cosine.
                            final float magnitude = (float)Math.cos(Math.toRadians(s.elevation)); // used to position the satellite on the compass
                            // The buffer itself is passed to drawMarker as the CharSequence label.
                            textBuffer.setLength(0);
                            textBuffer.append(s.prn);
                            drawMarker(canvas, satelliteBitmap, textBuffer, s.usedInFix, azimuth, radialRadioanlyX * magnitude, radialRadioanlyY * magnitude, labelPaint);
                        }
                    }
                }
            }
            if (!isPreview) {
            	final float x = as.getAccelX();
            	final float y = as.getAccelY();

            	// Radius fraction is the accelerometer magnitude capped at 1, and the angle is
            	// atan2(x,y) in degrees. For example x=0, y=1 gives 0° (top), and x=1, y=0 gives
            	// 90°, which setPointOnCircle places on the left.
            	final float ratio = Math.min(1.0f, as.getMagnitude());
                final float radians = (float)(Math.atan2(x,y) / Math.PI);
                drawRadialBitmap(canvas, bombBitmap, 180 * radians, radialRadioanlyX * ratio, radialRadioanlyY * ratio, labelPaint);
            }
            final TargetOverlay targetOverlay = TargetOverlay.getInstance();
            if (null != targetOverlay && null != gs.getLocation()) {
                // Distance to the target is capped at 25 m, e.g. 5 m puts the marker at 0.2 of the
                // inner ring.
                final float ratio = Math.min(targetOverlay.getLocation().distanceTo(gs.getLocation()), 25)/25.0f;
                // bearingTo is measured from the target to the current location; adding 180 turns
                // it into the bearing from here to the target, and subtracting it from heading
                // makes it relative to the dial.
                final float direction = GeoMath2.normalizeDegrees(180+heading - targetOverlay.getLocation().bearingTo(gs.getLocation()));
                drawRadialBitmap(canvas, targetBitmap, direction, radialRadioanlyX * ratio, radialRadioanlyY * ratio, labelPaint);

                final Navigator.TurnDirection turn = Navigator.getInstance().getTurn();
                Bitmap navBitmap = null;
                // None leaves navBitmap null, so no turn icon is drawn.
                switch (turn) {
                    case None: break;
                    case Back:
                        navBitmap = backBitmap;
                        break;
                    case Forward:
                        navBitmap = forwardBitmap;
                        break;
                    case Left:
                        navBitmap = leftBitmap;
                        break;
                    case Right:
                        navBitmap = rightBitmap;
                        break;
                    case Arrive:
                        navBitmap = arriveBitmap;
                        break;
                }

                if (null != navBitmap) {
                    float x = getWidth()/2f - navBitmap.getWidth() / 2;
                    // Centred horizontally, with the icon's centre at a third of the height, or
                    // half in preview.
                    float y = getHeight() / (isPreview ? 2f : 3f) - navBitmap.getHeight() / 2;
                    canvas.drawBitmap(navBitmap, x, y, labelPaint);
                    if (Navigator.NavState.NavigatingOffTrack == Navigator.getInstance().getState()) {
                        // When off track, a caution icon overlaps the turn icon, shifted up and
                        // left by a quarter of its own size.
                        canvas.drawBitmap(cautionBitmap, x-0.25f*cautionBitmap.getWidth(), y-0.25f*cautionBitmap.getHeight(), labelPaint);
                    }
                }

            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each dimension takes the larger of the measured size and the suggested minimum.
        final int w = getSuggestedMinimumWidth() < getMeasuredWidth()?getMeasuredWidth():getSuggestedMinimumWidth();
        final int h = getSuggestedMinimumHeight() < getMeasuredHeight()?getMeasuredHeight():getSuggestedMinimumHeight();
    	// If one dimension is 0 the other is copied, e.g. 0×120 becomes 120×120.
    	setMeasuredDimension(0!=w?w:h, 0!=h?h:w);
    }

    public void setAnimationOffset(long ms) {
        animationOffset = ms;
    }

    @Override
    public void setVisibility(int visibility) {
        // Repeated calls with the current visibility do nothing, so no animation restarts.
        if (visibility != getVisibility()) {
            if (0 != offsetX || 0 != offsetY) {
                // A slide still in progress is cancelled instead of being reversed, and the view
                // then switches at once.
                if (animationIdle) {
                    if (visibility == VISIBLE) {
                        // Showing slides in from the offset to the resting position with
                        // overshoot, over 600 ms after animationOffset.
                        TranslateAnimation animation = new TranslateAnimation(offsetX, 0, offsetY, 0);
                        animation.setDuration(600);
                        animation.setStartOffset(animationOffset);
                        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator));
                        animationIdle = false;
                        startAnimation(animation);
                    } else {
                        // Hiding slides from the resting position out to the offset, accelerating.
                        TranslateAnimation animation = new TranslateAnimation(0, offsetX, 0, offsetY);
                        animation.setDuration(600);
                        animation.setStartOffset(animationOffset);
                        animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
                        animationIdle = false;
                        startAnimation(animation);
                    }
                } else {
                    clearAnimation();
                    animationIdle = true;
                }
            }
            // Visibility is changed right away in every branch, while the animation plays.
            super.setVisibility(visibility);
        }
    }
}
