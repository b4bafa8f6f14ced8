// Stand-in for the buy SDK's sub-channel lookup; no attribution service gives one here, so it is empty.
package com.sdk.zhbuy;

import android.content.Context;

public class a {
    public static String a(Context context) {
        return "";
    }
}
