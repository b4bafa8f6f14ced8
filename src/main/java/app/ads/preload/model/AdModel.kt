package app.ads.preload.model

import app.ads.preload.render.AdData

/**
 * The model an ad renderer works on.
 */
class AdModel {
    /** Told when a shown ad is closed. */
    open class CloseCallback {
        open fun onClosed(adHost: AdData<*>) {}
    }
}
