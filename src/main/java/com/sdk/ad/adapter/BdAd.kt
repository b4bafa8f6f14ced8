package com.sdk.ad.adapter

import android.app.Activity
import com.sdk.ad.AdCallback
import com.sdk.ad.option.AdOption
import com.sdk.ad.utils.AdLog

/**
 * A Baidu ad. This build carries no Baidu ad loader, so nothing creates one; its shows are only
 * logged.
 */
class BdAd(adObj: Any, option: AdOption, callback: AdCallback?) : BaseAd(adObj, option, callback) {
    fun showInterstitial(activity: Activity) = AdLog.info(TAG, "Baidu interstitial: no SDK")

    fun showRewardVideo() = AdLog.info(TAG, "Baidu reward video: no SDK")

    fun showFullVideo() = AdLog.info(TAG, "Baidu full-screen video: no SDK")

    private companion object {
        const val TAG = "AdSdk_1.41"
    }
}
