// Stand-in for the GroMore mediation SDK (msdk, not served): a reward video shown once in a placeholder screen that plays for a few seconds.
package com.bytedance.msdk.api.reward;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class TTRewardAd {
    private boolean ready = true;

    /** Ready from its load until it is shown. */
    public boolean isReady() {
        return ready;
    }

    /**
     * Show and click; when the video ends, onVideoComplete and onRewardVerify; closed early,
     * onSkippedVideo and no reward; then onRewardedAdClosed.
     */
    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        ready = false;
        AdPlaceholder.showScreen(activity, AdPlaceholder.MSDK, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {
            @Override public void onShow() {
                listener.onRewardedAdShow();
            }
            @Override public void onClick() {
                listener.onRewardClick();
            }
            @Override public void onEnd() {
                listener.onVideoComplete();
                listener.onRewardVerify(new RewardItem());
            }
            @Override public void onClose(boolean skipped) {
                if (skipped) listener.onSkippedVideo();
                listener.onRewardedAdClosed();
            }
        });
    }
}
