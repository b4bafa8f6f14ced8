/*
 * Covers NetworkSecurityScanActivity and NetworkCommonDoneActivity. The scan shows two tips, adds
 * one about every second up to six, then opens the result screen with entrance "security" and
 * finishes. Destroying the scan earlier stops that launch. The result screen picks its title and
 * subtitle from the entrance extra, and for accelerate also from
 * WifiConnectMainActivity.EXTRA_FLAG and key_90_seconds_in_wifi. Clicking the text found inside
 * its bottom feed ad empties and hides the ad container.
 */
package com.garvira.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.function.newwifi.WifiConnectMainActivity;
import com.sdk.ad.AdSdk;
import com.wifi.accelerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import app.core.launcher.LauncherModel;

/** The security scan and the result screen. */
@RunWith(RobolectricTestRunner.class)
public class NetworkScanResultTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Returns the text of a TextView as a String; an id missing from the screen fails with a
     * NullPointerException.
     */
    private static String text(NetworkCommonDoneActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * setup runs the activity through creation and resume, so its texts are filled before they are
     * read.
     */
    private static NetworkCommonDoneActivity result(Intent intent) {
        return Robolectric.buildActivity(NetworkCommonDoneActivity.class, intent).setup().get();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void scanShowsTwoTipsThenOneByOneThenOpensTheSecurityResult() {
        NetworkSecurityScanActivity scan = Robolectric.buildActivity(NetworkSecurityScanActivity.class).setup().get();
        RecyclerView tips = scan.findViewById(com.garvira.R.id.rv_loading_tip);
        assertEquals(2, tips.getAdapter().getItemCount());
        // By 1.1 s one tip has been added to the first two.
        idle(1100);
        assertEquals(3, tips.getAdapter().getItemCount());
        idle(3400); // each step lands a few ms late under Robolectric, so a margin
        assertEquals(6, tips.getAdapter().getItemCount());
        assertNull(shadowOf(scan).getNextStartedActivity());

        // The launch comes only after the last tip, so it is checked after a further 1.1 s, about
        // 5.6 s after start.
        idle(1100);
        Intent started = shadowOf(scan).getNextStartedActivity();
        assertEquals(NetworkCommonDoneActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("security", started.getStringExtra("entrance"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aScanClosedBeforeItsEndOpensNoResult() {
        org.robolectric.android.controller.ActivityController<NetworkSecurityScanActivity> scan =
                Robolectric.buildActivity(NetworkSecurityScanActivity.class).setup();
        // The scan is closed at 2 s, well before its launch. The following 10 s give any leftover
        // timer time to fire.
        idle(2000);
        scan.pause().stop().destroy();
        idle(10000);
        assertNull(shadowOf(scan.get()).getNextStartedActivity());
    }

    @Test
    public void resultTextsFollowTheEntrance() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NetworkCommonDoneActivity.class);

        // For speed, the caller's title_desc becomes the title and the subtitle is the
        // network_speed string.
        NetworkCommonDoneActivity speed = result(new Intent(intent).putExtra("entrance", "speed").putExtra("title_desc", "72Mbps"));
        assertEquals("72Mbps", text(speed, com.garvira.R.id.tv_title));
        assertEquals(string(R.string.network_speed), text(speed, com.garvira.R.id.tv_title_desc));

        NetworkCommonDoneActivity security = result(new Intent(intent).putExtra("entrance", "security"));
        assertEquals(string(R.string.network_security_result), text(security, com.garvira.R.id.tv_title));
        assertEquals(string(R.string.network_security), text(security, com.garvira.R.id.tv_title_desc));

        // The same accelerate intent is used twice. Only the preference differs, and it selects
        // between a percentage title and the wifi_just_optimized text.
        Intent accelerate = new Intent(intent).putExtra("entrance", "accelerate")
                .putExtra(WifiConnectMainActivity.EXTRA_FLAG, true);
        LauncherModel.getInstance().getPreferences().putInt("key_90_seconds_in_wifi", 1);
        NetworkCommonDoneActivity optimized = result(accelerate);
        // The title is a percentage such as 27%. Stripping % and parsing gives a number that must
        // lie in 15..39.
        int percent = Integer.parseInt(text(optimized, com.garvira.R.id.tv_title).replace("%", ""));
        assertTrue(percent >= 15 && percent <= 39);
        assertEquals(string(R.string.network_optimized), text(optimized, com.garvira.R.id.tv_title_desc));

        LauncherModel.getInstance().getPreferences().putInt("key_90_seconds_in_wifi", 0);
        assertEquals(string(R.string.wifi_just_optimized), text(result(accelerate), com.garvira.R.id.tv_title));
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text. Each child is
     * checked before its own children are searched; returns null when nothing matches.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void closingTheFeedAdHidesItsContainer() {
        // The ad SDK is initialised with a test id so the result screen can place a feed ad.
        AdSdk.INSTANCE.init(params -> params.setKsAppId("ks-test"), RuntimeEnvironment.getApplication());
        NetworkCommonDoneActivity screen = result(new Intent(RuntimeEnvironment.getApplication(),
                NetworkCommonDoneActivity.class).putExtra("entrance", "security"));
        // idle(0) runs the posted ad placement, after which the container holds exactly one ad
        // view.
        idle(0);
        ViewGroup container = screen.findViewById(R.id.bottom_ad_container);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(1, container.getChildCount());

        findText(container, "\u00d7").performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }
}
