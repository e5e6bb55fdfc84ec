package com.galdario.radios

import android.view.View
import android.widget.TextView
import com.galdario.radios.ui.PlayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() {
        Host.newProcess()
        Host.serveExoPlayerService()
    }

    @Test
    fun showsThePlayScreenAndTheBannerOnceLoaded() {
        val activity = Host.launchMain().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        assertTrue(host.childFragmentManager.primaryNavigationFragment is PlayFragment)
        val text = { id: Int -> activity.requireViewById<TextView>(id).text.toString() }
        assertEquals(activity.getString(R.string.radio_name), text(R.id.text_view_title))
        assertEquals(activity.getString(R.string.radio_name), text(R.id.text_view_radio_name))
        assertEquals(activity.getString(R.string.radio_description), text(R.id.text_view_radio_description))
        val banner = activity.requireViewById<View>(R.id.ad_view)
        assertEquals(View.GONE, banner.visibility)
        Host.idle(1000)
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun backKeepsTheActivityAndUpReturns() {
        val activity = Host.launchMain().get()
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        assertFalse(activity.onSupportNavigateUp())
    }
}
