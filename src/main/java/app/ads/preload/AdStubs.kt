/*
 * No-op toggles: every function does nothing, and isEnabled always returns false.
 */
package app.ads.preload

import android.content.Context

fun init(context: Context) = Unit

fun isEnabled() : Boolean {
    return false;
}

fun setEnabled(enabled : Boolean) = Unit

fun release(context: Context) = Unit
