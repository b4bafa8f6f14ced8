package app.cleaner.function.boost;

/**
 * The periodic boost.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class BoostScheduler {
	public static void start() {
	}
}
