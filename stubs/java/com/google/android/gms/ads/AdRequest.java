/*
 * Plain stand-in for the ad SDK's com.google.android.gms.ads.AdRequest (an ad service, not rebuilt
 * here): a request for one ad, made by its Builder.
 */
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
