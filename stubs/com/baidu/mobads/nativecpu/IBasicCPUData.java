// Stand-in for the Baidu content (native CPU) SDK (not served): one item of a content page, "news" or "ad".
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    /** Opens the item's page and reports the click: onAdClick for an ad, else onContentClick. */
    void handleClick(View view);

    /** Reports the impression: onAdImpression for an ad, else onContentImpression. */
    void onImpression(View view);
}
