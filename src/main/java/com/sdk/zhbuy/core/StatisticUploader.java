package com.sdk.zhbuy.core;

import android.content.Context;

import com.sdk.zhbuy.BuyTrackerUserInfo;
import com.sdk.zhbuy.oaid.OaidClient;
import com.sdk.zhbuy.utm.UtmStatisticsReporter;

/**
 * Sends the "45" attribution statistic of a user, with the device's OAID.
 */
public class StatisticUploader {
    private static StatisticUploader instance;

    private final Context context;

    private StatisticUploader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StatisticUploader getInstance(Context context) {
        if (instance == null) {
            instance = new StatisticUploader(context);
        }
        return instance;
    }

    /**
     * @param onlyOnce skip the upload when a "45" statistic was uploaded already
     * @param callback told when the statistic is handed to the statistics SDK; may be null
     */
    public void upload(final BuyTrackerUserInfo userInfo, boolean onlyOnce, final Callback callback) {
        if (onlyOnce && BuyTrackerStore.getInstance(context).statistic45Uploaded) {
            return;
        }
        OaidClient.requestOaid(context, new OaidClient.OaidCallback() {
            @Override
            public void onOaidResult(String oaid) {
                UtmStatisticsReporter.send45Statistics(context,
                        new UtmStatisticsReporter.Statistics45Builder().fromUserInfo(userInfo).setOaid(oaid));
                if (callback != null) {
                    callback.onSent();
                }
            }
        });
    }

    public interface Callback {
        void onSent();
    }
}
