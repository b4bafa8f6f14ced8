// Stand-in for the Kuaishou ad SDK (not served): a reward video shown in a placeholder screen that plays for a few seconds.
package com.kwad.sdk.api;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class KsRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onRewardVerify();
    }

    private RewardAdInteractionListener listener;

    KsRewardVideoAd() {}

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Start and click; played to the end, onVideoPlayEnd and onRewardVerify; then onPageDismiss. */
    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.showScreen(activity, AdPlaceholder.KS, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {
            @Override public void onShow() {
                if (listener != null) listener.onVideoPlayStart();
            }
            @Override public void onClick() {
                if (listener != null) listener.onAdClicked();
            }
            @Override public void onEnd() {
                if (listener == null) return;
                listener.onVideoPlayEnd();
                listener.onRewardVerify();
            }
            @Override public void onClose(boolean skipped) {
                if (listener != null) listener.onPageDismiss();
            }
        });
    }
}
