/*
 * Holds four switches (WeChat clean, power usage, Wi-Fi connection, end of call), each starting
 * from FeatureFlags.isDefaultOn(). applyConfigs sets them from the first JSON object of the array,
 * and onEmptyConfig restores the FeatureFlags defaults. Setters are private, so these methods are
 * the only writers.
 */
package app.adconfig

import app.core.util.FeatureFlags
import com.garvira.config.BaseConfig
import org.json.JSONArray

class Out2In872AdConfig : BaseConfig() {
    /** 微信专清回流 */
    var wechatClean: Boolean = FeatureFlags.isDefaultOn()
        private set

    /** 手机耗电回流 */
    var cgofflowPower: Boolean = FeatureFlags.isDefaultOn()
        private set

    /** 连接wifi邀请用户回流配置打开开关 */
    var wifiConnection: Boolean = FeatureFlags.isDefaultOn()
        private set

    /** 通话结束re回流配置打开开关 */
    var endOfCall: Boolean = FeatureFlags.isDefaultOn()
        private set

    override fun getCacheKey(): String {
        return "KEY_OUT2IN872_AD_CONFIG_CACHE"
    }

    override fun applyConfigs(array: JSONArray?) {

        if (null == array) {
            return
        }
        // A null array, an empty array or a non-object first element leaves the flags as they
        // were.
        val bean = array.optJSONObject(0) ?: return
        try {

            // optInt yields 0 for a missing key, so an absent field switches the flag off; only 1
            // turns it on.
            this.wechatClean = bean.optInt("wechat_clean") == 1
            bean.optInt("regularly_clean")
            this.cgofflowPower = bean.optInt("cgofflow_power") == 1
            this.wifiConnection = bean.optInt("wifi_connection") == 1
            this.endOfCall = bean.optInt("end_of_call") == 1
            bean.optInt("un_lock")
            bean.optInt("home")
            bean.optInt("active")
            bean.optInt("attribute")
            bean.optString("reamrks")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEmptyConfig() {
        this.wechatClean = FeatureFlags.isDefaultOn()
        this.cgofflowPower = FeatureFlags.isDefaultOn()
        this.wifiConnection = FeatureFlags.isDefaultOn()
        this.endOfCall = FeatureFlags.isDefaultOn()
    }
}
