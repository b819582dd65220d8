/*
 * A Runnable that replaces the import progress dialog's text with the status message; it needs a
 * non-null dialog.
 */
package obbenex.com;

class PoiImportMessage implements Runnable {
	
	final PoiImportCallback outer;
	final String message;
	
	PoiImportMessage(PoiImportCallback outer, final String message) {
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		this.outer.dialog.setMessage(this.message);
	}
}
