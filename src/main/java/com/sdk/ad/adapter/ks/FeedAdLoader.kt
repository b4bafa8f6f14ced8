/*
 * Requests feed ads for the configured scene through the shared KsLoadManager and reports the
 * result to an AdLoadListener. On success each returned ad gets an interaction listener that
 * forwards clicks, shows and dislikes, and the whole list is wrapped into one AdWrapper; SDK
 * errors and an empty result go to onError.
 */
package com.sdk.ad.adapter.ks

import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsLoadManager
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.AdLoadListener
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.option.KsAdOption
import com.sdk.ad.utils.AdLog

class FeedAdLoader(param: AdParam, option: KsAdOption) : KsAdLoader(param, option) {

    override fun load(listener: AdLoadListener) {
        AdLog.debug("AdSdk_1.41", "快手信息流load start")
        // option.ksScene is asserted non-null here, so a null scene throws before any request is
        // made.
        loadManager.loadConfigFeedAd(option.ksScene!!,object : KsLoadManager.FeedAdListener{
            override fun onError(code: Int, message: String?) {
                AdLog.debug("AdSdk_1.41", "快手信息流onError : ${message}")
                listener.onError(code,"快手信息流onError : ${message}")
            }

            override fun onFeedAdLoad(ads: MutableList<KsFeedAd>?) {
                AdLog.debug("AdSdk_1.41", "快手信息流onFeedAdLoad")
                // A null or empty list counts as a failure with code 0 and is not delivered as an
                // empty wrapper.
                if (ads != null && ads.isNotEmpty()) {
                    ads.forEach{ item->
                        item.setAdInteractionListener(object : KsFeedAd.AdInteractionListener{
                            override fun onAdClicked() {
                                listener.onAdClicked()
                            }

                            override fun onAdShow() {
                                listener.onAdShowed()
                            }

                            // A dislike on any item is reported as a close.
                            override fun onDislikeClicked() {
                                listener.onAdClosed()
                            }

                        })
                    }

                    listener.onAdLoaded(AdWrapper(data = ads, adOption = option, adType = param.adType))
                } else {
                    listener.onError(0, "快手信息流返回的list 是null 或者 size = 0")
                }
            }

        })
    }
}
