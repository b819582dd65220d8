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
import org.mapsforge.android.maps.w;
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
import obbenex.com.TrackyRecordingService;
import obbenex.core.Settings2;
import obbenex.core.Settings2.NavigationMode;

/**
 * Links from other apps (geo: and Google Maps links) reach the map screen, cold or while it runs,
 * and make a POI, which can be stored and viewed on the map; a stored POI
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
		// A navigation app for google.navigation links, so the POI screen's Navigation finds one.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=0,0")), navigation);
		// a link tapped in another app while the app is not running starts the map screen, which
		// hands it to the compass screen; that shows the new POI on the POI screen
		Intent link = link("geo:48.2085,16.3731?z=16");
		ActivityController<Tracky> controller = TestApp.start(link);
		Tracky tracky = controller.get();
		// On the cold start the first activity started is the compass screen.
		Intent toCompass = shadowOf(tracky).getNextStartedActivity();
		CompassActivity compass = compassScreen(toCompass);
		POIActivity poi = poiScreen(compass, "48:12:30.59967", "16:22:23.16101");
		poi.findViewById(ResourceIds.ViewId.store).performClick();
		try (SQLiteDatabase db = app.openOrCreateDatabase("TrackyDB", 0, null);
				Cursor rows = db.rawQuery("SELECT title, latitude, longitude FROM POI", null)) {
			rows.moveToFirst();
			// Stored with the title POI and coordinates in millionths of a degree.
			assertEquals("POI 48208500 16373100", rows.getString(0) + " " + rows.getInt(1) + " " + rows.getInt(2));
		}
		// its View comes back through the compass screen to the map
		poi.findViewById(ResourceIds.ViewId.view).performClick();
		shadowOf(compass).receiveResult(poi.getIntent(), shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		shadowOf(tracky).receiveResult(toCompass, shadowOf(compass).getResultCode(), shadowOf(compass).getResultIntent());
		w map = tracky.findViewById(ResourceIds.ViewId.map);
		// The View result moves the map centre to the POI.
		assertEquals("48208500 16373100", map.getMapCenter().a + " " + map.getMapCenter().b);

		// links while the map screen runs reach it again (one task), with no second start-up;
		// the other forms of links, and an address found by the geocoding fallback
		assertEquals(TrackyRecordingService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		shadowOf(app).clearStartedServices();
		// loc: with a label in brackets; the position is 47.7993, 13.0453.
		controller.newIntent(link("http://maps.google.com/maps?f=q&q=loc:47.7993,13.0453+(Markt)&z=12"));
		poiScreen(compassScreen(shadowOf(tracky).getNextStartedActivity()), "47:47:57.48413", "13:2:43.07831");
		// With hl=de the comma is the decimal sign: 47,7993,13,0453 is 47.7993, 13.0453, the point
		// of the link before.
		controller.newIntent(link("https://maps.google.com/maps?saddr=&daddr=47,7993,13,0453&hl=de"));
		poiScreen(compassScreen(shadowOf(tracky).getNextStartedActivity()), "47:47:57.48413", "13:2:43.07831");
		controller.newIntent(link("geo:0,0?q=Stephansdom"));
		poiScreen(compassScreen(shadowOf(tracky).getNextStartedActivity()), "48:12:30.5722", "16:22:23.22281");
		// A name the geocoder cannot find opens the compass screen but no POI screen.
		controller.newIntent(link("geo:0,0?q=Nowhere%20Street"));
		assertNull(shadowOf(compassScreen(shadowOf(tracky).getNextStartedActivity())).getNextStartedActivity());
		assertNull(shadowOf(tracky).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());

		// navigation to the stored POI from the list, by the mode chosen when asked, else by the settings
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.pois).performClick();
		Intent toList = shadowOf(tracky).getNextStartedActivity();
		POIListActivity list = Robolectric.buildActivity(POIListActivity.class, toList).setup().get();
		// Row 0 is the only stored POI.
		shadowOf((ListView) list.findViewById(android.R.id.list)).performItemClick(0);
		poi = Robolectric.buildActivity(POIActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		poi.findViewById(ResourceIds.ViewId.menu).performClick();
		// Menu id 7 is the Navigation item.
		shadowOf(poi).getOptionsMenu().performIdentifierAction(7, 0); // Navigation
		shadowOf(list).receiveResult(poi.getIntent(), shadowOf(poi).getResultCode(), shadowOf(poi).getResultIntent());
		Intent navigate = shadowOf(list).getResultIntent();
		shadowOf(tracky).receiveResult(toList, shadowOf(list).getResultCode(), navigate);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		// The mode is asked first; item 1, Walking, adds mode=w.
		assertEquals("Walking", shadowOf(ask).getItems()[1]);
		shadowOf(ask).clickOnItem(1);
		assertEquals("google.navigation:q=48.2085,16.3731&mode=w", shadowOf(tracky).getNextStartedActivity().getDataString());
		Settings2.setNavigationMode(NavigationMode.CAR);
		// The same result again, now with CAR in the settings, goes out without asking and without
		// a mode.
		shadowOf(tracky).receiveResult(toList, Activity.RESULT_OK, navigate);
		assertEquals("google.navigation:q=48.2085,16.3731", shadowOf(tracky).getNextStartedActivity().getDataString());
	}

	/** The link as another app's tap sends it, to the activity the package manager resolves it to. */
	private static Intent link(String uri) {
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		ActivityInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo;
		// singleTask is why later links reach the running screen through newIntent.
		assertEquals(Tracky.class.getName() + " " + ActivityInfo.LAUNCH_SINGLE_TASK, target.name + " " + target.launchMode);
		return link.setClassName(target.packageName, target.name);
	}

	/** The compass screen the map screen opened with the link (and nothing else before it). */
	private static CompassActivity compassScreen(Intent started) {
		assertEquals(CompassActivity.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(CompassActivity.class, started).setup().get();
	}

	/** The POI screen the compass screen opened last, with the coordinates it shows. */
	private static POIActivity poiScreen(CompassActivity compass, String latitude, String longitude) {
		POIActivity poi = Robolectric.buildActivity(POIActivity.class, shadowOf(compass).getNextStartedActivity()).setup().get();
		assertEquals(latitude + " " + longitude, ((TextView) poi.findViewById(ResourceIds.ViewId.lat)).getText() + " "
				+ ((TextView) poi.findViewById(ResourceIds.ViewId.lon)).getText());
		return poi;
	}
}
