package com.onesignal.e3;

import android.content.ComponentName;
import android.content.Context;

import com.onesignal.shortcutbadger.ShortcutBadgeException;

import java.util.List;

public interface a_2 {

    /**
     * Callers must handle the checked ShortcutBadgeException this may throw.
     */
    void a(Context context, ComponentName badge, int totalBadgeCount) throws ShortcutBadgeException;

    List<String> b();
}
