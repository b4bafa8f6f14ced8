package app.cleaner.ad.config

import android.app.Application

/**
 * The ad-config module. Nothing in this product uses it beyond its start, so it only creates its
 * instance.
 */
class AdConfigManager private constructor() {
    companion object {
        private var instance: AdConfigManager? = null

        fun init(app: Application) {
            instance = AdConfigManager()
        }
    }
}
