/*
 * Shows the load-more state of a SmartRefreshLayout in one text line built by stateLabel. After
 * setNoMoreData(true), state changes leave the text alone until setNoMoreData(false) is called.
 */
package com.ralrobex.function.news

import android.content.Context
import com.scwang.smart.refresh.layout.api.RefreshFooter
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.wifi.accelerator.R

/** Load-more footer of the news feed: one line telling the state. */
class NewsFooter(context: Context?) : SimpleComponent(context, null, 0), RefreshFooter {

    private val label = stateLabel(this, R.string.news_footer_pull)
    private var noMoreData = false

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // While no more data is flagged, the "nothing" text stays whatever the state.
        if (noMoreData) return
        // Example: dragging past the threshold gives ReleaseToLoad and the release text; letting
        // go passes through LoadReleased and Loading, which both show the loading text; any other
        // state falls back to the pull text.
        label.setText(when (newState) {
            RefreshState.ReleaseToLoad -> R.string.news_footer_release
            RefreshState.LoadReleased, RefreshState.Loading -> R.string.news_footer_loading
            else -> R.string.news_footer_pull
        })
    }

    override fun setNoMoreData(noMoreData: Boolean): Boolean {
        this.noMoreData = noMoreData
        label.setText(if (noMoreData) R.string.news_footer_nothing else R.string.news_footer_pull)
        // Returning true tells the refresh layout that this footer shows the no-more-data state
        // itself.
        return true
    }
}
