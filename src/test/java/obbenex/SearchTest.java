/*
 * Drives the search screen opened from the map screen's menu, with the platform geocoder service
 * shadowed away. menu() returns each intent the map screen started for a result, and the tests
 * build the screen from it and later hand its result back. Results arrive asynchronously, so
 * titles() copies the displayed list under that list's lock and TestApp.await polls until the
 * expected names appear. Results travel back by hand from the POI screen to the search screen and
 * then to the map screen, in that order.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.w;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.POIActivity;
import obbenex.com.ResourceIds;
import obbenex.com.SearchActivity;
import obbenex.com.Tracky;
import obbenex.core.Settings2;
import obbenex.overlay.ItemsOverlay;
import obbenex.overlay.Poi;

/**
 * Search from the map screen's menu against the stand-in sources, on a device without a platform
 * geocoder service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.NoGeocoderService.class)
public class SearchTest {
	/** The map screen's menu item, and the screen it starts for a result. */
	private static Intent menu(Tracky tracky, int item) {
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		// The latest dialog is the menu that the click before opened. The item id picks the entry
		// to press.
		ShadowDialog.getLatestDialog().findViewById(item).performClick();
		return shadowOf(tracky).getNextStartedActivityForResult().intent;
	}

	private static List<String> titles() {
		// The list's own monitor is held while it is streamed. The third test holds the same lock
		// while it changes the query.
		synchronized (SearchActivity.getDisplayedResults()) {
			return SearchActivity.getDisplayedResults().stream().map(Poi::d).collect(Collectors.toList());
		}
	}

	@Test
	public void textSearchOpensResultOnTheMap() throws Exception {
		Tracky tracky = TestApp.start().get();
		TestApp.fix(48.2085, 16.3731, 180, 0, 0);
		Intent searchIntent = menu(tracky, ResourceIds.ViewId.search);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, searchIntent).setup().get();
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("cafe central");
		// Both a place and an address must show before the list positions are used, because later
		// answers can reorder the list.
		TestApp.await(() -> titles().contains("Café Central") && titles().contains("Herrengasse 14"));

		int position = titles().indexOf("Café Central");
		// The same index serves as the click position and for the adapter's item id, so a
		// reordered list would select another entry.
		search.getListView().performItemClick(null, position, search.getListAdapter().getItemId(position));
		Intent poiIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		POIActivity poiScreen = Robolectric.buildActivity(POIActivity.class, poiIntent).setup().get();
		shadowOf(poiScreen).clickMenuItem(4); // view on map
		// The POI screen's result is given to the search screen first, and only then does the
		// search screen finish with its own result for the map screen.
		shadowOf(search).receiveResult(poiIntent, Activity.RESULT_OK, shadowOf(poiScreen).getResultIntent());
		assertTrue(search.isFinishing());
		shadowOf(tracky).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(search).getResultIntent());

		// The map view is found by its id. Its centre must equal the selected result's fixed
		// coordinates.
		w map = (w) tracky.findViewById(ResourceIds.ViewId.map);
		assertEquals(48210278, map.getMapCenter().a);
		assertEquals(16365278, map.getMapCenter().b);
		// the result is selected on the map, among all the results kept there
		Poi shown = tracky.getClickedPoi();
		assertEquals("Café Central", shown.d());
		assertTrue(SearchActivity.getCachedResults().contains(shown));
		// Every result kept in the cache, and not only the chosen one, must be on the items
		// overlay.
		assertTrue(SearchActivity.getCachedResults().stream().allMatch(ItemsOverlay::containsItem));
	}

	@Test
	public void areaSearchIsSortedAndFiltered() throws Exception {
		Tracky tracky = TestApp.start().get();
		TestApp.fix(48.2085, 16.3731, 180, 0, 0);
		// the POI list hands back a place at the Stephansdom to view on the map
		shadowOf(tracky).receiveResult(menu(tracky, ResourceIds.ViewId.pois), Activity.RESULT_OK,
				new Intent("Back").putExtra("centerLatitudeE6", 48208500).putExtra("centerLongitudeE6", 16373100));
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, menu(tracky, ResourceIds.ViewId.search)).setup().get();
		View progress = search.findViewById(ResourceIds.ViewId.progressBar);
		// Reset starts the area search. The progress bar turning GONE marks that every source has
		// answered.
		search.findViewById(ResourceIds.ViewId.reset).performClick();
		TestApp.await(() -> progress.getVisibility() == View.GONE && titles().containsAll(List.of("Albertina", "Belvedere", "Prater Hauptallee")));
		// articles, photos and tracks around the map, nearest first
		assertEquals("Stephansdom", titles().get(0));

		search.findViewById(ResourceIds.ViewId.sort).performClick();
		// Item 0 sorts by name. The idle lets the new order reach the list before the comparison.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // by name
		TestApp.idle(100);
		// The order must equal a case-insensitive sorted copy of the same titles.
		assertEquals(titles().stream().sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.toList()), titles());

		shadowOf(search).clickMenuItem(1); // filter
		Dialog filter = ShadowDialog.getLatestDialog();
		// Toggling this checkbox and closing the dialog with back saves the setting, which
		// Settings2.isGpsies then reads as false.
		filter.findViewById(ResourceIds.ViewId.chk_gpsies).performClick();
		filter.findViewById(ResourceIds.ViewId.back).performClick();
		search.findViewById(ResourceIds.ViewId.reset).performClick();
		// After the rerun, one entry must remain and the other must be gone, so the wait cannot
		// pass on stale results.
		TestApp.await(() -> progress.getVisibility() == View.GONE && titles().contains("Belvedere") && !titles().contains("Prater Hauptallee"));
		assertFalse(Settings2.isGpsies());
	}

	@Test
	public void addressSearchFallsBackToTheWebGeocoder() throws Exception {
		Tracky tracky = TestApp.start().get();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, menu(tracky, ResourceIds.ViewId.search)).setup().get();
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("Stephansdom");
		// Google's addresses come from the web geocoder then, with their coordinates
		TestApp.await(() -> SearchActivity.getDisplayedResults().stream().anyMatch(p -> p.getIconResId() == ResourceIds.Drawable2.googletmp));
		Poi address = SearchActivity.getDisplayedResults().stream().filter(p -> p.getIconResId() == ResourceIds.Drawable2.googletmp).findFirst().get();
		assertEquals("Stephansplatz 3", address.d());
		assertEquals("1010 Vienna\nAustria", address.c());
		assertEquals(48208493, address.b().a);
		assertEquals(16373118, address.b().b);

		// a search cleared from the menu while its sources still answer does not hold up the next
		synchronized (SearchActivity.getDisplayedResults()) {
			((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("Albertina");
			// The query is changed, updated and then cleared through menu item 3 while the test
			// holds the list's lock, so no answer can be added to the list in between.
			search.update(null, null);
			shadowOf(search).clickMenuItem(3); // clear
		}
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("Stephansdom");
		// A new query after the clear must still produce its address, which shows that the cleared
		// search left nothing blocking it.
		TestApp.await(() -> titles().contains("Stephansplatz 3"));
	}
}
