// Stand-in for the maker's rewards SDK: red-packet page parameters (the stand-in's pages use none of them, so it keeps none).
package com.sdk.makemoney;

public class RedpacketParam {
    public void setRPRewardAd_id1(String id) {}

    public void setRPRewardAd_id2(String id) {}

    public void setRPInfoFlow_id(String id) {}

    public void setChannel(String channel) {}

    public void setCampaign(String campaign) {}

    public void setUserFrom(int userFrom) {}
}
