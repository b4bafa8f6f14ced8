/*
 * Fills a result screen whose texts and statistics depend on the "entrance" extra ("speed",
 * "security" or "accelerate"). onCreate inflates the layout and calls setupResultView, which
 * animates the three header views, sets their texts, reports stats for the matching branch, wires
 * the back button and then calls loadAds. loadAds puts a feed ad into the bottom container and
 * shows a full-screen ad. The companion object starts the screen through launch and holds one list
 * of IBasicCPUData items and one NewsAdapter that every instance shares. onDestroy clears a
 * first-visit preference flag.
 */
package com.garvira.ui.activity.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView

import com.baidu.mobads.nativecpu.IBasicCPUData
import com.ralrobex.activity.BaseActivity
import com.ralrobex.common.ui.ClickTransparentLayout
import com.ralrobex.function.newwifi.WifiConnectMainActivity
import com.ralrobex.qlad.view.NativeAdContainer
import com.garvira.ui.view.adapter.NewsAdapter
import com.garvira.stat.StatEvents
import com.wifi.accelerator.R

import app.core.launcher.LauncherModel
import app.ads.preload.AdConfig
import app.ads.preload.AdLoadCallback
import app.ads.preload.AdCacheManager
import app.ads.preload.AdRequestHelper
import app.ads.preload.render.AdData
import app.ad.render.AdDisplayer
import app.ads.preload.loader.AdPosition
import app.ads.preload.render.AdListener
import app.stats.StatisticsReporter
import app.core.util.log.DebugLog

import java.util.Random

class NetworkCommonDoneActivity : BaseActivity() {
    private lateinit var entrance: String
    /**
     * Read once when the activity is constructed, and used by onDestroy.
     */
    private val preferences = LauncherModel.getInstance().preferences
    /**
     * Stays null until setupResultView looks it up, so loadAds has to run after that lookup, as it
     * does.
     */
    private var bottomAdContainer: NativeAdContainer? = null

    private fun createEnterAnimation(): Animation {
        val set = AnimationSet(true)
        // slides up from one parent height below while fading in
        val translateAnimation = TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_PARENT,
            0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0.0f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            1f,
            TranslateAnimation.RELATIVE_TO_PARENT,
            0f
        )

        // The alpha starts at half, so the views are never fully invisible during the 1000 ms
        // slide.
        val alphaAnimation = AlphaAnimation(0.5f, 1.0f)
        // AnimationSet(true) shares this interpolator with both child animations.
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addAnimation(translateAnimation)
        set.addAnimation(alphaAnimation)
        set.duration = 1000L
        return set
    }

    private fun loadAds() {
        // When the feed ad loads, a close listener is attached first so that closing the ad hides
        // the whole bottom container, and then the ad is shown in that container.
        AdRequestHelper.requestAd(this, AdPosition(this, AdConfig.getFeedAdId()), bottomAdContainer, object: AdLoadCallback.Listener {
            override fun onAdLoaded(adDisplayer: AdDisplayer?) {
                adDisplayer?.setAdListener(object: AdListener.Adapter() {
                    override fun onAdClosed(data: AdData<*>?) {
                        super.onAdClosed(data)
                        bottomAdContainer?.visibility = View.GONE
                    }
                })
                adDisplayer?.show(this@NetworkCommonDoneActivity, bottomAdContainer)
            }
        })
        // The full-screen ad has no container, so both the request and show pass null.
        AdCacheManager.showAd(this, AdPosition(this, AdConfig.getFullScreenAdId()), null, object: AdLoadCallback.Listener {
            override fun onAdLoaded(adDisplayer: AdDisplayer?) {
                adDisplayer?.show(this@NetworkCommonDoneActivity, null)
            }
        })
    }

    private fun setupResultView() {
        // Each view gets its own animation from a separate call, and all three start together.
        findViewById<ImageFilterView>(com.garvira.R.id.iv_result_icon).startAnimation(createEnterAnimation())
        findViewById<TextView>(com.garvira.R.id.tv_title).startAnimation(createEnterAnimation())
        findViewById<TextView>(com.garvira.R.id.tv_title_desc).startAnimation(createEnterAnimation())
        bottomAdContainer = findViewById<NativeAdContainer>(R.id.bottom_ad_container)
        // The "" fallback gives the lateinit a value even without the extra; "" matches no branch,
        // so the layout's default texts stay and no result stat is sent.
        entrance = intent.getStringExtra("entrance") ?: ""
        when (entrance) {
            "speed" -> {
                StatisticsReporter.uploadDefaultStat("result_show", "3")
                findViewById<TextView>(com.garvira.R.id.tv_title_desc).text = getString(R.string.network_speed)
                // Only this branch reads "title_desc", which launch fills from its title argument.
                findViewById<TextView>(com.garvira.R.id.tv_title).text = intent.getStringExtra("title_desc")
                StatEvents.logWifiSpeedFin()
            }
            "security" -> {
                StatisticsReporter.uploadDefaultStat("result_show", "4")
                findViewById<TextView>(com.garvira.R.id.tv_title_desc).text = getString(R.string.network_security)
                findViewById<TextView>(com.garvira.R.id.tv_title).text = getString(R.string.network_security_result)
                StatEvents.logWifiSafeFin()
            }

            "accelerate" -> {
                StatisticsReporter.uploadDefaultStat("result_show", "1")
                // A stored 1, which is also the default when nothing is stored, shows a random
                // gain; any other value only replaces the title and leaves the description as laid
                // out.
                if (LauncherModel.getInstance().preferences.getInt("key_90_seconds_in_wifi", 1)
                    == 1) {
                    findViewById<TextView>(com.garvira.R.id.tv_title_desc).text = getString(R.string.network_optimized)
                    // nextInt(25) returns 0 to 24, so the text runs from 15% to 39%; a draw of 7
                    // gives "22%".
                    findViewById<TextView>(com.garvira.R.id.tv_title).text = "${Random().nextInt(25) + 15}%"
                } else {
                    findViewById<TextView>(com.garvira.R.id.tv_title).text = getString(R.string.wifi_just_optimized)
                }
                // A true flag maps to 2 here, while a true EXTRA_FLAG maps to 1 in the first
                // argument below.
                val externalCode = if (LauncherModel.getInstance()
                        .preferences.getBoolean("key_into_external", false)
                ) 2 else 1
                StatEvents.logInwifiFin(if (intent.getBooleanExtra(
                        WifiConnectMainActivity.EXTRA_FLAG,
                        false
                    )
                ) 1 else 2, externalCode)
            }
        }
        findViewById<ClickTransparentLayout>(com.garvira.R.id.layout_back).setOnClickListener { finish() }
        loadAds()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_common_done_layout)
        setupResultView()
    }

    override fun onDestroy() {
        // Checking first limits the write to the first destroy; after that the flag is false and
        // the write is skipped.
        if (preferences.getBoolean("KEY_WIFI_FIRST_ENTER_DONE_NETWORK", true)) {
            preferences.putBoolean("KEY_WIFI_FIRST_ENTER_DONE_NETWORK", false)
        }
        super.onDestroy()
    }

    companion object {
        /**
         * The entrance string chooses the branch in setupResultView, and the title only appears
         * when the entrance is "speed".
         */
        fun launch(activity: Activity, entrance: String, title: String) {
            Intent(activity, NetworkCommonDoneActivity::class.java)
                .apply {
                    putExtra("entrance", entrance)
                    putExtra("title_desc", title)
                }
                .let { activity.startActivity(it) }
        }
        /**
         * Null items are skipped before they are added to the shared list, which is only appended
         * to here. The running total is logged, and the adapter then gets the list passed in.
         */
        fun addCpuData(list: List<IBasicCPUData>) {
            for(item in list) {
                if (item != null) {
                    cpuDataList.add(item)
                }
            }
            DebugLog
                .log("getBaiduList: ", "${cpuDataList.size}")
            baiduAdapter.setItems(list)
        }
        /**
         * Because these live in the companion, one adapter and one list are shared by all
         * instances for the life of the process.
         */
        private val baiduAdapter = NewsAdapter(2)
        private val cpuDataList = ArrayList<IBasicCPUData>()
    }
}
