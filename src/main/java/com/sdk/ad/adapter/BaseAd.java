package com.sdk.ad.adapter;

import com.sdk.ad.AdCallback;
import com.sdk.ad.option.AdOption;

/**
 * A loaded ad of any network: the network's own ad object (adObj, also read as ad), the option it
 * was asked with, and the callback its events go to. The network adapters call the event hooks
 * under either of their names.
 */
public class BaseAd {
    private final Object adObj;
    private final AdOption option;
    private final AdCallback callback;
    protected int adStyle;

    public BaseAd(Object adObj, AdOption option, AdCallback callback) {
        this.adObj = adObj;
        this.option = option;
        this.callback = callback;
        this.adStyle = option.getAdStyle();
    }

    public Object getAdObj() {
        return adObj;
    }

    public Object getAd() {
        return adObj;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public boolean isExpress() {
        return option.isExpress();
    }

    public void onAdShow() {
        if (callback != null) callback.onAdShow();
    }

    public void onAdClicked() {
        if (callback != null) callback.onAdClicked();
    }

    public void onAdClick() {
        onAdClicked();
    }

    public void onAdClosed() {
        if (callback != null) callback.onAdClosed();
    }

    public void onAdDismiss() {
        onAdClosed();
    }

    public void onAdTimeOver() {
        if (callback != null) callback.onAdTimeOver();
    }

    public void onVideoComplete() {
        if (callback != null) callback.onVideoComplete();
    }

    public void onRewardVerify() {
        if (callback != null) callback.onRewardVerify();
    }
}
