package com.sdk.ad

/**
 * The ad SDK's start parameters: channels, version, the networks' app ids and the service URLs.
 */
class AdSdkParams {
    var channel: String? = null
    var appVersion: String? = null
    var statChannel: String? = null
    var testMode: Boolean = false
    var gdtAppId: String? = null
    var csjAppId: String? = null
    var ksAppId: String? = null
    var baiduAppId: String? = null
    var serverTimeUrl: String? = null
    var storeDataUrl: String? = null
}
