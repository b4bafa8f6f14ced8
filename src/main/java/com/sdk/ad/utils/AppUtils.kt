package com.sdk.ad.utils

import android.content.Context
import android.content.pm.PackageManager

object AppUtils {
    /** The label of the installed package, or "" when it is not installed. */
    fun getAppName(context: Context, packageName: String): String {
        return try {
            val pm = context.packageManager
            pm.getApplicationInfo(packageName, 0).loadLabel(pm).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
    }
}
