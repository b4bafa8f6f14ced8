// Stand-in for the GroMore mediation SDK (msdk, not served): an interstitial shown once as a placeholder overlay.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import standin.ad.AdPlaceholder;

public class TTInterstitialAd {
    private boolean ready = true;

    /** Ready from its load until it is shown. */
    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        ready = false;
        AdPlaceholder.showOverlay(activity, AdPlaceholder.MSDK, 0, new AdPlaceholder.Events() {});
    }
}
