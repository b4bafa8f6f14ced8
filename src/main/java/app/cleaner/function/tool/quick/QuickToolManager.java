package app.cleaner.function.tool.quick;

import android.app.Application;

/**
 * The quick tools.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class QuickToolManager {
	private static QuickToolManager instance;

	public static void init(Application app) {
		instance = new QuickToolManager();
	}
}
