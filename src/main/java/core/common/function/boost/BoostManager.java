package core.common.function.boost;

import android.app.Application;

/**
 * The phone-boost feature: available once the app has set it up at start.
 */
public class BoostManager {
    private static final BoostManager INSTANCE = new BoostManager();
    private boolean enabled;

    public static void init(Application app) {
        INSTANCE.enabled = true;
    }

    public static BoostManager getInstance() {
        return INSTANCE;
    }

    public boolean isBoostEnabled() {
        return enabled;
    }
}
