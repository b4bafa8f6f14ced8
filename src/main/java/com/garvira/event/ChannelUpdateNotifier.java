package com.garvira.event;

import com.garvira.application.SecureApplication;
import com.garvira.buy.BuySdkHelper;
import com.garvira.data.AppConfig;

import event.bus.core.EventDispatcher;

/**
 * Tells the app that the buy channel changed: AppConfig takes the channel's user type and the
 * campaign of the stored user info, and the subscribers of AppConfigChangedEvent check again.
 */
public class ChannelUpdateNotifier {
    public static void notifyChannelUpdated() {
        AppConfig.getInstance().setBuyChannelType(BuySdkHelper.getBuyType(SecureApplication.getAppContext()));
        AppConfig.getInstance().updateCampaign(SecureApplication.getAppContext());
        EventDispatcher.getDefault().post(new AppConfigChangedEvent());
    }
}
