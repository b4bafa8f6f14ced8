package com.ralrobex.function.incallsecurity;

import android.app.Application;

/**
 * In-call security, set up 3 s after the rest of startup.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class InCallSecurityManager {
	public static void init(Application app) {
	}
}
