// Stand-in for the maker's rewards ("make money") SDK: no service; pages close at once, coins are kept in local preferences.
package com.sdk.makemoney

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.sdk.makemoney.bean.CoinInfo

object MakeMoneySdk {
    /** Coins credited for one received red packet. */
    const val RED_PACKET_COINS = 100
    private const val KEY_COIN = "existing_coin"

    private val main = Handler(Looper.getMainLooper())
    private var application: Application? = null

    /** The stand-in has no service, logs nothing and shows no ads, so these settings change nothing. */
    fun setDebug(debug: Boolean) {}

    fun setLog(log: Boolean) {}

    fun setWechat(appId: String, appSecret: String) {}

    fun setCoreService(key: String, secret: String, id: String) {}

    fun setConfigService(key: String, secret: String) {}

    fun init(application: Application, debug: Boolean, log: Boolean) {
        this.application = application
    }

    private fun prefs(): SharedPreferences? =
        application?.getSharedPreferences("make_money_sdk", Context.MODE_PRIVATE)

    /** The page opens and closes at once; after init the user receives one red packet on it. */
    fun openRedPacketsPage(activity: Activity, param: RedpacketParam, listener: IMakeMoneyRedpacketListener) {
        val prefs = prefs()
        if (prefs != null) {
            prefs.edit().putInt(KEY_COIN, prefs.getInt(KEY_COIN, 0) + RED_PACKET_COINS).apply()
            main.post { listener.onReceiveRedPacket(IMakeMoneySdk.AdIndex.FIRST) }
        }
        main.post { listener.onfinish() }
    }

    fun openSignPage(activity: Activity, param: ChekinParam, listener: IMakeMoneySignListener?) {
        main.post { listener?.onfinish() }
    }

    /** Withdraws the whole balance; the listener hears whether the balance changed. */
    fun cashOut(context: Context, listener: IMakePageCloseListener) {
        val prefs = prefs()
        val coins = prefs?.getInt(KEY_COIN, 0) ?: 0
        if (coins > 0) {
            prefs!!.edit().putInt(KEY_COIN, 0).apply()
        }
        main.post { listener.needUpdateCoin(coins > 0) }
    }

    fun getTotalCoin(context: Context, listener: IMakeCoinListener) {
        val prefs = prefs()
        if (prefs == null) {
            main.post { listener.fail("MakeMoneySdk not initialised") }
        } else {
            val info = CoinInfo(prefs.getInt(KEY_COIN, 0))
            main.post { listener.success(info) }
        }
    }
}
