package app.cleaner.push;

import android.app.Application;

/**
 * Push messages.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class PushManager {
	public static void init(Application app) {
	}
}
