/*
 * Builds a market details URI for the package name that StoreLinkBase.resolvePackageName picks:
 * the custom name if set, else the app's own.
 */
package com.priderex;

import android.content.Context;
import android.net.Uri;

public class PlayStoreLink extends StoreLinkBase
{
  private static String storeUrlPrefix = "market://details?id=";

  @Override
  public Uri getStoreUri(Context context)
  {
    return Uri.parse(storeUrlPrefix + resolvePackageName(context));
  }
}
