/*
 * Asks the keyguard service, reached through the current application, whether the keyguard is
 * locked; with no service it reports unlocked.
 */
package app.core.feature.lock.state;

import android.app.ActivityThread;
import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the lock screen is showing.
 */
public class LockScreenState {
    public static boolean isLocked() {
        KeyguardManager km = (KeyguardManager) ActivityThread.currentApplication()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return km != null && km.isKeyguardLocked();
    }
}
