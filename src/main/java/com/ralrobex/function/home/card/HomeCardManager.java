package com.ralrobex.function.home.card;

/**
 * The home cards.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class HomeCardManager {
	public static void init() {
	}
}
