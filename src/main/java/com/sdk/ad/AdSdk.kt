package com.sdk.ad

import android.content.Context
import com.sdk.ad.adapter.ks.KsAdLoader

/**
 * Entry of the ad SDK: reads the start parameters and hands the Kuaishou app id to its loaders.
 */
object AdSdk {
    /** Turns on the SDK's own log (AdLog). */
    var debug: Boolean = false

    fun init(configurator: AdSdkConfigurator, context: Context) {
        val params = AdSdkParams()
        configurator.configure(params)
        KsAdLoader.defaultAppId = params.ksAppId ?: ""
    }
}
