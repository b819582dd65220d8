/*
 * Static helpers that hand work to other apps through intents: store listings for the try and pro
 * editions or for the running package, mail or share text through a chooser, a web profile page,
 * navigation, street imagery and speech data installation. Each launcher builds one intent, adds
 * FLAG_ACTIVITY_NEW_TASK so any Context can start it, and calls startActivity, and none returns a
 * result. Store links depend on MySettings.getMarket, so the same call opens a different store
 * depending on that setting. The two Supported checks query the PackageManager so callers can hide
 * navigate or streetView when nothing would handle them.
 */
package obbenex.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import org.mapsforge.android.maps.GeoPoint;

public class ExternalIntents {

	// #################################################### TRY / PRO ################################################

	// tracky in samsung apps ##############################################################################################################
	//
	public static void gotoTrackyProInSamsungApps(Context context) {
		// Always targets the samsungapps scheme, whatever MySettings.getMarket reports. The intent
		// has data but no action. If no installed app handles the scheme, startActivity throws and
		// the exception is only printed, so the user sees nothing.
		try {			
			Intent intent = new Intent();
			intent.setData(Uri.parse("samsungapps://ProductDetail/obbenex_pro_samsungb.com"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as gotoTrackyProInSamsungApps but for the try listing; the two differ only in the
	 * product id inside the URI.
	 */
	public static void gotoTrackyTryInSamsungApps(Context context) {
		try {			
			Intent intent = new Intent();
			intent.setData(Uri.parse("samsungapps://ProductDetail/obbenex_try_samsung.com"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//
	// tracky in samsung apps ##############################################################################################################

	// tracky in market ##############################################################################################################
	//
	public static void gotoTrackyProInMarket(Context context) {
		try {
			Intent intent;
			switch ( MySettings.getMarket(context) ) {
			case GOOGLE:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=obbenex_pro.com"));
				break;
			case AMAZON:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=obbenex_pro_amazon.com"));
				break;
			case SAMSUNG:
				// The SAMSUNG case builds an intent without ACTION_VIEW, matching
				// gotoTrackyProInSamsungApps.
				intent = new Intent();
				intent.setData(Uri.parse("samsungapps://ProductDetail/obbenex_pro_samsungb.com"));
				break;
			default:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=obbenex_pro.com"));
			}
			// FLAG_ACTIVITY_NEW_TASK is needed because context may be an application or service
			// context, and Android refuses to start an activity from those without it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoTrackyTryInMarket(Context context) {
		try {
			Intent intent;
			// Mirrors gotoTrackyProInMarket with the try product ids; when a market is added, both
			// switches need the same new case.
			switch ( MySettings.getMarket(context) ) {
			case GOOGLE:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=obbenex_try.com"));
				break;
			case AMAZON:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=obbenex_try_amazon.com"));
				break;
			case SAMSUNG:
				intent = new Intent();
				intent.setData(Uri.parse("samsungapps://ProductDetail/obbenex_try_samsung.com"));
				break;
			default:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=obbenex_try.com"));
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//
	// tracky in market ##############################################################################################################

	// #################################################### TRY / PRO ################################################


	public static void gotoApplicationInMarket(Context context) {
		try {
			Intent intent;
			switch ( MySettings.getMarket(context) ) {
			case GOOGLE:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
				break;
			case AMAZON:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + context.getPackageName()));
				break;
			case SAMSUNG:
				intent = new Intent();
				intent.setData(Uri.parse("samsungapps://ProductDetail/" + context.getPackageName()));
				break;
			default:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoEmail(Context context) {
		try {
			// ACTION_SEND with text/plain lets any mail or messaging app accept it; EXTRA_EMAIL
			// takes a String array, not a single String.
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"info@vendor.example"});
			// The subject joins license name and version with one space; for example, X and 1.2
			// give "X 1.2".
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("%s %s", MySettings.GetLicenseName(), MySettings.GetVersion()));
			intent.putExtra(android.content.Intent.EXTRA_TEXT, "");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The chooser, not the inner intent, is what gets started, so it needs its own
			// FLAG_ACTIVITY_NEW_TASK.
			Intent chooser = Intent.createChooser(intent, Language.S_SendMail());
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void sendText(Context context, String text) {
		try {
			Intent intent = new Intent(android.content.Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(android.content.Intent.EXTRA_SUBJECT, String.format("%s %s", MySettings.GetLicenseName(), MySettings.GetVersion()));
			intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
			// setFlags replaces rather than adds flags; on this fresh intent the effect is the
			// same as addFlags in gotoEmail.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Intent chooser = Intent.createChooser(intent, Language.S_Share());
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(chooser);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void gotoTwitter(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Opens a fixed https profile page; if no app handles it, the exception is printed and
			// nothing is shown to the user.
			intent.setData(Uri.parse("https://twitter.com/ExampleVendor"));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean navigationSupported(Context context) {
		// These coordinates are never navigated to; the query only asks whether some activity
		// accepts a google.navigation URI.
		String uri = "google.navigation:q=0,0";
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// MATCH_DEFAULT_ONLY limits results to activities with CATEGORY_DEFAULT, the ones
		// startActivity can reach, so true means navigate has at least one handler.
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	public static void navigate(Context context, GeoPoint p, boolean byCar) {
	    try {
		    // without car navigation, ask for walking mode
		    String uri = String.format("google.navigation:q=%s,%s%s", Double.toString(p.getLatitude()), Double.toString(p.getLongitude()), byCar ? "" : "&mode=w");
		    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    context.startActivity(intent);
	    } catch (Exception e) {
			// Unlike the store helpers, failures here reach the user as a long Toast carrying the
			// exception message.
			Toast.makeText(context, e == null ? Language.S_Error() : e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static boolean streetViewSupported(Context context) {
		// Same handler probe as navigationSupported, but using a google.streetview URI with the
		// same cbp parameters as streetView.
		String uri = "google.streetview:cbll=0,0&cbp=1,180,,0,2.0";
		Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	public static void streetView(Context context, GeoPoint p) {
	    try {
		    // %s on a boxed double uses Double.toString, so the separator is a dot in any locale,
		    // as in navigate.
		    String uri = String.format("google.streetview:cbll=%s,%s&cbp=1,180,,0,2.0",
		    						   p.getLatitude(),
		    						   p.getLongitude());
		    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    context.startActivity(intent);
	    } catch (Exception e) {
			Toast.makeText(context, e == null ? Language.S_Error() : e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static void installTTS(Context context) {
		try {
			// Asks the text-to-speech engine to install its voice data; a missing handler shows up
			// as a Toast.
			Intent intent = new Intent("android.speech.tts.engine.INSTALL_TTS_DATA");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(context, e == null ? Language.S_Error() : e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
