/*
 * Robolectric test of the daily check started by CHECK_ACTION broadcasts. Before privacy is
 * agreed, the check must leave KEY_TIME alone. The first check after agreement stores a timestamp
 * and arms no alarm. A repeat within 24 hours keeps that timestamp and instead arms an alarm for
 * the same broadcast one day after it.
 */
package app.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ralrobex.privacy.PrivacyCheck;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;

@RunWith(RobolectricTestRunner.class)
public class FbFamilyStatTest {
    private static final String KEY_TIME = "key_statistics_new_fb_sig_time";
    private static final String CHECK_ACTION = "com.wifi.accelerator.action_check_statistics_new_fb_sig";

    @Test
    public void checksOncePerDayAndOnlyAfterPrivacyIsAgreed() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        LauncherModel.getInstance().load();
        PrefStore prefs = LauncherModel.getInstance().getPreferences();
        // A zero time means no earlier check, so the first check after agreement is due at once.
        prefs.putLong(KEY_TIME, 0L);
        Intent check = new Intent(CHECK_ACTION);

        app.sendBroadcast(check);
        shadowOf(Looper.getMainLooper()).idle();
        // Before agreement, the broadcast must not store a time.
        assertEquals(0L, prefs.getLong(KEY_TIME, 0L));

        PrivacyCheck.setAgreed(true);
        app.sendBroadcast(check);
        shadowOf(Looper.getMainLooper()).idle();
        long checked = prefs.getLong(KEY_TIME, 0L);
        assertTrue(checked > 0);
        // A check that stores a new time must not also arm a follow-up alarm.
        assertNull(checkAlarm(alarms));

        // Within the day: no new report, an alarm for the end of the 24 hours instead.
        app.sendBroadcast(check);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(checked, prefs.getLong(KEY_TIME, 0L));
        // The alarm must fall one day after the stored time, within 1000 ms either way.
        assertEquals(checked + AlarmManager.INTERVAL_DAY, checkAlarm(alarms).triggerAtTime, 1000);
    }

    private static ShadowAlarmManager.ScheduledAlarm checkAlarm(ShadowAlarmManager alarms) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Matches on the action of the PendingIntent's saved Intent, so alarms armed for other
            // actions are ignored.
            if (CHECK_ACTION.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                return alarm;
            }
        }
        return null;
    }
}
