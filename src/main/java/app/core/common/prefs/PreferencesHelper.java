package app.core.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named SharedPreferences file. Each put is applied at once (later reads see it); commit()
 * writes the file to disk.
 */
public class PreferencesHelper {
    private final SharedPreferences prefs;

    private PreferencesHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferencesHelper getInstance(Context context, String name, int mode) {
        return new PreferencesHelper(context.getSharedPreferences(name, mode));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void commit() {
        prefs.edit().commit();
    }
}
