package app.cleaner.function.scan;

import android.app.Application;

/**
 * Scan scheduling.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class ScanScheduler {
	private static ScanScheduler instance;

	public static void init(Application app) {
		instance = new ScanScheduler();
	}
}
