package app.cleaner.function.tool.monitor;

import android.app.Application;

/**
 * The monitor tool.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class MonitorManager {
	private static MonitorManager instance;

	public static void init(Application app) {
		instance = new MonitorManager();
	}
}
