/*
 * Checks installation by asking the application context's package manager for the package's info:
 * any info found means installed, NameNotFoundException means not. One shared instance serves
 * every caller.
 */
package app.apps;

import android.content.pm.PackageManager;

import com.garvira.application.SecureApplication;

/**
 * Answers whether a package is installed on the device.
 */
public class InstalledApps {
    private static final InstalledApps INSTANCE = new InstalledApps();

    public static InstalledApps getInstance() {
        return INSTANCE;
    }

    public boolean isInstalled(String packageName) {
        try {
            SecureApplication.getAppContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
