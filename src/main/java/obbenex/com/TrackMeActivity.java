/*
 * Runs the buddy-tracking screen. onCreate wires the on/off toggle, the nickname line and the
 * share and add-buddy buttons. update rereads the toggle state, the upload status and the nickname
 * from the settings and the online services, both on resume and after each change. One dialog
 * serves both the own-account setup and adding a buddy. Its server call runs on a background
 * thread, and the answer comes back on the UI thread as a toast followed by a refresh.
 */
package obbenex.com;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.Observable;

import obbenex.core.OnlineServices;
import obbenex.core.Settings2;
import obbenex.core.StringTable;

/**
 * The TrackMe screen: switches buddy tracking on and off, shows the upload status, keeps the status
 * message, and sets the nickname, PIN code and upload interval; buddies are added by nickname and
 * PIN code, and the own nickname can be shared.
 */
public class TrackMeActivity extends MyActivity {
	private ToggleButton onOffButton;
	private TextView uploadStatus;
	private TextView nameView;
	private EditText statusInput;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.trackme);
		setTitle(StringTable.getTrackMe());

		onOffButton = (ToggleButton) findViewById(ResourceIds.ViewId.btnOnoff);
		onOffButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				// switching on asks first, as at startup
				if (Settings2.isTrackMeEnabled()) {
					OnlineServices.disableTracking(TrackMeActivity.this);
				} else {
					OnlineServices.showTrackingPrompt(TrackMeActivity.this, true);
				}
				// Refreshes right away, so the toggle shows the setting as it stands after the
				// call rather than only the state the click flipped it to.
				update(null, null);
			}
		});
		uploadStatus = (TextView) findViewById(ResourceIds.ViewId.uploadStatus);
		nameView = (TextView) findViewById(ResourceIds.ViewId.name);
		nameView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				showUserDialog(false);
			}
		});
		statusInput = (EditText) findViewById(ResourceIds.ViewId.message);
		// The status message is restored from the settings here, and onPause writes it back.
		statusInput.setText(Settings2.getTrackMeStatus());

		final Button shareButton = (Button) findViewById(ResourceIds.ViewId.share);
		shareButton.setText(StringTable.share());
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				final Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, StringTable.getTrackMe());
				// The shared text is the trimmed follow-live line with the site address, then the
				// own nickname on a line of its own after the nickname label.
				intent.putExtra(Intent.EXTRA_TEXT, StringTable.getFollowLiveText().trim() + " www.buddymap.example\n" + StringTable.getNicknameText() + ": "
						+ Settings2.getTrackMeNickname());
				startActivity(Intent.createChooser(intent, StringTable.share()));
			}
		});
		final Button addBuddyButton = (Button) findViewById(ResourceIds.ViewId.addbuddy);
		addBuddyButton.setText(StringTable.column219());
		addBuddyButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View clicked) {
				showUserDialog(true);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes on every return, since the settings may have changed while the screen was
		// hidden.
		update(null, null);
	}

	@Override
	protected void onPause() {
		Settings2.setTrackMeStatus(statusInput.getText().toString());
		super.onPause();
	}

	/**
	 * Both arguments are ignored and everything is reread from the settings, which is why the
	 * local calls pass null for both.
	 */
	@Override
	public void update(final Observable observable, final Object data) {
		final boolean online = Settings2.isTrackMeEnabled();
		onOffButton.setChecked(online);
		// With tracking off, a disabled note is appended in parentheses, as in "<status>
		// (<disabled text>)"; with tracking on, only the status is shown.
		uploadStatus.setText(OnlineServices.getStatus() + (online ? "" : " (" + StringTable.getDisabledText() + ")"));
		nameView.setText(StringTable.getNicknameText() + ": " + Settings2.getTrackMeNickname());
	}

	/**
	 * The nickname and PIN code, of the own account or of a buddy to add; the own account also has
	 * the upload interval. The server is asked on a thread of its own and its answer is shown.
	 */
	private void showUserDialog(final boolean addBuddy) {
		final View layout = getLayoutInflater().inflate(ResourceIds.Layout.trackmeconfig, null);
		((TextView) layout.findViewById(ResourceIds.ViewId.nickname_label)).setText(StringTable.getNicknameText());
		final EditText nickname = (EditText) layout.findViewById(ResourceIds.ViewId.nickname);
		final CheckBox enablePincode = (CheckBox) layout.findViewById(ResourceIds.ViewId.enablepincode);
		enablePincode.setText(StringTable.getPinCodeLabel());
		final EditText pincode = (EditText) layout.findViewById(ResourceIds.ViewId.pincode);
		final TextView uploadIntervalLabel = (TextView) layout.findViewById(ResourceIds.ViewId.uploadinterval_label);
		uploadIntervalLabel.setText(StringTable.column206());
		final EditText uploadInterval = (EditText) layout.findViewById(ResourceIds.ViewId.uploadinterval);
		// In buddy mode, the nickname and PIN fields start empty and the upload interval is
		// hidden, because the interval belongs to the own account only.
		if (addBuddy) {
			// a buddy is always given with the PIN code
			enablePincode.setChecked(true);
			enablePincode.setEnabled(false);
			uploadIntervalLabel.setVisibility(View.GONE);
			uploadInterval.setVisibility(View.GONE);
		} else {
			nickname.setText(Settings2.getTrackMeNickname());
			// The PIN checkbox starts ticked only when a stored PIN code is longer than zero
			// characters.
			enablePincode.setChecked(0 < Settings2.getTrackMePincode().length());
			pincode.setText(Settings2.getTrackMePincode());
			uploadInterval.setText(Integer.toString(Settings2.getTrackMeUploadInterval()));
		}
		new AlertDialog.Builder(this).setIcon(addBuddy ? ResourceIds.Drawable2.buddyadd : ResourceIds.Drawable2.trackme)
				.setTitle(StringTable.getTrackMe()).setView(layout)
				.setPositiveButton(StringTable.getOkText(), new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, final int which) {
						final String name = nickname.getText().toString();
						// without a PIN code the pin is empty
						final String pin = enablePincode.isChecked() ? pincode.getText().toString() : "";
						// The own upload interval is stored as soon as OK is pressed, whatever the
						// server answers later; an empty field keeps the old value.
						if (!addBuddy && 0 < uploadInterval.length()) {
							Settings2.setTrackMeUploadInterval(Integer.parseInt(uploadInterval.getText().toString()));
						}
						// The server call runs off the UI thread, so the dialog closes at once and
						// the answer arrives later.
						new Thread(new Runnable() {
							public void run() {
								final OnlineServices.Result result = addBuddy ? OnlineServices.addBuddy(name, pin) : OnlineServices.configureUser(name, pin);
								// Switches back to the UI thread, because the views and the toast
								// must be touched there.
								runOnUiThread(new Runnable() {
									public void run() {
										// the own nickname and PIN code are kept once the server took them
										if (!addBuddy && OnlineServices.Result.ok == result) {
											Settings2.setTrackMeNickname(name);
											Settings2.setTrackMePincode(pin);
										}
										final StringBuffer text = new StringBuffer(128);
										OnlineServices.describeResult(result, text);
										Toast.makeText(TrackMeActivity.this, text, Toast.LENGTH_LONG).show();
										// Refreshes so that the nickname line shows a name the
										// server has just accepted.
										update(null, null);
									}
								});
							}
						}).start();
					}
				}).setNegativeButton(StringTable.getCancelText(), null).show();
	}
}
