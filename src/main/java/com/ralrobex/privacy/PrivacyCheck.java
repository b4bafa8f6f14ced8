package com.ralrobex.privacy;

import android.content.SharedPreferences;

import com.garvira.data.prefs.AppPrefs;
import com.ralrobex.eventbus.event.RefreshTriggerEvent;

import event.bus.core.EventDispatcher;

/**
 * Whether the user agreed to the privacy policy, kept in the app's preferences.
 */
public class PrivacyCheck {
    private static final String KEY_AGREED = "key_privacy_agreed";

    public static boolean isAgreed() {
        return prefs().getBoolean(KEY_AGREED, false);
    }

    public static void setAgreed(boolean agreed) {
        prefs().edit().putBoolean(KEY_AGREED, agreed).commit();
    }

    /** Tells the checks that wait for consent to run again. */
    public static void notifyAgreed() {
        EventDispatcher.getDefault().post(new RefreshTriggerEvent());
    }

    private static SharedPreferences prefs() {
        return AppPrefs.get();
    }
}
