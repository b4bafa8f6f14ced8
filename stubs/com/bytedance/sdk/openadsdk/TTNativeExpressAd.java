// Stand-in for the CSJ (pangle) ad SDK (not served): a template ad rendered as a placeholder card, in a container or as an interstitial.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import standin.ad.AdPlaceholder;

public class TTNativeExpressAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderSuccess(View view, float width, float height);

        void onAdDismiss();

        void onRenderFail(View view, String msg, int code);
    }

    private final Context context;
    private final int interactionType;
    private AdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private View view;

    public TTNativeExpressAd(Context context, int interactionType) {
        this.context = context;
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /** No downloads happen in the stand-in. */
    public void setDownloadListener(TTAppDownloadListener listener) {}

    public void setExpressInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislike = callback;
    }

    /** Carousel timing: the stand-in shows a single card. */
    public void setSlideIntervalTime(int millis) {}

    /**
     * Posts onRenderSuccess with the card: attached it reports onAdShow, clicked onAdClicked, its
     * "×" the dislike (onShow, then onSelected(0, "不感兴趣", false)).
     */
    public void render() {
        view = AdPlaceholder.card(context, AdPlaceholder.CSJ, new AdPlaceholder.Events() {
            @Override public void onShow() {
                if (listener != null) listener.onAdShow(view, interactionType);
            }
            @Override public void onClick() {
                if (listener != null) listener.onAdClicked(view, interactionType);
            }
            @Override public void onClose(boolean skipped) {
                if (dislike != null) {
                    dislike.onShow();
                    dislike.onSelected(0, "不感兴趣", false);
                }
            }
        }, true);
        AdPlaceholder.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, context.getResources().getDisplayMetrics().widthPixels,
                        view.getMinimumHeight());
            }
        });
    }

    /** The rendered ad as an interstitial overlay: onAdShow, onAdClicked, and onAdDismiss on close. */
    public void showInteractionExpressAd(Activity activity) {
        AdPlaceholder.showOverlay(activity, AdPlaceholder.CSJ, 0, new AdPlaceholder.Events() {
            @Override public void onShow() {
                if (listener != null) listener.onAdShow(view, interactionType);
            }
            @Override public void onClick() {
                if (listener != null) listener.onAdClicked(view, interactionType);
            }
            @Override public void onClose(boolean skipped) {
                if (listener != null) listener.onAdDismiss();
            }
        });
    }
}
