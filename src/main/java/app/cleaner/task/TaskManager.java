package app.cleaner.task;

/**
 * Background tasks.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class TaskManager {
	public static void start() {
	}
}
