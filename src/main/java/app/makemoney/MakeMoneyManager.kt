/*
 * Wraps MakeMoneySdk in a singleton with lazy setup. Each open, cash-out or coin query first calls
 * initSdk with SecureApplication's application instance when sdkReady is false, then forwards to
 * the matching SDK call. sdkReady is the only shared state. When the flag is still false, the
 * methods log a message and, where a listener allows it, report failure or finish to it instead.
 */
package app.makemoney

import android.app.Activity
import android.app.Application
import android.content.Context
import app.core.util.log.DebugLog
import com.sdk.makemoney.ChekinParam
import com.sdk.makemoney.IMakeCoinListener
import com.sdk.makemoney.IMakeMoneyRedpacketListener
import com.sdk.makemoney.IMakeMoneySignListener
import com.sdk.makemoney.IMakePageCloseListener
import com.sdk.makemoney.MakeMoneySdk
import com.sdk.makemoney.RedpacketParam
import com.garvira.application.SecureApplication

/**
 * 赚钱sdk的管理
 */
object MakeMoneyManager {
    /**
     * Only initSdk writes this, and nothing sets it back to false.
     */
    private var sdkReady = false

    fun isSdkReady() = sdkReady

    fun initSdk(application: Application) {
        // This is set before the SDK calls, so the ready checks see true once this method has run.
        sdkReady = true

        MakeMoneySdk.setDebug(false)
        MakeMoneySdk.setLog(false)
        MakeMoneySdk.setWechat(
            "YOUR_WECHAT_APP_ID",
            "YOUR_WECHAT_APP_SECRET"
        )
        MakeMoneySdk.setCoreService("YOUR_CORE_SERVICE_KEY", "YOUR_CORE_SERVICE_SECRET", "YOUR_CORE_SERVICE_ID")
        MakeMoneySdk.setConfigService("YOUR_CONFIG_SERVICE_KEY", "YOUR_CONFIG_SERVICE_SECRET")
        MakeMoneySdk.init(application, false, true)
    }

    fun openRedPacketPage(activity: Activity, param: RedpacketParam, listener: IMakeMoneyRedpacketListener) {
        if (!sdkReady) {
            initSdk(SecureApplication.getApplicationInstance())
        }
        if (sdkReady) {
            MakeMoneySdk.openRedPacketsPage(activity, param, listener)
        } else {
            DebugLog.log("没有正常初始化网赚sdk或者没有提供相关key信息")
            listener.onfinish()
        }
    }

    /**
     * listener is nullable here, so the fallback notifies it only when one was given.
     */
    fun openSignPage(activity: Activity, param: ChekinParam, listener: IMakeMoneySignListener?) {
        if (!sdkReady) {
            initSdk(SecureApplication.getApplicationInstance())
        }
        if (sdkReady) {
            MakeMoneySdk.openSignPage(activity, param, listener)
        } else {
            DebugLog.log("没有正常初始化网赚sdk或者没有提供相关key信息")
            listener?.onfinish()
        }
    }

    /**
     * Unlike the other entry points, the fallback gives the listener no callback and only logs.
     */
    fun cashOut(context: Context, listener: IMakePageCloseListener) {
        if (!sdkReady) {
            initSdk(SecureApplication.getApplicationInstance())
        }
        if (sdkReady) {
            MakeMoneySdk.cashOut(context, listener)
        } else {
            DebugLog.log("没有正常初始化网赚sdk或者没有提供相关key信息")
        }
    }

    fun queryTotalCoin(context: Context, listener: IMakeCoinListener) {
        if (!sdkReady) {
            initSdk(SecureApplication.getApplicationInstance())
        }
        if (sdkReady) {
            MakeMoneySdk.getTotalCoin(context, listener)
        } else {
            DebugLog.log("没有正常初始化网赚sdk或者没有提供相关key信息")
            // The failure message passed to the listener is the same text that is logged.
            listener.fail("没有正常初始化网赚sdk或者没有提供相关key信息")
        }
    }


}
