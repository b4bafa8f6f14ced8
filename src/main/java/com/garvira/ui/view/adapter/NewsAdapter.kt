package com.garvira.ui.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.baidu.mobads.nativecpu.IBasicCPUData
import com.wifi.accelerator.R

/**
 * The news list of both news pages and the result page: Baidu content rows, and at most one
 * Kuaishou entry card (addEntry). mLayoutType picks the style of the content rows: 2 cards, any
 * other value plain rows.
 */
class NewsAdapter(var mLayoutType: Int = 1) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface CPUItemListener {
        /** A content row was bound at position. */
        fun onShow(view: View, position: Int, basicCPUData: IBasicCPUData)

        fun onClick(view: View, position: Int, basicCPUData: IBasicCPUData)

        /** The rows were replaced or appended to. */
        fun onDone()
    }

    var adClickListener: AdClickListener? = null
    private var cpuItemListener: CPUItemListener? = null
    private val items = ArrayList<IBasicCPUData>()
    private var entry: NewsEntry? = null
    private var entryPosition = 0

    fun setCpuItemListener(listener: CPUItemListener?) {
        cpuItemListener = listener
    }

    fun setItems(list: List<IBasicCPUData>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
        cpuItemListener?.onDone()
    }

    fun addItems(list: List<IBasicCPUData>) {
        items.addAll(list)
        notifyDataSetChanged()
        cpuItemListener?.onDone()
    }

    /**
     * Places the entry card at position (or last, while fewer rows exist); it stays there through
     * setItems. The caller announces the change to the list.
     */
    fun addEntry(newsEntry: NewsEntry, position: Int) {
        entry = newsEntry
        entryPosition = position
    }

    private fun entryIndex(): Int = if (entry == null) -1 else minOf(entryPosition, items.size)

    override fun getItemCount(): Int = items.size + if (entry == null) 0 else 1

    override fun getItemViewType(position: Int): Int =
        if (position == entryIndex()) TYPE_ENTRY else mLayoutType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == TYPE_ENTRY) {
            val frame = FrameLayout(parent.context)
            frame.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(frame) {}
        }
        val layout = if (viewType == 2) R.layout.item_news_card else R.layout.item_news
        return object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val index = entryIndex()
        if (position == index) {
            val frame = holder.itemView as FrameLayout
            frame.removeAllViews()
            val card = entry?.entry?.getEntryView(frame.context) ?: return
            (card.parent as? ViewGroup)?.removeView(card)
            card.setOnClickListener { adClickListener?.onAdClick(holder.bindingAdapterPosition, it) }
            frame.addView(card)
            return
        }
        val item = items[if (index in 0 until position) position - 1 else position]
        val view = holder.itemView
        view.findViewById<TextView>(R.id.news_title).text = item.title
        view.findViewById<View>(R.id.news_tag).visibility =
            if ("ad".equals(item.type, true)) View.VISIBLE else View.GONE
        view.setOnClickListener { cpuItemListener?.onClick(it, holder.bindingAdapterPosition, item) }
        item.onImpression(view)
        cpuItemListener?.onShow(view, position, item)
    }

    companion object {
        private const val TYPE_ENTRY = -1
    }
}
