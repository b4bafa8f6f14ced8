package app.core.function.boost.record;

import app.core.launcher.LauncherModel;

/**
 * Keeps the time of the last boost in the model's preferences.
 */
public class BoostRecorder {
    public static final String KEY_BOOST_START_TIME = "key_boost_start_time";

    public static void recordBoostStart() {
        LauncherModel.getInstance().getPreferences().putLong(KEY_BOOST_START_TIME, System.currentTimeMillis());
    }
}
