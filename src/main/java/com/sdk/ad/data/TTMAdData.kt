/*
 * Wraps an ad object from the com.bytedance.msdk mediation library, passed in as adObj and read
 * back through the inherited ad property, and shows it as a splash, interstitial, full-screen
 * video or rewarded video, or hands out a list of native feed ads. Each entry method first calls
 * check on the runtime type, so calling the method that doesn't match the loaded kind throws
 * IllegalStateException. The video and reward methods pass the SDK's listener events on to the
 * inherited hooks onAdShow, onAdClick, onAdClosed, onAdTimeOver, onVideoComplete and
 * onRewardVerify. Native items are TTMAdDataNativeAd wrappers that callers render through
 * renderExpress or renderNative, and isExpressStyle tells them which one fits.
 */
package com.sdk.ad.data

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.TTDislikeCallback
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener
import com.bytedance.msdk.api.interstitial.TTInterstitialAd
import com.bytedance.msdk.api.nativeAd.TTNativeAd
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.reward.TTRewardAd
import com.bytedance.msdk.api.reward.TTRewardedAdListener
import com.bytedance.msdk.api.splash.TTSplashAd
import com.sdk.ad.AdCallback
import com.sdk.ad.R
import com.sdk.ad.adapter.BaseAd
import com.sdk.ad.option.AdOption
import com.sdk.ad.utils.AdLog

// 穿山甲聚合广告（插屏、全屏视频、激励视频、信息流、开屏）
class TTMAdData(adObj: Any, adOption: AdOption, adCallback: AdCallback?) :
    BaseAd(adObj, adOption, adCallback) {

    /** 获取原始信息流数据，需要遍历自渲染或者模板渲染 */
    fun getAdList(): MutableList<TTMAdDataNativeAd> {
        // check only confirms that the object is a list. Because of type erasure, the element type
        // in the cast below is not verified here, and each element is only checked when it is read
        // as TTMAdDataNativeAd.
        check(ad is MutableList<*>)
        return ad as MutableList<TTMAdDataNativeAd>
    }

    /** 开屏广告 */
    fun showSplash(adContainer: ViewGroup) {
        // The ad is shown inside the caller's container, and no listener is attached at this
        // point.
        check(ad is TTSplashAd)
        (ad as TTSplashAd)?.showAd(adContainer)
    }

    /** 插屏广告 */
    fun showInterstitial(activity: Activity): Boolean {
        // Showing happens only when the SDK reports isReady. Otherwise the method logs and returns
        // false, so the caller can tell whether anything appeared. This method attaches no
        // listener of its own.
        check(ad is TTInterstitialAd)
        return if ((ad as TTInterstitialAd).isReady) {
            (ad as TTInterstitialAd).showAd(activity)
            true
        } else {
            AdLog.info("AdSdk_1.41", "显示穿山甲M聚合插屏广告，广告对象是null 或者 isReady=false")
            false
        }
    }

    /** 全屏视频 */
    fun showFullVideo(activity: Activity): Boolean {
        check(ad is TTFullVideoAd)
        // The return value follows the same rule as showInterstitial: true means showFullAd was
        // called, false means the ad was not ready.
        return if (ad != null && (ad as TTFullVideoAd).isReady) {
            (ad as TTFullVideoAd).showFullAd(activity, object : TTFullVideoAdListener {
                override fun onFullVideoAdClick() {
                    onAdClick()
                }

                override fun onFullVideoAdClosed() {
                    onAdClosed()
                }

                override fun onFullVideoAdShow() {
                    onAdShow()
                }

                // A skip is reported through onAdTimeOver, the same hook the reward path uses, so
                // a skip and a time-out look alike to BaseAd subscribers.
                override fun onSkippedVideo() {
                    onAdTimeOver()
                }

                override fun onVideoComplete() {
                    this@TTMAdData.onVideoComplete()
                }

                // A video error is only logged. No close or failure hook fires, so callers waiting
                // for onAdClosed may not hear back on this path.
                override fun onVideoError() {
                    AdLog.info("AdSdk_1.41", "显示穿山甲M聚合全屏视频广告，onVideoError")
                }
            })
            true
        } else {
            AdLog.info("AdSdk_1.41", "显示穿山甲M聚合全屏视频广告，广告对象是null 或者 isReady=false")
            false
        }
    }

    /** 激励视频 */
    fun showRewardAd2(activity: Activity): Boolean {
        // The flow matches showFullVideo, with reward verification added. It returns false and
        // logs when the ad is not ready.
        check(ad is TTRewardAd)
        return if (ad != null && (ad as TTRewardAd).isReady) {
            (ad as TTRewardAd).showRewardAd(activity, object : TTRewardedAdListener {
                override fun onRewardedAdShow() {
                    onAdShow()
                }

                override fun onRewardClick() {
                    onAdClick()
                }

                override fun onRewardedAdClosed() {
                    onAdClosed()
                }

                override fun onVideoComplete() {
                    this@TTMAdData.onVideoComplete()
                }

                override fun onVideoError() {
                    AdLog.info("AdSdk_1.41", "显示穿山甲M聚合激励视频广告，onVideoError")
                }

                // The RewardItem from the SDK is dropped, so subscribers learn only that
                // verification fired and get no amount or name.
                override fun onRewardVerify(item: RewardItem?) = this@TTMAdData.onRewardVerify()

                override fun onSkippedVideo() {
                    onAdTimeOver()
                }
            })
            true
        } else {
            AdLog.info("AdSdk_1.41", "显示穿山甲M聚合激励视频广告，广告对象是null 或者 isReady=false")
            false
        }
    }

    /*** 信息流广告 */
    @SuppressLint("InflateParams")
    class TTMAdDataNativeAd(nativeAd: TTNativeAd, adOption: AdOption, adCallback: AdCallback?) :
        BaseAd(nativeAd, adOption, adCallback) {

        /** 广告视图 */
        private var adView: View? = null

        /** 穿山甲模板（express）广告 */
        val isExpressStyle: Boolean
            get() = (ad as TTNativeAd).isExpressAd

        /** 按广告类型加载对应的布局，加载一次后复用 */
        private fun getCus(activity: Context): View {
            // The chosen layout is inflated on the first call and cached in adView. Later calls
            // return that same view regardless of the context passed in. Express ads are tested
            // first, then adImageMode picks a layout; for example, a non-express ad with mode 3
            // gets R.layout.c, and any mode not listed gets R.layout.h.
            check(ad is TTNativeAd)
            return adView ?: run {
                when {
                    // 穿山甲提供的模板
                    (ad as TTNativeAd)?.isExpressAd == true -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.e, null, false)
                        adView = view
                    }
                    // 自己的视图
                    (ad as TTNativeAd)?.adImageMode == 2 -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.f, null, false)
                        adView = view
                    }
                    (ad as TTNativeAd)?.adImageMode == 3 -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.c, null, false)
                        adView = view
                    }
                    (ad as TTNativeAd)?.adImageMode == 4 -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.b, null, false)
                        adView = view
                    }
                    (ad as TTNativeAd)?.adImageMode == 5 -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.d, null, false)
                        adView = view
                    }
                    (ad as TTNativeAd)?.adImageMode == 16 -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.g, null, false)
                        adView = view
                    }
                    else -> {
                        val view = LayoutInflater.from(activity).inflate(R.layout.h, null, false)
                        adView = view
                    }
                }
                // adView was just assigned in every branch of the when, so the !! after run never
                // meets null on this path.
                adView
            }!!
        }

        /**
         * 渲染自己的广告模板
         * @param activity Activity
         * @param dislikeCallback 反馈回调
         * @param renderSuccess 渲染结果，成功后请显示视图，View 是渲染好的视图，两个 Float 分别是宽高
         * @param renderFail 渲染结果，失败后视图是 null
         */
        fun renderNative(
            activity: Activity,
            dislikeCallback: DislikeListener?,
            renderSuccess: (View, Float, Float) -> Unit,
            renderFail: (View?, String, Int) -> Unit,
        ) {
            // Every binding step below looks children up by id and skips any that are missing, so
            // one code path works for all of the cached layouts.
            check(ad is TTNativeAd)
            AdLog.info("AdSdk_1.41", "穿山甲聚合M信息流自渲染 开始")
            val contentView = getCus(activity)
            // The binder is keyed on the root view's id, and each child id found below is added to
            // it before build() is passed to registerView.
            val viewBinder = TTViewBinder.Builder(contentView.id)
            if ((ad as TTNativeAd)?.hasDislike() == true) {
                contentView.findViewById<ImageView>(R.id.i)?.let { adViewDislike ->
                    adViewDislike.visibility = View.VISIBLE
                    // The dislike dialog is created anew on every tap, and the caller's
                    // DislikeListener is attached to it after showDislikeDialog is called.
                    adViewDislike.setOnClickListener {
                        val viewDislikeUtil = (ad as TTNativeAd)?.getDislikeDialog(activity)
                        viewDislikeUtil?.showDislikeDialog()
                        viewDislikeUtil?.setDislikeCallback(dislikeCallback)
                    }
                }
            } else {
                contentView.findViewById<ImageView>(R.id.i)?.let { adViewDislike ->
                    adViewDislike.visibility = View.GONE
                }
            }
            (ad as TTNativeAd)?.setTTNativeAdListener( object : TTNativeAdListener{

                override fun onAdShow() {
                    this@TTMAdDataNativeAd.onAdShow()
                }

                override fun onAdClick() {
                    this@TTMAdDataNativeAd.onAdClick()
                }
            })

            // 标题
            contentView.findViewById<TextView>(R.id.p)?.let { adTitle ->
                adTitle.text = (ad as TTNativeAd)?.title
                viewBinder.titleId(adTitle.id)
            }
            // 来源
            contentView.findViewById<TextView>(R.id.o)?.let { adSource ->
                adSource.text = (ad as TTNativeAd)?.source ?: "广告来源"
                viewBinder.sourceId(adSource.id)
            }
            // 描述
            contentView.findViewById<TextView>(R.id.n)?.let { adDescription ->
                adDescription.text = (ad as TTNativeAd)?.description
                viewBinder.decriptionTextId(adDescription.id)
            }
            // 图片
            contentView.findViewById<ImageView>(R.id.k)?.let { adMain ->
                viewBinder.mainImageId(adMain.id)
            }
            // 图标
            contentView.findViewById<ImageView>(R.id.j)?.let { adIcon ->
                viewBinder.iconImageId(adIcon.id)
                // The icon is loaded only for a non-empty URL, so an ad without an icon keeps the
                // layout's default image.
                if ((ad as TTNativeAd)?.iconUrl != null && !TextUtils.isEmpty((ad as TTNativeAd)?.iconUrl))
                    Glide.with(activity).load((ad as TTNativeAd)?.iconUrl).into(adIcon)
            }
            // 视频
            contentView.findViewById<FrameLayout>(R.id.l)?.let { adVideo ->
                viewBinder.mediaViewIdId(adVideo.id)
            }
            // Logo
            contentView.findViewById<RelativeLayout>(R.id.m)?.let { adLogo ->
                viewBinder.logoLayoutId(adLogo.id)
            }
            // 按钮：文字和可见性取决于交互类型
            val creativeButton = ArrayList<View>()
            // The button goes into creativeButton even when it is later set to GONE.
            // interactionType picks the label: 2 or 3 use actionText or "查看详情", 4 uses actionText
            // or "立即下载", 5 always uses "立即拨打", and any other value hides the button.
            contentView.findViewById<Button>(R.id.a)?.let { adCreative ->
                viewBinder.callToActionId(adCreative.id)
                creativeButton.add(adCreative)
                when ((ad as TTNativeAd)?.interactionType) {
                    2, 3 -> {
                        adCreative.visibility = View.VISIBLE
                        adCreative.text = (ad as TTNativeAd)?.actionText ?: "查看详情"
                    }
                    4 -> {
                        adCreative.visibility = View.VISIBLE
                        adCreative.text = (ad as TTNativeAd)?.actionText ?: "立即下载"
                    }
                    5 -> {
                        adCreative.visibility = View.VISIBLE
                        adCreative.text = "立即拨打"
                    }
                    else -> {
                        adCreative.visibility = View.GONE
                    }
                }
            }
            // 注册可点击区域和创意按钮
            try {
                (ad as TTNativeAd)?.registerView(contentView as ViewGroup, mutableListOf(contentView), creativeButton, viewBinder.build())
            } catch (e: Exception) {
                // Any exception from the root cast or from registerView is only logged, and
                // rendering still goes on to the success callback below.
                AdLog.error("AdSdk_1.41", "穿山甲M聚合信息流 报错${e.message}")
            }
            // 图片类广告加载主图
            when ((ad as TTNativeAd)?.adImageMode) {
                // The main image is loaded by Glide only for modes 2, 3 and 16. For other modes
                // the binder still gets R.id.k, and any loading there is left to the SDK.
                2, 3, 16 -> {
                    contentView.findViewById<ImageView>(R.id.k)?.let { adImage ->
                        if ((ad as TTNativeAd)?.imageUrl != null)
                            Glide.with(activity).load((ad as TTNativeAd)?.imageUrl).into(adImage)
                    }
                }
            }
            if (contentView != null) {
                AdLog.info("AdSdk_1.41", "穿山甲聚合M信息流自渲染 成功")
                // Width and height are passed as 0f because the local layout has no measured size
                // yet, so callers should size it themselves.
                renderSuccess(contentView, 0f, 0f)
            } else {
                AdLog.info("AdSdk_1.41", "穿山甲聚合M信息流自渲染 失败")
                renderFail(null, "渲染失败", -1)
            }
        }

        /**
         * 渲染穿山甲的模板
         * @param activity Activity
         * @param dislikeCallback 反馈回调
         * @param renderSuccess 渲染结果，成功后请显示视图，View 是渲染好的视图，两个 Float 分别是宽高
         * @param renderFail 渲染结果
         */
        fun renderExpress(
            activity: Activity,
            dislikeCallback: DislikeListener?,
            renderSuccess: (View, Float, Float) -> Unit,
            renderFail: (View?, String?, Int) -> Unit,
        ) {
            check(ad is TTNativeAd)
            // The dislike callback is set only when the SDK reports hasDislike, and the listener
            // is set before render() so that render results are delivered to it.
            AdLog.info("AdSdk_1.41", "信息流模板 adImageMode：" + (ad as TTNativeAd)?.adImageMode)
            // 设置广告的不喜欢
            if ((ad as TTNativeAd)?.hasDislike() == true) {
                (ad as TTNativeAd)?.setDislikeCallback(activity, dislikeCallback)
            }
            (ad as TTNativeAd)?.setTTNativeAdListener(object : TTNativeExpressAdListener {
                override fun onAdClick() {
                    this@TTMAdDataNativeAd.onAdClick()
                }

                override fun onAdShow() {
                    this@TTMAdDataNativeAd.onAdShow()
                }

                override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                    AdLog.info("AdSdk_1.41", "穿山甲聚合M信息流模板渲染成功 bindDataWithExpress onRenderSuccess $width $height")
                    // The SDK's expressView is passed on rather than the view parameter, together
                    // with the width and height the SDK reports.
                    renderSuccess((ad as TTNativeAd).expressView, width, height)
                }

                override fun onRenderFail(view: View?, msg: String?, code: Int) {
                    AdLog.info("AdSdk_1.41", "穿山甲聚合M信息流模板渲染失败 bindDataWithExpress onRenderFail $msg $code")
                    // On failure the SDK's view, message and code are passed to the caller
                    // unchanged, and the message may be null.
                    renderFail(view, msg, code)
                }
            })
            (ad as TTNativeAd)?.render()
        }
    }

    /** 内置的反馈处理 */
    interface DislikeListener : TTDislikeCallback {

        /**
         * Each default implementation only logs, so a caller can override just the events it cares
         * about. The same listener is used by the native dislike dialog and by the express
         * setDislikeCallback.
         */
        override fun onShow() {
            AdLog.info("AdSdk_1.41", "DislikeCallback onShow")
        }

        override fun onSelected(position: Int, value: String?) {
            AdLog.info("AdSdk_1.41", "DislikeCallback onSelected($position, $value)")
        }

        override fun onCancel() {
            AdLog.info("AdSdk_1.41", "DislikeCallback onCancel")
        }

        override fun onRefuse() {
            AdLog.info("AdSdk_1.41", "DislikeCallback onRefuse")
        }

    }
}
