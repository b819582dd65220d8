/*
 * Keeps one current user marker on the map and draws it. Each call to update builds a new User at
 * the given point and altitude. The first call also sets up the shared paints, the bitmap and an
 * arrow shape sized from the screen. Because the constructor is private and instances come only
 * from update, that setup always runs before any draw. draw projects the marker into the shared
 * m_center. It marks a missing fix with a bitmap, draws an accuracy circle, and then draws the
 * arrow turned by the travel bearing or the compass azimuth.
 */
package obbenex.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;

import org.mapsforge.android.maps.GeoPoint;
import org.mapsforge.android.maps.Projection;

import obbenex.com.R;
import obbenex.utils.Language;
import obbenex.utils.MyPosition;

public class User extends MyOverlayItem
{
	/**
	 * Null until the first update, so getInstance returns null before then.
	 */
	private static User m_instance;

    /**
     * A quarter of the smaller screen side. For example, 1080x1920 pixels gives 0.5 * 1080 / 2 =
     * 270.
     */
    private static float m_radiusArrow;

    private static Bitmap m_bmDelete;
    private static Paint m_paintOpaque = new Paint();
    private static Paint m_paintUserDirection = new Paint();
    private static Paint m_paintInner = new Paint();
    private static Paint m_paintOuter = new Paint();
    private static Point m_center;
    private static Path m_path = new Path();
    /**
     * Arrow corners as x,y pairs around the origin, unrotated. m_pointsDst receives them rotated
     * and moved to the marker each frame.
     */
    private static float[] m_pointsSrc;
    private static float[] m_pointsDst;
    private static Matrix m_matrix = new Matrix();

    public static User getInstance()
    {
    	return m_instance;
    }

    public static void update(Context context, GeoPoint geopoint, float altitude)
    {
        // One-time setup, keyed on there being no instance yet. The static buffers are shared by
        // every instance.
        if (null == m_instance)
        {
            // Paint objects for position indicators
            m_paintOpaque = new Paint();
            m_paintOpaque.setARGB(255, 0, 0, 0);
            m_paintOpaque.setAntiAlias(true);

            m_paintUserDirection.setARGB(100, 255, 0, 0);
            m_paintUserDirection.setStrokeWidth(3);
            m_paintUserDirection.setStyle(Style.STROKE);
            m_paintUserDirection.setAntiAlias(true);

            m_paintInner.setColor(Color.LTGRAY);
            m_paintInner.setAlpha(100);
            m_paintInner.setStyle(Style.FILL);
            m_paintInner.setAntiAlias(true);

            m_paintOuter.setColor(Color.rgb(24, 45, 184));
            m_paintOuter.setAlpha(50);
            m_paintOuter.setStrokeWidth(2);
            m_paintOuter.setStyle(Style.STROKE);
            m_paintOuter.setAntiAlias(true);

            m_bmDelete = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.delete)).getBitmap();

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            m_radiusArrow = 0.5f * Math.min(dm.widthPixels, dm.heightPixels) / 2;

            float width = 0.5f * m_radiusArrow;
            float height = 0.3f * m_radiusArrow;
            // Equals width * sqrt(2). With a radius of 270: width 135, height 81, hypotenus about
            // 190.9. That gives a tip at (0, -190.9), wings at (±135, 135) and a notch at (0, 81).
            // At rotation 0 the arrowhead points up the screen.
            float hypotenus = (float)Math.sqrt(2 * width * width);

            m_pointsSrc = new float[]
            	{ 0, -hypotenus,
            	width, width,
            	0, height,
            	-width, width };
            m_pointsDst = new float[m_pointsSrc.length];

            m_center = new Point();
        }

        // Null on the first call. Both the old and the new instance are handed to
        // ItemsOverlay.replace.
        User predecessor = m_instance;
        m_instance = new User(geopoint, altitude);

        ItemsOverlay.replace(predecessor, m_instance);
    }

	private User(GeoPoint geopoint, float altitude)
	{
		// The creation time is passed as the item's timestamp.
		super(geopoint, altitude, Language.S_User(), null, System.currentTimeMillis(), R.drawable.user);
    }

    public void draw(DisplayMetrics dm, android.graphics.Canvas canvas, Projection projection, byte zoomLevel)
    {
        // user location needs to be recalculated for each draw
        projection.toPixels(getPoint(), m_center);

        if (!MyPosition.getInstance().getLocation().getFix()) {
        	// Converts density-independent offsets to pixels, rounding to nearest. At density 2
        	// they become 22 and 40.
        	int offsetX = (int)(11 * dm.density + 0.5f);
        	int offsetY = (int)(20 * dm.density + 0.5f);

            canvas.drawBitmap(m_bmDelete, m_center.x - offsetX, m_center.y - offsetY, m_paintOpaque);
        }

        float accuracy = MyPosition.getInstance().getLocation().getLocation().getAccuracy();
        // A reported accuracy of 0 is drawn as a 25 m circle.
        if (0f == accuracy)
        	accuracy = 25;

        float radiusAccuracyCircle = projection.metersToPixels(accuracy, zoomLevel);
		// Translucent fill first, then the outline at the same radius.
		canvas.drawCircle(m_center.x, m_center.y, radiusAccuracyCircle, m_paintInner);
        canvas.drawCircle(m_center.x, m_center.y, radiusAccuracyCircle, m_paintOuter);

		MyPosition myLocationProvider = MyPosition.getInstance();
        MyPosition.MyLocation location = myLocationProvider.getLocation();
		MyPosition.MyOrientation orientation = myLocationProvider.getOrientation();

		float rotation;

		// While moving, the arrow follows the animated bearing; at zero speed it follows the
		// compass azimuth. Both are used as degrees by Matrix.postRotate.
		if (0 < location.getLocation().getSpeed())
			rotation = location.getAnimatedBearing();
		else
			rotation = orientation.getAnimatedAzimuth();

    	// Rotation must come before translation so the arrow turns about its own tip origin. The
    	// other order would swing it around the canvas corner.
    	m_matrix.reset();
    	m_matrix.postRotate(rotation);
    	m_matrix.postTranslate(m_center.x, m_center.y);
    	m_matrix.mapPoints(m_pointsDst, m_pointsSrc);

		// rewind reuses the shared path instead of allocating one per frame.
		m_path.rewind();
		m_path.moveTo(m_pointsDst[0], m_pointsDst[1]);
		m_path.lineTo(m_pointsDst[2], m_pointsDst[3]);
		m_path.lineTo(m_pointsDst[4], m_pointsDst[5]);
		m_path.lineTo(m_pointsDst[6], m_pointsDst[7]);
		m_path.close();

	    // The paint is STROKE style, so only the arrow outline is drawn.
	    canvas.drawPath(m_path, m_paintUserDirection);
    }
}
