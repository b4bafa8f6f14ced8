package app.cleaner.function;

import android.app.Application;

/**
 * The app-cache module.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class AppCacheManager {
	public static void init(Application app) {
	}
}
