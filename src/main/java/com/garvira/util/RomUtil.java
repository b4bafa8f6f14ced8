package com.garvira.util;

import android.os.Build;

/**
 * Which maker's system the device runs.
 */
public class RomUtil {
    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER) || "oppo".equalsIgnoreCase(Build.BRAND);
    }
}
