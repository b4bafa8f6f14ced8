/*
 * Times one operation on the elapsed-realtime clock and hands StatisticsReporter.sendRecord a
 * record with the seconds taken and a result code.
 */
package app.stats;

import android.os.SystemClock;

import app.stats.record.StatRecord;

/**
 * 清理统计
 *
 */
@Deprecated
public class CleanStat {

	public long startTime;

	public CleanStat() {
	}

	public void start() {
		startTime = SystemClock.elapsedRealtime();
	}

	public void stop(int result) {
		if (startTime == 0) {
			return;
		}
		// Seconds truncated to one decimal: 12345 ms gives 123.45, cut to 123, then 12.3.
		float costTime = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000f * 10) / 10f;
		StatRecord statRecord = StatRecord.create();
		statRecord.operation = "dis_clean_stop";
		statRecord.duration = String.valueOf(costTime);
		statRecord.result = String.valueOf(result);
		StatisticsReporter.sendRecord(statRecord);
	}

}
