/*
 * Keeps one lazily built model whose preference store wraps AppPrefs.get() and also backs the
 * setting manager. init only forces that build early. load sets ready and posts ReadyTriggerEvent,
 * and isReady lets later callers check the state the event announced.
 */
package app.core.launcher;

import android.app.Application;

import com.garvira.data.prefs.AppPrefs;
import com.ralrobex.eventbus.event.ReadyTriggerEvent;

import app.monitor.PrefStore;
import event.bus.core.EventDispatcher;

/**
 * The app model: its preference store and settings. load() marks it ready and tells the bus.
 */
public class LauncherModel {
    private static volatile LauncherModel instance;

    private final PrefStore prefStore = new PrefStore(AppPrefs.get());
    private final SettingManager settingManager = new SettingManager(prefStore);
    private volatile boolean ready;

    public static void init(Application app) {
        getInstance();
    }

    public static LauncherModel getInstance() {
        // The volatile field lets the unlocked first check see a fully built instance, and the
        // second check inside the lock keeps two threads from each building one.
        if (instance == null) {
            synchronized (LauncherModel.class) {
                if (instance == null) {
                    instance = new LauncherModel();
                }
            }
        }
        return instance;
    }

    public void load() {
        // ready is set before the post, so code reacting to the event already sees isReady true.
        ready = true;
        EventDispatcher.getDefault().post(new ReadyTriggerEvent());
    }

    public boolean isReady() {
        return ready;
    }

    public PrefStore getPreferences() {
        return prefStore;
    }

    public SettingManager getSettingManager() {
        return settingManager;
    }

    /**
     * The user's settings, stored in the model's preferences.
     */
    public static class SettingManager {
        private static final String KEY_WIFI_NOTIFY = "key_wifi_notify_enabled";
        private final PrefStore prefs;

        SettingManager(PrefStore prefs) {
            this.prefs = prefs;
        }

        /** The Wi-Fi notification is on until the user turns it off. */
        public boolean isWifiNotifyEnabled() {
            return prefs.getBoolean(KEY_WIFI_NOTIFY, true);
        }

        public void setWifiNotifyEnabled(boolean enabled) {
            prefs.putBoolean(KEY_WIFI_NOTIFY, enabled);
        }
    }
}
