/*
 * Stores a wall-clock timestamp per function under its own key. mark writes the current time, and
 * isRecent measures the time since that mark.
 */
package app.core.function.recent;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;

/**
 * Remembers when each function was last done, in the model's preferences. A function counts as
 * recently done for 90 seconds after its mark.
 */
public class RecentFunctionManager {
    public static final long RECENT_WINDOW_MS = 90_000L;

    private static final String KEY_BOOST = "key_recent_boost_time";
    private static final String KEY_POWER_SAVING = "key_recent_power_saving_time";
    private static final String KEY_WIFI = "key_recent_wifi_time";

    private static final RecentFunctionManager instance = new RecentFunctionManager();

    public static RecentFunctionManager getInstance() {
        return instance;
    }

    public boolean isBoostRecentlyDone() {
        return isRecent(KEY_BOOST);
    }

    public void markBoostDone() {
        mark(KEY_BOOST);
    }

    public boolean isPowerSavingRecentlyDone() {
        return isRecent(KEY_POWER_SAVING);
    }

    public void markPowerSavingDone() {
        mark(KEY_POWER_SAVING);
    }

    public boolean isWifiRecentlyDone() {
        return isRecent(KEY_WIFI);
    }

    public void markWifiDone() {
        mark(KEY_WIFI);
    }

    private static PrefStore prefs() {
        return LauncherModel.getInstance().getPreferences();
    }

    private static boolean isRecent(String key) {
        // An unmarked key reads 0, so elapsed is the whole current time, far past the window.
        long elapsed = System.currentTimeMillis() - prefs().getLong(key, 0L);
        // A mark later than now, as after the clock is set back, gives a negative elapsed and is
        // not recent. Marked at 1,000,000 ms, a check at 1,089,999 gives 89,999 and is recent; a
        // check at 1,090,000 is not.
        return elapsed >= 0 && elapsed < RECENT_WINDOW_MS;
    }

    private static void mark(String key) {
        prefs().putLong(key, System.currentTimeMillis());
    }
}
