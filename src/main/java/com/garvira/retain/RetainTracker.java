/*
 * Sends one-off retention events through BuySdkHelper.uploadEvent, each marked by its own boolean
 * in AppPrefs after the upload call so later checks skip it. The singleton is built eagerly. At
 * build time it schedules a 24-hour event and a next-day event, subscribes to
 * AppConfigChangedEvent to recheck the next-day event, and checks that event once. Events due
 * later are passed to c_2.b(context).a("MallAlarm").d(...) with the task itself, whose a(int)
 * reacts to the matching id. checkBoostRetain and checkCleanRetain each send their own event once.
 */
package com.garvira.retain;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.garvira.application.SecureApplication;
import com.garvira.buy.BuySdkHelper;
import com.garvira.data.AppConfig;
import com.garvira.data.prefs.AppPrefs;
import com.garvira.event.AppConfigChangedEvent;

import d.g.a.a.a.b_2;
import d.g.a.a.a.c_2;
import d.g.a.a.a.f_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * 留存数据统计类
 * a.次日留存
 * b.24小时留存, 从激活时间起满24小时后统计
 */
public class RetainTracker {

    /* 24小时留存 */
    private Retain24hKeep retain24h;
    /* 次日留存 */
    private NextDayKeep nextDayKeep;
    /**
     * Created when the class loads, so AppPrefs, AppConfig and the event bus are used by the first
     * getInstance call.
     */
    private static RetainTracker instance = new RetainTracker();
    private RetainTracker() {
        init();
    }
    public static RetainTracker getInstance() {
        return instance;
    }
    private void init() {
        retain24h = new Retain24hKeep();
        retain24h.schedule();
        nextDayKeep = new NextDayKeep();
        nextDayKeep.schedule();
        // Only the next-day check reruns on config change; the 24-hour task is not rescheduled
        // here.
        SecureApplication.getEventBus().register(new IOnEventMainThreadSubscriber<AppConfigChangedEvent>() {
            @Override
            public void onEventMainThread(AppConfigChangedEvent event) {
                refreshKeeps();
            }
        });
        // Sends at once if the event is already due, without waiting for the NextDayKeep alarm.
        checkNextDayRetain();
    }

    private void refreshKeeps() {
        checkNextDayRetain();
    }

    /**
     * 收集数据，上传服务器。
     */
    private static void uploadRetainData(Context context, String optCode, @Nullable HashMap<String, Object> params) {
        // params may be null; it is logged as empty and passed on unchanged.
        if (f_2.h()) {
            f_2.f("NewSecurityStatistic", "AFStatistic-uploadData: optCode=" + optCode
                    + "\t" + (params != null ? params.toString() : ""));
        }

        BuySdkHelper.uploadEvent(context, optCode, params);
    }

    /**
     * Sends "af_next_day_retain" at most once under the "AfNextDayRetain" flag, which NextDayKeep
     * shares, so the two paths send it once between them. The flag is set only after the upload
     * call returns.
     */
    public void checkNextDayRetain() {
        SharedPreferences sp = AppPrefs.get();
        if (sp.getBoolean("AfNextDayRetain", false)) {
            return;
        }

        long activateTime = AppConfig.getInstance().getActivateTime();
        // 激活不足一天且仍是同一天(星期几相同)时不上传
        if (System.currentTimeMillis() - activateTime < TimeUnit.DAYS.toMillis(1)) {
            Calendar cal1 = Calendar.getInstance();
            int day1 = cal1.get(Calendar.DAY_OF_WEEK);
            cal1.setTimeInMillis(activateTime);
            int day2 = cal1.get(Calendar.DAY_OF_WEEK);
            if (day1 == day2) {
                return;
            }
        }

        uploadRetainData(SecureApplication.getAppContext(), "af_next_day_retain", null);
        // apply writes asynchronously, unlike the commit in markKept; both write the same key.
        sp.edit().putBoolean("AfNextDayRetain", true).apply();
    }

    /**
     * 次日留存: 激活日之后的第一天开始统计
     */
    static class NextDayKeep extends KeepTask implements b_2.c_2 {
        public NextDayKeep() {
            super("AfNextDayRetain");
        }

        @Override
        protected void onTrigger() {
            uploadRetainData(SecureApplication.getAppContext(), "af_next_day_retain", null);
        }

        public void schedule() {
            if (isKept()) {
                return;
            }
            Context context = SecureApplication.getAppContext();
            long activateTime = AppConfig.getInstance().getActivateTime();
            // Days are compared as yyyy-MM-dd strings in the default time zone, so any
            // calendar-day difference sends at once.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            String now = simpleDateFormat.format(new Date(System.currentTimeMillis()));
            String activeDay = simpleDateFormat.format(new Date(activateTime));
            if (!now.equals(activeDay)) {
                tryKeep();
            } else {
                calendar.setTime(new Date(activateTime));
                // Moves to the midnight after the activation day; Calendar is lenient by default,
                // so the last day of a year rolls into the next. Example: activation at 15:30 with
                // now also 15:30 gives a delay of 8.5 hours, 30,600,000 ms.
                calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                Date nextDayStart = calendar.getTime();
                long delay = nextDayStart.getTime() - System.currentTimeMillis();
                c_2.b(context).a("MallAlarm").d(6, delay, true, this);
            }
        }

        /**
         * Acts only on 6, the id used in schedule; tryKeep rechecks the flag, so a late or
         * repeated callback after an upload sends nothing.
         */
        @Override
        public void a(int scheduleType) {
            if (6 == scheduleType) {
                tryKeep();
            }
        }
    }

    /**
     * 24小时留存
     */
    static class Retain24hKeep extends KeepTask implements b_2.c_2 {
        public Retain24hKeep() {
            super("AfRetain24h");
        }

        @Override
        public void a(int scheduleType) {
            // Acts only on 3, the id used in schedule.
            if (3 == scheduleType) {
                tryKeep();
            }
        }

        @Override
        protected void onTrigger() {
            uploadRetainData(SecureApplication.getAppContext(), "af_retain_24h", null);
        }

        public void schedule() {
            if (isKept()) {
                return;
            }
            Context context = SecureApplication.getAppContext();
            // Example: activation 10 hours ago sets an alarm 14 hours out, 50,400,000 ms; a
            // negative gap, with activation in the future, schedules nothing.
            long lostTime = System.currentTimeMillis() - AppConfig.getInstance().getActivateTime();
            long twentyFourHour = TimeUnit.DAYS.toMillis(1);
            if (lostTime >= twentyFourHour) {
                tryKeep();
            } else if (lostTime >= 0) {
                c_2.b(context).a("MallAlarm").d(3, twentyFourHour - lostTime, true, this);
            }
        }
    }

    /**
     * 单次统计
     */
    static abstract class KeepTask {
        private final String keepKey;

        public KeepTask(String key) {
            this.keepKey = key;
        }

        /**
         * 是否上传过
         */
        protected final boolean isKept() {
            return AppPrefs.get().getBoolean(keepKey, false);
        }

        /**
         * 标记上传过
         */
        protected final void markKept() {
            // commit writes synchronously, so the flag is stored before tryKeep returns.
            AppPrefs.get().edit().putBoolean(keepKey, true).commit();
        }

        /**
         * 要上传则上传, 上传后标记
         */
        protected final void tryKeep() {
            if (isKept())
                return;
            onTrigger();
            markKept();
        }

        protected abstract void onTrigger();
    }

    /**
     * Sends main_accel_a000 once under its own flag, with no time condition.
     */
    public void checkBoostRetain(Context context) {
        SharedPreferences sp = AppPrefs.get();
        if (sp.getBoolean("AfNextDayRetain_Boost", false)) {
            return;
        }
        uploadRetainData(context, "main_accel_a000", null);
        sp.edit().putBoolean("AfNextDayRetain_Boost", true).apply();
    }

    /**
     * Same pattern for main_clean_a000 under a separate flag.
     */
    public void checkCleanRetain(Context context) {
        SharedPreferences sp = AppPrefs.get();
        if (sp.getBoolean("AfNextDayRetain_Clean", false)) {
            return;
        }
        uploadRetainData(context, "main_clean_a000", null);
        sp.edit().putBoolean("AfNextDayRetain_Clean", true).apply();
    }
}
