package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Address;
import android.net.Uri;
import android.widget.EditText;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mapsforge.android.maps.h;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.torletec.android.oauth.GeocachingClient;
import com.torletec.android.oauth.PrepareRequestTokenActivity;

import obbenex.com.ResourceIds;
import obbenex.com.SearchActivity;
import obbenex.com.Tracky;
import obbenex.com.TrackyRecordingService;
import obbenex.core.GeocoderFallback;
import obbenex.core.OnlineServices;
import obbenex.core.Settings2;
import obbenex.core.StreetViewLookup;
import obbenex.overlay.Buddy;
import obbenex.overlay.Poi;
import obbenex.standin.StandInServer;

/**
 * The app's own online code against the stand-in server (stubs/server): TrackMe, track upload,
 * geocoding, geocaching sign-in and search, the search sources and an image.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSmokeTest {
	interface Condition {
		boolean met() throws Exception;
	}

	/** Idles the main looper in bounded steps until the condition holds, for at most 10 s. */
	private static void await(Condition condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
			if (condition.met()) {
				return;
			}
			Thread.sleep(50);
		}
		fail("timed out");
	}

	private static String read(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	@Test
	public void appGetsComputedAnswers() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		TrackyRecordingService service = Robolectric.setupService(TrackyRecordingService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TrackyRecordingService.class), service.onBind(null));
		Robolectric.buildActivity(Tracky.class).setup();

		// TrackMe: login, buddy by nickname and pin, a chat each way
		OnlineServices.start2(app);
		await(() -> OnlineServices.isConnected());
		assertEquals(OnlineServices.Result.ok, OnlineServices.configureUser("tester", "5555"));
		assertEquals(OnlineServices.Result.error, OnlineServices.addBuddy("anna", "0000"));
		assertEquals(OnlineServices.Result.ok, OnlineServices.addBuddy("anna", "1234"));
		OnlineServices.Buddy anna = OnlineServices.getBuddies().get(0);
		assertEquals("anna", anna.getName());
		assertEquals(48.2086f, anna.getLat(), 1e-4f);
		String myId = read("http://www.buddymap.example/api/TrackMe/LoginUser?uuid=" + Settings2.getUuid()).replaceAll(".*\"id\":(\\d+).*", "$1");
		read("http://www.buddymap.example/api/TrackMe/SendMessage?userId=1&uuid=seed-anna-0001&buddyId=" + myId + "&text=Hello+tester");
		OnlineServices.refreshBuddies();
		Buddy annaOnMap = Buddy.findByBuddyId(anna.getId());
		await(() -> annaOnMap.getMessages().size() > 0);
		assertEquals("Hello tester", annaOnMap.getMessages().get(0).getName());
		annaOnMap.sendMessage("Hi anna");
		await(() -> read("http://www.buddymap.example/api/TrackMe/GetBuddyUpdates?userId=1&uuid=seed-anna-0001").contains("Hi anna"));

		// track upload
		assertEquals(OnlineServices.Result.secret_incorrect, OnlineServices.configureTracky(1001, "wrong"));
		byte[] gpx = ("<?xml version='1.0' encoding='ISO-8859-1'?><gpx><trk><name>Walk</name><trkseg>"
				+ "<trkpt lat=\"48.2\" lon=\"16.3\"/><trkpt lat=\"48.21\" lon=\"16.3\"/></trkseg></trk></gpx>").getBytes("ISO-8859-1");
		assertEquals(OnlineServices.Result.ok, OnlineServices.uploadTrack(1001, "trail-secret-1001", "walk.gpx", gpx));
		assertEquals(OnlineServices.Result.ok, OnlineServices.checkUpload(OnlineServices.getUploadId()));
		assertEquals("Walk: 2 points, 1.11 km", OnlineServices.getTrackInfo(OnlineServices.getUploadId()));
		OnlineServices.release();

		// geocoding fallback, both ways
		List<Address> found = GeocoderFallback.getFromLocationName("Stephansdom", 3);
		assertEquals("Stephansplatz 3", found.get(0).getAddressLine(0));
		assertEquals(48.2085, found.get(0).getLatitude(), 1e-3);
		assertEquals("Alter Markt 9", GeocoderFallback.getFromLocation(47.7993, 13.0453, 1).get(0).getAddressLine(0));

		// geocaching sign-in: request token, the browser's authorize redirect, access token
		while (shadowOf(app).getNextStartedActivity() != null) {
		}
		PrepareRequestTokenActivity signIn = Robolectric.buildActivity(PrepareRequestTokenActivity.class).create().get();
		AtomicReference<Uri> authorize = new AtomicReference<>();
		await(() -> {
			Intent started = shadowOf(app).getNextStartedActivity();
			if (started != null && started.getData() != null) {
				authorize.set(started.getData());
			}
			return authorize.get() != null;
		});
		HttpURLConnection browser = (HttpURLConnection) new URL(authorize.get().toString()).openConnection();
		browser.setInstanceFollowRedirects(false);
		signIn.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(browser.getHeaderField("Location"))));
		await(() -> Settings2.getOauthToken().length() > 0);
		List<Poi> caches = new ArrayList<>();
		GeocachingClient client = new GeocachingClient(app);
		assertTrue(client.searchGeocaches(1, "GC3KH7B", null, null, true, 5, client.new SearchListener() {
			public void onGeocache(int requestId, Poi poi, String description) {
				caches.add(poi);
			}

			public void onError(int requestId, String error) {
				fail(error);
			}
		}));
		assertEquals("Kahlenberg View (GC3KH7B)", caches.get(0).d());

		// search: an area search around Vienna, then a text search
		Intent intent = new Intent(app, SearchActivity.class);
		intent.putExtra("pointerLatitudeE6", 48208500);
		intent.putExtra("pointerLongitudeE6", 16373100);
		intent.putExtra("centerLatitudeE6", 48230000);
		intent.putExtra("centerLongitudeE6", 16380000);
		intent.putExtra("spanLatitudeE6", 120000);
		intent.putExtra("spanLongitudeE6", 160000);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		await(() -> {
			search.update(null, null);
			return SearchActivity.getDisplayedResults().stream().anyMatch(p -> p.d().equals("Prater Hauptallee"))
					&& SearchActivity.getDisplayedResults().stream().anyMatch(p -> p.d().equals("Steffl Traditional (GC1K2M4)"))
					&& SearchActivity.getDisplayedResults().stream().anyMatch(p -> p.d().equals("Belvedere"));
		});
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("cafe central");
		await(() -> {
			search.update(null, null);
			return SearchActivity.getDisplayedResults().stream().anyMatch(p -> p.d().equals("Café Central"))
					&& SearchActivity.getDisplayedResults().stream().anyMatch(p -> p.d().equals("Herrengasse 14"));
		});

		// an image: the street view thumbnail
		AtomicReference<Bitmap> photo = new AtomicReference<>();
		StreetViewLookup lookup = new StreetViewLookup();
		lookup.fetchPhoto(new h(48208500, 16373100), 120, 90, lookup.new PhotoCallback() {
			public void onPhotoFetched(h position, Bitmap bitmap) {
				photo.set(bitmap);
			}
		});
		await(() -> photo.get() != null);
		assertEquals(120, photo.get().getWidth());
	}
}
