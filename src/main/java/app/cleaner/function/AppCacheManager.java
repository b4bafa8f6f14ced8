package app.cleaner.function;

import android.app.Application;

/**
 * The app-cache module.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class AppCacheManager {
	private static AppCacheManager instance;

	public static void init(Application app) {
		instance = new AppCacheManager();
	}
}
