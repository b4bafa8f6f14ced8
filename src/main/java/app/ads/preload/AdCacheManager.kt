/*
 * Keeps at most one AdDisplayer per position id in cachedAds, loads one when a position has
 * nothing usable, and hands it to a caller either at once or through a per-position LiveData.
 * preloadAd checks the cache state and calls startLoad, which decides from the position type and
 * config switches whether to request. An accepted displayer is cached while it loads;
 * CacheLoadListener clears isLoading before the preload listener publishes a Loaded, Preloaded or
 * Failed outcome wrapped in a OnceValue. showAd takes a finished entry directly, or else starts or
 * waits for a load and observes that LiveData. A displayer handed to a caller is removed from the
 * cache.
 */
package app.ads.preload

import android.app.Activity
import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.common.OnceValue
import app.common.Outcome
import app.ads.preload.loader.AdLoader
import app.ads.preload.loader.AdLoader.AdLoadListener
import app.ads.preload.loader.AdPosition
import app.ad.render.AdDisplayer
import app.ads.util.livedata.LiveDataUtils
import app.core.util.log.DebugLog
import com.sdk.ad.adapter.BaiduNativeAd
import com.garvira.buy.BuySdkHelper
import com.garvira.config.ConfigManager

object AdCacheManager {

    /**
     * Only preloadAtLaunch increments this; startLoad reads it without changing it, so repeated
     * loads between launches see the same remainder.
     */
    private var requestCounter = 0
    /**
     * Keyed by position id; an entry stays here from the start of its load until it is taken or
     * replaced by the next startLoad for that id.
     */
    private val cachedAds = SparseArray<AdDisplayer>()
    /**
     * One LiveData per position id, created on first use and kept for the life of the process;
     * showAd observes it and preloadAd's listener writes to it.
     */
    private val cacheObservers = SparseArray<MutableLiveData<OnceValue<Outcome>>>()

    /**
     * 返回缓存状态: 加载中 / 没有可用缓存 / 有可用缓存
     */
    private fun getCacheState(moduleId: Int): Int {
        // Checks run in order: absent gives NONE, loading gives LOADING whatever the data, then
        // missing data, expiry or destruction gives NONE even though the entry stays cached.
        val ad = cachedAds[moduleId]
        if (ad == null) {
            return CACHE_STATE_NONE
        } else {
            // Throws if a cached entry has no isLoading value. startLoad updates it to true before
            // caching.
            if (ad.isLoading.value!!) {
                return CACHE_STATE_LOADING
            }
            if (ad.getAdData() == null || ad.isExpired() || ad.isDestroyed) {
                //结束 但是已经过期
                return CACHE_STATE_NONE
            }
            //结束 没有过期
            return CACHE_STATE_FINISH
        }
    }

    /**
     * Locks on AdCacheManager so that concurrent first calls for one id create and store a single
     * LiveData; later calls return the stored one.
     */
    @Synchronized
    private fun getOrCreateLiveData(moduleId: Int): MutableLiveData<OnceValue<Outcome>> {
        var result = cacheObservers[moduleId]
        if (result == null) {
            result = MutableLiveData<OnceValue<Outcome>>()
            cacheObservers.put(moduleId, result)
        }
        return result
    }

    /**
     * Returns the entry and removes it; returns null without removing when it has no data or is
     * still loading, and removes it but returns null when expired or destroyed. For an absent id
     * it returns null.
     */
    private fun takeCachedAd(moduleId: Int): AdDisplayer? {
        val ad = cachedAds[moduleId]
        if (ad != null) {
            if (ad.getAdData() == null) {
                return null
            }
            if (ad.isLoading.value!!) {
                return null
            }
            if (ad.isExpired() || ad.isDestroyed) {
                //已经过期或者已经被销毁 删除 不能再使用
                cachedAds.remove(moduleId)
                return null
            }
        }
        cachedAds.remove(moduleId)
        return ad
    }

    /**
     * typeA/typeB need the full-screen switch, then bought users always pass and others only when
     * requestCounter is a multiple of 4; typeC and typeD follow their own switches; typeL, typeM
     * and typeN always pass; any other type is rejected.
     */
    private fun startLoad(
        activity: Context,
        adPosition: AdPosition,
        group: ViewGroup?,
        listener: AdLoadListener<AdDisplayer>
    ) {
        DebugLog.log("AdController", "加载线上广告 " + adPosition.id())
        var requestMustTrue = false
        if (adPosition.type() == AdConfig.typeA() || adPosition.type() == AdConfig.typeB()) {
            if (ConfigManager.getInstance().isDoneFullscreenEnabled) {
                val bought = BuySdkHelper.isBought(activity)
                if (!bought) {
                    DebugLog.log(
                        "求余结果 $requestCounter：" + requestCounter % 4
                    )
                    // For example, counter 4 gives 4 % 4 == 0 and the request goes ahead, while
                    // counter 5 gives 1 and it is filtered.
                    requestMustTrue = requestCounter % 4 == 0
                } else {
                    requestMustTrue = true
                }
            }
        } else if (adPosition.type() == AdConfig.typeC()) {
            requestMustTrue = ConfigManager.getInstance().isDoneBannerEnabled
        } else if (adPosition.type() == AdConfig.typeD()) {
            requestMustTrue = ConfigManager.getInstance().isOpeningAdEnabled
        } else if (adPosition.type() == AdConfig.typeL() || adPosition.type() == AdConfig.typeM() || adPosition.type() == AdConfig.typeN()) {
            requestMustTrue = true
        }
        // A rejected request still reports through listener with this fresh displayer and error
        // -1, but the displayer is never cached.
        val ad = AdDisplayer(adPosition.id(), 0)
        if (requestMustTrue) {
            //正在加载
            DebugLog.log("AdController", "加载线上广告 开始加载 " + adPosition.id())
            ad.isLoading?.let { LiveDataUtils.update(it, true) }
            // An outcome of an earlier load that nobody took is stale now: observers of this load
            // must not get it.
            cacheObservers[adPosition.id()]?.value?.take()
            // Cached before AdLoader.load so getCacheState reports LOADING for the whole request
            // and a second preloadAd for this id does not start another one.
            cachedAds.put(adPosition.id(), ad)
            AdLoader.load(
                activity,
                adPosition,
                group,
                ad,
                CacheLoadListener(adPosition, listener)
            )
        } else {
            DebugLog.log("AdController", "加载线上广告完成 Ad请求被AdController ab开关配置过滤了" + adPosition.id())
            //默认加载失败 错误码-1
            listener.onAdLoadError(ad, -1)
        }
    }

    /**
     * A finished cached entry goes straight to listener.onAdLoaded with no observer registered;
     * otherwise a load is started or awaited and the result arrives through the position's
     * LiveData.
     */
    @JvmStatic
    fun showAd(
        activity: Context,
        adPosition: AdPosition,
        group: ViewGroup?,
        listener: AdLoadCallback<AdDisplayer>
    ) {
        DebugLog.log("AdController", "尝试显示广告 " + adPosition.id())
        if (getCacheState(adPosition.id()) == CACHE_STATE_FINISH) {
            //直接显示该广告
            DebugLog.log("AdController", "尝试显示广告  命中缓存" + adPosition.id())
            // The FINISH check above means the entry has data, is not loading and is not expired
            // or destroyed, so takeCachedAd removes and returns it.
            val ad = takeCachedAd(adPosition.id())
            if (ad != null) {
                DebugLog.log("AdController", "尝试显示广告  缓存可用" + adPosition.id())
                listener.onAdLoaded(ad)
            }
            return
        } else {
            if (getCacheState(adPosition.id()) == CACHE_STATE_NONE) {
                //尝试去加载该广告
                DebugLog.log(
                    "AdController",
                    "尝试显示广告 没有命中加载及已经加载好的缓存 去尝试加载" + adPosition.id()
                )
                // A filtered request makes preloadAd's listener publish Failed right away, before
                // the observer below is registered.
                preloadAd(activity, adPosition, group)
            } else if (getCacheState(adPosition.id()) == CACHE_STATE_LOADING) {
                //继续等待
                DebugLog.log(
                    "AdController",
                    "尝试显示广告  命中处于加载中的缓存, 注册观察者后 耐心等待" + adPosition.id()
                )
            }
        }
        //显示广告还没加载好 采用观察者的方式支持
        DebugLog.log("AdController", "注册观察者" + adPosition.id())
        // Throws ClassCastException unless activity is a LifecycleOwner. The owner's earlier
        // observers of this position are dropped, so the latest caller gets the outcome.
        getOrCreateLiveData(adPosition.id()).removeObservers(activity as LifecycleOwner)
        // LiveData hands its current value to a newly active observer, so an outcome stored before
        // this registration and not yet taken is still delivered here; the observer goes away when
        // the owner is destroyed.
        getOrCreateLiveData(adPosition.id()).observe(
            activity as LifecycleOwner,
            object : Observer<OnceValue<Outcome>> {
                override fun onChanged(t: OnceValue<Outcome>) {
                    // A null from take() means nothing to deliver, and the observer returns
                    // without calling the listener.
                    val result = t.take() ?: return
                    // Loaded maps to onAdLoaded and Preloaded to onAdPreloaded. Anything else becomes
                    // onAdLoadError(-1); the loader's code is only logged.
                    if (result is Outcome.Loaded) {
                        //加载成功
                        val ad = takeCachedAd(result.value)
                        if (ad != null && ad.getAdData() != null) {
                            DebugLog.log(
                                "AdController",
                                "观察者响应 moduleid=" + result.value + " 加载成功"
                            )
                            //成功监听特定的moduleid
                            listener.onAdLoaded(ad)
                        } else {
                            // When the entry is gone or has no data, this is only logged and the
                            // listener gets no callback.
                            DebugLog.log(
                                "AdController",
                                "观察者响应 moduleid=" + result.value + " 加载失败, ad 为空1"
                            )
                        }
                    } else if (result is Outcome.Preloaded) {
                        //预加载成功
                        val ad = takeCachedAd(result.value)
                        if (ad != null && ad.getAdData() != null) {
                            DebugLog.log(
                                "AdController",
                                "观察者响应 moduleid=" + result.value + " 加载成功"
                            )
                            listener.onAdPreloaded(ad)
                        } else {
                            DebugLog.log(
                                "AdController",
                                "观察者响应 moduleid=" + result.value + " 加载失败, ad 为空2"
                            )
                        }
                    } else {
                        //加载失败
                        val error = result as? Outcome.Failed
                        DebugLog.log(
                            "AdController",
                            "观察者响应 moduleid=" + result.value + " 加载失败 错误码=" + error?.errorCode
                        )
                        listener.onAdLoadError(-1)
                    }
                }

            })
    }

    /**
     * 预加载接口
     */
    @JvmStatic
    fun preloadAd(
        activity: Context,
        adPosition: AdPosition,
        group: ViewGroup?
    ) {
        //如果存在缓存 不去加载 如果处于正在加载状态 也不去加载
        DebugLog.log("AdController", "预加载广告 " + adPosition.id())
        // Only NONE calls startLoad, so a usable or in-flight entry is never requested again.
        when (getCacheState(adPosition.id())) {
            CACHE_STATE_FINISH -> {
                DebugLog.log(
                    "AdController",
                    "预加载广告 缓存命中 " + adPosition.id() + " 广告缓存，不需要重复加载"
                )
            }

            CACHE_STATE_LOADING -> {
                DebugLog.log(
                    "AdController",
                    "预加载广告 命中加载中缓存 耐心等待就好" + adPosition.id()
                )
            }

            CACHE_STATE_NONE -> {
                DebugLog.log(
                    "AdController",
                    "预加载广告 没有加载中及加载完成的广告 需要去加载调用loadad 开始加载广告 " + adPosition.id()
                )
                startLoad(
                    activity,
                    adPosition,
                    group,
                    object : AdLoadListener<AdDisplayer> {
                        // The outcome is keyed by ad.positionId; a null ad publishes nothing, so
                        // observers of this id get no outcome for this load.
                        override fun onAdLoadError(ad: AdDisplayer?, error: Int) {
                            if (ad != null) {
                                DebugLog.log(
                                    "AdController",
                                    "预加载广告完成 adLoadError" + adPosition.id()
                                )
                                // Each load publishes a new OnceValue, replacing whatever outcome
                                // the LiveData held before.
                                LiveDataUtils.update(
                                    getOrCreateLiveData(ad.positionId),
                                    OnceValue(Outcome.Failed(ad.positionId, error))
                                )
                            }
                        }

                        override fun onAdLoaded(ad: AdDisplayer?) {
                            DebugLog.log(
                                "AdController",
                                "预加载广告完成 adLoaded" + adPosition.id()
                            )
                            if (ad != null) {
                                LiveDataUtils.update(
                                    getOrCreateLiveData(ad.positionId),
                                    OnceValue(Outcome.Loaded(ad.positionId))
                                )
                            }
                        }

                        override fun onAdPreloaded(ad: AdDisplayer?) {
                            DebugLog.log(
                                "AdController",
                                "预加载广告完成 adPreload" + adPosition.id()
                            )
                            if (ad != null) {
                                LiveDataUtils.update(
                                    getOrCreateLiveData(ad.positionId),
                                    OnceValue(Outcome.Preloaded(ad.positionId))
                                )
                            }
                        }
                    })
            }
        }
    }

    /**
     * 累加请求计数并预加载广告
     */
    @JvmStatic
    fun preloadAtLaunch(activity: Activity) {
        // The counter goes up before preloading: from 0, the first call makes it 1, which
        // startLoad rejects for a non-bought user if this position is typeA or typeB; the fourth
        // call makes it 4 and passes.
        val adPosition = AdPosition(activity, AdConfig.getFullScreenAdId())
        //统计次数
        requestCounter++
        //预加载
        preloadAd(activity, adPosition, null)
    }

    /**
     * 广告结束回调
     */
    class CacheLoadListener(
        private val adPosition: AdPosition,
        private val listener: AdLoadListener<AdDisplayer>
    ) :
        AdLoadListener<AdDisplayer> {

        /**
         * Clears isLoading before forwarding. The forwarded call publishes the outcome, and
         * takeCachedAd returns null for an entry still marked loading.
         */
        override fun onAdLoaded(ad: AdDisplayer?) {
            DebugLog.log("AdController", "加载线上广告完成 adLoaded" + adPosition.id())
            if (ad != null) {
                ad.isLoading?.let { LiveDataUtils.update(it, false) }
            }
            listener.onAdLoaded(ad)
        }

        /**
         * Clears isLoading as onAdLoaded does; before forwarding, a BaiduNativeAd whose style is
         * 10 gets play policy 0.
         */
        override fun onAdPreloaded(ad: AdDisplayer?) {
            DebugLog.log("AdController", "加载线上广告完成 adPreload" + adPosition.id())
            if (ad != null) {
                ad.isLoading?.let { LiveDataUtils.update(it, false) }
            }
            if (ad != null) {
                val baseAd = ad.getAdData()
                if (baseAd != null && baseAd is BaiduNativeAd) {
                    if (baseAd.getAdStyle() == 10) {
                        //强制设置不播放视频
                        baseAd.setPlayPolicy(0)
                    }
                }
            }
            listener.onAdPreloaded(ad)
        }

        /**
         * The failed entry stays cached but has no data, so getCacheState reports NONE and the
         * next preloadAd for this id replaces it with a new load.
         */
        override fun onAdLoadError(ad: AdDisplayer?, error: Int) {
            DebugLog.log(
                "AdController",
                "加载线上广告完成 adLoadError ad =" + ad + " " + adPosition.id() + "_" + error
            )
            if (ad != null) {
                ad.isLoading?.let { LiveDataUtils.update(it, false) }
            }
            listener.onAdLoadError(ad, error)
        }
    }

    /**
     * These codes are only compared for equality within this object.
     */
    private const val CACHE_STATE_NONE = 1
    private const val CACHE_STATE_LOADING = 0
    private const val CACHE_STATE_FINISH = 2
}
