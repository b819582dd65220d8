/*
 * A Runnable that shows the import's existing-items message followed by the skipped note; the
 * dialog must be non-null.
 */
package obbenex.com;

import obbenex.core.StringTable;

class PoiImportExistingItems implements Runnable {
	
	final PoiImportCallback outer;
	final String message;
	
	PoiImportExistingItems(PoiImportCallback outer, String message) {
		this.outer = outer;
		this.message = message;
	}
	
	public void run() {
		this.outer.dialog.setMessage(message + "\n" + StringTable.getSkipped());
	}
}
