/*
 * Closes the import progress dialog if there is one, then shows the activity's track on the map.
 */
package obbenex.com;

class PoiImportDone implements Runnable {
	
	final PoiImportCallback outer;
	
	PoiImportDone(PoiImportCallback outer) {
		this.outer = outer;
	}
	
	public void run() {
		if (null != this.outer.dialog)
			this.outer.dialog.dismiss();
		this.outer.activity.showTrackOnMap(this.outer.activity.track);
	}
}
