/*
 * Draws a 4-pixel anti-aliased stroke across the vertical middle of the view, blue until setColor
 * changes the paint. The path is rebuilt on each onDraw, so a new size is picked up on the next
 * redraw.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LineView extends ImageView {

    private final Paint paint;
    private final Path path = new Path();

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setStrokeWidth(4);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        path.reset();
        // getHeight()/2 is integer division, so the line sits on a whole-pixel row.
        path.moveTo(0, getHeight()/2);
        path.lineTo(getRight(), getHeight()/2);
        canvas.drawPath(path, paint);
    }

    /**
     * Changes only the shared paint; the new colour appears the next time onDraw runs.
     */
    public void setColor(int color) {
        paint.setColor(color);
    }
}
