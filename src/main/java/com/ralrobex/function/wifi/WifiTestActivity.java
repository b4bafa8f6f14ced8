package com.ralrobex.function.wifi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import com.garvira.ui.activity.main.NetworkCommonDoneActivity;
import com.ralrobex.activity.BaseActivity;
import com.wifi.accelerator.R;

/**
 * The speed test: measures the connection by the current Wi-Fi link speed and shows it on the
 * result screen.
 */
public class WifiTestActivity extends BaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WifiTestActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NetworkCommonDoneActivity.Companion.launch(this, "speed", getString(R.string.speed_mbps, measureLinkSpeed()));
        finish();
    }

    /** Link speed of the current Wi-Fi connection in Mbps; 0 when there is none. */
    private int measureLinkSpeed() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        return info == null ? 0 : Math.max(info.getLinkSpeed(), 0);
    }
}
