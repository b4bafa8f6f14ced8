/*
 * Loads a full-screen video ad for the configured scene and bridges its callbacks to an
 * AdLoadListener. Only the first ad of the returned list is kept. It is wrapped, given an
 * interaction listener and then handed to onAdLoaded, while SDK errors and an empty result go to
 * onError.
 */
package com.sdk.ad.adapter.ks

import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsLoadManager
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.AdLoadListener
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.option.KsAdOption
import com.sdk.ad.utils.AdLog

class FullScreenAdLoader(param: AdParam, option: KsAdOption) : KsAdLoader(param, option) {

    override fun load(listener: AdLoadListener) {
        loadManager.loadFullScreenVideoAd(option.ksScene, object : KsLoadManager.FullScreenVideoAdListener{
            override fun onError(code: Int, message: String?) {
                listener.onError(code, "快手 全屏广告加载失败" + message)
            }

            override fun onFullScreenVideoAdLoad(ads: MutableList<KsFullScreenVideoAd>?) {
                // takeIf turns an empty list into null, so a null list and an empty list both
                // reach the error branch; with three ads, only index 0 is used.
                val fullScreenVideoAd = ads?.takeIf { it.isNotEmpty() }?.get(0)

                if (fullScreenVideoAd != null) {
                    val wrapper = AdWrapper(data = fullScreenVideoAd, adOption = option, adType = param.adType)

                    // The listener is attached before onAdLoaded, so it is already in place when
                    // the caller receives the wrapper and can show the ad.
                    fullScreenVideoAd?.setFullScreenVideoAdInteractionListener(object : KsFullScreenVideoAd.FullScreenVideoAdInteractionListener{
                        override fun onAdClicked() {
                            AdLog.debug("AdSdk_1.41", "快手全屏onAdClicked")
                            listener.onAdClicked()
                        }

                        override fun onPageDismiss() {
                            AdLog.debug("AdSdk_1.41", "快手全屏onPageDismiss")
                            listener.onAdClosed()
                        }

                        // Skips and play errors are only logged and are not forwarded to the
                        // listener.
                        override fun onSkippedVideo() {
                            AdLog.debug("AdSdk_1.41", "快手全屏onSkippedVideo")
                        }

                        override fun onVideoPlayEnd() {
                            AdLog.debug("AdSdk_1.41", "快手全屏onVideoPlayEnd")
                            listener.onVideoComplete()
                        }

                        override fun onVideoPlayError(code: Int, extra: Int) {
                            AdLog.debug("AdSdk_1.41", "快手全屏onVideoPlayError")
                        }

                        // The ad is reported as shown when playback starts, not when it loads.
                        override fun onVideoPlayStart() {
                            AdLog.debug("AdSdk_1.41", "快手全屏onVideoPlayStart")
                            listener.onAdShowed()
                        }

                    })
                    listener.onAdLoaded(wrapper)
                } else {
                    // RewardAdLoader uses the same -8 code for its empty result.
                    listener.onError(-8, "快手 全屏广告返回null")
                }
            }

            override fun onRequestResult(count: Int) {
                AdLog.debug("AdSdk_1.41", "快手全屏onRequestResult:$count")
            }
        })
    }
}
