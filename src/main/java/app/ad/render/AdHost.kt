package app.ad.render

/** The ad a close callback is told about: an AdData. */
typealias AdHost<T> = app.ads.preload.render.AdData<T>
