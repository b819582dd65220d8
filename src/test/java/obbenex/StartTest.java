package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.h;
import org.mapsforge.android.maps.w;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.AlertActivity;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.com.Tracky;
import obbenex.core.Settings2;

/** The start: the map screen with the trial notice, its map source, the stored items and the menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void mapScreenComesUpWithTrialNoticeSourceStoredItemsAndMenu() throws Exception {
		// an earlier run stored a POI and a track and left the map at the POI
		Application app = RuntimeEnvironment.getApplication();
		TrackDatabaseHelper.init(app);
		Settings2.setCenterLatitudeE6(48208500);
		Settings2.setCenterLongitudeE6(16373100);
		Settings2.setZoom(15);
		try (SQLiteDatabase db = app.openOrCreateDatabase("TrackyDB", 0, null)) {
			db.execSQL("INSERT INTO POI (title, description, latitude, longitude, elevation, time, icon, isTrack, color, colorPlus, colorZero, colorMin)"
					+ " VALUES ('Stephansdom', 'church', 48208500, 16373100, 171, 1300000000000, 'pinred', 0, -1, -1, -1, -1)");
			db.execSQL("INSERT INTO POI (title, description, latitude, longitude, elevation, time, icon, isTrack, color, colorPlus, colorZero, colorMin,"
					+ " distance, minLatitude, maxLatitude, minLongitude, maxLongitude) VALUES ('Prater walk', '', 48207000, 16376000, 160,"
					+ " 1300000000000, 'circlegreen', 1, -16776961, -16711936, -7829368, -65536, 300, 48207000, 48209000, 16376000, 16380000)");
			for (int i = 0; i < 3; i++) {
				db.execSQL("INSERT INTO TrackPoint (poi, latitude, longitude, elevation, speed, time) VALUES (2, " + (48207000 + 1000 * i) + ", "
						+ (16376000 + 2000 * i) + ", 160, 1, " + (1300000000000L + 100000 * i) + ")");
			}
		}

		Tracky tracky = TestApp.start().get();

		// the trial notice, whose upgrade button opens the store page of the full edition
		Intent started = shadowOf(tracky).getNextStartedActivityForResult().intent;
		assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
		Activity alert = Robolectric.buildActivity(AlertActivity.class, started).setup().get();
		assertTrue(text(alert, ResourceIds.ViewId.message).contains("\nTrial period ends in 100 days\n"));
		alert.findViewById(ResourceIds.ViewId.buttonOk).performClick();
		assertEquals("market://details?id=obbenex_pro.com", shadowOf(alert).getNextStartedActivity().getDataString());
		assertEquals("Back", shadowOf(alert).getResultIntent().getAction());
		alert.findViewById(ResourceIds.ViewId.ttp_banner).performClick();
		assertEquals("http://www.homepage.example", shadowOf(alert).getNextStartedActivity().getDataString());

		// the map of the default source, Osmarender, with its credit line
		w map = tracky.findViewById(ResourceIds.ViewId.map);
		assertEquals("\u00a9 OpenStreetMap contributors, CC-BY-SA", shadowOf(draw(map)).getDrawnTextEvent(0).text);

		// the stored POI and track are on the map: a tap on each shows it, and the chosen track
		// is drawn once its points are read
		tap(map, new h(48208500, 16373100));
		assertTrue(texts(tracky).contains("Stephansdom"));
		assertEquals(0, shadowOf(draw(map)).getLinePaintHistoryCount());
		tracky.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		tap(map, new h(48207000, 16376000));
		assertTrue(texts(tracky).contains("Prater walk"));
		TestApp.await(() -> shadowOf(draw(map)).getLinePaintHistoryCount() == 2);

		// the menu offers the other screens; clearing the target only while there is one
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("Maps", ((Button) menu.findViewById(ResourceIds.ViewId.maps)).getText());
		assertEquals("Quit", ((Button) menu.findViewById(ResourceIds.ViewId.quit)).getText());
		assertFalse(menu.findViewById(ResourceIds.ViewId.deltarget).isEnabled());
	}

	private static Canvas draw(View view) {
		Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		return canvas;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A tap on the map at the point, as a finger gives it. */
	private static void tap(w map, h point) {
		Point pixel = map.getProjection().a(point, null);
		long now = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pixel.x, pixel.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y, 0));
		TestApp.idle(100);
	}

	/** The texts shown on the screen. */
	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView) {
				texts.add(((TextView) view).getText().toString());
			}
			for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
