// Stand-in for the CSJ (pangle) ad SDK (not served): a reward video shown in a placeholder screen that plays for a few seconds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class TTRewardVideoAd {
    private final int interactionType;

    public TTRewardVideoAd(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** No downloads happen in the stand-in. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void showRewardVideoAd(Activity activity) {
        AdPlaceholder.showScreen(activity, AdPlaceholder.CSJ, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {});
    }
}
