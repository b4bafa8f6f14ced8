/*
 * Plays a timed security-scan screen and then opens the result screen. onCreate builds six tips
 * and setupTipList shows the first two. showNextTip then reposts itself every 1100 ms on a
 * main-thread Handler, appending one tip each time. Once the tips run out it starts
 * NetworkCommonDoneActivity with entrance "security" and finishes. onDestroy drops pending posts,
 * and the back key is ignored.
 */
package com.garvira.ui.activity.main

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralrobex.activity.BaseActivity
import com.wifi.accelerator.R

import app.ads.preload.AdCacheManager

class NetworkSecurityScanActivity : BaseActivity() {
    private var tips: ArrayList<String>? = null
    private var visibleTips: ArrayList<String>? = null
    private var tipAdapter: LoadingTipAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager
    private val handler = Handler(Looper.getMainLooper())
    // the first two tips are shown right away
    private var tipIndex = 2

    // adds one tip per step; after the last one opens the result screen
    private fun showNextTip() {
        handler.postDelayed({
            // If the tips were never set, the chain stops quietly and no result screen opens.
            if (tips == null) return@postDelayed
            // With six tips, indices 2 to 5 are added at 1.1, 2.2, 3.3 and 4.4 s; at 5.5 s
            // tipIndex is 6, so the else branch runs.
            if (tipIndex >= 0 && tipIndex < tips!!.size) {
                visibleTips?.add(tips!![tipIndex])
                tipAdapter?.setItems(visibleTips!!)
                tipIndex++
                findViewById<RecyclerView>(com.garvira.R.id.rv_loading_tip).smoothScrollToPosition(visibleTips!!.size - 1)
                showNextTip()
            } else {
                val intent = Intent()
                intent.putExtra("entrance", "security")
                intent.setClass(this, NetworkCommonDoneActivity::class.java)
                startActivity(intent)
                finish()
            }
        }, 1100)
    }

    private fun setupTipList() {
        visibleTips = arrayListOf<String>()
        tips?.let {
            visibleTips?.add(it[0])
            visibleTips?.add(it[1])
        }
        // The list refuses vertical scrolling, so the user cannot drag it.
        layoutManager = object: LinearLayoutManager(this) {
            override fun canScrollVertically() = false
        }
        findViewById<RecyclerView>(com.garvira.R.id.rv_loading_tip).layoutManager = layoutManager
        tipAdapter = LoadingTipAdapter(visibleTips!!)
        tipAdapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(com.garvira.R.id.rv_loading_tip).adapter = tipAdapter
        showNextTip()
        // Ad preloading starts while the scan is still running.
        AdCacheManager.preloadAtLaunch(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_network_security_scan)
        // Index 0 is a fixed literal rather than a resource, and it is one of the two tips shown
        // at once.
        tips = arrayListOf("\u7a7a",
            getString(R.string.network_security_tip1),
            getString(R.string.network_security_tip2),
            getString(R.string.network_security_tip3),
            getString(R.string.network_security_tip4),
            getString(R.string.network_security_tip5),
        )
        setupTipList()
    }

    /** A scan left unfinished opens no result screen. */
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Leaving this empty stops the back key from interrupting the scan.
     */
    override fun onBackPressed() {}
}
