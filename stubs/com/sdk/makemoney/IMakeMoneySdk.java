// Stand-in for the maker's rewards SDK: holds the index of the reward ad a red packet came with.
package com.sdk.makemoney;

public interface IMakeMoneySdk {
    enum AdIndex {
        FIRST
    }
}
