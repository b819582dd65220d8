/*
 * Shows the message thread with one buddy, whose id arrives as the "id" long extra. The user can
 * send messages, copy one by long-press, clear the history and ask for an online refresh. The list
 * adapter is built over the buddy's messages, so every action here that changes them calls
 * notifyDataSetChanged. As an Observer, update refreshes the status line; when the buddy reports
 * changes, it also marks everything read and redraws. Opening the screen cancels the notification
 * with id 1234.
 */
package obbenex.com;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Observable;
import java.util.Observer;

import obbenex.core.OnlineServices;
import obbenex.core.Settings2;
import obbenex.core.StringTable;
import obbenex.overlay.Buddy;

public class ChatActivity extends MyListActivity implements Observer {

	private TextView statusView;

	private TextView buddyNameView;

	private TextView emptyView;

	private Button backButton;

	private Button refreshButton;

	private Button deleteButton;

	private TextView messageInput;

	private Button sendButton;

	private Buddy buddy;

	private ChatAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.chats);
		Bundle bundle = getIntent().getExtras();
		// getLong returns 0 when the extra is missing. An unknown id closes the screen and leaves
		// every view field null.
		long buddyId = bundle.getLong("id");
		buddy = (Buddy) Buddy.getById(buddyId);
		if (buddy == null) {
			Log.e("ChatActivity", "no buddy with id " + buddyId);
			// finish only schedules the close, so onCreate still runs on and cancels the
			// notification below.
			finish();
		} else {
			statusView = (TextView) findViewById(ResourceIds.ViewId.mailboxStatus);
			buddyNameView = (TextView) findViewById(ResourceIds.ViewId.buddyname);
			emptyView = (TextView) findViewById(ResourceIds.ViewId.empty);
			backButton = (Button) findViewById(ResourceIds.ViewId.back);
			refreshButton = (Button) findViewById(ResourceIds.ViewId.refresh);
			deleteButton = (Button) findViewById(ResourceIds.ViewId.delete);
			messageInput = (TextView) findViewById(ResourceIds.ViewId.message);
			sendButton = (Button) findViewById(ResourceIds.ViewId.send);

			statusView.setText("...");
			buddyNameView.setText(buddy.d());
			emptyView.setText("-");
			getListView().setEmptyView(emptyView);
			// The adapter shows the list returned by buddy.getMessages. Changes made through buddy
			// become visible only after notifyDataSetChanged.
			adapter = new ChatAdapter(this, ResourceIds.Layout.chatrow, buddy.getMessages());
			setListAdapter(adapter);
			getListView().setChoiceMode(ListView.CHOICE_MODE_NONE);
			getListView().setLongClickable(true);
			getListView().setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Copies the message's getName text to the clipboard. The toast is posted to a
					// Handler, so it appears after this callback returns. Returning false leaves
					// the long click unconsumed.
					ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clipboard.setText(adapter.getMessage(position).getName());
					new Handler().post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(ChatActivity.this, StringTable.copied(), Toast.LENGTH_LONG).show();
						}
					});
					return false;
				}
			});

			backButton.setText(StringTable.getBackText());
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Back returns "Updated" with the buddy's id as "poiId", so the caller can
					// refresh that entry.
					Intent i = new Intent();
					i.setAction("Updated");
					i.putExtra("poiId", buddy.getId());
					setResult(Activity.RESULT_OK, i);
					finish();
				}
			});

			refreshButton.setText(StringTable.getRefreshText());
			refreshButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Refresh only asks the online service. New messages appear when the service
					// later notifies update.
					OnlineServices.refreshBuddies();
				}
			});

			deleteButton.setText(StringTable.getDeleteText());
			deleteButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(ChatActivity.this).setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle(StringTable.getConfirmTitle()).setMessage(StringTable.getDeleteText())
							.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// Runs only after the user confirms. The list is redrawn right
									// after clearing so the rows vanish at once.
									buddy.clearMessages();
									adapter.notifyDataSetChanged();
								}
							}).setNegativeButton(StringTable.getCancelText(), null).show();
				}
			});

			// The text is cleared before the watcher is attached, so this call does not trigger
			// it. The send button's first enabled state comes from the layout.
			messageInput.setText("");
			messageInput.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					String message = messageInput.getText().toString();
					// Send is enabled only while the input is non-empty.
					sendButton.setEnabled(message.length() > 0);
				}
			});
			messageInput.setHint(StringTable.messages());

			sendButton.setText(StringTable.getSendText());
			sendButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					String message = messageInput.getText().toString();
					buddy.sendMessage(message);
					// Clearing the input fires the watcher, which disables send again until new
					// text is typed.
					messageInput.setText("");
					adapter.notifyDataSetChanged();
				}
			});
		}

		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancel(1234);
	}

	@Override
	public void update(Observable observable, Object data) {
		boolean online = Settings2.isTrackMeEnabled();
		// If getStatus returns "S" and track-me is off, the line reads "S (D)", where D is the
		// disabled text. With track-me on it reads just "S".
		statusView.setText(OnlineServices.getStatus() + (online ? "" : " (" + StringTable.getDisabledText() + ")"));
		if (buddy.hasChanges()) {
			// Messages are marked read before the flag is cleared, so the next notification
			// redraws only if new changes arrive.
			buddy.markAllRead();
			buddy.clearChangedFlag();
			adapter.notifyDataSetChanged();
		}
	}

}
