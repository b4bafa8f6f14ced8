// Stand-in for the maker's rewards SDK: the coin balance.
package com.sdk.makemoney.bean;

public class CoinInfo {
    public int existing_coin;

    public CoinInfo(int existingCoin) {
        this.existing_coin = existingCoin;
    }

    @Override
    public String toString() {
        return "CoinInfo{existing_coin=" + existing_coin + "}";
    }
}
