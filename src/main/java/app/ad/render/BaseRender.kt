package app.ad.render

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import app.ads.preload.model.AdModel
import app.ads.preload.render.AdData
import app.ads.preload.render.AdListener
import com.sdk.ad.AdCallback

/**
 * Holds the ad loaded for one position and its cache state (loading, expired, destroyed), and
 * hands the ad's events to the close callback and the display listener.
 */
open class BaseRender<M, A>(val positionId: Int, type: Int) : AdData<A>, AdCallback {
    override var ad: A? = null
        set(value) {
            field = value
            loadedAt = SystemClock.elapsedRealtime()
        }

    var shown = false
    var cleaner: AdModel.CloseCallback? = null
    val isLoading = MutableLiveData(false)

    /** Set once the ad was closed: it is not shown again. */
    var isDestroyed = false
        private set

    private var loadedAt = 0L
    private var listener: AdListener? = null

    /** A loaded ad goes stale after EXPIRE_MS. */
    fun isExpired(): Boolean = ad != null && SystemClock.elapsedRealtime() - loadedAt > EXPIRE_MS

    fun setAdListener(listener: AdListener?) {
        this.listener = listener
    }

    override fun onAdShow() {
        listener?.onAdShow(this)
        listener?.onAdExposed(this)
    }

    override fun onAdClicked() {
        listener?.onAdClicked(this)
    }

    override fun onAdClosed() {
        isDestroyed = true
        cleaner?.onClosed(this)
        listener?.onAdClosed(this)
    }

    override fun onAdTimeOver() {
        listener?.onTimeOver()
    }

    companion object {
        const val EXPIRE_MS = 30 * 60 * 1000L
    }
}
