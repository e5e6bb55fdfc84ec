/*
 * Puts a RadiosAdapter with two radios into a RecyclerView in a bare Activity and checks each
 * card: its name, its logo's resource id, and that clicking it passes that radio to the callback.
 * Host.idle(0) runs the pending layout so the cards exist as children.
 */
package com.galdario.radios

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galdario.radios.model.Radio
import com.galdario.radios.ui.RadiosAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RadiosAdapterTest {
    @Test
    fun showsACardPerRadioAndReportsTheTappedOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val radios = listOf(Radio("First", R.drawable.ic_rrss_1), Radio("Second", R.drawable.ic_rrss_2))
        var tapped: Radio? = null
        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = RadiosAdapter(radios) { tapped = it }
        activity.setContentView(list)
        Host.idle(0)
        // Both cards must be laid out; childCount counts only views attached to the list.
        assertEquals(radios.size, list.childCount)
        radios.forEachIndexed { i, radio ->
            val card = list.getChildAt(i)
            assertEquals(radio.name, card.requireViewById<TextView>(R.id.text_view_radio_name).text.toString())
            val logo = card.requireViewById<ImageView>(R.id.image_view_radio).drawable
            assertEquals(radio.logo, shadowOf(logo).createdFromResId)
            card.performClick()
            // tapped is overwritten by each click, so this checks the latest click only.
            assertEquals(radio, tapped)
        }
    }
}
