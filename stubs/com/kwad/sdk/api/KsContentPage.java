// Stand-in for the Kuaishou ad SDK (not served): the content page, a fragment playing placeholder short videos, every fourth an ad.
package com.kwad.sdk.api;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import standin.ad.AdPlaceholder;

public class KsContentPage {
    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        /**
         * Never called by this stub, which has no real playback that could fail.
         */
        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** The item playing: its place in the page and its kind, 1 a video, 2 an ad. */
    public static class ContentItem {
        public final int position;
        public final int materialType;

        ContentItem(int position) {
            this.position = position;
            this.materialType = position % 4 == 3 ? 2 : 1;
        }
    }

    private VideoListener listener;
    private PageFragment fragment;

    KsContentPage() {}

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }

    /**
     * Plays item 0 when first resumed (onVideoPlayStart), pauses and resumes with the fragment;
     * a tap completes the item and starts the next.
     */
    public static class PageFragment extends Fragment {
        KsContentPage page;
        private ContentItem item;
        private TextView view;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = new TextView(inflater.getContext());
            view.setBackgroundColor(AdPlaceholder.CONTENT);
            view.setTextColor(Color.WHITE);
            view.setTextSize(20);
            view.setGravity(Gravity.CENTER);
            // A tap moves to the next item here, whereas the Kuaishou content page moves between
            // videos by vertical swipes.
            view.setOnClickListener(v -> {
                if (listener() != null && item != null) listener().onVideoPlayCompleted(item);
                play(new ContentItem(item == null ? 0 : item.position + 1));
            });
            if (item != null) view.setText(title(item));
            return view;
        }

        private static String title(ContentItem item) {
            return item.materialType == 2 ? "广告" : "短视频 " + (item.position + 1);
        }

        private VideoListener listener() {
            return page == null ? null : page.listener;
        }

        private void play(ContentItem next) {
            item = next;
            view.setText(title(item));
            if (listener() != null) listener().onVideoPlayStart(item);
        }

        @Override
        public void onResume() {
            super.onResume();
            if (item == null) {
                play(new ContentItem(0));
            } else if (listener() != null) {
                listener().onVideoPlayResume(item);
            }
        }

        @Override
        public void onPause() {
            super.onPause();
            if (listener() != null && item != null) listener().onVideoPlayPaused(item);
        }
    }
}
