// Stand-in for the Baidu content (native CPU) SDK (not served): the request options (the stand-in downloads no apps and tracks no user, so it keeps none).
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    private CPUAdRequest() {}

    public static class Builder {
        public Builder setDownloadAppConfirmPolicy(int policy) {
            return this;
        }

        public Builder setCustomUserId(String userId) {
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest();
        }
    }
}
