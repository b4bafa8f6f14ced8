/*
 * Robolectric tests for the main Wi-Fi screen and its pages, run against a shadow WifiManager and
 * shadow permissions. setUp grants both location permissions and clears the scan list. Each test
 * then sets connection info, scan results, the radio state or a denied permission before launch
 * creates, resumes and idles the activity. The red-bag test resets a static store and the campaign
 * in AppConfig, and tearDown repeats that reset after every test, so neither carries over. Other
 * tests drive clicks, broadcasts, a new intent and lifecycle teardown, then read views, started
 * intents and preferences.
 */
package com.garvira.ui.activity.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.wifi.accelerator.R;

import com.garvira.data.AppConfig;
import com.garvira.ui.view.CircleAnimView;
import com.ralrobex.function.wifi.WifiTestActivity;
import com.sdk.zhbuy.core.BuyTrackerStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import app.core.launcher.LauncherModel;
import app.monitor.PrefStore;
import d.f.d.c_2;

@RunWith(RobolectricTestRunner.class)
public class WifiMainActivityTest {
    /**
     * Both location permissions. setUp grants them and one test denies them; the prompt test also
     * expects this exact array, in this order, as the last permission request.
     */
    private static final String[] LOCATION = {
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(app).grantPermissions(LOCATION);
        // An empty scan list is the default, so only tests that set results see nearby networks.
        shadowOf(wifiManager).setScanResults(Collections.emptyList());
    }

    /**
     * Sets only the SSID and a COMPLETED supplicant state; call it before launch so the activity
     * sees this connection when it starts.
     */
    private void connectTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /**
     * setup takes the activity to resumed; the extra idle runs work posted to the main looper
     * during startup before anything is asserted.
     */
    private ActivityController<WifiMainActivity> launch() {
        ActivityController<WifiMainActivity> controller =
                Robolectric.buildActivity(WifiMainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static int visibility(WifiMainActivity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void connectedPageShowsSsidButtonsAndFilteredNearbyNetworks() {
        connectTo("Home");
        // Four scan results: Cafe, one with an empty SSID, and Home twice on different BSSIDs. Two
        // rows are expected, Home then Cafe, so the empty SSID and the second Home must not get
        // rows of their own.
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[WPA2-PSK]", -70, 2412),
                ShadowScanResult.newInstance("", "00:00:00:00:00:02", "[ESS]", -40, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:03", "[WPA2-PSK]", -80, 2412),
                ShadowScanResult.newInstance("Home", "00:00:00:00:00:04", "[WPA2-PSK]", -50, 2437)));
        WifiMainActivity activity = launch().get();

        // The SSID is read from inside the circle view because tv_wifi_name also appears in every
        // nearby row.
        assertEquals("Home", text(activity.findViewById(R.id.main_circle_view), R.id.tv_wifi_name));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_network_detail));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_network_measure_speed));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_network_safe));
        assertEquals("立即加速", text(activity.getWindow().getDecorView(), R.id.d0));

        RecyclerView nearby = activity.findViewById(R.id.rv_nearby_wifi);
        assertEquals(View.VISIBLE, visibility(activity, R.id.cv_nearby_wifi));
        // Both the adapter count and the first two laid-out rows are checked, so the list must
        // hold exactly two entries, in the order Home then Cafe.
        assertEquals(2, nearby.getAdapter().getItemCount());
        assertEquals("Home", text(nearby.getChildAt(0), R.id.tv_wifi_name));
        assertEquals("Cafe", text(nearby.getChildAt(1), R.id.tv_wifi_name));
    }

    @Test
    public void speedButtonEndsOnTheResultScreenWithTheLinkSpeed() {
        connectTo("Home");
        // A link speed of 72 is added after connectTo; the done screen is expected to carry it as
        // the title_desc extra 72Mbps.
        shadowOf(wifiManager.getConnectionInfo()).setLinkSpeed(72);
        WifiMainActivity activity = launch().get();

        activity.findViewById(R.id.tv_network_measure_speed).performClick();
        // The speed button must start a test activity. That intent is replayed into a fresh
        // WifiTestActivity, whose own next started activity must be the done screen with entrance
        // speed.
        Intent test = shadowOf(activity).getNextStartedActivity();
        WifiTestActivity screen = Robolectric.buildActivity(WifiTestActivity.class, test).setup().get();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(NetworkCommonDoneActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("speed", result.getStringExtra("entrance"));
        assertEquals("72Mbps", result.getStringExtra("title_desc"));
    }

    @Test
    public void radioOffShowsDisabledCardAndPendingAction2EnablesIt() {
        // The radio is off before launch, so the disabled card and its title must show and d0 must
        // carry the enable text.
        wifiManager.setWifiEnabled(false);
        WifiMainActivity activity = launch().get();

        assertEquals(View.VISIBLE, visibility(activity, R.id.cl_wifi_disable));
        assertEquals("WiFi开关未开启", text(activity.getWindow().getDecorView(), R.id.tv_wifi_disable_title));
        assertEquals("开启WiFi", text(activity.getWindow().getDecorView(), R.id.d0));

        // Clicking d0 must switch the radio on at once. The enabled-state broadcast is then sent
        // by the test and idled through, after which d0 is expected to read the same text as on
        // the connected page.
        activity.findViewById(R.id.d0).performClick();
        assertTrue(wifiManager.isWifiEnabled());
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("立即加速", text(activity.getWindow().getDecorView(), R.id.d0));
    }

    @Test
    public void withoutLocationThePromptShowsAndAsksForLocation() {
        // Denying both permissions overrides the grant from setUp, so the nearby card is hidden
        // and the permission prompt is shown with its title.
        shadowOf(app).denyPermissions(LOCATION);
        WifiMainActivity activity = launch().get();

        assertEquals(View.GONE, visibility(activity, R.id.cv_nearby_wifi));
        assertEquals(View.VISIBLE, visibility(activity, R.id.tv_permission));
        assertEquals("无法获取附近WiFi", text(activity.getWindow().getDecorView(), R.id.tv_wifi_disable_title));

        // Tapping the prompt must request exactly the LOCATION array; idling first lets any
        // request posted to the main looper go out.
        activity.findViewById(R.id.tv_permission).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void funTypeThroughOnNewIntentReachesTheWifiPage() {
        wifiManager.setWifiEnabled(false);
        ActivityController<WifiMainActivity> controller = launch();

        // Delivering fun_type 2 through onNewIntent to an already running screen, with the radio
        // off, must switch the radio on.
        controller.newIntent(new Intent(app, WifiMainActivity.class).putExtra("fun_type", 2));
        assertTrue(wifiManager.isWifiEnabled());
    }

    /** The buy tracker's store is bound to the first app it saw; each test here starts its own. */
    @After
    public void tearDown() {
        ReflectionHelpers.setStaticField(BuyTrackerStore.class, "instance", null);
        // The campaign is emptied so a red-bag campaign set in one test cannot show the strip in
        // the next.
        AppConfig.getInstance().setCampaign("");
    }

    @Test
    public void aRedBagCampaignFromTheBuyChannelShowsTheRedBagStripAndAfterARestartTheRedPacket() {
        // Cleared at the start as well, so the store binds to this test's application even when
        // this test runs first.
        ReflectionHelpers.setStaticField(BuyTrackerStore.class, "instance", null);
        WifiMainActivity activity = launch().get();
        // With no campaign yet, the red-bag strip must be hidden.
        assertEquals(View.GONE, visibility(activity, R.id.cl_red_bag));

        // This changeChannel call with campaign Promo_RedBag must show the strip once the main
        // looper runs, and tv_coin must then hold only digits.
        c_2.c().changeChannel(app, "bytedance_feed", 2, "Promo_RedBag");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.cl_red_bag));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.tv_coin).matches("\\d+"));

        // A restart: the campaign in memory is gone; the start reads the stored user info again.
        ReflectionHelpers.setField(AppConfig.getInstance(), "campaign", "");
        AppConfig.init();
        WifiMainActivity restarted = launch().get();
        // One second of looper time lets the startup read the stored user info back. Then the
        // strip must be visible, RED_BAG_PRE_IS_REJECT must be 1 and RED_BAG_PRE_IS_FINISH must be
        // true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, visibility(restarted, R.id.cl_red_bag));
        PrefStore prefs = LauncherModel.getInstance().getPreferences();
        assertEquals(1, prefs.getInt("RED_BAG_PRE_IS_REJECT", 0));
        assertTrue(prefs.getBoolean("RED_BAG_PRE_IS_FINISH", false));

        // A later channel change with a different campaign must hide the strip on the restarted
        // screen.
        c_2.c().changeChannel(app, "bytedance_feed", 2, "roi_search");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(restarted, R.id.cl_red_bag));
    }

    @Test
    public void closingTheMainScreenStopsTheCircleAndTheHeightAnimation() {
        connectTo("Home-WiFi");
        ActivityController<WifiMainActivity> controller = launch();
        // Finds the WifiFragment among the attached fragments; the final get throws if there is
        // none, which fails the test.
        WifiFragment wifiPage = (WifiFragment) controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof WifiFragment).findFirst().get();
        CircleAnimView circle = wifiPage.requireView().findViewById(R.id.main_circle_view);
        View ring = circle.findViewById(R.id.ring1);
        // Both animations are started by hand so something is running when the screen closes;
        // animateHeight goes from 900 to 600.
        circle.startAnimations();
        wifiPage.animateHeight(900f, 600f);

        // After pause, stop and destroy, a further second of looper time must leave ring1's
        // rotation exactly unchanged, with a zero tolerance.
        controller.pause().stop().destroy();
        float rotation = ring.getRotation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(rotation, ring.getRotation(), 0f);
    }

    @Test
    public void tabsSwitchPages() {
        WifiMainActivity activity = launch().get();
        // The starting item is whichever page is current at launch, with d0 selected. Tapping T
        // must move the pager away from it and move the selection; tapping d0 must return to that
        // same page.
        ViewPager2 pager = activity.findViewById(R.id.o0);
        int wifiPage = pager.getCurrentItem();
        assertTrue(activity.findViewById(R.id.d0).isSelected());

        activity.findViewById(R.id.T).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pager.getCurrentItem() != wifiPage);
        assertTrue(activity.findViewById(R.id.T).isSelected());
        assertFalse(activity.findViewById(R.id.d0).isSelected());

        activity.findViewById(R.id.d0).performClick();
        // No idle precedes this check, so the pager must already be back on the first page when
        // the click returns.
        assertEquals(wifiPage, pager.getCurrentItem());
        assertTrue(activity.findViewById(R.id.d0).isSelected());
    }
}
