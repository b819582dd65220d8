/* Stand-in for AdMob's AdRequest (com.google.android.gms.ads): a request that loads nothing. */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
