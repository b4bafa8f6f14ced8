/*
 * Measures whole seconds between start and stop and reports them with the ad id and a flag, "1"
 * when setResultFlag stored true and "2" otherwise, including the default.
 */
package app.stats;

import android.os.SystemClock;

/***
 * 广告停留时间统计
 * */
@Deprecated
public class StayStat {

	/** 广告位id*/
	private int adId = 1;
	private long startTime;
	private boolean flag = false;

	public StayStat(int adId) {
		this.adId = adId;
	}

	/** 统计开始*/
	public void start() {
		startTime = SystemClock.elapsedRealtime();
	}

	/** 统计结束，上报停留秒数*/
	public void stop() {
		// Integer division truncates, so 2999 ms gives 2; without a prior start, startTime is 0
		// and the count runs from boot.
		long costTime = (SystemClock.elapsedRealtime() - startTime) / 1000;
		String flagState = "";
		if(flag) {
			flagState = "1";
		}else {
			flagState = "2";
		}
		StatisticsReporter.reportStay("ad_stay",String.valueOf(adId),flagState,String.valueOf(costTime));
	}
	
	public void setResultFlag(boolean flag) {
		this.flag = flag;
	}

}
