/*
 * Runs the main Wi-Fi screen. It shows the current connection state, lists filtered nearby scan
 * results, starts the tool and detail screens, and shows a campaign coin balance. onViewCreated
 * must run first: it obtains the WifiManager, wires the click handlers, fills the list, draws the
 * state, registers the Wi-Fi receiver and the event bus, runs any pending action, and sets up the
 * scroll-driven circle resizing. Broadcasts and onResume then redraw through updateWifiState and
 * updateNearbyWifiList, which share wifiList. The scroll listener records direction and position
 * flags, and the touch listener reads them on finger-up to choose a snap animation. onDestroyView
 * undoes the registrations.
 */
package com.garvira.ui.activity.main

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrobex.activity.ui.AutoResizeTextView
import com.ralrobex.function.menu.activity.MenuSettingV3Activity
import com.ralrobex.function.wifi.WifiTestActivity
import app.core.util.ScreenUtils
import com.sdk.makemoney.IMakeCoinListener
import com.sdk.makemoney.IMakePageCloseListener
import com.sdk.makemoney.bean.CoinInfo
import com.garvira.R as SecureR
import com.garvira.application.SecureApplication
import com.garvira.buy.BuySdkHelper
import com.garvira.event.common.AppStateEvent
import com.garvira.event.common.CampaignEvent
import com.garvira.ui.view.CircleAnimView
import com.garvira.ui.view.SlidezoomChangeListener
import com.garvira.ui.view.SlidezoomNestedscrollview
import com.garvira.util.MessageUtil
import com.garvira.util.WifiUtil
import com.wifi.accelerator.R

import app.ads.preload.RedbagCampaignChecker
import app.core.launcher.LauncherModel
import app.makemoney.MakeMoneyManager
import app.monitor.PrefStore
import app.stats.StatisticsReporter
import app.core.util.log.DebugLog
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils

class WifiFragment : Fragment() {

    /**
     * The host activity can implement this to be told which tile was used. The keys passed are
     * fixed strings such as "phone_speed" or "network_detail".
     */
    interface OnFunctionClickListener {
        fun onFunctionClick(function: String)
    }

    private lateinit var wifiManager: WifiManager
    /**
     * Set in onAttach only when the host implements the interface. Otherwise it stays null and
     * clicks skip the callback.
     */
    private var listener: OnFunctionClickListener? = null
    /**
     * Stays 0 until setUpSlideZoom runs. Every resize, scroll offset and snap threshold is
     * computed from it.
     */
    private var expandedHeight: Float = 0f
    /**
     * Serves as the lower bound when clamping the circle height and as the collapse target. This
     * class only reads it, so it keeps its initial 0f.
     */
    private var collapsedHeight: Float = 0f
    /**
     * Holds the most recent snap animation. Each animateHeight call replaces it, and finger-up and
     * onDestroyView cancel it.
     */
    var heightAnimator: ValueAnimator? = null
        private set
    /**
     * Set from the last scroll step that changed scrollY. It decides on finger-up whether to
     * expand or collapse.
     */
    private var isScrollingDown: Boolean = false
    /**
     * True while scrollY is below expandedHeight, meaning the circle region is still partly on
     * screen. Both snap rules require it.
     */
    private var isAtTop: Boolean = false
    private var isAnimating: Boolean = false

    private val TAG: String = "WifiFragment"

    // 广播接收器，监听WiFi状态变化
    private val wifiStateReceiver: WifiStateReceiver = WifiStateReceiver()

    /**
     * Every Wi-Fi connect, disconnect or state callback is turned into a full redraw through
     * updateWifiState.
     */
    inner class WifiStateReceiver : WifiUtil.WifiStateReceiver() {
        override fun onWifiDisconnected() {
            super.onWifiDisconnected()
            updateWifiState()
        }

        override fun onWifiConnected() {
            super.onWifiConnected()
            updateWifiState()
        }

        override fun onWifiStateChanged() {
            super.onWifiStateChanged()
            updateWifiState()
        }

        // Scan-result broadcasts refresh only the nearby list. Every other action goes to the base
        // receiver, which reaches the overridden callbacks above. A null intent is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                DebugLog.log(TAG, "onReceive action = ${intent.action}")
                if (intent.action == WifiManager.SCAN_RESULTS_AVAILABLE_ACTION) {
                    updateNearbyWifiList()
                } else {
                    super.onReceive(context, intent)
                }
            }
        }
    }

    // 附近 WiFi 列表
    private val wifiList = mutableListOf<ScanResult>()

    /**
     * Each click handler in this fragment writes "key_into_external" = false here before it
     * navigates.
     */
    private val preferences: PrefStore =
        LauncherModel.getInstance().getPreferences()

    // 待处理的操作类型
    private var pendingAction: Int = -1

    /**
     * Redraws the status icon, texts, circle, function buttons and nearby/disabled sections from
     * three live reads: radio enabled, current SSID, and connected. It needs an attached view,
     * because every lookup goes through requireView. It reads wifiList but never fills it, so
     * updateNearbyWifiList should run first for the card to reflect fresh results.
     */
    private fun updateWifiState() {
        val enable: Boolean = wifiManager.isWifiEnabled
        val wifi: String = WifiUtil.getCurrentSsid()
        val isWifiConnected = WifiUtil.isWifiConnected()
        DebugLog.info(TAG, "configWifiState isWifiConnected = " + isWifiConnected)


        if (isWifiConnected) {
            requireView().findViewById<ImageView>(SecureR.id.iv_wifi_state).setImageResource(R.drawable.icon_wifi_connected)
            requireView().findViewById<TextView>(SecureR.id.tv_des).text = getString(R.string.connect_optimized_for_you)
            requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).setTitle(getString(R.string.click_test_speed))
            requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).setWifiConnected(isWifiConnected)
            requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).setWifiName(wifi)

            // While connected, tapping the status row acts as a tap on the speed-test button, so
            // it runs the same stat, preference write and navigation.
            requireView().findViewById<LinearLayout>(SecureR.id.ll_wifi_state).setOnClickListener {
                requireView().findViewById<TextView>(SecureR.id.tv_network_measure_speed).performClick()
            }

            requireView().findViewById<TextView>(SecureR.id.tv_network_detail).visibility = View.VISIBLE

            requireView().findViewById<TextView>(SecureR.id.tv_network_measure_speed).visibility = View.VISIBLE

            requireView().findViewById<TextView>(SecureR.id.tv_network_safe).visibility = View.VISIBLE

            requireView().findViewById<TextView>(SecureR.id.tv_nearby_wifi).visibility = View.VISIBLE

            // While connected, the card only hides for an empty list. The permission check below
            // can still hide it.
            requireView().findViewById<CardView>(SecureR.id.cv_nearby_wifi).setVisibility(if (wifiList.isEmpty()) View.GONE else View.VISIBLE)

            requireView().findViewById<ConstraintLayout>(SecureR.id.cl_wifi_disable).visibility = View.GONE

        } else {
            // There are two disconnected cases: the radio is on but has no connection, or the
            // radio is off. The icon, title, name line, nearby header, card and disabled panel all
            // switch on enable.
            val statusIcon: ImageView = requireView().findViewById<ImageView>(SecureR.id.iv_wifi_state)
            requireView().findViewById<TextView>(SecureR.id.tv_des).text = getString(R.string.one_click_find_nearby_free_wifi)
            statusIcon.setImageResource(if (enable) R.drawable.icon_wifi_not_connect else R.drawable.icon_wifi_default_0)
            requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).setTitle(
                getString(if (enable) R.string.wifi_not_connected else R.string.wifi_is_closed)
            )
            requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).setWifiConnected(isWifiConnected)
            requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).setWifiName(
                getString(if (enable) R.string.please_selected_wifi_connection else R.string.open_wifi_search_nearby_free_wifi)
            )

            // The shared no-op listener replaces the speed-test forwarding from the connected
            // branch, so the row does nothing while disconnected.
            requireView().findViewById<LinearLayout>(SecureR.id.ll_wifi_state).setOnClickListener(NoOpClickListener)

            requireView().findViewById<TextView>(SecureR.id.tv_network_detail).visibility = View.GONE

            requireView().findViewById<TextView>(SecureR.id.tv_network_measure_speed).visibility = View.GONE

            requireView().findViewById<TextView>(SecureR.id.tv_network_safe).visibility = View.GONE

            requireView().findViewById<TextView>(SecureR.id.tv_nearby_wifi).visibility =
                if (enable) View.VISIBLE else View.GONE

            // Example: radio on with 4 results gives VISIBLE, radio on with 0 results gives GONE,
            // and radio off gives GONE regardless of the list.
            requireView().findViewById<CardView>(SecureR.id.cv_nearby_wifi).setVisibility(
                if (if (enable) wifiList.isEmpty() else true) View.GONE else View.VISIBLE
            )

            // The disabled panel is shown only when the radio is off. The three lines below set it
            // to its Wi-Fi-off text and hide the permission button.
            requireView().findViewById<ConstraintLayout>(SecureR.id.cl_wifi_disable)
                .setVisibility(if (enable) View.GONE else View.VISIBLE)

            requireView().findViewById<TextView>(SecureR.id.tv_permission).setVisibility(View.GONE)
            requireView().findViewById<TextView>(SecureR.id.tv_wifi_disable_title).setText(getString(R.string.wifi_switch_disable))
            requireView().findViewById<TextView>(SecureR.id.tv_wifi_disable_tips).text = getString(R.string.wifi_disable_tips)
        }
        // Runs after both branches, so without ACCESS_FINE_LOCATION the
        // nearby section is hidden and the permission prompt is shown, even while connected.
        if (!PermissionUtils.hasSelfPermissions(
                this.activity, "android.permission.ACCESS_FINE_LOCATION"
            )
        ) {
            requireView().findViewById<TextView>(SecureR.id.tv_nearby_wifi).setVisibility(View.GONE)
            requireView().findViewById<CardView>(SecureR.id.cv_nearby_wifi).setVisibility(View.GONE)
            requireView().findViewById<ConstraintLayout>(SecureR.id.cl_wifi_disable).setVisibility(View.VISIBLE)
            // The same panel is reused with permission text, and the button that calls
            // requestLocationPermission is revealed.
            requireView().findViewById<TextView>(SecureR.id.tv_permission).setVisibility(View.VISIBLE)
            requireView().findViewById<TextView>(SecureR.id.tv_wifi_disable_title).setText(getString(R.string.nearby_wifi_not_permission))
            requireView().findViewById<TextView>(SecureR.id.tv_wifi_disable_tips)
                .setText(getString(R.string.nearby_wifi_not_permission_des))
        }
    }

    /**
     * Pending action 1 reaches this through handlePendingAction.
     */
    private fun openSettingsPage() {
        FunctionHelper.startWifiConnect(requireActivity())
    }

    // 触摸位置回调（空实现）
    fun onTouchMoveY(touchY: Float) {
    }

    // 高度动画处理
    fun animateHeight(fromHeight: Float, toHeight: Float) {
        // The flag is reset only in the finger-up handler, never when the animation ends.
        isAnimating = true
        // Any animator already held is replaced without being cancelled here.
        heightAnimator = ValueAnimator.ofFloat(fromHeight, toHeight).apply {
            interpolator = this@WifiFragment.interpolator
            duration = this@WifiFragment.animDuration

            addUpdateListener { valueAnimator ->
                val animatedValue = valueAnimator.animatedValue as Float
                // The circle gets both the current and the full height, so it can scale relative
                // to the expanded size.
                requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).resize(animatedValue, expandedHeight)
                // 调整NestedScrollView的scrollY偏移以保持内容同步滚动
                val heightDiff = (expandedHeight - animatedValue).toInt()
                // This keeps the content aligned as the circle changes size. Example: with
                // expandedHeight 990 px, an animated value of 990 scrolls to 0, and a value of 0
                // scrolls to 990.
                requireView().findViewById<SlidezoomNestedscrollview>(SecureR.id.nsv_main).scrollTo(0, heightDiff)
            }

            start()
        }
    }

    /**
     * This must run after the layout is inflated. It fixes expandedHeight, links scroll position
     * to circle size, adds the finger-up snap logic, and starts the circle's own animations. The
     * result of the layoutParams cast at the next lines is not used further, but the cast throws
     * if the circle's parent params are not LinearLayout params.
     */
    private fun setUpSlideZoom() {

        val circleView = requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view)
        val circleParams = circleView.layoutParams as LinearLayout.LayoutParams

        // expandedHeight is 330 dp in pixels; the touch thresholds and the scroll-to-resize
        // ratio are all measured against it.
        expandedHeight = ScreenUtils.dpToPx(330f).toFloat()

        // 设置滑动缩放监听器
        requireView().findViewById<SlidezoomNestedscrollview>(SecureR.id.nsv_main).setOnSlidezoomChangeListener(object : SlidezoomChangeListener {
            override fun onSlidezoomChanged(
                atTop: Float, scrollY: Float,
                bottomDistance: Float, oldScrollY: Float,
            ) {
                // 计算当前目标高度（向上滚动时缩小）
                val targetHeight: Float = expandedHeight - (scrollY * 0.65f)
                // Example: with expandedHeight 990 px, scrollY 300 gives 990 − 195 = 795 px. With
                // scrollY 1600 the value is −50, which is clamped up to collapsedHeight.
                val clampedHeight = if (targetHeight < collapsedHeight) {
                    collapsedHeight
                } else {
                    targetHeight
                }

                // 应用新高度
                requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).resize(clampedHeight, expandedHeight)

                // When scrollY equals oldScrollY, neither branch runs and the previous
                // direction is kept.
                if (scrollY > oldScrollY) {
                    isScrollingDown = true
                }
                if (scrollY < oldScrollY) {
                    isScrollingDown = false
                }

                // Example: with expandedHeight 990 px, scrollY 989 still counts as at top, and 990
                // does not.
                if (scrollY < expandedHeight) {
                    this@WifiFragment.isAtTop = true
                } else {
                    this@WifiFragment.isAtTop = false
                }
            }
        })


        // 设置触摸事件监听器
        requireView().findViewById<SlidezoomNestedscrollview>(SecureR.id.nsv_main)
            .setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // DOWN and MOVE are forwarded to onTouchMoveY, which does nothing. Only UP
                    // acts.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            this@WifiFragment.onTouchMoveY(event.y)
                        }

                        MotionEvent.ACTION_MOVE -> {
                            this@WifiFragment.onTouchMoveY(event.y)
                        }

                        MotionEvent.ACTION_UP -> {
                            // 获取当前高度（使用CircleView的布局高度）
                            val sAnimationView: CircleAnimView =
                                requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view)
                            val currentParams: ViewGroup.LayoutParams = sAnimationView.getLayoutParams()
                            // The current height is the value the scroll listener last set through
                            // resize.
                            val currentHeight: Float = currentParams.height.toFloat()

                            // 取消可能正在运行的动画
                            if ((heightAnimator != null) && heightAnimator!!.isRunning()) {
                                heightAnimator!!.cancel()
                            }
                            // isAnimating is cleared here, so the !isAnimating checks below always
                            // pass. With the circle near the top, scrolling up snaps it open if it
                            // is taller than 1% of expandedHeight. Scrolling down snaps it shut if
                            // it is shorter than 95%. Example at 990 px: 500 px expands when
                            // moving up and collapses when moving down. Because the two rules need
                            // opposite isScrollingDown values, at most one fires.
                            this@WifiFragment.isAnimating = false

                            // 处理动画逻辑
                            if (currentParams.height > expandedHeight * 0.01 && this@WifiFragment.isAtTop && !this@WifiFragment.isScrollingDown && !this@WifiFragment.isAnimating) {
                                // 从当前高度动画到展开高度
                                animateHeight(currentHeight, expandedHeight)
                            }

                            // Example at 990 px: a height of 950 px is above the 940.5 px cut-off,
                            // so it stays put even when scrolling down.
                            if ((currentParams.height < expandedHeight * 0.95) && this@WifiFragment.isAtTop && this@WifiFragment.isScrollingDown && !this@WifiFragment.isAnimating) {
                                // 从当前高度动画到折叠高度
                                animateHeight(currentHeight, collapsedHeight)
                            }
                        }

                        else -> {}
                    }
                    // Returning false leaves the event unconsumed, so the NestedScrollView still
                    // scrolls normally.
                    return false
                }
            })


        // 启动圆形视图动画
        requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).startAnimations()
    }

    // 插值器，控制动画运动方式
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    // 动画时长（毫秒）

    private val animDuration = 100L

    /**
     * The listener is only captured when the context itself implements the interface. A parent
     * fragment or other host is not checked.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFunctionClickListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(R.layout.fragment_wifi, container, false)
    }

    /**
     * This undoes what onViewCreated set up: the snap animator, the circle animations, the event
     * bus registration and the broadcast receiver. The receiver must be registered before this
     * runs, or unregisterReceiver throws.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        heightAnimator?.cancel()
        requireView().findViewById<CircleAnimView>(SecureR.id.main_circle_view).stopAnimations()
        SecureApplication.getEventBus().unregister(this)
        requireContext().unregisterReceiver(wifiStateReceiver)
    }

    /**
     * Does the same red-bag show/hide as onResume, so a campaign change updates the coin area
     * without waiting for a resume. view?. makes it a no-op when no view exists.
     */
    fun onEventMainThread(campaignEvent: CampaignEvent?) {
        if (RedbagCampaignChecker.isRedbagCampaign) {
            val containerRedBag = view?.findViewById<ConstraintLayout>(SecureR.id.cl_red_bag)
            containerRedBag?.visibility = View.VISIBLE
            refreshCoinBalance()
        } else {
            val containerRedBag = view?.findViewById<ConstraintLayout>(SecureR.id.cl_red_bag)
            containerRedBag?.visibility = View.GONE
        }
    }

    /**
     * handlePermissionResult receives the fragment, so its outcome can call back into
     * startWifiScan, showPermissionError or openAppSettings.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // NOTE: delegate the permission handling
        handlePermissionResult(this, requestCode, grantResults)
    }

    /**
     * Scan results come back through SCAN_RESULTS_AVAILABLE_ACTION, which the receiver turns into
     * updateNearbyWifiList. The immediate updateWifiState redraws the sections for the newly
     * granted permission.
     */
    fun startWifiScan() {
        StatisticsReporter.uploadDefaultStat(
            "permissionppup_ok",
            "android.permission.ACCESS_FINE_LOCATION"
        )
        wifiManager.startScan()
        updateWifiState()
    }

    // 处理待处理的操作
    fun handlePendingAction() {
        // The default −1, zero and any negative value all mean there is nothing to do. Unknown
        // positive values fall through the when and are still cleared.
        if (pendingAction <= 0) {
            return
        }

        when (pendingAction) {
            1 -> {
                // 跳转到设置页
                openSettingsPage()
            }

            2 -> {
                // 立即开启
                enableWifi()
            }

            3 -> {
                // 立即连接
                DebugLog.info(TAG, "立即连接")
            }
        }

        // The reset makes each action run once, even though onViewCreated calls this again on view
        // recreation.
        pendingAction = -1
    }

    /**
     * The state is redrawn on every resume, because the radio or the permission may have changed
     * while the user was elsewhere.
     */
    override fun onResume() {
        super.onResume()
        updateWifiState()

        // If the campaign is active the coin area is shown and its balance is queried again;
        // otherwise it is hidden.
        if (RedbagCampaignChecker.isRedbagCampaign) {
            val containerRedBag = view?.findViewById<ConstraintLayout>(SecureR.id.cl_red_bag)
            containerRedBag?.visibility = View.VISIBLE
            refreshCoinBalance()
        } else {
            val containerRedBag = view?.findViewById<ConstraintLayout>(SecureR.id.cl_red_bag)
            containerRedBag?.visibility = View.GONE
        }
    }

    /**
     * Order matters here. wifiManager is assigned before updateNearbyWifiList, updateWifiState,
     * the receiver and handlePendingAction, which all read it. The list is filled before
     * updateWifiState, so the card visibility uses current results.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SecureApplication.getEventBus().register(this)
        // 手机加速
        val mobileClean = view.findViewById<LinearLayout?>(R.id.mobile_clean)
        // The nullable lookups make these two views optional in the layout. When they are absent,
        // their setup is skipped.
        if (mobileClean != null) {
            // 需购买才出现
            if (BuySdkHelper.isBought(this.activity)) {
                mobileClean.visibility = View.VISIBLE
            } else {
                mobileClean.visibility = View.GONE
            }
        }

        // 提现入口
        val withdrawView = view.findViewById<TextView?>(R.id.tv_withdraw_deposit)
        if (withdrawView != null) {
            // The page-close callback only logs the update flag; the balance is not refreshed
            // here.
            withdrawView.setOnClickListener { context?.let { MakeMoneyManager.cashOut(it, object : IMakePageCloseListener {
                override fun needUpdateCoin(update: Boolean) {
                    DebugLog.log(TAG, "cashOut 提现页关闭 b : " + update)
                }
            }) } }
        }

        wifiManager =
            requireContext().applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // 设置按钮点击监听器
        requireView().findViewById<ImageView>(SecureR.id.iv_setting).setOnClickListener {
            // Each function button uploads "main_function_click" with its own code string before
            // it navigates.
            StatisticsReporter.uploadDefaultStat("main_function_click", "9")
            preferences.putBoolean(
                "key_into_external",
                false
            )
            val intent =
                MenuSettingV3Activity.createIntent(
                    requireActivity()
                )
            requireActivity().startActivity(intent)
        }

        // 手机加速按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_phone_speed).setOnClickListener {
            StatisticsReporter.uploadDefaultStat("main_function_click", "5")
            preferences.putBoolean("key_into_external", false)
            FunctionHelper.startBoost(
                this.requireActivity(), 0.0f, 0
            )
            // The host is told only after the tool screen has been started.
            listener?.onFunctionClick("phone_speed")
        }

        // CPU降温按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_cpu_cool).setOnClickListener {
            StatisticsReporter.uploadDefaultStat(
                "main_function_click",
                "7"
            )
            preferences.putBoolean("key_into_external", false)
            FunctionHelper.startCpuCool(requireActivity())

            listener?.onFunctionClick("cpu_cool")
        }

        // 省电按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_power_saving).setOnClickListener {
            StatisticsReporter.uploadDefaultStat(
                "main_function_click",
                "8"
            )
            preferences.putBoolean("key_into_external", false)
            FunctionHelper.startPowerSaving(
                this.requireActivity(), 3.0f, 3, 3
            )
            listener?.onFunctionClick("power_saving")
        }

        // 垃圾清理按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_garbage_clean).setOnClickListener { // 触发点击事件，跳转到清理页面
            StatisticsReporter.uploadDefaultStat("main_function_click", "6")
            preferences.putBoolean("key_into_external", false)
            FunctionHelper.startClean(this.requireActivity(), 0, 1)
            listener?.onFunctionClick("garbage_clean")
        }


        // 网络详情按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_network_detail).setOnClickListener {
            preferences.putBoolean(
                "key_into_external",
                false
            )
            StatisticsReporter.uploadDefaultStat(
                "main_function_click",
                "2"
            )
            // 进入网络详情页
            val wifiSsid = WifiUtil.getCurrentSsid()
            // The stat and preference write have already happened. With an empty SSID nothing
            // opens and the host is not notified.
            if (!TextUtils.isEmpty(wifiSsid)) {
                // 跳转到WiFi详信息
                val intent = Intent(requireActivity(), WifiDetailActivity::class.java)
                intent.putExtra("key_wifi_ssid", wifiSsid)
                startActivity(intent)
                listener?.onFunctionClick("network_detail")

            } else {
                return@setOnClickListener // SSID为空，直接返回
            }
        }

        // 安全扫描按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_network_safe).setOnClickListener { v ->
            preferences.putBoolean("key_into_external", false)
            StatisticsReporter.uploadDefaultStat(
                "main_function_click",
                "4"
            )
            val intent = Intent(
                v.context, NetworkSecurityScanActivity::class.java
            )
            // Unlike network detail, this opens with no condition. It is only reachable while
            // connected, because updateWifiState hides the button otherwise.
            startActivity(intent)
            listener?.onFunctionClick("network_safe")
        }

        // 测速按钮点击监听器
        requireView().findViewById<TextView>(SecureR.id.tv_network_measure_speed).setOnClickListener {
            preferences.putBoolean("key_into_external", false)
            StatisticsReporter.uploadDefaultStat("main_function_click", "3")
            // 跳转到 WiFi 测速页面
            WifiTestActivity.start(requireActivity())
            listener?.onFunctionClick("network_measure_speed")
        }

        // 申请定位权限
        requireView().findViewById<TextView>(SecureR.id.tv_permission).setOnClickListener {
            preferences.putBoolean("key_into_external", false)
            // The request's outcome arrives in onRequestPermissionsResult.
            requestLocationPermission(this@WifiFragment)
        }

        // 设置 RecyclerView
        val recyclerView = requireView().findViewById<RecyclerView>(SecureR.id.rv_nearby_wifi)
        // Nested scrolling is off, so the list scrolls as part of the outer NestedScrollView
        // instead of competing with it.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        recyclerView.adapter = NearbyWifiAdapter()
        updateNearbyWifiList()


        updateWifiState()
        // Scan-result broadcasts are added to the filter from WifiUtil, so the receiver can route
        // them to updateNearbyWifiList.
        val intentFilter: IntentFilter = WifiUtil.createIntentFilter()
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        requireContext().registerReceiver(wifiStateReceiver, intentFilter)

        // 处理传递过来的操作
        handlePendingAction()
        // Runs last, once the view and every listener are in place.
        setUpSlideZoom()
    }


    /**
     * Only takes effect when handlePendingAction runs next: in onViewCreated, or when called
     * directly afterwards.
     */
    fun setPendingAction(action: Int) {
        pendingAction = action
    }

    fun showPermissionError() {
        MessageUtil.show(requireContext(), getString(R.string.cannot_get_permissions))
    }

    /**
     * The package URI opens this app's own details page in system settings, where the user can
     * grant a denied permission.
     */
    fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null))
        startActivity(intent)
    }

    private fun enableWifi() {
        // Only asks for a change when the radio is off. From Android 10 an app may not switch it,
        // so the system's Wi-Fi panel lets the user do it.
        if (!wifiManager.isWifiEnabled) {
            // Below Android 10 a false return is not followed up.
            if (!wifiManager.setWifiEnabled(true) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startActivity(Intent(Settings.Panel.ACTION_WIFI))
            }
        }
    }


    /**
     * Continues a PermissionsDispatcher request after a rationale has been shown.
     */
    fun proceedWithRequest(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * The query uses the application context, so it does not depend on the fragment. The result is
     * written through view?., so a reply after the view is gone is dropped.
     */
    fun refreshCoinBalance() {
        val appContext = SecureApplication.getAppContext()
        MakeMoneyManager.queryTotalCoin(appContext, object : IMakeCoinListener{
            override fun fail(message: String) {
                DebugLog.log(TAG, " refreshMoney fail : " + message)
            }

            override fun success(coinInfo: CoinInfo) {
                DebugLog.log(TAG, " refreshMoney success : " + coinInfo.toString() + " coinInfo.getExisting_coin() : " + coinInfo.existing_coin)
                view?.findViewById<AutoResizeTextView>(SecureR.id.tv_coin)?.setText(coinInfo.existing_coin.toString() + "")
            }
        })
    }

    /**
     * Only logs the state.
     */
    fun onEventMainThread(appStateEvent: AppStateEvent) {
        DebugLog.log(TAG, " AppStateEvent appStateEvent.state:" + appStateEvent.state)
    }

    /**
     * Wi-Fi信息显示适配器
     */
    inner class NearbyWifiAdapter : RecyclerView.Adapter<NearbyWifiViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyWifiViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_nearby_wifi, parent, false)
            return NearbyWifiViewHolder(itemView)
        }

        /**
         * Reads wifiList directly. Any change to it must be followed by notifyDataSetChanged, as
         * updateNearbyWifiList does.
         */
        override fun onBindViewHolder(holder: NearbyWifiViewHolder, position: Int) {
            val wifi = wifiList[position]
            holder.bind(wifi)
        }

        override fun getItemCount(): Int = wifiList.size
    }

    /**
     * 附近 Wi-Fi ViewHolder
     */
    inner class NearbyWifiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val wifiIcon: ImageView =
            itemView.findViewById(R.id.iv_wifi)
        private val wifiName: TextView =
            itemView.findViewById(R.id.tv_wifi_name)

        init {
            // The SSID is taken from the bound TextView, so an empty SSID on the row opens
            // nothing.
            itemView.setOnClickListener {
                preferences.putBoolean(
                    "key_into_external",
                    false
                )
                val wifiSsid: CharSequence = wifiName.text
                if (TextUtils.isEmpty(wifiSsid)) {
                    return@setOnClickListener
                }
                val intent = Intent(requireActivity(), WifiDetailActivity::class.java)
                intent.putExtra("key_wifi_ssid", wifiSsid)
                startActivity(intent)
            }
        }

        fun bind(wifi: ScanResult) {
            wifiName.text = wifi.SSID
            // calculateSignalLevel maps the RSSI onto 3 buckets, 0 to 2. Example: a weak signal
            // gets level 0 and the first icon, and level 2 falls to the else branch and the
            // strongest icon.
            val level = WifiManager.calculateSignalLevel(wifi.level, 3)

            val resId = when (level) {
                0 -> R.drawable.icon_wifi_normal_1
                1 -> R.drawable.icon_wifi_normal_2
                else -> R.drawable.icon_wifi_normal_3
            }
            wifiIcon.setImageResource(resId)
        }
    }

    /**
     * 更新附近 Wi-Fi 列表
     */
    private fun updateNearbyWifiList() {
        // Refills wifiList from the manager's last scan results, passed through
        // WifiUtil.filterScanResults, then refreshes the adapter and the card. When the radio is
        // off, the list and the card are left unchanged.
        val wifiEnabled: Boolean = wifiManager.isWifiEnabled
        if (wifiEnabled) {
            wifiList.clear()
            // The read is not guarded by a permission check. The card visibility below only hides
            // the results on screen.
            @SuppressLint("MissingPermission") val scanResults: MutableList<ScanResult> = wifiManager.scanResults
            wifiList.addAll(WifiUtil.filterScanResults(scanResults))
            val recyclerView = requireView().findViewById<RecyclerView>(SecureR.id.rv_nearby_wifi)
            recyclerView.adapter?.notifyDataSetChanged()

            val card = requireView().findViewById<CardView>(SecureR.id.cv_nearby_wifi)
            val locationPermission: Boolean = PermissionUtils.hasSelfPermissions(
                this.activity, "android.permission.ACCESS_FINE_LOCATION"
            )
            // 列表为空或权限被拒绝时隐藏卡片
            val visible: Int = if (!wifiList.isEmpty() && locationPermission) View.VISIBLE else View.GONE
            // Both conditions are needed: a non-empty list, and ACCESS_FINE_LOCATION granted.
            card.setVisibility(visible)
        }
    }

}
