/*
 * When a track load finishes, hands the activity's track to the track view and the loaded
 * overlay's stats to the trip info view, directly and without posting.
 */
package obbenex.com;

import obbenex.overlay.TrackOverlay;

class PoiTrackLoadCallback extends TrackOverlay.TrackLoadCallback {
	
	final POIActivity activity;
	
	PoiTrackLoadCallback(POIActivity activity, TrackOverlay poi) {
		poi.super();
		this.activity = activity;
	}
	
	@Override
	public void onTrackLoaded(final TrackOverlay trackOverlay) {
		this.activity.trackView.setTrack(this.activity.track);
		this.activity.tripInfoView.setAnalyzer(trackOverlay.getStats());
	}
}
