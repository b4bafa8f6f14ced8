package com.ralrobex.function.home.card;

/**
 * The home cards.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class HomeCardManager {
	private static HomeCardManager instance;

	public static void init() {
		instance = new HomeCardManager();
	}
}
