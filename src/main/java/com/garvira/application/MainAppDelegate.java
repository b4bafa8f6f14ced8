/*
 * Main-process delegate. After the base framework setup it installs the RxJava error handler, then
 * initializes config, ad, purchase-channel, feature and monitoring modules in a fixed order and
 * starts services and schedulers. Module setup runs synchronously on the thread that calls
 * initFramework, except two modules that are deferred three seconds onto the main looper. It also
 * holds the Volley request queue that SecureApplication.getRequestQueue exposes.
 */
package com.garvira.application;

import android.app.Application;
import android.content.res.Configuration;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.autoPermission.AutoPermissionManager;
import com.ralrobex.debug.DebugManager;
import com.ralrobex.function.boost.accessibility.AccessibilityBoostManager;
import com.ralrobex.function.clean.activity.CleanActivityManager;
import com.ralrobex.function.filecategory.FileCategoryManager;
import com.ralrobex.function.home.HomeManager;
import com.ralrobex.function.home.card.HomeCardManager;
import com.ralrobex.function.incallsecurity.InCallSecurityManager;
import com.ralrobex.function.wifi.WifiStateMonitor;
import com.ralrobex.function.wifi.WifiSwitchDetector;
import com.ralrobex.service.GuardService;
import com.ralrobex.service.ServiceLauncher;
import com.garvira.buy.BuySdkHelper;
import com.garvira.config.ConfigManager;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.data.AppConfig;
import com.garvira.retain.RetainTracker;
import com.garvira.util.AdSdkInitializer;
import com.garvira.util.AppInfoUtil;

import app.ads.preload.AdStubsKt;
import app.cleaner.ad.config.AdConfigManager;
import app.alarm.AlarmScheduler;
import app.stats.SystemEventStat;
import app.cleaner.function.AppCacheManager;
import core.common.function.boost.BoostManager;
import app.cleaner.function.boost.BoostNotifier;
import app.cleaner.function.boost.BoostScheduler;
import app.cleaner.function.cache.list.CacheListManager;
import app.cleaner.function.detect.AppDetector;
import app.core.config.remote.switches.FeatureSwitch;
import app.cleaner.function.notification.alert.AlertManager;
import app.cleaner.function.notification.channel.ChannelManager;
import app.cleaner.function.scan.ScanCache;
import app.cleaner.function.scan.ScanConfig;
import app.cleaner.function.scan.ScanManager;
import app.cleaner.function.scan.ScanScheduler;
import app.cleaner.function.tool.monitor.MonitorManager;
import app.cleaner.function.tool.quick.QuickToolManager;
import app.core.launcher.LauncherModel;
import app.cleaner.lock.core.LockManager;
import app.cleaner.pkgmonitor.PackageMonitor;
import app.cleaner.push.PushManager;
import app.cleaner.task.TaskManager;
import app.cleaner.util.ProcessFlags;
import app.core.util.log.DebugLog;
import app.cleaner.util.stat.StatScheduler;
import app.cleaner.util.storage.StorageHelper;

public final class MainAppDelegate extends AppLifecycleDelegate {
	/**
	 * Created in initModules, so getVolleyQueue returns null in other processes and before
	 * main-process startup reaches that point.
	 */
	private static RequestQueue requestQueue;

	public static RequestQueue getVolleyQueue() {
		return requestQueue;
	}

	private void initModules(final Application app) {
		AdConfigManager.Companion.init(app);
		AdSdkInitializer.initIfNeeded(app);
		AppInfoUtil.init(app);
		if (DebugLog.enabled) {
			DebugManager.init();
		}

		DebugLog.log("NotificationLimitManager", "++++++++++++ application start ++++++++++++++++++");
		requestQueue = Volley.newRequestQueue(app);
		AlarmScheduler.init(app);
		ServiceLauncher.init(app);
		PushManager.init(app);
		LauncherModel.init(app);
		ConfigManager.init(app);
		BoostManager.init(app);
		FileCategoryManager.init(app);
		ScanConfig.init(app);
		FeatureSwitch.init(app);
		HomeManager.init();
		HomeCardManager.init();
		// Loads launcher data only after LauncherModel.init above and after the home managers are
		// set up.
		LauncherModel.getInstance().load();
		PackageMonitor.init(app);
		AccessibilityBoostManager.init(app);
		QuickToolManager.init(app);
		MonitorManager.init(app);
		LockManager.init(app);
		CacheListManager.init(app);
		StorageHelper.init(app);
		AppCacheManager.init(app);
		// Constructed for its constructor's effects; the instance is not kept.
		new SystemEventStat(app);
		ScanCache.init(app);
		ScanScheduler.init(app);
		ScanManager.init(app);
		BoostNotifier.init(app);
		AppDetector.start();
		WifiStateMonitor.init(app);
		TaskManager.start();
		BoostScheduler.start();
		ChannelManager.init();
		AlertManager.init();

		// startService throws IllegalStateException when the app may not start background
		// services. Catching it lets startup continue without the guard service.
		try {
			app.startService(GuardService.getStartIntent(app));
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}

		WifiSwitchDetector.start();
		CleanActivityManager.init(app);
		// Runs 3000 ms later on the main looper, which is after onCreate has returned when
		// initFramework is called from there.
		SecureApplication.postToMainDelayed(() -> {
			this.initDelayedModules();
		}, 3000L);
	}

	private void initDelayedModules() {
		// This runs as a posted callback, so the application is fetched again rather than passed
		// in.
		Application app = SecureApplication.getApplicationInstance();
		InCallSecurityManager.init(app);
		AutoPermissionManager.init(app);
	}

	@Override
	protected void handleConfigurationChange(Configuration newConfig) {
		super.handleConfigurationChange(newConfig);
	}

	@Override
	protected void initFramework() {
		// Base setup (logging off, multi-process flags) runs before this process is flagged as
		// main and before any module below.
		super.initFramework();
		ProcessFlags.setMainProcess(true);
		this.initRxErrorHandler();
		Application app = SecureApplication.getApplicationInstance();
		AppConfig.init();
		this.logStep("init AppConfig");
		this.logStep("init Statistic19");
		AdStubsKt.init(app);
		BuySdkHelper.init(app);
		this.logStep("init BuyChannelSdk");
		// All module setup runs here, on the calling thread, before the "init BoostRuntime" step
		// is recorded.
		this.initModules(app);
		this.logStep("init BoostRuntime");
		// Called only to create or fetch the singleton; the result is discarded.
		RetainTracker.getInstance();
		this.logStep("init AFStatistic");
		BgsHelper.startHoldTask(null);
		StatScheduler.init(app);
	}
}
