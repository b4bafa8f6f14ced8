/*
 * Forwards each scroll change of this NestedScrollView to one optional listener, after the
 * superclass has handled it, with the values a zooming header needs.
 */
package com.garvira.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells its SlidezoomChangeListener of each scroll, so a header can zoom
 * with it.
 */
public class SlidezoomNestedscrollview extends NestedScrollView {
    private SlidezoomChangeListener listener;

    public SlidezoomNestedscrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSlidezoomChangeListener(SlidezoomChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener == null) {
            return;
        }
        View child = getChildAt(0);
        // Distance left below the viewport is child height minus offset minus view height, e.g.
        // 2000 - 600 - 1200 = 200; it is 0 without a child.
        int bottom = child == null ? 0 : child.getMeasuredHeight() - t - getMeasuredHeight();
        listener.onSlidezoomChanged(t == 0 ? 1f : 0f, t, bottom, oldt);
    }
}
