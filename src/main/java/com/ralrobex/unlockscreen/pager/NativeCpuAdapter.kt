/*
 * Binds each feed item to a NativeCPUView row using one image loader shared by the adapter. It
 * reports an impression for the row and sets a click listener that uploads a click statistic
 * before passing the click to the item.
 */
package com.ralrobex.unlockscreen.pager

import android.content.Context
import android.view.View
import app.ads.preload.AdConfig
import app.stats.StatisticsReporter
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrobex.lockscreen.widget.NativeCPUView
import com.wifi.accelerator.R

internal class NativeCpuAdapter(context: Context)
	: BaseQuickAdapter<IBasicCPUData, BaseViewHolder>(R.layout.component_daemon_adapter), LoadMoreModule {

	private val imageLoader = d.c.a(context)

	private class NativeCpuClickListener(private val item: IBasicCPUData) : View.OnClickListener {
		override fun onClick(v: View) {
			StatisticsReporter.uploadAdStat(
				"f_ad_c",
				"63",
				AdConfig.getCodePrefix() + "_sp", ""
			)
			item.handleClick(v)
		}
	}

	override fun convert(holder: BaseViewHolder, item: IBasicCPUData) {
		holder.getView<NativeCPUView>(R.id.nativeCPUView).setItemData(item, imageLoader)
		// Runs on every bind, so a row that scrolls back into view reports again.
		item.onImpression(holder.itemView)
		holder.itemView.setOnClickListener(NativeCpuClickListener(item))
	}

}
