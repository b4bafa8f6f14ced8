// Stand-in for the CSJ (pangle) ad SDK (not served): the interaction-type constant.
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    /** An ad that downloads an app when clicked. */
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {}
}
