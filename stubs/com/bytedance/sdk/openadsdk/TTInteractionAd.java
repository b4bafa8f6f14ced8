// Stand-in for the CSJ (pangle) ad SDK (not served): an interstitial shown as a placeholder overlay; its close is the dislike icon.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class TTInteractionAd {
    private final int interactionType;
    private TTAdDislike.DislikeInteractionCallback dislike;

    public TTInteractionAd(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** No downloads happen in the stand-in. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** Closing the overlay reports the dislike: onShow, then onSelected(0, "不感兴趣", false). */
    public void showInteractionAd(Activity activity) {
        AdPlaceholder.showOverlay(activity, AdPlaceholder.CSJ, 0, new AdPlaceholder.Events() {
            @Override public void onClose(boolean skipped) {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣", false);
                }
            }
        });
    }
}
