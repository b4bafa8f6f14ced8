package com.ralrobex.lockscreen.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.wifi.accelerator.R

/** One Baidu content item of the unlock screen's news: its title, and the 广告 tag on an ad. */
class NativeCPUView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.item_news, this, true)
    }

    /** The content items carry no image address, so imageLoader has nothing to load. */
    fun setItemData(item: IBasicCPUData, imageLoader: d.c.a) {
        findViewById<TextView>(R.id.news_title).text = item.title
        findViewById<View>(R.id.news_tag).visibility =
            if ("ad".equals(item.type, true)) View.VISIBLE else View.GONE
    }
}
