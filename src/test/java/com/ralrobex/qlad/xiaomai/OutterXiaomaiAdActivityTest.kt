package com.ralrobex.qlad.xiaomai

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garvira.R.id
import com.wifi.accelerator.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutterXiaomaiAdActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun launch(type: Int): OutterXiaomaiAdActivity =
        Robolectric.buildActivity(
            OutterXiaomaiAdActivity::class.java,
            Intent(app, OutterXiaomaiAdActivity::class.java).putExtra("OutterXiaoMaiAdActivity", type)
        ).setup().get()

    private fun OutterXiaomaiAdActivity.text(viewId: Int) = findViewById<TextView>(viewId).text.toString()

    @Test
    fun eachTypeShowsItsTexts() {
        val sets = listOf(
            listOf(R.string.xm_charging, R.string.xm_charging_desc, R.string.xm_charging_btn),
            listOf(R.string.xm_wificonn, R.string.xm_wificonn_desc, R.string.xm_wificonn_btn),
            listOf(R.string.xm_install, R.string.xm_install_desc, R.string.xm_install_btn),
            listOf(R.string.xm_uninstall, R.string.xm_uninstall_desc, R.string.xm_uninstall_btn),
        )
        sets.forEachIndexed { i, set ->
            val activity = launch(i + 1)
            assertEquals(set.map { app.getString(it) },
                listOf(activity.text(id.xm_dlg_alert_title), activity.text(id.xm_dlg_alert_desc), activity.text(id.xm_btn_confirm)))
        }
        val activeSets = listOf(
            listOf(R.string.xm_active_mem, R.string.xm_active_mem_desc, R.string.xm_active_mem_btn),
            listOf(R.string.xm_active_bg, R.string.xm_active_bg_desc, R.string.xm_active_bg_btn),
            listOf(R.string.xm_active_flow, R.string.xm_active_flow_desc, R.string.xm_active_flow_btn),
        ).map { set -> set.map { app.getString(it) } }
        val activity = launch(5)
        assertTrue(listOf(activity.text(id.xm_dlg_alert_title), activity.text(id.xm_dlg_alert_desc),
            activity.text(id.xm_btn_confirm)) in activeSets)
    }

    @Test
    fun laterFinishes() {
        val activity = launch(1)
        activity.findViewById<View>(id.xm_dlg_alert_later).performClick()
        assertTrue(activity.isFinishing)
    }
}
