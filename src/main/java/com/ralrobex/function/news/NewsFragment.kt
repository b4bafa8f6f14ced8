/*
 * Shows a news feed: a SmartRefreshLayout wraps a RecyclerView whose NewsAdapter holds Baidu
 * native CPU items plus one entry element from KsAdSDK. Once the activity exists, setupContent
 * wires the refresh header and footer and starts an auto refresh, then attaches the layout manager
 * and adapter, then requests the entry element. Pull-down and pull-up both go through
 * loadBaiduAds, which fetches a page of ten items, replaces or appends them in the adapter and
 * ends the matching refresh state. Show and click callbacks log stat events, and shared
 * preferences keep a per-day count of content shows together with the day it belongs to.
 */
package com.ralrobex.function.news

import android.annotation.SuppressLint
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
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsEntryElement
import com.kwad.sdk.api.KsLoadManager
import com.kwad.sdk.api.KsScene
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.garvira.R
import com.garvira.application.SecureApplication
import com.garvira.stat.StatEvents
import com.garvira.ui.activity.main.SubAdSimpleActivity
import com.garvira.ui.view.adapter.AdClickListener
import com.garvira.ui.view.adapter.AdLauncher
import com.garvira.ui.view.adapter.NewsAdapter
import com.garvira.ui.view.adapter.NewsEntry
import app.ads.preload.AdConfig
import app.core.launcher.LauncherModel
import app.stats.StatisticsReporter
import app.core.util.ScreenUtils
import app.core.util.log.DebugLog
import java.text.SimpleDateFormat

/**
 * 资讯界面
 *
 */
class NewsFragment : Fragment() {

    /**
     * createFragment returns a new instance with no arguments; NewsTestActivity adds the fragment
     * through it.
     */
    companion object Factory {
        fun createFragment(): NewsFragment {
            return NewsFragment()
        }
    }

    private val tag = "NewsFragment"

    /**
     * Set in setupBaiduList; loadEntryAd casts it to LinearLayoutManager, so setupBaiduList must
     * run before the entry element arrives, as setupContent ensures.
     */
    private var layoutManager: RecyclerView.LayoutManager? = null

    /**
     * Highest list position whose show event has been logged; it starts at 0, so position 0 is
     * never logged. A refresh resets it, as the rows are new.
     */
    private var lastShownPosition = 0

    /** The last page loaded: a refresh asks for page 1, load-more for the one after it. */
    private var loadedPage = 0

    /**
     * Built on first use in setupRefresh, when the fragment is attached and activity is available.
     */
    private val refreshHeader by lazy {
        NewsHeader(activity)
    }

    private val footer by lazy {
        NewsFooter(activity)
    }

    /**
     * Taken when the fragment is constructed; the show callback and loadBaiduAds read and write
     * the daily count and date keys through it.
     */
    private val prefs = LauncherModel.getInstance().preferences

    /**
     * Setup runs here because it calls requireView(), which only works after onCreateView has
     * returned a view.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupContent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(com.wifi.accelerator.R.layout.fragment_news_2, container, false)
    }

    // 广告数据适配器 懒加载
    private val adapter: NewsAdapter by lazy { NewsAdapter() }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Asks KsAdSDK for one entry element sized to the screen width for the given position id. On
     * success it wraps the element in a NewsEntry, inserts it at adapter position 1 and sets
     * layout type 2 and the click listener. Errors and a null element are only logged.
     */
    private fun loadEntryAd(pos: Long, listener: AdClickListener) {
        val scene = KsScene.Builder(pos).build()
        scene.setWidth(ScreenUtils.getScreenWidth(activity))
        KsAdSDK.getLoadManager().loadEntryElement(scene, object : KsLoadManager.EntryElementListener<KsEntryElement> {
            override fun onEntryLoad(e: KsEntryElement?) {
                Log.d(tag, "onseccess ")
                val entry = NewsEntry()
                entry.entry = e
                if (e != null) {

                    // Only entries of view type 5 get slide auto-open enabled.
                    if (e.entryViewType == 5) {
                        e.setEnableSlideAutoOpen(true)
                    }
                    adapter.let {
                        adapter.adClickListener = listener
                        adapter.mLayoutType = 2
                        adapter.addEntry(entry,1)
                        val linearLayoutManager: LinearLayoutManager = (layoutManager as LinearLayoutManager)
                            // notifyDataSetChanged is called only while row 0 is the first visible
                            // row; otherwise only a log line is written.
                            if(linearLayoutManager.findFirstVisibleItemPosition() == 0) {
                                adapter.notifyDataSetChanged()
                                Log.d(tag, "notify")
                                Log.d(tag,"firstposition："+linearLayoutManager.findFirstVisibleItemPosition())
                            }
                        else{
                                Log.d(tag,"disnotify")
                            }
                        // Passes 2, the same value this page stores under
                        // key_into_ksvideo_position.
                        StatEvents.logKsEntF(2)


                    }

                } else {
                    Log.d(tag, "onEntryLoad: no entry")
                }
            }

            override fun onError(code: Int, msg: String) {
                Log.d(tag, "onError: code = $code ,msg = $msg")
            }
        })
    }

    /**
     * Registers the show and click handlers on the adapter, then attaches the layout manager, the
     * adapter and a scroll listener to the list.
     */
    private fun setupBaiduList() {
        adapter.setCpuItemListener(object : NewsAdapter.CPUItemListener {
            override fun onShow(view: View, position: Int, basicCPUData: IBasicCPUData) {
                // Only a position beyond the highest one logged counts as a new show. If rows 1, 2
                // and 3 appear in order, three events are logged; scrolling back to 2 logs
                // nothing, because 2 < 3.
                if (lastShownPosition < position) {
                    lastShownPosition = position
                    if ("ad".equals(basicCPUData.type, true)) {
                        StatEvents.logBdNewsAdF(2)
                    } else{
                        // Content rows raise the daily counter and log the new value: a stored 4
                        // becomes 5, and 5 is sent.
                        prefs.putInt("key_baidu_resume_time", prefs.getInt("key_baidu_resume_time", 0) + 1)
                        StatEvents.logBdNewsF(2, prefs.getInt("key_baidu_resume_time", 0))
                    }
                    val type = basicCPUData.type
                    Log.i("onAdShow: ", "type:$type position:$position")

                }
            }

            override fun onClick(view: View, position: Int, basicCPUData: IBasicCPUData) {
                // The item handles its own click on the view before the click is logged.
                basicCPUData.handleClick(view)
                if ("ad".equals(basicCPUData.type, true)) {
                    StatEvents.logBdNewsAdA(2)
                } else {
                    StatEvents.logBdNewsA(2)
                }
            }


            override fun onDone() {

            }

        })
        // Stored in the field so loadEntryAd can read the first visible position.
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_baidu_list).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.rv_baidu_list).adapter = adapter
        // Once scrolling stops, the back-to-top button is shown unless row 0 is first visible. A
        // null layout manager gives null, which is not 0, so the button shows. Its click listener
        // is set again on each idle state.
        requireView().findViewById<RecyclerView>(R.id.rv_baidu_list).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                val firstItemPosition: Int? = layoutManager?.findFirstVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE ) {
                    val top = requireView().findViewById<RelativeLayout>(R.id.btn_top)
                    if (firstItemPosition != 0) {
                        top.visibility = View.VISIBLE
                        // 点击回到列表顶部
                        top.setOnClickListener { recyclerView.scrollToPosition(0) }
                    } else {
                        top.visibility = View.GONE
                    }
                }
            }

        })


    }
    /**
     * Load-more is disabled while the content does not fill the screen. The refresh listener calls
     * loadBaiduAds(0) and the load-more listener calls loadBaiduAds(1).
     */
    private fun setupRefresh() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshHeader(refreshHeader)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setRefreshFooter(footer)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).autoRefresh()
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setEnableLoadMoreWhenContentNotFull(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnRefreshListener { refreshlayout: RefreshLayout -> loadBaiduAds(0) }
        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).setOnLoadMoreListener { refreshlayout: RefreshLayout -> loadBaiduAds(1) }
    }



    /**
     * Order matters: setupBaiduList sets layoutManager, which the entry callback from loadEntryAd
     * later casts.
     */
    private fun setupContent() {
        setupRefresh()
        setupBaiduList()
        loadEntryAd(AdConfig.getKsEntryPosId(),object : AdClickListener{
            override fun onAdClick(lastClickedItem: Int, view: View?) {
                StatEvents.logKsEntA(lastClickedItem)

                val args = AdLauncher.LaunchArgs()
                args.activity = activity
                args.targetClass = SubAdSimpleActivity::class.java
                args.view = view
                AdLauncher.launch(0, args)
            }

        })

        prefs.putInt("key_into_ksvideo_position", 2)//此处为资讯页
    }

    /**
     * 加载百度广告
     * @param loadType 0 下拉刷新 1-上拉加载
     */
    private fun loadBaiduAds(loadType: Int) {


        // Pull-up reports request type 1 and refresh reports 2. A refresh always asks for page 1;
        // load-more asks for loadedPage + 1, so after pages 1 and 2 it asks for page 3.
        val reqType = if (loadType == 1) 1 else 2
        val page = if (loadType == 0) 1 else loadedPage + 1
        val prefs = LauncherModel.getInstance().preferences
        val request = NativeCPUManager(SecureApplication.getAppContext(), "YOUR_BAIDU_APP_ID", object : NativeCPUManager.CPUAdListener {
            override fun onAdLoaded(data: List<IBasicCPUData>) {
                val currentDate = System.currentTimeMillis()
                // An eight-digit year-month-day string, compared with the stored day below.
                val todayStr = SimpleDateFormat("yyyyMMdd").format(currentDate)
                val lastDayStr = prefs.getString("key_open_baidu_date", "")  //上一天计数
                // When the stored day differs from today, or none is stored yet, today is stored
                // and the daily content show count starts again at 0.
                if (lastDayStr != todayStr) {
                    prefs.putString("key_open_baidu_date", todayStr)
                    prefs.putInt("key_baidu_resume_time", 0) //每一天更新
                }

                // Success is logged before the view check, so it is counted even if the view is
                // gone.
                StatEvents.logBdNewsReq(reqType, 0, 1)
                // A late answer after the view is gone has nothing to update.
                if (view == null) return
                // loadedPage changes only on success, so a failed load-more asks for the same page
                // next time.
                loadedPage = page
                if (loadType == 0) {
                    //下拉刷新加载新的内容
                    lastShownPosition = 0
                    // A refresh replaces every row; load-more appends with addItems.
                    adapter.setItems(data)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(true)
                    DebugLog.log(tag, "下拉刷新展示数据成功")
                    // The top toast shows only after a successful refresh.
                    showToast()
                } else {
                    adapter.addItems(data)
                    requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(true)
                    DebugLog.log(tag, "上拉加载展示数据成功")
                }
            }

            override fun onAdImpression() {
            }

            override fun onAdClick() {
                // The reported code is AdConfig's prefix followed by "_sp".
                StatisticsReporter.uploadAdStat("f_ad_c", "63", AdConfig.getCodePrefix() + "_sp", "")
            }

            override fun onContentImpression() {
            }

            override fun onContentClick() {
            }

            // 错误回调
            override fun onAdError(message: String, code: Int) {
                // Error code 0 is reported as 1; any other code, for example 3, is reported as 2.
                val reportedCode = if (code == 0) 1 else 2
                StatEvents.logBdNewsReq(reqType, reportedCode, 2)
                // Same view check as on success, so requireView() below cannot throw for a late
                // error.
                if (view == null) return
                when (loadType) {
                    0 -> {
                        DebugLog.log(tag, "下拉刷新获取数据失败")
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh(false)
                    }
                    1 -> {
                        DebugLog.log(tag, "上拉加载获取数据失败")
                        requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishLoadMore(false)
                    }
                    else -> DebugLog.log(tag, "页面类型错误")
                }
            }

            override fun onVideoDownloadSuccess() {
            }

            override fun onVideoDownloadFailed() {
            }

            override fun onAdStatusChanged(changeType: String) {
            }
        })

        // Request parameters: download confirm policy 1, a fixed custom user id, a 3000 ms timeout
        // and ten items per page.
        val builder = CPUAdRequest.Builder()
        builder.setDownloadAppConfirmPolicy(1)
        builder.setCustomUserId("123456789abcdefg")
        request.setRequestParameter(builder.build())
        request.setRequestTimeoutMillis(3000)
        request.setPageSize(10)

        // Requests the computed page with the fixed arguments shown; results arrive in the
        // listener built above.
        request.loadAd(page, 1022, true)
    }

    /**
     * Shows a custom-layout toast at the top of the screen for the short duration.
     */
    private fun showToast() {
        val toast = Toast(activity)
        // Inflated with a null root because the toast, not a parent view group, holds the view;
        // the annotation silences the lint warning.
        @SuppressLint("InflateParams") val view: View = LayoutInflater.from(activity).inflate(com.wifi.accelerator.R.layout.toast_news, null)
        toast.view = view
        toast.setGravity(Gravity.TOP, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
