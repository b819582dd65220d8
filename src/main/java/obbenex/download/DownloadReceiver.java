/*
 * Handles download-manager broadcasts: clicking a download notification opens the Tracky activity
 * in a new task, logging the failure if no activity can be started, while a completed download is
 * only logged.
 */
package obbenex.download;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import obbenex.com.Tracky;

public class DownloadReceiver extends BroadcastReceiver
{
	final static String TAG = "DownloadReceiver";

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.d(TAG, intent.getAction());
		
		if(intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED))
		{
			Intent intentClick = new Intent(Intent.ACTION_VIEW);
			// A receiver's context is not an activity, so starting an activity from it needs the
			// new-task flag.
			intentClick.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intentClick.setClass(context, Tracky.class);
			
			try
			{
				context.startActivity(intentClick);
			}
			catch (ActivityNotFoundException ex)
			{
				Log.d(TAG, "no activity for Downloads.NOTIFICATION_CLICKED_ACTION" + ex);
			}
		}
		else
		if(intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
		{
			Log.d(TAG, "download completed!");
		}
	}
}
