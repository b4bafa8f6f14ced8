package com.ralrobex.qlad.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.core.util.log.DebugLog

class NativeAdContainer : FrameLayout {
    private var isVisibility = false

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {}
    constructor(context: Context) : super(context) {}

    /**
     * Only logs the flag from setVisibility. The window visibility is passed to super and not read
     * here.
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        DebugLog.log("NativeAdContainer", "isVisibility $isVisibility")
    }

    /**
     * Separate from View visibility. It is only stored and logged.
     */
    fun setVisibility(visibility: Boolean) {
        isVisibility = visibility
    }

}
