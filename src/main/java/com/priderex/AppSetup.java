/*
 * Counts calls to init in a preferences file of its own. From the fifth call on, each call shows a
 * three-button rating dialog until the user rates or declines; both of those set a flag that makes
 * init return before counting. The middle button sets the count back to zero. The store link is
 * one static object, so a package name given to setPackageName applies to every later prompt. The
 * store URI is built only when the rate button is pressed.
 */
package com.priderex;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

/**
 * Rate-this-app prompt: counts launches and, from the fifth on, asks until it is answered.
 */
public final class AppSetup
{
  private static final String PREFS_NAME = "app_setup";
  private static final String LAUNCH_COUNT = "launch_count";
  private static final String DONT_SHOW_AGAIN = "dont_show_again";
  private static final int LAUNCHES_UNTIL_PROMPT = 5;

  /**
   * Shared by every init call; setPackageName changes it for all prompts after it.
   */
  private static final PlayStoreLink storeLink = new PlayStoreLink();

  private AppSetup() {}

  public static void setPackageName(String packageName)
  {
    storeLink.setCustomPackageName(packageName);
  }

  public static void init(final Context context)
  {
    final SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    if (prefs.getBoolean(DONT_SHOW_AGAIN, false))
      return;

    // Counted before the check, so calls one to four return early and the fifth shows the dialog.
    // If the dialog is closed without a button, the count keeps growing, so every later call shows
    // it again.
    int launchCount = prefs.getInt(LAUNCH_COUNT, 0) + 1;
    prefs.edit().putInt(LAUNCH_COUNT, launchCount).apply();
    if (launchCount < LAUNCHES_UNTIL_PROMPT)
      return;

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(AppInfo.fromContext(context).getAppName());
    builder.setMessage("Uygulamamızı beğendiyseniz puan vermek ister misiniz?");
    builder.setPositiveButton("PUAN VER", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        // The flag is saved before startActivity, so it holds even if opening the store throws.
        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
        context.startActivity(new Intent(Intent.ACTION_VIEW, storeLink.getStoreUri(context)));
      }
    });
    // Later starts the count again, so the prompt comes back after more launches.
    builder.setNeutralButton("DAHA SONRA", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        prefs.edit().putInt(LAUNCH_COUNT, 0).apply();
      }
    });
    builder.setNegativeButton("HAYIR, TEŞEKKÜRLER", new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).apply();
      }
    });
    builder.show();
  }
}
