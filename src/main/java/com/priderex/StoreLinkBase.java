/*
 * Gives store-link subclasses a package name to link to. It is a custom name set through
 * setCustomPackageName and held in a static field that every instance and subclass shares, or else
 * the context's own package name.
 */
package com.priderex;

import android.content.Context;
import android.net.Uri;

public abstract class StoreLinkBase
{
  protected static String customPackageName = null;

  protected abstract Uri getStoreUri(Context context);

  public void setCustomPackageName(String customPackageName)
  {
    // Passing null restores the fallback to the context's package name.
    StoreLinkBase.customPackageName = customPackageName;
  }

  protected static String resolvePackageName(Context context)
  {
    return customPackageName != null ? customPackageName : context.getPackageName();
  }
}
