package com.ralrobex.notification.toggle

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import app.core.launcher.LauncherModel
import com.garvira.application.SecureApplication
import com.ralrobex.eventbus.event.ToggleEvent
import com.ralrobex.service.WifiNotifyService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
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
        Handler(Looper.getMainLooper()).post {}
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(app).nextStartedService
    }

    @Test
    fun settingOnStartsTheForegroundServiceAndToggleEventsStopAndRestartIt() {
        LauncherModel.getInstance().settingManager.setWifiNotifyEnabled(true)
        val manager = WifiNotificationToggleManager.getInstance()
        manager.initialize(app)
        manager.initialize(app)

        val start = nextStarted()
        assertEquals(WifiNotifyService::class.java.name, start!!.component!!.className)
        val service = Robolectric.buildService(WifiNotifyService::class.java, start).create().startCommand(0, 1).get()
        assertNotNull(shadowOf(service).lastForegroundNotification)
        shadowOf(app).clearStartedServices()

        SecureApplication.getEventBus().post(ToggleEvent(false))
        assertEquals(WifiNotifyService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        assertNull(nextStarted())

        SecureApplication.getEventBus().post(ToggleEvent(true))
        assertEquals(WifiNotifyService::class.java.name, nextStarted()!!.component!!.className)
        // One start per toggle, though initialize ran twice.
        assertNull(nextStarted())
    }
}
