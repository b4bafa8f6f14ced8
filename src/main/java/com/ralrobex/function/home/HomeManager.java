package com.ralrobex.function.home;

/**
 * The home module.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class HomeManager {
	public static void init() {
	}
}
