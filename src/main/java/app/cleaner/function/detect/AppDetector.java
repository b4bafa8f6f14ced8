package app.cleaner.function.detect;

/**
 * Foreground-app detection.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class AppDetector {
	public static void start() {
	}
}
