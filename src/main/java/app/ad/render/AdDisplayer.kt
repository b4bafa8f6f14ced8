/*
 * Shows a loaded ad either inside a container ViewGroup or as a presentation of its own, choosing
 * the path by the ad's runtime class and then by its integer adStyle. show dispatches to one
 * handler per ad class, and each handler does nothing when the Activity is null. The nested
 * callbacks empty and hide the same container passed to show when the ad is closed or a dislike
 * option is selected.
 */
package app.ad.render

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.ads.preload.ViewUtils
import app.ads.preload.model.AdModel
import app.ads.preload.render.AdData
import app.core.util.log.DebugLog
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.adapter.BaseAd
import com.sdk.ad.adapter.BdAd
import com.sdk.ad.adapter.GdtAd
import com.sdk.ad.adapter.TtAdAdapter
import com.sdk.ad.data.TTMAdData

/**
 * A null id throws a NullPointerException here through !!, before BaseRender receives it.
 */
class AdDisplayer(id: Int?,type:Int) : BaseRender<AdModel, BaseAd>(id!!,type) {
    private val logTag = "广告调试"

    /**
     * Close hook that empties and hides the container after the base handling in super.onClosed
     * has run.
     */
    class ContainerCleaner(val group: ViewGroup?) : AdModel.CloseCallback() {
        override fun onClosed(adHost: AdData<*>) {
            super.onClosed(adHost)
            group?.removeAllViews()
            group?.visibility = View.GONE
        }
    }

    /**
     * Choosing any dislike option removes the ad views and hides the container; refusing or
     * cancelling leaves the container as it is.
     */
    class DismissListener(val group: ViewGroup?) : TTMAdData.DislikeListener {

        override fun onSelected(index: Int, option: String?) {
            super.onSelected(index, option)
            group?.removeAllViews()
            group?.visibility = View.GONE
        }

        override fun onRefuse() {
            super.onRefuse()
        }

        override fun onCancel() {
            super.onCancel()
        }

        /**
         * Unlike the other overrides, this one does not call super, so any default onShow
         * behaviour is replaced by nothing.
         */
        override fun onShow() {
        }

    }

    /**
     * Same clearing rule as DismissListener: a selected option empties and hides the container,
     * while cancel and show change nothing here.
     */
    class DismissCallback(val group: ViewGroup?) : TtAdAdapter.DislikeCallback {
        override fun onSelected(position: Int, value: String?, enforce: Boolean) {
            super.onSelected(position, value, enforce)
            group?.removeAllViews()
            group?.visibility = View.GONE
        }

        override fun onCancel() {
            super.onCancel()
        }

        override fun onShow() {
            super.onShow()
        }
    }

       fun show(activity: Activity?, group: ViewGroup?) {
            if (ad != null) {
                // shown is set before dispatch, so it becomes true even when the ad matches no
                // handled class or the handler returns early for a null activity.
                shown = true
                // The cleaner is created only on the first call; later calls with a different
                // group keep the one bound to the first group.
                if (cleaner == null) {
                    cleaner = ContainerCleaner(group = group)
                }
                // Without an else branch, an ad of any other BaseAd subtype is silently skipped.
                when (this.ad) {
                    is AdWrapper -> handleKsAd(activity, group)

                    is TtAdAdapter -> handleTtAd(activity, group)

                    is GdtAd -> handleGdtAd(activity, group)

                    is BdAd -> handleBdAd(activity, group)

                    is TTMAdData -> handleTtmAd(activity, group)
                }
            } else {
                DebugLog.log(logTag, "当前广告对象是null")
            }
        }

        /**
         * The group is unused here: styles 2, 4 and 7 each call a show method on the ad itself,
         * and any other style does nothing.
         */
        private fun handleBdAd(activity: Activity?, group: ViewGroup?) {
            if (this.ad is BdAd && activity != null) {
                val adView = this.ad as BdAd
                when (adView.adStyle) {
                    2 -> { adView.showInterstitial(activity) }
                    4 -> { adView.showRewardVideo() }
                    7 -> { adView.showFullVideo() }
                }
            }
        }


        private fun handleGdtAd(activity: Activity?, group: ViewGroup?) {
            if (this.ad is GdtAd && activity != null) {
                val adView = this.ad as GdtAd
                when (adView.adStyle) {
                    10 -> {
                        group?.let {
                            it.visibility = View.VISIBLE
                            ViewUtils.addView(it, adView.adView)
                        }
                    }
                    7 -> { adView.showFullVideo(activity) }
                    2 -> { adView.showInterstitial(activity) }
                    4 -> { adView.showRewardVideo(activity) }
                    8 -> {group?.let { adView.showSplash(it)} }

                }
            }
        }

        private fun handleKsAd(activity: Activity?, group: ViewGroup?) {
            if (this.ad is AdWrapper && activity != null) {

                val adView = this.ad as AdWrapper
                when (adView.adStyle) {
                    10 -> {
                        if (group != null) {
                            // The view is created only after the group check, so none is built
                            // when there is nowhere to attach it.
                            val view = adView.createView(activity, 0)
                            group.visibility = View.VISIBLE
                            ViewUtils.addView(group, view)
                        }
                    }
                    7 -> { adView.showFullVideo(activity) }
                    4 -> adView.showRewardVideo(activity)
                    8 -> {
                        group?.let { ViewUtils.setContent(it, adView.view) }
                    }

                }
            }
        }

        private fun handleTtAd(activity: Activity?, group: ViewGroup?) {
            val ttAdWrapper = this.ad
            // Built before the type check but used only by styles 2 and 10; the other styles take
            // no dislike callback.
            val callback = DismissCallback(group)
            if (ttAdWrapper is TtAdAdapter && activity != null) {
                when (ttAdWrapper.adStyle) {
                    2 -> {
                        when {
                            // Both branches get the same DismissCallback, so a selected dislike
                            // option clears the group whichever render path isExpress picks.
                            ttAdWrapper.isExpress -> ttAdWrapper.renderExpressAd(activity, null, callback)
                            else -> ttAdWrapper.showInteractionAd2(activity, null, callback)
                        }
                    }
                    4 -> ttAdWrapper.showRewardVideoAd2(activity, null)
                    10 -> {
                        // The container is filled only in the success lambda, which adds the
                        // rendered view and then makes the group visible; the failure lambda only
                        // logs its message under the tag adsdk.
                        ttAdWrapper.renderExpressAdAt(activity, 0, 0, null, callback, { view, _, _ ->
                            group?.let {
                                ViewUtils.addView(it, view)
                                it.visibility = View.VISIBLE
                            }
                        }, { _, msg, _ ->
                            Log.e("adsdk", msg.toString())
                        })
                    }
                    7 -> ttAdWrapper.showFullScreenVideoAd(activity)
                    8 -> {
                        group?.let { ViewUtils.setContent(it, ttAdWrapper.getSplashAd()) }
                    }

                }

            }
        }

        private fun handleTtmAd(activity: Activity?, group: ViewGroup?) {
            val adView = this.ad
            val callback = DismissListener(group = group)
            if (adView is TTMAdData && activity != null) {
                when (adView.adStyle) {
                    2 -> {
                        adView.showInterstitial(activity)
                    }
                    4 -> {
                        adView.showRewardAd2(activity)
                    }
                    10 -> {
                        // Only the first entry of getAdList is rendered; a null first entry ends
                        // the method through the elvis return.
                        val wrapper = adView.getAdList()[0] as TTMAdData.TTMAdDataNativeAd?
                        wrapper ?: return
                        if (wrapper.isExpressStyle) {
                            wrapper.renderExpress(activity, callback, { view, _, _ ->
                                activity.runOnUiThread {
                                    group?.let {
                                        it.visibility = View.VISIBLE
                                        ViewUtils.addView(it, view)
                                    }
                                }
                            }, { _, _, _ ->

                            })

                        } else {
                            wrapper.renderNative(activity, callback, { view, _, _ ->
                                group?.let {
                                    it.visibility = View.VISIBLE
                                    ViewUtils.addView(it, view)
                                }
                            }, { _, _, _ ->

                            })
                        }
                    }
                    7 -> {
                        adView.showFullVideo(activity)
                    }
                    8 -> {
                        group?.let { adView.showSplash(it) }
                    }

                }


            }
        }

        fun getAdData(): BaseAd?{
          return  ad

        }
        override fun toString(): String {
            // Delegates to the ad's toString when an ad is present; otherwise returns a fixed
            // message string.
            return if (ad != null) {
                ad.toString()

            } else {

                "当前ad对象是null"
            }
        }
    }
