package com.garvira.ui.view.adapter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat

/** Opens the screen behind a clicked ad card. */
object AdLauncher {

    class LaunchArgs {
        var activity: Activity? = null
        var targetClass: Class<*>? = null
        /** The clicked card: the screen opens growing out of it. */
        var view: View? = null
    }

    /**
     * Starts args.targetClass from args.activity; nothing without either. type is the kind of
     * card clicked (0: the Kuaishou entry card), every kind opens its screen the same way.
     */
    @JvmStatic
    fun launch(type: Int, args: LaunchArgs) {
        val activity = args.activity ?: return
        val target = args.targetClass ?: return
        val options = args.view?.let {
            ActivityOptionsCompat.makeScaleUpAnimation(it, 0, 0, it.width, it.height).toBundle()
        }
        activity.startActivity(Intent(activity, target), options)
    }
}
