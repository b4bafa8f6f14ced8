package app.cleaner.function.scan;

import android.app.Application;

/**
 * The scan settings.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class ScanConfig {
	private static ScanConfig instance;

	public static void init(Application app) {
		instance = new ScanConfig();
	}
}
