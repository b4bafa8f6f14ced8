package app.cleaner.util;

/**
 * Told at start whether this process is the app's main one. Nothing in this product reads it, so
 * it is not kept.
 */
public class ProcessFlags {
	public static void setMainProcess(boolean main) {
	}
}
