/*
 * Fills one radio row: the logo is loaded as a drawable from the radio's logo resource id and the
 * name goes into the text view. A tap anywhere on the row passes that radio to the listener, which
 * replaces any earlier listener when the row is recycled.
 */
package com.galdario.radios.ui

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galdario.radios.databinding.ItemRadioBinding
import com.galdario.radios.model.Radio

class RadioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ItemRadioBinding.bind(itemView)

    fun bind(radio: Radio, listener: (Radio) -> Unit) {
        binding.imageViewRadio.setImageDrawable(
            ContextCompat.getDrawable(
                itemView.context,
                radio.logo
            )
        )
        binding.textViewRadioName.text = radio.name
        binding.root.setOnClickListener { listener(radio) }
    }
}
