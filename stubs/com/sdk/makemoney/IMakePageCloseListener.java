// Stand-in for the maker's rewards SDK: cash-out page closed; true when the coin balance changed.
package com.sdk.makemoney;

public interface IMakePageCloseListener {
    void needUpdateCoin(boolean update);
}
