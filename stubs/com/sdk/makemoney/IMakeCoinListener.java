// Stand-in for the maker's rewards SDK: coin balance result.
package com.sdk.makemoney;

import com.sdk.makemoney.bean.CoinInfo;

public interface IMakeCoinListener {
    void success(CoinInfo coinInfo);

    void fail(String message);
}
