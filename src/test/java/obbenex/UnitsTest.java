/*
 * Tests unit formatting in three ways. A British locale on a fresh start must give mph, feet and
 * yards on the compass screen. Direct calls to UnitFormat with each distance unit must scale
 * values to the fitting sub-unit and precision. Taps on the map centre must show the coordinate in
 * the chosen format, including the fallback outside the British grid. The tap helper and the
 * coordinate test depend on the map screen reopening at the stored centre after each restart.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.CompassActivity;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.core.Settings2;
import obbenex.core.UnitFormat;

/** UnitFormat: the units chosen at the first start, the auto scaled values, the coordinate formats. */
@RunWith(RobolectricTestRunner.class)
public class UnitsTest {
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A tap on the middle of the map. */
	private static void tap(Tracky tracky) {
		View map = tracky.findViewById(ResourceIds.ViewId.map);
		// The map opens on the stored centre, so a tap in the middle of the view reads back
		// exactly that point.
		float x = map.getWidth() / 2f, y = map.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Down and up at the same spot with no move in between counts as a tap, not a drag, so the
		// map hands it to its overlays.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		TestApp.idle(100);
	}

	@Test
	@Config(qualifiers = "en-rGB")
	public void britishDefaultsOnTheCompassScreen() throws Exception {
		// The restart under the en-GB qualifier lets the first-start defaults pick British units.
		Tracky tracky = TestApp.restart();
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.compass).performClick();
		Intent intent;
		// Skips any other activities the map screen started; if no compass intent is queued,
		// getNextStartedActivity gives null and the loop throws.
		do {
			intent = shadowOf(tracky).getNextStartedActivity();
		} while (!CompassActivity.class.getName().equals(intent.getComponent().getClassName()));
		CompassActivity compass = Robolectric.buildActivity(CompassActivity.class, intent).setup().get();
		TestApp.fix(51.5, -0.12, 100, 5f, 90);
		// 5 m/s × 2.237 = 11.18 mph is shown as "11.2mph"; 100 m / 0.3048 = 328.08 ft is shown as
		// "328ft".
		assertEquals("11.2mph", text(compass, ResourceIds.ViewId.speed));
		assertEquals("328ft", text(compass, ResourceIds.ViewId.altitude));
		// the reference distance is 1000 in the chosen unit (yards), which takes 914.4 m / 5 m/s
		assertEquals("Time per 1000ya", text(compass, ResourceIds.ViewId.pace_label));
		// 914.4 / 5 = 182.88 s, which is 3 min 2.88 s and is shown as "00:03:02", the fraction of
		// a second dropped.
		assertEquals("00:03:02", text(compass, ResourceIds.ViewId.pace));
	}

	@Test
	public void valuesScaleWithinEachUnit() throws Exception {
		TestApp.restart();
		UnitFormat.setDistanceUnit(0); // metric
		// Under 10 one decimal is kept, 12.3 m drops to "12m", 999 m rounds to 1.0 km, and from
		// 100 km on no decimal is shown.
		assertEquals("5.0m", UnitFormat.formatDistance(5f));
		assertEquals("12m", UnitFormat.formatDistance(12.3f));
		assertEquals("1.0km", UnitFormat.formatDistance(999f));
		assertEquals("12.3km", UnitFormat.formatDistance(12345f));
		assertEquals("100km", UnitFormat.formatDistance(100000f));
		UnitFormat.setDistanceUnit(1); // UK
		assertEquals("0mi", UnitFormat.formatDistance(0f));
		// 0.2 m is 7.87 in, shown as 8"; 0.5 m is 1.64 ft, shown as 2 ft; 2414.016 m is 1.5 mi;
		// 200000 m is 124.27 mi.
		assertEquals("8\"", UnitFormat.formatDistance(0.2f));
		assertEquals("2ft", UnitFormat.formatDistance(0.5f));
		assertEquals("1000ya", UnitFormat.formatDistance(914.4f));
		assertEquals("1.5mi", UnitFormat.formatDistance(2414.016f));
		assertEquals("124mi", UnitFormat.formatDistance(200000f));
		UnitFormat.setDistanceUnit(2); // US
		// 0.02 m is 0.79 in, shown as 1"; 804.672 m is half a mile and keeps two decimals.
		assertEquals("1\"", UnitFormat.formatDistance(0.02f));
		assertEquals("328ft", UnitFormat.formatDistance(100f));
		assertEquals("0.50mi", UnitFormat.formatDistance(804.672f));
		UnitFormat.setDistanceUnit(16); // statute miles
		// 1000 m is 0.6214 mi, kept to three decimals below one mile.
		assertEquals("0.621mi", UnitFormat.formatDistance(1000f));
		assertEquals("124mi", UnitFormat.formatDistance(200000f));
		UnitFormat.setSpeedUnit(2); // km/h
		// 5 m/s × 3.6 = 18.0 km/h, and 50 m/s gives 180 with no decimal.
		assertEquals("18.0kmh", UnitFormat.formatSpeed(5f));
		assertEquals("180kmh", UnitFormat.formatSpeed(50f));
	}

	@Test
	public void coordinateFormatsOfATappedPoint() throws Exception {
		TestApp.restart();
		Settings2.setCenterLatitudeE6(51500000);
		Settings2.setCenterLongitudeE6(-120000);
		Settings2.setZoom(14);
		// The second restart reopens the map screen at the centre and zoom just stored.
		Tracky tracky = TestApp.restart();
		// the default format: the OS grid reference alone in Britain
		tap(tracky);
		assertEquals("TQ 30591 79571", text(tracky, ResourceIds.ViewId.lat));
		assertEquals(View.GONE, tracky.findViewById(ResourceIds.ViewId.lon).getVisibility());
		UnitFormat.setCoordFormat(5);
		tap(tracky);
		// 51.5° is 51°30'0"; -0.12° is 0°7.2', that is 7'12", with the sign kept on the degrees.
		assertEquals("51:30:0", text(tracky, ResourceIds.ViewId.lat));
		assertEquals("-0:7:12", text(tracky, ResourceIds.ViewId.lon));
		// outside the grid a grid format falls back to degrees in its style
		UnitFormat.setCoordFormat(1);
		Settings2.setCenterLatitudeE6(48200000);
		Settings2.setCenterLongitudeE6(16370000);
		// A restart is needed for the new centre to be used, as the map reads it when it opens.
		tracky = TestApp.restart();
		tap(tracky);
		assertEquals("48:12", text(tracky, ResourceIds.ViewId.lat));
		// 48.2° gives 48:12 exactly; 16.37° gives 0.37 × 60 = 22.2 minutes.
		assertEquals("16:22.2", text(tracky, ResourceIds.ViewId.lon));
		assertEquals(View.VISIBLE, tracky.findViewById(ResourceIds.ViewId.lon).getVisibility());
	}
}
