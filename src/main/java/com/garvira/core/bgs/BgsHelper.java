package com.garvira.core.bgs;

import android.content.Context;

/**
 * The background hold task. Nothing in this product uses it beyond its start, so starting it
 * does nothing.
 */
public class BgsHelper {
	public static void startHoldTask(Context context) {
	}
}
