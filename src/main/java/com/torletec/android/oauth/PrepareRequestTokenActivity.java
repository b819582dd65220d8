package com.torletec.android.oauth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;

/**
 * Geocaching.com sign-in: gets a request token and opens the authorize page in the browser; the
 * browser returns to this activity with the callback URL, which is traded for the access token.
 */
public class PrepareRequestTokenActivity extends Activity {
	final String logTag = getClass().getName();

	/**
	 * Kept in fields because the access-token exchange in onNewIntent needs the same consumer and
	 * provider objects that the request-token task was given.
	 */
	private OAuthConsumer consumer;
	private OAuthProvider provider;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		consumer = new DefaultOAuthConsumer(OAuthConfig.getConsumerKey(this), OAuthConfig.getConsumerSecret(this));
		// one URL serves request token, access token and authorize
		String url = OAuthConfig.getOAuthUrl(this);
		// over HttpURLConnection: the framework's own org.apache.http.conn.ssl classes stand before
		// the Apache library's and break its https
		provider = new DefaultOAuthProvider(url, url, url);
		Log.i(logTag, "Starting task to retrieve request token.");
		new RequestTokenTask(this, consumer, provider, OAuthConfig.OAUTH_CALLBACK_SCHEME_PREFIX + "://" + OAuthConfig.OAUTH_CALLBACK_HOST).execute();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final Uri uri = intent.getData();
		// Only the scheme prefix is checked, so any data URI that starts with it starts the
		// exchange, whatever its host.
		if (uri != null && uri.toString().startsWith(OAuthConfig.OAUTH_CALLBACK_SCHEME_PREFIX)) {
			Log.i(logTag, "Callback received : " + uri);
			new AccessTokenTask(this, consumer, provider).execute(uri);
			// finish runs right after the task is started, without waiting for the task to
			// complete.
			finish();
		}
	}
}
