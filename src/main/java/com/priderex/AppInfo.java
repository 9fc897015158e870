/*
 * Reads the running app's label, version code and version name from the PackageManager and stores
 * them in an object with no setters. The constructor is private, so fromContext is the only way to
 * build one, and the getters return the stored values.
 */
package com.priderex;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppInfo
{
  private String appName;
  private int versionCode;
  private String versionName;

  private AppInfo() {}

  public static AppInfo fromContext(Context context)
  {
    PackageManager packageManager = context.getPackageManager();
    ApplicationInfo applicationInfo = null;
    PackageInfo packageInfo = null;
    try
    {
      // Both lookups use the context's own package name with no extra flags.
      applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
      packageInfo = packageManager.getPackageInfo(context.getApplicationInfo().packageName,0);
    }
    catch (PackageManager.NameNotFoundException e) {}
    AppInfo app = new AppInfo();
    app.appName = packageManager.getApplicationLabel(applicationInfo).toString();

    app.versionCode = packageInfo.versionCode;
    app.versionName = packageInfo.versionName;

    return app;
  }

  public String getAppName()
  {
    return appName;
  }

  public int getVersionCode()
  {
    return versionCode;
  }

  public String getVersionName()
  {
    return versionName;
  }
}
