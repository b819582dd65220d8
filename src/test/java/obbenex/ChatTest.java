/*
 * Drives one chat round trip in Robolectric. The buddy's side calls the server over HTTP directly,
 * while the app's side goes through TrackMeActivity and ChatActivity. The test registers a user
 * and adds the buddy, then has the buddy send a message. Turning TrackMe on makes the next update
 * raise notification 1234, which opens the chat. The test then replies, clears the history, and
 * sends once more after the buddy has removed the user, to check the timestamp kept for a failed
 * send.
 */
package obbenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import obbenex.com.ChatActivity;
import obbenex.com.ResourceIds;
import obbenex.com.TrackDatabaseHelper;
import obbenex.com.TrackMeActivity;
import obbenex.core.StringTable;
import obbenex.overlay.Buddy;

/** Chat with a TrackMe buddy, whose phone talks to the stand-in TrackMe server. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/** What anna's phone asks of the server. */
	private static String annasPhone(String action) throws Exception {
		// Each request is made as the buddy by appending her userId and uuid, joined with "&" when
		// the action already has a query and "?" otherwise. For example,
		// "SendMessage?buddyId=7&text=x" gains "&userId=1…".
		try (InputStream in = new URL("http://www.buddymap.example/api/TrackMe/" + action + (action.contains("?") ? "&" : "?")
				+ "userId=1&uuid=seed-anna-0001").openStream()) {
			// The whole body is read and decoded as UTF-8; try-with-resources closes the stream.
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The text of the chat row, from the buddy or from me. */
	private static String row(ChatActivity chat, int position, int view) {
		ListAdapter adapter = chat.getListAdapter();
		// The row is built through the adapter as the list would build it, then the given text
		// view inside it is read. In this test, position 0 is the buddy's message and 1 is the
		// reply.
		return ((TextView) adapter.getView(position, null, chat.getListView()).findViewById(view)).getText().toString();
	}

	@Test
	public void receiveSendAndClear() throws Exception {
		TrackMeActivity trackMe = TrackMeTest.openTrackMe();
		TrackMeTest.userDialog(trackMe, ResourceIds.ViewId.name, "tester", "5555");
		TrackMeTest.userDialog(trackMe, ResourceIds.ViewId.addbuddy, "anna", "1234");
		assertEquals(StringTable.getOkText(), ShadowToast.getTextOfLatestToast());
		Buddy anna = (Buddy) Buddy.getAll().get(0);

		// anna writes; with TrackMe on, the next update brings her message and its notification
		Matcher me = Pattern.compile("\\{\"id\":(\\d+),\"name\":\"tester\"").matcher(annasPhone("GetBuddyUpdates"));
		// The buddy's update list is searched for the entry named tester to learn the id the
		// server gave this user. find must succeed before group(1) is read, or group throws
		// IllegalStateException.
		me.find();
		annasPhone("SendMessage?buddyId=" + me.group(1) + "&text=Hello+tester");
		trackMe.findViewById(ResourceIds.ViewId.btnOnoff).performClick();
		// Turning TrackMe on asks for confirmation; only the positive button starts it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// The update arrives after the click, not during it, so the test waits for the
		// notification to be posted.
		TestApp.await(() -> shadowOf(notifications).getNotification(1234) != null);
		Notification notification = shadowOf(notifications).getNotification(1234);
		assertEquals("anna", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hello tester", notification.extras.getString(Notification.EXTRA_TEXT));

		// the notification opens the chat, which clears it
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(notification.contentIntent).getSavedIntent()).setup().get();
		// Opening the chat from the notification's saved intent must cancel that notification.
		assertNull(shadowOf(notifications).getNotification(1234));
		assertEquals("anna", ((TextView) chat.findViewById(ResourceIds.ViewId.buddyname)).getText().toString());
		assertEquals("Hello tester", row(chat, 0, ResourceIds.ViewId.chatmessagebuddy));

		((TextView) chat.findViewById(ResourceIds.ViewId.message)).setText("Hi anna");
		chat.findViewById(ResourceIds.ViewId.send).performClick();
		assertEquals("Hi anna", row(chat, 1, ResourceIds.ViewId.chatmessageme));
		// The sent row shows at once, but the server receiving it and the stored chat getting a
		// positive timestamp happen later, so each is awaited.
		TestApp.await(() -> annasPhone("GetBuddyUpdates").contains("{\"text\":\"Hi anna\""));
		TestApp.await(() -> TrackDatabaseHelper.getChats(anna.getBuddyId()).get(1).getTimestamp() > 0);

		chat.findViewById(ResourceIds.ViewId.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Delete asks for confirmation too; the short idle lets the clearing reach both the list
		// and the database.
		TestApp.idle(100);
		assertEquals(0, chat.getListAdapter().getCount());
		assertEquals(0, TrackDatabaseHelper.getChats(anna.getBuddyId()).size());

		// a message the server refuses (anna has removed me) keeps the time of a failed send
		annasPhone("DeleteBuddy?buddyId=" + me.group(1));
		((TextView) chat.findViewById(ResourceIds.ViewId.message)).setText("Still there?");
		chat.findViewById(ResourceIds.ViewId.send).performClick();
		// The server refuses the send, so the stored message keeps -1 as its timestamp. It is at
		// index 0 because the history was cleared.
		TestApp.await(() -> TrackDatabaseHelper.getChats(anna.getBuddyId()).get(0).getTimestamp() == -1);
	}
}
