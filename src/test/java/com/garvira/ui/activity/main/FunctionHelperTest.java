/*
 * Drives the FunctionHelper entry points from a bare FragmentActivity, reading launched intents
 * from the Robolectric shadow and flags from the launcher's PrefStore. Boost opens its done screen
 * only on a repeat call. Clean records its third argument in key_of_in_clean and asks for storage
 * permission first. Wi-Fi connect sets key_90_seconds_in_wifi at once and opens its screen after
 * 500 ms. startWeChatClean toasts when the app it needs is absent.
 */
package com.garvira.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.clean.activity.CleanMainActivity;
import com.ralrobex.function.newwifi.WifiConnectMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;

/** The Wi-Fi page's feature entries through FunctionHelper. */
@RunWith(RobolectricTestRunner.class)
public class FunctionHelperTest {
    private FragmentActivity activity;
    private PrefStore prefs;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        prefs = LauncherModel.getInstance().getPreferences();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void boostTwiceWithinTheWindowOpensTheDoneScreen() {
        // The first boost opens no screen here. It starts the window that makes the second call
        // count as a repeat.
        FunctionHelper.startBoost(activity, 0f, 0);
        assertNull(nextStarted());

        FunctionHelper.startBoost(activity, 0f, 0);
        assertEquals(AlreadyBoostDoneActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void cleanOpensTheCleanScreenWhenGrantedAndToastsWhenRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // The third argument is stored before the permission outcome is known, so it is recorded
        // even when permission is then refused.
        FunctionHelper.startClean(activity, 7, 1);
        assertEquals(1, prefs.getInt("key_of_in_clean", 0));
        // Storage permission is not granted yet, so startClean requested it. Both denials are
        // passed back in the order of the requested permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // idle(0) runs main-looper tasks that are already due without moving the clock.
        idle(0);
        // Robolectric records the permission request as a started activity. It is drained here
        // before checking that no clean screen followed.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextStarted().getAction());
        assertNull(nextStarted());
        assertEquals("清理功能需要读写权限", ShadowToast.getTextOfLatestToast());

        // With both permissions granted, no request is made, and the clean screen opens directly,
        // storing the new value 2.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FunctionHelper.startClean(activity, 7, 2);
        Intent started = nextStarted();
        assertEquals(CleanMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, prefs.getInt("key_of_in_clean", 0));
    }

    @Test
    public void wifiConnectSetsTheRecentFlagAndOpensTheScreenAfter500ms() {
        FunctionHelper.startWifiConnect(activity);
        // The flag is written as soon as startWifiConnect runs, while the screen launch waits for
        // the delay.
        assertEquals(1, prefs.getInt("key_90_seconds_in_wifi", -1));
        // 499 ms is one short of the 500 ms delay, so nothing may have started yet. The next 1 ms
        // reaches it.
        idle(499);
        assertNull(nextStarted());
        idle(1);
        Intent started = nextStarted();
        assertEquals(WifiConnectMainActivity.class.getName(), started.getComponent().getClassName());

        // The connect screen marks Wi-Fi done, so a second connect inside the window reads 0.
        Robolectric.buildActivity(WifiConnectMainActivity.class, started).setup();
        FunctionHelper.startWifiConnect(activity);
        assertEquals(0, prefs.getInt("key_90_seconds_in_wifi", -1));
    }

    @Test
    public void wifiConnectThatCannotStartTheScreenDoesNotCrash() {
        // A context whose startActivity always throws ActivityNotFoundException. The test passes
        // if the delayed launch does not let that escape.
        FunctionHelper.startWifiConnect(new android.content.ContextWrapper(activity) {
            @Override
            public void startActivity(Intent intent) {
                throw new android.content.ActivityNotFoundException();
            }
        });
        // Idling the full 500 ms runs the delayed launch, where the exception is thrown and has to
        // be caught.
        idle(500);
    }

    @Test
    public void weChatCleanWithoutWeChatShowsTheToast() {
        // The required app is not installed under Robolectric, so no activity starts and the toast
        // is shown instead.
        FunctionHelper.startWeChatClean(activity);
        assertNull(nextStarted());
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
