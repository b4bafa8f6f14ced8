/*
 * Shows toast messages with the application context, cancelling the previous toast first so only
 * the newest one stays visible.
 */
package com.garvira.util;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.UiThread;

/**
 * Tip 提示工具
 */
public class MessageUtil {
    public static @UiThread
    void show(Context context, String content) {
        showWithDuration(context, content, Toast.LENGTH_SHORT);
    }

    public static @UiThread
    void showWithDuration(Context context, String content, int duration) {
        showToast(context, content, duration);
    }

    /**
     * Holds the last toast shown, so the next call can cancel it; it is null until the first
     * toast.
     */
    private static volatile Toast currentToast;

    private static void showToast(Context context, String content, int duration) {
        if (currentToast != null)
            currentToast.cancel();
        // Using the application context means the stored toast never holds on to an Activity.
        currentToast = Toast.makeText(context.getApplicationContext(), content, duration);
        currentToast.show();
    }
}
