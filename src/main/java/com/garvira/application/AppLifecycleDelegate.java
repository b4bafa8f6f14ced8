/*
 * Base per-process delegate that SecureApplication drives. initFramework turns debug logging off,
 * marks the ad SDK as multi-process and initializes a multi-process helper. The onBackgroundInit
 * and handle* hooks are empty for subclasses to override. logStep records startup steps only while
 * a StartupTimer is attached through setStartupLogger.
 */
package com.garvira.application;

import android.content.res.Configuration;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.garvira.util.timing.StartupTimer;

import app.cleaner.util.MultiProcessHelper;
import app.core.util.log.DebugLog;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class AppLifecycleDelegate extends BaseAppDelegate {
	/**
	 * Null outside startup. SecureApplication attaches it before onBackgroundInit and
	 * initFramework and clears it afterward, so logStep calls made at other times are dropped.
	 */
	private StartupTimer startupLogger;

	private void initLogger() {
		DebugLog.setEnabled(false);
		this.logStep("init initLogger");
	}

	protected final void logStep(String step) {
		if (this.startupLogger != null) {
			this.startupLogger.addStep(step);
		}

	}

	/**
	 * Installs RxJava's global error handler, so errors that reach the plugin hook are written to
	 * the debug log instead of going to RxJava's default handling.
	 */
	protected void initRxErrorHandler() {
		RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				DebugLog.log("LogUtils", "RxJavaError", throwable);
			}
		});
		this.logStep("init RxJavaErrorHandler");
	}

	protected void initFramework() {
		this.initLogger();
		MultiProcessFlag.setMultiProcess(true);
		MultiProcessHelper.init();
	}

	protected final void setStartupLogger(StartupTimer logger) {
		this.startupLogger = logger;
	}

	protected void onBackgroundInit() {
	}

	protected void handleConfigurationChange(Configuration newConfig) {
	}

	protected void handleLowMemory() {
	}

	protected void handleTrimMemory(int level) {
	}

	protected void handleTerminate() {
	}
}
