// Stand-in for the GroMore mediation SDK (msdk, not served): native ad events.
package com.bytedance.msdk.api.nativeAd;

public interface TTNativeAdListener {
    void onAdShow();

    void onAdClick();
}
