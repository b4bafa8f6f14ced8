/*
 * Sends ad requests straight through AdLoader with no caching, after checking per-type config
 * switches, and loads a Baidu content feed. requestAd gates typeA/typeB on the result page's
 * full-screen switch and, for non-bought users, on launchCounter; typeC/typeD follow their own
 * switches. requestAdWithSwitch gates typeE–typeH on their switches, passes typeI–typeK and sizes
 * native ads to the screen width. Both turn AdLoader's listener into an AdLoadCallback, keeping
 * only the error code on failure and reporting -1 for a filtered request. loadBaiduFeed records
 * the day of the last feed load and passes results to a screen chosen by source.
 */
package app.ads.preload

import android.app.Activity
import android.view.ViewGroup
import app.core.launcher.LauncherModel
import app.ads.preload.loader.AdLoader
import app.ads.preload.loader.AdLoader.AdLoadListener
import app.ads.preload.loader.AdPosition
import app.ad.render.AdDisplayer
import app.stats.StatisticsReporter
import app.core.util.ScreenUtils
import app.core.util.log.DebugLog
import com.baidu.mobads.nativecpu.CPUAdRequest
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.baidu.mobads.nativecpu.NativeCPUManager
import com.ralrobex.function.clean.activity.CleanDoneListActivity
import com.qq.e.ads.nativ.ADSize
import com.sdk.ad.adapter.BaiduNativeAd
import com.sdk.ad.param.AdSize
import com.garvira.application.SecureApplication
import com.garvira.buy.BuySdkHelper
import com.garvira.config.ConfigManager
import com.garvira.ui.activity.main.NetworkCommonDoneActivity
import java.text.SimpleDateFormat

object AdRequestHelper {

    /**
     * Changed only by requestAd, for an eligible typeA/typeB request, and by setLaunchCounter.
     */
    private var launchCounter = 0

    /** 根据广告位类型及开关配置决定是否发起请求 */
    @JvmStatic
    fun requestAd(
        activity: Activity,
        adPosition: AdPosition,
        group: ViewGroup?,
        adLoadListener: AdLoadCallback<AdDisplayer>
    ) {
        var requestMustTrue = false
        if (adPosition.type() == AdConfig.typeA() || adPosition.type() == AdConfig.typeB()) {
            // With the result page's full-screen switch off, typeA/typeB are rejected for every
            // user and the counter does not move.
            if (ConfigManager.getInstance().isDoneFullscreenEnabled) {
                val bought = BuySdkHelper.isBought(activity)
                if (!bought) {
                    // Incremented before the check: starting from 0, the first three such requests
                    // are filtered and the fourth, at counter 4, is sent.
                    launchCounter++
                    DebugLog.log(
                        "求余结果 $launchCounter：" + launchCounter % 4
                    )
                    requestMustTrue = launchCounter % 4 == 0
                } else {
                    requestMustTrue = true
                }
            }
        } else if (adPosition.type() == AdConfig.typeC()) {
            requestMustTrue = ConfigManager.getInstance().isDoneBannerEnabled
        } else if (adPosition.type() == AdConfig.typeD()) {
            requestMustTrue = ConfigManager.getInstance().isOpeningAdEnabled
        }
        val ad = AdDisplayer(adPosition.id(), 0)
        if (requestMustTrue) {
            AdLoader.load(
                activity, adPosition, group, ad,
                object : AdLoadListener<AdDisplayer> {
                    override fun onAdLoadError(ad: AdDisplayer?, error: Int) {
                        // The displayer is dropped; only the loader's error code reaches the
                        // callback.
                        adLoadListener.onAdLoadError(error)
                    }

                    override fun onAdLoaded(ad: AdDisplayer?) {
                        adLoadListener.onAdLoaded(ad)
                    }

                    override fun onAdPreloaded(ad: AdDisplayer?) {
                        if (ad != null) {
                            val baseAd = ad.getAdData()
                            if (baseAd != null && baseAd is BaiduNativeAd) {
                                if (baseAd.getAdStyle() == 10) {
                                    //强制设置不播放视频
                                    baseAd.setPlayPolicy(0)
                                }
                            }
                        }
                        adLoadListener.onAdPreloaded(ad)
                    }
                }
            )
        } else {
            DebugLog.log("AdSdk", "Ad请求被AdController ab开关配置过滤了 ")
            // A request filtered by the switches reports error -1 and never reaches AdLoader.
            adLoadListener.onAdLoadError(-1)
        }
    }

    /**
     * Creates a new NativeCPUManager on every call and requests up to 20 items with a 10 s
     * timeout; the listener below handles the results.
     */
    @JvmStatic
    fun loadBaiduFeed(source: Int) {
        val prefStore = LauncherModel.getInstance().preferences
        val nativeCPUManager = NativeCPUManager(
            SecureApplication.getAppContext(), "YOUR_BAIDU_APP_ID",
            object : NativeCPUManager.CPUAdListener {
                override fun onAdClick() {
                    // Clicks are the only event reported as a statistic; errors and the other
                    // events are ignored.
                    StatisticsReporter.uploadAdStat(
                        "f_ad_c",
                        "63",
                        AdConfig.getCodePrefix() + "_sp", ""
                    )
                }

                override fun onAdLoaded(list: List<IBasicCPUData>) {
                    val currentTimeMillis = System.currentTimeMillis()
                    // The date is a yyyyMMdd string in the default time zone, so the check below
                    // resets key_baidu_resume_time to 0 at most once per calendar day.
                    val simpleDateFormat = SimpleDateFormat("yyyyMMdd")
                    val date = simpleDateFormat.format(currentTimeMillis)
                    // With no date stored yet, today's is written on this call.
                    val lastDate = prefStore.getString("key_open_baidu_date", "")
                    if (lastDate != date) {
                        prefStore.putString("key_open_baidu_date", date)
                        prefStore.putInt("key_baidu_resume_time", 0)
                    }
                    // Any source other than 7 or 8 discards the list after the date bookkeeping.
                    when (source) {
                        7 -> CleanDoneListActivity.setFeedList(list)
                        8 -> NetworkCommonDoneActivity.addCpuData(list)
                    }
                }

                override fun onAdError(message: String, code: Int) {

                }

                override fun onAdImpression() {

                }

                override fun onVideoDownloadSuccess() {

                }

                override fun onVideoDownloadFailed() {

                }

                override fun onContentClick() {

                }

                override fun onAdStatusChanged(status: String) {

                }

                override fun onContentImpression() {}
            })
        val builder = CPUAdRequest.Builder()
        // 声明APP下载类广告，是否询问用户是否下载
        builder.setDownloadAppConfirmPolicy(1)
        // 设置 CPU userId
        builder.setCustomUserId("123456789abcdefg")
        val request = builder.build()
        nativeCPUManager.setRequestParameter(request)
        // 请求广告的超时时间
        nativeCPUManager.setRequestTimeoutMillis(10000)
        // 请求的广告条数
        nativeCPUManager.setPageSize(20)
        // 请求广告，最后一个参数表示广告是否需要携带缩略图
        nativeCPUManager.loadAd(1, 1022, true)
    }

    /**
     * Types outside typeE–typeK are filtered with -1; unlike requestAd, there is no counter and no
     * bought check.
     */
    @JvmStatic
    fun requestAdWithSwitch(
        activity: Activity,
        adPosition: AdPosition,
        group: ViewGroup?,
        listener: AdLoadCallback<AdDisplayer>,
    ) {
        var requestMustTrue = false
        when (adPosition.type()) {
            AdConfig.typeE() -> {
                requestMustTrue =
                    ConfigManager.getInstance().isEndOfCallEnabled
            }

            AdConfig.typeF() -> {
                requestMustTrue = ConfigManager.getInstance().isCgofflowPowerEnabled
            }

            AdConfig.typeG() -> {
                requestMustTrue = ConfigManager.getInstance().isWifiConnectionEnabled
            }

            AdConfig.typeH() -> {
                requestMustTrue = ConfigManager.getInstance().isWechatCleanEnabled
            }

            AdConfig.typeI(),
            AdConfig.typeJ(),
            AdConfig.typeK(),
                -> {
                requestMustTrue = true
            }
        }
        val ad = AdDisplayer(adPosition.id(), 0)
        if (requestMustTrue) {
            // Native and layout widths are the screen width minus 36, e.g. 1080 gives 1044. Height
            // is AUTO_HEIGHT for ADSize and 0 for AdSize.
            val screenWidth = ScreenUtils.getScreenWidth()
            // When requestConfig is null, no size is set and the load uses whatever the position
            // already carries.
            adPosition.requestConfig?.apply {
                setNativeSize(ADSize(screenWidth - 36, ADSize.AUTO_HEIGHT))
                setAdSize(AdSize(screenWidth - 36, 0))
            }
            // Marks the displayer as loading before the request starts, so observers of isLoading
            // see true for the whole load.
            ad.isLoading.value = true
            AdLoader.load(
                activity, adPosition, group, ad,
                object : AdLoadListener<AdDisplayer> {
                    override fun onAdLoadError(ad: AdDisplayer?, error: Int) {
                        listener.onAdLoadError(error)
                    }

                    override fun onAdLoaded(ad: AdDisplayer?) {
                        listener.onAdLoaded(ad)
                    }

                    override fun onAdPreloaded(ad: AdDisplayer?) {
                        if (ad != null) {
                            val baseAd = ad.getAdData()
                            if (baseAd != null && baseAd is BaiduNativeAd) {
                                if (baseAd.getAdStyle() == 10) {
                                    //强制设置不播放视频
                                    baseAd.setPlayPolicy(0)
                                }
                            }
                        }
                        listener.onAdPreloaded(ad)
                    }
                }
            )
        } else {
            DebugLog.log("Ad请求被AdController ab开关配置过滤了 ")
            listener.onAdLoadError(-1)
        }
    }

    /**
     * For example, setting 3 makes the next eligible requestAd raise it to 4 and send the request.
     */
    fun setLaunchCounter(count: Int) {
        launchCounter = count
    }
}
