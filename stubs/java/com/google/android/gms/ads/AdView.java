/*
 * Plain stand-in for the ad SDK's com.google.android.gms.ads.AdView (an ad service, not rebuilt
 * here): a banner that shows a placeholder once an ad is loaded, tells its listener when the load
 * ends and when a click sends the user away, and stops on destroy.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {

	private AdListener listener;

	private final Runnable loaded = new Runnable() {
		@Override
		public void run() {
			if (listener != null) {
				listener.onAdLoaded();
			}
		}
	};

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onAdLeftApplication();
				}
			}
		});
	}

	public void loadAd(AdRequest request) {
		setText("Advertisement");
		setTextColor(Color.BLACK);
		setBackgroundColor(Color.rgb(255, 224, 130));
		post(loaded);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void destroy() {
		removeCallbacks(loaded);
		listener = null;
		setOnClickListener(null);
	}
}
