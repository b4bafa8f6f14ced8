/*
 * Times an operation on the elapsed-realtime clock and builds a record with the duration, an end
 * state and a stage derived from the mode.
 */
package app.stats;

import android.os.SystemClock;

import app.stats.record.StatRecord;

/**
 * 网络加速统计
 *
 */
@Deprecated
public class SpeedStat {

	/**
	 * 加速模式
	 */
	private int mode;

	/**
	 * 开始时间
	 */
	private long startTime;


	/**
	 * 阶段值
	 */
	private int computeStage() {
		// Modes 1, 2 and 3 map to themselves; any other value, including the default 0 when
		// setMode was never called, gives 1.
		int stage = 1;
		switch (mode) {
		case 1:
			stage = 1;
			break;

		case 3:
			stage = 3;
			break;

		case 2:
			stage = 2;
			break;
		}
		return stage;
	}

	public SpeedStat() {
	}

	/** 开始计时*/
	public void start() {
		startTime = SystemClock.elapsedRealtime();
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/** 结束并上报*/
	public void stop(int endState) {
		if (startTime == 0) {
			return;
		}
		// Same one-decimal truncation as the other stat classes.
		float costTime = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000f * 10) / 10f;
		StatRecord statRecord = StatRecord.create();
		statRecord.operation = "dis_speed_stop";
		statRecord.duration = String.valueOf(costTime);
		statRecord.result = String.valueOf(endState);
		statRecord.mode = String.valueOf(computeStage());
		StatisticsReporter.sendRecord(statRecord);
	}


}
