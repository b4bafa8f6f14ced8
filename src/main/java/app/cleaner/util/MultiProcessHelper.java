package app.cleaner.util;

/**
 * Multi-process setup, run in every process. Nothing in this product uses it beyond its start,
 * so its start does nothing.
 */
public class MultiProcessHelper {
	public static void init() {
	}
}
