package com.sdk.ad

import android.content.Context
import com.sdk.ad.adapter.ks.KsAdLoader

/**
 * Entry of the ad SDK: keeps the start parameters and hands the Kuaishou app id to its loaders.
 */
object AdSdk {
    /** Turns on the SDK's own log (AdLog). */
    var debug: Boolean = false

    var params: AdSdkParams? = null
        private set

    var appContext: Context? = null
        private set

    fun init(configurator: AdSdkConfigurator, context: Context) {
        val params = AdSdkParams()
        configurator.configure(params)
        this.params = params
        appContext = context.applicationContext
        KsAdLoader.defaultAppId = params.ksAppId ?: ""
    }
}
