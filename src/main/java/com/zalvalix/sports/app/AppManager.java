/*
 * Fetches a message for the running app from a REST service on a background thread and shows it as
 * a long Toast. start checks connectivity first; the worker then builds the request from the
 * package name, versionCode and locale language, stores the AppInfo in a field and posts showInfo
 * to the UI thread, which reads that field. When offline nothing is fetched or shown.
 */
package com.zalvalix.sports.app;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.zalvalix.api.app.AppInfo;
import com.zalvalix.sports.utils.NetworkUtils;

/**
 * Get and display infos about the application
 *
 */
public class AppManager
{
  private Activity act = null;
  private AppInfo info;
  private Runnable fetchInfo;
  
  private Runnable showInfo = new Runnable()
  {
    @Override
    public void run(){
      if (info!=null && info.getText()!=null && info.getText().length()>0)
      {
        // Runs on the UI thread through runOnUiThread, where Toast must be created; a null or
        // empty text shows nothing.
        Toast.makeText(act.getBaseContext(), info.getText(), Toast.LENGTH_LONG).show();
      }
    }
  };
    
  public AppManager(Activity activity)
  {
    act = activity;
  }
  
  /** Start right now */
  public void start()
  {
    if (NetworkUtils.isOnline(act.getBaseContext()))
    {
      fetchInfo = new Runnable()
      {
        @Override
        public void run()
        {
          AppControllerClient client = new AppControllerClient();
          String app = getApp();
          int build = getBuild();
          String lang = getLanguage();
          // getInfo returns an empty AppInfo when the call fails, so showInfo then finds no text.
          info = client.getInfo(app, build, lang);
          act.runOnUiThread(showInfo);
        }
      };
      Thread thread = new Thread(null, fetchInfo, "MagentoBackground");
      thread.start();
    }
  }

  private int getBuild()
  {
    int build;
    PackageManager manager = act.getPackageManager();
    try
    {
      PackageInfo info = manager.getPackageInfo(
          act.getPackageName(), 0);
      build = info.versionCode;
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      // Fallback build number used when the package lookup fails.
      build = 1000000;
    }
    return build;
  }

  private String getApp()
  {
    return act.getApplicationContext().getPackageName();
  }

  private String getLanguage()
  {
    return act.getResources().getConfiguration().locale.getLanguage();
  }
}
