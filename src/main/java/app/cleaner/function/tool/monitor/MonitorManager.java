package app.cleaner.function.tool.monitor;

import android.app.Application;

/**
 * The monitor tool.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class MonitorManager {
	public static void init(Application app) {
	}
}
