package app.adconfig

import app.core.util.FeatureFlags
import com.garvira.config.BaseConfig
import org.json.JSONArray

/**
 * Init blocks and property initializers run in declaration order: the first init, then the four
 * flags, then the second init.
 */
class Out2In872AdConfig : BaseConfig() {
    init {
        FeatureFlags.isDefaultOn()
    }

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

    init {
        FeatureFlags.isDefaultOn()
        FeatureFlags.isDefaultOn()
        FeatureFlags.isDefaultOn()
    }

    override fun getCacheKey(): String {
        return "KEY_OUT2IN872_AD_CONFIG_CACHE"
    }

    /**
     * A null array or a non-object first element returns before the try, so fields keep their
     * previous values.
     */
    override fun applyConfigs(array: JSONArray?) {

        if (null == array) {
            return
        }
        val jsobeang = array.optJSONObject(0) ?: return
        try {

            // optInt returns 0 for a missing or non-numeric key, so each flag is true only for the
            // value 1.
            this.wechatClean = jsobeang.optInt("wechat_clean") == 1
            jsobeang.optInt("regularly_clean")
            this.cgofflowPower = jsobeang.optInt("cgofflow_power") == 1
            this.wifiConnection = jsobeang.optInt("wifi_connection") == 1
            this.endOfCall = jsobeang.optInt("end_of_call") == 1
            jsobeang.optInt("un_lock")
            jsobeang.optInt("home")
            jsobeang.optInt("active")
            jsobeang.optInt("attribute")
            jsobeang.optString("reamrks")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Resets the four flags to the FeatureFlags default rather than to false.
     */
    override fun onEmptyConfig() {
        FeatureFlags.isDefaultOn()
        this.wechatClean = FeatureFlags.isDefaultOn()
        this.cgofflowPower = FeatureFlags.isDefaultOn()
        this.wifiConnection = FeatureFlags.isDefaultOn()
        this.endOfCall = FeatureFlags.isDefaultOn()
        FeatureFlags.isDefaultOn()
        FeatureFlags.isDefaultOn()
        FeatureFlags.isDefaultOn()
    }
}
