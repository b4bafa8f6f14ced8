package app.ads.preload

import android.view.View
import android.view.ViewGroup

object ViewUtils {
    /** Adds the ad view to parent, taking it off any other parent first; a null view is skipped. */
    @JvmStatic
    fun addView(parent: ViewGroup, child: View?) {
        child ?: return
        val oldParent = child.parent as? ViewGroup
        if (oldParent === parent) return
        oldParent?.removeView(child)
        parent.addView(child)
    }

    /** Makes the ad view the only content of parent. */
    @JvmStatic
    fun setContent(parent: ViewGroup, child: View?) {
        parent.removeAllViews()
        addView(parent, child)
    }
}
