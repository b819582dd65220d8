/*
 * Each quit question is a separate alert screen that the map screen starts for a result. The test
 * builds that screen from the started intent, checks its message, clicks a button, and hands the
 * result back to the map screen by hand. Calls go in a fixed order: alert() takes the next started
 * activity, so nothing else may be queued before it, and answer() only passes once a button has
 * finished the alert. The recording is started from the POI list's options menu, so the second
 * question carries the recording notice.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import obbenex.com.AlertActivity;
import obbenex.com.POIListActivity;
import obbenex.com.ResourceIds;
import obbenex.com.Tracky;
import obbenex.com.TrackyRecordingService;

/** Leaving the map screen asks first; quitting stops the recording and the recording service. */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {
	@Test
	public void quitAsksAndEndsRecordingAndService() throws Exception {
		Tracky tracky = TestApp.start().get();
		// The start-up alert is taken off the queue here so that the first alert() call gets the
		// quit question and not this screen.
		shadowOf(tracky).getNextStartedActivity(); // the start-up alert
		TestApp.fix(48.2085, 16.3731, 171, 0, 0);

		// back asks; cancel keeps the app
		tracky.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		Activity alert = alert(tracky, "Quit Tracky?");
		alert.findViewById(ResourceIds.ViewId.buttonCancel).performClick();
		// The cancel answer must reach the map screen before isFinishing is checked, because the
		// map screen acts only on the returned result.
		answer(tracky, alert);
		assertFalse(tracky.isFinishing());

		// while recording, the question says so; quitting through the menu ends the recording
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.pois).performClick();
		Activity list = Robolectric.buildActivity(POIListActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();
		list.findViewById(ResourceIds.ViewId.menu).performClick();
		// Item id 2 is the list's record entry, and TestApp.service reflects it at once.
		shadowOf(list).getOptionsMenu().performIdentifierAction(2, 0); // Record
		assertTrue(TestApp.service.isRecording());
		tracky.findViewById(ResourceIds.ViewId.menu).performClick();
		ShadowDialog.getLatestDialog().findViewById(ResourceIds.ViewId.quit).performClick();
		// The same question now starts with the recording state, separated by a blank line.
		alert = alert(tracky, "Recording track\n\nQuit Tracky?");
		alert.findViewById(ResourceIds.ViewId.buttonOk).performClick();
		answer(tracky, alert);
		assertTrue(tracky.isFinishing());
		assertFalse(TestApp.service.isRecording());
		// The shadow application logs stopService calls, so the first stopped service shows that
		// quitting stopped the recording service.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(TrackyRecordingService.class.getName(), stopped.getComponent().getClassName());
	}

	/** The question the map screen asked, with its text. */
	private static Activity alert(Tracky tracky, String text) {
		// Each call consumes one intent from the map screen's started-activity queue and builds
		// the alert from it, including any extras it carries.
		Activity alert = Robolectric.buildActivity(AlertActivity.class, shadowOf(tracky).getNextStartedActivity()).setup().get();
		assertEquals(text, ((TextView) alert.findViewById(ResourceIds.ViewId.message)).getText().toString());
		return alert;
	}

	/** The answer goes back to the map screen. */
	private static void answer(Tracky tracky, Activity alert) {
		assertTrue(alert.isFinishing());
		// Robolectric does not route a result between separately built activities, so the alert's
		// own intent stands for the request, together with its result code and data.
		shadowOf(tracky).receiveResult(alert.getIntent(), shadowOf(alert).getResultCode(), shadowOf(alert).getResultIntent());
	}
}
