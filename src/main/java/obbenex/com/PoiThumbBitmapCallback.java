/*
 * Passes a loaded thumbnail on only while the loaded poi is still the activity's current poi, by
 * identity, and posts a PoiThumbUpdate.
 */
package obbenex.com;

import android.graphics.Bitmap;

import obbenex.overlay.Poi;

class PoiThumbBitmapCallback extends Poi.BitmapCallback {
	
	final POIActivity activity;
	
	PoiThumbBitmapCallback(POIActivity activity, Poi poi) {
		poi.super();
		this.activity = activity;
	}
	
	@Override
	public void onBitmapLoaded(final Poi poi, final Bitmap bitmap) {
		if (poi == this.activity.poi)
			this.activity.handler.post(new PoiThumbUpdate(this, bitmap));
	}
}
