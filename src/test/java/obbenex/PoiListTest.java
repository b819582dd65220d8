/*
 * Drives the POI list through Robolectric against the app's own SQLite store. Helpers open the
 * list from the map screen's menu, seed three POIs and a track and then restart so the list loads
 * them, read rows back from the database, and read row titles and view texts. The two tests cover
 * the add dialog's coordinate fields, then the list's row views, filter, track checkbox, order
 * dialog and delete of the shown items. PoiScreenTest and NavigationTest reuse these helpers, so
 * any change to the text they return also reaches those tests.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.overlay.Poi;

/** The POI list: typed coordinates (degrees, OS grid), rows, filter, sort, delete of the shown items. */
@RunWith(RobolectricTestRunner.class)
public class PoiListTest {

	/** The list as the map screen opens it: its menu, the entry "POIs, Tracks". */
	static POIListActivity openList(Tracky tracky) {
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.pois).performClick();
		// The list is started for a result, so the intent is taken from that record; this also
		// removes it from the queue, and a later getNextStartedActivity on the map screen will not
		// return it again.
		Intent intent = shadowOf(tracky).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(POIListActivity.class, intent).setup().get();
	}

	/**
	 * The map screen of a run after one that stored three places and a walk, as an import of
	 * places.gpx stores them.
	 */
	static Tracky places() throws Exception {
		shadowOf(TestApp.start().get()).getNextStartedActivity(); // the start-up alert
		// The rows are stored between the two runs, so the restarted map screen, and any list it
		// opens, read them from storage.
		TestApp.storePoi("places.gpx", "Cafe Central", "coffee", 48200000, 16370000, 1577880000000L); // 2020-01-01 12:00 UTC
		TestApp.storePoi("places.gpx", "Castle", "", 48210000, 16360000, 1609502400000L); // 2021
		TestApp.storePoi("places.gpx", "Zoo", "", 48220000, 16350000, 1546344000000L); // 2019
		// Coordinates are in millionths of a degree, so the track's two points lie 0.01° of
		// latitude apart, about 1.11 km, which the list shows as 0.69mi.
		TestApp.storeTrack("Canal walk", 1514808000000L, 48200000, 16300000, 48210000, 16300000); // 2018
		return TestApp.restart();
	}

	/** The rows the app stored, as "a|b;" text. */
	static String query(String sql) {
		File path = RuntimeEnvironment.getApplication().getDatabasePath("TrackyDB");
		// Opens the database file read-only by its path; try-with-resources closes the cursor and
		// the database on every call, including when an assertion fails.
		try (SQLiteDatabase db = SQLiteDatabase.openDatabase(path.getPath(), null, SQLiteDatabase.OPEN_READONLY);
				Cursor cursor = db.rawQuery(sql, null)) {
			StringBuilder rows = new StringBuilder();
			while (cursor.moveToNext()) {
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					// Each column is read as text, columns are joined by "|" and each row ends
					// with ";", so two one-column rows give "Zoo;Canal walk;" and an empty result
					// gives "".
					rows.append(i == 0 ? "" : "|").append(cursor.getString(i));
				}
				rows.append(";");
			}
			return rows.toString();
		}
	}

	/** The titles of a list's rows. */
	static String rows(ListView list) {
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is cast to Poi, track rows included, and the titles are joined by
			// ", ". Callers split on ", " to find a row's index, so a title that contains ", "
			// would break that lookup.
			titles.append(i == 0 ? "" : ", ").append(((Poi) list.getAdapter().getItem(i)).d());
		}
		return titles.toString();
	}

	/** The texts of the given views, separated by blanks. */
	static String texts(Object parent, int... ids) {
		StringBuilder texts = new StringBuilder();
		for (int id : ids) {
			// Dialog is not a View, so each kind of parent has its own findViewById call. An id
			// that is not found gives null, and reading its text then throws.
			View view = parent instanceof Dialog ? ((Dialog) parent).findViewById(id) : ((View) parent).findViewById(id);
			texts.append(texts.length() == 0 ? "" : " ").append(((TextView) view).getText());
		}
		return texts.toString();
	}

	/**
	 * Setting a field makes the dialog recompute its other fields, as the assertions after each
	 * call show.
	 */
	private static void type(Dialog dialog, int id, String text) {
		((EditText) dialog.findViewById(id)).setText(text);
	}

	@Test
	public void createsPoiFromTypedDegreesAndGridReference() throws Exception {
		Tracky tracky = TestApp.start().get();
		// The fix is set before the list opens, because the add dialog is filled in from it.
		TestApp.fix(51.5007, -0.1246, 20, 0, 0);
		POIListActivity list = openList(tracky);
		TestApp.choose(list, "Add POI");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// filled from the fix, west of Greenwich: the degrees keep their sign
		assertEquals("TQ 30269 79640", texts(dialog, ResourceIds.ViewId.grid, ResourceIds.ViewId.easting, ResourceIds.ViewId.northing));
		// Longitude -0.1246 has zero whole degrees, so the sign stays on "-0". 0.1246 × 60 = 7.476
		// gives 7 min, and 0.476 × 60 = 28.56 s. Latitude 0.5007 × 60 = 30.042 gives 30 min and
		// 2.52 s.
		assertEquals("51 30 2.5200 -0 7 28.5600", texts(dialog, ResourceIds.ViewId.lat_deg, ResourceIds.ViewId.lat_min, ResourceIds.ViewId.lat_sec,
				ResourceIds.ViewId.lon_deg, ResourceIds.ViewId.lon_min, ResourceIds.ViewId.lon_sec));
		// south of the grid there is no grid reference
		type(dialog, ResourceIds.ViewId.lat_deg, "-33");
		// With -33 as the latitude the point lies outside the grid, so all three grid fields show
		// "?".
		assertEquals("? ? ?", texts(dialog, ResourceIds.ViewId.grid, ResourceIds.ViewId.easting, ResourceIds.ViewId.northing));
		// a typed grid reference gives the degrees; the altitude is in feet
		type(dialog, ResourceIds.ViewId.grid, "NT");
		type(dialog, ResourceIds.ViewId.easting, "25785");
		type(dialog, ResourceIds.ViewId.northing, "73636");
		type(dialog, ResourceIds.ViewId.altitude, "100");
		assertEquals("55 57 -3 11", texts(dialog, ResourceIds.ViewId.lat_deg, ResourceIds.ViewId.lat_min, ResourceIds.ViewId.lon_deg, ResourceIds.ViewId.lon_min));
		dialog.findViewById(ResourceIds.ViewId.buttonOk).performClick();

		// Splitting "id|lat|lon|elev|icon;" on either separator gives five entries, because split
		// drops the trailing empty one. A tolerance of 20 millionths of a degree allows for the
		// grid conversion.
		String[] row = query("SELECT _id, latitude, longitude, elevation, icon FROM POI").split("[|;]");
		assertEquals(55950000, Integer.parseInt(row[1]), 20);
		assertEquals(-3190000, Integer.parseInt(row[2]), 20);
		// 100 ft × 0.3048 = 30.48, so elevation is stored in metres. The icon falls back to
		// pinblue.
		assertEquals("30.48 pinblue", row[3] + " " + row[4]);
		Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
		assertEquals(POIActivity.class.getName(), opened.getComponent().getClassName());
		// OK opens the new POI's screen for a result, with the new row's id in the "id" extra.
		assertEquals(Long.parseLong(row[0]), opened.getLongExtra("id", 0));
		assertEquals(Poi.findById(Long.parseLong(row[0])).d(), rows(list.getListView()));
	}

	@Test
	public void filtersSortsAndDeletesShownItems() throws Exception {
		POIListActivity list = openList(places());
		ListView listView = list.getListView();
		// newest first; a track row shows its length as a distance and the upload hint
		assertEquals("Castle, Cafe Central, Zoo, Canal walk", rows(listView));
		// Makes the ListView create its row views, so getChildAt can return them.
		shadowOf(listView).populateItems();
		View poiRow = listView.getChildAt(1);
		View trackRow = listView.getChildAt(3);
		assertEquals("coffee", texts(poiRow, ResourceIds.ViewId.description));
		assertEquals(View.GONE, poiRow.findViewById(ResourceIds.ViewId.trackdistance).getVisibility());
		assertEquals("0.69mi", texts(trackRow, ResourceIds.ViewId.trackdistance));
		assertTrue(texts(trackRow, ResourceIds.ViewId.datetime).matches("2018-01-01 .*\\nUpload to TrackThePlanet"));

		EditText filter = list.findViewById(ResourceIds.ViewId.filter);
		assertEquals("Filter", filter.getHint().toString());
		filter.setText("ca");
		// "ca" matches Castle, Cafe Central and Canal walk whatever their case, and Zoo drops out.
		assertEquals("Castle, Cafe Central, Canal walk", rows(listView));
		((CheckBox) list.findViewById(ResourceIds.ViewId.showTracks)).performClick();
		assertEquals("Castle, Cafe Central", rows(listView));
		TestApp.choose(list, "Order");
		assertEquals("Cancel", ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		// Item 0 puts Cafe Central before Castle, which is alphabetical order.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("Cafe Central, Castle", rows(listView));
		// The fix sits on Zoo's position. Castle, at 0.01° from it in each axis, is nearer than
		// Cafe Central at 0.02°, so ordering by distance puts Castle first.
		TestApp.fix(48.22, 16.35, 0, 0, 0);
		TestApp.choose(list, "Order");
		assertEquals("Distance", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[1]);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Castle, Cafe Central", rows(listView));

		// only the shown items go, from the list and from storage
		TestApp.choose(list, "Delete");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		// Only the shown items are counted: the track is hidden, so the count is 0 Tracks.
		assertEquals("Delete?\n\n2 POIs\n0 Tracks", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(10);
		// While the delete runs in the background, a dialog shows with Cancel as its positive
		// button; the await then waits until the list is empty.
		assertEquals("Cancel", ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		TestApp.await(() -> listView.getAdapter().getCount() == 0);
		assertEquals("Zoo;Canal walk;", query("SELECT title FROM POI"));
		filter.setText("");
		// Zoo and the track are still stored, but tracks stay hidden, so clearing the filter shows
		// only Zoo.
		assertEquals("Zoo", rows(listView));
	}
}
