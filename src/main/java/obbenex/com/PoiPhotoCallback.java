/*
 * Records whether a photo exists for the POI's position. pegmanAvailable is set to bitmap != null
 * only when the position is the same object as poi.getMapPosition(), and it is set directly,
 * without posting.
 */
package obbenex.com;

import android.graphics.Bitmap;

import obbenex.core.StreetViewLookup;

class PoiPhotoCallback extends StreetViewLookup.PhotoCallback {
	
	final POIActivity activity;
	
	PoiPhotoCallback(POIActivity activity, StreetViewLookup poi) {
		poi.super();
		this.activity = activity;
	}
	
	@Override
	public void onPhotoFetched(final org.mapsforge.android.maps.h mapPosition, final Bitmap bitmap) {
		if (mapPosition == this.activity.poi.getMapPosition())
			this.activity.pegmanAvailable = bitmap != null;
	}
}
