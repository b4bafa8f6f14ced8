/*
 * A Job whose last run time is kept in launcher preferences under prefKey; schedule() registers it
 * with AlarmScheduler as an RTC task repeating every intervalMillis, first firing once the rest of
 * the interval has passed.
 */
package app.alarm;

import android.app.AlarmManager;

import app.core.launcher.LauncherModel;

public abstract class RepeatingTask implements Job{

    private final long intervalMillis;
    private final String prefKey;

    public RepeatingTask(long intervalMillis, String prefKey) {
        this.intervalMillis = intervalMillis;
        this.prefKey = prefKey;
    }

    private long remainingMillis() {
        long lastTime = LauncherModel.getInstance().getPreferences().getLong(prefKey, 0L);
        // Example: interval 3600000 with the last run 1000000 ms ago gives 2600000; a missing key
        // reads 0, goes negative and is clamped to 0, so it fires at once.
        long remainingMillis = intervalMillis - (System.currentTimeMillis() - lastTime);
        if (remainingMillis < 0) {
            remainingMillis = 0;
        }
        return remainingMillis;
    }

    public final void recordRun() {
        long now = System.currentTimeMillis();
        LauncherModel.getInstance().getPreferences().putLong(prefKey, now);
    }

    public final void schedule() {
        long triggerTime = System.currentTimeMillis() + remainingMillis();
        AlarmScheduler.getInstance().addTask(this, AlarmManager.RTC, triggerTime, intervalMillis);
    }
}
