/*
 * Runs the location permission flow for WifiFragment. With fine and coarse location both held,
 * requestLocationPermission starts a Wi-Fi scan at once. If a rationale is due, it hands the
 * fragment a WifiPermissionRequest; otherwise it asks the system with REQUEST_LOCATION.
 * handlePermissionResult takes the system's answer.
 */
package com.garvira.ui.activity.main

import androidx.fragment.app.FragmentActivity
import permissions.dispatcher.PermissionUtils

internal val REQUEST_LOCATION: Int = 0

internal val PERMISSION_LOCATION: Array<String> =
    arrayOf("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")

fun requestLocationPermission(fragment: WifiFragment) {
    val activity: FragmentActivity? = fragment.activity
    val perms: Array<String> = PERMISSION_LOCATION
    if (PermissionUtils.hasSelfPermissions(
            activity,
            *perms
        )
    ) {
        fragment.startWifiScan()
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(
            fragment,
            *perms
        )
    ) {
        fragment.proceedWithRequest(WifiPermissionRequest(fragment))
    } else {
        fragment.requestPermissions(perms, REQUEST_LOCATION)
    }
}

fun handlePermissionResult(fragment: WifiFragment, code: Int, grantResults: IntArray) {
    // Any other request code is ignored.
    if (code == REQUEST_LOCATION) {
        if (PermissionUtils.verifyPermissions(*grantResults)) {
            fragment.startWifiScan()
            return
        }
        val perms: Array<String> = PERMISSION_LOCATION
        if (PermissionUtils.shouldShowRequestPermissionRationale(
                fragment,
                *perms
            )
        ) {
            // A denial the user can still be asked about shows an error; otherwise only app
            // settings can grant it.
            fragment.showPermissionError()
        } else {
            fragment.openAppSettings()
        }
    }
}
