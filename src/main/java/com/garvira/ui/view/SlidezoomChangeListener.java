package com.garvira.ui.view;

/**
 * Told of every scroll of a SlidezoomNestedscrollview.
 */
public interface SlidezoomChangeListener {
    /**
     * @param atTop          1 when scrolled to the top, else 0
     * @param scrollY        the new scroll position
     * @param bottomDistance pixels left below the visible part
     * @param oldScrollY     the scroll position before this change
     */
    void onSlidezoomChanged(float atTop, float scrollY, float bottomDistance, float oldScrollY);
}
