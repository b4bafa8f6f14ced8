/*
 * Initializes the ad SDK with fixed channel, version, per-network app ids and service URLs, then
 * the stat SDK, guarded by a static flag. initIfNeeded calls initAdSdk only while the flag is
 * false. enableMultiProcess turns on the SDK's multi-process mode, and both event helpers have
 * empty bodies.
 */
package com.garvira.util;

import android.content.Context;

import com.qq.e.ads.cfg.MultiProcessFlag;
import com.sdk.ad.AdSdk;
import com.sdk.ad.AdSdkConfigurator;
import com.sdk.ad.AdSdkParams;

import frame.commerce.sdk.StatSdkConfig;
import app.core.util.log.DebugLog;

/**
 * 广告 SDK 初始化工具
 */

public class AdSdkInitializer {
    static boolean initialized = false;

    public static void initAdSdk(Context context) {
        // Debug mode is switched on only when DebugLog.enabled is true; it is never explicitly set
        // to false here.
        if (DebugLog.enabled) AdSdk.INSTANCE.setDebug(DebugLog.enabled);

        AdSdk.INSTANCE.init(new AdSdkConfigurator() {
            @Override
            public void configure(AdSdkParams params) {
                params.setChannel("21");
                params.setAppVersion("236");
                params.setStatChannel("21");
                params.setTestMode(false);
                params.setGdtAppId("YOUR_GDT_APP_ID");
                params.setCsjAppId("YOUR_CSJ_APP_ID");
                params.setKsAppId("YOUR_KS_APP_ID");
                params.setBaiduAppId("YOUR_BAIDU_APP_ID");
                params.setServerTimeUrl("http://servertime.vendor.example");
                params.setStoreDataUrl("http://newstoredata.vendor.example");
            }
        }, context);

        StatSdkConfig.init();
        // The flag is set only after both inits return, so if either throws, a later initIfNeeded
        // tries again.
        initialized = true;
    }

    // 开启广告 SDK 多进程支持
    public static void enableMultiProcess() {
        MultiProcessFlag.setMultiProcess(true);
    }

    // 初始化广告 SDK
    public static void initIfNeeded(Context context) {
        if (!initialized) {
            DebugLog.log("cost_log_sdk_init", "tryInitCommerceSdk");
            initAdSdk(context);
        }
    }

    public static void logEvent(Context context, String key) {
    }

    public static void logEventWithParam(Context context, String key, String value) {
    }
}
