package com.sdk.ad.utils

import app.core.util.log.DebugLog
import com.sdk.ad.AdSdk

/**
 * The ad SDK's log: the app's DebugLog, while AdSdk.debug is on.
 */
object AdLog {
    fun debug(tag: String, msg: String) {
        if (AdSdk.debug) DebugLog.log(tag, msg)
    }

    fun info(tag: String, msg: String) {
        if (AdSdk.debug) DebugLog.info(tag, msg)
    }

    fun error(tag: String, msg: String) {
        if (AdSdk.debug) DebugLog.warn(tag, msg)
    }
}
