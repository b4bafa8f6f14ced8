package app.cleaner.util;

import android.content.Context;
import android.provider.Settings;

import java.util.Locale;

/**
 * Device facts. The Android id is read once and kept.
 */
public class DeviceUtil {
	private static String androidId;

	public static void init(Context context) {
		getAndroidId(context);
	}

	/** The country of the device's locale, e.g. "CN"; empty when the locale names none. */
	public static String getCountry(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		return locale != null ? locale.getCountry() : "";
	}

	public static String getAndroidId(Context context) {
		if (androidId == null) {
			androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return androidId;
	}
}
