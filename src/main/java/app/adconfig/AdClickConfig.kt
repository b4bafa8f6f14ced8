/*
 * Keeps an ad click limit, default 100, read from ad_click_limit in the first JSON object;
 * onEmptyConfig leaves it unchanged.
 */
package app.adconfig

import com.garvira.config.BaseConfig
import org.json.JSONArray

class AdClickConfig : BaseConfig() {
    var clickLimit: Int = 100
        private set

    override fun getCacheKey(): String? {
        return "KEY_AD_CLICK_CACHE"
    }

    override fun applyConfigs(objs: JSONArray?) {
        if (objs == null) return
        val clickBean = objs.optJSONObject(0)
        clickBean?.let {
            clickLimit = it.optInt("ad_click_limit",100)
        }
    }

    override fun onEmptyConfig() {
    }
}
