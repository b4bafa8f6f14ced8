package app.cleaner.lock.core;

import android.app.Application;

/**
 * The app lock.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class LockManager {
	public static void init(Application app) {
	}
}
