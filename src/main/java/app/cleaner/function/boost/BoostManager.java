package app.cleaner.function.boost;

import android.app.Application;

/**
 * The boost module.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class BoostManager {
	private static BoostManager instance;

	public static void init(Application app) {
		instance = new BoostManager();
	}
}
