/*
 * Loads a splash ad for the configured scene and delivers it to an AdLoadListener as the view that
 * the SDK builds, not as the ad object. The interaction listener is supplied when that view is
 * created and maps show start, clicks, the end of the show and skips onto the listener's
 * callbacks.
 */
package com.sdk.ad.adapter.ks

import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsSplashScreenAd
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.AdLoadListener
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.option.KsAdOption
import com.sdk.ad.utils.AdLog

class SplashAdLoader(param: AdParam, option: KsAdOption) : KsAdLoader(param, option) {

    override fun load(listener: AdLoadListener) {
        // ksScene is asserted non-null, so a null scene throws here.
        loadManager.loadSplashScreenAd(option.ksScene!!, object : KsLoadManager.SplashScreenAdListener{
            override fun onError(code: Int, message: String?) {
                AdLog.debug("AdSdk_1.41", "快手开屏onSplashScreenAdLoad")
                listener.onError(code, "快手开屏onError${message}")
            }

            override fun onRequestResult(count: Int) {
                AdLog.debug("AdSdk_1.41", "快手开屏onRequestResult:$count")
            }

            override fun onSplashScreenAdLoad(ad: KsSplashScreenAd?) {
                AdLog.debug("AdSdk_1.41", "快手开屏onSplashScreenAdLoad")
                // When ad is null, no view is built and onAdLoaded receives null without onError
                // being called, so the caller must handle a null wrapper.
                val data = if (ad != null) AdWrapper(data = ad.getView(param.context, object : KsSplashScreenAd.SplashScreenAdInteractionListener{

                    override fun onAdClicked() {
                        AdLog.debug("AdSdk_1.41", "快手开屏onAdClicked")
                        listener.onAdClicked()
                    }

                    // A normal end and a skip are both reported as onAdClosed.
                    override fun onAdShowEnd() {
                        AdLog.debug("AdSdk_1.41", "快手开屏onAdShowEnd")
                        listener.onAdClosed()
                    }

                    // Show errors are only logged and are not forwarded.
                    override fun onAdShowError(code: Int, message: String?) {
                        AdLog.debug("AdSdk_1.41", "快手开屏onAdShowError")
                    }

                    override fun onAdShowStart() {
                        AdLog.debug("AdSdk_1.41", "快手开屏onAdShowStart")
                        listener.onAdShowed()
                    }

                    override fun onSkippedAd() {
                        AdLog.debug("AdSdk_1.41", "快手开屏onSkippedAd")
                        listener.onAdClosed()
                    }

                }), adOption = option, adType = param.adType) else null

                listener.onAdLoaded(data)
            }

        })
    }
}
