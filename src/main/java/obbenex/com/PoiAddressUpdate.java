/*
 * A Runnable posted by PoiAddressCallback that writes the found address into the activity's
 * address view.
 */
package obbenex.com;

class PoiAddressUpdate implements Runnable {
	
	final PoiAddressCallback outer;
	final String address;
	
	PoiAddressUpdate(PoiAddressCallback outer, String address) {
		this.outer = outer;
		this.address = address;
	}
	
	@Override
	public void run() {
		this.outer.activity.addressValue.setText(address);
	}
}
