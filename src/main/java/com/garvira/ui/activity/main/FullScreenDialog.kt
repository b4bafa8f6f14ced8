/*
 * Base dialog with no title bar that, once shown, fills the screen width and the display height
 * minus the status bar, with a transparent, unpadded decor view. It is also a LifecycleOwner: its
 * registry is moved to ON_START and ON_STOP from the dialog's own onStart and onStop, so observers
 * track the dialog's visible period. Window sizing runs in show() after super.show().
 */
package com.garvira.ui.activity.main

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Window
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

abstract class FullScreenDialog(private val activity: Activity) : Dialog(activity), LifecycleOwner {

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setCanceledOnTouchOutside(false)
    }

    private fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to nearest: at density 2.75, 24dp is 66.0 + 0.5 =
        // 66.5, giving 66 px.
        return (dp * scale + 0.5f).toInt()
    }

    private fun getStatusBarHeight(): Int {
        // The 24dp value is kept when getIdentifier returns 0, meaning the platform dimen was not
        // found.
        var statusBarHeight = dpToPx(activity, 24f)
        val resId = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            statusBarHeight = activity.resources.getDimensionPixelSize(resId)
        }

        return statusBarHeight
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onStart() {
        super.onStart()

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    override fun onStop() {
        super.onStop()

        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    override fun show() {
        super.show()

        window?.let {
            it.decorView.setPadding(0, 0, 0, 0)
            val lp = it.attributes
            lp.horizontalMargin = 0.0f
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            // For example, 2340 px display height with a 66 px status bar gives a 2274 px tall
            // window.
            lp.height = activity.resources.displayMetrics.heightPixels - getStatusBarHeight()
            it.attributes = lp
            it.decorView.setBackgroundColor(Color.TRANSPARENT)
        }
    }
}
