// Stand-in for the GDT (Tencent) ad SDK (not served): the flag telling the SDK that the app runs several processes.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private MultiProcessFlag() {}

    /** The stand-in serves no ads in other processes, so the flag changes nothing. */
    public static void setMultiProcess(boolean enabled) {}
}
