package app.cleaner.function.cache.list;

import android.app.Application;

/**
 * The cache list.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class CacheListManager {
	private static CacheListManager instance;

	public static void init(Application app) {
		instance = new CacheListManager();
	}
}
