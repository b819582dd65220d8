/*
 * A Button drawn wholly by onDraw: each frame fills a rectangle (translucent blue when enabled,
 * grey when disabled), outlines it, centres the subject bitmap in it, and overlays the badges
 * turned on by the visibility setters. A gradient is added over it when the button is not pressed.
 * Setters that change what is drawn call invalidate only when the value differs, while shrink,
 * margin and animation settings are only stored and used at the next draw or visibility change.
 * setVisibility slides the view by the stored shift, and m_animationDone makes a second change
 * during a running animation cancel it. setSubject must be called before the first draw, since
 * onDraw reads the subject's size.
 */
package obbenex.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import obbenex.com.R;

public class ButtonView extends Button {

	private Bitmap m_bmCreate;
	private Bitmap m_bmInfo;
	private Bitmap m_bmDelete;
	private Bitmap m_bmSubject;
	private Bitmap m_bmArrow;
	private Bitmap m_bmGradient;
	private boolean m_isArrowVisible;
	private boolean m_isCreateVisible;
	private boolean m_isDeleteVisible;
	private boolean m_isInfoVisible;
	private boolean m_shrink;
	private float	m_dx;
	private float	m_dy;
	private Rect m_margin;
	private Paint m_paintOpaque;
	private Paint m_paintInner;
	private Paint m_paintInnerDisabled;
	private Paint m_paintOuter;
	private Rect  m_boundsGradient;
	private Rect m_bounds;
	private boolean m_animationDone;
	private long	m_animationOffset;
	
	public ButtonView(Context context) {
		super(context, null);

		// With no background drawable, only the shapes painted in onDraw show.
		setBackgroundDrawable(null);
		
		Resources res = getResources();
		m_bmCreate = ((BitmapDrawable)res.getDrawable(R.drawable.create)).getBitmap();
		m_bmInfo   = ((BitmapDrawable)res.getDrawable(R.drawable.info)).getBitmap();
		m_bmDelete   = ((BitmapDrawable)res.getDrawable(R.drawable.delete)).getBitmap();
		m_bmArrow   = ((BitmapDrawable)res.getDrawable(R.drawable.arrow)).getBitmap();
		m_bmGradient = ((BitmapDrawable)res.getDrawable(R.drawable.gradient)).getBitmap();
		
		m_paintOpaque = new Paint();
		m_paintOpaque.setARGB(255, 0, 0, 0);
		m_paintOpaque.setAntiAlias(true);
		
		m_paintInner = new Paint();
		m_paintInner.setAntiAlias(true);
		m_paintInner.setARGB(224, 0, 50, 200);
		m_paintInner.setStyle(Paint.Style.FILL);

		m_paintInnerDisabled = new Paint();
		m_paintInnerDisabled.setAntiAlias(true);
		m_paintInnerDisabled.setARGB(224, 200, 200, 200);
		m_paintInnerDisabled.setStyle(Paint.Style.FILL);
		
		m_paintOuter = new Paint();
		m_paintOuter.setAntiAlias(true);
		m_paintOuter.setColor(Color.BLACK);
		m_paintOuter.setAlpha(100);
		m_paintOuter.setStrokeWidth(2.0f);
		m_paintOuter.setStyle(Paint.Style.STROKE);

		// Covers the whole gradient bitmap, which onDraw stretches into m_bounds.
		m_boundsGradient = new Rect(0, 0, m_bmGradient.getWidth(), m_bmGradient.getHeight());
		m_bounds = new Rect();
		
		m_animationDone = true;
	}
	
	/**
	 * Lowers every paint's alpha for later draws; it does not invalidate, so the change shows at
	 * the next redraw.
	 */
	public void setTranparent() { 
		
		m_paintOpaque.setAlpha(150);
		
		m_paintInner.setAlpha(90);
		m_paintInnerDisabled.setAlpha(90);
		
		m_paintOuter.setAlpha(70);
		
	}
	
	public void setSubject(final Bitmap subject) {
		if (m_bmSubject != subject)
		{
			m_bmSubject = subject;
			invalidate();
		}
	}
	
	public void setCreateVisible(boolean visible)     {
		if (m_isCreateVisible != visible) {
			m_isCreateVisible = visible;
			invalidate();
		}
	}
	public void setInfoVisible(boolean visible)       {
		if (m_isInfoVisible != visible) {
			m_isInfoVisible = visible;
			invalidate();
		}
	}
	public void setDeleteVisible(boolean visible)     {
		if (m_isDeleteVisible != visible) {
			m_isDeleteVisible = visible;
			invalidate();
		}
	}
	public void setArrowVisible(boolean visible)     {
		if (m_isArrowVisible != visible) {
			m_isArrowVisible = visible;
			invalidate();
		}
	}
	
	public void setShrink(final boolean shrink)  {
		m_shrink = shrink;
	}
	public void setMargin(final Rect margin)  {
		m_margin = margin;
	}
	
	public void setAnimationOffset(final long offset) {
		m_animationOffset = offset;
	}
	
	public void setAnimationShift(final float dx, final float dy) {
		m_dx = dx;
		m_dy = dy;
	}
	
	/**
	 * Animation runs only when the visibility really changes and a non-zero shift is set;
	 * otherwise the call just passes to super.
	 */
	@Override
	public void setVisibility(int visibility) {
		if (visibility != getVisibility())
		{
			if (0 != m_dx || 0 != m_dy) {
				if (m_animationDone)
				{
					if (visibility == View.VISIBLE)
					{
						// Starts displaced by the shift and ends in place, e.g. dx=0 and dy=100
						// slides the view up 100px over 600 ms, after m_animationOffset ms.
						final Animation animation = new TranslateAnimation(m_dx, 0, m_dy, 0);
						animation.setDuration(600);
						animation.setStartOffset(m_animationOffset);
						animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.overshoot_interpolator));
						m_animationDone = false;
						startAnimation(animation);
					}
					else
					{
						// Slides from its place out by the shift, while super.setVisibility below
						// applies the new visibility right away.
						final Animation animation = new TranslateAnimation(0, m_dx, 0, m_dy);
						animation.setDuration(600);
						animation.setStartOffset(m_animationOffset);
						animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(), android.R.anim.accelerate_interpolator));
						m_animationDone = false;
						startAnimation(animation);
					}
				}
				else {
					// Set immediately
					clearAnimation();
					// With the flag set again, the next visibility change animates normally.
					m_animationDone = true;
				}
			}
			super.setVisibility(visibility);
		}
	}
	
	@Override
	protected void onAnimationEnd() {
		m_animationDone = true;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	 
		int mW;
		int mH;
		
		// Each side takes the larger of its measured and suggested minimum size, and a zero side
		// copies the other, so a 48x0 result becomes 48x48.
		if (getSuggestedMinimumWidth() < getMeasuredWidth()) {
			mW = getMeasuredWidth();
		} else
			mW = getSuggestedMinimumWidth();
	 
		if (getSuggestedMinimumHeight() < getMeasuredHeight()) {
			mH = getMeasuredHeight();
		} else
			mH = getSuggestedMinimumHeight();
	 
		if (mH == 0) 
			mH = mW;
		
		if (mW == 0) {
			mW = mH;
		}
	 
		setMeasuredDimension(mW, mH);
	  }
	
	@Override
	public void onDraw(Canvas canvas) {
		
		// The 1px inset keeps the 2px outline stroke inside the view; with shrink on, a height of
		// 90 gives a bottom of 59.
		m_bounds.left   = 1;
		m_bounds.right  = getWidth() - 1;
		m_bounds.top    = 1;
		m_bounds.bottom = m_shrink ? getHeight() * 2 / 3 - 1 : getHeight() - 1;
		
		if (null != m_margin)
		{
			m_bounds.left   += m_margin.left;
			m_bounds.right  -= m_margin.right;
			m_bounds.top    += m_margin.top;
			m_bounds.bottom -= m_margin.bottom;
		}
		
		canvas.drawRect(m_bounds, (isEnabled() ? m_paintInner : m_paintInnerDisabled));
		canvas.drawRect(m_bounds, m_paintOuter);
		
		// Centres the subject in the bounds, e.g. centerX 40 and width 32 give x=24.
		final int x = m_bounds.centerX() - m_bmSubject.getWidth() / 2;
		final int y = m_bounds.centerY() - m_bmSubject.getHeight() / 2;
		
		canvas.drawBitmap(m_bmSubject, x, y,  isEnabled() ? m_paintOpaque : m_paintInnerDisabled);
		
		// Badges are drawn 2px up and left of the subject's corner, and the arrow 8px right and
		// 10px down from there.
		final int xx = x - 2;
		final int yy = y - 2;
		
		if (m_isCreateVisible)      canvas.drawBitmap(m_bmCreate, xx, yy, m_paintOpaque);
		if (m_isInfoVisible)        canvas.drawBitmap(m_bmInfo, xx, yy, m_paintOpaque);
		if (m_isDeleteVisible)      canvas.drawBitmap(m_bmDelete, xx, yy, m_paintOpaque);
		if (m_isArrowVisible)       canvas.drawBitmap(m_bmArrow, xx + 8, yy + 10, m_paintOpaque);
		
		// The gradient is drawn only when the button is not pressed, and the invalidate here
		// schedules another draw, so the view keeps redrawing while unpressed.
		if (!isPressed()) {
			canvas.drawBitmap(m_bmGradient, m_boundsGradient, m_bounds, m_paintOpaque);
			setPressed(false);
			invalidate();
		}
	}
}
