package com.ralrobex.function.clean.activity

import com.baidu.mobads.nativecpu.IBasicCPUData

/**
 * The clean result list of the wider app (not part of this build): here only the Baidu feed it is
 * handed, kept for it.
 */
object CleanDoneListActivity {
    var feed: List<IBasicCPUData> = emptyList()
        private set

    @JvmStatic
    fun setFeedList(list: List<IBasicCPUData>) {
        feed = list
    }
}
