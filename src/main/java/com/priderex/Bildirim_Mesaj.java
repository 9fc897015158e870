/*
 * Application subclass that keeps a process-wide instance and a night-mode flag. At startup it
 * loads the flag from the default shared preferences, publishes itself as the instance and sets up
 * push notifications with a handler for opened notifications and a location prompt. setNightMode
 * updates the flag and writes it back under the same key. The handler sends a tapped notification
 * to a URL screen when it carries a launch URL, and to the splash screen otherwise.
 */
package com.priderex;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class Bildirim_Mesaj extends Application{
    /**
     * Null until onCreate assigns it, so getInstance returns null if called before the application
     * has been created.
     */
    private static Bildirim_Mesaj instance;
    private boolean nightMode = false;
    public static synchronized Bildirim_Mesaj getInstance() {
        return instance;
    }

    public boolean getNightMode(){ return nightMode;}

    public void setNightMode(boolean b) {
        this.nightMode = b;
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putBoolean("NIGHT_MODE", b);
        // apply writes in the background, but the field above is already updated, so getNightMode
        // reflects the change at once.
        editor.apply();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        nightMode = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("NIGHT_MODE", false);
        OneSignal.setInFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);

        // Assigned before init so the opened-notification handler's getInstance call returns this
        // object.
        instance = this;
        // OneSignal Initialization
        OneSignal.Builder builder = OneSignal.startInit(this);

        builder.setNotificationOpenedHandler(new NotificationOpenedHandler());

        builder.autoPromptLocation(true);
        builder.init();
    }

    public void handleOutcome(Marker content) {
    }

    // This fires when a notification is opened by tapping on it.
    private class NotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            try {
                // Acquire the applicationContext
                Context context = Bildirim_Mesaj.getInstance();

                // Retrieve the link, title and body of the notification
                String url = result.notification.payload.launchURL;
                String title = result.notification.payload.title;
                String body = result.notification.payload.body;

                // Open the link inside the app when the notification carries one
                Intent intent = new Intent(Bildirim_Mesaj.this, Splash_Ekran.class);
                // The splash screen is the default target; a non-null launch URL replaces it with
                // the intent from MainActivity.newUrlIntent.
                if (url != null)
                    intent = MainActivity.newUrlIntent(context, url);

                // String.valueOf turns a missing title or body into the text "null".
                intent.putExtra("baslik", String.valueOf(title));
                intent.putExtra("mesaj", String.valueOf(body));
                // NEW_TASK is needed because the intent is started from the application context,
                // not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Throwable t) {
                // Any Throwable is printed and dropped so a failed open does not crash the app.
                t.printStackTrace();
            }
        }
    }
}
