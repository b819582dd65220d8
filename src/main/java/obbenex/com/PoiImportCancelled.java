/*
 * A Runnable posted when an import is cancelled; running it does nothing.
 */
package obbenex.com;

class PoiImportCancelled implements Runnable {
	
	final PoiImportCallback outer;
	
	PoiImportCancelled(PoiImportCallback outer) {
		this.outer = outer;
	}
	
	public void run() {
		// nothing to do here
	}
}
