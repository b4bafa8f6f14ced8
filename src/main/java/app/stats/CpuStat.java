/*
 * Lazily created single instance that times an operation on the elapsed-realtime clock and builds
 * a record with duration, result and mode.
 */
package app.stats;

import android.os.SystemClock;

import app.stats.record.StatRecord;

@Deprecated
public class CpuStat {

	/**
	 * Stays 1 when setMode is never called.
	 */
	private int mode = 1;
	private long startTime;
	private static CpuStat instance;

	public static CpuStat getInstance() {
		if (instance == null) {
			instance = new CpuStat();
		}
		return instance;
	}

	private CpuStat() {
	}

	public void start() {
		startTime = SystemClock.elapsedRealtime();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void stop(int result) {
		// A stop before any start returns early because startTime is still 0; the duration is
		// truncated to one decimal as in the other stat classes.
		if (startTime == 0) {
			return;
		}
		float costTime = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000f * 10) / 10f;
		StatRecord statRecord = StatRecord.create();
		statRecord.operation = "dis_cpu_stop";
		statRecord.duration = String.valueOf(costTime);
		statRecord.result = String.valueOf(result);
		statRecord.mode = String.valueOf(mode);
		StatisticsReporter.sendRecord(statRecord);
	}

}
