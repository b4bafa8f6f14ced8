package app.core.function.wechat.check;

import android.content.Context;

import app.apps.InstalledApps;

/**
 * Whether WeChat is installed (the manifest's queries make it visible on Android 11+).
 */
public class WeChatChecker {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeChatInstalled(Context context) {
        return InstalledApps.getInstance().isInstalled(WECHAT_PACKAGE);
    }
}
