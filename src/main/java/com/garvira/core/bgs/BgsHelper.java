package com.garvira.core.bgs;

import android.content.Context;

/**
 * The background hold task. Nothing in this product uses it beyond its start, so starting it
 * only creates its instance.
 */
public class BgsHelper {
	private static BgsHelper instance;

	public static void startHoldTask(Context context) {
		instance = new BgsHelper();
	}
}
