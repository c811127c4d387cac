/*
 * Turns an image button into a play/stop toggle for one internet radio stream. A click creates the
 * MediaPlayer if needed, then either stops it at once or hands prepare and start to a background
 * thread. That thread reports success or failure as a message to the handler, which runs on the
 * thread that built this object and updates the button image and toast there. The starting flag
 * makes clicks do nothing while a start is in progress, and destroy has to be called to release
 * the player.
 */
package com.zalvalix.sports.radio;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.zalvalix.sports.R;
import com.zalvalix.sports.api.radio.RadioLink;

public class InternetRadioButton implements Handler.Callback {

	private static final int MSG_TYPE_PLAYING = 8736;
	private static final int MSG_TYPE_ERROR = 3324;
	/**
	 * Binds to the looper of the constructing thread, so this object has to be built on a thread
	 * that has one, normally the UI thread.
	 */
	private Handler handler = new Handler(this);
	private RadioLink radio;
	private ImageButton button = null;
	private MediaPlayer mp = null;
	private boolean starting = false;
	private int onImage;
	private int offImage;
	private Context ctx;

	public InternetRadioButton(final RadioLink radio, final ImageButton button, final Context ctx,
			final int onImage, final int offImage) {
		this.radio = radio;
		this.button = button;
		this.onImage = onImage;
		this.offImage = offImage;
		this.ctx = ctx;
		setOnClickListener();
	}
	
	/**
	 * prepare blocks until the stream is ready, which is why it runs off the UI thread. starting
	 * is cleared only after the outcome message has been sent.
	 */
	private synchronized void playRadio() {
		starting = true;
		Runnable r = new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					mp.prepare();
					mp.start();
					msg.what = MSG_TYPE_PLAYING;
					handler.sendMessage(msg);
				} catch (Exception e) {
					// A failed player is dropped, so that the next click builds a new one.
					mp.release();
					mp = null;
					msg.what = MSG_TYPE_ERROR;
					handler.sendMessage(msg);
				}
				starting = false;
			}
		};
		
		Thread thread =  new Thread(null,r,"MagentoBackground");
		thread.start();
	}
	
	/**
	 * The player is created again only after a failed start. A failed setDataSource is swallowed and
	 * shows up later as a prepare error message.
	 */
	private synchronized void initRadio() {
		if (mp == null) {
			mp = new MediaPlayer();
			try {
				mp.setDataSource(radio.getLink());
			} catch (Exception e) {
				// Do nothing
			}
		}
	}
	
	private void setOnClickListener() {
		if (button != null) {
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) { 
					if (!starting) {
						initRadio();
						// A stopped player stays in mp, so the next click prepares and starts the
						// same player again rather than building a new one.
						if (mp != null && !mp.isPlaying()) {
							Toast.makeText(ctx, ctx.getString(R.string.radio_start, radio.getName()), Toast.LENGTH_SHORT).show();
							playRadio();
						} else if (mp != null && mp.isPlaying()) {
							Toast.makeText(ctx, ctx.getString(R.string.radio_stop, radio.getName()), Toast.LENGTH_SHORT).show();
							mp.stop();
							button.setImageResource(offImage);
						}
					}
				}
			});
		}
	}
	
	public void destroy() {
		if (mp != null && mp.isPlaying()) {
			mp.stop();
		}
		if (mp != null) {
			mp.release();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case MSG_TYPE_PLAYING:
			button.setImageResource(onImage);
			Toast.makeText(ctx, ctx.getString(R.string.radio_play, radio.getName()), Toast.LENGTH_SHORT).show();
			break;
		case MSG_TYPE_ERROR:
		default:
			button.setImageResource(offImage);
			Toast.makeText(ctx, ctx.getString(R.string.radio_error, radio.getName()), Toast.LENGTH_SHORT).show();
			break;
		}
		return false;
	}
}
