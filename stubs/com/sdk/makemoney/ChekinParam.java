// Stand-in for the maker's rewards SDK: sign-in page parameters (the stand-in's pages use none of them, so it keeps none).
package com.sdk.makemoney;

public class ChekinParam {
    public void setCRewardAd_id1_2(String id) {}

    public void setCRewardAd_id2_2(String id) {}

    public void setCInfoFlow_id1_2(String id) {}

    public void setCInfoFlow_id2_2(String id) {}

    public void setCampaign(String campaign) {}

    public void setUserFrom(int userFrom) {}
}
