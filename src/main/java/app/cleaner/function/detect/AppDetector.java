package app.cleaner.function.detect;

/**
 * Foreground-app detection.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class AppDetector {
	private static AppDetector instance;

	public static void start() {
		instance = new AppDetector();
	}
}
