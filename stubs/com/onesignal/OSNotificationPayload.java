// Stand-in for the OneSignal SDK's notification payload (see OneSignal.java).
package com.onesignal;

public class OSNotificationPayload {
    public String title;
    public String body;
    public String launchURL;
}
