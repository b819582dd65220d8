/*
 * A Runnable that shows an item's path on the export progress dialog with the skipped note on the
 * next line; the callback's dialog must be non-null.
 */
package obbenex.com;

import obbenex.core.StringTable;

class PoiExportItemSkipped implements Runnable {
	
	final PoiExportCallback outer;
	final String message;
	
	PoiExportItemSkipped(PoiExportCallback outer, String message) {
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		this.outer.dialog.setMessage(this.message + "\n" + StringTable.getSkipped());
	}
}
