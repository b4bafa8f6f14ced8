package com.sdk.ad.adapter

import android.content.Context

/**
 * Loads one ad of the given style from a network and reports it to the listener.
 */
abstract class BaseAdLoader(val context: Context, val adType: Int) {
    abstract fun load(listener: AdLoadListener)
}
