/*
 * Maps the pull-to-refresh states of the news list to one text line. It also holds stateLabel,
 * which builds the centred TextView that both the header and the footer add to themselves when
 * they are constructed.
 */
package com.ralrobex.function.news

import android.content.Context
import android.view.Gravity
import android.widget.RelativeLayout
import android.widget.TextView
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleComponent
import com.wifi.accelerator.R

/** Pull-to-refresh header of the news feed: one line telling the state. */
class NewsHeader(context: Context?) : SimpleComponent(context, null, 0), RefreshHeader {

    /**
     * The property initializer runs during construction, so the label is added to this component
     * before any state change arrives.
     */
    private val label = stateLabel(this, R.string.news_header_pull)

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        // Example: pulling past the threshold gives ReleaseToRefresh and the release text;
        // RefreshReleased and Refreshing both show the refreshing text; any other state, such as
        // None after a refresh ends, shows the pull text again.
        label.setText(when (newState) {
            RefreshState.ReleaseToRefresh -> R.string.news_header_release
            RefreshState.RefreshReleased, RefreshState.Refreshing -> R.string.news_header_refreshing
            else -> R.string.news_header_pull
        })
    }
}

/** The centred state line of the news header and footer. */
internal fun stateLabel(component: SimpleComponent, text: Int): TextView {
    val label = TextView(component.context)
    label.setText(text)
    // The Long literal is an opaque ARGB colour; toInt gives the signed int that setTextColor
    // expects.
    label.setTextColor(0xFF757575.toInt())
    // The textSize property setter takes scaled pixels, so this is 14 sp.
    label.textSize = 14f
    label.gravity = Gravity.CENTER
    // Converts 16 dp to pixels and truncates: 32 px at density 2.0, 24 px at density 1.5.
    val padding = (16 * component.resources.displayMetrics.density).toInt()
    label.setPadding(0, padding, 0, padding)
    val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
    // SimpleComponent is a RelativeLayout, so CENTER_IN_PARENT centres the label's full-width box
    // vertically in the header or footer.
    params.addRule(RelativeLayout.CENTER_IN_PARENT)
    component.addView(label, params)
    return label
}
