/*
 * Static hooks for app setup, context attachment, enabling, and starting or stopping protection.
 * Every method body is empty, so each call returns at once.
 */
package com.garvira;

import android.app.Application;
import android.content.Context;

public class SecureBootstrap {
	public static void initApp(Application app) {
	}

	public static void attachContext(Context ctx) {
	}

	public static void setEnabled(Context ctx, boolean enabled) {
	}

	public static void startProtection() {
	}

	public static void stopProtection() {
	}
}
