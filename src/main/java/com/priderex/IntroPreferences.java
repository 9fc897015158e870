package com.priderex;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the first-launch flag of the intro in SharedPreferences of its own; true until set otherwise.
 */
public class IntroPreferences {

    private static final String PREF_NAME = "intro_prefs";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";

    private final SharedPreferences prefs;

    public IntroPreferences(Context context) {
        prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean isFirstTimeLaunch() {
        return prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        // commit writes at once, so the flag holds even if the app is closed right after.
        prefs.edit().putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime).commit();
    }
}
