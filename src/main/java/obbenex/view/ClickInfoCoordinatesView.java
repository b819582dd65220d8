/*
 * Fills a click-info panel with the coordinates of a tapped map point, its distance and direction
 * from the current position, details of the Poi under it, and, when a target point is given, a
 * measurement between the two. setData, after the base class has stored the data and bound the
 * views once, formats the coordinates, points the embedded AwayView at the location and chooses
 * the title, icons and feature line by the Poi's type. invalidate handles what changes over time:
 * the recording icon and, for a track, the distance and duration text. latBuffer serves as a
 * scratch buffer for several texts in turn.
 */
package obbenex.view;

import android.content.Context;
import android.graphics.Paint;
import android.location.Location;
import android.text.Html;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.mapsforge.android.maps.h;

import obbenex.com.ResourceIds;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.core.UnitFormat;
import obbenex.overlay.Buddy;
import obbenex.overlay.InterpolatedPoint;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;
import obbenex.overlay.TrackPoint;

public class ClickInfoCoordinatesView extends ClickInfoView {
	private TextView latLabel;
	private TextView latText;
	private TextView lonLabel;
	private TextView lonText;
	private AwayView awayView;
	private ImageView icon;
	private ImageView recordingIcon;
	private TextView titleText;
	private TextView distanceText;
	private TextView timeText;
	private ImageView featureIcon;
	private TextView featureInfo;
	private StringBuffer latBuffer = new StringBuffer(128);
	private StringBuffer lonBuffer = new StringBuffer(128);
	private Location clickLocation;

	public ClickInfoCoordinatesView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void bindViews() {
		latLabel = (TextView) findViewById(ResourceIds.ViewId.lat_label);
		latText = (TextView) findViewById(ResourceIds.ViewId.lat);
		lonLabel = (TextView) findViewById(ResourceIds.ViewId.lon_label);
		lonText = (TextView) findViewById(ResourceIds.ViewId.lon);
		awayView = (AwayView) findViewById(ResourceIds.ViewId.away);
		icon = (ImageView) findViewById(ResourceIds.ViewId.icon);
		recordingIcon = (ImageView) findViewById(ResourceIds.ViewId.recording);
		titleText = (TextView) findViewById(ResourceIds.ViewId.title);
		distanceText = (TextView) findViewById(ResourceIds.ViewId.distance);
		timeText = (TextView) findViewById(ResourceIds.ViewId.time);
		featureIcon = (ImageView) findViewById(ResourceIds.ViewId.featurepointicon);
		featureInfo = (TextView) findViewById(ResourceIds.ViewId.featurepointinfo);
		// Both labels are built in latBuffer, which is cleared before each use.
		latBuffer.setLength(0);
		latBuffer.append(StringTable.getLatitudeLabel()).append(':');
		latLabel.setText(latBuffer);
		latBuffer.setLength(0);
		latBuffer.append(StringTable.getLongitudeLabel()).append(':');
		lonLabel.setText(latBuffer);
	}

	@Override
	public void setData(h point, h targetPoint, Poi poi, boolean selectedTarget, int index) {
		super.setData(point, targetPoint, poi, selectedTarget, index);
		// A Location with an empty provider name, used only to carry the point's a() and c()
		// values as latitude and longitude.
		clickLocation = new Location("");
		clickLocation.setLatitude(getPoint().a());
		clickLocation.setLongitude(getPoint().c());
		Log.d("ClickInfoCoordinate", String.format("m_clickLocation(%f,%f)", clickLocation.getLatitude(), clickLocation.getLongitude()));
		// update lat/lon
		UnitFormat.formatCoordinates(clickLocation.getLatitude(), clickLocation.getLongitude(), latBuffer, lonBuffer);
		latText.setText(latBuffer);
		lonText.setText(lonBuffer);
		// When formatCoordinates leaves the longitude buffer empty, both labels and the longitude
		// text are hidden and only latText stays visible.
		if (lonBuffer.length() == 0) {
			latLabel.setVisibility(GONE);
			lonLabel.setVisibility(GONE);
			lonText.setVisibility(GONE);
		} else {
			latLabel.setVisibility(VISIBLE);
			lonLabel.setVisibility(VISIBLE);
			lonText.setVisibility(VISIBLE);
		}
		// update away view
		awayView.setLocation(clickLocation);
		// update menu view
		if (getPoi() == null) {
			icon.setVisibility(GONE);
			recordingIcon.setVisibility(GONE);
			titleText.setVisibility(GONE);
			distanceText.setVisibility(GONE);
			timeText.setVisibility(GONE);
			featureIcon.setVisibility(GONE);
			featureInfo.setVisibility(GONE);
		} else {
			// A Buddy shows its timestamp, a TrackOverlay shows its selected label only if that
			// has text, and any other Poi shows just icon and title; for a TrackOverlay, distance
			// and time visibility are left to invalidate.
			boolean buddy = getPoi() instanceof Buddy;
			boolean trackOverlay = getPoi() instanceof TrackOverlay;
			icon.setImageResource(getPoi().getIconResId());
			icon.setVisibility(VISIBLE);
			String title = getPoi().d();
			titleText.setText(Html.fromHtml(title));
			// A title containing a strike tag also gets the strike-through paint flag; otherwise
			// the flag is cleared, since the TextView keeps flags from earlier points.
			if (getPoi().d().contains("<strike>"))
				titleText.setPaintFlags(titleText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			else
				titleText.setPaintFlags(titleText.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
			titleText.setVisibility(VISIBLE);
			if (buddy) {
				Buddy b = (Buddy)getPoi();
				distanceText.setVisibility(GONE);
				UnitFormat.writeDateTime(b.getTimestamp(), latBuffer);
				timeText.setText(latBuffer);
				timeText.setVisibility(VISIBLE);
				featureIcon.setVisibility(GONE);
				featureInfo.setVisibility(GONE);
			} else if (trackOverlay) {
				InterpolatedPoint t = ((TrackOverlay)getPoi()).getSelectedLabel();
				if ((null != t) && (null != t.d())) {
					featureIcon.setImageResource(t.getIconResId());
					featureIcon.setVisibility(VISIBLE);
					featureInfo.setText(t.d());
					featureInfo.setVisibility(VISIBLE);
				} else {
					featureIcon.setVisibility(GONE);
					featureInfo.setVisibility(GONE);
				}
			} else {
				distanceText.setVisibility(GONE);
				timeText.setVisibility(GONE);
				featureIcon.setVisibility(GONE);
				featureInfo.setVisibility(GONE);
			}
		}
		// update measure display
		float measuredDistance = 0, heading = 0;
		// Measured from targetPoint to point; a distance under 2 counts as none, so points that
		// nearly coincide show no measurement.
		if ((point != null) && (targetPoint != null)) {
			TrackPoint end1 = new TrackPoint(point, 0);
			TrackPoint end2 = new TrackPoint(targetPoint, 0);
			measuredDistance = end2.distanceTo(end1);
			heading = end2.bearingTo(end1);
			if (measuredDistance < 2)
				measuredDistance = 0;
		}
		// A measurement replaces the feature icon and line set above for a track label, showing
		// the distance, a comma and the heading in degrees.
		if (0 < measuredDistance) {
			featureIcon.setImageResource(ResourceIds.Drawable2.measure);
			featureIcon.setVisibility(VISIBLE);
			UnitFormat.writeDistance(measuredDistance, latBuffer);
			latBuffer.append(", ");
			UnitFormat.appendDegrees(heading, latBuffer);
			featureInfo.setText(latBuffer.toString());
			featureInfo.setVisibility(VISIBLE);
		}
		// update view
		invalidate();
	}

	@Override
	public void invalidate() {
		super.invalidate();

		// Returns until bindViews has run on the first setData, because the framework may
		// invalidate the view earlier.
		if ((latText == null) || (lonText == null)) return;
		awayView.invalidate();

		// retrieve the current track
		boolean trackOverlay = getPoi() instanceof TrackOverlay;
		TrackOverlay currentTrack = null;
		if (trackOverlay)
			currentTrack = (TrackOverlay) getPoi();
		boolean hasInterpolated = false;
		InterpolatedPoint t = null;
		boolean hasSelectedPoint = false;
		TrackPoint selectedPoint = null;
		if (trackOverlay) {
			t = currentTrack.getSelectedLabel();
			hasInterpolated = null != t;
			selectedPoint = currentTrack.getSelectedPoint();
			hasSelectedPoint = null != selectedPoint;
		}

		// determine recording state
		boolean recOverlay = trackOverlay && !currentTrack.needsReload();
		recordingIcon.setVisibility(recOverlay ? View.VISIBLE : View.GONE);
		// distance and duration
		if (!trackOverlay)
			return;
		float measuredDistance;
		long duration;

		// The distance and duration shown come from the interpolated point first, then the
		// selected point, and otherwise from the whole-track statistics. Durations are in
		// seconds, from millisecond timestamps.
		if (hasInterpolated) {
			measuredDistance = t.getDistance();
			// Whole seconds from millisecond timestamps, truncated: a point 90500 ms after the
			// start gives 90.
			duration = (t.getTimestamp() - currentTrack.getStartTime()) / 1000;
		} else if (hasSelectedPoint) {
			measuredDistance = selectedPoint.getDistance();
			duration = (selectedPoint.getTime() - currentTrack.getStartTime()) / 1000;
		} else {
			measuredDistance = currentTrack.getStats().getTotalDistance();
			duration = currentTrack.getStats().getDuration(false) / 1000;
		}

		// A track with a remote URL shows only its total length, and the time line is hidden.
		if (null != currentTrack.getRemoteUrl()) {
			// display total track length
			UnitFormat.writeDistance(currentTrack.getLength(), latBuffer);
			this.distanceText.setText(latBuffer);
			this.distanceText.setVisibility(View.VISIBLE);
			this.timeText.setVisibility(View.GONE);

		} else if (0 == measuredDistance) {
			UnitFormat.writeDistance(currentTrack.getStats().getTotalDistance(), latBuffer);
			latBuffer.append(" / ");
			this.distanceText.setText(latBuffer);
			this.distanceText.setVisibility(View.VISIBLE);
			UnitFormat.writeDuration(currentTrack.getStats().getDuration(Settings2.isExcludeStops()) / 1000, latBuffer);
			timeText.setText(latBuffer);
			timeText.setVisibility(View.VISIBLE);
		} else {
			UnitFormat.writeDistance(measuredDistance, latBuffer);
			if (hasInterpolated || hasSelectedPoint) {
				// share of the whole track already covered
				int percent = (int) (measuredDistance * 100 / currentTrack.getStats().getTotalDistance());
				latBuffer.append(" (");
				latBuffer.append(percent);
				latBuffer.append("%)");
			}
			latBuffer.append(" / ");
			this.distanceText.setText(latBuffer);
			this.distanceText.setVisibility(View.VISIBLE);
			UnitFormat.writeDuration(duration, latBuffer);
			timeText.setText(latBuffer);
			timeText.setVisibility(View.VISIBLE);
		}
	}
}
