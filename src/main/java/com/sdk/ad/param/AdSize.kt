package com.sdk.ad.param

/**
 * A size in pixels asked for an ad (0: left to the network).
 */
data class AdSize(val width: Int, val height: Int)
