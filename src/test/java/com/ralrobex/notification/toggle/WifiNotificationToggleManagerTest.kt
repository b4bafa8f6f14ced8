/*
 * Checks that, with the Wi-Fi notification setting on, initialising the toggle manager starts
 * WifiNotifyService, whose start command posts a foreground notification. It also checks that the
 * settings screen's switch stops the service when turned off and starts it again when turned on.
 * The LauncherModel setting set here is the one the settings activity shows. Started services are
 * read through nextStarted, which takes one recorded start per call and returns null when none
 * remains.
 */
package com.ralrobex.notification.toggle

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.core.launcher.LauncherModel
import androidx.appcompat.widget.SwitchCompat
import com.ralrobex.function.menu.activity.MenuSettingV3Activity
import com.ralrobex.service.WifiNotifyService
import com.wifi.accelerator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiNotificationToggleManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Lets the main thread go idle (Robolectric runs idle handlers after a message). */
    private fun nextStarted(): Intent? {
        // Main-thread work the manager queued runs before the started-service list is read, so a
        // start deferred by a post is still counted.
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedService
    }

    @Test
    fun settingOnStartsTheForegroundServiceAndTheSettingsSwitchStopsAndRestartsIt() {
        // Set before initialize, which reads it to decide whether to start the service.
        LauncherModel.getInstance().settingManager.setWifiNotifyEnabled(true)
        val manager = WifiNotificationToggleManager.getInstance()
        manager.initialize(app)
        manager.initialize(app)

        val start = nextStarted()
        assertEquals(WifiNotifyService::class.java.name, start!!.component!!.className)
        // Builds the service from the manager's own intent and runs onStartCommand, so the checked
        // notification is the one that intent produces.
        val service = Robolectric.buildService(WifiNotifyService::class.java, start).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // Drops the recorded start so later checks see only starts caused by the switch.
        shadowOf(app).clearStartedServices()

        val settings = Robolectric.setupActivity(MenuSettingV3Activity::class.java)
        val switch = settings.findViewById<SwitchCompat>(R.id.sw_wifi_notify)
        assertTrue(switch.isChecked)
        switch.performClick()
        assertFalse(LauncherModel.getInstance().settingManager.isWifiNotifyEnabled())
        assertEquals(WifiNotifyService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        // Turning the switch off must stop the service without also queuing a new start.
        assertNull(nextStarted())

        switch.performClick()
        assertEquals(WifiNotifyService::class.java.name, nextStarted()!!.component!!.className)
        // One start per toggle, though initialize ran twice.
        assertNull(nextStarted())
    }
}
