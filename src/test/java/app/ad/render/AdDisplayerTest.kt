package app.ad.render

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ads.preload.AdConfig
import app.ads.preload.loader.AdLoader
import app.ads.preload.loader.AdPosition
import com.sdk.ad.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdDisplayerTest {
    private fun findText(group: ViewGroup, text: String): View? {
        for (i in 0 until group.childCount) {
            val child = group.getChildAt(i)
            if (child is TextView && child.text == text) return child
            if (child is ViewGroup) findText(child, text)?.let { return it }
        }
        return null
    }

    @Test
    fun nativeAdGoesIntoTheContainerAndClosingClearsAndHidesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        AdSdk.init({ it.ksAppId = "ks-test" }, activity)
        val container = FrameLayout(activity)
        container.visibility = View.GONE
        activity.setContentView(container)
        val position = AdPosition(activity, AdConfig.getFeedConfig())
        val displayer = AdDisplayer(position.id(), 0)
        var loaded: AdDisplayer? = null
        AdLoader.load(activity, position, container, displayer, object : AdLoader.AdLoadListener<AdDisplayer> {
            override fun onAdLoadError(ad: AdDisplayer?, error: Int) = throw AssertionError("error $error")
            override fun onAdLoaded(ad: AdDisplayer?) { loaded = ad }
            override fun onAdPreloaded(ad: AdDisplayer?) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(displayer, loaded)
        assertEquals(10, displayer.getAdData()!!.adStyle)

        displayer.show(activity, container)
        assertEquals(View.VISIBLE, container.visibility)
        assertEquals(1, container.childCount)

        // The feed card's close ("×") is the ad's dislike: the ad is closed.
        findText(container, "×")!!.performClick()
        assertEquals(0, container.childCount)
        assertEquals(View.GONE, container.visibility)
    }
}
