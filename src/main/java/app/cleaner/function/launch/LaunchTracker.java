package app.cleaner.function.launch;

/**
 * Records when the target app was last launched from here.
 */
public class LaunchTracker {
	private static long lastLaunchTime;

	public static void onTargetLaunched() {
		lastLaunchTime = System.currentTimeMillis();
	}
}
