/*
 * Holds the OAuth and API endpoints, the callback scheme and host, and the consumer key and secret
 * used to sign requests. The key and secret are chosen by the edition that Settings2 reports. TRY,
 * PRO and COMPASS each have their own pair, and any other edition gets the default pair.
 */
package com.torletec.android.oauth;

import android.content.Context;

public class OAuthConfig {
	/**
	 * Both URL getters ignore their context argument.
	 */
	public static String getOAuthUrl(Context context) { return "https://www.geocaching.com/OAuth/mobileoauth.ashx"; }
	public static String getApiUrl(Context context) { return "https://api.groundspeak.com/LiveV6/Geocaching.svc"; }
	
	public static String getConsumerKey(Context context) {
		String consumerKey = "YOUR_CONSUMER_KEY"; // DEFAULT
		switch(obbenex.core.Settings2.getEdition(context)) {
		case TRY: consumerKey = "YOUR_TRY_CONSUMER_KEY"; break;
		case PRO: consumerKey = "YOUR_PRO_CONSUMER_KEY"; break;
		case COMPASS: consumerKey = "YOUR_COMPASS_CONSUMER_KEY"; break;
		}
		return consumerKey;
	}
	
	public static String getConsumerSecret(Context context) {
		String consumerSecret = "YOUR_CONSUMER_SECRET"; // DEFAULT
		switch(obbenex.core.Settings2.getEdition(context)) {
		case TRY: consumerSecret = "YOUR_TRY_CONSUMER_SECRET"; break;
		case PRO: consumerSecret = "YOUR_PRO_CONSUMER_SECRET"; break;
		case COMPASS: consumerSecret = "YOUR_COMPASS_CONSUMER_SECRET"; break;
		}
		return consumerSecret;
	}

	public static final String OAUTH_CALLBACK_SCHEME_PREFIX = "x-geocaching";
	public static final String OAUTH_CALLBACK_HOST = "oauth.callback/callback";
}
