/*
 * Static helpers that build Android intents to hand work to other apps: store listings for the
 * pro, trial and running packages, text sharing, a feedback email, a web profile, street view,
 * navigation and text-to-speech data installation. Each launching method adds
 * FLAG_ACTIVITY_NEW_TASK so it can be called with any Context, including one that is not an
 * Activity. Each launching method also catches every exception and either prints it or shows a
 * toast. The two is...Available methods resolve the same URI schemes that openNavigation and
 * openStreetView send, so callers can check for a handler before launching.
 */
package obbenex.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import org.mapsforge.android.maps.h;

public class AppIntents {
	/**
	 * Chooses the store URI from Settings2.getStore, and any value other than AMAZON or SAMSUNG
	 * falls to the default branch. If no app handles the URI, the exception is only printed, so
	 * the caller gets no sign of failure.
	 */
	public static void openProStore(Context theContext) {
		try {
			Intent proStore;
			switch(Settings2.getStore(theContext)) {
				case AMAZON: {
					// create amazon app store
					Uri packageUri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=obbenex_pro_amazon.com");
					proStore = new Intent(Intent.ACTION_VIEW, packageUri);
				} break;
				case SAMSUNG: {
					// create samsung app store
					proStore = new Intent();
					proStore.setData(Uri.parse("samsungapps://ProductDetail/obbenex_pro_samsungb.com"));
				} break;
				default: {
					// create google play store
					Uri packageUri = Uri.parse("market://details?id=obbenex_pro.com");
					proStore = new Intent(Intent.ACTION_VIEW, packageUri);
				} break;
			}
			// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a Context that is
			// not an Activity; without it startActivity throws.
			proStore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			theContext.startActivity(proStore);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static void shareText(Context theContext, String theText) {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("text/plain");
			// The subject is the app name and version joined by one space, the same format
			// sendFeedbackEmail uses.
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s", Settings2.getAppName(), Settings2.getVersionName()));
			sendIntent.putExtra(Intent.EXTRA_TEXT, theText);
			sendIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// createChooser wraps sendIntent in a new Intent, so the flags set above do not carry
			// over and NEW_TASK must be added to the chooser itself.
			theContext.startActivity(Intent.createChooser(sendIntent, StringTable.share()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Open street view at the given target
	 * @param theContext - owner
	 * @param theTarget - where to look at
	 */
	public static void openStreetView(Context theContext, h theTarget) {
		try {
			// The target's a() and c() values fill the cbll pair, and the rest of the query is
			// fixed. For example, 48.1 and 11.5 give
			// google.streetview:cbll=48.1,11.5&cbp=1,180,,0,2.0.
			String streetViewUri = String.format(
					"google.streetview:cbll=%s,%s&cbp=1,180,,0,2.0",
					theTarget.a(), theTarget.c());
			Intent streetViewIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(streetViewUri));
			streetViewIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			// start activity
			theContext.startActivity(streetViewIntent);
		} catch(Exception e){
			// Unlike the store methods, failures here reach the user as a long toast carrying the
			// exception message.
			Toast.makeText(theContext, null != e ? e.getMessage() : StringTable.error(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * When theCar is true nothing is appended, and when it is false &mode=w is appended. For
	 * example, a target of 1.5, 2.0 on foot gives google.navigation:q=1.5,2.0&mode=w.
	 */
	public static void openNavigation(Context theContext, h theTarget, boolean theCar) {
		try {
			// driving vs. walking mode
			String navigationUri =
					String.format("google.navigation:q=%s,%s%s",
							Double.toString(theTarget.a()),
							Double.toString(theTarget.c()),
							theCar ? "" : "&mode=w");
			Intent navigateIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(navigationUri));
			navigateIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

			// start activity
			theContext.startActivity(navigateIntent);
		} catch(Exception e){
			Toast.makeText(theContext, null != e ? e.getMessage() : StringTable.error(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Uses the same store selection and error handling as openProStore, but points at the trial
	 * listing.
	 */
	public static void openTrialStore(Context theContext) {
		try {
			Intent trialStoreIntent;
			switch(Settings2.getStore(theContext)) {
				case AMAZON: {
					// create amazon app store
					Uri packageUri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=obbenex_try_amazon.com");
					trialStoreIntent = new Intent(Intent.ACTION_VIEW, packageUri); 				
				} break;
				case SAMSUNG: {
					// create samsung app store
					trialStoreIntent = new Intent();
					trialStoreIntent.setData(Uri.parse("samsungapps://ProductDetail/obbenex_try_samsung.com"));
				} break;
				default: {
					// create google play store
					Uri packageUri = Uri.parse("market://details?id=obbenex_try.com");
					trialStoreIntent = new Intent(Intent.ACTION_VIEW, packageUri); 				
				} break;
			}
			trialStoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			theContext.startActivity(trialStoreIntent);
		} catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	/**
	 * Each branch uses getPackageName, so the listing follows whichever package is running rather
	 * than a fixed ID.
	 */
	public static void openOwnStore(Context theContext) {
		try {
			Intent ownStore;
			switch(Settings2.getStore(theContext)) {
				case AMAZON: {
					// create amazon app store
					Uri packageUri = Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + theContext.getPackageName());
					ownStore = new Intent(Intent.ACTION_VIEW, packageUri); 				
				} break;
				case SAMSUNG: {
					// create samsung app store
					ownStore = new Intent();
					ownStore.setData(Uri.parse("samsungapps://ProductDetail/" + theContext.getPackageName()));
				} break;
				default: {
					// create google play store
					Uri packageUri = Uri.parse("market://details?id=" + theContext.getPackageName());
					ownStore = new Intent(Intent.ACTION_VIEW, packageUri); 				
				} break;
			}
			ownStore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			theContext.startActivity(ownStore);
		} catch(Exception e){
			e.printStackTrace();
		}
	}	
	
	public static void sendFeedbackEmail(Context theContext) {
		try {
			Intent ins = new Intent(Intent.ACTION_SEND);
			ins.setType("text/plain");
			// EXTRA_EMAIL must be a String array even for a single recipient; the body starts
			// empty.
			ins.putExtra(Intent.EXTRA_EMAIL, new String[] {"feedback@mail.example"});
			ins.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s", Settings2.getAppName(), Settings2.getVersionName()));
			ins.putExtra(Intent.EXTRA_TEXT, "");
			ins.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// The chooser gets its own NEW_TASK flag for the same reason as in shareText.
			theContext.startActivity(Intent.createChooser(ins,StringTable.getFeedback()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} catch(Exception e){
			e.printStackTrace();
		}
	}		
	
	/**
	 * Opens a fixed web address with ACTION_VIEW, so any browser or matching app can handle it.
	 */
	public static void openTwitterProfile(Context theContext) {
		try {
			Intent twitterIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/profile"));
			twitterIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			theContext.startActivity(twitterIntent);
		} catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * @param theContext - owner
	 * @return true if navigation app is installed, false otherwise
	 */
	public static boolean isNavigationAvailable(Context theContext)
	{
		Intent ins = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=0,0"));
		ins.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// MATCH_DEFAULT_ONLY counts only activities that declare CATEGORY_DEFAULT, which
		// startActivity needs for an implicit intent, so a positive count means openNavigation's
		// intent can resolve. The 0,0 target only fills the scheme, and nothing is caught here.
		return 0 < theContext.getPackageManager().queryIntentActivities(ins, PackageManager.MATCH_DEFAULT_ONLY).size();
	}

	/**
	 * @param theContext - owner
	 * @return true if street view app is installed, false otherwise
	 */
	public static boolean isStreetViewAvailable(Context theContext)
	{
		Intent ins = new Intent(Intent.ACTION_VIEW, Uri.parse("google.streetview:cbll=0,0&cbp=1,180,,0,2.0"));
		ins.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Probes with the same fixed parameters that openStreetView sends, so the check and the
		// launch match the same handlers.
		return 0 < theContext.getPackageManager().queryIntentActivities(ins, PackageManager.MATCH_DEFAULT_ONLY).size();
	}

	public static void installTtsData(Context theContext) {
		try {
			Intent intent = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no text-to-speech engine handles this action, the exception message is shown as a
			// toast.
			theContext.startActivity(intent);
		} catch(Exception ex) {
			Toast.makeText(theContext, null != ex ? ex.getMessage() : StringTable.error(), Toast.LENGTH_LONG).show();
		}
	}
}
