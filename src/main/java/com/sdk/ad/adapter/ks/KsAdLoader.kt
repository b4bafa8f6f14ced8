/*
 * Base for the ad loaders in this package. The first instance initializes KsAdSDK, and every
 * instance then takes the SDK's load manager for its load call.
 */
package com.sdk.ad.adapter.ks

import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.SdkConfig
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.BaseAdLoader
import com.sdk.ad.option.KsAdOption
import com.sdk.ad.utils.AdLog
import com.sdk.ad.utils.AppUtils

abstract class KsAdLoader(
    val param: AdParam,
    val option: KsAdOption
) : BaseAdLoader(param.context, param.adType) {
    protected val loadManager: KsLoadManager

    init {
        // The flag is set before init runs, so if init throws, the error is only logged and later
        // loaders skip initialization.
        if (!initialized) {
            initialized = true
            try {
                // A non-empty appId from the option wins; otherwise defaultAppId is used, so set
                // defaultAppId before the first loader is built.
                KsAdSDK.init(context, SdkConfig.Builder().appId(
                    if (!option.appId.isNullOrEmpty())
                        option.appId
                    else
                        defaultAppId
                )
                .appName(AppUtils.getAppName(context, context.packageName))
                .showNotification(true)
                .build())
            } catch (e: Exception) {
                AdLog.error("AdSdk_1.41", "快手sdk初始化失败")
                e.printStackTrace()
            }
        }
        loadManager = KsAdSDK.getLoadManager()
    }

    companion object {
        private var initialized = false

        /**
         * 默认的appId
         * 如果 AdOption 中没有注册appId，使用默认配置注册
         */
        var defaultAppId = ""
    }
}
