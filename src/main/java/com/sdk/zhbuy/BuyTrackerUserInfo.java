package com.sdk.zhbuy;

/**
 * Attribution of this user: buy channel, campaign, AppsFlyer id and where the user came from.
 */
public class BuyTrackerUserInfo {
    private final String buyChannel;
    private final String campaign;
    private final String appsFlyerId;
    private final int userFrom;

    public BuyTrackerUserInfo(String buyChannel, String campaign, String appsFlyerId, int userFrom) {
        this.buyChannel = buyChannel;
        this.campaign = campaign;
        this.appsFlyerId = appsFlyerId;
        this.userFrom = userFrom;
    }

    public String getBuyChannel() {
        return buyChannel;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getAppsFlyerId() {
        return appsFlyerId;
    }

    /** One of the {@link UserFrom} values. */
    public int getUserFrom() {
        return userFrom;
    }

    public enum UserFrom {
        Organic(0),
        GABuy(1);

        private final int value;

        UserFrom(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
