package app.cleaner.function.scan;

import android.app.Application;

/**
 * The scan cache.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class ScanCache {
	public static void init(Application app) {
	}
}
