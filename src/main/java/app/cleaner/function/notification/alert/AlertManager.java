package app.cleaner.function.notification.alert;

/**
 * Alert notifications.
 * Nothing in this product uses it beyond its start, so it only creates its instance.
 */
public class AlertManager {
	private static AlertManager instance;

	public static void init() {
		instance = new AlertManager();
	}
}
