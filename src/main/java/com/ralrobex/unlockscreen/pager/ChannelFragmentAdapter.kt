/*
 * Maps each channel item to a new ContentFragment that carries the item's channel id, giving one
 * pager page per item; titles are not used here.
 */
package com.ralrobex.unlockscreen.pager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class ChannelFragmentAdapter(fragment: Fragment,
                                      dataList: List<UnLockPagerItem>) : FragmentStateAdapter(fragment) {
	private val items = dataList

	override fun createFragment(position: Int): Fragment {
		return ContentFragment.newInstance(items[position].channelId)
	}

	override fun getItemCount(): Int {
		return items.size
	}

}
