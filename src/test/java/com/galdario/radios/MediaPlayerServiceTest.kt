/*
 * Drives MediaPlayerService directly with start intents against ShadowMediaPlayer media registered
 * for the radio's streaming address, and records the last segment of each local broadcast action
 * it sends. A test starts the service with START_SERVICE and advances the main looper so the
 * player prepares. It then checks the recorded actions, the status read through the IServiceStatus
 * binder, and whether the service left the foreground or stopped itself.
 */
package com.galdario.radios

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.MediaPlayer
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.galdario.radios.ui.MediaPlayerService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
class MediaPlayerServiceTest {
    private val broadcasts = mutableListOf<String>()
    private lateinit var stream: ShadowMediaPlayer.MediaInfo

    @Before
    fun setUp() {
        // What the device's media stack would find at the stream's address.
        val uri = Uri.parse(Host.app.getString(R.string.radio_url_streaming))
        // A 60 000 ms stream that takes 100 ms to prepare, so 200 ms of looper time is enough to
        // reach MEDIA_LOADED.
        stream = ShadowMediaPlayer.MediaInfo(60_000, 100)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Host.app, uri), stream)
        val filter = IntentFilter()
        listOf("MEDIA_LOADED", "MEDIA_STOP", "MEDIA_ERROR", "BUFFERING_START", "BUFFERING_STOP")
            .forEach { filter.addAction("com.galdario.radios.action.$it") }
        // getInstance keys on the application context, so this receiver hears the service's
        // broadcasts.
        LocalBroadcastManager.getInstance(Host.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // For example, com.galdario.radios.action.MEDIA_LOADED is recorded as
                // MEDIA_LOADED.
                broadcasts += intent.action!!.substringAfterLast('.')
            }
        }, filter)
    }

    private fun action(name: String) =
        Intent(Host.app, MediaPlayerService::class.java).setAction("com.galdario.radios.action.$name")

    /**
     * No flags and start id 1; the later STOP_SERVICE delivery uses start id 2.
     */
    private fun start() = Robolectric.buildService(MediaPlayerService::class.java, action("START_SERVICE"))
        .create().startCommand(0, 1)

    private fun status(service: MediaPlayerService) =
        IServiceStatus.Stub.asInterface(service.onBind(Intent())).status

    @Test
    fun playsThenStops() {
        val service = start()
        Host.idle(200)
        assertEquals(listOf("MEDIA_LOADED"), broadcasts)
        assertEquals(1, status(service.get()))
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals("com.galdario.radios.action.STOP_SERVICE",
            shadowOf(notification.actions.single().actionIntent).savedIntent.action)

        service.withIntent(action("STOP_SERVICE")).startCommand(0, 2)
        Host.idle(200)
        assertEquals(listOf("MEDIA_LOADED", "MEDIA_STOP"), broadcasts)
        assertEquals(0, status(service.get()))
        assertTrue(shadowOf(service.get()).isForegroundStopped)
    }

    @Test
    fun reportsBufferingThenAnErrorStopsTheService() {
        // Offsets are playback positions: buffering from 1000 to 2000 ms, then the server error at
        // 3000 ms, all inside the 5000 ms idled below.
        stream.scheduleInfoAtOffset(1000, MediaPlayer.MEDIA_INFO_BUFFERING_START, 0)
        stream.scheduleInfoAtOffset(2000, MediaPlayer.MEDIA_INFO_BUFFERING_END, 0)
        stream.scheduleErrorAtOffset(3000, MediaPlayer.MEDIA_ERROR_SERVER_DIED, 0)
        val service = start()
        Host.idle(5000)
        // Robolectric's MediaPlayer delivers each buffering info twice.
        assertEquals(listOf("MEDIA_LOADED", "BUFFERING_START", "BUFFERING_STOP", "MEDIA_ERROR"), broadcasts.distinct())
        // The error alone stops the service, with no STOP_SERVICE intent sent.
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }
}
