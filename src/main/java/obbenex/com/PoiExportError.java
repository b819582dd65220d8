/*
 * A Runnable that shows an export error message on the POI screen as a long toast.
 */
package obbenex.com;

import android.widget.Toast;

class PoiExportError implements Runnable {
	
	final PoiExportCallback outer;
	final String message;
	
	PoiExportError(PoiExportCallback outer, String message) {
		this.outer = outer;
		this.message = message;
	}
	
	@Override
	public void run() {
		Toast.makeText(this.outer.activity, this.message, Toast.LENGTH_LONG).show();
	}
}
