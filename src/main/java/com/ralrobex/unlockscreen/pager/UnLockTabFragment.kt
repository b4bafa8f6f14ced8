/*
 * Shows the news channels as an inner pager with tabs. Once the activity is created, it gets its
 * own NewsViewModel and sets the inner ViewPager2 adapter from the view model's channel list. It
 * then attaches a mediator that titles each tab from the same list.
 */
package com.ralrobex.unlockscreen.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.wifi.accelerator.R

class UnLockTabFragment : Fragment() {

	private lateinit var viewModel: NewsViewModel

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// This runs in onActivityCreated, which comes after onViewCreated, so the view already
		// exists and requireView inside setupTabs succeeds.
		viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
		setupTabs()
	}

	private fun setupTabs() {


		requireView().findViewById<ViewPager2>(com.garvira.R.id.pagerView).adapter =
			ChannelFragmentAdapter(this,
				viewModel.channelItems())

		TabLayoutMediator(requireView().findViewById<TabLayout>(com.garvira.R.id.tabView),
			requireView().findViewById<ViewPager2>(com.garvira.R.id.pagerView),

			/** callback **/
			object : TabLayoutMediator.TabConfigurationStrategy {
				override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
					// channelItems is called again for each tab and indexed by position, so it
					// must return the same list the adapter was given.
					tab.setText(viewModel.channelItems()[position].title)
				}
			}
		).attach()

	}

	/**
	 * Factory
	 */
	companion object {

		@JvmStatic
		fun create(): UnLockTabFragment {
			return UnLockTabFragment()
		}

	}

	override fun onCreateView(inflater: LayoutInflater,
	                          container: ViewGroup?,
	                          savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.unlock_news_fragment, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
