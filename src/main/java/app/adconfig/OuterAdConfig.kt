/*
 * Only supplies a fixed cache key; applying or clearing config changes no state.
 */
package app.adconfig

import com.garvira.config.BaseConfig
import org.json.JSONArray

class OuterAdConfig : BaseConfig() {

    override fun applyConfigs(array: JSONArray?) {


    }

    override fun onEmptyConfig() {}
    override fun getCacheKey(): String? {
        return "KEY_OUTTER_AD_CONFIG_CACHE"
    }
}
