/*
 * Loads a rewarded video ad for the configured scene and maps its lifecycle to an AdLoadListener.
 * Only the first returned ad is kept. It is wrapped, given an interaction listener that forwards
 * clicks, show start, completion, reward and dismissal, and then passed to onAdLoaded. SDK errors
 * and a null or empty result are reported through onError instead.
 */
package com.sdk.ad.adapter.ks

import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsRewardVideoAd
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.AdLoadListener
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.option.KsAdOption
import com.sdk.ad.utils.AdLog

class RewardAdLoader(param: AdParam, option: KsAdOption) : KsAdLoader(param, option) {

    override fun load(listener: AdLoadListener) {
        loadManager.loadRewardVideoAd(option.ksScene, object : KsLoadManager.RewardVideoAdListener{
            override fun onError(code: Int, message: String?) {
                AdLog.debug("AdSdk_1.41", "快手激励视频")
                listener.onError(code, "快手激励视频error: $message")
            }

            override fun onRequestResult(count: Int) {
                AdLog.debug("AdSdk_1.41", "快手激励视频onRequestResult:$count")
            }

            override fun onRewardVideoAdLoad(ads: MutableList<KsRewardVideoAd>?) {
                // takeIf maps an empty list to null, so rewardAd is set only when the list holds
                // at least one ad, and any ads after index 0 are dropped.
                val rewardAd = ads?.takeIf { it.isNotEmpty() }?.get(0)
                if (rewardAd != null) {
                    val wrapper = AdWrapper(data = rewardAd, adOption = option, adType = param.adType)

                    // The listener is set before onAdLoaded, so the caller never holds a wrapper
                    // whose ad lacks the bridge to the listener.
                    rewardAd.setRewardAdInteractionListener(object : KsRewardVideoAd.RewardAdInteractionListener{
                        override fun onAdClicked() {
                            AdLog.debug("AdSdk_1.41", "快手激励视频onAdClicked")
                            listener.onAdClicked()
                        }

                        override fun onPageDismiss() {
                            AdLog.debug("AdSdk_1.41", "快手激励视频onPageDismiss")
                            listener.onAdClosed()
                        }

                        // onRewardVerify is the only callback mapped to onEarnedReward; the end of
                        // playback alone reports onVideoComplete, not a reward.
                        override fun onRewardVerify() {
                            AdLog.debug("AdSdk_1.41", "快手激励视频onRewardVerify")
                            listener.onEarnedReward()
                        }

                        override fun onVideoPlayEnd() {
                            AdLog.debug("AdSdk_1.41", "快手激励视频onVideoPlayEnd")
                            listener.onVideoComplete()
                        }

                        // Play errors are only logged; after a successful load, the listener gets
                        // no error callback.
                        override fun onVideoPlayError(code: Int, extra: Int) {
                            AdLog.debug("AdSdk_1.41", "快手激励视频onVideoPlayError")
                        }

                        override fun onVideoPlayStart() {
                            AdLog.debug("AdSdk_1.41", "快手激励视频onVideoPlayStart")
                            listener.onAdShowed()
                        }
                    })
                    listener.onAdLoaded(wrapper)
                } else {
                    // FullScreenAdLoader uses the same -8 code for its empty result.
                    listener.onError(-8, "快手返回的激励视频是null")
                }
            }
        })
    }
}
