/*
 * Shows a pull-to-refresh feed loaded through the Baidu native content SDK. setupRefresh wires
 * SmartRefreshLayout so that pulling down calls loadBaiduAd(0) and pulling up calls
 * loadBaiduAd(1), and autoRefresh asks for a first load. Each load builds its own
 * NativeCPUManager. On success its callback either replaces the list (a refresh) or appends to it,
 * then ends the matching refresh or load-more state. The callbacks and the list's show listener
 * share loadedPage and maxPosition, and a daily counter in PrefStore is reset on the first
 * successful load of each new day.
 */
package com.garvira.ui.activity.main

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.nativecpu.CPUAdRequest
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.baidu.mobads.nativecpu.NativeCPUManager
import com.ralrobex.function.news.NewsFooter
import com.ralrobex.function.news.NewsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.garvira.application.SecureApplication
import com.garvira.ui.view.adapter.NewsAdapter
import com.wifi.accelerator.R
import app.ads.preload.AdConfig
import app.core.launcher.LauncherModel
import app.monitor.PrefStore
import app.stats.StatisticsReporter
import app.core.util.log.DebugLog
import java.text.SimpleDateFormat

/**
 * The view exists from onCreateView on; each load answers on its own callback and then updates the
 * adapter and the refresh layout.
 */
class NewsFragment : Fragment() {

    companion object {
        fun create(): NewsFragment = NewsFragment()
    }

    private val TAG = "NewsFragment"

    /**
     * Both lazy views are first built inside setupRefresh, so activity is already attached when
     * they are created.
     */
    private val headerView by lazy { NewsHeader(activity) }
    private val footerView by lazy { NewsFooter(activity) }
    private val cardAdapter by lazy { NewsAdapter(2) }

    /**
     * Read when the fragment object is constructed, before any view exists.
     */
    private val preferences: PrefStore = LauncherModel.getInstance().getPreferences()

    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Highest position reported as shown. A refresh resets it, as the rows are new.
     */
    private var maxPosition = 0

    /** The last page loaded: a refresh asks for page 1, load-more for the one after it. */
    private var loadedPage = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_news_2, container, false)
    }

    /**
     * initViews calls requireView, so it has to run after onCreateView has returned the inflated
     * layout.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setupRefresh()
        setupList()
        preferences.putInt("key_into_ksvideo_position", 2)
    }

    private fun setupRefresh() {
        val refreshLayout = requireView().findViewById<SmartRefreshLayout>(com.garvira.R.id.refresh_layout).apply {
            // 设置header
            setRefreshHeader(headerView)
            // 设置footer
            setRefreshFooter(footerView)
            autoRefresh()
            // Pull-up loading is refused while the rows do not yet fill the screen.
            setEnableLoadMoreWhenContentNotFull(false)
        }

        // 下拉刷新
        refreshLayout.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshlayout: RefreshLayout) {
                loadBaiduAd(0)
            }
        })
        // 上拉加载
        refreshLayout.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshlayout: RefreshLayout) {
                loadBaiduAd(1)
            }
        })
    }

    private fun setupList() {
        cardAdapter.setCpuItemListener(object : NewsAdapter.CPUItemListener {
            override fun onShow(view: View, position: Int, item: IBasicCPUData) {
                // Rows scrolled back into view report onShow again. Only a position above every
                // one seen so far counts, so each position counts at most once between refreshes.
                // For example, shows at 0, 1, 2 and then 1 again count three times. Items whose
                // type is "ad" in any letter case move maxPosition but do not add to
                // key_baidu_resume_time.
                if (maxPosition < position) {
                    maxPosition = position
                    if (!"ad".equals(item.type, ignoreCase = true)) {
                        preferences.putInt(
                            "key_baidu_resume_time",
                            preferences.getInt(
                                "key_baidu_resume_time", 0
                            ) + 1
                        )
                    }
                    Log.i("onAdShow: ", "type:" + item.type + " position:" + position)
                }
            }

            override fun onClick(v: View, position: Int, item: IBasicCPUData) {
                // The click is handled by the SDK item itself.
                item.handleClick(v)
            }

            override fun onDone() {}
        })
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(com.garvira.R.id.rv_baidu_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(com.garvira.R.id.rv_baidu_list).adapter = cardAdapter
        requireView().findViewById<RecyclerView>(com.garvira.R.id.rv_baidu_list).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // If the list has no LinearLayoutManager, the position is null and the button is
                // shown.
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstVisibleItemPosition = linearLayoutManager?.findFirstVisibleItemPosition()
                // Only acts once scrolling has stopped. At row 0 the back-to-top button is hidden;
                // anywhere else it is shown, and its click jumps to row 0. The click listener is
                // set again on every idle stop.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (firstVisibleItemPosition != null && firstVisibleItemPosition == 0) {
                        requireView().findViewById<RelativeLayout>(com.garvira.R.id.btn_top).visibility = View.GONE
                    } else {
                        requireView().findViewById<RelativeLayout>(com.garvira.R.id.btn_top).visibility =
                            View.VISIBLE
                        requireView().findViewById<RelativeLayout>(com.garvira.R.id.btn_top).setOnClickListener {
                            recyclerView.scrollToPosition(0)
                        }
                    }

                }
            }
        })
    }


    /**
     * 加载百度联盟广告
     */
    private fun loadBaiduAd(loadPage: Int) {
        // A refresh always asks for page 1, and load-more asks for the page after the last
        // success. After pages 1 to 3 have loaded, a pull-up asks for page 4. loadedPage only
        // changes in onAdLoaded, so a failed load-more asks for the same page again next time.
        val page = if (loadPage == 0) 1 else loadedPage + 1
        val prefStore = LauncherModel.getInstance().getPreferences()
        // A new manager is made on every load, and its listener keeps this call's loadPage and
        // page.
        val cpuManager = NativeCPUManager(SecureApplication.getAppContext(),
            "YOUR_BAIDU_APP_SID",
            object : NativeCPUManager.CPUAdListener {
                override fun onAdClick() {
                    // Only ad clicks are reported; content clicks and all impressions are ignored.
                    StatisticsReporter.uploadAdStat(
                        "f_ad_c",
                        "63",
                        AdConfig.getCodePrefix() + "_sp",
                        ""
                    )
                }

                override fun onAdImpression() {}
                override fun onAdStatusChanged(status: String) {}
                override fun onContentClick() {}
                override fun onContentImpression() {}
                override fun onAdError(message: String, errorCode: Int) {
                    // A late answer after the view is gone has nothing to update.
                    if (view == null) return
                    // Passing false ends the refresh or load-more in its failed state.
                    // setupRefresh only passes 0 or 1.
                    when (loadPage) {
                        0 -> {
                            DebugLog.log(TAG, "下拉刷新获取数据失败")
                            requireView().findViewById<SmartRefreshLayout>(com.garvira.R.id.refresh_layout)
                                .finishRefresh(false)
                        }
                        1 -> {
                            DebugLog.log(TAG, "上拉加载获取数据失败")
                            requireView().findViewById<SmartRefreshLayout>(com.garvira.R.id.refresh_layout)
                                .finishLoadMore(false)
                        }
                        else -> {
                            DebugLog.log(TAG, "页面类型错误")
                        }
                    }
                }

                override fun onVideoDownloadSuccess() {}
                override fun onVideoDownloadFailed() {}
                override fun onAdLoaded(ads: List<IBasicCPUData>) {
                    val todayDate = System.currentTimeMillis()
                    // The day comes from the device clock and default time zone, as yyyyMMdd text.
                    val dayDate = SimpleDateFormat("yyyyMMdd").format(todayDate)
                    // A missing key counts as another day, so the date is stored. The date is
                    // stored only after a successful load, so a day with only errors keeps the old
                    // date.
                    if (prefStore.getString(
                            "key_open_baidu_date",
                            ""
                        ) != dayDate
                    ) {
                        prefStore.putString("key_open_baidu_date", dayDate)
                        prefStore.putInt("key_baidu_resume_time", 0)
                    }

                    // A late answer after the view is gone has nothing to update.
                    if (view == null) return
                    // Set before the branch, so after a refresh it is 1 and the next pull-up asks
                    // for page 2.
                    loadedPage = page
                    when (loadPage) {
                        0 -> {
                            maxPosition = 0
                            cardAdapter.setItems(ads)
                            requireView().findViewById<SmartRefreshLayout>(com.garvira.R.id.refresh_layout)
                                .finishRefresh(true)
                            DebugLog.log(TAG, "下拉刷新展示数据成功")
                            showRefreshToast()
                        }
                        else -> {
                            // Any loadPage other than 0 appends the new items below the existing
                            // rows.
                            cardAdapter.addItems(ads)
                            requireView().findViewById<SmartRefreshLayout>(com.garvira.R.id.refresh_layout)
                                .finishLoadMore(true)
                            DebugLog.log(TAG, "上拉加载展示数据成功")
                        }
                    }
                }
            })

        // 设置请求广告参数
        val request = CPUAdRequest.Builder()
        // 设置APP下载二次确认
        request.setDownloadAppConfirmPolicy(1)
        // 设置用户id
        request.setCustomUserId("123456789abcdefg")
        // The request parameters, timeout and page size are all set before loadAd is called.
        cpuManager.setRequestParameter(request.build())
        // 设置请求超时时间
        cpuManager.setRequestTimeoutMillis(3000)
        // 设置请求广告的个数
        cpuManager.setPageSize(10)
        // Whether results replace or append is decided only in onAdLoaded.
        cpuManager.loadAd(
            page,
            1022,
            true
        )
    }

    private fun showRefreshToast() {
        // Shows the toast_news layout at the top edge, after each successful refresh only.
        val toast = Toast(activity)
        toast.view = LayoutInflater.from(activity).inflate(R.layout.toast_news, null)
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = Toast.LENGTH_SHORT

        toast.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
