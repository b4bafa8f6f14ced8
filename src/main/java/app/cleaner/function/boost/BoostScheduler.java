package app.cleaner.function.boost;

/**
 * The periodic boost.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class BoostScheduler {
	private static BoostScheduler instance;

	public static void start() {
		instance = new BoostScheduler();
	}
}
