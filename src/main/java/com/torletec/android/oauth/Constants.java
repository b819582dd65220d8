/*
 * Supplies the endpoints and OAuth consumer credentials that the request code uses. The URL
 * getters choose between production and staging addresses using the compile-time _staging flag.
 * The credential getters choose a key and secret pair from the license type that MySettings
 * derives from the app's package name. Only the credential getters read the Context parameter; the
 * URL getters ignore it.
 */
package com.torletec.android.oauth;

import android.content.Context;

import obbenex.utils.MySettings;

public class Constants {
    /**
     * Compile-time switch: when true, both URL getters return the staging endpoints instead.
     */
    private static final boolean _staging = false; //TODO: !!!!! change manually
    public static String getOAuthUrl(Context context)
    {
    	String oauthUrl = "https://www.geocaching.com/OAuth/mobileoauth.ashx";
    
    	if (_staging)
    	{
    		oauthUrl="https://staging.geocaching.com/OAuth/Authorize.aspx"; //TODO:hardcoded
    	}
    	return oauthUrl;
    	
    }
    public static String getAPIUrl(Context context)
    {
    	String apiUrl = "https://api.groundspeak.com/LiveV6/Geocaching.svc";
    
    	if (_staging)
    	{
    		apiUrl="http://staging.api.groundspeak.com/LiveV6/Geocaching.svc"; //TODO:hardcoded
    	}
    	return apiUrl;
    	
    }

    public static String getConsumerKey(Context context)
    {
    	// Any license type not listed in the switch keeps the default key set just below.
    	MySettings.LicenseType licenseType = MySettings.GetLicenseTypeBasedOnPackageName(context);
		String key = "YOUR_DEFAULT_CONSUMER_KEY";
		switch (licenseType) {
		case PRO:
			key = "YOUR_PRO_CONSUMER_KEY";
			break;		
		case TRY:
			key = "YOUR_TRY_CONSUMER_KEY";
			break;		
		case COMPASS:
			key = "YOUR_COMPASS_CONSUMER_KEY";
			break;		
		default:
			
			break;
		}    
    	return key;
    }
    public static String getConsumerSecret(Context context)
    {
    	// Must map each license type the same way as getConsumerKey so that the key and secret
    	// stay a matching pair.
    	MySettings.LicenseType licenseType = MySettings.GetLicenseTypeBasedOnPackageName(context);
		String key = "YOUR_DEFAULT_CONSUMER_SECRET";
		switch (licenseType) {
		case PRO:
			key = "YOUR_PRO_CONSUMER_SECRET";
			break;		
		case TRY:
			key = "YOUR_TRY_CONSUMER_SECRET";
			break;		
		case COMPASS:
			key = "YOUR_COMPASS_CONSUMER_SECRET";
			break;		
		default:
			
			break;
		}    	
    	return key;
    }
    
    
    public static final String OAUTH_CALLBACK_SCHEME_PREFIX = "x-geocaching";
    public static final String OAUTH_CALLBACK_HOST = "oauth.callback/callback";

    public static final String ENCODING = "UTF-8";      
}
