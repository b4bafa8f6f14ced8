package com.sdk.ad.adapter

import com.sdk.ad.AdCallback
import com.sdk.ad.option.AdOption

/**
 * A Baidu native ad. This build carries no Baidu ad loader, so nothing creates one.
 */
class BaiduNativeAd(adObj: Any, option: AdOption, callback: AdCallback?) : BaseAd(adObj, option, callback) {
    /** Whether its video plays by itself (0: it does not); nothing plays it in this build. */
    fun setPlayPolicy(policy: Int) {
    }
}
