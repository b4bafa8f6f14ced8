// Stand-in for the GroMore mediation SDK (msdk, not served): a native ad, self-rendered by the app or as a placeholder template card.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import com.bytedance.msdk.api.TTDislikeCallback;
import java.util.List;
import standin.ad.AdPlaceholder;

public class TTNativeAd {
    /** The dislike choice: one option, 不感兴趣. */
    public static class DislikeDialog {
        private final AlertDialog dialog;
        private TTDislikeCallback callback;

        DislikeDialog(Activity activity) {
            // Only one fixed option is offered here, whereas the SDK's dislike dialog lists the
            // reasons supplied with the ad.
            String[] options = {"不感兴趣"};
            dialog = new AlertDialog.Builder(activity)
                    .setItems(options, (d, which) -> {
                        if (callback != null) callback.onSelected(which, options[which]);
                    })
                    .setOnCancelListener(d -> {
                        if (callback != null) callback.onCancel();
                    })
                    .create();
            dialog.setOnShowListener(d -> {
                if (callback != null) callback.onShow();
            });
        }

        public void showDislikeDialog() {
            dialog.show();
        }

        public void setDislikeCallback(TTDislikeCallback callback) {
            this.callback = callback;
        }
    }

    private final Context context;
    private final boolean expressAd;
    private final int adImageMode;
    private final int interactionType;
    private TTNativeAdListener listener;
    private Activity dislikeActivity;
    private TTDislikeCallback dislikeCallback;
    private View expressView;

    public TTNativeAd(Context context, boolean expressAd, int adImageMode, int interactionType) {
        this.context = context;
        this.expressAd = expressAd;
        this.adImageMode = adImageMode;
        this.interactionType = interactionType;
    }

    public boolean isExpressAd() {
        return expressAd;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public int getInteractionType() {
        return interactionType;
    }

    /**
     * Always true in this stub, whereas in the SDK it reports whether the ad offers a dislike.
     */
    public boolean hasDislike() {
        return true;
    }

    public DislikeDialog getDislikeDialog(Activity activity) {
        return new DislikeDialog(activity);
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * A fixed title here, whereas the SDK returns the loaded ad's own title.
     */
    public String getTitle() {
        return "广告";
    }

    /** No source, description, pictures or button text: the app's defaults show. */
    public String getSource() {
        return null;
    }

    public String getDescription() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public String getImageUrl() {
        return null;
    }

    public String getActionText() {
        return null;
    }

    /** Clicks on the click and creative views report onAdClick; the container on screen onAdShow. */
    public void registerView(ViewGroup container, List<? extends View> clickViews,
            List<? extends View> creativeViews, TTViewBinder binder) {
        // The binder argument is ignored in this stub, whereas the SDK uses its ids to locate the
        // ad's views.
        for (List<? extends View> views : List.of(clickViews, creativeViews)) {
            for (View v : views) {
                v.setOnClickListener(x -> {
                    if (listener != null) listener.onAdClick();
                });
            }
        }
        if (container.isAttachedToWindow()) {
            if (listener != null) listener.onAdShow();
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    if (listener != null) listener.onAdShow();
                }
                @Override public void onViewDetachedFromWindow(View v) {}
            });
        }
    }

    /** The template card's "×" opens the dislike choice with this callback. */
    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public View getExpressView() {
        return expressView;
    }

    /**
     * Builds the template card and posts onRenderSuccess to an express listener: the card on screen
     * reports onAdShow, a click onAdClick.
     */
    public void render() {
        expressView = AdPlaceholder.card(context, AdPlaceholder.MSDK, new AdPlaceholder.Events() {
            @Override public void onShow() {
                if (listener != null) listener.onAdShow();
            }
            @Override public void onClick() {
                if (listener != null) listener.onAdClick();
            }
            @Override public void onClose(boolean skipped) {
                DislikeDialog dialog = getDislikeDialog(dislikeActivity);
                dialog.showDislikeDialog();
                dialog.setDislikeCallback(dislikeCallback);
            }
        }, dislikeActivity != null);
        // Rendering never fails here, so onRenderFail is never reported, unlike the SDK when a
        // render fails.
        AdPlaceholder.post(() -> {
            if (listener instanceof TTNativeExpressAdListener) {
                ((TTNativeExpressAdListener) listener).onRenderSuccess(expressView,
                        context.getResources().getDisplayMetrics().widthPixels, expressView.getMinimumHeight());
            }
        });
    }
}
