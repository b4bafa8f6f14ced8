package app.cleaner.function.boost;

import android.app.Application;

/**
 * Boost notifications.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class BoostNotifier {
	public static void init(Application app) {
	}
}
