/*
 * Tests the af_retain_24h event of RetainTracker. The activation time is faked in AppPrefs under
 * AppConfig's KEY_ACTIVATE_TIME, and sent events are counted by name in c_2.c().getEvents(). With
 * more than 24 hours since activation, a schedule call sends the event at once and a repeat call
 * adds nothing. With less, the event waits on the main looper until the first day is over.
 */
package com.garvira.retain;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garvira.data.AppConfig;
import com.garvira.data.prefs.AppPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import d.f.d.c_2;

@RunWith(RobolectricTestRunner.class)
public class RetainTrackerTest {
    private static final long HOUR = TimeUnit.HOURS.toMillis(1);

    @Before
    public void setUp() {
        // The tracker's own tasks start with the class; with a fresh activation nothing is due.
        activatedAgo(0);
        RetainTracker.getInstance();
    }

    private static void activatedAgo(long millis) {
        // The key constant is private in AppConfig, so it is read by reflection. commit is used so
        // the value is stored before the tracker reads it.
        String key = ReflectionHelpers.getStaticField(AppConfig.class, "KEY_ACTIVATE_TIME");
        AppPrefs.get().edit().putLong(key, System.currentTimeMillis() - millis).commit();
    }

    private static long sent(String op) {
        // Counts by name only. The tests therefore compare with a count taken before scheduling
        // instead of assuming zero.
        return c_2.c().getEvents().stream().filter(e -> op.equals(e.name)).count();
    }

    @Test
    public void retain24hIsSentOnceWhenADayHasPassed() {
        activatedAgo(25 * HOUR);
        long before = sent("af_retain_24h");
        new RetainTracker.Retain24hKeep().schedule();
        new RetainTracker.Retain24hKeep().schedule();
        assertEquals(before + 1, sent("af_retain_24h"));
    }

    @Test
    public void retain24hIsScheduledForTheEndOfTheFirstDay() {
        activatedAgo(10 * HOUR);
        long before = sent("af_retain_24h");
        new RetainTracker.Retain24hKeep().schedule();
        // Activation 10 hours ago leaves 14 hours until the 24-hour mark. After 13 hours nothing
        // has been sent; 2 more hours (15 in total) pass the mark.
        shadowOf(Looper.getMainLooper()).idleFor(13, TimeUnit.HOURS);
        assertEquals(before, sent("af_retain_24h"));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.HOURS);
        assertEquals(before + 1, sent("af_retain_24h"));
    }
}
