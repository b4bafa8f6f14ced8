/*
 * Serves a fixed list of already-built fragments to a ViewPager2, one page per entry, and returns
 * the same stored instance for each position.
 */
package com.ralrobex.unlockscreen

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

internal class FragmentListAdapter(fragment: FragmentActivity,
                                   dataList: List<Fragment>) : FragmentStateAdapter(fragment) {
	private val items = dataList

	override fun createFragment(position: Int): Fragment {
		return items[position]
	}

	override fun getItemCount(): Int {
		return items.size
	}
}
