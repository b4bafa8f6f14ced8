package app.cleaner.function.cache.list;

import android.app.Application;

/**
 * The cache list.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class CacheListManager {
	public static void init(Application app) {
	}
}
