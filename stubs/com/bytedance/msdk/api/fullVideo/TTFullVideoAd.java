// Stand-in for the GroMore mediation SDK (msdk, not served): a full-screen video shown once in a placeholder screen that plays for a few seconds.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class TTFullVideoAd {
    private boolean ready = true;

    /** Ready from its load until it is shown. */
    public boolean isReady() {
        return ready;
    }

    /** Show, click, complete when the video ends; closed early also reports onSkippedVideo. */
    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        ready = false;
        AdPlaceholder.showScreen(activity, AdPlaceholder.MSDK, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {
            @Override public void onShow() {
                listener.onFullVideoAdShow();
            }
            @Override public void onClick() {
                listener.onFullVideoAdClick();
            }
            @Override public void onEnd() {
                listener.onVideoComplete();
            }
            @Override public void onClose(boolean skipped) {
                if (skipped) listener.onSkippedVideo();
                listener.onFullVideoAdClosed();
            }
        });
    }
}
