package app.cleaner.ad.config

import android.app.Application

/**
 * The ad-config module. Nothing in this product uses it beyond its start, so its start does
 * nothing.
 */
class AdConfigManager private constructor() {
    companion object {
        fun init(app: Application) {
        }
    }
}
