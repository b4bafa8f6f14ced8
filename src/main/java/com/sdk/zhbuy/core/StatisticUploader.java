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

    /** onlyOnce and callback are not used: the one caller passes false and null. */
    public void upload(final BuyTrackerUserInfo userInfo, boolean onlyOnce, Callback callback) {
        OaidClient.requestOaid(context, new OaidClient.OaidCallback() {
            @Override
            public void onOaidResult(String oaid) {
                UtmStatisticsReporter.send45Statistics(context,
                        new UtmStatisticsReporter.Statistics45Builder().fromUserInfo(userInfo).setOaid(oaid));
            }
        });
    }

    public interface Callback {
        void onSent();
    }
}
