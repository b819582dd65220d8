/*
 * Draws a map scale bar: a translucent gray box with a right-aligned distance label in its upper
 * two thirds and a row of alternating black and white blocks in its lower third. setLength stores
 * the distance the full width stands for, derives the block width from a rounded value in display
 * units, and invalidates so that onDraw repaints with the new width and label. setVisibility
 * slides the view in or out with a translate animation, but only once setOffsets has set a nonzero
 * offset, and it delays the start by the value from setAnimationOffset.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import obbenex.core.UnitFormat;

public class ScaleView extends ImageView {

	private long animationOffset;

	private float offsetX;

	private float offsetY;

	private float previousLength = 20;

	private float length = 20;

	/**
	 * Pixel width of one block, set by setLength from the current view width; while it is not
	 * positive, onDraw draws no full blocks.
	 */
	private float segmentWidth = 20;

	/**
	 * Reused on every draw; UnitFormat.writeDistance fills it with the label text for the current
	 * length.
	 */
	private StringBuffer label = new StringBuffer(128);

	private final Paint backgroundPaint = new Paint();

	private final Paint lightPaint;

	private final Paint darkPaint;

	private final Paint textPaint;

	public ScaleView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);

		// the paint for the scale background
		this.backgroundPaint.setColor(Color.LTGRAY);
		this.backgroundPaint.setAlpha(200);
		this.backgroundPaint.setAntiAlias(true);

		// the paint for the light color
		this.lightPaint = new Paint();
		this.lightPaint.setColor(Color.WHITE);
		this.lightPaint.setAntiAlias(true);

		// the paint for the dark color
		this.darkPaint = new Paint();
		this.darkPaint.setColor(Color.BLACK);
		this.darkPaint.setAntiAlias(true);

		// the paint for the text
		this.textPaint = new Paint();
		this.textPaint.setARGB(255, 0, 0, 0);
		this.textPaint.setAntiAlias(true);
		this.textPaint.setTextSize(10.5f);
		this.textPaint.setTextAlign(Align.RIGHT);

		// Gives the layout editor preview a sample length to draw.
		if (isInEditMode()) {
			setLength(123);
		}
	}

	public void setOffsets(float offsetX, float offsetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// The label takes the top two thirds and the blocks take the bottom third; with a height
		// of 30, top is 20, and 20 pixels is also the text size.
		float labelHeight = getHeight() / 3.0f;
		float top = getHeight() - labelHeight;
		canvas.drawRect(0, 0, getWidth(), getHeight(), this.backgroundPaint);
		this.textPaint.setTextSize(top);
		UnitFormat.writeDistance(length, label);
		// Density plus half a pixel, for example 2.5 px at density 2, keeps the label off the
		// right edge and off the block row.
		float padding = (getResources().getDisplayMetrics().density * 1) + 0.5f;
		canvas.drawText(label.toString(), getWidth() - padding, top - padding,
				textPaint);

		// draw alternating dark and light blocks
		int pos = 0;
		float lastRight = 0;
		// Draws only whole blocks that fit, starting with dark; with a width of 100 and a
		// segmentWidth of 30 this draws dark, light and dark, leaving lastRight at 90.
		while (segmentWidth > 0 && lastRight + segmentWidth <= getWidth()) {
			Paint paint = pos % 2 == 0 ? this.darkPaint : this.lightPaint;
			// The first block starts one pixel in from the left edge, and every block stops one
			// pixel short of the top and bottom of the row, so the gray background shows as a
			// border.
			int offset = pos == 0 ? 1 : 0;
			canvas.drawRect(lastRight + offset, top + 1, lastRight
					+ segmentWidth, getHeight() - 1, paint);

			lastRight += segmentWidth;
			pos++;
		}
		// Fills the rest of the row, up to one pixel short of the right edge, in the next color;
		// in the example, 90 to 99 becomes light because pos is 3, and when no whole block fits
		// the whole row becomes one dark block.
		if (lastRight < getWidth()) {
			Paint paint = pos % 2 == 0 ? this.darkPaint : this.lightPaint;
			int offset = pos == 0 ? 1 : 0;
			canvas.drawRect(lastRight + offset, top + 1, getWidth() - 1,
					getHeight() - 1, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Takes the larger of the suggested minimum and the measured size on each axis.
		int width = getSuggestedMinimumWidth() < getMeasuredWidth() ? getMeasuredWidth()
				: getSuggestedMinimumWidth();
		int height = getSuggestedMinimumHeight() < getMeasuredHeight() ? getMeasuredHeight()
				: getSuggestedMinimumHeight();

		// A zero height falls back to the width, and then a zero width falls back to the height,
		// so a view with only one known dimension comes out square.
		height = height != 0 ? height : width;

		width = width != 0 ? width : height;
		setMeasuredDimension(width, height);
	}

	/**
	 * @param animationOffset
	 *            the animationOffset to set
	 */
	public void setAnimationOffset(long animationOffset) {
		this.animationOffset = animationOffset;
	}

	/**
	 * Sets the distance that the width of the scale represents.
	 * 
	 * @param length
	 *            the distance.
	 */
	public void setLength(float length) {
		this.previousLength = this.length;
		this.length = length;

		float convertedLength = UnitFormat.convertDistance(length);
		int mul = 1;
		// Finds the largest power of ten below the converted length and keeps the leading digit:
		// for 345, mul stops at 100, magnitude is 3 and mul becomes 300.
		while (mul * 10 < convertedLength) {
			mul *= 10;
		}
		int magnitude = (int) convertedLength / mul;
		mul *= magnitude;
		// The pixel width of the rounded value is divided by its leading digit, so in the example
		// each block stands for a third of 300; because this uses getWidth(), a call made before
		// layout gives a width of 0 and no blocks.
		segmentWidth = UnitFormat.distanceToMeters(mul) * getWidth()
				/ length / magnitude;

		invalidate();
	}

	@Override
	public void setVisibility(int visibility) {
		// Nothing happens when the visibility is unchanged, so repeated calls do not restart the
		// animation.
		if (visibility != getVisibility()) {
			// Without an offset the visibility changes at once; with one, a view being shown moves
			// in from the offset with an overshoot, and a view being hidden moves out to the
			// offset while accelerating, both over 600 ms after the configured delay.
			if (0 != this.offsetX || 0 != this.offsetY) {
				// only animate when an offset is set
				if (visibility == VISIBLE) {
					Animation slideIn = new TranslateAnimation(offsetX, 0,
							offsetY, 0);
					slideIn.setDuration(600);
					slideIn.setStartOffset(this.animationOffset);
					slideIn.setInterpolator(AnimationUtils.loadInterpolator(
							this.getContext(),
							android.R.anim.overshoot_interpolator));
					startAnimation(slideIn);
				} else {
					Animation slideOut = new TranslateAnimation(0, offsetX, 0,
							offsetY);
					slideOut.setDuration(600);
					slideOut.setStartOffset(this.animationOffset);
					slideOut.setInterpolator(AnimationUtils.loadInterpolator(
							this.getContext(),
							android.R.anim.accelerate_interpolator));
					startAnimation(slideOut);
				}
			}
			// The new visibility is applied right after the animation starts, in both directions.
			super.setVisibility(visibility);
		}
	}
}
