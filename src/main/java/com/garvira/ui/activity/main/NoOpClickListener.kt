/*
 * A shared View.OnClickListener singleton whose onClick does nothing.
 */
package com.garvira.ui.activity.main

import android.view.View

/**
     * 创建一个不做任何事的点击监听器
     */
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // 空操作
        }
    }
