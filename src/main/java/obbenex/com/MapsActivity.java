/*
 * Hosts two tabs, online maps and offline maps, each run by its own activity. On every resume it
 * selects the tab that matches the stored offline map index, where -1 means no offline map is
 * chosen.
 */
package obbenex.com;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;

import java.util.Observable;

import obbenex.core.Settings2;
import obbenex.core.StringTable;

public class MapsActivity extends MyTabActivity {

	private TabHost tabHost;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.maps);

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup();
		TabHost.TabSpec onlineMapsSpec = tabHost.newTabSpec("online_maps");
		onlineMapsSpec.setIndicator(StringTable.getOnlineMapsText(), getResources().getDrawable(ResourceIds.Drawable2.maps_online));
		// The online tab is added first, so it sits at index 0 and the offline tab at index 1.
		// onResume relies on these indexes.
		onlineMapsSpec.setContent(new Intent().setClass(this, MapsOnlineActivity.class));
		tabHost.addTab(onlineMapsSpec);
		TabHost.TabSpec offlineMapsSpec = tabHost.newTabSpec("offline_maps");
		offlineMapsSpec.setIndicator(StringTable.getMapsTitle(), getResources().getDrawable(ResourceIds.Drawable2.maps_offline));
		offlineMapsSpec.setContent(new Intent().setClass(this, MapsOfflineActivity.class));
		tabHost.addTab(offlineMapsSpec);
	}

	@Override
	protected void onResume() {
		// Runs on each resume, so the tab always follows the current map setting rather than the
		// last tab the user picked.
		if (-1 == Settings2.getOfflineMapIndex()) {
			Log.d("MapsActivity", "selecting Online maps");
			tabHost.setCurrentTab(0);
		} else {
			Log.d("MapsActivity", "selecting Offline maps");
			tabHost.setCurrentTab(1);
		}
		super.onResume();
	}

	@Override
	public void update(Observable observable, Object data) {
		// not used
	}

}
