/*
 * Shows one channel's feed in a RecyclerView with endless loading. Once its view exists, it gets
 * its own NewsViewModel, passes in the channel id, observes the item LiveData and starts the first
 * load; each emission is appended to the adapter. Load more switches itself off while a request
 * runs, and showItems switches it back on.
 */
package com.ralrobex.unlockscreen.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.stats.StatisticsReporter
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.ralrobex.unlockscreen.UnLockScreenActivity
import com.wifi.accelerator.R

class ContentFragment : Fragment() {

	/**
	 * Stays null when the fragment has no arguments; in that case the view model's channel is
	 * never set.
	 */
	private var channelId: Int? = null

	private lateinit var viewModel: NewsViewModel
	private lateinit var contentAdapter: NativeCpuAdapter

	private fun setupRecycler() {
		// Returns early when the fragment is detached, leaving contentAdapter unset.
		val context = context ?: return
		contentAdapter = NativeCpuAdapter(context)
		val contentView = requireView().findViewById<RecyclerView>(com.garvira.R.id.recyclerView)
		contentView.adapter = contentAdapter
		contentView.layoutManager = LinearLayoutManager(context)
		contentAdapter.loadMoreModule.isAutoLoadMore = true
		// Load more fires only once the list fills the screen.
		contentAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
		contentAdapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
			override fun onLoadMore() {
				loadMore()
			}
		})
	}

	private fun observeData() {
		channelId?.apply {
			viewModel.setChannelId(this)
		}

		// Bound to the view lifecycle, so the observer is dropped along with the view; null
		// emissions are ignored.
		viewModel.liveItems().observe(viewLifecycleOwner, object : Observer<List<IBasicCPUData>> {
			override fun onChanged(items: List<IBasicCPUData>?) {
				items?.apply {
					showItems(this)
				}
			}
		})
		activity?.apply {
			viewModel.load(this)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		arguments?.apply {
			// getInt returns 0 when the key is missing from a bundle that is present.
			channelId = this.getInt("ChannelId")
		}
	}

	override fun onCreateView(inflater: LayoutInflater,
	                          container: ViewGroup?,
	                          savedInstanceState: Bundle?): View {
		return inflater.inflate(R.layout.component_daemon_fragment_lock_screen, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Scoped to this fragment, so each channel page has its own view model and item list.
		viewModel = ViewModelProvider(this).get(NewsViewModel::class.java)
		initViews()
	}

	private fun initViews() {
		setupRecycler()
		observeData()
	}

	private fun loadMore() {
		// Stays disabled until the next emission reaches showItems, so scrolling cannot start a
		// second load in the meantime.
		contentAdapter.loadMoreModule.isEnableLoadMore = false
		viewModel.loadMore()
	}

	private fun showItems(items: List<IBasicCPUData>) {
		// Only the first emission while the shared flag is unset reports the content show; later
		// ones, including those from other channel pages, skip it.
		if(!UnLockScreenActivity.isShowing()) {
			UnLockScreenActivity.setShowing(true)
			StatisticsReporter.uploadDefaultStat("outppup_content_show", "")
		}

		contentAdapter.loadMoreModule.isEnableLoadMore = true
		// Appends to the existing data instead of replacing it.
		contentAdapter.addData(items)
	}

	companion object Factory {
		fun newInstance(channelId: Int): ContentFragment {
			val fragment = ContentFragment()
			val bundle = Bundle()
			bundle.putInt("ChannelId", channelId)
			fragment.arguments = bundle
			return fragment
		}
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

}
