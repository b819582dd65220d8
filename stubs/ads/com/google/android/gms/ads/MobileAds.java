/* Stand-in for AdMob's MobileAds (com.google.android.gms.ads): initialising does nothing. */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {

	public static void initialize(Context context, String appId) {
	}
}
