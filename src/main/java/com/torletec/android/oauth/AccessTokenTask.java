package com.torletec.android.oauth;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import oauth.signpost.e;

import obbenex.core.Settings2;
import obbenex.com.SearchActivity;

public class AccessTokenTask extends AsyncTask<Uri, Void, Void> {
	final String logTag = getClass().getName();

	private Context context;
	private oauth.signpost.d consumer;
	private e provider;

	public AccessTokenTask(Context context, oauth.signpost.d consumer, e provider) {
		this.context = context;
		this.consumer = consumer;
		this.provider = provider;
	}

	protected Void retrieveAccessToken(Uri... params) {
		Uri uri = params[0];
		String verifier = uri.getQueryParameter("oauth_verifier");
		try {
			// this will populate token and token_secret in consumer
			provider.b(consumer, verifier);

			Settings2.setOauthToken(consumer.a());
			Settings2.setOauthTokenSecret(consumer.b());
			
			// set this token also on the consumer so that
			// future request will be signed properly
			consumer.a(consumer.a(), consumer.b());
			
			SearchActivity.markStale();
			
			Log.i(logTag, "OAuth - Access Token Retrieved");
		} catch (Exception e) {
			Log.e(logTag, "OAuth - Access Token Retrieval Error", e);
		}

		return null;
	}

	@Override
	protected Void doInBackground(Uri... params) {
		return retrieveAccessToken(params);
	}

}
