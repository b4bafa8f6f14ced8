/*
 * Starts WifiNotifyService with Wi-Fi off and then on, fires the first action of its foreground
 * notification, and checks that WifiMainActivity opens with fun_type 2 for off and 1 for on.
 */
package com.ralrobex.service

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WifiNotifyServiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun theNotificationActionOpensTheMainScreenWithItsFunType() {
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Each pair is the Wi-Fi state to set and the fun_type the action must carry.
        for ((enabled, funType) in listOf(false to 2, true to 1)) {
            wifi.isWifiEnabled = enabled
            // A new service per state, so its notification is built after the state change.
            val service = Robolectric.buildService(WifiNotifyService::class.java).create().startCommand(0, 1).get()
            val action = shadowOf(service).lastForegroundNotification.actions[0]
            action.actionIntent.send()
            val opened = shadowOf(app).nextStartedActivity
            assertEquals("com.garvira.ui.activity.main.WifiMainActivity", opened.component!!.className)
            // The -1 default makes a missing extra fail the check.
            assertEquals(funType, opened.getIntExtra("fun_type", -1))
        }
    }
}
