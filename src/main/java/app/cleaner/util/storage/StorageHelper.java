package app.cleaner.util.storage;

import android.app.Application;

/**
 * The storage helper.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class StorageHelper {
	private static StorageHelper instance;

	public static void init(Application app) {
		instance = new StorageHelper();
	}
}
