/*
 * Draws the trackalyzer chart of one track: a profile of altitude or speed plotted against
 * distance or elapsed time, with a filled area under it, shaded pause intervals, waypoint icons,
 * an average line and a selection marker. onDraw calls drawTrack only when a Trackalyzer with a
 * track and a point list has been set; otherwise it shows a placeholder text. Values map to pixels
 * using the Trackalyzer's minY and spanY plus fixed dp margins, and the horizontal span is the
 * track's total distance or duration. The selected position is kept in fields across draws.
 * setTouch marks a pending touch, and the next draw resolves it to a point, an interpolated
 * position or a label, then writes it back to the track and reports it to the SelectionListener.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import obbenex.com.ResourceIds;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.InterpolatedPoint;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

/**
 * This is the actual content view for the trackalyzer.
 * 
 */
public class TrackalyzerContent extends ImageView
{
	/**
	 * Receives the values at the currently selected position of the track.
	 */
	public class SelectionListener
	{
		/**
		 * Empty by default; override it to react. Distance, altitude and speed are the track's raw
		 * values, not run through UnitFormat, and duration is the point time minus the track start
		 * time. Because this is an inner class, an instance needs an enclosing TrackalyzerContent.
		 */
		public void onSelectionChanged( final float distance, final long duration, final float altitude, final float speed,
										final InterpolatedPoint selectedWaypoint )
		{
		}
	}
	/**
	 * Reused on every draw to format the average value caption.
	 */
	private StringBuffer	valueBuffer		= new StringBuffer( 128 );
	private Trackalyzer		trackalyzer		= null;
	private DisplayMetrics	metrics;
	/**
	 * Touch position in view pixels; it is only read while touchPending is set.
	 */
	private float			touchX			= Float.MAX_VALUE, touchY = 0;
	/**
	 * touchPending is set by setTouch and cleared at the end of drawTrack. redrawNeeded makes the
	 * next draw call the listener even without a touch.
	 */
	private boolean			touchPending	= false, redrawNeeded = false;
	private final Bitmap	arrowBitmap;
	private SelectionListener selectionListener;
	/**
	 * Last distance-based setting seen by drawTrack; a change sets redrawNeeded so the listener is
	 * told about the new axis.
	 */
	private boolean			distanceMode	= true;
	private final Paint		blackPaint		= new Paint(), fillPaint = new Paint(), shadePaint = new Paint(), emptyTextPaint = new Paint(),
			labelPaint = new Paint();
	private final Path		fillPath		= new Path();

	/**
	 * Selection state carried between draws; selectedTime is relative to the track start, and the
	 * other values are in raw track units.
	 */
	private InterpolatedPoint	selectedWaypoint;
	private float			selectedDistance;
	private long			selectedTime;
	private float			selectedSpeed;
	private float			selectedAltitude;
	
	private Context context;

	/**
	 * Does not invalidate the view; it only makes the next draw notify the selection listener.
	 */
	public void requestRedraw()
	{
		redrawNeeded = true;
	}

	/**
	 * Records a touch in view pixels; invalidate schedules onDraw, where drawTrack turns the touch
	 * into a selection.
	 */
	public void setTouch( final float x, final float y )
	{
		touchX = x;
		touchY = y;
		touchPending = true;
		invalidate();
	}

	/**
	 * Initializes the view.
	 * 
	 * @param context the context for the view
	 * @param attributeSet the set of attributes
	 */
	public TrackalyzerContent( final Context context, final AttributeSet attributeSet )
	{
		super( context, attributeSet );
		this.context = context;

		// Loaded once and reused as the selection marker.
		arrowBitmap = ((BitmapDrawable)context.getResources().getDrawable( ResourceIds.Drawable2.arrow )).getBitmap();
		metrics = getResources().getDisplayMetrics();

		blackPaint.setARGB( 255, 0, 0, 0 );
		blackPaint.setAntiAlias( true );

		fillPaint.setColor( Color.RED );
		fillPaint.setAlpha( 200 );
		fillPaint.setStyle( Paint.Style.FILL );
		fillPaint.setAntiAlias( false );

		emptyTextPaint.setColor( getResources().getColor( ResourceIds.Drawable2.content ) );
		emptyTextPaint.setAntiAlias( true );
		// Converts 25 dp to pixels, rounding by adding 0.5.
		emptyTextPaint.setTextSize( 25 * metrics.density + 0.5f );
		emptyTextPaint.setTextAlign( Paint.Align.CENTER );

		labelPaint.setColor( Color.BLACK );
		labelPaint.setAntiAlias( true );
		labelPaint.setTextSize( 15 * metrics.density + 0.5f );
		labelPaint.setTextAlign( Paint.Align.CENTER );
	}

	private void drawTrack( final Canvas canvas )
	{
		// Every size below is a dp value converted to pixels with the same rounding.
		final int		touchRadius		= (int) ( 5.0f * metrics.density + 0.5f );
		int				arrowOffset		= (int) ( 1.0f * metrics.density + 0.5f );
		final int		arrowHalfWidth	= (int) ( 5.0f * metrics.density + 0.5f );
		final int		labelHalfWidth	= (int) ( 9.0f * metrics.density + 0.5f ), labelHalfHeight = (int) ( 19.0f * metrics.density + 0.5f );
		final float		W				= getWidth(), H = getHeight();
		float			x0				= 0, y0 = 0, firstY = 0;
		final float		marginX			= ( 12.0f * metrics.density + 0.5f ), marginY0 = ( 22.0f * metrics.density + 0.5f );
		final float		marginY1		= ( 22.0f * metrics.density + 0.5f );
		float			xv0				= 0, xv1 = 0, yv0 = 0, yv1 = 0;
		// Speed styles plot speed on the vertical axis; every other style plots altitude.
		boolean			avgSpeed		= ( Settings2.TrackalyzerStyle.SPEED_AVG == Settings2.getStyle() )
				|| ( Settings2.TrackalyzerStyle.SPEED_PLUS_MIN == Settings2.getStyle() );
		final boolean	dist			= Settings2.isDistanceBased();

		if( distanceMode != dist )
		{
			distanceMode = dist;
			redrawNeeded = true;
		}

		final float	minY	= trackalyzer.getMinY();
		trackalyzer.getMaxY();
		final float		spanY	= trackalyzer.getSpanY();

		// Chosen so that a value of minY lands at H - marginY1 and minY + spanY lands at marginY0.
		// Example: H = 400, both margins 22 and spanY = 100 give scaleY ≈ 112.36, and minY + 100
		// maps to 400 - 356 - 22 = 22. A scale below 1 is clamped to 1.
		float	scaleY	= spanY * H / ( H - marginY0 - marginY1 );
		scaleY = Math.max( 1.0f, scaleY );

		final TrackOverlay track = trackalyzer.getTrack();
		// Holds the point list's monitor for the whole draw, so other code that synchronizes on
		// the same list is kept out while it is indexed and iterated.
		synchronized( track.getPoints() )
		{
			final float spanX;
			if( dist )
			{
				spanX = track.getStats().getTotalDistance();
			}
			else
			{
				spanX = track.getStats().getDuration( false );
			}
			final long startTime = track.getStartTime();
			// Without a touch, the selection follows the track's selected point, or its last point
			// if none is selected; this needs a non-empty list.
			if( !touchPending )
			{
				TrackPoint selectedPoint = track.getSelectedPoint();
				if( selectedPoint == null )
				{
					selectedPoint = track.getPoints().get( track.getPoints().size() - 1 );
				}
				selectedWaypoint = track.getSelectedLabel();
				selectedDistance = selectedPoint.getDistance();
				selectedTime = selectedPoint.getTime() - startTime;
				selectedSpeed = selectedPoint.getSpeed();
				selectedAltitude = (float) selectedPoint.getAltitude();
			}

			fillPath.reset();
			// The fill outline starts below and left of the chart, rises to the first point's
			// height, follows each point and is closed off past the right edge, so the area under
			// the curve gets filled.
			fillPath.moveTo( -arrowHalfWidth, arrowHalfWidth + H );

			Paint paint = track.pickPaint( null, null, false, 0 );
			TrackPoint tp0 = null;
			for( final TrackPoint tp : track.getPoints() )
			{
				if( tp == null )
				{
					// A null entry marks a break and draws a full-height gray line at the previous
					// x. x0 and y0 keep their values and tp0 becomes null, so no interpolation is
					// done in the segment after it.
					canvas.drawLine( x0, 0, x0, H, shadePaint );
				}
				else
				{
					if( dist )
					{
						xv1 = tp.getDistance();
					}
					else
					{
						xv1 = tp.getTime() - startTime;
					}
					if( avgSpeed )
					{
						yv1 = UnitFormat.convertSpeed( tp.getSpeed() );
					}
					else
					{
						yv1 = UnitFormat.convertAltitude( (float) tp.getAltitude() );
					}
					// Example: W = 300, marginX = 12 and a point halfway along spanX give 12 + 0.5
					// × 276 = 150.
					x0 = marginX + xv1 / spanX * ( W - 2 * marginX );
					y0 = H - ( yv1 - minY ) * H / scaleY - marginY1;
					if( tp == track.getPoints().get( 0 ) )
					{
						fillPath.lineTo( -arrowHalfWidth, y0 );
						firstY = y0;
					}
					if( touchPending )
					{
						//	set selected values
						if( 0 == xv0 && touchX <= x0 ) // before first segment?
						{
							selectedWaypoint = null;
							selectedDistance = 0;
							selectedTime = tp.getTime() - startTime;
							selectedSpeed = tp.getSpeed();
							selectedAltitude = (float) tp.getAltitude();
						}
						else if( null != tp0 && xv0 < touchX && touchX <= x0 ) // inbetween segment?
						{
							// f is the touch's fraction of the segment in screen pixels. A
							// previous x of 100, a current x of 140 and a touch at 110 give f =
							// 0.25, and distance, time, speed and altitude are blended by that
							// fraction.
							final float lx = touchX - xv0;
							final float ly = x0 - xv0;
							final float f = lx / ly;
							selectedWaypoint = null;
							final float distance = tp0.distanceTo( tp );
							selectedDistance = ( tp0.getDistance() + distance * f );
							final long duration = tp0.getTime() + (long) ( ( tp.getTime() - tp0.getTime() ) * f );
							selectedTime = duration - startTime;
							selectedSpeed = ( 1 - f ) * tp0.getSpeed() + f * tp.getSpeed();
							selectedAltitude = (float) ( ( 1 - f ) * tp0.getAltitude() + f * tp.getAltitude() );
						}
					}
					fillPath.lineTo( x0, y0 );
					paint = track.pickPaint( tp0, tp, false, 0 );
					// Skips the first point, which has no previous screen position yet.
					if( 0 != xv0 )
					{
						canvas.drawLine( xv0, yv0, x0, y0, paint );
					}
				}
				tp0 = tp;
				xv0 = x0;
				yv0 = y0;
			}

			if( touchPending )
			{
				// the selection hasn't yet left the last segment
				// in this case default to the end-points
				if( xv0 < touchX )
				{
					if( tp0 != null )
					{
						selectedWaypoint = null;
						selectedDistance = tp0.getDistance();
						selectedTime = tp0.getTime() - startTime;
						selectedSpeed = tp0.getSpeed();
						selectedAltitude = (float) tp0.getAltitude();
					}
				}
			}
			// Carries the last height past the right edge and then down below the bottom, so the
			// fill closes under the curve.
			fillPath.lineTo( arrowHalfWidth + W, y0 );
			fillPath.lineTo( arrowHalfWidth + W, arrowHalfWidth + H );
			// Extends the final segment to the right edge.
			canvas.drawLine( xv0, yv0, arrowHalfWidth + W, y0, paint );
			canvas.drawPath( fillPath, fillPaint );

			if( !dist )
			{
				// draw time that the user was paused (not moving)
				float xp, yp, screenY;
				// idx is not reset between labels, so the point scan only moves forward from one
				// paused label to the next.
				int idx = 0, idxCount = track.getPoints().size();
				for( final InterpolatedPoint label : track.getLabels() )
				{
					// Only top and high level labels with the paused icon start a shaded region.
					if( InterpolatedPoint.Level.TopLevel == label.getLevel() || InterpolatedPoint.Level.HighLevel == label.getLevel() )
					{
						if( ResourceIds.Drawable2.flagpaused == label.getIconResId() )
						{
							final float tstart = label.getTimestamp() - startTime;
							// In speed mode the region's upper edge sits at zero speed; otherwise
							// it sits at the altitudes of the label and the point.
							if( avgSpeed )
							{
								yp = UnitFormat.convertSpeed( 0.0f );
							}
							else
							{
								yp = UnitFormat.convertAltitude( label.getAltitude() );
							}
							xp = marginX + ( tstart / spanX ) * ( W - 2 * marginX );
							screenY = H - ( yp - minY ) * H / scaleY - marginY1;
							fillPath.reset();
							fillPath.moveTo( xp, H );
							fillPath.lineTo( xp, screenY );

							while( idx < idxCount )
							{
								final TrackPoint tp = track.getPoints().get( idx );
								if( tp != null )
								{
									final float tend = tp.getTime() - startTime;
									// The region ends at the first point later than the pause
									// start, or at the last point if none is later.
									if( tstart < tend || idx + 1 == idxCount )
									{
										if( avgSpeed )
										{
											yp = UnitFormat.convertSpeed( 0.0f );
										}
										else
										{
											yp = UnitFormat.convertAltitude( (float) tp.getAltitude() );
										}
										xp = marginX + ( tend / spanX ) * ( W - 2 * marginX );
										screenY = H - ( yp - minY ) * H / scaleY - marginY1;
										fillPath.lineTo( xp, screenY );
										fillPath.lineTo( xp, H );
										fillPath.close();
										canvas.drawPath( fillPath, shadePaint );
										break;
									}
								}
								idx++;
							}

						}
					}
				}
			}

			// draw the labels
			InterpolatedPoint label, pl = null;
			float labelX, labelY;
			for( final InterpolatedPoint p : track.getLabels() )
			{
				label = p;
				if( InterpolatedPoint.Level.TopLevel == label.getLevel() || InterpolatedPoint.Level.HighLevel == label.getLevel() )
				{
					// On the distance axis, a label's x position and selected distance come from
					// getDistance.
					if( dist )
					{
						xv1 = label.getDistance();
					}
					else
					{
						xv1 = label.getTimestamp() - startTime;
					}
					if( avgSpeed )
					{
						yv1 = UnitFormat.convertSpeed( label.getSpeed() );
					}
					else
					{
						yv1 = UnitFormat.convertAltitude( label.getAltitude() );
					}
					labelX = marginX + xv1 / spanX * ( W - 2 * marginX );
					labelY = H - ( yv1 - minY ) * H / scaleY - marginY1;
					// A touch within touchRadius of a label on both axes selects that label; a
					// later matching label overwrites an earlier one.
					if( touchPending && touchRadius > Math.abs( labelX - touchX ) && touchRadius > Math.abs( labelY - touchY ) )
					{
						selectedWaypoint = label;
						selectedDistance = label.getDistance();
						selectedTime = label.getTimestamp() - startTime;
						selectedSpeed = label.getSpeed();
						selectedAltitude = label.getAltitude();
					}
					canvas.drawBitmap( ( (BitmapDrawable) context.getResources().getDrawable( label.getIconResId() ) ).getBitmap(), //
							labelX - labelHalfWidth, //
							labelY - labelHalfHeight, //
							blackPaint ); //
					// pl ends up as the last top or high level label drawn.
					pl = label;
				}
			}
			// When no nearby label was found, a touch to the right of the last label selects that
			// label.
			if( touchPending && null == selectedWaypoint && null != pl )
			{
				label = pl;
				if( dist )
				{
					xv1 = label.getDistance();
				}
				else
				{
					xv1 = label.getTimestamp() - startTime;
				}
				if( avgSpeed )
				{
					yv1 = UnitFormat.convertSpeed( label.getSpeed() );
				}
				else
				{
					yv1 = UnitFormat.convertAltitude( label.getAltitude() );
				}
				labelX = marginX + xv1 / spanX * ( W - 2 * marginX );
				labelY = H - ( yv1 - minY ) * H / scaleY - marginY1;
				// label is before touch and no more points are available and no nearby label already selected
				if( labelX < touchX )
				{
					selectedWaypoint = label;
					selectedDistance = label.getDistance();
					selectedTime = label.getTimestamp() - startTime;
					selectedSpeed = label.getSpeed();
					selectedAltitude = label.getAltitude();
					touchPending = true;
				}
			}

			// The track icon sits at the left margin at the first point's height.
			canvas.drawBitmap( ( (BitmapDrawable) context.getResources().getDrawable( track.getIconResId() ) ).getBitmap(), marginX
					- labelHalfWidth, firstY - labelHalfHeight, blackPaint );
			// An unfinished track gets the user icon at the right margin, at the last height.
			if( !track.getStats().isFinished() )
			{
				canvas.drawBitmap( ( (BitmapDrawable) context.getResources().getDrawable( ResourceIds.Drawable2.user ) ).getBitmap(), W - marginX
						- labelHalfWidth, y0 - labelHalfHeight, blackPaint );
			}
			float avg;
			// avg is converted before mapping, as the plotted values are, so the line matches the
			// curve.
			if( avgSpeed )
			{
				avg = UnitFormat.convertSpeed( track.getStats().getAverageSpeed( Settings2.isExcludeStops() ) );
				UnitFormat.writeSpeedPlain( avg, valueBuffer );
			}
			else
			{
				avg = UnitFormat.convertAltitude( track.getStats().getAverageAltitude() );
				UnitFormat.writeAltitudePlain( avg, valueBuffer );
			}
			yv1 = H - ( avg - minY ) * H / scaleY - marginY1;
			labelPaint.setStrokeWidth( 1.0f );
			// Horizontal line across the full width at the average, with its caption just above
			// it.
			canvas.drawLine( 0, yv1, getWidth(), yv1, labelPaint );
			canvas.drawText( StringTable.getAverageCaption() + ": " + valueBuffer.toString(), W / 2, yv1 - ( 2 * metrics.density + 0.5f ),
					labelPaint );

			// distanceMode equals dist here, since it was synced at the start of the draw.
			if( distanceMode )
			{
				xv1 = selectedDistance;
			}
			else
			{
				xv1 = selectedTime;
			}
			if( avgSpeed )
			{
				yv1 = UnitFormat.convertSpeed( selectedSpeed );
			}
			else
			{
				yv1 = UnitFormat.convertAltitude( selectedAltitude );
			}
			// Maps the selection to screen pixels for the vertical marker line and the arrow
			// bitmap.
			x0 = marginX + xv1 / spanX * ( W - 2 * marginX );
			y0 = H - ( yv1 - minY ) * H / scaleY - marginY1;

			labelPaint.setStrokeWidth( 3.0f );
			yv1 = 0;
			canvas.drawLine( x0, yv1, x0, getHeight(), labelPaint );
			canvas.drawBitmap( arrowBitmap, x0 - arrowHalfWidth, y0 - arrowOffset, blackPaint );

			if( touchPending )
			{
				// Only a touch writes the selection back to the track; otherwise the selection was
				// taken from the track.
				track.setPosition( selectedDistance, selectedWaypoint );
			}
			if( selectionListener != null )
			{
				// The listener hears about a touch, a requestRedraw or an axis-mode change, but
				// not about plain redraws.
				if( touchPending || redrawNeeded )
				{
					selectionListener
							.onSelectionChanged( selectedDistance, selectedTime, selectedAltitude, selectedSpeed, selectedWaypoint );
				}
			}
			// Both flags are cleared only after the whole draw, so each touch is handled once.
			touchPending = false;
			redrawNeeded = false;
		}
	}

	@Override
	public void onDraw( Canvas canvas )
	{
		final TrackOverlay track = trackalyzer == null ? null : trackalyzer.getTrack();
		// The background is drawn first, so the placeholder text and the chart share it.
		canvas.drawColor( Color.rgb( 230, 230, 230 ) );
		if( trackalyzer != null && track != null && track.getPoints() != null )
		{
			// The fill takes the track's color on each draw with alpha 50, replacing the red set
			// in the constructor.
			fillPaint.setColor( track.getColor() );
			fillPaint.setAlpha( 50 );
			shadePaint.setColor( Color.GRAY );
			drawTrack( canvas );
		}
		else
		{
			canvas.drawText( StringTable.getNoTrackLabel(), getWidth() / 2, getHeight() / 2, emptyTextPaint );
		}
	}

	@Override
	protected void onMeasure( int presetWidth, int presetHeight )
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

		metrics = getResources().getDisplayMetrics();
		// The final size comes from the display, not the measure spec: the screen width less 12
		// pixels and half the screen height.
		this.setMeasuredDimension( metrics.widthPixels - 12, metrics.heightPixels / 2 );
	}

	public void setOnSelectionListener( SelectionListener selectionListener )
	{
		this.selectionListener = selectionListener;
	}

	/**
	 * Until this is set, onDraw draws only the placeholder text.
	 */
	public void setTrackalyzer( final Trackalyzer trackalyzer )
	{
		this.trackalyzer = trackalyzer;
	}

}
