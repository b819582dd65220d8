/*
 * Forwards export progress to the POI screen. The count fields on the activity are raised directly
 * inside the callback, while every dialog text, the error and the final result are posted to the
 * activity's handler as small Runnables. Items are counted as tracks when they are TrackOverlay
 * instances, and as POIs otherwise.
 */
package obbenex.com;

import android.app.ProgressDialog;

import obbenex.core.GpxExporter;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;

class PoiExportCallback extends GpxExporter.ExportListener {
	
	final POIActivity activity;
	final ProgressDialog dialog;
	
	PoiExportCallback(POIActivity activity, GpxExporter gpxExporter, ProgressDialog dialog) {
		gpxExporter.super();
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onFileCreated(String fileName) {
		// nothing to do
	}
	
	@Override
	public void onMessage(String message) {
		this.activity.handler.post(new PoiExportMessage(this, message));
	}
	
	@Override
	public void onItemStarted(Poi poi) {
		// The TrackOverlay check comes first; any other Poi counts toward poiCount.
		if (poi instanceof TrackOverlay)
			this.activity.trackCount++;
		else
			this.activity.poiCount++;
	}
	
	@Override
	public void onItemSkipped(String path) {
		// The counter is raised before posting, so a later PoiExportFinished reads the full skip
		// total.
		this.activity.skippedCount++;
		this.activity.handler.post(new PoiExportItemSkipped(this, path));
	}
	
	@Override
	public void onItemReplaced(String path) {
		this.activity.replacedCount++;
		this.activity.handler.post(new PoiExportItemReplaced(this, path));
	}
	
	@Override
	public void onFileRemoved(String fileName) {
		// nothing to do
	}
	
	@Override
	public void onFinished() {
		this.activity.handler.post(new PoiExportFinished(this));
	}
	
	@Override
	public void onError(String message) {
		this.activity.handler.post(new PoiExportError(this, message));
	}
	
	@Override
	public void onCancelled() {
		// nothing to do
	}
}
