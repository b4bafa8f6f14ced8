/*
 * Starts crash reporting with a strategy that uploads from the main process, tags reports with a
 * fixed channel, and can point the library at another server through the "bugly.server.url" system
 * property.
 */
package com.garvira.util;

import android.content.Context;

import com.garvira.application.ApplicationDelegateFactory;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * Tencent Bugly 崩溃日志上传工具
 */
public class CrashReporter {
    public static void initCrashReport(Context context) {
        String pkg = context.getPackageName();
        String procName = ApplicationDelegateFactory.getProcessName(context);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);

        // 主进程内上报
        strategy.setUploadProcess(procName == null || procName.equals(pkg));
        strategy.setAppChannel("wifiAcceleratorTX");
        // A setting points the reports at another server (tests: this machine).
        String serverUrl = System.getProperty("bugly.server.url");
        if (serverUrl != null) {
            // The server URL is set before initCrashReport and only when the property exists;
            // otherwise the library's default server is used.
            CrashReport.setServerUrl(serverUrl);
        }
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }
}
