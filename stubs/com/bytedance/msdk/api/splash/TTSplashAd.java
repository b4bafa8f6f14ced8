// Stand-in for the GroMore mediation SDK (msdk, not served): a splash ad that puts a placeholder with a countdown into the container.
package com.bytedance.msdk.api.splash;

import android.view.ViewGroup;
import standin.ad.AdPlaceholder;

public class TTSplashAd {
    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(AdPlaceholder.splash(container.getContext(), AdPlaceholder.MSDK,
                AdPlaceholder.SECONDS, new AdPlaceholder.Events() {}));
    }
}
