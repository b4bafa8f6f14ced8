// Stand-in for the Kuaishou ad SDK (not served): the loads, answered on the main looper.
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;
import standin.ad.AdPlaceholder;

/**
 * Every load answers through its listener, posted to the main looper. A null scene or a negative
 * posId is an error (onError 40001 / 40002); posId 0 is a position with no ad, answered with an
 * empty list or a null ad; any other posId gets one placeholder ad.
 */
public class KsLoadManager {
    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int count);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface EntryElementListener<T> {
        void onEntryLoad(T entry);

        void onError(int code, String msg);
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    KsLoadManager() {}

    /** Posts the error of a bad request and returns null, else whether the position has an ad. */
    private static Boolean check(KsScene scene, ErrorSink sink) {
        if (scene == null) {
            AdPlaceholder.post(() -> sink.onError(40001, "KsScene is null"));
            return null;
        }
        if (scene.posId < 0) {
            AdPlaceholder.post(() -> sink.onError(40002, "invalid posId " + scene.posId));
            return null;
        }
        return scene.posId > 0;
    }

    private static <T> List<T> list(boolean fill, T ad) {
        List<T> ads = new ArrayList<>();
        if (fill) ads.add(ad);
        return ads;
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        Boolean fill = check(scene, listener::onError);
        if (fill != null) AdPlaceholder.post(() -> listener.onFeedAdLoad(list(fill, new KsFeedAd())));
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        Boolean fill = check(scene, listener::onError);
        if (fill == null) return;
        AdPlaceholder.post(() -> {
            List<KsFullScreenVideoAd> ads = list(fill, new KsFullScreenVideoAd());
            listener.onRequestResult(ads.size());
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        Boolean fill = check(scene, listener::onError);
        if (fill == null) return;
        AdPlaceholder.post(() -> {
            List<KsRewardVideoAd> ads = list(fill, new KsRewardVideoAd());
            listener.onRequestResult(ads.size());
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        Boolean fill = check(scene, listener::onError);
        if (fill == null) return;
        AdPlaceholder.post(() -> {
            listener.onRequestResult(fill ? 1 : 0);
            listener.onSplashScreenAdLoad(fill ? new KsSplashScreenAd() : null);
        });
    }

    /** A position with no entry (posId 0) is reported through onError 40003. */
    public void loadEntryElement(KsScene scene, EntryElementListener<KsEntryElement> listener) {
        Boolean fill = check(scene, listener::onError);
        if (fill == null) return;
        AdPlaceholder.post(() -> {
            if (fill) {
                listener.onEntryLoad(new KsEntryElement(scene.width));
            } else {
                listener.onError(40003, "no entry at posId 0");
            }
        });
    }

    /** Answers at once: the content page is not an ad and is served for every scene. */
    public KsContentPage loadContentPage(KsScene scene) {
        return new KsContentPage();
    }
}
