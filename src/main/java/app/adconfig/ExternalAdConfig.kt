/*
 * Parses external ad settings from the first JSON object of a config array, reading each switch,
 * gap, area and dilution field and passing dilutions through roundDilution. Exceptions during
 * parsing are printed, not thrown. onEmptyConfig does nothing.
 */
package app.adconfig

import com.garvira.config.BaseConfig
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

class ExternalAdConfig : BaseConfig() {

    override fun applyConfigs(array: JSONArray?) {

        try {
            if (null == array) {
                return
            }
            // A null array, an empty array or a non-object first element ends parsing here without
            // error.
            val bean: JSONObject = array.optJSONObject(0) ?: return

            // 各字段只读取，结果不保留
            bean.optInt("clean_lockscreen")
            bean.optInt("charge_lockscreen")
            bean.optInt("unlock_percentage")
            bean.optInt("unlock_gap")
            bean.optInt("wifi_gap")
            bean.optInt("battery_gap")
            bean.optInt("unlock")
            bean.optInt("wifi_check")
            bean.optInt("charge_optimization")
            bean.optInt("uninstall")
            bean.optInt("install_clean")
            bean.optInt("battery_optimization")
            "1".equals(bean.optString("popup_area"))
            bean.optString("ad_area")
            "1".equals(bean.optString("ad_refresh"))
            roundDilution(bean.optDouble("clean_lock_dilution"))
            roundDilution(bean.optDouble("charge_lock_dilution"))
            roundDilution(bean.optDouble("unlock_dilution"))
            roundDilution(bean.optDouble("wifi_check_dilution"))
            roundDilution(bean.optDouble("charge_opt_dilution"))
            roundDilution(bean.optDouble("install_clean_dilution"))
            roundDilution(bean.optDouble("uninstall_dilution"))
            roundDilution(bean.optDouble("battery_opt_dilution"))
            bean.optString("install_clean_ad_area")
            bean.optString("battery_optimization_ad_area")
            bean.optInt("unlock_gap", 1)
            bean.optInt("wg_plan", 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onEmptyConfig() {
    }

    /**
     * 优化项优化效果稀释功能：小数部分按概率进位
     */
    fun roundDilution(thin_rate: Double): Int {
        // toInt truncates toward zero, so 2.7 gives 2 and -2.7 gives -2, and the NaN that
        // optDouble returns for a missing key becomes 0.
        val integer = thin_rate.toInt()
        val interval = (thin_rate % 1)
        // Only a positive fraction can round up: for 2.3 the fraction is about 0.3, so 3 comes
        // back when the 0..99 draw is below about 30, which is 30 of 100 draws; negative or NaN
        // input returns the truncated part.
        if (interval > 0) {
            val random = Random().nextInt(100)
            if (random < interval * 100) {
                return integer + 1
            }
        }
        return integer
    }

    /**
     * 取缓存的key
     */
    override fun getCacheKey(): String? {
        return "key_external_ad_config_cache"
    }
}
