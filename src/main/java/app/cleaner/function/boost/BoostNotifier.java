package app.cleaner.function.boost;

import android.app.Application;

/**
 * Boost notifications.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class BoostNotifier {
	private static BoostNotifier instance;

	public static void init(Application app) {
		instance = new BoostNotifier();
	}
}
