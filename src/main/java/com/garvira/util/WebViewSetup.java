/*
 * On Android P and later, gives WebView a data-directory suffix equal to the process name in every
 * process other than the main one, since WebView data directories cannot be shared between
 * processes. initSdks applies this first, then enables ad SDK multi-process mode and calls the two
 * event helpers.
 */
package com.garvira.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import java.util.List;

/**
 * WebView 启动准备工具
 */
public class WebViewSetup {
    public static void setWebViewProcessSuffix(Context context) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurrentProcessName(context);
                String packageName = context.getPackageName();
                // The main process and a process whose name can't be found keep the default
                // WebView data directory.
                if (!packageName.equals(processName) && processName != null) {
                    //注意该方法只能调用一次
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (IllegalStateException e) {
            // setDataDirectorySuffix throws IllegalStateException once WebView is already in use
            // in the process; that case is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 获取当前进程名
     */
    private static String getCurrentProcessName(Context context) {
        // Returns null for a null context, a null process list, or no entry matching this pid;
        // unlike the activation reporter's lookup, it has no ps fallback.
        if (context == null) {
            return null;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfoList = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfoList == null) {
            return null;
        }
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcessInfoList) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }

    /**
     * 商业化 SDK 初始化
     */
    public static void initSdks(Context context, String channelName) {
        // WebView 必备
        setWebViewProcessSuffix(context);

        // 广告 SDK 必备
        AdSdkInitializer.enableMultiProcess();

        // 各个 Event 触发
        AdSdkInitializer.logEvent(context, "YOUR_BAIDU_APP_ID");
        // The channel name is passed as the event value.
        AdSdkInitializer.logEventWithParam(context, "YOUR_KS_APP_ID", channelName);
    }
}
