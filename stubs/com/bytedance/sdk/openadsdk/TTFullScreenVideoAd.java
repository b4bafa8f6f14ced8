// Stand-in for the CSJ (pangle) ad SDK (not served): a full-screen video shown in a placeholder screen that plays for a few seconds.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class TTFullScreenVideoAd {
    private final int interactionType;

    public TTFullScreenVideoAd(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** No downloads happen in the stand-in. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.showScreen(activity, AdPlaceholder.CSJ, AdPlaceholder.SECONDS, new AdPlaceholder.Events() {});
    }
}
