package app.ads.preload;

import app.ad.render.AdDisplayer;

/**
 * Receives the result of an ad request. Each event has two or three names, chained by their
 * defaults, so a caller overrides whichever name it uses: onAdLoadError = onAdError = onError,
 * onAdLoaded = onLoaded, onAdPreloaded = onAdCached.
 */
public interface AdLoadCallback<T> {
    default void onAdLoaded(T ad) {
        onLoaded(ad);
    }

    default void onLoaded(T ad) {
    }

    default void onAdPreloaded(T ad) {
        onAdCached(ad);
    }

    default void onAdCached(T ad) {
    }

    default void onAdLoadError(int code) {
        onAdError(code);
    }

    default void onAdError(int code) {
        onError(code);
    }

    default void onError(int code) {
    }

    /** The callback for an AdDisplayer. */
    interface Listener extends AdLoadCallback<AdDisplayer> {
    }

    /** A Listener to extend as a class; declares onLoaded(AdDisplayer) for Kotlin's super calls. */
    class Adapter implements Listener {
        @Override
        public void onLoaded(AdDisplayer ad) {
        }
    }
}
