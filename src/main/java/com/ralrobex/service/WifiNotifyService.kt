/*
 * Runs a foreground service that keeps one ongoing notification in step with the Wi-Fi state.
 * buildNotification reads the current state each time and picks texts plus an action fun_type.
 * onStartCommand posts the notification as the foreground one, and the receiver registered in
 * onCreate reposts it under the same NOTIFY_ID on each Wi-Fi broadcast. onDestroy unregisters that
 * receiver.
 */
package com.ralrobex.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.cleaner.function.notification.channel.ChannelManager
import com.garvira.data.AppConfig
import com.garvira.util.WifiUtil
import com.wifi.accelerator.R

/**
 * The ongoing Wi-Fi notification: it shows whether Wi-Fi is off, connected (with the SSID) or not
 * connected, and its action opens the main screen with `fun_type` 2 (enable Wi-Fi) or 1 (the
 * connect page). It follows Wi-Fi changes while it runs.
 */
class WifiNotifyService : Service() {

    /**
     * Each broadcast rebuilds the whole notification. Using the same id replaces the foreground
     * notification instead of adding one, and setOnlyAlertOnce keeps these updates silent.
     */
    private val wifiReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            NotificationManagerCompat.from(this@WifiNotifyService).notify(NOTIFY_ID, buildNotification())
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Registered in onCreate and unregistered in onDestroy, so the pair always matches once
        // per service instance.
        registerReceiver(wifiReceiver, IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        })
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every start command re-posts the notification. With START_STICKY the system may recreate
        // the service and call this with a null intent, which is fine because the intent is never
        // read.
        startForeground(NOTIFY_ID, buildNotification())
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(wifiReceiver)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The checks run in order: disabled first, then connected, else not connected. For example,
     * with Wi-Fi on but no network, the title is wifi_not_connected, the action text is
     * connect_wifi, and funType is 1.
     */
    private fun buildNotification(): Notification {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val title: String
        val desc: String
        val action: String
        val funType: Int
        if (!wifiManager.isWifiEnabled) {
            title = getString(R.string.wifi_is_closed)
            desc = getString(R.string.notify_wifi_off_desc)
            action = getString(R.string.open_wifi)
            funType = FUN_ENABLE_WIFI
        } else if (WifiUtil.isWifiConnected()) {
            title = getString(R.string.notify_wifi_connected, WifiUtil.getCurrentSsid())
            desc = getString(R.string.notify_wifi_connected_desc)
            action = getString(R.string.notify_wifi_speedup)
            funType = FUN_CONNECT
        } else {
            title = getString(R.string.wifi_not_connected)
            desc = getString(R.string.notify_wifi_disconnected_desc)
            action = getString(R.string.connect_wifi)
            funType = FUN_CONNECT
        }
        // The body tap uses mainPendingIntent(0), so it carries no fun_type. Only the action
        // button passes the chosen type.
        return NotificationCompat.Builder(this, ChannelManager.CHANNEL_ID_WIFI)
            .setSmallIcon(R.drawable.ic_notify_wifi)
            .setContentTitle(title)
            .setContentText(desc)
            .setContentIntent(mainPendingIntent(0))
            .addAction(0, action, mainPendingIntent(funType))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
    }

    /** Opens the main screen; a positive [funType] goes along as its `fun_type`. */
    private fun mainPendingIntent(funType: Int): PendingIntent {
        // The request code is the funType, so the body intent (0) and the action intent (1 or 2)
        // stay separate PendingIntents. Otherwise FLAG_UPDATE_CURRENT would overwrite one's extras
        // with the other's.
        val intent = AppConfig.getInstance().getMainIntent(this)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A funType of 0 or less adds no extra, so the main screen opens with no fun_type.
        if (funType > 0) {
            intent.putExtra("fun_type", funType)
        }
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        return PendingIntent.getActivity(
            this, funType, intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    companion object {
        /**
         * Shared by startForeground and notify, so updates replace the foreground notification.
         */
        private const val NOTIFY_ID = 1001
        private const val FUN_CONNECT = 1
        private const val FUN_ENABLE_WIFI = 2
    }
}
