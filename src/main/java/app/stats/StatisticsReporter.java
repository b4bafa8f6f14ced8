/*
 * Routes stat uploads to StatisticsSender after writing a debug log line, filling in defaults for
 * the shorter variants. uploadStat and uploadDefaultStat funnel into uploadFullStat, while the
 * lock-screen and ad methods call the sender directly. Every method marked Deprecated has an empty
 * body or, as reportEvent does, forwards to one, so calls into them upload nothing.
 */
package app.stats;

import java.util.List;

import app.data.model.DataItem;
import app.feature.common.model.FeatureItem;
import app.stats.record.StatRecord;
import app.core.util.log.DebugLog;
import report.StatisticsSender;

public class StatisticsReporter {
	public static void uploadStat(String operation, String object, String entrance) {
		// Defaults: tab, position and remark empty, result 0, and associated set to the string
		// "236".
		uploadFullStat(operation, object, entrance, "", 0, "", String.valueOf(236), "");
	}

	public static void uploadFullStat(String operation, String object, String entrance, String tab, int result, String position, String associated, String remark) {
		// The log line includes result, but the sender call below takes no result argument, so
		// result reaches only the log.
		DebugLog.log("Statistic_log",
				new StringBuffer().append("104\u7edf\u8ba1--> funId:").append("").append(" \u7edf\u8ba1\u5bf9\u8c61:")
				.append(object).append(" \u64cd\u4f5c\u7801:").append(operation).append(" \u64cd\u4f5c\u7ed3\u679c:").append(result)
				.append(" \u5165\u53e3\uff1a").append(entrance).append(" Tab\uff1a").append(tab).append(" \u4f4d\u7f6e\uff1a")
				.append(position).append(" \u5173\u8054\u5bf9\u8c61\uff1a").append(associated).append(" Remark\uff1a").append(remark)
				.toString());
		// The sender's argument order differs from this method's: operation, position, entrance,
		// tab, remark, object, associated.
		StatisticsSender.upload(operation, position, entrance, tab, remark, object, associated);
	}

	public static void uploadLockScreenClose() {
		// Passes the same "236" that uploadStat uses for associated, in the sender's last
		// position.
		StatisticsSender.upload("lockscreen_close", "", "", "", "", "", "236");
	}

	public static void uploadLockScreenShow() {
		StatisticsSender.upload("lockscreen_show", "", "", "", "", "", "236");
	}

	public static void uploadAdStat(String operation, String adSource, String adId, String adType) {
		DebugLog.log("Statistic_log",
				new StringBuffer().append("105\u7edf\u8ba1--> funId:").append("").append(" \u64cd\u4f5c\u7801:")
				.append(operation).append(" Ad\u6765\u6e90:").append(adSource).append(" AdID\uff1a").append(adId)
				.append(" Ad\u7c7b\u578b\uff1a").append(adType).toString());
		// Logs first, then forwards the four values in the same order.
		StatisticsSender.uploadAd(operation, adSource, adId, adType);
	}

	@Deprecated
	public static void reportEvent(String event) {
		// Forwards with flag false to reportEventNow, whose body is empty.
		reportEventNow(event, false);
	}

	public static void uploadDefaultStat(String operation, String object) {
		// Entrance is fixed to "0".
		uploadStat(operation, object, "0");
	}

	// 旧接口，不再上报
	@Deprecated
	public static void reportCount(String name, int count) {}

	@Deprecated
	public static void reportValue(String name, String value) {}

	@Deprecated
	public static void reportNumbers(int first, int second, int third, int fourth) {}

	@Deprecated
	public static void reportValueCount(String name, String value, int count) {}

	@Deprecated
	public static void reportLevel(String name, int level) {}

	@Deprecated
	public static void sendRecord(StatRecord statRecord) {}

	@Deprecated
	public static void sendRecordNow(StatRecord statRecord, boolean flag) {}

	@Deprecated
	public static void reportList(List<String> list) {}

	@Deprecated
	public static void reportNamedList(String name, List<String> list) {}

	@Deprecated
	public static void reportNamedListCount(String name, List<String> list, int count) {}

	@Deprecated
	public static void reportItems(List<DataItem> list) {}

	@Deprecated
	public static void reportEventNow(String event, boolean flag) {}

	@Deprecated
	public static void reportPair(String name, String value) {}

	@Deprecated
	public static void reportFlag(String name, boolean flag) {}

	@Deprecated
	public static void reportInfoList(String name, List<FeatureItem> list, boolean flag) {}

	@Deprecated
	public static void reportInfoCount(List<FeatureItem> list, int count) {}

	@Deprecated
	public static void reportDetail(String name, int first, int second, long time, String value) {}

	/**
	 * The state reports from SystemEventStat end here.
	 */
	@Deprecated
	public static void reportStatus(String name, int status) {}

	@Deprecated
	public static void reportText(String name, String text) {}

	@Deprecated
	public static void reportRange(String name, int from, int to) {}

	@Deprecated
	public static void reportTriple(String name, String first, String second) {}

	/**
	 * StayStat's stop ends here.
	 */
	@Deprecated
	public static void reportStay(String action, String pageId, String enterFromAction, String stayTime) {}

	@Deprecated
	public static void reportBuilder(StringBuilder builder) {}

	@Deprecated
	public static void reportEntry(String name, String first, String second) {}

	@Deprecated
	public static void reportOption(String name, String option) {}

	@Deprecated
	public static void reportName(String name) {}
}
