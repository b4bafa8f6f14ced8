/*
 * Builds UTM query strings for organic and banner users and hooks the statistics SDK's upload
 * events. registerUploadListener installs a static listener that reports protocol 1 uploads to the
 * caller's callback and marks protocol 2 uploads in the store. On success of any other protocol,
 * it forces a protocol 2 upload if none is recorded. flushStatistics starts an upload only when
 * none is running.
 */
package com.sdk.zhbuy.utm;

import android.content.Context;

import com.sdk.statistic.StatisticManager;
import com.sdk.statistic.UploadListener;
import com.sdk.statistic.bean.StatisticBean;
import com.sdk.zhbuy.BuyLog;
import com.sdk.zhbuy.BuyTrackerApi;
import com.sdk.zhbuy.BuyTrackerUserInfo;
import com.sdk.zhbuy.core.BuyTrackerStore;
import com.sdk.zhbuy.core.StatisticUploader;
import com.sdk.zhbuy.core.userinfo.UserInfoParser;

/** utm 工具类 */
public abstract class UtmHelper {
	/**
	 * The listener of the latest call, with that call's context and callback.
	 */
	private static UploadListener uploadListener;

	/** 自然流量的utm */
	public static String getOrganicUtm() {
		return "utm_source=google-play&utm_medium=organic";
	}

	/** banner流量的utm */
	public static String buildBannerUtm(BuyTrackerUserInfo userInfo) {
		// Values are inserted as they are. For example, channel "ga" and campaign "c1" give
		// utm_source=ga&utm_medium=banner&utm_campaign=c1&tkey_click_id=&ckey_channel=.
		return "utm_source=" + userInfo.getBuyChannel() + "&utm_medium=banner&utm_campaign="
			+ userInfo.getCampaign() + "&tkey_click_id=&ckey_channel=";
	}

	/** 注册上传监听 */
	public static void registerUploadListener(final Context context, final BuyTrackerApi.Statistic19Listener listener) {
		uploadListener = new UploadListener() {
			@Override
			public void onUploadSuccess(StatisticBean statistic) {
				BuyLog.info("UploadStatisticDataSuccess pn = "
					+ statistic.getProtocol());
				if (statistic.getProtocol() == 1) {
					BuyLog.info("UploadStatisticDataSuccess 19协议上传成功");
					if (listener != null) {
						listener.onUploaded();
					}
				} else if (statistic.getProtocol() == 2) {
					BuyLog.info("UploadStatisticDataSuccess 45协议上传成功");
					BuyTrackerStore.getInstance(context).markStatistic45Uploaded();
				}

				// A success for any other protocol, while no protocol 2 upload is recorded,
				// re-sends protocol 2 from the stored user-info JSON. If that JSON does not parse,
				// nothing is sent, and the next such success tries again.
				if (statistic.getProtocol() != 1 && statistic.getProtocol() != 2 && !BuyTrackerStore.getInstance(context).statistic45Uploaded) {
					BuyTrackerUserInfo userInfo = UserInfoParser.Companion.parse(BuyTrackerStore.getInstance(context).getUserInfoJson());
					if (userInfo != null) {
						BuyLog.info("检测到没有上传过45协议，补充45协议统计, 强制上传");
						StatisticUploader.getInstance(context).upload(userInfo, false, null);
					}
				}
			}

			@Override
			public void onUploadStarted(StatisticBean statistic) {}

			@Override
			public void onUploadFailed(StatisticBean statistic) {
				BuyLog.info("UploadStatisticDataFailed pn = "
					+ statistic.getProtocol());
			}
		};
		// A new listener on every call, so the latest callback and context are the ones used.
		StatisticManager.Companion.getInstance().setUploadListener(uploadListener);
	}

	public static void flushStatistics() {
		StatisticManager.Companion mgr = StatisticManager.Companion;
		// Skipped while an upload is running, so repeated calls during one upload do not start a
		// second.
		if (!mgr.getInstance().isUploading()) {
			mgr.getInstance().upload();
		}
	}
}
