package com.sdk.ad.adapter

import android.app.Activity
import android.view.View
import com.kwad.sdk.api.KsFeedAd
import com.kwad.sdk.api.KsFullScreenVideoAd
import com.kwad.sdk.api.KsRewardVideoAd
import com.sdk.ad.option.KsAdOption

/**
 * A Kuaishou ad as its loader got it: the feed ad list, the full-screen or reward video ad, or
 * the splash view. The style is the requested ad type.
 */
class AdWrapper(data: Any, adOption: KsAdOption, adType: Int) : BaseAd(data, adOption, null) {
    init {
        adStyle = adType
    }

    /** The splash view, or null for the other kinds. */
    val view: View?
        get() = adObj as? View

    /** The view of the feed ad at index; null when there is none. */
    fun createView(activity: Activity, index: Int): View? {
        val ads = adObj as? List<*> ?: return null
        return (ads.getOrNull(index) as? KsFeedAd)?.getFeedView(activity)
    }

    fun showFullVideo(activity: Activity) {
        (adObj as? KsFullScreenVideoAd)?.showFullScreenVideoAd(activity)
    }

    fun showRewardVideo(activity: Activity) {
        (adObj as? KsRewardVideoAd)?.showRewardVideoAd(activity)
    }
}
