// Stand-in for the Kuaishou ad SDK (not served): init and the load manager.
package com.kwad.sdk.api;

import android.content.Context;

public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {}

    /** Throws IllegalArgumentException without an app id. Loads answer whether or not it ran. */
    public static void init(Context context, SdkConfig config) {
        if (config.appId == null || config.appId.isEmpty()) {
            throw new IllegalArgumentException("KsAdSDK: appId is empty");
        }
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
