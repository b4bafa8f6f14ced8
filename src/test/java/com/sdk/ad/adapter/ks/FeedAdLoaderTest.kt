package com.sdk.ad.adapter.ks

import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.kwad.sdk.api.KsScene
import com.sdk.ad.AdParam
import com.sdk.ad.adapter.AdLoadListener
import com.sdk.ad.adapter.AdWrapper
import com.sdk.ad.option.AdOption2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedAdLoaderTest {
    @Test
    fun anEmptyFeedListIsReportedAsAnError() {
        KsAdLoader.defaultAppId = "ks-test"
        val context = RuntimeEnvironment.getApplication()
        // Kuaishou position 0 has no ad to fill: the SDK answers with an empty list.
        val loader = FeedAdLoader(AdParam(context, 10), AdOption2(ksScene = KsScene.Builder(0).build()))
        val results = mutableListOf<String>()
        loader.load(object : AdLoadListener {
            override fun onError(code: Int, msg: String) { results.add("error $code") }
            override fun onAdLoaded(ad: AdWrapper?) { results.add("loaded") }
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("error 0"), results)
    }
}
