package com.sdk.ad

/**
 * Fills in the parameters the ad SDK starts with.
 */
fun interface AdSdkConfigurator {
    fun configure(params: AdSdkParams)
}
