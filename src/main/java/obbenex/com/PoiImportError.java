/*
 * A Runnable that shows an import error message on the POI screen as a long toast.
 */
package obbenex.com;

import android.widget.Toast;

class PoiImportError implements Runnable {
	
	final PoiImportCallback outer;
	final String message;
	
	PoiImportError(PoiImportCallback outer, String message) {
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(this.outer.activity, this.message, Toast.LENGTH_LONG).show();
	}
}
