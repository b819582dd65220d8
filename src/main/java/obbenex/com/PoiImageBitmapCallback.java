/*
 * Passes a loaded image bitmap on only when the loaded poi is still the activity's current poi, by
 * identity, and then posts a PoiImageUpdate to the handler.
 */
package obbenex.com;

import android.graphics.Bitmap;

import obbenex.overlay.Poi;

class PoiImageBitmapCallback extends Poi.BitmapCallback {
	
	final POIActivity activity;
	
	PoiImageBitmapCallback(POIActivity activity, Poi poi) {
		poi.super();
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(final Poi poi, final Bitmap bitmap) {
		if (poi == this.activity.poi)
			this.activity.handler.post(new PoiImageUpdate(this, bitmap));
	}
}
