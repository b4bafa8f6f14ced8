package app.cleaner.function.notification.channel;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.garvira.application.SecureApplication;
import com.wifi.accelerator.R;

/**
 * Creates the app's notification channels (Android 8 and later need them before a notification
 * is posted).
 */
public class ChannelManager {
	/** The channel of the Wi-Fi state notification. */
	public static final String CHANNEL_ID_WIFI = "channel_wifi";

	public static void init() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			Context context = SecureApplication.getAppContext();
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID_WIFI,
					context.getString(R.string.channel_wifi_name), NotificationManager.IMPORTANCE_LOW);
			context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
		}
	}
}
