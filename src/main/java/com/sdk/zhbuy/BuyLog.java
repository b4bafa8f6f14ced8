package com.sdk.zhbuy;

import app.core.util.log.DebugLog;

/**
 * The buy SDK's log, written through the app's logger.
 */
public class BuyLog {
    private static final String TAG = "BuyTracker";

    public static void debug(String msg) {
        DebugLog.log(TAG, msg);
    }

    public static void info(String msg) {
        DebugLog.info(TAG, msg);
    }

    public static void error(String tag, String msg) {
        DebugLog.warn(TAG + "-" + tag, msg);
    }
}
