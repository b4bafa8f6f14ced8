package app.cleaner.util;

/**
 * Whether this process is the app's main one, as its delegate declared at start.
 */
public class ProcessFlags {
	private static boolean mainProcess;

	public static void setMainProcess(boolean main) {
		mainProcess = main;
	}
}
