/*
 * Maps a screen's ad position to a network load. load finds the position's slot in AdConfig,
 * createLoader picks the loader for the slot's style with a scene sized from the position's
 * request config, and the result goes to the AdLoadListener. The same displayer both carries the
 * loaded ad and receives its later events.
 */
package app.ads.preload.loader

import android.content.Context
import android.view.ViewGroup
import app.ad.render.AdDisplayer
import app.ads.preload.AdConfig
import app.core.util.log.DebugLog
import com.kwad.sdk.api.KsScene
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.adapter.BaseAdLoader
import com.sdk.ad.adapter.ks.FeedAdLoader
import com.sdk.ad.adapter.ks.FullScreenAdLoader
import com.sdk.ad.adapter.ks.RewardAdLoader
import com.sdk.ad.adapter.ks.SplashAdLoader
import com.sdk.ad.option.KsAdOption

/**
 * Loads the ad of a position through the network loader of its style, puts it into the
 * displayer and reports the result; the loaded ad's events then go to the displayer.
 */
object AdLoader {
    /** The load result of one position. */
    interface AdLoadListener<T> {
        fun onAdLoadError(ad: T?, error: Int)

        fun onAdLoaded(ad: T?)

        fun onAdPreloaded(ad: T?)
    }

    /** A position without a configured ad, or of a style no loader serves, fails with -1. */
    @JvmStatic
    fun load(
        context: Context,
        position: AdPosition,
        group: ViewGroup?,
        displayer: AdDisplayer,
        listener: AdLoadListener<AdDisplayer>
    ) {
        // A position missing from AdConfig.slots and a slot whose style is not 10, 8, 7 or 4 both
        // leave loader null.
        val loader = AdConfig.slot(position.id())?.let { createLoader(context, position, it) }
        if (loader == null) {
            listener.onAdLoadError(displayer, -1)
            return
        }
        loader.load(object : com.sdk.ad.adapter.AdLoadListener {
            override fun onError(code: Int, msg: String) {
                DebugLog.log("AdLoader", "load failed " + position.id() + ": " + msg)
                listener.onAdLoadError(displayer, code)
            }

            override fun onAdLoaded(ad: AdWrapper?) {
                // A null ad counts as a failure with code -1, the same code as an unknown
                // position.
                if (ad == null) {
                    listener.onAdLoadError(displayer, -1)
                    return
                }
                // The ad is set on the displayer before the listener hears of it, so onAdLoaded
                // can read it at once.
                displayer.ad = ad
                listener.onAdLoaded(displayer)
            }

            override fun onAdClicked() = displayer.onAdClicked()

            override fun onAdShowed() = displayer.onAdShow()

            override fun onAdClosed() = displayer.onAdClosed()

            override fun onVideoComplete() = displayer.onVideoComplete()

            override fun onEarnedReward() = displayer.onRewardVerify()
        })
    }

    private fun createLoader(context: Context, position: AdPosition, slot: AdConfig.Slot): BaseAdLoader? {
        val scene = KsScene.Builder(slot.ksPosId).build()
        val config = position.requestConfig
        // Elvis falls back only on null. With nativeSize null and an adSize width of 360, the
        // scene gets width 360. A nativeSize with width 0 gives 0 without looking at adSize, and 0
        // leaves the scene's width unset.
        val width = config.nativeSize?.width ?: config.adSize?.width ?: 0
        if (width > 0) scene.setWidth(width)
        val param = AdParam(context, slot.style)
        val option = KsAdOption(ksScene = scene)
        return when (slot.style) {
            10 -> FeedAdLoader(param, option)
            8 -> SplashAdLoader(param, option)
            7 -> FullScreenAdLoader(param, option)
            4 -> RewardAdLoader(param, option)
            else -> null
        }
    }
}
