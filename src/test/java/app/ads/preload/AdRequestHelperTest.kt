/*
 * Robolectric tests of AdRequestHelper's request gating. Whether a request for the full-screen
 * position passes depends on the bought flag set through TestBuyChannel, the launch counter reset
 * in setUp, and the done_fullscreen switch saved into remote config. A separate case checks that
 * the first feed load stores today's date for the daily reset.
 */
package app.ads.preload

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.core.launcher.LauncherModel
import app.ads.preload.loader.AdPosition
import com.garvira.config.ConfigManager
import com.sdk.ad.AdSdk
import d.f.d.TestBuyChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class AdRequestHelperTest {
    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdSdk.init({ it.ksAppId = "ks-test" }, activity)
        // Resetting the counter makes the every-fourth pattern start at the first request of each
        // test.
        AdRequestHelper.setLaunchCounter(0)
        switchFullScreen("1")
    }

    /** The result page's full-screen switch, as the remote config (855) sets it. */
    private fun switchFullScreen(on: String) = ConfigManager.getInstance().getConfig(855)
        .save(JSONObject("""{"infos":{"cfgs":[{"done_fullscreen":"$on","done_banner":"1","opening_ad":"1"}]}}"""))

    /** Asks n times for the result page's full-screen ad (typeA): true for each request let through. */
    private fun request(n: Int): List<Boolean> = (1..n).map {
        var refused = false
        AdRequestHelper.requestAd(activity, AdPosition(activity, AdConfig.getFullScreenAdId()), null,
            object : AdLoadCallback.Adapter() {
                override fun onError(code: Int) {
                    // Only -1 counts as a refusal. No looper idling happens inside request, so
                    // only a refusal reported synchronously is seen; a later error, or no callback
                    // at all, counts as let through.
                    refused = code == -1
                }
            })
        !refused
    }

    @Test
    fun aUserWhoHasNotBoughtGetsEveryFourthRequestABuyerEveryOne() {
        TestBuyChannel.setBought(activity, false)
        // Worked example: with the counter at 0, requests 4 and 8 pass, and requests 1–3 and 5–7
        // are refused.
        assertEquals(listOf(false, false, false, true, false, false, false, true), request(8))
        TestBuyChannel.setBought(activity, true)
        assertEquals(listOf(true, true, true), request(3))
    }

    @Test
    fun theFirstFeedLoadStoresTheDayForTheDailyReset() {
        val prefs = LauncherModel.getInstance().preferences
        // Clearing the stored date makes this the first load, which must then write today's date
        // as yyyyMMdd.
        prefs.putString("key_open_baidu_date", null)
        AdRequestHelper.loadBaiduFeed(8)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SimpleDateFormat("yyyyMMdd").format(Date()), prefs.getString("key_open_baidu_date", ""))
    }

    @Test
    fun theFullScreenSwitchOffRefusesEveryRequest() {
        TestBuyChannel.setBought(activity, true)
        // The buyer flag is on, so the switch is the only reason left for refusing.
        switchFullScreen("0")
        assertEquals(listOf(false, false), request(2))
    }
}
