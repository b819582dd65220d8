/*
 * Connects a GPX import to the POI screen. Status, existing-item notes, errors, cancel and
 * completion are each posted to the activity's handler as Runnables. addPoi instead runs directly
 * in the callback: it copies the imported points into the activity's existing track, then shows
 * and registers that track. File start and file parsed events are ignored.
 */
package obbenex.com;

import android.app.ProgressDialog;

import obbenex.core.GpxImporter;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;

class PoiImportCallback extends GpxImporter.ImportCallback {
	
	final POIActivity activity;
	final ProgressDialog dialog;
	
	PoiImportCallback(POIActivity activity, GpxImporter gpxImporter, ProgressDialog dialog) {
		gpxImporter.super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onComplete() {
		this.activity.handler.post(new PoiImportDone(this));
	}
	
	@Override
	public void showStatus(final String status) {
		this.activity.handler.post(new PoiImportMessage(this, status));
	}
	
	@Override
	public void addPoi(final Poi poi) {
		// The cast requires every imported item to be a TrackOverlay; any other Poi type throws
		// ClassCastException.
		final TrackOverlay track = (TrackOverlay) poi;
		this.activity.track.setIconResId(ResourceIds.Drawable2.gpsies);
		this.activity.track.setPoints(track.getPoints());
		this.activity.track.setRemoteUrl(null);
		this.activity.track.showOnMap();
		this.activity.track.registerPoi();
	}
	
	@Override
	public void onCancelled() {
		this.activity.handler.post(new PoiImportCancelled(this));
	}
	
	@Override
	public void showError(final String error) {
		this.activity.handler.post(new PoiImportError(this, error));
	}
	
	@Override
	public void onFileStart(final String file) {
	}
	
	@Override
	public void onFileParsed(final String file) {
	}
	
	@Override
	public void showExistingItems(final String message) {
		this.activity.handler.post(new PoiImportExistingItems(this, message));
	}
}
