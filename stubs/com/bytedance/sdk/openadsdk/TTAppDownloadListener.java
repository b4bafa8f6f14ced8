// Stand-in for the CSJ (pangle) ad SDK (not served): download progress listener (no downloads happen here).
package com.bytedance.sdk.openadsdk;

public interface TTAppDownloadListener {
}
