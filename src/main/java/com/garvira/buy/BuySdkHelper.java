/*
 * Wraps c_2.c() for the purchase channel, code and type, the user's bought state, SKU-gated offer
 * checks and event uploads. init hands a BuyChannelListener to c_2.c().e(...) with debug off. On
 * each channel change the listener sets SecureBootstrap on or off to match isBought, refreshes all
 * config and notifies channel subscribers. When d.f.d.a.a is non-null it also uploads an
 * activation report carrying the new channel.
 */
package com.garvira.buy;

import android.app.Application;
import android.content.Context;

import com.garvira.SecureBootstrap;
import com.garvira.application.SecureApplication;
import com.garvira.config.ConfigManager;
import com.garvira.event.ChannelUpdateNotifier;
import com.garvira.util.ActivationReporter;

import d.f.d.c_2;
import d.g.a.a.a.f_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class BuySdkHelper {
    /**
     * Offer gate list; isPremiumEnabled looks here for 236.
     */
    static final List<Integer> premiumSkus = new ArrayList<Integer>() {{
        add(231);
        add(232);
        add(233);
        add(234);
        add(235);
        add(236);
        add(237);
    }};

    static final List<Integer> basicSkus = new ArrayList<Integer>() {{
        add(231);
        add(237);
        add(234);
    }};

    /**
     * Returns "" rather than null when c_2.c().a gives null; a non-null result is read by a second
     * call.
     */
    public static String getBuyChannel(Context context) {
        return c_2.c().a(context) == null ? "" : c_2.c().a(context);
    }

    public static String getBuyCode(Context context) {
        return c_2.c().b(context);
    }
    public static int getBuyType(Context context) {
        return c_2.c().d(context);
    }

    /**
     * Registers the channel listener; the callback takes its context from SecureApplication, not
     * from application.
     */
    public static void init(Application application) {
        initSdk(application, false, new BuyChannelListener() {
            @Override
            public void onChannelChanged(String buyChannel) {
                f_2.f("BuySdkHelper", "onBuyChannelUpdate buyChannel:" + buyChannel);
                Context context = SecureApplication.getAppContext();
                d.f.n.f_2.d(context);
                // Runs on every channel change, so the SecureBootstrap flag follows isBought as it
                // stands after the change.
                SecureBootstrap.setEnabled(context, BuySdkHelper.isBought(context));
                ConfigManager.refreshAll();
                ChannelUpdateNotifier.notifyChannelUpdated();

                String sdkKey = d.f.d.a.a;
                // With no key only the report is skipped; the steps above have already run.
                if (sdkKey != null) {
                    ActivationReporter.getInstance().setLogEnabled(true);
                    ActivationReporter.getInstance().upload(context, Integer.parseInt("0000000"), -1, sdkKey, buyChannel, com.sdk.zhbuy.a.a(context));
                }
            }
        });
    }

    /**
     * @param debug    是否为debug模式
     * @param listener 买量渠道更新回调
     */
    private static void initSdk(Application application, boolean debug, BuyChannelListener listener) {
        c_2.c().e(application, debug, listener);

    }

    /**
     * 是否是付费用户
     */
    public static boolean isBought(Context context) {
        return c_2.c().f(context);
    }

    /**
     * 是否可以展示基础版付费点
     *
     * @return true: 显示
     */
    public static boolean isBasicEnabled() {
        // Needs 236 in basicSkus and a user who has not bought; failing either check gives false.
        if (!basicSkus.contains(236)) {
            return false;
        }
        if (isBought(SecureApplication.getAppContext())) {
            return false;
        }
        return true;
    }

    /**
     * 是否可以展示高级版付费点
     *
     * @return true: 显示
     */
    public static boolean isPremiumEnabled() {
        // Same two checks as isBasicEnabled, made against premiumSkus.
        if (!premiumSkus.contains(236)) {
            return false;
        }
        if (isBought(SecureApplication.getAppContext())) {
            return false;
        }
        return true;
    }


    public static void uploadEvent(Context context, String event, HashMap<String, Object> extra) {
        c_2.c().g(context, event, extra);
    }


    public interface BuyChannelListener {
        void onChannelChanged(String buyChannel);
    }
}
