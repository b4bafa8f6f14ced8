/*
 * Application subclass that owns process-wide helpers: a background HandlerThread and a
 * main-thread Handler for posting work, a shared event dispatcher, the LauncherContext, and a
 * static instance used by the static accessors. attachBaseContext sets up statistics and records
 * the start time. onCreate picks a delegate by process name, runs its background init on a thread
 * pool and its initFramework under a StartupTimer, then initializes the remaining SDKs.
 * Configuration, memory and termination callbacks are forwarded to the delegate when one exists.
 */
package com.garvira.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.garvira.SecureBootstrap;
import com.garvira.stat.StatSetup;
import com.garvira.util.AppNameHelper;
import com.garvira.util.CrashReporter;
import com.garvira.util.ThreadUtil;
import com.garvira.util.timing.StartupTimer;
import com.wifi.accelerator.R;

import app.cleaner.function.launch.LaunchTracker;
import app.cleaner.launcher.LauncherContext;
import app.makemoney.MakeMoneyManager;
import app.cleaner.util.DeviceUtil;
import event.bus.core.EventDispatcher;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SecureApplication extends MultiDexApplication {
	/**
	 * Started in the static initializer so its looper exists before shortTaskHandler is built. It
	 * is never quit in this class, so it lives as long as the process.
	 */
	private static final HandlerThread shortTaskThread = new HandlerThread("Short-Task-Worker-Thread");
	private static final Handler shortTaskHandler;
	private static final Handler mainHandler;
	private static final EventDispatcher eventBus;
	/**
	 * Assigned in the constructor, so the static getters work once the system creates the
	 * Application. Calling them before that throws NullPointerException.
	 */
	private static SecureApplication instance;
	private static long startTimeMillis;
	private AppLifecycleDelegate lifecycleDelegate;
	private LauncherContext appComponent;
	private StartupTimer startupTracker;

	static {
		shortTaskThread.start();
		shortTaskHandler = new Handler(shortTaskThread.getLooper());
		mainHandler = new Handler(Looper.getMainLooper());
		eventBus = EventDispatcher.getDefault();
	}

	public SecureApplication() {
		instance = this;
	}

	public static Context getAppContext() {
		return instance.getApplicationContext();
	}

	public static Application getApplicationInstance() {
		return (Application) instance.getApplicationContext();
	}

	public static long getStartTime() {
		return startTimeMillis;
	}

	public static EventDispatcher getEventBus() {
		return eventBus;
	}

	public static Intent getLaunchIntent(Context ctx) {
		// Null when the package is not installed or has no launcher activity. Clearing the package
		// leaves the intent targeted by its explicit component alone.
		Intent i = ctx.getPackageManager().getLaunchIntentForPackage("com.wifi.accelerator");
		if (i != null) {
			i.setPackage(null);
		}

		return i;
	}

	public static RequestQueue getRequestQueue() {
		return MainAppDelegate.getVolleyQueue();
	}

	public static Context getAppComponentContext() {
		// Lazily builds the LauncherContext. onCreate already creates one, so after startup this
		// returns that instance.
		return instance.createAppComponent();
	}

	private LauncherContext createAppComponent() {
		if (this.appComponent == null) {
			this.appComponent = new LauncherContext(this.getApplicationContext());
		}

		return this.appComponent;
	}

	public static void startTargetApp(Context ctx) {
		Intent intent = getLaunchIntent(ctx);
		if (intent != null) {
			try {
				ctx.startActivity(intent);
				// Recorded only when startActivity did not throw.
				LaunchTracker.onTargetLaunched();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	public static void postEvent(Object event) {
		eventBus.post(event);
	}

	public static void postToShortTask(Runnable run) {
		postRunnable(shortTaskHandler, run);
	}

	public static void postToMain(Runnable run) {
		postRunnable(mainHandler, run);
	}

	public static void postToMainDelayed(Runnable run, long delayMillis) {
		postRunnableDelayed(mainHandler, run, delayMillis);
	}

	private static void postRunnable(Handler handler, Runnable run) {
		handler.post(run);
	}

	/**
	 * A zero or negative delay posts immediately, so postToMainDelayed(r, 0) behaves like
	 * postToMain(r).
	 */
	private static void postRunnableDelayed(Handler handler, Runnable run, long delay) {
		if (delay <= 0L) {
			postRunnable(handler, run);
		} else {
			handler.postDelayed(run, delay);
		}

	}

	public static void removeFromMain(Runnable run) {
		removeRunnable(mainHandler, run);
	}

	private static void removeRunnable(Handler handler, Runnable run) {
		// Removes only pending posts of this exact Runnable instance; one that is already running
		// is unaffected.
		handler.removeCallbacks(run);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Statistics are set up before the start time is taken, so getStartTime excludes that
		// work.
		StatSetup.initStatistics(this);
		startTimeMillis = System.currentTimeMillis();
		SecureBootstrap.initApp(this);
	}

	/**
	 * Uses reflection on two framework internals: it makes a PackageParser$Package constructor
	 * accessible, and it sets ActivityThread's mHiddenApiWarningShown flag to true. Each step has
	 * its own try, so a failure in the first still lets the second run, and failures are only
	 * printed.
	 */
	public void bypassHiddenApiRestrictions() {
		try {
			Class<?> classPackage = Class.forName("android.content.pm.PackageParser$Package");
			Constructor<?> declaredConstructor = classPackage.getDeclaredConstructor(String.class);
			declaredConstructor.setAccessible(true);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			Class<?> cl = Class.forName("android.app.ActivityThread");
			Method declaredMethod = cl.getDeclaredMethod("currentActivityThread");
			declaredMethod.setAccessible(true);
			Object activityThread = declaredMethod.invoke(null);
			Field mHiddenApiWarningShown = cl.getDeclaredField("mHiddenApiWarningShown");
			mHiddenApiWarningShown.setAccessible(true);
			mHiddenApiWarningShown.setBoolean(activityThread, true);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (this.lifecycleDelegate != null) {
			this.lifecycleDelegate.handleConfigurationChange(newConfig);
		}

	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.bypassHiddenApiRestrictions();
		StatSetup.configureStatistics();
		CrashReporter.initCrashReport(this.getApplicationContext());
		this.startupTracker = new StartupTimer("Cleaner", "Application-Create");
		this.startupTracker.addStep("initCrashReport");
		Context ctx = getAppContext();
		// Replaces any LauncherContext created earlier through getAppComponentContext.
		this.appComponent = new LauncherContext(ctx);
		// MainAppDelegate only in the process named com.wifi.accelerator; the base delegate
		// elsewhere.
		this.lifecycleDelegate = ApplicationDelegateFactory.createApplicationDelegate(this);
		this.startupTracker.addStep("createApp");
		if (this.lifecycleDelegate != null) {
			// The timer is attached before both the background init and initFramework so their
			// logStep calls are recorded. It is detached after finish below.
			this.lifecycleDelegate.setStartupLogger(this.startupTracker);
			// onBackgroundInit runs on the pool concurrently with initFramework on this thread, so
			// neither may rely on the other having finished.
			ThreadUtil.threadPool.post(new Runnable() {
				@Override
				public void run() {
					SecureApplication.this.lifecycleDelegate.onBackgroundInit();
				}
			});
			this.lifecycleDelegate.initFramework();
		}

		// finish() runs only after initFramework returns, so the timer covers all synchronous
		// delegate setup. The background task may still be running.
		this.startupTracker.finish();
		this.startupTracker = null;
		if (this.lifecycleDelegate != null) {
			// Once the logger is detached, logStep calls the background task makes later are
			// dropped.
			this.lifecycleDelegate.setStartupLogger(null);
		}

		// These setups run in every process after the delegate, whichever delegate was chosen.
		MakeMoneyManager.INSTANCE.initSdk(getApplicationInstance());
		DeviceUtil.init(getAppContext());
		AppNameHelper.setup(getAppContext(), this.getResources().getString(R.string.app_name));
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		if (this.lifecycleDelegate != null) {
			this.lifecycleDelegate.handleLowMemory();
		}

	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		if (this.lifecycleDelegate != null) {
			this.lifecycleDelegate.handleTrimMemory(level);
		}

	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		if (this.lifecycleDelegate != null) {
			this.lifecycleDelegate.handleTerminate();
		}

	}
}
