package com.zalvalix.sports.app;

import com.zalvalix.api.app.AppInfo;
import com.zalvalix.sports.client.RestGetter;

/**
 * API to get info for application
 * 
 */
public class AppControllerClient
{
  /**
   * Get extra information for the application
   * @param app Application name
   * @param build application build number
   * @param language application language
   * @return infos if available 
   */
  public synchronized AppInfo getInfo(String app, int build, String language)
  {
    AppInfo info;
    // Builds a path such as "/rest/app/myapp/12/fr". The parts are joined as given.
    String uri = "/rest/app/" + app+"/"+build+"/"+language;
    try
    {
      // Calls on one instance run one at a time.
      info = RestGetter.call(uri, AppInfo.class);
    }
    catch (Exception e)
    {
      // Any failure yields an empty AppInfo, never null. A message is printed only when it is
      // non-empty.
      if (e!=null && e.getMessage()!=null && e.getMessage().length()>0)
      {
        System.err.println("REST call: " + e.getMessage());
      }
      info = new AppInfo();
    }
    
    return info;
  }
}
