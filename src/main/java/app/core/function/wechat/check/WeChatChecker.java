package app.core.function.wechat.check;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether WeChat is installed (the manifest's queries make it visible on Android 11+).
 */
public class WeChatChecker {
    public static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
