/*
 * Finishes the OAuth handshake on a background thread. It reads oauth_verifier from the callback
 * Uri and has the provider trade it, together with the request token already held in the consumer,
 * for an access token. It then saves the token and secret through Settings2 and calls
 * SearchActivity.markStale. The consumer and provider passed in must be the same objects that
 * RequestTokenTask used to obtain the request token.
 */
package com.torletec.android.oauth;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;

import obbenex.core.Settings2;
import obbenex.com.SearchActivity;

public class AccessTokenTask extends AsyncTask<Uri, Void, Void> {
	final String logTag = getClass().getName();

	private Context context;
	private OAuthConsumer consumer;
	private OAuthProvider provider;

	public AccessTokenTask(Context context, OAuthConsumer consumer, OAuthProvider provider) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
	}

	protected Void retrieveAccessToken(Uri... params) {
		// Only the first Uri is read; starting the task with no Uri throws
		// ArrayIndexOutOfBoundsException.
		Uri uri = params[0];
		String verifier = uri.getQueryParameter("oauth_verifier");
		try {
			// this will populate token and token_secret in consumer
			provider.retrieveAccessToken(consumer, verifier);

			Settings2.setOauthToken(consumer.getToken());
			Settings2.setOauthTokenSecret(consumer.getTokenSecret());
			
			// set this token also on the consumer so that
			// future request will be signed properly
			consumer.setTokenWithSecret(consumer.getToken(), consumer.getTokenSecret());
			
			SearchActivity.markStale();
			
			Log.i(logTag, "OAuth - Access Token Retrieved");
		} catch (Exception e) {
			// A failure is only logged, so the steps after the failing call, such as saving to
			// Settings2 and markStale, are skipped.
			Log.e(logTag, "OAuth - Access Token Retrieval Error", e);
		}

		return null;
	}

	@Override
	protected Void doInBackground(Uri... params) {
		return retrieveAccessToken(params);
	}

}
