// Stand-in for the maker's rewards SDK: red-packet page parameters.
package com.sdk.makemoney;

public class RedpacketParam {
    String rewardAdId1;
    String rewardAdId2;
    String infoFlowId;
    String channel;
    String campaign;
    int userFrom;

    public void setRPRewardAd_id1(String id) {
        rewardAdId1 = id;
    }

    public void setRPRewardAd_id2(String id) {
        rewardAdId2 = id;
    }

    public void setRPInfoFlow_id(String id) {
        infoFlowId = id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setUserFrom(int userFrom) {
        this.userFrom = userFrom;
    }
}
