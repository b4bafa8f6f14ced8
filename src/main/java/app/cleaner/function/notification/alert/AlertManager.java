package app.cleaner.function.notification.alert;

/**
 * Alert notifications.
 * Nothing in this product uses it beyond its start, so its start does nothing.
 */
public class AlertManager {
	public static void init() {
	}
}
