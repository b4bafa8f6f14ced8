/*
 * Shows a list of tip strings in a RecyclerView, each row with a Lottie animation. Binding hides
 * the first row but keeps its space, and only the last row plays its animation. setItems replaces
 * the whole list and redraws every row, so a longer list moves the animated row to its new last
 * entry.
 */
package com.garvira.ui.activity.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.wifi.accelerator.R

class LoadingTipAdapter(private var items: MutableList<String>) :
    RecyclerView.Adapter<LoadingTipAdapter.LoadingViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LoadingViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_loading_tip, parent, false)
        return LoadingViewHolder(view)
    }

    override fun onBindViewHolder(holder: LoadingViewHolder, position: Int) {
        if (position == 0) {
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }
        // With three tips, position 2 plays frames 0 to 24, while positions 0 and 1 are stopped
        // and held on frame 24.
        if (position == items.size - 1) {
            holder.loadingAnimation.playAnimation()
            holder.loadingAnimation.setMinAndMaxFrame(0, 24)
        } else {
            holder.loadingAnimation.cancelAnimation()
            holder.loadingAnimation.setMinAndMaxFrame(24, 24)
        }
        holder.tipTextView.text = items[position]
    }

    override fun getItemCount(): Int = items.size

    fun setItems(data: MutableList<String>) {
        items = data
        notifyDataSetChanged()
    }

    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tipTextView: TextView = itemView.findViewById(com.garvira.R.id.tv_tip)
        val loadingAnimation: LottieAnimationView = itemView.findViewById(com.garvira.R.id.loading_lottie)
    }
}
