package com.sdk.zhbuy.core.userinfo

import com.sdk.zhbuy.BuyTrackerUserInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Reads the stored user info, a JSON object with "buyChannel", "campaign", "appsFlyerId" and
 * "userFrom".
 */
class UserInfoParser {
    companion object {
        /** Null for empty or malformed text. */
        fun parse(json: String?): BuyTrackerUserInfo? {
            if (json.isNullOrEmpty()) {
                return null
            }
            return try {
                val userInfo = JSONObject(json)
                BuyTrackerUserInfo(userInfo.optString("buyChannel"), userInfo.optString("campaign"),
                    userInfo.optString("appsFlyerId"), userInfo.optInt("userFrom", BuyTrackerUserInfo.UserFrom.Organic.value))
            } catch (e: JSONException) {
                null
            }
        }
    }
}
