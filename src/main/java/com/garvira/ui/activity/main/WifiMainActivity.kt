/*
 * Hosts a ViewPager2 of up to three pages in a fixed order: an optional news page, the Wi-Fi page,
 * and an optional video page. Three TextViews switch pages and show the selection. initialize()
 * fills the shared fragments list, which PageAdapter reads by index, so the list is complete
 * before the adapter is attached. A WifiMainViewModel emits states that open MakeMoneyManager's
 * red-packet or sign page or run preprocessing. The completion callbacks of those pages refresh
 * the model and post WifiRefreshEvent. A registered Wi-Fi state receiver keeps the R.id.d0 text in
 * step with the radio, and onNewIntent forwards fun_type actions to the Wi-Fi page.
 */
package com.garvira.ui.activity.main

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.ralrobex.activity.BaseActivity
import com.sdk.makemoney.ChekinParam
import com.sdk.makemoney.IMakeMoneyRedpacketListener
import com.sdk.makemoney.IMakeMoneySdk
import com.sdk.makemoney.IMakeMoneySignListener
import com.sdk.makemoney.RedpacketParam
import com.garvira.R
import com.garvira.application.SecureApplication
import com.garvira.buy.BuySdkHelper
import com.garvira.data.AppConfig
import com.garvira.event.wifi.WifiRefreshEvent
import com.garvira.ui.activity.main.state.PreProcessState
import com.garvira.ui.activity.main.state.RedPacketRequest
import com.garvira.ui.activity.main.state.SignRequest
import com.garvira.ui.activity.main.state.ViewState
import com.garvira.ui.activity.main.state.WifiMainViewModel
import com.garvira.util.WifiHelper
import com.garvira.util.WifiUtil
import app.ads.preload.AdConfig
import app.ads.preload.AdRequestHelper
import app.core.launcher.LauncherModel
import app.core.feature.lock.state.LockScreenState
import app.makemoney.MakeMoneyManager
import app.core.feature.preprocess.PreProcessor
import app.stats.StatisticsReporter
import app.core.util.log.DebugLog
import app.core.util.ScreenUtils
import app.core.feature.video.VideoFragment

class WifiMainActivity : BaseActivity(), WifiFragment.OnFunctionClickListener {

    companion object {
        private const val TAG = "WifiMainActivity"
        private const val REQUEST_WALLPAPER = 2020
    }

    private val prefs = LauncherModel.getInstance().preferences
    private val wifiHelper = WifiHelper()
    /**
     * Becomes true only when the delayed main_enter report posted from onResume has run.
     */
    private var sawFirstResume = false
    private lateinit var wifiFragment: WifiFragment
    /**
     * PageAdapter serves these exact instances by index. Positions are looked up with indexOf
     * rather than fixed, because the news and video pages may be absent.
     */
    val fragments: ArrayList<Fragment> = ArrayList()
    private lateinit var pageAdapter: PageAdapter
    private lateinit var wifiMainViewModel: WifiMainViewModel

    /**
     * Set by preProcess(). While it is true, onResume skips its work, and onStop clears it again.
     */
    private var preProcessed = false

    /**
     * Read in onDestroy to decide whether the first-enter preference may be cleared.
     */
    private var notFirstEnter = false

    //true:当前页面为非wifi功能页面，false为功能页面
    private var notWifiTab = false

    /**
     * Assigned in initialize(), so updateWifiButton and the R.id.d0 click handler depend on
     * initialize() having run.
     */
    private lateinit var wifiManager: WifiManager

    private var newsFragment: NewsFragment? = null

    private var videoFragment: Fragment? = null

    private var initialized = false

    /**
     * Guarded by the initialized flag, so repeat calls do nothing until onDestroy resets it. It
     * looks up views, so it must run after setContentView.
     */
    private fun initialize() {
        if (initialized) {
            return
        }
        initialized = true
        wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiFragment = WifiFragment()
        // The value is -1 when the extra is absent. It is stored on the Wi-Fi page as a pending
        // action.
        val funType = intent.getIntExtra("fun_type", -1)
        wifiFragment.setPendingAction(funType)
        fragments.clear()
        // The news page needs a non-empty news ad id and BuySdkHelper.isBasicEnabled() false. The
        // same test sets R.id.Q's visibility further down.
        if (!TextUtils.isEmpty(AdConfig.getNewsAdId()) && !BuySdkHelper.isBasicEnabled()) {
            newsFragment = NewsFragment.create()
            fragments.add(newsFragment!!)
        }

        fragments.add(wifiFragment)

        if (AdConfig.getVideoAdCount() > 0 && !BuySdkHelper.isBasicEnabled()) {
            videoFragment = VideoFragment.getInstance().fragment
            fragments.add(videoFragment!!)
        }

        // When the Wi-Fi page is the only page, the ImageFilterView is widened to 80% of screen
        // width; a 1080 px screen gives 864 px.
        if (fragments.size == 1) {
            findViewById<ImageFilterView>(R.id.t)?.let {
                val params = it.layoutParams as ConstraintLayout.LayoutParams
                params.width =
                    (ScreenUtils.getScreenWidth() * 0.8).toInt()
                it.layoutParams = params
            }
        }

        pageAdapter = PageAdapter(this)
        findViewById<ViewPager2>(R.id.o0)?.let {
            // A limit of 1 keeps the pages on each side of the current one alive. With the Wi-Fi
            // page in the middle, that covers all three pages.
            it.offscreenPageLimit = 1
            it.adapter = pageAdapter

            it.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Stats go by the page shown, whichever pages are present.
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)

                    updateTabSelection(position)
                    // A null newsFragment or videoFragment never equals a list entry, so pages
                    // that are absent never report a stat.
                    when (fragments[position]) {
                        newsFragment -> StatisticsReporter.uploadDefaultStat("news_tab_show", "")
                        videoFragment -> StatisticsReporter.uploadDefaultStat("video_tab_show", "")
                    }
                }
            })
        }

        findViewById<TextView>(R.id.Q)?.let {
            if (!TextUtils.isEmpty(AdConfig.getNewsAdId()) && !BuySdkHelper.isBasicEnabled()) {
                it.visibility = View.VISIBLE
            } else {
                // INVISIBLE rather than GONE keeps the view's space in the ConstraintLayout.
                it.visibility = View.INVISIBLE
            }

            it.setOnClickListener {
                // When the news page was not created, the click does nothing.
                newsFragment?.let {
                    findViewById<ViewPager2>(R.id.o0).setCurrentItem(
                            pageAdapter.getFragmentPosition(newsFragment!!), false)
                }
            }
        }

        (findViewById<TextView>(R.id.d0)).setOnClickListener {
            // A tap from another page only switches to the Wi-Fi page. A tap while already on it
            // sets pending action 1 if Wi-Fi is on, or 2 if it is off, and runs that action at
            // once.
            if (findViewById<ViewPager2>(R.id.o0).currentItem != pageAdapter.getFragmentPosition(wifiFragment)) {
                findViewById<ViewPager2>(R.id.o0).setCurrentItem(pageAdapter.getFragmentPosition(wifiFragment), false)
            } else {
                StatisticsReporter.uploadDefaultStat("main_function_click", "1")
                val wifiEnabled = wifiManager.isWifiEnabled
                if (wifiEnabled) {
                    wifiFragment.setPendingAction(1)
                } else {
                    wifiFragment.setPendingAction(2)
                }
                wifiFragment.handlePendingAction()
            }
        }

        findViewById<TextView>(R.id.T)?.let {
            if (AdConfig.getVideoAdCount() > 0 && !BuySdkHelper.isBasicEnabled()) {
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.INVISIBLE
            }

            it.setOnClickListener {
                // When the video page was not created, the click does nothing.
                videoFragment?.let {
                    findViewById<ViewPager2>(R.id.o0).setCurrentItem(
                            pageAdapter.getFragmentPosition(videoFragment!!), false)
                }
            }
        }

        wifiMainViewModel = WifiMainViewModel()
        wifiMainViewModel.load()
        // The observer is bound to this activity's lifecycle, so states are delivered only while
        // it is at least started.
        wifiMainViewModel.state.observe(this@WifiMainActivity, Observer<ViewState> { state ->
            if (state == RedPacketRequest) {//打开红包页面
                // The red-packet page opens 1000 ms after the state arrives, posted on the main
                // thread.
                SecureApplication.postToMainDelayed({ openRedPacketsPage() }, 1000)
            } else if (state == SignRequest) {//打开签到页面
                if (MakeMoneyManager.isSdkReady()) {
                    openSignPage()
                } else {
                    // When the SDK is not ready, the sign page is skipped and the model is
                    // refreshed instead.
                    wifiMainViewModel.refresh()
                }
            } else if (state == PreProcessState) {
                preProcess()
            }
        })

        // Sets the initial R.id.d0 text before the receiver starts reporting changes.
        updateWifiButton()

        val position = pageAdapter.getFragmentPosition(wifiFragment)
        // The pager always starts on the Wi-Fi page. The tab selection is also set directly here
        // rather than relying on the page callback.
        findViewById<ViewPager2>(R.id.o0).setCurrentItem(position, false)
        updateTabSelection(position)
        // The receiver is registered once per initialize() and unregistered in onDestroy.
        registerReceiver(wifiReceiver, WifiUtil.createIntentFilter())
    }

    private fun openRedPacketsPage() {
        DebugLog.log(TAG, " openRedPacketsPage open ")
        val param = RedpacketParam()
        param.setRPRewardAd_id1(AdConfig.getRedPacketRewardAdId1())
        param.setRPRewardAd_id2(AdConfig.getRedPacketRewardAdId2())
        param.setRPInfoFlow_id(AdConfig.getRedPacketInfoFlowId())
        param.setChannel("236")
        // The campaign is mapped in three cases: any value containing "null" becomes "roi", a
        // value containing "roi" such as "roi_a" passes through unchanged, and anything else such
        // as "abc" becomes "other".
        if (AppConfig.getInstance().campaign.contains("null")) {
            param.setCampaign("roi")
        } else if (AppConfig.getInstance().campaign.contains("roi")) {
            param.setCampaign(AppConfig.getInstance().campaign)
        } else {
            param.setCampaign("other")
        }
        param.setUserFrom(AppConfig.getInstance().buyChannelType)

        var redPacketOpenCount = LauncherModel.getInstance()
                .preferences
                .getInt("RED_BAG_PRE_IS_REJECT", 0)
        // The open counter is stored before the check. A stored 2 becomes 3, which exceeds 2 and
        // marks the red packet finished.
        redPacketOpenCount += 1
        LauncherModel.getInstance()
                .preferences
                .putInt("RED_BAG_PRE_IS_REJECT", redPacketOpenCount)
        if (redPacketOpenCount > 2) {
            LauncherModel.getInstance()
                    .preferences
                    .putBoolean("RED_BAG_PRE_IS_FINISH", true)
        }
        // The flag reads as true when it was never stored. The SDK page therefore opens only when
        // false has been saved under RED_BAG_PRE_IS_FINISH.
        if (LauncherModel
                        .getInstance()
                        .preferences
                        .getBoolean("RED_BAG_PRE_IS_FINISH", true)) {
            wifiMainViewModel.refresh()
        } else {
            MakeMoneyManager.openRedPacketPage(
                    this,
                    param,
                    object : IMakeMoneyRedpacketListener {
                        override fun onReceiveRedPacket(adIndex: IMakeMoneySdk.AdIndex) {
                            DebugLog.log(TAG, " openRedPacketsPage onReceiveRedPacket ")
                            LauncherModel
                                    .getInstance()
                                    .preferences
                                    .putBoolean("RED_BAG_PRE_IS_FINISH", true)
                            SecureApplication.getEventBus().post(WifiRefreshEvent())
                        }

                        override fun onfinish() {
                            DebugLog.log(TAG, " openRedPacketsPage onfinish ")
                            wifiMainViewModel.refresh()
                            SecureApplication.getEventBus().post(WifiRefreshEvent())
                        }
                    })
        }
    }

    private fun openSignPage() {
        DebugLog.log(TAG, " openSignPage open ")
        val param = ChekinParam()
        param.setCRewardAd_id1_2(AdConfig.getSignAdId1())
        param.setCRewardAd_id2_2(AdConfig.getSignAdId2())
        param.setCInfoFlow_id1_2(AdConfig.getSignInfoFlowId())
        // The same info-flow id fills both info-flow slots.
        param.setCInfoFlow_id2_2(AdConfig.getSignInfoFlowId())
        // Uses the same three-way campaign mapping as openRedPacketsPage.
        if (AppConfig.getInstance().campaign.contains("null")) {
            param.setCampaign("roi")
        } else if (AppConfig.getInstance().campaign.contains("roi")) {
            param.setCampaign(AppConfig.getInstance().campaign)
        } else {
            param.setCampaign("other")
        }
        param.setUserFrom(AppConfig.getInstance().buyChannelType)
        DebugLog.log(TAG, "openSignPage start ")
        MakeMoneyManager.openSignPage(this, param, object : IMakeMoneySignListener {
            override fun onfinish() {
                wifiMainViewModel.refresh()
                SecureApplication.getEventBus().post(WifiRefreshEvent())
                DebugLog.log(TAG, " openSignPage onfinish ")
            }
        })
    }

    private fun preProcess() {
        DebugLog.log(TAG, "preProcess")
        // The result is kept so that onResume and onStop can react to it. PreProcessor runs only
        // when wifiHelper reports no earlier preprocessing and BuySdkHelper.isPremiumEnabled() is
        // false.
        preProcessed = wifiHelper.isPreProcessed(this)
        if (!preProcessed && !BuySdkHelper.isPremiumEnabled()) {
            PreProcessor.process(this)
        }
    }

    /**
     * Each of the three callbacks calls updateWifiButton, which re-reads WifiManager rather than
     * trusting the event type.
     */
    inner class WifiButtonReceiver : WifiUtil.WifiStateReceiver() {
        override fun onWifiEnabled() {
            super.onWifiEnabled()
            updateWifiButton()
        }

        override fun onWifiDisabled() {
            super.onWifiDisabled()
            updateWifiButton()
        }

        override fun onWifiChanged() {
            super.onWifiChanged()
            updateWifiButton()
        }
    }

    inner class PageAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

        /**
         * Returns the instances held in fragments instead of creating new ones, so
         * getFragmentPosition can find them again.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

        fun getFragmentPosition(fragment: Fragment): Int {
            // Returns -1 for a fragment that is not in the list.
            return fragments.indexOf(fragment)
        }
    }

    override fun onResume() {
        super.onResume()
        // A resume that follows preprocessing skips the entry stat.
        if (preProcessed) {
            return
        }
        // While LockScreenState reports locked, no entry stat is scheduled.
        if (!LockScreenState.isLocked()) {
            if (!sawFirstResume) {
                SecureApplication.postToMainDelayed({
                    StatisticsReporter.uploadDefaultStat("main_enter", "")
                    sawFirstResume = true
                }, 1000L)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        if (preProcessed) {
            // Clearing the flag here lets the next resume, after the preprocessing screen closes,
            // behave normally again.
            preProcessed = false
            return
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(com.wifi.accelerator.R.layout.activity_wifi_main)

        initialize()
    }

    override fun onDestroy() {
        initialized = false
        // Resets the ad launch counter whenever this activity is destroyed.
        AdRequestHelper.setLaunchCounter(0)

        // Unless notFirstEnter is set, the first-enter preference is switched to false, and it is
        // written only when it still reads true.
        if (!notFirstEnter) {
            if (prefs.getBoolean("KEY_WIFI_FIRST_ENTER_MAIN_PAGE", true)) {
                prefs.putBoolean("KEY_WIFI_FIRST_ENTER_MAIN_PAGE", false)
            }
        }
        if (prefs.getBoolean("key_into_external", false)) {
            prefs.putBoolean("key_into_external", false)
        }
        super.onDestroy()
        // Unregisters the receiver that initialize() registered.
        unregisterReceiver(wifiReceiver)
    }

    override fun onFunctionClick(event: String) {
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val funType = intent?.getIntExtra("fun_type", -1) ?: -1
        // Missing extras (-1) and any value below 1 are ignored. Otherwise the action runs
        // immediately on the existing Wi-Fi page.
        if (funType < 1) {
            return
        }
        wifiFragment.setPendingAction(funType)
        wifiFragment.handlePendingAction()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WALLPAPER) {
            val intent = Intent("action.change.wallpaper")
            // The URL is read from the intent that launched this activity, not from the result
            // data.
            intent.putExtra("wallPaperOnlineUrl", this.intent.getStringExtra("wallpaperUrl"))
            sendBroadcast(intent)
            DebugLog.log(TAG, "requestCode == 2020")
            // The broadcast, PreProcessor run and wifiHelper.clear() happen for every resultCode.
            // Only the stat depends on RESULT_OK.
            PreProcessor.process(this)
            wifiHelper.clear()
            if (Activity.RESULT_OK == resultCode) {//使用壁纸
                StatisticsReporter.uploadDefaultStat("wallpaper_use_success", "")
            }
        }
    }

    /**
     * The position must be a valid index into fragments. Each TextView is selected only when its
     * page is the one shown.
     */
    fun updateTabSelection(position: Int) {
        val page = fragments[position]
        findViewById<TextView>(R.id.Q).isSelected = page == newsFragment
        findViewById<TextView>(R.id.d0).isSelected = page == wifiFragment
        findViewById<TextView>(R.id.T).isSelected = page == videoFragment

        // The field is written only when the value changes.
        val notWifiTab = page != wifiFragment
        if (notWifiTab == this@WifiMainActivity.notWifiTab) {
            return
        }

        // notWifiTab records whether the page now shown is anything other than the Wi-Fi page.
        this.notWifiTab = notWifiTab
    }

    /**
     * Shows now_boost when Wi-Fi is enabled and open_wifi otherwise. It needs wifiManager, so it
     * only works after initialize().
     */
    fun updateWifiButton() {
        val enabled = wifiManager.isWifiEnabled
        findViewById<TextView>(R.id.d0).text = getString(
            if (enabled) {
                com.wifi.accelerator.R.string.now_boost
            } else {
                com.wifi.accelerator.R.string.open_wifi
            }
        )
    }

    /**
     * Created with the activity instance, so it already exists when initialize() registers it.
     */
    private val wifiReceiver = WifiButtonReceiver()
}
