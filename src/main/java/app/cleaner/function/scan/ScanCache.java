package app.cleaner.function.scan;

import android.app.Application;

/**
 * The scan cache.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class ScanCache {
	private static ScanCache instance;

	public static void init(Application app) {
		instance = new ScanCache();
	}
}
