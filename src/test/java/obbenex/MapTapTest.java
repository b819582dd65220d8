package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.location.Address;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.h;
import org.mapsforge.android.maps.w;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.com.Tracky;
import obbenex.core.Settings2;
import obbenex.view.ClickInfoView;

/**
 * A tap on the map shows the coordinates, and the distance and bearing from the tap before, or
 * the address with a street view photo, as the user chose with a tap on the info; a tapped track
 * shows its length and time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.NoGeocoderService.class)
public class MapTapTest {
	@Test
	public void tapShowsCoordinatesOrAddress() throws Exception {
		// the map was left at Salzburg's Alter Markt; a street view app is installed
		Application app = RuntimeEnvironment.getApplication();
		TrackDatabaseHelper.init(app);
		// Millionths of a degree: 47.7993, 13.0453.
		Settings2.setCenterLatitudeE6(47799300);
		Settings2.setCenterLongitudeE6(13045300);
		Settings2.setZoom(15);
		ResolveInfo streetView = new ResolveInfo();
		streetView.activityInfo = new ActivityInfo();
		streetView.activityInfo.packageName = "com.example.streetview";
		streetView.activityInfo.name = "com.example.streetview.View";
		// A street view handler for this intent, so the app can find one installed.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=0,0&cbp=1,180,,0,2.0")), streetView);
		// a walk stored in an earlier run starts east of the map centre
		shadowOf(TestApp.start().get()).getNextStartedActivity(); // the start-up alert
		// Points are latitude and longitude pairs in millionths; the first lies 0.004° east of the
		// centre.
		TestApp.storeTrack("Salzach walk", 1300000000000L, 47799300, 13049300, 47800300, 13050300, 47801300, 13051300);
		Tracky tracky = TestApp.restart();
		w map = tracky.findViewById(ResourceIds.ViewId.map);

		tap(map, 0);
		assertTrue(tracky.findViewById(ResourceIds.ViewId.lat).isShown());
		// 47.7993° is 47° 47.958', so 47' 57.48"; 13.0453° gives 2' 43.08".
		assertEquals("47:47:57.48", text(tracky, ResourceIds.ViewId.lat));
		assertEquals("13:2:43.08", text(tracky, ResourceIds.ViewId.lon));
		assertEquals(View.GONE, tracky.findViewById(ResourceIds.ViewId.featurepointinfo).getVisibility());
		// a second tap measures from the first
		tap(map, 100);
		// 100 px lower at zoom 15 is 10.38" south, about 320 m or 0.20 mi, at a bearing of 180°.
		assertEquals("47:47:47.1012", text(tracky, ResourceIds.ViewId.lat));
		assertEquals("0.20mi, 180.0\u00b0", text(tracky, ResourceIds.ViewId.featurepointinfo));
		// back closes the info first, without asking to quit
		tracky.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertFalse(tracky.findViewById(ResourceIds.ViewId.lat).isShown());
		assertNull(shadowOf(tracky).getNextStartedActivity());

		// the first tap on the stored track shows its length and time once its points are read,
		// which here takes a moment (the store is busy for half a second)
		CountDownLatch busy = new CountDownLatch(1);
		// The thread holds the TrackDatabaseHelper class lock for 500 ms; the latch makes sure it
		// has the lock before the tap.
		new Thread(() -> {
			synchronized (TrackDatabaseHelper.class) {
				busy.countDown();
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		}).start();
		busy.await();
		// The track's first point in screen pixels, so the touch lands on the track.
		Point start = map.getProjection().a(new h(47799300, 13049300), null);
		touch(map, start.x, start.y);
		// Two steps of about 134 m each, 268 m in all, show as 0.17mi.
		TestApp.await(() -> "0.17mi / 00:02:00".equals(text(tracky, ResourceIds.ViewId.time)));
		tracky.onKeyDown(KeyEvent.KEYCODE_BACK, null);

		// a tap on the info switches to the address, with a street view photo, and back
		tap(map, 0);
		info(tracky, ResourceIds.ViewId.lat).performClick();
		View streetViewButton = tracky.findViewById(ResourceIds.ViewId.buttonStreetviewgo);
		TestApp.await(() -> streetViewButton.getVisibility() == View.VISIBLE);
		TestApp.await(() -> "Alter Markt 9\n5020 Salzburg".equals(text(tracky, ResourceIds.ViewId.address)));
		assertFalse(tracky.findViewById(ResourceIds.ViewId.lat).isShown());
		streetViewButton.performClick();
		String uri = shadowOf(tracky).getNextStartedActivity().getDataString();
		// Extra digits after the coordinates are allowed, as they come from a double.
		assertTrue(uri, uri.matches("google\\.streetview:cbll=47\\.7993\\d*,13\\.0453\\d*&cbp=1,180,,0,2\\.0"));
		info(tracky, ResourceIds.ViewId.address).performClick();
		assertEquals("47:47:57.48", text(tracky, ResourceIds.ViewId.lat));
		assertFalse(tracky.findViewById(ResourceIds.ViewId.address).isShown());

		// the choice is kept for the next start
		info(tracky, ResourceIds.ViewId.lat).performClick();
		Tracky restarted = TestApp.restart();
		tap(restarted.findViewById(ResourceIds.ViewId.map), 0);
		assertTrue(restarted.findViewById(ResourceIds.ViewId.address).isShown());
		TestApp.await(() -> "Alter Markt 9\n5020 Salzburg".equals(text(restarted, ResourceIds.ViewId.address)));
	}

	/** The tap info that holds the view. */
	private static View info(Tracky tracky, int id) {
		View view = tracky.findViewById(id);
		// Climbs from the view to the ClickInfoView that holds it.
		while (!(view instanceof ClickInfoView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static String text(Tracky tracky, int id) {
		return ((TextView) tracky.findViewById(id)).getText().toString();
	}

	/** A tap on the map, the given pixels below its centre. */
	private static void tap(w map, int below) {
		touch(map, map.getWidth() / 2, map.getHeight() / 2 + below);
	}

	private static void touch(w map, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at one place make a tap; the idle lets the posted work run.
		map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		TestApp.idle(100);
	}
}
