package app.cleaner.lock.core;

import android.app.Application;

/**
 * The app lock.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class LockManager {
	private static LockManager instance;

	public static void init(Application app) {
		instance = new LockManager();
	}
}
