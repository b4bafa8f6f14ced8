package app.cleaner.task;

/**
 * Background tasks.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class TaskManager {
	private static TaskManager instance;

	public static void start() {
		instance = new TaskManager();
	}
}
