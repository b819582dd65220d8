/*
 * Draws a custom button entirely in onDraw in place of the platform background: a translucent blue
 * rectangle (gray when disabled) with a dark outline, a centred subject bitmap, up to four overlay
 * icons and, when not pressed, a gradient bitmap stretched over the whole rectangle. Callers
 * supply the subject, margin and overlay flags through setters, and all but setMargin redraw only
 * when the value changes. setOffset and setAnimationOffset set up a slide that setVisibility plays
 * on a visibility change. animationReady stops a second slide from starting over a running one,
 * and onAnimationEnd sets it again. onMeasure fills a zero dimension from the other one, so such
 * buttons come out square.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import obbenex.com.ResourceIds;

// ----------------------------------------------------------------------
/**
 * A class that represents an "action button".
 */
public class ActionButton extends Button 
{
	// ----------------------------------------------------------------------

	private Bitmap  create_icon;
	private Bitmap  info_icon;
	private Bitmap  delete_icon;
	private Bitmap  arrow_icon;
	private Bitmap  gradient_icon;
	private Bitmap  subject;

	private Paint   black_paint;
	private Paint   blue_paint;
	private Paint   gray_paint;
	private Paint   stroke_paint;

	/**
	 * Source rectangle covering the whole gradient bitmap, filled once in the constructor;
	 * gradient_dest is recomputed on every draw from the view size and margin.
	 */
	private Rect    gradient_src;
	private Rect    gradient_dest;
	/**
	 * Optional insets applied inside the 1-pixel border; null means none. Only the reference is
	 * stored, so later edits to the Rect show up at the next draw.
	 */
	private Rect    margin;
	/**
	 * Overlay flags start false and change only through the set*Visible methods, which invalidate
	 * when the value changes.
	 */
	private boolean create_visible;
	private boolean info_visible;
	private boolean delete_visible;
	private boolean arrow_visible;
	
	// animation state
    private float offset_x;
    /**
     * Slide distance in pixels; when both offset_x and offset_y are zero, setVisibility changes
     * visibility with no animation at all.
     */
    private float offset_y;
    /**
     * Start delay in milliseconds handed to setStartOffset, so several buttons can begin their
     * slides at staggered times.
     */
    private long animationOffset;
    /**
     * True when no slide is running; cleared when setVisibility starts one, and set again by
     * onAnimationEnd or by an interrupted change.
     */
    private boolean animationReady;
	
	// ----------------------------------------------------------------------
	
	
	public ActionButton(Context context)
	{   
		// A null attribute set is passed, and the background is removed next, so only onDraw
		// paints the button.
		super(context,null);
		
		// disable Android button background
		setBackgroundDrawable(null);

		// load icons
		create_icon   = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.create)).getBitmap();
		info_icon     = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.info)).getBitmap();
		delete_icon   = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.delete)).getBitmap();
		arrow_icon    = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.arrow)).getBitmap();
		// Each drawable is cast to BitmapDrawable, so these resources must be plain bitmaps; any
		// other drawable type throws ClassCastException here.
		gradient_icon = ((BitmapDrawable)getResources().getDrawable(ResourceIds.Drawable2.gradient)).getBitmap();
		
		black_paint = new Paint();
		black_paint.setARGB(255, 0, 0, 0);
		black_paint.setAntiAlias(true);
		
		blue_paint  = new Paint();
		blue_paint.setAntiAlias(true);
		blue_paint.setARGB(224, 0, 50, 200);
		blue_paint.setStyle(Paint.Style.FILL);
		
		gray_paint  = new Paint();
		gray_paint.setAntiAlias(true);
		gray_paint.setARGB(224, 200, 200, 200);
		gray_paint.setStyle(Paint.Style.FILL);
		
		stroke_paint = new Paint();
        stroke_paint.setAntiAlias(true);
        stroke_paint.setColor(0xFF000000);
        stroke_paint.setAlpha(100);
        stroke_paint.setStrokeWidth(2.0f);
        stroke_paint.setStyle(Paint.Style.STROKE);
		
		// These alphas replace the ones set above, so the paints end up drawing at alpha 220
		// (black), 180 (blue and gray) and 70 (stroke).
		black_paint.setAlpha(220);
		blue_paint.setAlpha(180);
		gray_paint.setAlpha(180);
		stroke_paint.setAlpha(70);
		
		gradient_src  = new Rect();
		gradient_src.left   = 0;
		// Covers the full gradient bitmap, so drawBitmap scales all of it into gradient_dest.
		gradient_src.right  = gradient_icon.getWidth();
		gradient_src.top    = 0;
		gradient_src.bottom = gradient_icon.getHeight();
		gradient_dest = new Rect();
		
	    // Starts true so the first setVisibility with a non-zero offset can animate.
	    animationReady = true;
                
	}   // ActionButton
	
	// ----------------------------------------------------------------------
	public void setPressedStyle()
	{
		// The alpha given here is replaced on the next line, so the enabled fill becomes ARGB(180,
		// 200, 0, 50), a red tone; the gray disabled fill is untouched.
		blue_paint.setARGB(0, 200, 0, 50);	
		blue_paint.setAlpha(180);
		
	}	// setPressedStyle
	
	// ----------------------------------------------------------------------
    /** 
     * The offset of the drawing block - off-view when animating in.
     * 
     * @param x The offset in pixels in the x direction.
     * @param y The offset in pixels in the y direction.
     */
	public void setOffset(float x, float y)
	{
	    // Read only at the next setVisibility call; a slide already running keeps its old
	    // distances.
	    this.offset_x = x;
	    this.offset_y = y;
	}	// setOffset
	
	// ----------------------------------------------------------------------
	/** 
	 * Called when the animation finishes; allows the next animation to start.
	 */
	protected void onAnimationEnd()
	{
	    // Overrides View.onAnimationEnd, which the framework calls when an animation started by
	    // startAnimation completes; without this reset, every second visibility change would skip
	    // its slide through the else branch.
	    animationReady = true;
	}
	
	// ----------------------------------------------------------------------
	@Override public void onDraw(Canvas canvas)
	{
		int left;
		int top;
		
		//
	    // draw gradient icon
	    //
		
		// define rect used for drawing the white gradient
	    // over bluish background
		gradient_dest.left   = 1;
		// Inset by 1 pixel on each side so the 2-pixel stroke stays inside the view; a 100x60 view
		// with a margin of 4 on every side gives a rectangle spanning 5..95 by 5..55.
		gradient_dest.right  = getWidth()-1;
		gradient_dest.top    = 1;
		gradient_dest.bottom = getHeight()-1;
		if (margin!=null)
		{
			gradient_dest.left   += margin.left;
			gradient_dest.right  -= margin.right;
			gradient_dest.top    += margin.top;
			gradient_dest.bottom -= margin.bottom;
		}	// if

	    // use bluish background fill for all buttons except for
	    // those that are disabled, then use gray
		canvas.drawRect( gradient_dest, isEnabled() ? blue_paint : gray_paint );
		
		// draw stroke around button
		canvas.drawRect( gradient_dest, stroke_paint);   
		
		//
	    // draw subject icon
	    //
		left = gradient_dest.centerX() - subject.getWidth()/2;
		// subject must be set through setSubject before the first draw, since its size is read
		// here without a null check. Example: centre 50 and a 32-pixel-wide subject give left =
		// 34.
		top  = gradient_dest.centerY() - subject.getHeight()/2;
		canvas.drawBitmap(subject,
						  left,
						  top,
						  isEnabled() ? black_paint : gray_paint);	
		
		//			
		// draw optional icons
		//
		left -= 2;
		// Overlays are drawn 2 pixels up and left of the subject's corner, all at the same spot,
		// so later ones cover earlier ones; the arrow is moved a further 8 right and 10 down.
		top  -= 2;
		if ( create_visible) canvas.drawBitmap(create_icon, left, top, black_paint);
		if ( info_visible  ) canvas.drawBitmap(info_icon,   left, top, black_paint);
		if ( delete_visible) canvas.drawBitmap(delete_icon, left, top, black_paint);
		if ( arrow_visible ) canvas.drawBitmap(arrow_icon,  left+8, top+10, black_paint);
		
		//
		// draw larger gradient icon last, filling all
		//
		// unless the button is PRESSED
		//
		if (!isPressed())
	    {
	        // Drawn last so the gradient lies over the fill, subject and overlays; while pressed
	        // it is left out, so the button shows without it.
	        canvas.drawBitmap( gradient_icon,
	                           gradient_src,
	                           gradient_dest,
	                           black_paint);

		    setPressed(false);
		    
		    invalidate();
	    }
	    
	}	// onDraw                          

	// ----------------------------------------------------------------------	
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
    	// The superclass measures first so getMeasuredWidth and getMeasuredHeight hold valid
    	// values below.
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	
        // Each dimension is the larger of the measured size and the suggested minimum.
        int width  = (getSuggestedMinimumWidth()<getMeasuredWidth() ? getMeasuredWidth() : getSuggestedMinimumWidth());
        int height = (getSuggestedMinimumHeight()<getMeasuredHeight() ? getMeasuredHeight() : getSuggestedMinimumHeight());

        // A zero dimension is filled from the other one: 64 by 0 becomes 64 by 64, 0 by 48 becomes
        // 48 by 48, and 0 by 0 stays 0 by 0.
        if (height==0)
        height = width;	// default to square buttons

        setMeasuredDimension(width==0 ? height : width,height);

    }   // onMeasure

	// ----------------------------------------------------------------------
	public void setAnimationOffset( long offset )
	{
	    animationOffset = offset;
	}   // setAnimationOffset

	// ----------------------------------------------------------------------
	public void setArrowVisible( boolean flag )
	{
		// Each flag setter redraws only when the value really changes, so repeated calls with the
		// same flag cost nothing.
		if ( arrow_visible != flag)
		{
			arrow_visible = flag;
			invalidate();
		}
		
	}	// setArrowVisible
	
	// ----------------------------------------------------------------------
	public void setCreateVisible( boolean flag )
	{
		if ( create_visible != flag)
		{
			create_visible = flag;
			invalidate();
		}
		
	}	// setCreateVisible
	
	// ----------------------------------------------------------------------
	public void setDeleteVisible( boolean flag )
	{
		if ( delete_visible != flag)
		{
			delete_visible = flag;
			invalidate();
		}
		
	}	// setDeleteVisible
	
	// ----------------------------------------------------------------------
	public void setInfoVisible( boolean flag )
	{
		if ( info_visible != flag)
		{
			info_visible = flag;
			invalidate();
		}
		
	}	// setInfoVisible
	
	// ----------------------------------------------------------------------
	public void setMargin( Rect margin )
	{
		// Read at the next draw; no redraw is requested here.
		this.margin = margin;
		
	}	// setMargin
	
	// ----------------------------------------------------------------------
	public void setSubject( Bitmap icon )
	{
		// Compares references, so passing the same Bitmap again after changing its pixels does not
		// redraw.
		if ( subject != icon)
		{
			subject = icon;
			invalidate();
		}
		
	}	// setSubject
	
    // ----------------------------------------------------------------------
    @Override public void setVisibility(int visibility) 
    {
        // Repeating the current visibility does nothing, so no slide restarts.
        if (visibility != getVisibility()) 
        {
            Animation anim;
            
            // With zero offsets all animation handling is skipped and animationReady is left as it
            // is.
            if ((0.0f!=offset_x || 0.0f!=offset_y))
            {
                // If the animation is finished, then it is safe to start a new
                // one.
                if (animationReady)
                {
                    if (visibility == View.VISIBLE) 
                    {
                        // Showing slides in from the offset to the resting place over 600 ms,
                        // overshooting slightly before settling.
                        anim = new TranslateAnimation(
                                offset_x, 0.0f, // from XY
                                offset_y, 0.0f);

                        anim.setDuration(600);
                        anim.setStartOffset(animationOffset);
                        anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator));
                        // Cleared just before starting, so a visibility change during the slide
                        // takes the else branch and cancels it.
                        animationReady = false;
                        startAnimation(anim);
                    } 
                    else 
                    {
                        // Hiding slides from the resting place out to the offset with an
                        // accelerating motion, also over 600 ms.
                        anim = new TranslateAnimation(
                                0.0f, offset_x, // from XY 
                                0.0f, offset_y);

                        anim.setDuration(600);
                        anim.setStartOffset(animationOffset);
                        anim.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
                        animationReady = false;
                        startAnimation(anim);
                    }
                }   // if 
                else
                {
                    // This does nothing if the animation is finished.
                    clearAnimation();
                    
                    // skip the animation but still apply the visibility change
                    animationReady = true;
                }   // else
                
            }   // if
            
            // The new visibility is applied right away on every path, animated or not.
            super.setVisibility(visibility);
                
        }   // if
        
    }   // setVisibility
    
	// ----------------------------------------------------------------------
	
}	// ActionButton

// ----------------------------------------------------------------------
