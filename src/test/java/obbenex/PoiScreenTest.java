/*
 * Drives the POI screen the way the list, the search screen or a GPX import opens it. Every screen
 * here is built on its own, so a result reaches its starter only when returnResult hands it over
 * with receiveResult, and it checks first that the screen is finishing. The tests compare what the
 * screen shows with the POI table, read through PoiListTest's helpers. They cover field edits, the
 * icon and camera pickers, copy, delete, setting and clearing the target, showing on the map, a
 * track's trip info with Trackalyzer touches, its colour and reversal, and storing a search
 * result.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.w;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obbenex.com.IconGridActivity;
import obbenex.com.Navigator;
import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.SearchActivity;
import obbenex.com.Tracky;
import obbenex.overlay.Poi;
import obbenex.overlay.TrackOverlay;

/** The POI screen as the list opens it: details, edits, icon picker, target, map, copy, delete, a track's info. */
@RunWith(RobolectricTestRunner.class)
public class PoiScreenTest {

	/** Taps the list row with the given title and opens the screen the list starts. */
	static POIActivity open(POIListActivity list, String title) {
		ListView listView = list.getListView();
		// The row index comes from the adapter's titles, so the title must be present; indexOf
		// returns -1 for a missing title.
		int row = Arrays.asList(PoiListTest.rows(listView).split(", ")).indexOf(title);
		// With a null view, performItemClick still runs the list's item-click listener for that
		// position and id, as a tap would.
		listView.performItemClick(null, row, listView.getAdapter().getItemId(row));
		// The POI screen is started for a result, so returnResult can later give that result back
		// to the list.
		Intent intent = shadowOf(list).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(POIActivity.class, intent).setup().get();
	}

	/** Hands the result of a finished screen back to the screen that started it. */
	static void returnResult(Activity from, Activity to) {
		assertTrue(from.isFinishing());
		shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	/** The edit button's dialog: a new value, then OK. */
	private static void edit(POIActivity screen, int button, String value) {
		screen.findViewById(button).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(value);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(10);
	}

	private static POIListActivity listOfPlaces() throws Exception {
		return PoiListTest.openList(PoiListTest.places());
	}

	@Test
	public void showsDetailsAndEditsEachField() throws Exception {
		POIActivity screen = open(listOfPlaces(), "Cafe Central");
		// 0.37° × 60 = 22.2, which gives 22 min and then 12 s. The altitude shows 0ft because
		// storePoi was given no elevation.
		assertEquals("Cafe Central coffee places.gpx 48:12:0.00275 16:22:12.00302 0ft", PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.poi_title,
				ResourceIds.ViewId.poi_description, ResourceIds.ViewId.poi_file, ResourceIds.ViewId.lat, ResourceIds.ViewId.lon, ResourceIds.ViewId.altitude));
		assertTrue(PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.date).startsWith("2020-01-01 "));
		// the address and the map picture come in the background
		TestApp.await(() -> screen.findViewById(ResourceIds.ViewId.btnzoomin).getVisibility() == View.VISIBLE);
		TestApp.await(() -> PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.address).equals("Address not found\n"));

		edit(screen, ResourceIds.ViewId.editTitle, "Café Central");
		edit(screen, ResourceIds.ViewId.editDescription, "coffee house");
		edit(screen, ResourceIds.ViewId.editUrl, "www.cafecentral.example");
		edit(screen, ResourceIds.ViewId.editPhone, "+43 1 5333763");
		edit(screen, ResourceIds.ViewId.editFile, "vienna");
		// The file name typed as "vienna" is shown and stored with ".gpx" appended.
		assertEquals("Café Central coffee house www.cafecentral.example +43 1 5333763 vienna.gpx", PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.poi_title,
				ResourceIds.ViewId.poi_description, ResourceIds.ViewId.poi_url, ResourceIds.ViewId.poi_phone, ResourceIds.ViewId.poi_file));
		screen.findViewById(ResourceIds.ViewId.poi_url).performClick();
		// A URL without a scheme is opened as http.
		assertEquals("http://www.cafecentral.example", shadowOf(screen).getNextStartedActivity().getDataString());
		screen.findViewById(ResourceIds.ViewId.poi_phone).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		// The phone number opens the dialer with a tel: URI, not a direct call.
		assertEquals(Intent.ACTION_DIAL + " tel:+43 1 5333763", dial.getAction() + " " + dial.getDataString());

		// the icon from the icon picker
		screen.findViewById(ResourceIds.ViewId.editIcon).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
		IconGridActivity picker = Robolectric.buildActivity(IconGridActivity.class, pick).setup().get();
		GridView icons = picker.findViewById(ResourceIds.ViewId.iconGrid);
		// Builds the fifth cell of the icon grid and clicks it. That cell is xpinred, which is
		// stored as "pinred" in the icon column.
		icons.getAdapter().getView(4, null, icons).performClick();
		shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals(ResourceIds.Drawable2.xpinred, shadowOf(((ImageView) screen.findViewById(ResourceIds.ViewId.poi_icon)).getDrawable()).getCreatedFromResId());

		// a photo from the camera, and the picture shown
		screen.findViewById(ResourceIds.ViewId.selectImage).performClick();
		// Item 1 of the image dialog starts the camera. The test writes a 64×48 PNG to the camera
		// intent's EXTRA_OUTPUT path, as a camera would, then returns RESULT_OK with no data.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
		String photo = ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(photo, PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.poi_imageurl));
		ImageView image = screen.findViewById(ResourceIds.ViewId.poi_image);
		// Robolectric reports -1 for a drawable not created from a resource, so the decoded photo
		// has replaced the placeholder.
		TestApp.await(() -> shadowOf(image.getDrawable()).getCreatedFromResId() == -1);

		// LIKE 'Caf%' matches the renamed title as well as the old one.
		assertEquals("Café Central|coffee house|www.cafecentral.example|+43 1 5333763|vienna.gpx|pinred|" + photo + ";",
				PoiListTest.query("SELECT title, description, url, phone, exportFile, icon, image FROM POI WHERE title LIKE 'Caf%'"));
	}

	@Test
	public void setsTargetShowsOnMapCopiesAndDeletes() throws Exception {
		Tracky tracky = PoiListTest.places();
		POIListActivity list = PoiListTest.openList(tracky);
		POIActivity screen = open(list, "Castle");
		// Later assertSame checks need Poi.findById to return the same object the Navigator and
		// the map screen hold.
		Poi castle = Poi.findById(screen.getIntent().getLongExtra("id", 0));
		TestApp.choose(screen, "Copy");
		TestApp.idle(10);
		ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("48:12:35.9967, 16:21:36.0022", clipboard.getText().toString());
		assertEquals("Data copied to clipboard", ShadowToast.getTextOfLatestToast());

		screen = open(list, "Zoo");
		TestApp.choose(screen, "Delete");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete POI?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(10);
		// The result's "Delete" action tells the list to drop the row once returnResult hands it
		// back.
		assertEquals("Delete", shadowOf(screen).getResultIntent().getAction());
		returnResult(screen, list);
		TestApp.idle(10);
		assertEquals("Castle, Cafe Central, Canal walk", PoiListTest.rows(list.getListView()));
		assertEquals("Cafe Central;Castle;Canal walk;", PoiListTest.query("SELECT title FROM POI"));

		// a target set here closes the list too
		screen = open(list, "Castle");
		assertEquals("Set target", PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.target));
		screen.findViewById(ResourceIds.ViewId.target).performClick();
		assertSame(castle, Navigator.getInstance().getTarget());
		// Setting a target finishes both the screen and the list; returnResult's finishing check
		// confirms each.
		returnResult(screen, list);
		returnResult(list, tracky);
		screen = open(list = PoiListTest.openList(tracky), "Castle");
		assertEquals("Delete target", PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.target));
		// The button now reads "Delete target", and clicking it clears the target.
		screen.findViewById(ResourceIds.ViewId.target).performClick();
		assertNull(Navigator.getInstance().getTarget());

		// the map shows the POI, selected
		screen = open(list = PoiListTest.openList(tracky), "Castle");
		screen.findViewById(ResourceIds.ViewId.view).performClick();
		returnResult(screen, list);
		returnResult(list, tracky);
		w map = tracky.findViewById(ResourceIds.ViewId.map);
		// The map centre is Castle's stored position, in millionths of a degree.
		assertEquals("48210000 16360000", map.getMapCenter().a + " " + map.getMapCenter().b);
		assertSame(castle, tracky.getClickedPoi());
	}

	@Test
	public void touchBetweenTwoSegmentsOfAnImportedTrack() throws Exception {
		POIListActivity list = PoiListTest.openList(TestApp.start().get());
		// Imports the sample GPX file through the list, which gives a track named Canal walk with
		// two segments.
		GpxTest.chosen(list, 2, GpxTest.write("canal.walk.gpx", GpxTest.SAMPLE));
		POIActivity screen = open(list, "Canal walk");
		View content = screen.findViewById(ResourceIds.ViewId.trackalyzerContent);
		TestApp.await(() -> "0.16mi".equals(PoiListTest.texts(screen.findViewById(ResourceIds.ViewId.tripinfoview).findViewById(ResourceIds.ViewId.rowDistance), ResourceIds.ViewId.content0)));
		// a touch in the gap between its two segments selects no point there, and the graph is drawn
		long now = SystemClock.uptimeMillis();
		// Sends only ACTION_UP, at three quarters of the width, which falls in the gap between the
		// two segments.
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, content.getWidth() * 3 / 4f, content.getHeight() / 2f, 0));
		// Draws the view onto a bitmap, so the selection text is refreshed before it is read.
		content.draw(new Canvas(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)));
		assertEquals("? (0%) / 0ft", PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.selection_info));
	}

	@Test
	public void showsTrackInfoRecoloursAndReversesTrack() throws Exception {
		POIActivity screen = open(listOfPlaces(), "Canal walk");
		TrackOverlay track = (TrackOverlay) Poi.findById(screen.getIntent().getLongExtra("id", 0));
		// the trip info and the Trackalyzer once the points are loaded
		View info = screen.findViewById(ResourceIds.ViewId.tripinfoview);
		TestApp.await(() -> PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.address).equals("Address not found\n"));
		TestApp.await(() -> "0.69mi".equals(PoiListTest.texts(info.findViewById(ResourceIds.ViewId.rowDistance), ResourceIds.ViewId.content0)));
		// About 1.11 km, that is 0.69 mi, covered in one minute gives 66.7 km/h, which is 41.4
		// mph.
		assertEquals("00:01:00 41.4mph", PoiListTest.texts(info.findViewById(ResourceIds.ViewId.rowTime), ResourceIds.ViewId.content0) + " "
				+ PoiListTest.texts(info.findViewById(ResourceIds.ViewId.rowSpeed), ResourceIds.ViewId.content2));
		View content = screen.findViewById(ResourceIds.ViewId.trackalyzerContent);
		long now = SystemClock.uptimeMillis();
		content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, content.getWidth() / 2f, content.getHeight() / 2f, 0));
		content.draw(new Canvas(Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888)));
		// A touch at half the width selects the point at half the duration: 30 s of 60, or 50%.
		assertEquals("00:00:30 (50%) / 525ft", PoiListTest.texts(screen.getWindow().getDecorView(), ResourceIds.ViewId.selection_info));

		// the track colour from the colour picker
		screen.findViewById(ResourceIds.ViewId.button_default).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		ViewGroup sliders = picker.findViewById(ResourceIds.ViewId.color_picker_view);
		int[] argb = { 255, 0, 0, 255 };
		// Only SeekBar children take a value, in the order alpha 255, red 0, green 0, blue 255,
		// which gives 0xff0000ff.
		for (int i = 0, slider = 0; i < sliders.getChildCount(); i++) {
			if (sliders.getChildAt(i) instanceof SeekBar) {
				((SeekBar) sliders.getChildAt(i)).setProgress(argb[slider++]);
			}
		}
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.idle(10);
		assertEquals(0xff0000ff, track.getColor());
		// The colour is stored as a signed int, so the query returns 0xff0000ff as -16776961
		// followed by ";".
		assertEquals(0xff0000ff + ";", PoiListTest.query("SELECT color FROM POI WHERE isTrack"));

		// reversed, the screen shows it anew
		TestApp.choose(screen, "Reverse");
		// After reversal the first point has latitude 48210000, which was the end of the walk.
		assertEquals(48210000, track.getPoints().get(0).getMapPoint().a);
		assertTrue(screen.isFinishing());
		Intent again = shadowOf(screen).getNextStartedActivity();
		// The screen finishes and starts itself again for the same track id.
		assertEquals(POIActivity.class.getName() + " " + track.getId(), again.getComponent().getClassName() + " " + again.getLongExtra("id", 0));
	}

	@Test
	public void storesSearchResult() throws Exception {
		Tracky tracky = TestApp.start().get();
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.search).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(tracky).getNextStartedActivityForResult().intent).setup().get();
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("cafe central");
		ListView results = search.getListView();
		// Search results arrive in the background, so the test waits until the row appears.
		TestApp.await(() -> PoiListTest.rows(results).contains("Café Central"));
		int row = Arrays.asList(PoiListTest.rows(results).split(", ")).indexOf("Café Central");
		results.performItemClick(null, row, results.getAdapter().getItemId(row));
		POIActivity screen = Robolectric.buildActivity(POIActivity.class, shadowOf(search).getNextStartedActivityForResult().intent).setup().get();
		ImageView icon = screen.findViewById(ResourceIds.ViewId.poi_icon);
		// An unstored result shows googlebusinesstmp and hides the target button.
		assertEquals(ResourceIds.Drawable2.googlebusinesstmp, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, screen.findViewById(ResourceIds.ViewId.target).getVisibility());

		// stored: its own icon, a row, a POI among the others, and a target now
		screen.findViewById(ResourceIds.ViewId.store).performClick();
		assertEquals(ResourceIds.Drawable2.googlebusiness, shadowOf(icon.getDrawable()).getCreatedFromResId());
		// The app started fresh with no POIs, so the stored result becomes row 1.
		assertEquals("1|Café Central|googlebusiness;", PoiListTest.query("SELECT _id, title, icon FROM POI"));
		assertEquals("Café Central", Poi.findById(1).d());
		assertEquals(View.GONE, screen.findViewById(ResourceIds.ViewId.store).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(ResourceIds.ViewId.target).getVisibility());
	}
}
