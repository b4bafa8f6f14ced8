// Stand-in for the GDT (Tencent) ad SDK (not served): the flag telling the SDK that the app runs several processes.
package com.qq.e.ads.cfg;

public final class MultiProcessFlag {
    private static boolean multiProcess;

    private MultiProcessFlag() {}

    public static void setMultiProcess(boolean enabled) {
        multiProcess = enabled;
    }
}
