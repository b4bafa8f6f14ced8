/*
 * Shows details of one Wi-Fi network, named by the SSID passed in the launching intent, and lets
 * the user connect to it or drop it. updateWifiViews compares the device's current SSID with that
 * name to choose the connected layout (link speed, IP address, forget button) or the unconnected
 * one, then fills signal strength and encryption from the matching scan result. The button opens
 * system Wi-Fi settings on API 23 and up, disables the current network on older versions, or opens
 * the password dialog when not connected. A receiver registered in onCreate and unregistered in
 * onDestroy refreshes the views on Wi-Fi events and reports the outcome of a dialog-started
 * connection.
 */
package com.garvira.ui.activity.main

import android.app.Dialog
import android.content.Intent
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import app.core.util.log.DebugLog
import com.ralrobex.activity.BaseActivity
import com.garvira.util.MessageUtil
import com.garvira.util.WifiUtil
import com.wifi.accelerator.R
import kotlinx.android.synthetic.main.activity_wifi_detail.*

class WifiDetailActivity : BaseActivity() {

    val tag = "WifiDetailActivity"
    lateinit var mWifiSsid: String
    private lateinit var mWifiManager: WifiManager
    // Set when a CONNECTING state arrives after the dialog has confirmed; together with confirmed
    // it tracks one connection attempt, and both are cleared when that attempt ends.
    var connecting = false
    // Set only by the password dialog callback, so the receiver ignores connection changes the
    // user did not start here.
    var confirmed = false
    private var dialog: Dialog? = null

    // Reports the result of a connection attempt started from the password dialog.
    private val wifiStateReceiver = object : WifiUtil.WifiStateReceiver() {
        override fun onCompletedWifiConnectedChanged(state: NetworkInfo.State) {
            super.onCompletedWifiConnectedChanged(state)
            DebugLog.log(tag, "onCompletedWifiConnectedChanged = $state")
            if (!confirmed) {
                return
            }
            // The first CONNECTING after confirmation starts the tracking; a DISCONNECTED seen
            // before it is ignored, so the previous network dropping is not reported as a failure.
            if (!connecting && state == NetworkInfo.State.CONNECTING) {
                connecting = true
                return
            }
            if (!connecting) {
                return
            }
            // Intermediate states such as AUTHENTICATING leave both flags set and wait for a final
            // CONNECTED or DISCONNECTED.
            if (state != NetworkInfo.State.CONNECTED && state != NetworkInfo.State.DISCONNECTED) {
                return
            }
            // Clearing the flags before showing the message means later state events produce no
            // second message for the same attempt.
            confirmed = false
            connecting = false
            if (state == NetworkInfo.State.CONNECTED) {
                MessageUtil.show(this@WifiDetailActivity, getString(R.string.wifi_connect_success))
            } else {
                MessageUtil.show(this@WifiDetailActivity, getString(R.string.connect_error))
            }
        }

        override fun onWifiEnabled() {
            super.onWifiEnabled()
            updateWifiViews()
        }

        override fun onScanResultsAvailable() {
            super.onScanResultsAvailable()
            updateWifiViews()
        }

        override fun onWifiDisabled() {
            super.onWifiDisabled()
            updateWifiViews()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wifi_detail)

        mWifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
        // A missing extra becomes an empty string, so the lateinit field is always set before
        // updateWifiViews reads it.
        mWifiSsid = intent.getStringExtra("key_wifi_ssid") ?: ""
        updateWifiViews()

        tv_wifi_detail_btn.setOnClickListener {
            if (WifiUtil.getCurrentSsid() == mWifiSsid) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    startActivity(Intent("android.settings.WIFI_SETTINGS"))
                } else {
                    // The current connection's networkId is looked up among the configured
                    // networks; only a match is disabled and saved, otherwise the failure message
                    // is shown.
                    val networkId = mWifiManager.connectionInfo.networkId

                    val networkList = mWifiManager.configuredNetworks
                    for (network in networkList) {
                        if (network.networkId == networkId) {
                            mWifiManager.disableNetwork(networkId)
                            mWifiManager.saveConfiguration()
                            MessageUtil.show(this@WifiDetailActivity, getString(R.string.disable_network_success))
                            return@setOnClickListener
                        }
                    }
                    MessageUtil.show(this@WifiDetailActivity, getString(R.string.disable_network_fail))
                }
            } else {
                showConnectDialog()
            }
        }

        tv_back.setOnClickListener {
            finish()
        }

        val intentFilter = WifiUtil.createIntentFilter()
        // Registered after the first updateWifiViews; the matching unregisterReceiver call is in
        // onDestroy.
        registerReceiver(wifiStateReceiver, intentFilter)
    }

    private fun updateWifiViews() {
        // Being connected to this SSID selects the layout: details shown and isSelected false,
        // otherwise details hidden and isSelected true.
        if (WifiUtil.getCurrentSsid() == mWifiSsid) {
            tv_wifi_detail_btn.run {
                text = getString(R.string.forget_wifi)
                val wifiInfo = mWifiManager.connectionInfo
                tv_wifi_link_speed.run {
                    text = StringBuilder().append(wifiInfo.linkSpeed).append("Mbps")
                }
                tv_wifi_ip_address.run {
                    text = WifiUtil.formatIpAddress(wifiInfo.ipAddress)
                }
                tv_wifi_link_speed_title.run {
                    visibility = View.VISIBLE
                }
                tv_wifi_link_speed.run {
                    visibility = View.VISIBLE
                }
                tv_wifi_ip_address_title.run {
                    visibility = View.VISIBLE
                }
                tv_wifi_ip_address.run {
                    visibility = View.VISIBLE
                }
                tv_wifi_detail_btn.run {
                    isSelected = false
                }
            }
        } else {
            tv_wifi_detail_btn.run {
                text = getString(R.string.connect_wifi)
                tv_wifi_link_speed_title.run {
                    visibility = View.GONE
                }
                tv_wifi_link_speed.run {
                    visibility = View.GONE
                }
                tv_wifi_ip_address_title.run {
                    visibility = View.GONE
                }
                tv_wifi_ip_address.run {
                    visibility = View.GONE
                }
                tv_wifi_detail_btn.run {
                    isSelected = true
                }
            }
        }

        // The first scan result with an equal SSID is used; if none matches, signal and encryption
        // text keep their earlier values.
        var scanResult: ScanResult? = null
        for (result in mWifiManager.scanResults) {
            if (TextUtils.equals(mWifiSsid, result.SSID)) {
                scanResult = result
                break
            }
        }
        tv_wifi_name.run {
            text = mWifiSsid
        }

        scanResult?.let { item ->
            tv_wifi_signal_strength.run {
                // With 101 levels, calculateSignalLevel maps the RSSI onto 0 to 100, so a strong
                // signal can read 100 followed by the symbol string.
                text = StringBuilder().append(WifiManager.calculateSignalLevel(item.level, 101)).append(getString(R.string.symbol))
            }

            tv_wifi_encryption_model.run {
                text = WifiUtil.getEncryptionType(item)
            }
        }
    }

    private fun showConnectDialog() {
        // Confirming sets confirmed and clears connecting, so the receiver begins tracking a fresh
        // attempt.
        dialog = WifiPasswordDialog(this, mWifiSsid) {
            confirmed = true
            connecting = false
        }
        dialog!!.show()
    }

    protected override fun onDestroy() {
        // Dismissing first keeps the dialog's window from outliving the activity.
        dialog?.dismiss()
        super.onDestroy()
        unregisterReceiver(wifiStateReceiver)
    }
}
