// Stand-in for the maker's rewards SDK: red-packet page callbacks.
package com.sdk.makemoney;

public interface IMakeMoneyRedpacketListener {
    void onReceiveRedPacket(IMakeMoneySdk.AdIndex adIndex);

    void onfinish();
}
