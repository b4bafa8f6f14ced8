package com.sdk.zhbuy;

/**
 * Callbacks of the buy tracker.
 */
public class BuyTrackerApi {
    /** Told when the "19" statistic (protocol 1) has been uploaded. */
    public interface Statistic19Listener {
        void onUploaded();
    }
}
