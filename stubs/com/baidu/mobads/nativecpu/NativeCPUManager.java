// Stand-in for the Baidu content (native CPU) SDK (not served): loads pages of content items built from the request, posted to the main looper; a click opens the item's page.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.view.View;
import java.util.ArrayList;
import java.util.List;
import standin.ad.AdPlaceholder;
import standin.ad.AdScreenActivity;

public class NativeCPUManager {
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String message, int code);

        void onAdClick();

        void onAdImpression();

        void onContentClick();

        void onContentImpression();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onAdStatusChanged(String status);
    }

    private final String appSid;
    private final CPUAdListener listener;
    private int pageSize = 10;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        this.appSid = appSid;
        this.listener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {}

    /** The stand-in answers at once, so no request times out. */
    public void setRequestTimeoutMillis(int millis) {}

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Posts page {@code page} of channel {@code channelId}: pageSize items numbered on from the
     * pages before it, every fifth an "ad", the others "news", titled with channel and number. No app sid (code 1), a page
     * size below 1 (code 2), or a page or channel below 1 (code 3) posts onAdError.
     */
    public void loadAd(int page, int channelId, boolean thumbnail) {
        int code = appSid == null || appSid.isEmpty() ? 1 : pageSize < 1 ? 2 : page < 1 || channelId < 1 ? 3 : 0;
        if (code != 0) {
            String message = code == 1 ? "no app sid" : code == 2 ? "page size " + pageSize
                    : "page " + page + ", channel " + channelId;
            AdPlaceholder.post(() -> listener.onAdError(message, code));
            return;
        }
        int first = (page - 1) * pageSize;
        List<IBasicCPUData> items = new ArrayList<>();
        for (int n = first + 1; n <= first + pageSize; n++) {
            boolean ad = n % 5 == 0;
            String place = "频道" + channelId + " 第" + n + "条";
            items.add(new Item(ad ? "ad" : "news", ad ? "广告 · " + place : place + "资讯"));
        }
        AdPlaceholder.post(() -> listener.onAdLoaded(items));
    }

    private final class Item implements IBasicCPUData {
        private final String type;
        private final String title;

        Item(String type, String title) {
            this.type = type;
            this.title = title;
        }

        @Override public String getType() {
            return type;
        }

        @Override public String getTitle() {
            return title;
        }

        /** Opens the item's page, showing its title. */
        @Override public void handleClick(View view) {
            AdScreenActivity.open(view.getContext(), AdPlaceholder.CONTENT, 0, title, new AdPlaceholder.Events() {});
            if ("ad".equals(type)) listener.onAdClick(); else listener.onContentClick();
        }

        @Override public void onImpression(View view) {
            if ("ad".equals(type)) listener.onAdImpression(); else listener.onContentImpression();
        }
    }
}
