package com.garvira.util;

import android.content.Context;

/**
 * Told the app's display name once the application has started. Nothing in this product reads
 * it, so it is not kept.
 */
public class AppNameHelper {
	public static void setup(Context context, String name) {
	}
}
