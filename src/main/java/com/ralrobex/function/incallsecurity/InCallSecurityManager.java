package com.ralrobex.function.incallsecurity;

import android.app.Application;

/**
 * In-call security, set up 3 s after the rest of startup.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class InCallSecurityManager {
	private static InCallSecurityManager instance;

	public static void init(Application app) {
		instance = new InCallSecurityManager();
	}
}
