/*
 * Shows or renders one loaded ad held in adObj, which comes from BaseAd. Each public method casts
 * adObj to the ad type it expects and throws IllegalStateException on a mismatch. It then attaches
 * download, dislike and interaction listeners before calling show or render, so those callbacks
 * are in place for the first event. Express ads arrive as a list. renderExpressAd shows the first
 * element itself once rendering succeeds, through TtExpressListener and RenderSuccessTask.
 * renderExpressAdAt hands render results to caller lambdas instead. Clicks, shows and dismissals
 * are passed on to the adapter's onAdClicked, onAdShow and onAdDismiss.
 */
package com.sdk.ad.adapter

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTInteractionAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.sdk.ad.AdCallback
import com.sdk.ad.option.AdOption
import com.sdk.ad.utils.AdLog

/**
 * Only the methods matching the runtime type of adObj can succeed. The others throw.
 */
class TtAdAdapter(
    adObj: Any,
    option: AdOption,
    callback: AdCallback?
) : BaseAd(adObj, option, callback) {
    /**
     * The download listener is set on every splash ad, even a null one. When notAllowCountdown is
     * true, setNotAllowSdkCountdown is called before the view is returned.
     */
    fun getSplashAd(
        notAllowCountdown: Boolean = false,
        downloadListener: TTAppDownloadListener? = null
    ): View {
        val ao = adObj
        if (ao !is TTSplashAd) {
            throw IllegalStateException("adObj is not TTSplashAd")
        }
        ao.run {
            setDownloadListener(downloadListener)
            if (notAllowCountdown) {
                setNotAllowSdkCountdown()
            }
            return splashView
        }
    }

    fun showFullScreenVideoAd(activity: Activity, downloadListener: TTAppDownloadListener? = null) {
        val ao = adObj
        if (ao !is TTFullScreenVideoAd) {
            throw IllegalStateException("adObj is not TTFullScreenVideoAd")
        }
        ao.run {
            // The download listener is attached only for download-type ads. For any other
            // interaction type, the listener passed in is ignored.
            if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                setDownloadListener(downloadListener)
            }
            showFullScreenVideoAd(activity)
        }
    }

    fun showInteractionAd2(
        activity: Activity,
        downloadListener: TTAppDownloadListener?,
        dislikeCallback: DislikeCallback
    ) {
        val ao = adObj
        if (ao !is TTInteractionAd) {
            throw IllegalStateException("adObj is not TTInteractionAd")
        }
        ao.run {
            if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                setDownloadListener(downloadListener)
            }
            setShowDislikeIcon(dislikeCallback)
            showInteractionAd(activity)
        }
    }

    fun renderExpressAd(
        activity: Activity,
        downloadListener: TTAppDownloadListener?,
        dislikeCallback: DislikeCallback
    ) {
        val ao = adObj
        // Only the list type is checked, not its contents. An empty list makes ao[0] throw
        // IndexOutOfBoundsException, not IllegalStateException.
        if (ao !is MutableList<*>) throw IllegalStateException("adObj is not MutableList<TTNativeExpressAd>")
        val ad = ao[0]
        if (ad !is TTNativeExpressAd) throw IllegalStateException("ad is not TTNativeExpressAd")
        ad.run {
            // Unlike the other methods, this sets the download listener with no interaction-type
            // check.
            setDownloadListener(downloadListener)
            // The listener must be set before render(), because its onRenderSuccess is what shows
            // the ad.
            setExpressInteractionListener(TtExpressListener(activity, ad))
            setDislikeCallback(activity, dislikeCallback)
            render()
        }
    }

    fun renderExpressAdAt(
        activity: Activity,
        index: Int,
        xSlideInterval: Int,
        downloadListener: TTAppDownloadListener?,
        dislikeCallback: DislikeCallback?,
        onRenderSuccess: ((View?, Float, Float) -> Unit),
        onRenderFail: ((View?, String?, Int) -> Unit)
    ) {
        val ao = adObj
        if (ao !is MutableList<*>) throw IllegalStateException("adObj is not MutableList")
        // index must lie in 0 until ao.size; a list of 3 accepts 0, 1 or 2.
        val ad = ao[index]
        if (ad !is TTNativeExpressAd) throw IllegalStateException("ad is not TTNativeExpressAd")
        ad.run {
            setSlideIntervalTime(xSlideInterval)
            // Render outcomes go only to the caller's lambdas, and this path never shows the ad
            // itself. Show, click and dismiss events still reach the adapter.
            setExpressInteractionListener(object : TTNativeExpressAd.AdInteractionListener {
                override fun onAdClicked(view: View?, type: Int) {
                    this@TtAdAdapter.onAdClicked()
                }

                override fun onAdShow(view: View?, type: Int) {
                    this@TtAdAdapter.onAdShow()
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    onRenderSuccess.invoke(view, width, height)
                }

                override fun onAdDismiss() {
                    this@TtAdAdapter.onAdDismiss()
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    onRenderFail.invoke(view, msg, code)
                }
            })
            //如果是下载类型的广告，在此设置下载回调
            if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                setDownloadListener(downloadListener)
            }
            // dislikeCallback may be null on this path, unlike in renderExpressAd.
            setDislikeCallback(activity, dislikeCallback)
            render()
        }
    }

    fun showRewardVideoAd2(activity: Activity, downloadListener: TTAppDownloadListener?) {
        val ao = adObj
        if (ao !is TTRewardVideoAd) throw IllegalStateException("adObj is not TTRewardVideoAd")
        ao.run {
            if (interactionType == TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                setDownloadListener(downloadListener)
            }
            showRewardVideoAd(activity)
        }
    }

    // 渲染成功后在主线程展示插屏广告
    private class RenderSuccessTask(
        private val listener: TtExpressListener
    ) : Runnable {
        /**
         * The cast holds because TtExpressListener is created only in renderExpressAd, with an ad
         * already checked as TTNativeExpressAd.
         */
        override fun run() {
            (listener.ad as TTNativeExpressAd).showInteractionExpressAd(listener.activity)
        }
    }

    /**
     * This is an inner class so its callbacks can call the enclosing adapter's onAdClicked,
     * onAdShow and onAdDismiss.
     */
    private inner class TtExpressListener(
        val activity: Activity,
        val ad: Any
    ) : TTNativeExpressAd.AdInteractionListener {
        override fun onAdClicked(view: View?, type: Int) {
            this@TtAdAdapter.onAdClicked()
        }

        override fun onAdShow(view: View?, type: Int) {
            AdLog.debug("AdSdk_1.41", "穿山甲插屏广告onAdShow")
            this@TtAdAdapter.onAdShow()
        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            AdLog.debug("AdSdk_1.41", "穿山甲插屏广告渲染成功 : $height")
            // runOnUiThread runs the task at once when called on the UI thread and posts it
            // otherwise, so the ad is shown on the main thread.
            activity.runOnUiThread(RenderSuccessTask(this))
        }

        override fun onAdDismiss() {
            this@TtAdAdapter.onAdDismiss()
        }

        /**
         * A render failure is only logged. Nothing is shown and the adapter gets no callback.
         */
        override fun onRenderFail(view: View?, msg: String?, code: Int) {
            AdLog.debug("AdSdk_1.41", "穿山甲插屏广告渲染失败 : $code")
        }

    }

    /**
     * The default bodies only log, so implementers override just the events they need. Both
     * express methods and showInteractionAd2 accept this type.
     */
    interface DislikeCallback : TTAdDislike.DislikeInteractionCallback {
        override fun onCancel() {
            AdLog.debug("AdSdk_1.41", "DislikeCallback onCancel")
        }

        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            AdLog.debug("AdSdk_1.41", "DislikeCallback onSelected($position, $value, $enforce)")
        }

        override fun onShow() {
            AdLog.debug("AdSdk_1.41", "DislikeCallback onShow")
        }

    }
}
