/*
 * Shows how far away a target location is and which way it lies, as a rotated icon and a distance
 * label. The constructor inflates one of two layouts and looks up the icon, the label and two
 * drawables. setLocation stores the target and calls invalidate, which reads the current position
 * and orientation from the PositionTracker singleton and redraws both. Every invalidate, including
 * those the framework issues, recomputes from the tracker, so the display follows movement
 * whenever the view is invalidated.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obbenex.com.ResourceIds;
import obbenex.core.PositionTracker;
import obbenex.core.UnitFormat;

public class AwayView extends LinearLayout {
	private Location targetLocation;
	private Drawable upArrow;
	private Drawable finishFlag;
	private ImageView directionIcon;
	private TextView distanceLabel;
	private StringBuffer distanceText = new StringBuffer(128);

	public AwayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Any attribute named orientation, matched case-insensitively and whatever its value,
		// selects the horizontal layout; in edit mode the scan is skipped and the default layout
		// is used.
		boolean flipOrientation = false;
		if (!isInEditMode()) {
			for (int index = 0; index < attrs.getAttributeCount(); ++index) {
				if (attrs.getAttributeName(index).equalsIgnoreCase("orientation"))
					flipOrientation = true;
			}
		}
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = layoutInflater.inflate(flipOrientation ? ResourceIds.Layout.away_horizontal : ResourceIds.Layout.away, this);
		if (!isInEditMode()) {
			directionIcon = (ImageView) view.findViewById(ResourceIds.ViewId.awaydirection);
			distanceLabel = (TextView) view.findViewById(ResourceIds.ViewId.awaydistance);
			upArrow = context.getResources().getDrawable(ResourceIds.Drawable2.up);
			finishFlag = context.getResources().getDrawable(ResourceIds.Drawable2.flagfinish);
		}
	}

	@Override
	public void invalidate() {
		super.invalidate();
		// The subviews stay null in edit mode and until the constructor has looked them up, so no
		// update is computed then.
		if (directionIcon != null && distanceLabel != null) {
			// compute distance to target and bearing
			float distance = 0;
			float bearing = 0;
			Drawable drawable = upArrow;
			if (targetLocation != null) {
				PositionTracker tracker = PositionTracker.getInstance();
				Location cur = tracker.getGpsState().getLocation();
				distance = targetLocation.distanceTo(cur);
				// Within one metre the target counts as reached: the distance shows as zero and
				// the finish flag replaces the arrow, left unrotated.
				if (1 < distance) {
					float heading = tracker.getOrientationState().getPitch();
					bearing = targetLocation.bearingTo(cur);
					// The bearing from target to current position is turned by 180 degrees, and
					// the pitch value from the orientation state is subtracted to give the icon's
					// angle.
					bearing += 180 - heading;
				} else {
					distance = 0;
					drawable = finishFlag;
				}
			}

			// update bearing icon
			directionIcon.setImageDrawable(drawable);
			Matrix matrix = directionIcon.getImageMatrix();
			matrix.reset();
			float density = getResources().getDisplayMetrics().density;
			float size = getResources().getDimension(ResourceIds.Dimen.Icon_size);
			float scale = size / (density * 20);
			float prescale = 10 * density;
			float postscale = size / 2;
			// Moves the point at 10·density to the origin, rotates about it, scales, then centres
			// it in an icon of size pixels; density 2 and size 48 give a shift of 20, a scale of
			// 1.2 and a final offset of 24.
			matrix.postTranslate(-prescale, -prescale);
			matrix.postRotate(bearing);
			matrix.postScale(scale, scale);
			matrix.postTranslate(postscale, postscale);
			directionIcon.setImageMatrix(matrix);
			directionIcon.invalidate();

			// update distanceLabel
			UnitFormat.writeDistance(distance, distanceText);
			distanceLabel.setText(distanceText);
			distanceLabel.invalidate();
		}
	}

	/**
	 * Sets the location whose distance and direction are shown.
	 */
	public void setLocation(Location location) {
		targetLocation = location;
		invalidate();
	}
}
