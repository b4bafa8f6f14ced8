package app.cleaner.function.scan;

import android.app.Application;

/**
 * The scan settings.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class ScanConfig {
	public static void init(Application app) {
	}
}
