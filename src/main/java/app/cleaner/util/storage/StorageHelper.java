package app.cleaner.util.storage;

import android.app.Application;

/**
 * The storage helper.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class StorageHelper {
	public static void init(Application app) {
	}
}
