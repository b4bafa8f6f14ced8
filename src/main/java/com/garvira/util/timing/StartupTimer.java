package com.garvira.util.timing;

import android.os.SystemClock;

import app.core.util.log.DebugLog;

/**
 * Times the steps of a startup: each step logs the time since the previous one, finish logs the
 * total since the timer was created.
 */
public class StartupTimer {
	private final String tag;
	private final String name;
	private final long startTime;
	private long lastTime;

	public StartupTimer(String tag, String name) {
		this.tag = tag;
		this.name = name;
		this.startTime = SystemClock.elapsedRealtime();
		this.lastTime = this.startTime;
	}

	public void addStep(String step) {
		long now = SystemClock.elapsedRealtime();
		DebugLog.log(this.tag, this.name + " " + step + ": " + (now - this.lastTime) + " ms");
		this.lastTime = now;
	}

	public void finish() {
		DebugLog.log(this.tag, this.name + " total: "
				+ (SystemClock.elapsedRealtime() - this.startTime) + " ms");
	}
}
