package app.ads.util.livedata

import android.os.Looper
import androidx.lifecycle.MutableLiveData

object LiveDataUtils {
    /**
     * Sets the value at once on the main thread, so a reader right after sees it; from another
     * thread the value is posted to the main thread.
     */
    @JvmStatic
    fun <T> update(liveData: MutableLiveData<T>, value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.value = value
        } else {
            liveData.postValue(value)
        }
    }
}
