/*
 * Draws the grid layer for the trackalyzer chart: a top caption with the track's total distance or
 * duration, and horizontal lines with speed or altitude labels at power-of-ten steps. It maps
 * values to pixels with the same minY, spanY, margins and scale formula as TrackalyzerContent, so
 * the grid lines share that view's vertical scale. Nothing is drawn until setTrackalyzer supplies
 * a Trackalyzer with a track and a point list.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import obbenex.com.ResourceIds;
import obbenex.core.Settings2;
import obbenex.core.UnitFormat;
import obbenex.overlay.TrackOverlay;

/**
 * This is an overlay window view for the trackalyzer.
 * 
 */
public class TrackalyzerOverlay extends ImageView
{
	private Trackalyzer		trackalyzer		= null;
	/**
	 * Read once at construction; onMeasure reuses it without refreshing it.
	 */
	private DisplayMetrics	metrics			= getResources().getDisplayMetrics();
	private final Paint		gridPaint		= new Paint(), leftTextPaint = new Paint(), centerTextPaint = new Paint();
	private final Path		gridPath		= new Path();

	private StringBuffer labelBuffer = new StringBuffer( 128 );

	/**
	 * Initializes the view.
	 */
	public TrackalyzerOverlay( final Context context, final AttributeSet attributeSet )
	{
		super( context, attributeSet );
		final float ts = 10 * metrics.density + 0.5f;
		leftTextPaint.setColor( getResources().getColor( ResourceIds.Drawable2.content ) );
		leftTextPaint.setAntiAlias( true );
		leftTextPaint.setTextSize( ts );
		leftTextPaint.setTextAlign( Paint.Align.LEFT );
		centerTextPaint.setColor( getResources().getColor( ResourceIds.Drawable2.content ) );
		centerTextPaint.setAntiAlias( true );
		centerTextPaint.setTextSize( ts );
		centerTextPaint.setTextAlign( Paint.Align.CENTER );
		gridPaint.setColor( getResources().getColor( ResourceIds.Drawable2.content ) );
		gridPaint.setAlpha( 150 );
		gridPaint.setStrokeWidth( 1 );
		gridPaint.setStyle( Paint.Style.STROKE );
		gridPaint.setAntiAlias( true );
	}

	private void drawGrid( final Canvas canvas )
	{
		float y0;
		final float W = getWidth(), H = getHeight(), marginY0 = ( 22.0f * metrics.density + 0.5f ), marginY1 = ( 22.0f * metrics.density + 0.5f );
		// Speed styles label the grid in speed; the others label it in altitude.
		boolean avgSpeed = ( Settings2.TrackalyzerStyle.SPEED_AVG == Settings2.getStyle() ) //
				|| ( Settings2.TrackalyzerStyle.SPEED_PLUS_MIN == Settings2.getStyle() );
		final boolean dist = Settings2.isDistanceBased();

		final float minY = trackalyzer.getMinY();
		final float maxY = trackalyzer.getMaxY();
		final float spanY = trackalyzer.getSpanY();

		// Same mapping as the content view: minY lands at H - marginY1 and minY + spanY lands at
		// marginY0.
		final float scaleY = Math.max( 1.0f, spanY * H / ( H - marginY0 - marginY1 ) );
		final TrackOverlay track = trackalyzer.getTrack();
		if( dist )
		{
			UnitFormat.writeDistance( track.getStats().getTotalDistance(), labelBuffer );
		}
		else
		{
			UnitFormat.writeDurationReset( track.getStats().getDuration( false ) / 1000, labelBuffer );
		}
		// Placing the baseline one text height from the top keeps the caption inside the view.
		canvas.drawText( labelBuffer.toString(), W / 2, centerTextPaint.getTextSize(), centerTextPaint );

		// grid step: the largest power of ten not above the value span
		float value = 1;
		// Example: spanY = 350 climbs 1, 10, 100, 1000, then drops back to 100. A span of exactly
		// 100 stays at 100, and a span of zero or less leaves the step at 1.
		while( value < spanY )
		{
			value *= 10;
		}
		while( 0 < spanY && spanY < value )
		{
			value /= 10;
		}
		final float startY;
		if( avgSpeed )
		{
			startY = minY;
		}
		else
		{
			// Altitude lines are snapped down to a multiple of the step, so minY 237 with step 100
			// starts at 200. Speed lines start at minY itself.
			startY = minY - ( minY % value );
		}

		// The bound is inclusive, so a line is drawn at maxY when it falls on a whole step.
		for( float y = startY; y <= maxY; y += value )
		{
			y0 = H - ( y - minY ) * H / scaleY - marginY1;
			gridPath.reset();
			gridPath.moveTo( 0, y0 );
			gridPath.lineTo( W, y0 );
			canvas.drawPath( gridPath, gridPaint );
			if( avgSpeed )
			{
				UnitFormat.writeSpeedPlain( y, labelBuffer );
			}
			else
			{
				UnitFormat.writeAltitudePlain( y, labelBuffer );
			}
			// The label is left-aligned at the view edge, just above its line.
			canvas.drawText( labelBuffer.toString(), 0, y0 - ( 2 * metrics.density + 0.5f ), leftTextPaint );
		}
	}

	@Override
	public void onDraw( final Canvas canvas )
	{
		final TrackOverlay track = trackalyzer == null ? null : trackalyzer.getTrack();
		if( trackalyzer != null && track != null && track.getPoints() != null )
		{
			drawGrid( canvas );
		}
	}

	@Override
	protected void onMeasure( final int presetWidth, final int presetHeight )
	{
		super.onMeasure( presetWidth, presetHeight );

		int w = getSuggestedMinimumWidth();
		if( w < getMeasuredWidth() )
		{
			w = getMeasuredWidth();
		}
		else
		{
			w = getSuggestedMinimumWidth();
		}
		int h = getSuggestedMinimumHeight();
		if( h < getMeasuredHeight() )
		{
			h = getMeasuredHeight();
		}
		else
		{
			h = getSuggestedMinimumHeight();
		}
		if( 0 == h )
		{
		}

		// The size comes from the display, using the same formula as TrackalyzerContent.
		this.setMeasuredDimension( metrics.widthPixels - 12, metrics.heightPixels / 2 );
	}

	/** Set the trackalyzer whose track is rendered by the overlay view */
	public void setTrackalyzer( final Trackalyzer trackalyzer )
	{
		this.trackalyzer = trackalyzer;
	}

}
