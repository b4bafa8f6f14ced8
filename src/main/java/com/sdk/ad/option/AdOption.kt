package com.sdk.ad.option

/**
 * How an ad was asked for: its style and whether it is a network-rendered (express) template.
 */
open class AdOption(var adStyle: Int = 0, var isExpress: Boolean = false)
