package com.sdk.zhbuy.oaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sdk.statistic.StatisticManager;
import com.sdk.zhbuy.BuyLog;
import com.sdk.zhbuy.core.BuyTrackerStore;
import frame.base.lib.core.util.thread.TaskExecutor;

public class OaidClient {
	private static final String UNABLE_TO_RETRIEVE = "UNABLE-TO-RETRIEVE";

	/**
	 * Volatile, so a value written by the worker thread is seen by callers on other threads.
	 */
	private static volatile String cachedOaid;

	/**
	 * The callback runs on the calling thread when the value is in memory or preferences.
	 * Otherwise it runs on a TaskExecutor thread.
	 */
	public static void requestOaid(Context context, OaidCallback callback) {
		if (isKnown(cachedOaid)) {
			callback.onOaidResult(cachedOaid);
		} else {
			SharedPreferences preferences = BuyTrackerStore.getInstance(context).getPreferences();
			String spOaid = preferences.getString("key_huawei_oaid", null);
			if (isKnown(spOaid)) {
				cachedOaid = spOaid;
				callback.onOaidResult(cachedOaid);
			} else {
				TaskExecutor.getInstance().execute(new Runnable() {
					@Override
					public void run() {
						// Locked and rechecked, so once a queued request has a real value the later
						// ones reuse it.
						synchronized (OaidClient.class) {
							if (!isKnown(OaidClient.cachedOaid)) {
								try {
									OaidClient.cachedOaid = OaidClient.fetchOaidFromSdk(context);
									preferences.edit().putString("key_huawei_oaid", OaidClient.cachedOaid).apply();
									BuyLog.debug("OAIDClient:获取的OAID=" + OaidClient.cachedOaid);
								} catch (Throwable e) {
									BuyLog.error("OAIDClient", e.getMessage());
								}
							}

							// Called even when fetching threw, in which case the result may still
							// be null or empty.
							callback.onOaidResult(OaidClient.cachedOaid);
						}
					}
				});
			}
		}
	}

	private static String fetchOaidFromSdk(Context context) {
		String oaid = StatisticManager.Companion.getInstance().getOaid();
		// An empty SDK value becomes a fixed placeholder. The placeholder is handed on and stored,
		// but not taken as known, so the next request asks the SDK again.
		return TextUtils.isEmpty(oaid) ? UNABLE_TO_RETRIEVE : oaid;
	}

	/** A real OAID: neither empty nor the placeholder. */
	private static boolean isKnown(String oaid) {
		return !TextUtils.isEmpty(oaid) && !UNABLE_TO_RETRIEVE.equals(oaid);
	}

	/**
	 * Same lookup as requestOaid, but it blocks the caller and takes no lock.
	 */
	public static String getOaid(Context context) {
		if (isKnown(cachedOaid)) {
			return cachedOaid;
		} else {
			SharedPreferences preferences = BuyTrackerStore.getInstance(context).getPreferences();
			String spOaid = preferences.getString("key_huawei_oaid", null);
			if (isKnown(spOaid)) {
				cachedOaid = spOaid;
				return cachedOaid;
			} else {
				try {
					cachedOaid = fetchOaidFromSdk(context);
					preferences.edit().putString("key_huawei_oaid", cachedOaid).apply();
					BuyLog.debug("OAIDClient:获取的OAID=" + cachedOaid);
				} catch (Throwable e) {
					BuyLog.error("OAIDClient", e.getMessage());
				}

				return cachedOaid;
			}
		}
	}

	public interface OaidCallback {
		void onOaidResult(String result);
	}
}
