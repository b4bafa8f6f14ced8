/*
 * Holds the opening-ad, done-banner, done-fullscreen and confirm-twice flags. applyConfigs reads
 * them from the first JSON object of the array and logs that object, and onEmptyConfig resets them
 * through FeatureFlags. Setters are private, so only these two methods change the flags after
 * construction.
 */
package app.adconfig

import app.core.util.FeatureFlags
import app.core.util.log.DebugLog
import com.garvira.config.BaseConfig
import java.util.Random
import org.json.JSONArray

/**
 * Description: 内部广告配置
 */
class InternalAdConfig : BaseConfig() {
    /** *
     * 结果页开启加载广告标识
     */
    var openingAd: Boolean = true
        private set

    var doneBanner: Boolean = true
        private set

    var doneFullscreen: Boolean = true
        private set

    /** * 确认弹窗点击两次才提交数据 */
    var confirmForTwiceDown: Boolean = FeatureFlags.defaultConfirmTwice()
        private set


    override fun applyConfigs(array: JSONArray?) {

        if (null == array) {
            return
        }
        // An empty array or a non-object first element returns early and keeps the current flags.
        val bean = array.optJSONObject(0) ?: return
        // A flag is on only when the value is exactly the string "1"; a missing key or any other
        // text turns it off.
        this.openingAd = bean.optString("opening_ad").equals("1")
        this.doneBanner = bean.optString("done_banner").equals("1")
        this.doneFullscreen = bean.optString("done_fullscreen").equals("1")
        "1".equals(bean.optString("secure_browser"))
        "1".equals(bean.optString("apply_lock"))
        roundDilution(bean.optDouble("done_full_dilution"))
        roundDilution(bean.optDouble("done_banner_dilution"))
        bean.optString("ad_area")
        bean.optInt("button")
        this.confirmForTwiceDown = "1".equals(bean.optString("confirm_for_twice_down"))
        DebugLog.log("InternalAdConfigBean", bean.toString())


    }

    /**
     * Restores the same defaults the property initializers use, including FeatureFlags for the
     * confirm flag.
     */
    override fun onEmptyConfig() {
        this.openingAd = FeatureFlags.isDefaultOn()
        this.doneBanner = FeatureFlags.isDefaultOn()
        this.doneFullscreen = FeatureFlags.isDefaultOn()
        this.confirmForTwiceDown = FeatureFlags.defaultConfirmTwice()
    }

    /**
     * 稀释功能：小数部分按概率进位
     */
    fun roundDilution(thin_rate: Double): Int {
        val integer = thin_rate.toInt()
        val interval = (thin_rate % 1)
        if (interval > 0) {
            val random = Random().nextInt(100)
            // Unlike the external config's strict check, <= also rounds up on an exact match, so
            // 2.5 gives 3 for draws 0..50, which is 51 of 100.
            if (random <= interval * 100) {
                return integer + 1
            }
        }
        return integer
    }

    override fun getCacheKey(): String? {
        return "KEY_INTERNAL_AD_CONFIG_CACHE"
    }
}
