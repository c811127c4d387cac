/*
 * Fetches radio links in the background and hands them to the handler on the UI thread. start does
 * nothing when offline. Otherwise a new thread asks the handler for its radios and calls the REST
 * client. It posts doButtons only when links came back, so initRadioButtons is never given null
 * links.
 */
package com.zalvalix.sports.radio;

import android.app.Activity;

import com.zalvalix.sports.api.radio.Radios;
import com.zalvalix.sports.utils.NetworkUtils;

public class RadioManager {

	private Runnable initRadios;
	private Radios radios;
	private Activity act = null;
	private RadioHandler handler;

	public RadioManager(final Activity activity, final RadioHandler handler) {
		this.act = activity;
		this.handler = handler;
	}
	
	public void start() {
		if (NetworkUtils.isOnline(act.getBaseContext())) {
			this.initRadios = new Runnable() {
				@Override
				public void run() {
					RadioControllerClient radioClient = new RadioControllerClient();
					radios = radioClient.getRadios(handler.getRadios());
					if(act != null && radios != null && radios.getLinks() != null) {
						act.runOnUiThread(doButtons);
					}
				}
			};
	
			Thread thread =  new Thread(null, initRadios, "MagentoBackground");
			thread.start();
		}
	}
	
	private Runnable doButtons = new Runnable() {
		@Override
		public void run() {
			handler.initRadioButtons(radios);
		}
	};
	
}
