package com.garvira.ui.view.adapter

import android.view.View

/** A click on the entry card of the news list, at its list position. */
interface AdClickListener {
    fun onAdClick(lastClickedItem: Int, view: View?)
}
