package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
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
import org.mapsforge.android.maps.aa;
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
		// the map was left at the Stephansdom
		Application app = RuntimeEnvironment.getApplication();
		// The settings are stored before the app starts, so the map opens at the Stephansdom at
		// zoom 15.
		TrackDatabaseHelper.init(app);
		Settings2.setCenterLatitudeE6(48208500);
		Settings2.setCenterLongitudeE6(16373100);
		Settings2.setZoom(15);

		Tracky tracky = TestApp.start().get();

		// the trial notice, whose upgrade button opens the store page of the full edition
		Intent started = shadowOf(tracky).getNextStartedActivityForResult().intent;
		assertEquals(AlertActivity.class.getName(), started.getComponent().getClassName());
		Activity alert = Robolectric.buildActivity(AlertActivity.class, started).setup().get();
		assertTrue(text(alert, ResourceIds.ViewId.message).contains("\nTrial period ends in 100 days\n"));
		alert.findViewById(ResourceIds.ViewId.buttonOk).performClick();
		assertEquals("market://details?id=obbenex_pro.com", shadowOf(alert).getNextStartedActivity().getDataString());
		// The upgrade button finishes the notice with a "Back" result.
		assertEquals("Back", shadowOf(alert).getResultIntent().getAction());
		alert.findViewById(ResourceIds.ViewId.ttp_banner).performClick();
		assertEquals("http://www.homepage.example", shadowOf(alert).getNextStartedActivity().getDataString());

		// the map of the default source, Osmarender
		assertEquals(aa.class, Settings2.createMapRenderer().getClass());

		// a POI and a track stored in this run are on the map at the next start: a tap on each
		// shows it, and the chosen track is drawn once its points are read
		TestApp.storePoi("", "Stephansdom", "church", 48208500, 16373100, 1300000000000L);
		TestApp.storeTrack("Prater walk", 1300000000000L, 48207000, 16376000, 48208000, 16378000, 48209000, 16380000);
		// Stored items are only read at start, hence the restart.
		tracky = TestApp.restart();
		w map = tracky.findViewById(ResourceIds.ViewId.map);
		tap(map, new h(48208500, 16373100));
		assertTrue(texts(tracky).contains("Stephansdom"));
		// No lines are drawn before the track is chosen.
		assertEquals(0, shadowOf(draw(map)).getLinePaintHistoryCount());
		tracky.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		tap(map, new h(48207000, 16376000));
		assertTrue(texts(tracky).contains("Prater walk"));
		// The track's points are read after the tap, so the test waits until its 2 lines for three
		// points are drawn.
		TestApp.await(() -> shadowOf(draw(map)).getLinePaintHistoryCount() == 2);

		// the menu offers the other screens; clearing the target only while there is one
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertEquals("Maps", ((Button) menu.findViewById(ResourceIds.ViewId.maps)).getText());
		assertEquals("Quit", ((Button) menu.findViewById(ResourceIds.ViewId.quit)).getText());
		// No target has been set in this run.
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
		// Down and up on the same pixel 50 ms apart, with no movement, so the map sees a tap and
		// not a drag.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, pixel.x, pixel.y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, pixel.x, pixel.y, 0));
		// Lets the map handle the tap before the test looks at the screen.
		TestApp.idle(100);
	}

	/** The texts shown on the screen. */
	private static List<String> texts(Activity activity) {
		List<String> texts = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// Invisible subtrees are skipped, but, unlike the texts printed by StartExample, empty
		// texts are collected.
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
