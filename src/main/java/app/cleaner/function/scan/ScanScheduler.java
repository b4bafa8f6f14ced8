package app.cleaner.function.scan;

import android.app.Application;

/**
 * Scan scheduling.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class ScanScheduler {
	public static void init(Application app) {
	}
}
