/*
 * Robolectric tests for the Wi-Fi detail screen, driven by a shadow WifiManager whose connection
 * info and scan list are set before each test. Each test opens the screen for one SSID through the
 * key_wifi_ssid extra and reads its text views. The connected network is expected to show link
 * details and a forget label. Another network shows its scan data and a connect button that opens
 * a password dialog. Network state broadcasts, delivered on the main looper, drive the outcome
 * toasts.
 */
package com.garvira.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.wifi.accelerator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiDetailActivityTest {
    private Application app;
    private WifiManager wifiManager;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // The device is connected to Home with a completed supplicant state and a link speed of
        // 72, which the connected-network test expects rendered as 72Mbps.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(info).setLinkSpeed(72);
        shadowOf(info).setInetAddress(InetAddress.getByName("192.168.1.23"));
        shadowOf(wifiManager).setConnectionInfo(info);
        // Home is scanned as WPA2 and Cafe as WEP at -60 dBm; the tests expect the encryption
        // labels WPA2 and WEP and a signal figure that follow from these entries.
        ScanResult home = ShadowScanResult.newInstance("Home", "00:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2412);
        ScanResult cafe = ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[WEP][ESS]", -60, 2437);
        shadowOf(wifiManager).setScanResults(Arrays.asList(home, cafe));
    }

    /**
     * Runs the screen through create, start and resume with the SSID in the key_wifi_ssid extra,
     * which picks the network the screen describes.
     */
    private WifiDetailActivity open(String ssid) {
        Intent intent = new Intent(app, WifiDetailActivity.class).putExtra("key_wifi_ssid", ssid);
        return Robolectric.buildActivity(WifiDetailActivity.class, intent).setup().get();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Builds a NetworkInfo whose detailed state has the same enum name as the coarse state, so
     * CONNECTING maps to DetailedState.CONNECTING. It then broadcasts it as a network state change
     * and idles the main looper so receivers run before the caller asserts.
     */
    private void sendState(NetworkInfo.State state) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                0, 0, true, state);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a password into the open dialog and confirms it; answers the dialog. */
    private Dialog confirm(String password) {
        // Takes the most recent dialog, so it must be called after the connect button has opened
        // one; the returned object lets the caller check whether it is still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    @Test
    public void connectedNetworkShowsLinkSpeedIpAndForget() {
        WifiDetailActivity activity = open("Home");
        assertEquals("Home", text(activity, R.id.tv_wifi_name));
        assertEquals("72Mbps", text(activity, R.id.tv_wifi_link_speed));
        assertEquals("192.168.1.23", text(activity, R.id.tv_wifi_ip_address));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_wifi_ip_address_title).getVisibility());
        assertEquals("忘记网络", text(activity, R.id.tv_wifi_detail_btn));
        assertEquals("WPA2", text(activity, R.id.tv_wifi_encryption_model));
    }

    @Test
    public void otherNetworkHidesLinkRowsAndShowsScanSignalAndEncryption() {
        WifiDetailActivity activity = open("Cafe");
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wifi_link_speed).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_wifi_ip_address_title).getVisibility());
        // The expected text is -60 dBm scaled by calculateSignalLevel into 101 levels (0 to 100),
        // followed by a percent sign, so it tracks whatever the platform formula yields.
        assertEquals(WifiManager.calculateSignalLevel(-60, 101) + "%", text(activity, R.id.tv_wifi_signal_strength));
        assertEquals("WEP", text(activity, R.id.tv_wifi_encryption_model));
        assertEquals("连接WiFi", text(activity, R.id.tv_wifi_detail_btn));
    }

    @Test
    public void passwordDialogStaysOpenOnEmptyAndRejectedPasswords() {
        WifiDetailActivity activity = open("Cafe");
        activity.findViewById(R.id.tv_wifi_detail_btn).performClick();

        // An empty password must keep the dialog open and raise the enter-password toast instead
        // of trying a connection.
        Dialog dialog = confirm("");
        assertTrue(dialog.isShowing());
        assertEquals("请输入WiFi密码", ShadowToast.getTextOfLatestToast());

        // A WEP key is 5 or 13 characters (10 or 26 hex digits).
        confirm("abc");
        assertTrue(dialog.isShowing());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_connect_error).getVisibility());
        // Three characters is not a valid WEP key length, so the error line shows and no network
        // configuration may have been added.
        assertTrue(wifiManager.getConfiguredNetworks().isEmpty());
    }

    @Test
    public void acceptedPasswordConnectsAndReportsTheOutcome() {
        WifiDetailActivity activity = open("Cafe");
        activity.findViewById(R.id.tv_wifi_detail_btn).performClick();
        // Five characters is a valid WEP key length, so the dialog must close and a network must
        // be enabled with the boolean passed to enableNetwork set to true.
        Dialog dialog = confirm("abcde");
        assertFalse(dialog.isShowing());
        assertTrue(shadowOf(wifiManager).getLastEnabledNetwork().second);

        // A CONNECTING then CONNECTED sequence after the password is accepted is expected to
        // produce the success toast.
        sendState(NetworkInfo.State.CONNECTING);
        sendState(NetworkInfo.State.CONNECTED);
        assertEquals("连接成功", ShadowToast.getTextOfLatestToast());

        // A second attempt with the same password reopens the dialog; this time CONNECTING
        // followed by DISCONNECTED must produce the check-password failure toast.
        activity.findViewById(R.id.tv_wifi_detail_btn).performClick();
        confirm("abcde");
        sendState(NetworkInfo.State.CONNECTING);
        sendState(NetworkInfo.State.DISCONNECTED);
        assertEquals("连接失败，请检查密码后重试", ShadowToast.getTextOfLatestToast());
    }
}
