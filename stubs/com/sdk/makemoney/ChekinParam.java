// Stand-in for the maker's rewards SDK: sign-in page parameters.
package com.sdk.makemoney;

public class ChekinParam {
    String rewardAdId1;
    String rewardAdId2;
    String infoFlowId1;
    String infoFlowId2;
    String campaign;
    int userFrom;

    public void setCRewardAd_id1_2(String id) {
        rewardAdId1 = id;
    }

    public void setCRewardAd_id2_2(String id) {
        rewardAdId2 = id;
    }

    public void setCInfoFlow_id1_2(String id) {
        infoFlowId1 = id;
    }

    public void setCInfoFlow_id2_2(String id) {
        infoFlowId2 = id;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public void setUserFrom(int userFrom) {
        this.userFrom = userFrom;
    }
}
