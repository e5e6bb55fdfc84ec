/*
 * Launches MainActivity in a reset process with ExoPlayerService served and checks it from
 * outside. The navigation host opens PlayFragment with the radio's texts, and the banner appears
 * once AdView reports its load. The play screen binds the service and takes broadcasts only while
 * its view exists. Back moves the task back instead of finishing the activity.
 */
package com.galdario.radios

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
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
        // AdView calls onAdLoaded AdView.LOAD_MILLIS, 1000 ms, after loadAd, so the banner stays
        // GONE until the looper is advanced.
        assertEquals(View.GONE, banner.visibility)
        Host.idle(1000)
        assertEquals(View.VISIBLE, banner.visibility)
    }

    @Test
    fun thePlayScreenListensAndStaysBoundOnlyWhileItsViewIsShown() {
        val activity = Host.launchMain().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main)!!
        val play = host.childFragmentManager.primaryNavigationFragment!!
        val connections = { shadowOf(Host.app).boundServiceConnections.size }
        assertEquals(1, connections())
        // Detaching destroys the fragment's view but not the fragment, so the drop to 0 ties the
        // binding to the view.
        host.childFragmentManager.beginTransaction().detach(play).commitNow()
        assertEquals(0, connections())
        val loaded = Intent("com.galdario.radios.action.MEDIA_LOADED")
        // sendBroadcastSync runs registered receivers before returning, so this reaches the screen
        // only if it still listens while it has no view.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(loaded)
        host.childFragmentManager.beginTransaction().attach(play).commitNow()
        assertEquals(1, connections())
        // Only a receiver registered again on reattach can switch the button to the pause icon
        // checked below.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(loaded)
        val button = activity.requireViewById<ImageView>(R.id.image_view_media_button)
        assertEquals(R.drawable.ic_pause, shadowOf(button.drawable).createdFromResId)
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
