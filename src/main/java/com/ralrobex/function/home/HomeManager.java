package com.ralrobex.function.home;

/**
 * The home module.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class HomeManager {
	private static HomeManager instance;

	public static void init() {
		instance = new HomeManager();
	}
}
