/*
 * A Runnable that shows an item's path on the export progress dialog with the replaced note on the
 * next line; the callback's dialog must be non-null.
 */
package obbenex.com;

import obbenex.core.StringTable;

class PoiExportItemReplaced implements Runnable {
	
	final PoiExportCallback outer;
	final String message;
	
	PoiExportItemReplaced(PoiExportCallback outer, String message) {
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		this.outer.dialog.setMessage(this.message + "\n" + StringTable.getReplaced());
	}
}
