/*
 * Lets a rationale prompt resume the location request later. proceed asks the system only if the
 * weakly held fragment still exists, and cancel does nothing.
 */
package com.garvira.ui.activity.main

import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

internal class WifiPermissionRequest(target: WifiFragment) : PermissionRequest {
    private val targetRef: WeakReference<WifiFragment> = WeakReference<WifiFragment>(target)

    override fun proceed() {
        val fragment: WifiFragment? = this.targetRef.get()
        if (fragment != null) {
            fragment.requestPermissions(
                PERMISSION_LOCATION,
                REQUEST_LOCATION
            )
        }
    }

    override fun cancel() {
    }
}
