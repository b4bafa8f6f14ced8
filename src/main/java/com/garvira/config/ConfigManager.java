/*
 * Process-wide registry that creates, caches and refreshes BaseConfig objects by numeric id.
 * getConfig builds a config lazily through ConfigFactory and has it load its disk cache.
 * requestConfig asks the ab-test service for one id, saves a successful datas payload into that
 * config, notifies the listener and broadcasts the id. In processes other than the main one, a
 * receiver clears the matching config's loaded flag on that broadcast, so the next getConfig
 * rereads the cache. The typed getters cast getConfig results to fixed subclasses and return
 * single values.
 */
package com.garvira.config;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.sdk.abtest.AbTestCallback;
import com.sdk.abtest.AbTestEntrance;
import com.sdk.abtest.AbTestRequest;
import com.sdk.abtest.AbTestSettings;
import com.sdk.statistic.StatisticManager;
import com.garvira.application.SecureApplication;
import com.garvira.buy.BuySdkHelper;

import app.adconfig.AdClickConfig;
import app.adconfig.InternalAdConfig;
import app.adconfig.Out2In872AdConfig;

import app.net.base.RequestError;
import app.core.util.FeatureFlags;
import app.cleaner.util.DeviceUtil;
import app.core.util.log.DebugLog;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ConfigManager {
    private static ConfigManager instance;
    /**
     * Holds only ids that ConfigFactory recognises, since a null result is never stored.
     */
    private ConcurrentHashMap<Integer, BaseConfig> configs = new ConcurrentHashMap<>();

    private ConfigManager() {
        if (!FeatureFlags.isMainProcess(SecureApplication.getAppContext())) {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if ("action_config_bean_change".equals(intent.getAction())) {
                        // A missing sid gives -1, which has no config, so the broadcast is
                        // ignored; a config not yet created is built and loaded here just before
                        // its flag is cleared.
                        BaseConfig config = getConfig(intent.getIntExtra("sid", -1));
                        if (config != null) {
                            config.loaded = false;
                        }
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action_config_bean_change");
            // Registered on the application context; nothing in this class unregisters it.
            SecureApplication.getAppContext().registerReceiver(receiver, intentFilter);
        }
    }

    /** Sets the manager up at app start. */
    public static void init(Application app) {
        // Creating the singleton here registers the receiver early in non-main processes, before
        // any config is requested.
        getInstance();
    }

    /**
     * Creates the manager on first call, which is when the constructor's receiver setup runs.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Results of fetchConfig; a null listener is allowed, and onSuccess receives the config that
     * was just saved.
     */
    public interface Listener {
        void onSuccess(BaseConfig bean);

        void onFailure();
    }

    private void requestConfig(Context context, final int sid, final Listener listener) {
        // Turns off the SDK's debug mode globally, on every request.
        AbTestSettings.INSTANCE.setDebug(false);
        // The request carries only the single sid passed in.
        AbTestRequest.Builder builder = new AbTestRequest.Builder(new Integer[]{sid});

        builder.setProductId(21);
        builder.setVersionCode(FeatureFlags.getVersionCode(context, context.getPackageName()));
        builder.setCountry(DeviceUtil.getCountry(context).toUpperCase());
        builder.setBuyChannel(BuySdkHelper.getBuyChannel(SecureApplication.getAppContext()));
        builder.setUserType(BuySdkHelper.getBuyType(SecureApplication.getAppContext()));
        builder.setEntrance(AbTestEntrance.Main);
        builder.setInstallDays(1);
        builder.setAndroidId(DeviceUtil.getAndroidId(context));
        builder.setChannel(236);
        builder.setSource(2);

        AbTestRequest abTestRequest = builder.build(context);

        // Exceptions thrown while issuing the request become onFailure; errors reported later
        // arrive through onError.
        try {
            abTestRequest.request(new AbTestCallback() {
                @Override
                public void onSuccess(String rawResult) {
                    // getConfig first loads the cache if needed, and save then applies the fresh
                    // data over it.
                    BaseConfig config = getConfig(sid);
                    DebugLog.log("ConfigManager", "sid:" + sid + " " + rawResult);
                    JSONObject data = parseResponse(rawResult);
                    if (data != null) {
                        // save caches data only when cfgs is non-empty, yet onSuccess and the
                        // broadcast still follow for an empty cfgs.
                        config.save(data);
                        if (listener != null) {
                            listener.onSuccess(config);
                        }
                        // Sent after save, so receiving processes whose flag gets cleared reread
                        // the updated cache.
                        Intent intent = new Intent("action_config_bean_change");
                        intent.putExtra("sid", sid);
                        SecureApplication.getAppContext().sendBroadcast(intent);
                    } else if (listener != null) {
                        listener.onFailure();
                    }
                }

                private JSONObject parseResponse(String rawResult) {
                    if (!TextUtils.isEmpty(rawResult)) {
                        try {
                            JSONObject json = new JSONObject(rawResult);
                            // Expects success set to true and a datas object; a missing success
                            // flag or datas yields null and thus onFailure.
                            if (json.optBoolean("success")) {
                                return json.optJSONObject("datas");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return null;
                }

                @Override
                public void onError(RequestError error) {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onFailure();
            }
        }
    }

    public static void refreshAll() {
        // Id 855 is always refreshed; 853 and 872 only when canRequestAdAbTest allows, and 871 and
        // 873 are not refreshed here.
        getInstance().fetchConfig(SecureApplication.getAppContext(), 855, null);
        if (FeatureFlags.canRequestAdAbTest()) {
            getInstance().fetchConfig(SecureApplication.getAppContext(), 853, null);
            getInstance().fetchConfig(SecureApplication.getAppContext(), 872, null);
        } else {
            DebugLog.info("买量回调后不符合请求内广和外广ab的条件，当前内外广告使用本地默认配置值");
        }
        StatisticManager.Companion.getInstance().uploadBasicInfo();
    }

    public int getClickLimit() {
        // The casts here and in the getters below rely on ConfigFactory's mapping, such as 873 to
        // AdClickConfig; a changed mapping makes them throw ClassCastException.
        return ((AdClickConfig)getConfig(873)).getClickLimit();
    }

    public BaseConfig getConfig(int id) {
        BaseConfig config = configs.get(id);
        if (config == null) {
            config = ConfigFactory.create(id);
            if (config != null) {
                configs.put(id, config);
            }
        }
        if (null != config) {
            // Called on every lookup, but load returns at once while loaded is set, so the cache
            // is read once until a broadcast clears the flag.
            config.load();
        }
        return config;
    }

    public boolean isDoneFullscreenEnabled() {
        return ((InternalAdConfig)getConfig(855)).getDoneFullscreen();
    }

    public boolean isDoneBannerEnabled() {
        return ((InternalAdConfig)getConfig(855)).getDoneBanner();
    }

    public boolean isOpeningAdEnabled() {
        return ((InternalAdConfig)getConfig(855)).getOpeningAd();
    }

    public boolean isEndOfCallEnabled() {
        return ((Out2In872AdConfig)getConfig(872)).getEndOfCall();
    }

    public boolean isCgofflowPowerEnabled() {
        return ((Out2In872AdConfig)getConfig(872)).getCgofflowPower();
    }

    public boolean isWechatCleanEnabled() {
        return ((Out2In872AdConfig)getConfig(872)).getWechatClean();
    }

    public boolean isWifiConnectionEnabled() {
        return ((Out2In872AdConfig)getConfig(872)).getWifiConnection();
    }

    public void fetchConfig(Context appContext, int configId, Listener callback) {
        // Public entry to requestConfig; callback may be null.
        requestConfig(appContext, configId, callback);
    }
}
