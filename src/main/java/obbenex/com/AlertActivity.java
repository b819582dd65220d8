/*
 * Shows a message screen either at startup or when the user is leaving, and hands the user's
 * choice back to the launching activity as a result Intent whose action is "Quit" or "Back". The
 * caller uses start, which passes the isStartup flag as the "intro" extra. onCreate reads that
 * extra and shows either the leave-app text from buildAlertText or one of two startup upgrade
 * offers, chosen by edition. Every edition except PRO also gets an ad banner added to the main
 * layout, and onDestroy releases it.
 */
package obbenex.com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import obbenex.core.AppIntents;
import obbenex.core.Settings2;
import obbenex.core.Settings2.Edition;
import obbenex.core.StringTable;

public class AlertActivity extends Activity {

	private ImageView iconView;

	private TextView messageView;

	private Button okButton;

	private Button cancelButton;

	private View bannerView;

	private AdView adView;

	/**
	 * Starts the screen for a result, so the caller's onActivityResult gets this requestCode
	 * together with the action set by whichever button was pressed.
	 */
	public static void start(Activity parent, boolean isStartup, int requestCode) {
		Intent i = new Intent(parent, AlertActivity.class);
		i.putExtra("intro", isStartup);
		parent.startActivityForResult(i, requestCode);
	}

	/**
	 * Builds the leave-app message from optional paragraphs, each followed by a blank line, and
	 * ends it with an edition-specific closing sentence. For example, while recording in the
	 * COMPASS edition the text is the recording title, a blank line, string 178, a blank line,
	 * then string 175.
	 */
	public static String buildAlertText(Context context) {
		StringBuffer info = new StringBuffer(128);
		info.setLength(0);
		// The service instance is null-checked because it may not exist. Only an active recording
		// adds the leading paragraph.
		if (TrackyRecordingService.getInstance() != null && TrackyRecordingService.getInstance().isRecording()) {
			info.append(StringTable.getRecordingTrackStartedTitle());
			info.append("\n");
			info.append("\n");
		}
		if (Edition.COMPASS == Settings2.getEdition(context)) {
			info.append(StringTable.getString178());
			info.append("\n");
			info.append("\n");
		} else if (Edition.FIND == Settings2.getEdition(context)) {
			info.append(StringTable.getString179());
			info.append("\n");
			info.append("\n");
		} else {
			// This notice can only appear outside the COMPASS and FIND editions. It needs the
			// current edition to be TRY and the trial to be no longer allowed.
			if (Edition.TRY == Settings2.getCurrentEdition()) {
				if (!Settings2.isTrialAllowed()) {
					info.append(StringTable.getString177());
					info.append("\n");
					info.append("\n");
				}
			}
		}
		// The closing sentence is always appended and has no trailing newline, so the result is
		// never empty.
		if (Edition.COMPASS == Settings2.getEdition(context)) {
			info.append(StringTable.getString175());
		} else if (Edition.FIND == Settings2.getEdition(context)) {
			info.append(StringTable.getString176());
		} else {
			info.append(StringTable.getString174());
		}
		String text = info.toString();
		return text;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.alert);

		// The PRO edition builds no banner, so adView stays null there. Every other edition
		// creates the AdView in code and adds it at the end of mainLayout.
		if (Settings2.Edition.PRO != Settings2.getEdition(this)) {
			LinearLayout mainLayout = (LinearLayout) findViewById(ResourceIds.ViewId.mainLayout);
			String adMobUnitID = this.getResources().getString(ResourceIds.StringRes.AdMobUnitID);
			Log.d("CompassActivity", "adMobUnitID: " + adMobUnitID);
			adView = new AdView(this);
			adView.setAdSize(AdSize.BANNER);
			adView.setAdUnitId(adMobUnitID);
			mainLayout.addView(adView);

			// register the test device
			com.google.android.gms.ads.AdRequest.Builder lBuilder = new com.google.android.gms.ads.AdRequest.Builder();
			// Ad requests from the registered test device are served test ads instead of live
			// ones.
			lBuilder.addTestDevice("8F6B4C1380F9BDE1811272AE10C4B008");
			AdRequest adRequest = lBuilder.build();
			adView.loadAd(adRequest);
		}

		iconView = (ImageView) findViewById(ResourceIds.ViewId.icon);
		messageView = (TextView) findViewById(ResourceIds.ViewId.message);
		okButton = (Button) findViewById(ResourceIds.ViewId.buttonOk);
		cancelButton = (Button) findViewById(ResourceIds.ViewId.buttonCancel);
		bannerView = (View) findViewById(ResourceIds.ViewId.ttp_banner);

		// start always puts "intro", so on that path the extras bundle exists. The default of true
		// treats a missing key as the startup case.
		boolean isStartup = getIntent().getExtras().getBoolean("intro", true);
		if (!isStartup) {
			// leaving app
			messageView.setText(buildAlertText(this));
			okButton.setText(StringTable.getOkText());
			// Both buttons report RESULT_OK, so callers must tell "Quit" from "Back" by the Intent
			// action, not by the result code.
			okButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setAction("Quit");
					setResult(Activity.RESULT_OK, i);
					finish();
				}
			});
			cancelButton.setText(StringTable.getCancelText());
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent();
					i.setAction("Back");
					setResult(Activity.RESULT_OK, i);
					finish();
				}
			});
		} else {
			// startup:
			if (Edition.COMPASS == Settings2.getEdition(this) || Edition.FIND == Settings2.getEdition(this)) {
				if (Edition.COMPASS == Settings2.getEdition(this)) {
					messageView.setText(StringTable.getUpgradeMessageCompass());
				} else {
					messageView.setText(StringTable.getString186());
				}
				iconView.setImageResource(ResourceIds.Drawable2.icontrackylarge);
				okButton.setText(StringTable.getString182());
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// The store is opened before the result is set, and the result is still
						// "Back", so the caller does not quit.
						AppIntents.openTrialStore(AlertActivity.this);
						Intent i = new Intent();
						i.setAction("Back");
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
				cancelButton.setText(StringTable.getCancelText());
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.setAction("Back");
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
			} else {
				int daysLeft = Settings2.getTrialDaysLeft();
				// With full features and 5 days left, the text reads "Trial period ends in 5
				// days". With 0 days left, or without full features, the expired text (string 168)
				// is shown instead.
				if (Settings2.isFullFeatured(this) && daysLeft > 0) {
					// Trial period running
					messageView.setText(StringTable.getString169() + "\n" + "Trial period ends in " + daysLeft
							+ " days\n\n" + StringTable.getString184());
				} else {
					// Trial period not running anymore
					messageView.setText(StringTable.getString168() + "\n\n" + StringTable.getString184());
				}
				okButton.setText(StringTable.getUpgrade());
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						AppIntents.openProStore(AlertActivity.this);
						Intent i = new Intent();
						i.setAction("Back");
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
				cancelButton.setText(StringTable.getCancelText());
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent();
						i.setAction("Back");
						setResult(Activity.RESULT_OK, i);
						finish();
					}
				});
			}
		}

		// The banner is shown in every mode. Tapping it opens a fixed web page in a separate task.
		bannerView.setVisibility(View.VISIBLE);
		bannerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("http://www.homepage.example"));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				AlertActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	public void onDestroy() {
		// adView is null in the PRO edition. Destroying it frees the ad view before the activity
		// is torn down.
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

}
