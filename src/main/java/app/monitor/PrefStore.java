/*
 * Wraps one SharedPreferences instance with typed read and write pairs; each getter returns the
 * given default when the key is absent, and each setter opens its own editor and finishes with
 * apply, so the new value is readable at once while the disk write happens in the background.
 */
package app.monitor;

import android.content.SharedPreferences;

/**
 * Typed get / put over one SharedPreferences file. Writes are applied asynchronously.
 */
public class PrefStore {
    protected final SharedPreferences prefs;

    public PrefStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public int getInt(String key, int def) {
        return prefs.getInt(key, def);
    }

    /**
     * Each put is its own edit, so writing several keys this way issues one apply per key.
     */
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        return prefs.getLong(key, def);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
