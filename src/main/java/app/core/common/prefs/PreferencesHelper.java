package app.core.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.monitor.PrefStore;

/**
 * A named SharedPreferences file. Each put is applied at once (later reads see it); commit()
 * writes the file to disk.
 */
public class PreferencesHelper extends PrefStore {
    private PreferencesHelper(SharedPreferences prefs) {
        super(prefs);
    }

    public static PreferencesHelper getInstance(Context context, String name, int mode) {
        return new PreferencesHelper(context.getSharedPreferences(name, mode));
    }

    public void commit() {
        prefs.edit().commit();
    }
}
