/*
 * Takes address lookup results for the POI screen and posts each matching one to the activity's
 * handler as a PoiAddressUpdate.
 */
package obbenex.com;

import obbenex.core.AddressLookup;

class PoiAddressCallback extends AddressLookup.AddressCallback {
	
	final POIActivity activity;
	
	PoiAddressCallback(POIActivity activity, AddressLookup poi) {
		// AddressCallback is an inner class, so this qualified super call binds the instance to
		// the given lookup.
		poi.super();
		this.activity = activity;
	}
	
	@Override
	public void onAddressFound(final org.mapsforge.android.maps.h mapPosition, String address) {
		// A result is dropped if the activity is finishing or if the position is not the very same
		// object that activity.poi.b() returns.
		if (!this.activity.isFinishing() && mapPosition == this.activity.poi.b())
			this.activity.handler.post(new PoiAddressUpdate(this, address));
	}
}
