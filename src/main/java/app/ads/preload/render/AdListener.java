package app.ads.preload.render;

/**
 * What happens to a shown ad. Every event has a default, and the names that stand for one event
 * are chained: onAdClosed = onClosed = onAdSkipped (a splash is closed by skipping it).
 */
public interface AdListener {
    default void onLoaded(AdData<?> ad) {
    }

    default void onAdShow(AdData<?> ad) {
    }

    default void onAdExposed(AdData<?> ad) {
    }

    default void onAdClicked(AdData<?> ad) {
    }

    default void onAdClosed(AdData<?> ad) {
        onClosed(ad);
    }

    default void onClosed(AdData<?> ad) {
        onAdSkipped(ad);
    }

    default void onAdSkipped(AdData<?> ad) {
    }

    default void onTimeOver() {
    }

    /** An AdListener to extend as a class. */
    class Adapter implements AdListener {
    }
}
