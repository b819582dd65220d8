package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.CompassActivity;
import obbenex.com.POIActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.core.Settings2;
import obbenex.core.Settings2.NavigationMode;

/**
 * Links from other apps (geo: and Google Maps links) make a POI, which can be stored; a stored POI
 * is handed to the navigation app in the mode of the settings.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.NoGeocoderService.class)
public class OutsideIntentsTest {
	@Test
	public void linksMakePoisAndStoredPoisNavigate() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ResolveInfo navigation = new ResolveInfo();
		navigation.activityInfo = new ActivityInfo();
		navigation.activityInfo.packageName = "com.example.navigation";
		navigation.activityInfo.name = "com.example.navigation.Navigate";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=0,0")), navigation);
		Tracky tracky = TestApp.start().get();
		shadowOf(tracky).getNextStartedActivity(); // the start-up alert

		// the link opens the compass screen, which shows the new POI on the POI screen
		ActivityController<CompassActivity> compass = Robolectric.buildActivity(CompassActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("geo:48.2085,16.3731?z=16"))).setup();
		POIActivity poi = poiScreen(compass.get(), "48:12:30.59967", "16:22:23.16101");
		poi.findViewById(ResourceIds.ViewId.store).performClick();
		try (SQLiteDatabase db = app.openOrCreateDatabase("TrackyDB", 0, null);
				Cursor rows = db.rawQuery("SELECT title, latitude, longitude FROM POI", null)) {
			rows.moveToFirst();
			assertEquals("POI 48208500 16373100", rows.getString(0) + " " + rows.getInt(1) + " " + rows.getInt(2));
		}
		// the other forms of links, and an address found by the geocoding fallback
		compass.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?f=q&q=loc:47.7993,13.0453+(Markt)&z=12")));
		poiScreen(compass.get(), "47:47:57.48413", "13:2:43.07831");
		compass.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?saddr=&daddr=47,7993,13,0453&hl=de")));
		poiScreen(compass.get(), "47:47:57.48413", "13:2:43.07831");
		compass.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Stephansdom")));
		poiScreen(compass.get(), "48:12:30.5722", "16:22:23.22281");
		compass.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=Nowhere%20Street")));
		assertNull(shadowOf(compass.get()).getNextStartedActivity());

		// navigation to the stored POI from the list, by the mode chosen when asked, else by the settings
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.pois).performClick();
		Intent toList = shadowOf(tracky).getNextStartedActivity();
		POIListActivity list = Robolectric.buildActivity(POIListActivity.class, toList).setup().get();
		shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(0);
		poi = Robolectric.buildActivity(POIActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		poi.findViewById(ResourceIds.ViewId.menu).performClick();
		shadowOf(poi).getOptionsMenu().performIdentifierAction(7, 0); // Navigation
		shadowOf(list).receiveResult(poi.getIntent(), shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		Intent navigate = shadowOf(list).getResultIntent();
		shadowOf(tracky).receiveResult(toList, shadowOf(list).getResultCode(), navigate);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Walking", shadowOf(ask).getItems()[1]);
		shadowOf(ask).clickOnItem(1);
		assertEquals("google.navigation:q=48.2085,16.3731&mode=w", shadowOf(tracky).getNextStartedActivity().getDataString());
		Settings2.setNavigationMode(NavigationMode.CAR);
		shadowOf(tracky).receiveResult(toList, Activity.RESULT_OK, navigate);
		assertEquals("google.navigation:q=48.2085,16.3731", shadowOf(tracky).getNextStartedActivity().getDataString());
	}

	/** The POI screen the compass screen opened last, with the coordinates it shows. */
	private static POIActivity poiScreen(CompassActivity compass, String latitude, String longitude) {
		POIActivity poi = Robolectric.buildActivity(POIActivity.class, shadowOf(compass).getNextStartedActivity()).setup().get();
		assertEquals(latitude + " " + longitude, ((TextView) poi.findViewById(ResourceIds.ViewId.lat)).getText() + " "
				+ ((TextView) poi.findViewById(ResourceIds.ViewId.lon)).getText());
		return poi;
	}
}
