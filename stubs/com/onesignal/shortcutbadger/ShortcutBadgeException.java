// Stand-in for the OneSignal SDK's badge exception (see OneSignal.java): empty, only named here.
package com.onesignal.shortcutbadger;

public class ShortcutBadgeException extends Exception {
}
