package com.zalvalix.sports.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

  /**
   * True when the device has a connected network; false without a context.
   */
  public static boolean isOnline(Context context) {
    if (context == null) {
      return false;
    }
    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
    return info != null && info.isConnected();
  }
}
