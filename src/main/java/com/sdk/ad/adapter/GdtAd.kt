package com.sdk.ad.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.sdk.ad.AdCallback
import com.sdk.ad.option.AdOption
import com.sdk.ad.utils.AdLog

/**
 * A GDT (Tencent) ad. This build carries no GDT loader, so nothing creates one; a native or
 * splash ad object that is a view is shown as it is, the videos and the interstitial are only
 * logged.
 */
class GdtAd(adObj: Any, option: AdOption, callback: AdCallback?) : BaseAd(adObj, option, callback) {
    val adView: View?
        get() = adObj as? View

    fun showSplash(group: ViewGroup) {
        group.removeAllViews()
        adView?.let { group.addView(it) }
    }

    fun showFullVideo(activity: Activity) = AdLog.info(TAG, "GDT full-screen video: no SDK")

    fun showInterstitial(activity: Activity) = AdLog.info(TAG, "GDT interstitial: no SDK")

    fun showRewardVideo(activity: Activity) = AdLog.info(TAG, "GDT reward video: no SDK")

    private companion object {
        const val TAG = "AdSdk_1.41"
    }
}
