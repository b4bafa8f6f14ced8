// Stand-in for the GDT (Tencent) ad SDK (not served): the size asked for a native ad.
package com.qq.e.ads.nativ;

public class ADSize {
    /** The height follows the content. */
    public static final int AUTO_HEIGHT = -2;

    public final int width;

    public ADSize(int width, int height) {
        this.width = width;
    }
}
