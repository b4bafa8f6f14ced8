package core.common.function.boost;

import android.app.Application;

/**
 * The phone-boost feature.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class BoostManager {
    public static void init(Application app) {
    }
}
