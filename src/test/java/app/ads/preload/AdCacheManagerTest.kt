/*
 * Robolectric tests of how AdCacheManager hands ads out. preloadAd is expected to fill a
 * per-position cache, and showAd either takes the cached ad or waits for a load in flight. Every
 * result goes to the shared callback, which appends it to results. Slot settings are put into
 * AdConfig.slots per case, and the main looper is idled by hand, so each test decides when pending
 * loads finish.
 */
package app.ads.preload

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import app.ad.render.AdDisplayer
import app.ads.preload.loader.AdPosition
import com.sdk.ad.AdSdk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdCacheManagerTest {
    private lateinit var activity: FragmentActivity
    private val results = mutableListOf<Any>()
    /**
     * Ads and error codes go into one list in arrival order, so a single assert checks both how
     * many outcomes came and which one came.
     */
    private val callback = object : AdLoadCallback.Adapter() {
        override fun onLoaded(ad: AdDisplayer?) {
            results.add(ad!!)
        }

        override fun onError(code: Int) {
            results.add(code)
        }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        AdSdk.init({ it.ksAppId = "ks-test" }, activity)
    }

    /**
     * Runs all queued main-looper work; the second test shows that a pending load reports nothing
     * before this runs and reports once it has.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPreloadedAdIsHandedOverOnce() {
        // The outer pop-up's native ad (typeN) is always requested.
        val position = AdPosition(activity, AdConfig.getNativeAdId())
        AdCacheManager.preloadAd(activity, position, null)
        idle()
        AdCacheManager.showAd(activity, position, null, callback)
        // No idle before this assert: the preloaded ad is already cached, so showAd is expected to
        // answer synchronously.
        assertEquals(1, results.size)
        val first = results[0] as AdDisplayer
        assertNotNull(first.getAdData())

        // The cache is empty again: the second show loads a new ad.
        AdCacheManager.showAd(activity, position, null, callback)
        idle()
        assertEquals(2, results.size)
        // A different object proves the first show took the ad out of the cache rather than
        // leaving it there for reuse.
        assertNotSame(first, results[1])
    }

    @Test
    fun aShowWhileLoadingIsAnsweredWhenTheLoadEnds() {
        val position = AdPosition(activity, AdConfig.getDialogAdId())
        AdCacheManager.preloadAd(activity, position, null)
        // The show comes before any idle, while the preload is still pending, so the callback must
        // be held until that load ends.
        AdCacheManager.showAd(activity, position, null, callback)
        assertTrue(results.isEmpty())
        idle()
        assertEquals(1, results.size)
        assertEquals(AdConfig.getDialogAdId(), (results[0] as AdDisplayer).positionId)
    }

    @Test
    fun aShowAfterAFailedPreloadNobodyTookWaitsForItsOwnLoad() {
        // The preload runs with one slot setting and the slot is then replaced before the show;
        // the single result must come from the show's own load, since the test expects the earlier
        // preload to leave nothing behind.
        AdConfig.slots[9002] = AdConfig.Slot(AdConfig.typeN(), 10, 0L)
        AdCacheManager.preloadAd(activity, AdPosition(activity, 9002), null)
        idle()
        AdConfig.slots[9002] = AdConfig.Slot(AdConfig.typeN(), 10, 5_006L)
        AdCacheManager.showAd(activity, AdPosition(activity, 9002), null, callback)
        idle()
        assertEquals(1, results.size)
        assertEquals(9002, (results[0] as AdDisplayer).positionId)
    }

    @Test
    fun ofTwoShowsOfOnePositionTheLatestGetsTheAd() {
        AdConfig.slots[9003] = AdConfig.Slot(AdConfig.typeM(), 7, 5_005L)
        val earlier = mutableListOf<Any>()
        AdCacheManager.showAd(activity, AdPosition(activity, 9003), null, object : AdLoadCallback.Adapter() {
            override fun onLoaded(ad: AdDisplayer?) {
                earlier.add(ad!!)
            }
        })
        // A second show for the same position before any load completes; only this later callback
        // may receive the ad, and the earlier one gets nothing.
        AdCacheManager.showAd(activity, AdPosition(activity, 9003), null, callback)
        idle()
        assertTrue(earlier.isEmpty())
        assertEquals(1, results.size)
    }

    @Test
    fun aFailedLoadReportsMinusOne() {
        // A position whose Kuaishou slot has no ad to fill (position 0): the load fails.
        AdConfig.slots[9001] = AdConfig.Slot(AdConfig.typeL(), 10, 0L)
        AdCacheManager.showAd(activity, AdPosition(activity, 9001), null, callback)
        idle()
        // The failed load must reach the callback exactly once, as error code -1.
        assertEquals(listOf<Any>(-1), results)
    }
}
