// Stand-in for the CSJ (pangle) ad SDK (not served): a splash ad whose view is a placeholder with a countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import standin.ad.AdPlaceholder;

public class TTSplashAd {
    private final Context context;
    private boolean countdown = true;

    public TTSplashAd(Context context) {
        this.context = context;
    }

    /** No downloads happen in the stand-in. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    /** The app runs its own countdown: the view shows none. */
    public void setNotAllowSdkCountdown() {
        countdown = false;
    }

    public View getSplashView() {
        return AdPlaceholder.splash(context, AdPlaceholder.CSJ, countdown ? AdPlaceholder.SECONDS : 0,
                new AdPlaceholder.Events() {});
    }
}
