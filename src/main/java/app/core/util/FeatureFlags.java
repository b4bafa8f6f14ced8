package app.core.util;

import android.content.Context;
import android.content.pm.PackageManager;

import app.cleaner.util.ProcessUtil;

/**
 * Build-time flags and process facts.
 */
public class FeatureFlags {
    /** Config switches are on until a remote config turns them off. */
    public static boolean isDefaultOn() {
        return true;
    }

    /** The confirm dialog submits on the first click unless a config asks for two. */
    public static boolean defaultConfirmTwice() {
        return false;
    }

    public static boolean canRequestAdAbTest() {
        return true;
    }

    /** The package's version code, or 0 when it is not installed. */
    public static int getVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(ProcessUtil.getProcessName(context));
    }
}
