// Stand-in for the maker's rewards SDK: sign-in page callback.
package com.sdk.makemoney;

public interface IMakeMoneySignListener {
    void onfinish();
}
