package com.onesignal.e3;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface a_2 {

    /**
     * Callers must handle the checked b_2 this may throw.
     */
    void a(Context context, ComponentName badge, int totalBadgeCount) throws b_2;

    List<String> b();
}
