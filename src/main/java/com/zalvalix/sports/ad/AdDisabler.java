/*
 * Ad listener that logs load events and, once the user leaves the app through an ad, removes that
 * ad view from the screen.
 */
package com.zalvalix.sports.ad;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Manage the disabling of the AdView.
 * 
 * 
 */
public class AdDisabler extends AdListener {

	private AdView adView = null;

	public AdDisabler(AdView adView, Context context) {
		this.adView = adView;
	}

	@Override
	public void onAdLeftApplication() {
		Log.i("OC", "onAdLeftApplication");
		if (adView != null) {
			adView.setVisibility(View.INVISIBLE);
			ViewGroup.LayoutParams params = adView.getLayoutParams();
			// A height of 0 collapses the ad's slot so the layout stops reserving space, which
			// making the view invisible alone does not do.
			params.height = 0;
			adView.setLayoutParams(params);
			adView.destroy();
		}
	}

	@Override
	public void onAdLoaded() {
		Log.i("OC", "onAdLoaded");
	}

}
