/*
 * Chooses the lifecycle delegate for the current process by its name. The process named
 * com.wifi.accelerator gets MainAppDelegate, and every other process gets the base
 * AppLifecycleDelegate. The name is resolved through ProcessUtil, falling back to
 * /proc/<pid>/cmdline, and is cached in a static field behind double-checked locking.
 */
package com.garvira.application;

import android.content.Context;
import android.text.TextUtils;

import app.cleaner.util.ProcessUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ApplicationDelegateFactory {
	/**
	 * Cached process name, where null means not yet resolved. If resolution returns null, the
	 * field stays null and the next call tries again.
	 */
	private static String processName;

	public static AppLifecycleDelegate createApplicationDelegate(Context context) {
		String processName = getProcessName(context);
		// A null name becomes the empty string, so the switch on a String does not throw and the
		// base delegate is chosen.
		if (processName == null) {
			processName = "";
		}

		switch (processName) {
			case "com.wifi.accelerator":
				return new MainAppDelegate();
			default:
				return new AppLifecycleDelegate();
		}
	}

	public static String getProcessName(Context context) {
		if (processName == null) {
			synchronized (ApplicationDelegateFactory.class) {
				if (processName == null) {
					processName = readProcessName(context);
				}
			}
		}

		return processName;
	}

	private static String readProcessName(Context context) {
		String processName = ProcessUtil.getProcessName(context);
		// A null or whitespace-only name from ProcessUtil falls through to reading the kernel's
		// command line for this pid.
		if (processName != null && !TextUtils.isEmpty(processName.trim())) {
			return processName;
		} else {
			int pid = android.os.Process.myPid();
			BufferedReader reader = null;

			try {
				reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
				// trim() also strips trailing NUL bytes, since they sort below space, so
				// "com.wifi.accelerator\0" becomes "com.wifi.accelerator". Any NUL-separated
				// arguments in the middle of the line remain.
				String line = reader.readLine();
				if (!TextUtils.isEmpty(line)) {
					line = line.trim();
				}

				// An empty file makes readLine return null, which createApplicationDelegate maps
				// to the base delegate.
				return line;
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException closeError) {
						closeError.printStackTrace();
					}
				}

			}

			return null;
		}
	}
}
