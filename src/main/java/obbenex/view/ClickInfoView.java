/*
 * Base for map click-info panels that hold a tapped point, an optional target point and Poi, and
 * slide in or out when their visibility changes. setData stores the values, asks the subclass to
 * bind its child views on the first call only, then invalidates; subclasses therefore see null
 * view fields until setData has run once. The slide offset and start delay are set separately and
 * only affect later visibility changes.
 */
package obbenex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import org.mapsforge.android.maps.h;

import obbenex.overlay.Poi;

public abstract class ClickInfoView extends LinearLayout {
	private float offsetX, offsetY;
	private long animationOffset;

	/**
	 * Protected so subclasses and their listeners read the current point directly.
	 */
	protected h point;
	protected h targetPoint;
	private Poi poi;
	private boolean selectedTarget;
	private int index;

	private boolean initialized = false;

	public ClickInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	protected abstract void bindViews();

	public void setSlideOffset(float x, float y) {
		offsetX = x;
		offsetY = y;
	}

	public void setData(h point, h targetPoint, Poi poi, boolean selectedTarget, int index) {
		this.point = point;
		this.targetPoint = targetPoint;
		this.poi = poi;
		this.selectedTarget = selectedTarget;
		this.index = index;
		if (!initialized) {
			bindViews();
			initialized = true;
		}
		invalidate();
	}

	protected Poi getPoi() {
		return poi;
	}

	protected h getPoint() {
		return point;
	}

	protected boolean getSelectedTarget() {
		return selectedTarget;
	}

	public void setAnimationOffset(long offset) {
		animationOffset = offset;
	}

	@Override
	public void setVisibility(int v) {
		// Only real changes act. A slide runs only with a nonzero offset: showing slides in from
		// the offset with overshoot, hiding with GONE slides out only from VISIBLE, and INVISIBLE
		// just switches. Each slide lasts 600 ms and starts after animationOffset.
		if (v != getVisibility()) {
			if ((0 != offsetX) || (0 != offsetY)) {
				if (View.VISIBLE == v) {
					TranslateAnimation animation = new TranslateAnimation(offsetX, 0, offsetY, 0);
					animation.setDuration(600);
					animation.setStartOffset(animationOffset);
					animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
							android.R.anim.overshoot_interpolator));
					startAnimation(animation);
				} else if (View.GONE == v) {
					if (getVisibility() == View.VISIBLE) {
						// animate out
						TranslateAnimation animation = new TranslateAnimation(0, offsetX, 0, offsetY);
						animation.setDuration(600);
						animation.setStartOffset(animationOffset);
						animation.setInterpolator(AnimationUtils.loadInterpolator(getContext(),
								android.R.anim.accelerate_interpolator));
						startAnimation(animation);
					}
				}
			}
			super.setVisibility(v);
		}
	}
}
