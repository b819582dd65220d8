/*
 * Starts the OAuth handshake on a background thread. The provider fetches a request token for the
 * given callback URL and stores it in the consumer. The returned authorize URL is then opened in a
 * browser through a VIEW intent. A failure is kept in error and shown as a long toast once the
 * task finishes. The same consumer and provider must later be passed to AccessTokenTask.
 */
package com.torletec.android.oauth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

public class RequestTokenTask extends AsyncTask<Void, Void, Void> {
	final String logTag = getClass().getName();

	private Context context;
	private OAuthConsumer consumer;
	private OAuthProvider provider;
	private String callbackUrl;
	private Exception error;

	public RequestTokenTask(Context context, OAuthConsumer consumer, OAuthProvider provider, String callbackUrl) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
		this.callbackUrl = callbackUrl;
	}

	protected Void retrieveRequestToken(Void... params) {
		String url = null;
		try {
			Log.i(logTag, "Retrieving request token from Geocaching.com servers");
			url = provider.retrieveRequestToken(consumer, callbackUrl);
			Log.i(logTag, "Popping a browser with the authorize URL : " + url);
			// SINGLE_TOP avoids stacking a second copy when the target is already on top.
			// NO_HISTORY keeps the page out of the back stack once the user leaves it.
			Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url)).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_FROM_BACKGROUND);
			context.startActivity(intent);
		} catch (Exception e) {
			Log.e(logTag, "Error during OAUth retrieve request token", e);
			// Kept for onPostExecute instead of being shown here, because toasts must be raised on
			// the UI thread.
			error = e;
		}

		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return retrieveRequestToken(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		// Runs on the UI thread after doInBackground; a null error means the browser was launched.
		if (error != null) {
			Toast.makeText(context, "Error during OAuth retrieve request token: " + error.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
