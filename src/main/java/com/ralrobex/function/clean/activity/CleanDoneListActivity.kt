package com.ralrobex.function.clean.activity

import com.baidu.mobads.nativecpu.IBasicCPUData

/**
 * The clean result list of the wider app (not part of this build): it is handed the Baidu feed,
 * which nothing here shows, so it is not kept.
 */
object CleanDoneListActivity {
    @JvmStatic
    fun setFeedList(list: List<IBasicCPUData>) {
    }
}
