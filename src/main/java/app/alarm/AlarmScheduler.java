/*
 * Runs Job callbacks at requested times by keeping one AlarmManager alarm per alarm type, aimed at
 * the earliest task of that type. init must run once before getInstance returns anything but null,
 * and the constructor registers a receiver for four broadcast actions, one per type. addTask
 * stores a TaskEntry in the map for its type and calls scheduleAlarm, which arms a broadcast for
 * the earliest trigger time. When the broadcast arrives, fireDueTasks runs that one task, drops or
 * advances it, and arms the next alarm.
 */
package app.alarm;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmScheduler {

    private final TriggerTimeComparator comparator = new TriggerTimeComparator();
    private static AlarmScheduler instance;
    private final Context context;
    private final AlarmManager alarmManager;
    /**
     * One map per AlarmManager type, created lazily by getTasks; a Job appears at most once per
     * type because it is the map key.
     */
    private final SparseArray<Map<Job, TaskEntry>> tasksByType = new SparseArray<Map<Job, TaskEntry>>();
    /**
     * The last PendingIntent armed for each type, kept so cancelTask can cancel it.
     */
    private final SparseArray<PendingIntent> pendingIntents = new SparseArray<PendingIntent>();
    /**
     * Maps each action back to its alarm type and ignores any other action; registered without a
     * handler, so it runs on the main thread.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_ALARM_RTC.equals(action)) {
                fireDueTasks(AlarmManager.RTC);
            }
            else if (ACTION_ALARM_RTC_WAKEUP.equals(action)) {
                fireDueTasks(AlarmManager.RTC_WAKEUP);
            }
            else if (ACTION_ALARM_ELAPSED_REALTIME.equals(action)) {
                fireDueTasks(AlarmManager.ELAPSED_REALTIME);
            }
            else if (ACTION_ALARM_ELAPSED_REALTIME_WAKEUP.equals(action)) {
                fireDueTasks(AlarmManager.ELAPSED_REALTIME_WAKEUP);
            }
        }
    };

    public static final String ACTION_ALARM_RTC = "com.wifi.accelerator.action_schedule_task_alarm_rtc";
    public static final String ACTION_ALARM_RTC_WAKEUP = "com.wifi.accelerator.action_schedule_task_alarm_rtc_wakeup";
    public static final String ACTION_ALARM_ELAPSED_REALTIME = "com.wifi.accelerator.action_schedule_task_alarm_elapsed_realtime";
    public static final String ACTION_ALARM_ELAPSED_REALTIME_WAKEUP = "com.wifi.accelerator.action_schedule_task_alarm_elapsed_realtime_wakeup";

    private AlarmScheduler(Application app) {
        context = app.getApplicationContext();
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_ALARM_RTC);
        filter.addAction(ACTION_ALARM_RTC_WAKEUP);
        filter.addAction(ACTION_ALARM_ELAPSED_REALTIME);
        filter.addAction(ACTION_ALARM_ELAPSED_REALTIME_WAKEUP);
        context.registerReceiver(receiver, filter);
    }

    /**
     * Removes the job's entry and cancels the type's whole alarm, not just this job's, so the
     * caller must rearm it, as addTask does right after. Returns whether an entry existed.
     */
    private boolean cancelTask(Job task, int alarmType) {
        Map<Job, TaskEntry> tasks = getTasks(alarmType);
        boolean result = tasks.remove(task) != null;
        PendingIntent pendingIntent = pendingIntents.get(alarmType);
        if (pendingIntent != null) {
            alarmManager.cancel(pendingIntent);
            pendingIntents.remove(alarmType);
        }
        return result;
    }

    private Map<Job, TaskEntry> getTasks(int alarmType) {
        Map<Job, TaskEntry> tasks = tasksByType.get(alarmType);
        if (tasks == null) {
            tasks = new HashMap<Job, TaskEntry>();
            tasksByType.put(alarmType, tasks);
        }
        return tasks;
    }

    public static AlarmScheduler getInstance() {
        return instance;
    }

    private long earliestTriggerTime(List<TaskEntry> taskList) {
        return earliestTask(taskList).triggerTime;
    }

    /**
     * Sorts the given list in place and returns its head; callers pass a fresh copy of the map's
     * values so the map itself is untouched. An empty list throws.
     */
    private TaskEntry earliestTask(List<TaskEntry> taskList) {
        if (taskList.size() <= 0) {
            throw new IllegalArgumentException("taskList size be > 0");
        }
        Collections.sort(taskList, comparator);
        return taskList.get(0);
    }

    public static void init(Application app) {
        instance = new AlarmScheduler(app);
    }

    /**
     * Runs only the earliest entry without checking its time against the clock, and relies on the
     * rearmed alarm for the rest. Example: two RTC tasks both at 1000; the broadcast runs one, the
     * rearm targets 1000 again, which is already past, so the alarm fires at once for the other.
     */
    private void fireDueTasks(int alarmType) {
        Map<Job, TaskEntry> tasks = getTasks(alarmType);
        List<TaskEntry> taskList = new ArrayList<TaskEntry>(tasks.values());
        if (taskList.size() > 0) {
            TaskEntry taskEntry = earliestTask(taskList);
            taskEntry.job.execute();
            if (!taskEntry.repeating) {
                tasks.remove(taskEntry.job);
            } else {
                // Repeating entries move to now plus interval, measured from this firing rather
                // than from the old trigger time.
                taskEntry.advance();
            }
        }
        // Called even when the map is empty; scheduleAlarm then returns without arming anything.
        scheduleAlarm(tasks, alarmType);
    }

    /**
     * Picks the action for the type so each type gets a distinct PendingIntent. With request code
     * 0 and FLAG_CANCEL_CURRENT, building it again cancels the earlier one with the same action,
     * so each type has one armed alarm.
     */
    private void scheduleAlarm(Map<Job, TaskEntry> tasks, int alarmType) {
        if (tasks.size() <= 0) {
            return;
        }
        String action;
        switch (alarmType) {
            case AlarmManager.RTC_WAKEUP:
                action = ACTION_ALARM_RTC_WAKEUP;
                break;
            case AlarmManager.RTC:
                action = ACTION_ALARM_RTC;
                break;
            case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                action = ACTION_ALARM_ELAPSED_REALTIME_WAKEUP;
                break;
            case AlarmManager.ELAPSED_REALTIME:
                action = ACTION_ALARM_ELAPSED_REALTIME;
                break;
            default:
                throw new IllegalArgumentException("alarmType is illegal");
        }
        List<TaskEntry> taskList = new ArrayList<TaskEntry>(tasks.values());
        long triggerTime = earliestTriggerTime(taskList);
        Intent intent = new Intent(action);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        pendingIntents.put(alarmType, pendingIntent);
        alarmManager.set(alarmType, triggerTime, pendingIntent);
    }


    /**
     * @param triggerTime as required by {@link AlarmManager#set(int, long, android.app.PendingIntent)}
     * @param intervalMillis delay used to reschedule the task after it fires, must be >= 0; 0 runs it once
     */
    public void addTask(Job task, int alarmType, long triggerTime, long intervalMillis) {
        // A negative interval is rejected before any state changes; an unknown alarm type throws
        // later, from scheduleAlarm, after the entry was stored.
        if (intervalMillis < 0) {
            throw new IllegalArgumentException("intervalMillis must be >= 0");
        }
        // Replacing a job drops its old entry first; the type's alarm is cancelled here and
        // rearmed by scheduleAlarm below.
        cancelTask(task, alarmType);
        Map<Job, TaskEntry> tasks = getTasks(alarmType);
        tasks.put(task, new TaskEntry(task, alarmType, triggerTime, intervalMillis));
        scheduleAlarm(tasks, alarmType);
    }

    /**
     * One scheduled job; its type picks the clock used by advance, and repeating is fixed at
     * construction as intervalMillis > 0.
     */
    private static class TaskEntry {
        final long intervalMillis;
        final int alarmType;
        Job job;
        long triggerTime;
        final boolean repeating;

        TaskEntry(Job job, int alarmType, long triggerTime, long intervalMillis) {
            this.job = job;
            this.alarmType = alarmType;
            this.triggerTime = triggerTime;
            this.intervalMillis = intervalMillis;
            repeating = intervalMillis > 0;
        }

        /**
         * Example: an ELAPSED_REALTIME task with interval 60000 that fires at elapsedRealtime
         * 500000 gets triggerTime 560000.
         */
        void advance() {
            if (!repeating) {
                return;
            }
            switch (alarmType) {
                case AlarmManager.RTC:
                case AlarmManager.RTC_WAKEUP:
                    triggerTime = System.currentTimeMillis() + intervalMillis;
                    break;
                case AlarmManager.ELAPSED_REALTIME:
                case AlarmManager.ELAPSED_REALTIME_WAKEUP:
                    triggerTime = SystemClock.elapsedRealtime() + intervalMillis;
                    break;
                default:
                    throw new IllegalArgumentException("alarmType is illegal");
            }
        }
    }

    private static class TriggerTimeComparator implements Comparator<TaskEntry> {

        @Override
        public int compare(AlarmScheduler.TaskEntry lhs, AlarmScheduler.TaskEntry rhs) {
            // Only the sign of the difference is returned; entries with equal times keep the order
            // of the copied HashMap values, since Collections.sort is stable.
            long diff = lhs.triggerTime - rhs.triggerTime;
            return diff < 0 ? -1 : (diff > 0 ? 1 : 0);
        }
    }
}
