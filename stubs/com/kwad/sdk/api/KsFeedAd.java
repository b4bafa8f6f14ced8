// Stand-in for the Kuaishou ad SDK (not served): a feed ad whose view is a placeholder card.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import standin.ad.AdPlaceholder;

public class KsFeedAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();
    }

    private AdInteractionListener listener;

    KsFeedAd() {}

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /** The card: on screen it reports onAdShow, clicked onAdClicked, its "×" onDislikeClicked. */
    public View getFeedView(Context context) {
        return AdPlaceholder.card(context, AdPlaceholder.KS, new AdPlaceholder.Events() {
            @Override public void onShow() {
                if (listener != null) listener.onAdShow();
            }
            @Override public void onClick() {
                if (listener != null) listener.onAdClicked();
            }
            @Override public void onClose(boolean skipped) {
                if (listener != null) listener.onDislikeClicked();
            }
        }, true);
    }
}
