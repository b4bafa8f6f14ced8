package app.cleaner.util;

/**
 * Multi-process setup, run in every process. Nothing in this product uses it beyond its start,
 * so it only creates its instance.
 */
public class MultiProcessHelper {
	private static MultiProcessHelper instance;

	public static void init() {
		instance = new MultiProcessHelper();
	}
}
