package app.cleaner.function.launch;

/**
 * Told when the target app was launched from here. Nothing in this product reads the time, so
 * none is kept.
 */
public class LaunchTracker {
	public static void onTargetLaunched() {
	}
}
