package com.sdk.ad

import android.content.Context

/**
 * One load request: the context to load with and the ad style asked for (10 native, 8 splash,
 * 7 full-screen video, 4 reward video, 2 interstitial).
 */
class AdParam(val context: Context, val adType: Int)
