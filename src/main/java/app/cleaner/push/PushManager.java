package app.cleaner.push;

import android.app.Application;

/**
 * Push messages.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class PushManager {
	private static PushManager instance;

	public static void init(Application app) {
		instance = new PushManager();
	}
}
