/*
 * Checks the app after the trial: the start date is stored 100 days back before the app starts,
 * and the notices shown when the app opens and before it quits must say that nothing is stored. In
 * between a geo link goes through the compass screen to the POI screen, and the POI table in the
 * database must stay empty after storing.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.AlertActivity;
import obbenex.com.CompassActivity;
import obbenex.com.POIActivity;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.com.Tracky;

/** Once the 100 days of the trial are over, the notices say so and nothing is stored any more. */
@RunWith(RobolectricTestRunner.class)
public class TrialEndTest {
	@Test
	public void trialOverRefusesWrites() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The helper must be set up before the start date can be written, and the date must be
		// there before the app starts and reads it.
		TrackDatabaseHelper.init(app);
		// 100 days are 100 × 86,400,000 = 8,640,000,000 ms, beyond the int range, so the long 100L
		// keeps the product from overflowing.
		TrackDatabaseHelper.putLong("Tracky", "trialStartDate", System.currentTimeMillis() - 100L * 24 * 60 * 60 * 1000);
		ActivityController<Tracky> controller = TestApp.start();
		Tracky tracky = controller.get();

		// The end-of-trial notice is the first activity the map screen starts.
		Activity alert = Robolectric.buildActivity(AlertActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();
		assertEquals("The trial period has ended. Track recordings and POI edits are no longer stored.\n\n"
				+ "Upgrade to the full version without limitations", text(alert));

		// a POI from a link is shown, but storing it writes nothing
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.2085,16.3731"), app, Tracky.class));
		Activity compass = Robolectric.buildActivity(CompassActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();
		Activity poi = Robolectric.buildActivity(POIActivity.class, shadowOf(compass).getNextStartedActivity()).setup().get();
		poi.findViewById(ResourceIds.ViewId.store).performClick();
		// Reads the POI table directly from TrackyDB; zero rows means the store click wrote
		// nothing. Both the cursor and the database are closed by the try.
		try (SQLiteDatabase db = app.openOrCreateDatabase("TrackyDB", 0, null); Cursor rows = db.rawQuery("SELECT * FROM POI", null)) {
			assertEquals(0, rows.getCount());
		}

		// and so does the question before quitting
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.quit).performClick();
		// Quitting starts the alert activity with the question instead of ending at once.
		alert = Robolectric.buildActivity(AlertActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();
		assertEquals("Thanks for trying Tracky!\n\nTrack recordings and POI edits are not stored.\n\nQuit Tracky?", text(alert));
	}

	private static String text(Activity alert) {
		return ((TextView) alert.findViewById(ResourceIds.ViewId.message)).getText().toString();
	}
}
