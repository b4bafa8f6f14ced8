/*
 * Sends debug, info, warning and error messages to android.util.Log at the matching priority,
 * under the default tag unless one is given. Every method goes through print, which drops the
 * message while the shared enabled switch is off, so switching it at runtime takes effect on the
 * next call.
 */
package app.core.util.log;

import android.util.Log;

/**
 * The app's one logger, writing to android.util.Log while {@link #enabled} is on (off by default,
 * as in a release build).
 */
public class DebugLog {
    private static final String TAG = "DebugLog";

    /**
     * Public and mutable, so it can be set directly as well as through setEnabled.
     */
    public static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void log(String msg) {
        print(Log.DEBUG, TAG, msg, null);
    }

    public static void log(String tag, String msg) {
        print(Log.DEBUG, tag, msg, null);
    }

    public static void log(String tag, String msg, Throwable tr) {
        print(Log.DEBUG, tag, msg, tr);
    }

    public static void info(String msg) {
        print(Log.INFO, TAG, msg, null);
    }

    public static void info(String tag, String msg) {
        print(Log.INFO, tag, msg, null);
    }

    public static void warn(String tag, String msg) {
        print(Log.WARN, tag, msg, null);
    }

    public static void e(String msg) {
        print(Log.ERROR, TAG, msg, null);
    }

    private static void print(int priority, String tag, String msg, Throwable tr) {
        if (!enabled) {
            return;
        }
        // String.valueOf turns a null message into the text "null" instead of failing.
        String text = String.valueOf(msg);
        if (tr != null) {
            text += '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag, text);
    }
}
