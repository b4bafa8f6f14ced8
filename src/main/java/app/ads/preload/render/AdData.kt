package app.ads.preload.render

/**
 * A loaded ad as the display listeners get it: the network's ad it holds.
 */
interface AdData<T> {
    val ad: T?
}
