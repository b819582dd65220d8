/*
 * An Activity whose only member is a log tag named after its runtime class.
 */
package com.torletec.android.oauth;

import android.app.Activity;

public class OAuthFlowApp extends Activity {
	final String logTag = getClass().getName();
}
