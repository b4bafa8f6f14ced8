package app.cleaner.function.scan;

import android.app.Application;

/**
 * Scanning.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class ScanManager {
	public static void init(Application app) {
	}
}
