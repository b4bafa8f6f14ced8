/*
 * Loads the SDK's content page as a fragment for the unlock screen pager. It also attaches a
 * listener that logs each video event and reports a statistic when a started item has material
 * type 2.
 */
package com.ralrobex.unlockscreen

import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.ads.preload.AdConfig
import app.stats.StatisticsReporter
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene

class UnLockViewModel : ViewModel() {

	/**
	 * Assigned only in loadFragment, so reading it before that call throws.
	 */
	lateinit var mKsContentPage: KsContentPage

	private class ContentVideoListener : KsContentPage.VideoListener {
		override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
			Log.e("ContentPage", "position: ${item.position}视频PlayCompleted")
		}

		override fun onVideoPlayError(item: KsContentPage.ContentItem, what: Int, extra: Int) {
			Log.e("ContentPage", "position: ${item.position}视频PlayError")
		}

		override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
			Log.e("ContentPage", "position: ${item.position}视频PlayPaused")
		}

		override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
			Log.e("ContentPage", "position: ${item.position}视频PlayResume")
		}

		override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
			Log.e("ContentPage", "position: ${item.position}视频PlayStart")
			// Only items of material type 2 trigger the upload; every other start is only logged.
			if (item.materialType == 2) {
				StatisticsReporter.uploadAdStat(
					"f_ad_c",
					"69",
					AdConfig.ksStatValue().toString(),
					"11"
				)
			}
		}
	}

	/**
	 * Builds a scene from the fixed position id and loads a new content page on each call,
	 * replacing mKsContentPage. It returns that page's fragment, which the activity adds as the
	 * second pager page.
	 */
	fun loadFragment(): Fragment? {
		val ksScene = KsScene.Builder(CONTENT_PAGE_POS_ID).build()
		mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(ksScene)
		mKsContentPage.setVideoListener(ContentVideoListener())
		return mKsContentPage.getFragment()
	}

	companion object {
		// Kuaishou content page position id
		private const val CONTENT_PAGE_POS_ID = 0L
	}

}
