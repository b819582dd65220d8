/*
 * A Runnable that replaces the export progress dialog's text with the given message; it needs a
 * non-null dialog.
 */
package obbenex.com;

class PoiExportMessage implements Runnable {
	
	final PoiExportCallback outer;
	final String message;
	
	PoiExportMessage(PoiExportCallback outer, String message) {
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		this.outer.dialog.setMessage(this.message);
	}
}
