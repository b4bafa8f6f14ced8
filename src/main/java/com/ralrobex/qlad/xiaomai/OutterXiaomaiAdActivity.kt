package com.ralrobex.qlad.xiaomai

import android.animation.Animator
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.preload.AdCacheManager
import app.ads.preload.AdConfig
import app.ads.preload.AdLoadCallback
import app.ads.preload.loader.AdPosition
import app.ads.preload.render.AdListener
import app.ads.preload.render.AdData
import app.ad.render.AdDisplayer
import app.stats.StatisticsReporter
import app.core.util.ScreenUtils
import app.core.util.log.DebugLog
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.ralrobex.activity.FragmentActivity
import com.ralrobex.qlad.view.NativeAdContainer
import com.qq.e.ads.nativ.ADSize
import com.sdk.ad.param.AdSize
import com.garvira.R.id
import com.wifi.accelerator.R

/**
 * On confirm, a Lottie animation plays while the dialog and native ads preload. When it ends, the
 * dialog ad shows. If that fails, the native ad shows, and if that fails too, the activity
 * finishes.
 */
class OutterXiaomaiAdActivity : FragmentActivity() {

    lateinit var dialogInfo: DialogInfo
    private var shouldLoadAd = false
    private var countDownTimer: CountDownTimer? = null
    private val screenWidth = ScreenUtils.getScreenWidth()
    private var adType = 0
    /**
     * Types 1 to 4 map to fixed texts. Type 5 picks one of three text sets at random on each call.
     * Any other type gives empty texts. Every branch uses the same animation file.
     */
    private fun createDialogInfo(type: Int): DialogInfo {
        return when (type) {
            1 -> DialogInfo(
                this.getString(R.string.xm_charging),
                this.getString(R.string.xm_charging_desc),
                this.getString(R.string.xm_charging_btn),
                this.getString(R.string.xm_charging_splash),
                this.getString(R.string.xm_charging_done),
                "xm_wificonn.json",
            )

            2 -> DialogInfo(
                this.getString(R.string.xm_wificonn),
                this.getString(R.string.xm_wificonn_desc),
                this.getString(R.string.xm_wificonn_btn),
                this.getString(R.string.xm_wificonn_splash),
                this.getString(R.string.xm_wificonn_done),
                "xm_wificonn.json",
            )

            3 -> DialogInfo(
                this.getString(R.string.xm_install),
                this.getString(R.string.xm_install_desc),
                this.getString(R.string.xm_install_btn),
                this.getString(R.string.xm_install_splash),
                this.getString(R.string.xm_install_done),
                "xm_wificonn.json",
            )

            4 -> DialogInfo(
                this.getString(R.string.xm_uninstall),
                this.getString(R.string.xm_uninstall_desc),
                this.getString(R.string.xm_uninstall_btn),
                this.getString(R.string.xm_uninstall_splash),
                this.getString(R.string.xm_uninstall_done),
                "xm_wificonn.json",
            )

            5 -> {
                // The range is inclusive, so 0, 1 and 2 each come up about one time in three.
                when ((0..2).random()) {
                    0 -> DialogInfo(
                        this.getString(R.string.xm_active_mem),
                        this.getString(R.string.xm_active_mem_desc),
                        this.getString(R.string.xm_active_mem_btn),
                        this.getString(R.string.xm_active_mem_splash),
                        this.getString(R.string.xm_active_mem_done),
                        "xm_wificonn.json",
                    )

                    1 -> DialogInfo(
                        this.getString(R.string.xm_active_bg),
                        this.getString(R.string.xm_active_bg_desc),
                        this.getString(R.string.xm_active_bg_btn),
                        this.getString(R.string.xm_active_bg_splash),
                        this.getString(R.string.xm_active_bg_done),
                        "xm_wificonn.json",
                    )

                    else -> DialogInfo(
                        this.getString(R.string.xm_active_flow),
                        this.getString(R.string.xm_active_flow_desc),
                        this.getString(R.string.xm_active_flow_btn),
                        this.getString(R.string.xm_active_flow_splash),
                        this.getString(R.string.xm_active_flow_done),
                        "xm_wificonn.json",
                    )
                }
            }

            else -> DialogInfo("", "", "", "", "", "xm_wificonn.json")
        }
    }

    /**
     * Logs the click with adType as label, then starts the animation while both ads preload, so
     * they can be cached by the time it ends.
     */
    class ConfirmClickListener(
        private val button: Button,
        private val activity: OutterXiaomaiAdActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            DebugLog.log(button.text.toString() + " click")
            StatisticsReporter.uploadDefaultStat(
                "outppup_click",
                activity.adType.toString()
            )
            activity.playLottieDialog(activity.dialogInfo.animName)

            activity.let {
                // The dialog ad preloads with no container, and the native ad preloads into the
                // banner container it is later shown in.
                AdCacheManager.preloadAd(it, AdPosition(it, AdConfig.getDialogAdId()), null)
                AdCacheManager.preloadAd(
                    it,
                    AdPosition(it, AdConfig.getNativeAdId()),
                    it.findViewById<NativeAdContainer>(id.xm_dlg_right_banner_native)
                )
            }
        }
    }

    class LaterClickListener(
        private val button: Button,
        private val activity: OutterXiaomaiAdActivity
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            DebugLog.log(button.text.toString() + " click")

            StatisticsReporter.uploadDefaultStat(
                "outppup_later",
                activity.adType.toString()
            )

            activity.finish()
        }

    }


    class NativeAdCallback : AdListener.Adapter() {
        override fun onLoaded(ad: AdData<*>?) {
            super.onLoaded(ad)
        }
    }

    /**
     * adType comes from the int extra keyed by TAG. A missing extra gives 0, which falls to the
     * empty-text branch.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_outter_xiaomai_ad)
        // Lets this window appear over the lock screen.
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED)

        adType = intent.getIntExtra(TAG, 0)
        StatisticsReporter.uploadDefaultStat(
            "outppup_show",
            adType.toString()
        )
        dialogInfo = createDialogInfo(adType)
        val titleTv = findViewById<TextView>(id.xm_dlg_alert_title)
        titleTv?.text = dialogInfo.title
        val descTv = findViewById<TextView>(id.xm_dlg_alert_desc)
        descTv?.text = dialogInfo.desc
        val btnYes = findViewById<Button>(id.xm_btn_confirm)
        btnYes.text = dialogInfo.btnTxt
        btnYes?.setOnClickListener(ConfirmClickListener(btnYes, this))
        val btnNo = findViewById<Button>(id.xm_dlg_alert_later)
        btnNo?.setOnClickListener(LaterClickListener(btnNo, this))
        val ivCloseDlg = findViewById<ImageView>(id.xm_dlg_alert_close)
        ivCloseDlg?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Only closable once the countdown has finished
                if (v.getTag(R.id.xm_count_downtimer) == "close") {
                    finish()
                }
            }
        })
        val ivCloseNative = findViewById<ImageView>(id.xm_dialog_close)
        ivCloseNative?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                StatisticsReporter.uploadDefaultStat(
                    "outppup_close",
                    adType.toString()
                )
                finish()
            }
        })
        // A 4000 ms countdown with 1000 ms ticks. It is built here but started only once the
        // native ad is shown.
        val countDownTimerMills: Long = 4000
        countDownTimer = object : CountDownTimer(countDownTimerMills, 1000) {
            override fun onFinish() {
                // After finishing, the field is null, so later native-ad loads do not start the
                // countdown again.
                countDownTimer = null
                findViewById<ImageView>(id.xm_dlg_alert_close)
                    .setImageResource(R.drawable.xm_timer_close)
                findViewById<ImageView>(id.xm_dlg_alert_close).setTag(
                    R.id.xm_count_downtimer, "close"
                )
            }

            override fun onTick(millisUntilFinished: Long) {
                // Dividing by 1001 instead of 1000 maps ticks near 4000, 3000, 2000 and 1000 ms to
                // 3, 2, 1 and 0. With 1000, the first tick would give 4.
                val num = millisUntilFinished / 1001
                DebugLog.log("倒计时 ： $num")
                // getIdentifier returns 0 when no drawable named xm_timer_<num> exists.
                val drawable = resources.getIdentifier(
                    "xm_timer_$num", "drawable", packageName
                )
                findViewById<ImageView>(id.xm_dlg_alert_close).setImageResource(drawable)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * When the animation ends, the dialog ad is requested. An error falls back to the native ad.
     */
    inner class LottieEndListener : Animator.AnimatorListener {
        override fun onAnimationEnd(animation: Animator) {
            AdCacheManager.showAd(
                this@OutterXiaomaiAdActivity,
                AdPosition(
                    this@OutterXiaomaiAdActivity,
                    AdConfig.getDialogAdId()
                ),
                null,
                object : AdLoadCallback.Adapter() {
                    override fun onError(code: Int) {
                        super.onError(code)
                        this@OutterXiaomaiAdActivity.loadNativeAd()
                    }

                    override fun onLoaded(ad: AdDisplayer?) {
                        super.onLoaded(ad)
                        if (ad != null) {
                            // The dialog panel and its close button are hidden only when an ad is
                            // actually returned.
                            findViewById<FrameLayout>(id.xm_dialog_layout).visibility = View.INVISIBLE
                            findViewById<ImageView>(id.xm_dialog_close).visibility =
                                View.INVISIBLE
                            ad.show(this@OutterXiaomaiAdActivity, null)
                        }
                    }
                })
            // Set after the dialog ad request, so every later onResume, such as returning from
            // that ad, loads the native ad.
            shouldLoadAd = true
            val lottieView =
                findViewById<LottieAnimationView>(id.xiaomai_lottie_anim)
            if (lottieView != null) {
                lottieView.visibility = View.GONE
            }
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /**
     * Hides the dialog panel and its close button before animating. Any exception is printed, and
     * the rest of the setup is skipped.
     */
    private fun playLottieDialog(aniName: String) {
        try {
            val dlgRightPanel = findViewById<FrameLayout>(id.xm_dialog_layout)
            dlgRightPanel.visibility = View.INVISIBLE
            val closeView = findViewById<ImageView>(id.xm_dialog_close)
            closeView.visibility = View.INVISIBLE
            val composition =
                LottieComposition.Factory.fromFileSync(this, aniName)
            val lottieView = findViewById<LottieAnimationView>(id.xiaomai_lottie_anim)
            if (lottieView != null) {
                lottieView.cancelAnimation()
                lottieView.setProgress(0.0f)
                lottieView.setRepeatCount(0)
                if (composition != null) {
                    lottieView.setComposition(composition)
                }
                lottieView.playAnimation()
            }
            findViewById<LottieAnimationView>(id.xiaomai_lottie_anim)
                .addAnimatorListener(LottieEndListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the native ad in the banner container. Example: on a 1080-px-wide screen, the
     * requested width is 1044.
     */
    private fun loadNativeAd() {
            AdCacheManager.showAd(
                this@OutterXiaomaiAdActivity,
                AdPosition(
                    this@OutterXiaomaiAdActivity,
                    AdConfig.getNativeAdId()
                ).apply {
                    requestConfig?.setNativeSize(ADSize(screenWidth - 36, ADSize.AUTO_HEIGHT))
                    requestConfig?.setSizeParam(AdSize(200, 0))
                },
                findViewById<NativeAdContainer>(id.xm_dlg_right_banner_native),
                object : AdLoadCallback.Adapter() {
                    override fun onError(code: Int) {
                        super.onError(code)
                        // With no native ad either, the activity closes itself.
                        this@OutterXiaomaiAdActivity.finish()
                    }

                    override fun onLoaded(ad: AdDisplayer?) {
                        super.onLoaded(ad)
                        if (ad != null) {
                            ad.setAdListener(NativeAdCallback())
                            findViewById<FrameLayout>(id.xm_dialog_layout).visibility = View.INVISIBLE
                            findViewById<ImageView>(id.xm_dialog_close).visibility =
                                View.INVISIBLE
                            // The native layout becomes visible only when an ad is returned,
                            // together with the done text and the done-show report.
                            findViewById<LinearLayout>(id.xm_navtive_layout).visibility =
                                View.VISIBLE
                            val done = findViewById<TextView>(id.xm_dlg_alert_done)
                            done?.text = dialogInfo.doneTxt
                            StatisticsReporter.uploadDefaultStat(
                                "outppup_done_show",
                                adType.toString()
                            )
                            ad.show(
                                this@OutterXiaomaiAdActivity,
                                findViewById<NativeAdContainer>(id.xm_dlg_right_banner_native)
                            )
                            // The close countdown begins only after the native ad is displayed.
                            countDownTimer?.start()
                        }
                    }
                })
    }

    override fun onResume() {
        super.onResume()
        DebugLog.log("AdSdk_1.41", "XiaomaiAd onResume")
        // False until the animation has ended, so the first resume never loads the native ad.
        if (shouldLoadAd) {
            loadNativeAd()
        }
    }

    // Back navigation is ignored while this dialog is shown
    override fun onBackPressed() {

    }

    companion object {
        /**
         * Also used as the intent extra key for adType.
         */
        private const val TAG = "OutterXiaoMaiAdActivity"
    }

}
