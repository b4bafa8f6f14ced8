package com.sdk.ad.adapter

/**
 * What a network loader reports: the load result, then the events of the loaded ad (empty
 * defaults).
 */
interface AdLoadListener {
    fun onError(code: Int, msg: String)

    fun onAdLoaded(ad: AdWrapper?)

    fun onAdClicked() {}

    fun onAdShowed() {}

    fun onAdClosed() {}

    fun onVideoComplete() {}

    fun onEarnedReward() {}
}
