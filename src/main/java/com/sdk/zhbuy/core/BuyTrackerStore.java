package com.sdk.zhbuy.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The buy tracker's persistent state, in its own preferences file.
 */
public class BuyTrackerStore {
    private static final String KEY_STATISTIC45_UPLOADED = "key_statistic45_uploaded";
    private static final String KEY_USER_INFO = "key_user_info";
    private static BuyTrackerStore instance;

    private final SharedPreferences preferences;
    /** Whether a "45" statistic has been uploaded; kept in the preferences too. */
    public boolean statistic45Uploaded;

    private BuyTrackerStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("buy_tracker", Context.MODE_PRIVATE);
        statistic45Uploaded = preferences.getBoolean(KEY_STATISTIC45_UPLOADED, false);
    }

    public static synchronized BuyTrackerStore getInstance(Context context) {
        if (instance == null) {
            instance = new BuyTrackerStore(context);
        }
        return instance;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void markStatistic45Uploaded() {
        statistic45Uploaded = true;
        preferences.edit().putBoolean(KEY_STATISTIC45_UPLOADED, true).apply();
    }

    /** The user info JSON the buy SDK stored, or null. */
    public String getUserInfoJson() {
        return preferences.getString(KEY_USER_INFO, null);
    }
}
