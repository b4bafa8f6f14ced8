package com.ralrobex.unlockscreen.pager

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baidu.mobads.nativecpu.CPUAdRequest
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.baidu.mobads.nativecpu.NativeCPUManager

/**
 * The unlock screen's news: the channel tabs, and one channel's Baidu content feed, page by page.
 * liveItems gives each page as it arrives (the first by load, the next ones by loadMore).
 */
class NewsViewModel : ViewModel() {

    private val items = MutableLiveData<List<IBasicCPUData>>()
    private var channelId = CHANNELS[0].channelId
    private var page = 0
    private var manager: NativeCPUManager? = null

    /** The channel tabs, always the same items in the same order. */
    fun channelItems(): List<UnLockPagerItem> = CHANNELS

    fun setChannelId(id: Int) {
        channelId = id
    }

    fun liveItems(): LiveData<List<IBasicCPUData>> = items

    /** Loads the first page; nothing when a page is already there. */
    fun load(activity: FragmentActivity) {
        if (manager != null) return
        manager = NativeCPUManager(activity.applicationContext, APP_SID, object : NativeCPUManager.CPUAdListener {
            override fun onAdLoaded(list: List<IBasicCPUData>) {
                items.value = list
            }

            override fun onAdError(message: String, code: Int) {
                // The page is asked for again by the next loadMore.
                page--
                Log.d(TAG, "page of channel $channelId failed: $code $message")
            }

            override fun onAdClick() {}
            override fun onAdImpression() {}
            override fun onContentClick() {}
            override fun onContentImpression() {}
            override fun onVideoDownloadSuccess() {}
            override fun onVideoDownloadFailed() {}
            override fun onAdStatusChanged(status: String) {}
        }).apply {
            setRequestParameter(CPUAdRequest.Builder().setDownloadAppConfirmPolicy(1).build())
            setRequestTimeoutMillis(3000)
            setPageSize(10)
        }
        loadMore()
    }

    /** Loads the next page of the channel. */
    fun loadMore() {
        manager?.loadAd(++page, channelId, true)
    }

    companion object {
        private const val TAG = "NewsViewModel"
        private const val APP_SID = "YOUR_BAIDU_APP_SID"
        private val CHANNELS = listOf(
            UnLockPagerItem("推荐", 1022),
            UnLockPagerItem("娱乐", 1001),
            UnLockPagerItem("体育", 1002),
            UnLockPagerItem("科技", 1013)
        )
    }
}
