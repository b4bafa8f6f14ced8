// Stand-in for the Kuaishou ad SDK (not served): a splash ad whose view is a placeholder with a countdown.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import standin.ad.AdPlaceholder;

public class KsSplashScreenAd {
    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String msg);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();
    }

    KsSplashScreenAd() {}

    /** On screen: onAdShowStart, then onAdShowEnd when the countdown ends, onSkippedAd on skip. */
    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        return AdPlaceholder.splash(context, AdPlaceholder.KS, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {
            @Override public void onShow() {
                listener.onAdShowStart();
            }
            @Override public void onClick() {
                listener.onAdClicked();
            }
            @Override public void onEnd() {
                listener.onAdShowEnd();
            }
            @Override public void onClose(boolean skipped) {
                listener.onSkippedAd();
            }
        });
    }
}
