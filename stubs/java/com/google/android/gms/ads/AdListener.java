/*
 * Plain stand-in for the ad SDK's com.google.android.gms.ads.AdListener (an ad service, not
 * rebuilt here): the callbacks an AdView gives; each does nothing by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdLeftApplication() {
	}
}
