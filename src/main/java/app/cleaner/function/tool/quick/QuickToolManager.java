package app.cleaner.function.tool.quick;

import android.app.Application;

/**
 * The quick tools.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class QuickToolManager {
	public static void init(Application app) {
	}
}
