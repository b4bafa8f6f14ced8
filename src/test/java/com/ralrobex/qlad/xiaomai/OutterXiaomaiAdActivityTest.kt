/*
 * Drives the pop-up activity, whose int extra selects its type, through its texts, its later
 * button and its confirm flow with ads. Confirming plays an animation and then opens the dialog
 * ad's screen. When that screen closes and the pop-up resumes, a native ad fills its banner, and
 * the close button finishes the activity only after four seconds. Two statics outlive a single
 * test: AdCacheManager's caches, emptied by reflection in setUp, and AdConfig.slots, which noFill
 * edits and tearDown restores. tearDown also destroys every launched activity.
 */
package com.ralrobex.qlad.xiaomai

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.util.SparseArray
import app.ads.preload.AdCacheManager
import app.ads.preload.AdConfig
import com.garvira.R.id
import com.sdk.ad.AdSdk
import com.wifi.accelerator.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ad.AdScreenActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutterXiaomaiAdActivityTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A shallow copy taken per test instance, as JUnit builds one instance per test; tearDown
     * writes it back over any slot noFill replaced.
     */
    private val slots = HashMap(AdConfig.slots)
    /**
     * Filled by launch, so tearDown can end each activity in lifecycle order.
     */
    private val launched = ArrayList<ActivityController<OutterXiaomaiAdActivity>>()

    /** Starts from an empty ad cache: other test classes leave ads cached for these positions. */
    @Before
    fun setUp() {
        // The SDK gets a test app id before any activity asks it for ads.
        AdSdk.init({ it.ksAppId = "ks-test" }, app)
        // Both names are static SparseArray fields, so get(null) reads them once setAccessible
        // lets the test reach them.
        for (name in listOf("cachedAds", "cacheObservers")) {
            val field = AdCacheManager::class.java.getDeclaredField(name).apply { isAccessible = true }
            (field.get(null) as SparseArray<*>).clear()
        }
    }

    /** Destroys the activities, which ends their ad observers, and gives the positions back. */
    @After
    fun tearDown() {
        launched.forEach { it.pause().stop().destroy() }
        AdConfig.slots.putAll(slots)
    }

    /**
     * The type travels under the extra key OutterXiaoMaiAdActivity; setup takes the activity
     * through create, start and resume before it is returned.
     */
    private fun launch(type: Int): OutterXiaomaiAdActivity =
        Robolectric.buildActivity(
            OutterXiaomaiAdActivity::class.java,
            Intent(app, OutterXiaomaiAdActivity::class.java).putExtra("OutterXiaoMaiAdActivity", type)
        ).also { launched.add(it) }.setup().get()

    private fun OutterXiaomaiAdActivity.text(viewId: Int) = findViewById<TextView>(viewId).text.toString()

    /** A position that the ad stand-ins answer with no fill. */
    private fun noFill(positionId: Int) {
        val slot = AdConfig.slots[positionId]!!
        // Keeps the slot's type and style and puts 0 as its last value; the original slot comes
        // back in tearDown.
        AdConfig.slots[positionId] = AdConfig.Slot(slot.type, slot.style, 0L)
    }

    /** Confirms, then lets the animation run out and the ad results arrive. */
    private fun confirmAndPlay(activity: OutterXiaomaiAdActivity) {
        activity.findViewById<View>(id.xm_btn_confirm).performClick()
        // Robolectric keeps the window's visibility GONE; on a device the shown window makes the
        // animation's drawable visible, which starts it.
        activity.findViewById<View>(id.xiaomai_lottie_anim).onVisibilityAggregated(true)
        // Two seconds of main-looper time let the animation finish and the posted ad results run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }

    @Test
    fun eachTypeShowsItsTexts() {
        // Type i + 1 pairs with sets[i]: index 1 launches type 2 and expects the wificonn title,
        // description and button.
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
        // Type 5 may show any of three sets, so the check is membership, and list equality needs
        // all three texts from the same set.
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

    @Test
    fun dialogAdOpensItsScreenThenTheResumedPopUpShowsTheNativeAdAndClosesAfterFourSeconds() {
        val activity = launch(2)
        confirmAndPlay(activity)
        // The dialog ad opens as a separate activity while the native layout is still hidden.
        val adIntent = shadowOf(activity).nextStartedActivity
        assertEquals(AdScreenActivity::class.java.name, adIntent.component!!.className)
        assertEquals(View.GONE, activity.findViewById<View>(id.xm_navtive_layout).visibility)

        // The ad's screen covers the pop-up until its "关闭".
        val popUp = launched.last().pause().stop()
        val adScreen = Robolectric.buildActivity(AdScreenActivity::class.java, adIntent).setup().get()
        val found = ArrayList<View>()
        // Collects views whose text matches 关闭; single fails unless exactly one is found, and
        // clicking it finishes the ad screen.
        adScreen.window.decorView.findViewsWithText(found, "关闭", View.FIND_VIEWS_WITH_TEXT)
        found.single().performClick()
        assertTrue(adScreen.isFinishing)
        // Restart and resume bring the pop-up back from behind the ad screen; after idling, the
        // native ad is expected to be shown.
        popUp.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, activity.findViewById<View>(id.xm_navtive_layout).visibility)
        assertEquals(app.getString(R.string.xm_wificonn_done), activity.text(id.xm_dlg_alert_done))
        val container = activity.findViewById<ViewGroup>(id.xm_dlg_right_banner_native)
        assertTrue(container.childCount > 0)
        val close = activity.findViewById<View>(id.xm_dlg_alert_close)
        close.performClick()
        assertFalse(activity.isFinishing)

        // Within the first four seconds close did nothing; after them the same click finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        close.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun bothAdsFailingFinishes() {
        // Both the dialog and the native positions get no fill, and the confirm flow then ends by
        // finishing the activity.
        noFill(AdConfig.getDialogAdId())
        noFill(AdConfig.getNativeAdId())
        val activity = launch(3)
        confirmAndPlay(activity)
        assertTrue(activity.isFinishing)
    }
}

