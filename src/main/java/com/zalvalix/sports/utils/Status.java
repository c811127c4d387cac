package com.zalvalix.sports.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

/**
 * Displays a status on a {@link TextView}.
 *
 * The status can be hidden if no message are displayed.
 */
public class Status {

    /** The view where messages are displayed. */
    private TextView view;

    /** The current info. */
    private String info = "";

    /** Run check and displays the info. */
    private Runnable refreshRunnable = new Runnable() {
        // Reads info when it runs, not when it is posted. Two quick refresh calls both show the
        // later message.
        @Override
        public void run() {
            if (view != null) {
                if (info != null && info.length() != 0) {
                    show(info);
                } else {
                    hide();
                }
            }
        }
    };

    public Status(TextView view) {
        this.view = view;
    }

    private void show(String info) {
        if (view != null && info != null && info.length() > 0) {
            view.setText(info);
            view.setVisibility(View.VISIBLE);
            // Keeps the status above sibling views that share its parent.
            view.bringToFront();
        }
    }

    private void hide() {
        if (view != null) {
            view.setText("");
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * May be called from any thread; the view change is posted to the UI thread. With a null
     * activity the message is stored and shown only on a later refresh that has an activity.
     */
    public void refresh(String info, Activity activity) {
        this.info = info;
        if (activity != null) {
            activity.runOnUiThread(refreshRunnable);
        }
    }
}
