package com.zalvalix.sports.live;

import android.net.Uri;

import com.zalvalix.sports.api.live.LiveGame;
import com.zalvalix.sports.client.RestGetter;

import org.restlet.engine.util.Base64;

public class LiveGameControllerClient {

	/**
	 * Encodes the URL with the platform default charset so it can be appended to the REST path; the
	 * "/", "+" and "=" of Base64 are percent-encoded, so that it stays one path segment.
	 */
	private String encode(String text) {
		return Uri.encode(Base64.encode(text.getBytes(), false));
	}

	public synchronized LiveGame getLiveGame(String url) {
		String uri = "/rest/live/game/" + encode(url);
		LiveGame game;
		try {
			game = RestGetter.call(uri, LiveGame.class);
		} catch (Exception e) {
			if (e != null && e.getMessage() != null && e.getMessage().length() > 0) {
				System.err.println("REST call: " + e.getMessage());
			}
			// On failure, an empty LiveGame is returned instead of null.
			game = new LiveGame();
		}
		return game;
	}
}
