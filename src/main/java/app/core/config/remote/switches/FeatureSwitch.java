package app.core.config.remote.switches;

import android.app.Application;

/**
 * Feature switches. No remote value reaches them in this product, so each keeps its default:
 * the privacy page is on, the extra charging statistic is off.
 */
public class FeatureSwitch {
    private static final FeatureSwitch INSTANCE = new FeatureSwitch();

    public static void init(Application app) {
    }

    public static FeatureSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return false;
    }

    public static boolean isPrivacyEnabled() {
        return true;
    }
}
