// Stand-in for the Kuaishou ad SDK (not served): a full-screen video shown in a placeholder screen that plays for a few seconds.
package com.kwad.sdk.api;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class KsFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd() {}

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Start, click, end when the video has played; closed early also reports onSkippedVideo. */
    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.showScreen(activity, AdPlaceholder.KS, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {
            @Override public void onShow() {
                if (listener != null) listener.onVideoPlayStart();
            }
            @Override public void onClick() {
                if (listener != null) listener.onAdClicked();
            }
            @Override public void onEnd() {
                if (listener != null) listener.onVideoPlayEnd();
            }
            @Override public void onClose(boolean skipped) {
                if (listener == null) return;
                if (skipped) listener.onSkippedVideo();
                listener.onPageDismiss();
            }
        });
    }
}
