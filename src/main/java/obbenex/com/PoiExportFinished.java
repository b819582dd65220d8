/*
 * Runs once an export ends. It closes the progress dialog if there is one, then branches on the
 * activity's transferMode. File export shows a summary dialog, Share hands transferPath to
 * sharePoi, and any other target is handled as an upload: it refreshes the upload views, fetches
 * the track info again and reports the result. Any exception is caught and printed, so it never
 * leaves the posted Runnable.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.util.Log;

import obbenex.core.GpxExporter;
import obbenex.core.StringTable;

class PoiExportFinished implements Runnable {
	
	final PoiExportCallback outer;
	
	PoiExportFinished(PoiExportCallback outer) {
		this.outer = outer;
	}
	
	@Override
	public void run() {
		try {
			if (null != this.outer.dialog)
				this.outer.dialog.dismiss();
			final GpxExporter.ExportTarget target = this.outer.activity.transferMode;
			if (GpxExporter.ExportTarget.ExportToFile == target) {
				// With no skips it shows counts, for example "3\tPOIs\n1\tTracks"; otherwise it
				// shows the exported file's name with the exported and skipped notes.
				final String message = 0 == this.outer.activity.skippedCount ? String.format("%d\t%s\n%d\t%s", this.outer.activity.poiCount,
						StringTable.getPoisText(), this.outer.activity.trackCount, StringTable.getTracksText()) : String.format("%s\n%s\n(%s)", this.outer.activity.poi.getFileName(),
						StringTable.getExportTitle(), StringTable.getSkipped());
				new AlertDialog.Builder(this.outer.activity).setIcon(ResourceIds.Drawable2.databaseout).setTitle(StringTable.getExportTitle()).setMessage(message).setPositiveButton(
						StringTable.getOkText(), null).show();
			} else if (GpxExporter.ExportTarget.Share == target)
				this.outer.activity.sharePoi(this.outer.activity.transferPath);
			else {
				this.outer.activity.updateTtpVisibility();
				Log.d("POIActivity", "fetchTrackInfoTTP because of upload completed");
				this.outer.activity.fetchTrackInfoTtp();
				// When any item was replaced, the dialog shows the replaced note instead of the
				// track upload message.
				final String message = this.outer.activity.replacedCount > 0 ? StringTable.getReplaced() : String.format("%s %s", StringTable.getTrackLabel(), StringTable.getUploadMessageEnd());
				new AlertDialog.Builder(this.outer.activity).setIcon(ResourceIds.Drawable2.upload).setTitle(StringTable.getUploadText()).setMessage(message).setPositiveButton(
						StringTable.getOkText(), null).show();
			}
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
