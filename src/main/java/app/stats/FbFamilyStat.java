/*
 * Sends, roughly once a day at most, one record for each installed package out of three fixed
 * names, or a single record with result 0 when none is installed. Three event-bus events, its own
 * alarm broadcast and date or time change broadcasts all lead to refresh(). refresh checks
 * readiness, privacy agreement and network, then either reports or arms an RTC alarm for when a
 * day will have passed since the stored check time. The check time lives in launcher preferences
 * and is written after each report.
 */
package app.stats;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateUtils;

import com.ralrobex.eventbus.event.ReadyTriggerEvent;
import com.ralrobex.eventbus.event.RefreshTriggerEvent;
import com.ralrobex.eventbus.event.UpdateTriggerEvent;
import com.ralrobex.privacy.PrivacyCheck;
import com.garvira.application.SecureApplication;

import app.apps.InstalledApps;
import app.core.launcher.LauncherModel;
import app.stats.record.StatRecord;
import app.util.NetworkChecker;
import app.core.util.log.DebugLog;

/**
 * FB系列签名上报
 */
@Deprecated
public class FbFamilyStat {

	private static final String TAG = "StatisticsFbFamilyUserHandler";

	private PendingIntent alarmIntent;

	private Context context;

	private AlarmManager alarmManager;

	public FbFamilyStat(Context context) {
		this.context = context.getApplicationContext();
		// Field initializers run before this body, so eventSubscriber and receiver already exist
		// when they are registered.
		SecureApplication.getEventBus().register(eventSubscriber);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.wifi.accelerator.action_check_statistics_new_fb_sig");
		filter.addAction(Intent.ACTION_DATE_CHANGED);
		filter.addAction(Intent.ACTION_TIME_CHANGED);
		this.context.registerReceiver(receiver, filter);
		alarmManager = (AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE);
	}

	// 这些事件触发重新检查
	private final Object eventSubscriber = new Object() {
		public void onEventMainThread(RefreshTriggerEvent event) {
			refresh();
		}

		public void onEventMainThread(UpdateTriggerEvent event) {
			refresh();
		}

		public void onEventMainThread(ReadyTriggerEvent event) {
			refresh();
		}
	};

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}
			String action = intent.getAction();
			if ("com.wifi.accelerator.action_check_statistics_new_fb_sig".equals(action)) {
				DebugLog.log(TAG, "ACTION_CHECK_STATISTICS_NEW_FB_SIG");
				refresh();
			} else if (Intent.ACTION_DATE_CHANGED.equals(action)) {
				DebugLog.log(TAG, "ACTION_DATE_CHANGED");
				refresh();
			} else if (Intent.ACTION_TIME_CHANGED.equals(action)) {
				DebugLog.log(TAG, "ACTION_TIME_CHANGED");
				refresh();
			}
		}
	};

	private void refresh() {
		if (!LauncherModel.getInstance().isReady()) {
			return;
		}
		if(!PrivacyCheck.isAgreed()) {
			return;
		}
		if (!NetworkChecker.isAvailable(context)) {
			return;
		}
		// Reporting does not arm the next alarm itself; the next check waits for another event or
		// broadcast to reach refresh.
		if (isCheckDue()) {
			reportSignatures();
		} else {
			scheduleNextCheck();
		}
	}

	private long getLastCheckTime() {
		return LauncherModel.getInstance().getPreferences().getLong("key_statistics_new_fb_sig_time", 0L);
	}

	private void scheduleNextCheck() {
		DebugLog.log(TAG, "setStatisticsPendingIntent");
		if (alarmIntent != null) {
			alarmManager.cancel(alarmIntent);
		}

		// Example: a check 20 hours ago gives 4 hours. A stored time in the future, after a clock
		// change, gives more than a day and is clamped to one day, as is any delay at or below
		// zero.
		long delay = DateUtils.DAY_IN_MILLIS - (System.currentTimeMillis() - getLastCheckTime());
		if (delay > DateUtils.DAY_IN_MILLIS || delay <= 0) {
			delay = DateUtils.DAY_IN_MILLIS;
		}
		long nextAlarmInMilliseconds = System.currentTimeMillis() + delay;

		Intent intent = new Intent("com.wifi.accelerator.action_check_statistics_new_fb_sig");
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier intent for this action, so
		// at most one check alarm stays armed.
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		// RTC does not wake the device; the broadcast arrives once it is awake.
		alarmManager.set(AlarmManager.RTC, nextAlarmInMilliseconds, alarmIntent);
	}

	private boolean isCheckDue() {
		long last = getLastCheckTime();
		long interval = System.currentTimeMillis() - last;
		// Strictly more than a day: exactly 24 hours is not yet due, while a never-stored time of
		// 0 is due.
		if (interval > DateUtils.DAY_IN_MILLIS) {
			return true;
		}
		return false;
	}

	private void reportSignatures() {
		DebugLog.log(TAG, "startStatistics");
		// Each installed package sends its own record with result 1, 2 or 3 in check order; the
		// flag only decides whether the result 0 record is sent.
		boolean fbFlag = false;
		InstalledApps installedApps = InstalledApps.getInstance();
		if (installedApps.isInstalled("com.facebook.katana")) {
			StatRecord fbAppStat = StatRecord.create();
			fbAppStat.operation = "new_fb_sig";
			fbAppStat.result = String.valueOf(1);
			StatisticsReporter.sendRecord(fbAppStat);
			fbFlag = true;
		}
		if (installedApps.isInstalled("com.facebook.lite")) {
			StatRecord fbAppStat = StatRecord.create();
			fbAppStat.operation = "new_fb_sig";
			fbAppStat.result = String.valueOf(2);
			StatisticsReporter.sendRecord(fbAppStat);
			fbFlag = true;
		}
		if (installedApps.isInstalled("com.instagram.android")) {
			StatRecord fbAppStat = StatRecord.create();
			fbAppStat.operation = "new_fb_sig";
			fbAppStat.result = String.valueOf(3);
			StatisticsReporter.sendRecord(fbAppStat);
			fbFlag = true;
		}
		if (!fbFlag) {
			StatRecord fbAppStat = StatRecord.create();
			fbAppStat.operation = "new_fb_sig";
			fbAppStat.result = String.valueOf(0);
			StatisticsReporter.sendRecord(fbAppStat);
		}
		// Stored after sending, so the next isCheckDue counts a full day from this moment.
		saveCheckTime();
	}

	private long saveCheckTime() {
		long time = System.currentTimeMillis();
		LauncherModel.getInstance().getPreferences().putLong("key_statistics_new_fb_sig_time", time);
		return time;
	}

}
