/*
 * Feeds a list of Radio items into a RecyclerView. Each row is inflated from item_radio without
 * being attached to the parent, then wrapped in a RadioViewHolder. It is bound to the item at its
 * position along with the shared click listener. Nothing here changes the list or signals changes
 * to it.
 */
package com.galdario.radios.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.galdario.radios.R
import com.galdario.radios.model.Radio

class RadiosAdapter(private val radios: List<Radio>, private val listener: (Radio) -> Unit) :
    RecyclerView.Adapter<RadioViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RadioViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_radio, parent, false)
        return RadioViewHolder(view)
    }

    override fun onBindViewHolder(holder: RadioViewHolder, position: Int) {
        holder.bind(radios[position], listener)
    }

    override fun getItemCount(): Int = radios.size
}
