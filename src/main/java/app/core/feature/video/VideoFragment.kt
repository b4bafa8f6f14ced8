package app.core.feature.video

import androidx.fragment.app.Fragment
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsScene

/**
 * The short-video page: the Kuaishou content page. Each read of [fragment] loads a new page, so
 * a new main screen never gets a fragment another one already holds.
 */
class VideoFragment private constructor() {
    val fragment: Fragment
        get() = KsAdSDK.getLoadManager().loadContentPage(KsScene.Builder(CONTENT_PAGE_POS_ID).build()).fragment

    companion object {
        private const val CONTENT_PAGE_POS_ID = 0L
        private val instance = VideoFragment()

        @JvmStatic
        fun getInstance(): VideoFragment = instance
    }
}
