/*
 * Robolectric tests of AlarmScheduler. A task added with addTask should arm an AlarmManager alarm
 * at its first trigger time and run when the RTC action broadcast arrives. After running, it
 * should be re-armed one interval later, or dropped when the interval is 0. A negative interval
 * should be rejected.
 */
package app.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlarmSchedulerTest {

    private Application app;
    private ShadowAlarmManager alarms;
    private int runs;
    /**
     * Each run increments runs, so the asserts count how many times the scheduler called the job.
     */
    private final Job job = () -> runs++;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        AlarmScheduler.init(app);
    }

    private void fireRtc() {
        app.sendBroadcast(new Intent(AlarmScheduler.ACTION_ALARM_RTC));
        // Broadcast receivers run on the main looper, so idling it lets the scheduler handle the
        // alarm before the asserts.
        shadowOf(app.getMainLooper()).idle();
    }

    @Test
    public void rtcTaskRunsOnItsBroadcastAndIsReArmed() {
        long now = System.currentTimeMillis();
        AlarmScheduler.getInstance().addTask(job, AlarmManager.RTC, now + 1000, 60_000);
        assertEquals(now + 1000, alarms.getNextScheduledAlarm().getTriggerAtMs());

        fireRtc();

        assertEquals(1, runs);
        long next = alarms.getNextScheduledAlarm().getTriggerAtMs();
        // The next trigger is measured from the moment of firing. Worked example: with now=1000
        // and firing at 1050, any trigger from 61000 to 61050 passes.
        assertTrue(next >= now + 60_000 && next <= System.currentTimeMillis() + 60_000);
    }

    @Test
    public void taskWithoutIntervalRunsOnce() {
        AlarmScheduler.getInstance().addTask(job, AlarmManager.RTC, System.currentTimeMillis(), 0);
        // Takes the first alarm off the shadow's queue, so the assertNull below can only see an
        // alarm armed after firing.
        alarms.getNextScheduledAlarm();

        fireRtc();
        // A second broadcast must not run the job again, because a zero interval means it runs
        // once only.
        fireRtc();

        assertEquals(1, runs);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test(expected = IllegalArgumentException.class)
    public void negativeIntervalIsRefused() {
        AlarmScheduler.getInstance().addTask(job, AlarmManager.RTC, System.currentTimeMillis(), -1);
    }
}
