package com.ralrobex.notification.toggle

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Looper
import android.os.MessageQueue
import androidx.core.content.ContextCompat
import app.core.launcher.LauncherModel
import app.core.util.log.DebugLog
import com.ralrobex.eventbus.event.ToggleEvent
import com.ralrobex.service.WifiNotifyService
import com.garvira.application.SecureApplication
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Process-wide singleton. initialize must run before any ToggleEvent arrives, because the handler
 * and startWifiService read mContext.
 */
class WifiNotificationToggleManager {
    private val tag = "WifiNotificationToggleManager"

    companion object {
        private val instance = WifiNotificationToggleManager()

        fun getInstance(): WifiNotificationToggleManager {
            return instance
        }
    }

    /**
     * On API 26 and up, the start waits for the first main-thread idle. Returning false removes
     * the handler, so each call starts the service once.
     */
    private fun startWifiServiceWhenReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Start the foreground service once the main thread has become idle
            Looper.getMainLooper().queue.addIdleHandler(object : MessageQueue.IdleHandler {
                override fun queueIdle(): Boolean {
                    startWifiService()
                    return false
                }
            })
        } else {
            startWifiService()
        }
    }

    private lateinit var mContext: Context

    private fun startWifiService() {
        ContextCompat.startForegroundService(
            mContext,
            Intent(mContext, WifiNotifyService::class.java)
        )
    }

    /**
     * Each call registers this instance on the event bus again. The stored Wi-Fi notify setting
     * decides whether the service starts now.
     */
    fun initialize(context: Context) {
        this.mContext = context
        SecureApplication.getEventBus().register(this)
        val settingManager = LauncherModel.getInstance().settingManager
        val notificationToggle = settingManager.isWifiNotifyEnabled()
        DebugLog.log(tag, "notificationToggle = $notificationToggle")
        if (notificationToggle) {
            startWifiServiceWhenReady()
        }
    }

    /**
     * Runs on the main thread. Enabling starts the service through the same idle deferral, and
     * disabling stops it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ToggleEvent) {
        if (event.isEnabled) startWifiServiceWhenReady() else mContext.stopService(
            Intent(
                mContext,
                WifiNotifyService::class.java
            )
        )
    }
}
