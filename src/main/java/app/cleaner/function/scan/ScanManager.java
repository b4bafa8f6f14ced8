package app.cleaner.function.scan;

import android.app.Application;

/**
 * Scanning.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class ScanManager {
	private static ScanManager instance;

	public static void init(Application app) {
		instance = new ScanManager();
	}
}
