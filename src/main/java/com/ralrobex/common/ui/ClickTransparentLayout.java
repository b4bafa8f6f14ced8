package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A layout that takes every tap on it itself: its children are transparent to clicks, so the
 * whole area is one click target.
 */
public class ClickTransparentLayout extends FrameLayout {
    public ClickTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }
}
