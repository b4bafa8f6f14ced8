package com.garvira.data;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.garvira.data.prefs.AppPrefs;
import com.garvira.event.AppConfigChangedEvent;
import com.garvira.event.common.CampaignEvent;
import com.sdk.zhbuy.BuyTrackerUserInfo;
import com.sdk.zhbuy.core.BuyTrackerStore;
import com.sdk.zhbuy.core.userinfo.UserInfoParser;

import event.bus.core.EventDispatcher;

/**
 * App-wide facts: when the app was first run, the campaign and buy-channel type the buy SDK
 * reports (each change is posted as AppConfigChangedEvent), and the
 * product's mode and screens. This product is the Wi-Fi one.
 */
public class AppConfig {
    private static final String KEY_ACTIVATE_TIME = "key_activate_time";
    private static final AppConfig INSTANCE = new AppConfig();

    private volatile String campaign = "";
    private volatile int buyChannelType;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Stores the activation time on the first run; takes the campaign the buy tracker stored. */
    public static void init() {
        SharedPreferences sp = AppPrefs.get();
        if (!sp.contains(KEY_ACTIVATE_TIME)) {
            sp.edit().putLong(KEY_ACTIVATE_TIME, System.currentTimeMillis()).apply();
        }
        INSTANCE.updateCampaign(ActivityThread.currentApplication());
    }

    /** The campaign of the user info the buy tracker stored; "" when none is stored (organic). */
    public void updateCampaign(Context context) {
        BuyTrackerUserInfo info = UserInfoParser.Companion.parse(BuyTrackerStore.getInstance(context).getUserInfoJson());
        setCampaign(info == null ? null : info.getCampaign());
    }

    public long getActivateTime() {
        return AppPrefs.get().getLong(KEY_ACTIVATE_TIME, 0L);
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        String value = campaign == null ? "" : campaign;
        if (!value.equals(this.campaign)) {
            this.campaign = value;
            EventDispatcher.getDefault().post(new CampaignEvent());
            EventDispatcher.getDefault().post(new AppConfigChangedEvent());
        }
    }

    public int getBuyChannelType() {
        return buyChannelType;
    }

    public void setBuyChannelType(int type) {
        if (type != buyChannelType) {
            buyChannelType = type;
            EventDispatcher.getDefault().post(new AppConfigChangedEvent());
        }
    }

    /** The red-bag feature is on in this product; the campaign decides who gets it. */
    public boolean isRedbagEnabled() {
        return true;
    }

    public boolean isWifiMode() {
        return true;
    }

    public Intent getMainIntent(Context context) {
        return new Intent().setClassName(context, "com.garvira.ui.activity.main.WifiMainActivity");
    }

    public String getWallpaperActivityClassName() {
        return "com.ralrobex.function.livewallpaper.WallpaperActivity";
    }
}
