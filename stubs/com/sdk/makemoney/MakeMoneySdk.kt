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
    private var debug = false
    private var log = false
    private var wechat: Pair<String, String>? = null
    private var coreService: Triple<String, String, String>? = null
    private var configService: Pair<String, String>? = null

    fun setDebug(debug: Boolean) {
        this.debug = debug
    }

    fun setLog(log: Boolean) {
        this.log = log
    }

    fun setWechat(appId: String, appSecret: String) {
        wechat = Pair(appId, appSecret)
    }

    fun setCoreService(key: String, secret: String, id: String) {
        coreService = Triple(key, secret, id)
    }

    fun setConfigService(key: String, secret: String) {
        configService = Pair(key, secret)
    }

    fun init(application: Application, debug: Boolean, log: Boolean) {
        this.application = application
        this.debug = debug
        this.log = log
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
