/*
 * Tests geocaching sign-in and search from SearchActivity, reached through the map screen's menu.
 * Sign-in follows OAuth: Login starts PrepareRequestTokenActivity, which opens a browser intent.
 * The authorize page is fetched without following redirects, so its Location header yields the
 * callback. That callback is delivered back as a new intent and must leave a token and secret in
 * Settings2. Searches by cache code then wait for titles among the displayed results. The second
 * test plants a refused token, expects the error toast, and checks that Logout empties both
 * settings.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torletec.android.oauth.PrepareRequestTokenActivity;

import obbenex.com.ResourceIds;
import obbenex.com.SearchActivity;
import obbenex.com.Tracky;
import obbenex.core.Settings2;
import obbenex.overlay.Poi;

/** Geocaching.com sign-in from the search screen's menu, and cache search, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestApp.NoGeocoderService.class)
public class GeocachingTest {
	/** The search screen, opened from the map screen's menu. */
	private static SearchActivity openSearch() throws Exception {
		Tracky tracky = TestApp.start().get();
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.search).performClick();
		// The search screen is started for a result, so its intent comes from the
		// started-for-result queue.
		Intent intent = shadowOf(tracky).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
	}

	private static boolean shown(String title) {
		synchronized (SearchActivity.getDisplayedResults()) {
			// The stream runs under the list's own lock. A result matches only when its d() equals
			// the title exactly, markup included.
			return SearchActivity.getDisplayedResults().stream().map(Poi::d).anyMatch(title::equals);
		}
	}

	@Test
	public void signInThroughTheCallbackThenSearchCaches() throws Exception {
		SearchActivity search = openSearch();
		shadowOf(search).clickMenuItem(4); // Geocaching
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Login
		// Idling lets the Login click start the sign-in activity before it is read.
		TestApp.idle(100);
		ActivityController<PrepareRequestTokenActivity> signIn = Robolectric.buildActivity(PrepareRequestTokenActivity.class,
				shadowOf(search).getNextStartedActivity()).create();
		Intent[] browser = new Intent[1];
		// Only create has run, and the browser intent may come later, so the test waits until a
		// started activity carries a data URI. The one-element array lets the lambda keep the
		// intent it found.
		TestApp.await(() -> (browser[0] = shadowOf(signIn.get()).getNextStartedActivity()) != null && browser[0].getData() != null);
		assertEquals(Intent.ACTION_VIEW, browser[0].getAction());

		// the browser shows the authorize page, where the user agrees, and is sent on to the callback
		HttpURLConnection page = (HttpURLConnection) new URL(browser[0].getData().toString()).openConnection();
		// With redirects off, the callback URL, whose custom scheme HttpURLConnection cannot open,
		// is read from Location instead of being followed.
		page.setInstanceFollowRedirects(false);
		String callback = page.getHeaderField("Location");
		assertTrue(callback, callback.startsWith("x-geocaching://oauth.callback/callback?"));
		// Delivering the callback as a new intent must finish the sign-in activity and, shortly
		// after, save a non-empty token and secret.
		signIn.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(callback)));
		assertTrue(signIn.get().isFinishing());
		TestApp.await(() -> Settings2.getOauthToken().length() > 0 && Settings2.getOauthTokenSecret().length() > 0);

		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("GC3KH7B");
		// Typing a cache code into the filter runs the search; the shown title carries the code in
		// parentheses.
		TestApp.await(() -> shown("Kahlenberg View (GC3KH7B)"));
		// an archived cache that is not available is shown struck through
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("GC6MQ1Z");
		TestApp.await(() -> shown("<strike><i>Museumsquartier Virtual (GC6MQ1Z)</i></strike>"));
	}

	@Test
	public void refusedTokenIsShownAndLogoutClearsIt() throws Exception {
		SearchActivity search = openSearch();
		// a token the server no longer accepts
		Settings2.setOauthToken("expired");
		Settings2.setOauthTokenSecret("expired");
		((EditText) search.findViewById(ResourceIds.ViewId.filter)).setText("GC3KH7B");
		// The refusal reaches the user as a toast naming the service and the server's reason.
		TestApp.await(() -> ShadowToast.showedToast("Geocaching: \nNot authorized: the access token is not valid"));

		shadowOf(search).clickMenuItem(4);
		// Logout is the neutral button of the same dialog that offers Login.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick(); // Logout
		TestApp.idle(100);
		// After logout both settings read as empty strings, not null.
		assertEquals("", Settings2.getOauthToken());
		assertEquals("", Settings2.getOauthTokenSecret());
	}
}
