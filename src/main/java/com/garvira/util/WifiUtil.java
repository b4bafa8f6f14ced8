/*
 * Reads Wi-Fi state through the system WifiManager, taken from the current application so no
 * Context is passed in. Scan results are deduplicated and ranked, their capability strings mapped
 * to a security label, and WifiPasswordValidator uses that label to pick key rules before adding
 * and enabling a network. WifiStateReceiver splits the broadcasts of createIntentFilter into
 * overridable callbacks, through which a subclass learns the outcome of a connection attempt.
 */
package com.garvira.util;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Wi-Fi state of the device: the current network, nearby networks, the broadcasts that tell of
 * changes, and connecting to a network with a password.
 */
public class WifiUtil {

    /**
     * Looked up on every call from the application context, so callers need no Context of their
     * own.
     */
    private static WifiManager wifiManager() {
        return (WifiManager) ActivityThread.currentApplication().getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiConnected() {
        WifiManager wm = wifiManager();
        WifiInfo info = wm.getConnectionInfo();
        // Connected here means the radio is on and the supplicant finished association and
        // authentication (COMPLETED); no IP address is checked.
        return wm.isWifiEnabled() && info != null
                && info.getSupplicantState() == SupplicantState.COMPLETED;
    }

    /**
     * SSID of the connected network without its quotes, or "" when there is none.
     */
    public static String getCurrentSsid() {
        if (!isWifiConnected()) {
            return "";
        }
        String ssid = wifiManager().getConnectionInfo().getSSID();
        // The system returns UNKNOWN_SSID when it does not name the network; that is treated as
        // having no network.
        if (ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid)) {
            return "";
        }
        // Names readable as UTF-8 come wrapped in double quotes and are unwrapped, so "Home" in
        // quotes becomes Home; the length check keeps a lone quote character from being cut.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Drops results without an SSID and repeats of one SSID (the strongest stays), strongest
     * first.
     */
    public static List<ScanResult> filterScanResults(List<ScanResult> results) {
        Map<String, ScanResult> bySsid = new LinkedHashMap<>();
        if (results != null) {
            for (ScanResult result : results) {
                if (TextUtils.isEmpty(result.SSID)) {
                    continue;
                }
                ScanResult known = bySsid.get(result.SSID);
                // Keeps the stronger of two results with one SSID: A at -70, then A at -50 and B
                // at -60, leaves A(-50) and B(-60).
                if (known == null || known.level < result.level) {
                    bySsid.put(result.SSID, result);
                }
            }
        }
        List<ScanResult> list = new ArrayList<>(bySsid.values());
        // Levels are dBm, negative numbers where closer to zero is stronger, so comparing b to a
        // sorts strongest first.
        Collections.sort(list, (a, b) -> Integer.compare(b.level, a.level));
        return list;
    }

    /**
     * Dotted IPv4 text of WifiInfo's address, whose lowest byte is the first part.
     */
    public static String formatIpAddress(int ip) {
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }

    /**
     * Checks from the newest scheme down, since one capability string can name several:
     * [WPA-PSK][WPA2-PSK] yields WPA2, and WPA2 also contains WPA. With no marker found, the
     * fallback label is returned, which the validator treats as an open network.
     */
    public static String getEncryptionType(ScanResult result) {
        String caps = result.capabilities == null ? "" : result.capabilities;
        if (caps.contains("SAE")) {
            return "WPA3";
        }
        if (caps.contains("WPA2") || caps.contains("RSN")) {
            return "WPA2";
        }
        if (caps.contains("WPA")) {
            return "WPA";
        }
        if (caps.contains("WEP")) {
            return "WEP";
        }
        return "无加密";
    }

    /**
     * Radio, connection and scan broadcasts: everything WifiStateReceiver tells of.
     */
    public static IntentFilter createIntentFilter() {
        IntentFilter filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        return filter;
    }

    /**
     * Checks a password against the security of the network with that SSID and, when it fits,
     * configures the network and starts connecting to it. The outcome arrives later as
     * NETWORK_STATE_CHANGED broadcasts.
     */
    public static class WifiPasswordValidator {
        public static boolean validate(String ssid, String password) {
            WifiManager wm = wifiManager();
            // Assumed when no scan result carries this SSID, so an unseen network gets the
            // WPA-style password rules.
            String security = "WPA2";
            for (ScanResult result : wm.getScanResults()) {
                if (TextUtils.equals(ssid, result.SSID)) {
                    security = getEncryptionType(result);
                    break;
                }
            }
            WifiConfiguration config = new WifiConfiguration();
            config.SSID = "\"" + ssid + "\"";
            boolean hex = password.matches("[0-9A-Fa-f]+");
            if ("WEP".equals(security)) {
                int n = password.length();
                // WEP accepts 5 or 13 text characters, or 10 or 26 hex digits, so a 10-character
                // key that is not hex fails; hex keys go in unquoted, text keys quoted.
                if (!(n == 5 || n == 13 || (hex && (n == 10 || n == 26)))) {
                    return false;
                }
                config.wepKeys[0] = hex ? password : "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            } else if ("无加密".equals(security)) {
                // An open network needs no key, so the password is neither checked nor used.
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                int n = password.length();
                // Passphrases run 8 to 63 characters and are stored quoted; 64 characters pass
                // only as hex, stored unquoted as the raw key.
                if (n < 8 || n > 64 || (n == 64 && !hex)) {
                    return false;
                }
                config.preSharedKey = n == 64 ? password : "\"" + password + "\"";
            }
            int networkId = wm.addNetwork(config);
            // Each step runs only if the previous one succeeded; true means the network was added
            // and connecting began, not that the password was right.
            return networkId != -1 && wm.enableNetwork(networkId, true) && wm.reconnect();
        }
    }

    /**
     * Turns the system Wi-Fi broadcasts into callbacks; subclasses override the ones they need.
     */
    public static class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            switch (intent.getAction()) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            WifiManager.WIFI_STATE_UNKNOWN);
                    if (state == WifiManager.WIFI_STATE_ENABLED) {
                        onWifiEnabled();
                    } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                        onWifiDisabled();
                    }
                    // The general callbacks run after the specific one, and also for intermediate
                    // states such as enabling.
                    onWifiStateChanged();
                    onWifiChanged();
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Without network info no callback runs, not even onWifiChanged.
                    if (info == null) {
                        return;
                    }
                    // Gets every state before the connected or disconnected callback for it.
                    onCompletedWifiConnectedChanged(info.getState());
                    if (info.getState() == NetworkInfo.State.CONNECTED) {
                        onWifiConnected();
                    } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                        onWifiDisconnected();
                    }
                    onWifiChanged();
                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION:
                    onScanResultsAvailable();
                    break;
                default:
                    break;
            }
        }

        public void onWifiEnabled() {
        }

        public void onWifiDisabled() {
        }

        /** Any radio state broadcast. */
        public void onWifiStateChanged() {
        }

        /** Any radio or connection broadcast. */
        public void onWifiChanged() {
        }

        public void onWifiConnected() {
        }

        public void onWifiDisconnected() {
        }

        /** Every connection state, CONNECTING, CONNECTED, DISCONNECTED and the others. */
        public void onCompletedWifiConnectedChanged(NetworkInfo.State state) {
        }

        public void onScanResultsAvailable() {
        }
    }
}
