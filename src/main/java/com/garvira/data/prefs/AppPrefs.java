package com.garvira.data.prefs;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own SharedPreferences. The application is taken from the framework, so the store
 * can be read before the app's modules start (AppConfig.init runs first of them).
 */
public class AppPrefs {
    private static final String NAME = "app_prefs";

    public static SharedPreferences get() {
        return ActivityThread.currentApplication().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
