package com.zalvalix.sports.live;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Downloads one image from the first URL given to execute on a background thread, then sets it on
 * the ImageView on the UI thread and records success. Any failure yields null and leaves the view
 * unchanged.
 */
public class FetchLogoTask extends AsyncTask<String, Void, Drawable> {

	/**
	 * Becomes true only after a non-null image was set on the view.
	 */
	private boolean loaded = false;
	private ImageView view;

	public FetchLogoTask(ImageView iv) {
		view = iv;
	}

	@Override
	protected Drawable doInBackground(String... urls) {
		Drawable drawable = null;
		DefaultHttpClient httpClient = new DefaultHttpClient();
		try {
			HttpGet request = new HttpGet(urls[0]);

			HttpResponse response = httpClient.execute(request);
			drawable = Drawable.createFromStream(response.getEntity().getContent(), "");

		} catch (Exception e) {
			// ignore
		} finally {
			// Closes the connection and its content stream.
			httpClient.getConnectionManager().shutdown();
		}
		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable image) {
		// A failed download leaves loaded false, but the task is finished and cannot be executed
		// again.
		if (image != null && view != null) {
			view.setImageDrawable(image);
			loaded = true;
		}
	}

	public boolean isLoaded() {
		return loaded;
	}
}
