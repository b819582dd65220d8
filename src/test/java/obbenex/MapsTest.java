package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TabHost;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.a;
import org.mapsforge.android.maps.r;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost.ShadowTabSpec;

import obbenex.com.FileExplorerActivity;
import obbenex.com.MapsActivity;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.core.Settings2;

/**
 * The map source chosen in the Maps tabs (online sources, offline .map files from the import
 * folder or imported) is the one the app holds on return.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	@Test
	public void chooseOnlineSourceAndOfflineMap() throws Exception {
		Tracky tracky = TestApp.start().get();
		shadowOf(tracky).getNextStartedActivity(); // the start-up alert

		// online: the current source is checked; the historic map of Great Britain is chosen
		MapsActivity maps = openMaps(tracky);
		Activity online = tab(maps);
		ListView list = online.findViewById(android.R.id.list);
		// Row 5 is the source the app held at start; row 6 is the one picked.
		assertEquals(5, list.getCheckedItemPosition());
		assertEquals("Great Britain historic map (NLS)", list.getItemAtPosition(6));
		shadowOf(list).performItemClick(6);
		close(maps, online, tracky);
		assertEquals("NlsTileSource", source());

		// offline: the maps of the import folder are listed without choosing one
		File folder = new File(Settings2.getImportMapFolder());
		folder.mkdirs();
		// One byte is enough for the file to be listed; the list shows the name capitalised.
		Files.write(new File(folder, "alps.map").toPath(), new byte[1]);
		maps = openMaps(tracky);
		((TabHost) maps.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		Activity offline = tab(maps);
		list = offline.findViewById(android.R.id.list);
		// Two rows, with the map at row 1.
		assertEquals(2, list.getCount());
		assertEquals("Alps.map", list.getItemAtPosition(1));
		// Back without a choice leaves the online source in place.
		offline.findViewById(ResourceIds.ViewId.back).performClick();
		close(maps, offline, tracky);
		assertEquals("NlsTileSource", source());

		maps = openMaps(tracky);
		((TabHost) maps.findViewById(android.R.id.tabhost)).setCurrentTab(1);
		offline = tab(maps);
		shadowOf((ListView) offline.findViewById(android.R.id.list)).performItemClick(1);
		close(maps, offline, tracky);
		assertEquals("alps.map", source());

		// the offline tab opens with its map checked; a map file imported through the file
		// explorer is chosen, and the info names the map data's credits and source
		maps = openMaps(tracky);
		offline = tab(maps);
		// Row 1 is alps.map, chosen before.
		assertEquals(1, ((ListView) offline.findViewById(android.R.id.list)).getCheckedItemPosition());
		offline.findViewById(ResourceIds.ViewId.btnimport).performClick();
		Intent explorer = shadowOf(offline).getNextStartedActivity();
		assertEquals(FileExplorerActivity.class.getName(), explorer.getComponent().getClassName());
		assertTrue(explorer.getBooleanExtra("mapfile", false) && explorer.getBooleanExtra("folder", false));
		File imported = new File(RuntimeEnvironment.getApplication().getFilesDir(), "bern.map");
		Files.write(imported.toPath(), new byte[1]);
		shadowOf(offline).receiveResult(explorer, Activity.RESULT_OK, new Intent().putExtra("filename", imported.getPath()));
		offline.findViewById(ResourceIds.ViewId.info).performClick();
		AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(info).getMessage().toString().contains("\u00A9 OpenStreetMap contributors."));
		info.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(100);
		// The info's positive button opens a link for the map source.
		assertEquals("http://maps.hikeplanner.example", shadowOf(offline).getNextStartedActivity().getDataString());
		offline.findViewById(ResourceIds.ViewId.back).performClick();
		close(maps, offline, tracky);
		assertEquals("bern.map", source());
	}

	private static MapsActivity openMaps(Tracky tracky) {
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.maps).performClick();
		// Built from the intent the menu started for result, so the result can go back with that
		// same intent.
		return Robolectric.buildActivity(MapsActivity.class, shadowOf(tracky).getNextStartedActivityForResult().intent).setup().get();
	}

	/** The activity of the current tab, which the host starts inside the tab screen. */
	private static Activity tab(MapsActivity maps) throws Exception {
		TabHost tabs = maps.findViewById(android.R.id.tabhost);
		// Robolectric does not run a tab's activity, so it is built by hand from the tab's content
		// intent.
		Intent content = ((ShadowTabSpec) Shadow.extract(shadowOf(tabs).getCurrentTabSpec())).getContentAsIntent();
		return Robolectric.buildActivity(Class.forName(content.getComponent().getClassName()).asSubclass(Activity.class), content).setup().get();
	}

	/** A tab's activity finishes its tab screen too, whose result goes back to the map screen. */
	private static void close(MapsActivity maps, Activity tab, Tracky tracky) {
		assertTrue(tab.isFinishing());
		// The maps screen finishes with its child and takes over its result, which is handed to
		// the map screen as a result for that intent.
		maps.finishFromChild(tab);
		shadowOf(tracky).receiveResult(maps.getIntent(), shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
	}

	/** The map source the app holds: its map generator, or the map file for the offline one. */
	private static String source() {
		r generator = Settings2.createMapRenderer();
		// For an a generator two offline maps differ only by file, so the file name is compared.
		return generator instanceof a ? new File(Settings2.getOfflineMapName()).getName() : generator.getClass().getSimpleName();
	}
}
