package com.sdk.ad

/**
 * Receives what happens to a shown ad. Every event has an empty default.
 */
interface AdCallback {
    fun onAdShow() {}

    fun onAdClicked() {}

    fun onAdClosed() {}

    fun onAdTimeOver() {}

    fun onVideoComplete() {}

    fun onRewardVerify() {}
}
