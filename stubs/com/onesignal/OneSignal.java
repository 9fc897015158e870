// Stand-in for the OneSignal push SDK, which can't be resolved here (its Firebase dependency is
// not served) and only talks to a push service that isn't here. It holds just what this app calls:
// init() registers the opened handler, and notificationOpened() is the push side's way in.
package com.onesignal;

import android.content.Context;

public class OneSignal {

    public enum OSInFocusDisplayOption { Notification }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }

    private static NotificationOpenedHandler openedHandler;

    // No notification is shown in focus here, so the choice changes nothing.
    public static void setInFocusDisplaying(OSInFocusDisplayOption displayOption) {
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    /**
     * A tapped notification: its title, body and launch URL (null when it has none) go to the
     * handler that init() registered, as the SDK would hand them on.
     */
    public static void notificationOpened(String title, String body, String launchURL) {
        OSNotificationPayload payload = new OSNotificationPayload();
        payload.title = title;
        payload.body = body;
        payload.launchURL = launchURL;
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = payload;
        if (openedHandler != null)
            openedHandler.notificationOpened(result);
    }

    public static class Builder {
        private NotificationOpenedHandler handler;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            this.handler = handler;
            return this;
        }

        // There is no location to prompt for here.
        public Builder autoPromptLocation(boolean enable) {
            return this;
        }

        public void init() {
            openedHandler = handler;
        }
    }
}
