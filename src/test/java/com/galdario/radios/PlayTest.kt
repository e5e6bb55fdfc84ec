/*
 * Plays the stream end to end: MainActivity binds a served ExoPlayerService, a RadioServer on the
 * streaming URL's port serves two MP3 files, and a registered audio/mpeg decoder lets ExoPlayer
 * play them. Media-button clicks yield start intents, which the test delivers to the service
 * itself. pumpUntil then alternates looper time with real sleeps until the screen shows the
 * awaited state. The tests cover the loading, playing and stopped views, the notification, a
 * failed connection with no server, a second screen opened mid-play, and the social links.
 */
package com.galdario.radios

import android.app.Notification
import android.content.Intent
import android.media.MediaFormat
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galdario.radios.ui.ExoPlayerService
import com.galdario.radios.ui.MainActivity
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import radioserver.RadioServer
import java.nio.file.Paths

@RunWith(RobolectricTestRunner::class)
class PlayTest {
    private lateinit var service: ServiceController<ExoPlayerService>
    private lateinit var activity: MainActivity
    private var server: RadioServer? = null

    @Before
    fun setUp() {
        // The device's audio/mpeg decoder, which ExoPlayer looks for.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("mp3.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat().apply { setString(MediaFormat.KEY_MIME, "audio/mpeg") }).build())
            .build())
        // Drops decoder lists that ExoPlayer may have cached in an earlier test, before this codec
        // was added.
        MediaCodecUtil.clearDecoderInfoCache()
        Host.newProcess()
        service = Host.serveExoPlayerService()
        // The activity binds the service while starting, so the service is served first.
        activity = Host.launchMain().get()
    }

    @After
    fun tearDown() {
        service.destroy()
        // Null when a test never starts the server, as in the error test.
        server?.close()
    }

    private fun startServer() {
        // Relative to the working directory, so tests must run from the directory holding src.
        val streams = Paths.get("src/test/resources/streams")
        server = RadioServer(Uri.parse(activity.getString(R.string.radio_url_streaming)).port,
            listOf(streams.resolve("First Song.mp3"), streams.resolve("Second Song.mp3")))
    }

    private fun <T : View> view(id: Int, of: MainActivity = activity) = of.requireViewById<T>(id)

    private fun mediaButton(of: MainActivity = activity) = view<ImageView>(R.id.image_view_media_button, of)

    private fun shows(drawable: Int, of: MainActivity = activity) =
        shadowOf(mediaButton(of).drawable).createdFromResId == drawable

    /** The next intent that started the service, past those that bound it. */
    private fun nextStartIntent() = generateSequence { shadowOf(Host.app).nextStartedService }.first { it.action != null }

    /** Clicks the media button and delivers the intent it starts to the service, as the system does. */
    private fun pressMediaButton(): Intent {
        mediaButton().performClick()
        val intent = nextStartIntent()
        // Robolectric only records startService, so the intent is delivered by hand.
        service.withIntent(intent).startCommand(0, 1)
        return intent
    }

    private fun pumpUntil(condition: () -> Boolean) {
        // Up to 3000 rounds of 10 ms looper time plus 10 ms of real time; ExoPlayer reads and
        // decodes on its own threads, which need real time before their results reach the main
        // looper.
        repeat(3000) {
            if (condition()) return
            Host.idle(10)
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private val binder get() = IServiceStatus.Stub.asInterface(service.get().onBind(Intent()))
    private val status get() = binder.status
    private val song get() = binder.song

    @Test
    fun playsTheStreamWithItsSongThenStops() {
        startServer()
        mediaButton().performClick()
        // Before the service answers, the click alone swaps the button for the spinner.
        assertEquals(View.VISIBLE, view<View>(R.id.progress_bar_loading).visibility)
        assertEquals(View.INVISIBLE, mediaButton().visibility)
        val start = nextStartIntent()
        assertEquals("com.galdario.radios.action.START_SERVICE", start.action)
        service.withIntent(start).startCommand(0, 1)
        pumpUntil { shows(R.drawable.ic_pause) && view<TextView>(R.id.text_view_song).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, view<View>(R.id.progress_bar_loading).visibility)
        val songLine = view<TextView>(R.id.text_view_song).text.toString()
        // Either file may be playing when checked, so both titles pass.
        assertTrue(songLine, songLine in listOf("First Song", "Second Song"))
        assertTrue(song in listOf("First Song", "Second Song"))
        assertEquals(1, status)

        // With status 1, the same button now sends STOP_SERVICE.
        assertEquals("com.galdario.radios.action.STOP_SERVICE", pressMediaButton().action)
        pumpUntil { shows(R.drawable.ic_play) }
        assertEquals(View.GONE, view<View>(R.id.text_view_song).visibility)
        assertTrue(shadowOf(service.get()).isForegroundStopped)
        assertEquals(0, status)
    }

    @Test
    fun playsInTheForegroundWithItsNotification() {
        startServer()
        pressMediaButton()
        val notification = shadowOf(service.get()).lastForegroundNotification
        assertEquals(activity.getString(R.string.radio_name),
            notification.extras.getString(Notification.EXTRA_TITLE))
        assertTrue(notification.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val stop = shadowOf(notification.actions.single().actionIntent)
        // A service PendingIntent, so stopping from the notification starts no activity.
        assertTrue(stop.isService)
        assertEquals("com.galdario.radios.action.STOP_SERVICE", stop.savedIntent.action)
        assertEquals(MainActivity::class.java.name,
            shadowOf(notification.contentIntent).savedIntent.component!!.className)
    }

    @Test
    fun anErrorBringsBackTheStoppedViewsAndStopsTheService() {
        // No server listens on the port, so the connection fails and the service reports an error.
        pressMediaButton()
        // The button must also be visible again, since the click hid it behind the spinner.
        pumpUntil { shows(R.drawable.ic_play) && mediaButton().visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, view<View>(R.id.progress_bar_loading).visibility)
        assertTrue(shadowOf(service.get()).isStoppedBySelf)
    }

    @Test
    fun aPlayScreenOpenedWhilePlayingShowsThePlayerState() {
        startServer()
        pressMediaButton()
        // Waits on the service, so the second screen opens against a player already playing a
        // song.
        pumpUntil { song.isNotEmpty() && status == 1 }
        val second = Host.launchMain().get()
        assertTrue(shows(R.drawable.ic_pause, second))
        assertEquals(song, view<TextView>(R.id.text_view_song, second).text.toString())
    }

    @Test
    fun eachSocialLinkOpensItsAddress() {
        val links = listOf(R.id.image_view_rrss_1 to R.string.radio_rrss_1, R.id.image_view_rrss_2 to R.string.radio_rrss_2,
            R.id.image_view_rrss_3 to R.string.radio_rrss_3, R.id.image_view_rrss_4 to R.string.radio_rrss_4)
        for ((link, address) in links) {
            view<View>(link).performClick()
            // Each nextStartedActivity call takes one intent off the queue, so each pass sees only
            // its own click's intent.
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(activity.getString(address), opened.dataString)
        }
    }
}
