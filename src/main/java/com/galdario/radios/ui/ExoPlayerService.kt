/*
 * Plays the radio stream named by a string resource in a foreground service built on ExoPlayer,
 * and reports playback state to the rest of the app through local broadcasts and a bound
 * IServiceStatus binder. A START_SERVICE intent creates or resumes the player and posts the
 * ongoing notification, while any other intent pauses playback and drops foreground status. Player
 * callbacks turn buffering, ready, paused, error and metadata changes into broadcasts named under
 * com.galdario.radios.action. currentSong holds the latest title for both the binder and later
 * READY broadcasts. onCreate must run before any notification code, since it sets
 * notificationManager.
 */
package com.galdario.radios.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.galdario.radios.IServiceStatus
import com.galdario.radios.R
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * File-private, so MediaPlayerService can declare the same name; both services post under ID 1, so
 * one's notification replaces the other's.
 */
private const val NOTIFICATION_ID = 1

class ExoPlayerService : Service(), Player.Listener{

    /**
     * Created lazily on the first START_SERVICE and kept until onDestroy, so a later start only
     * resumes it rather than reloading the stream.
     */
    private var player: ExoPlayer? = null
    /**
     * Empty until the first metadata event; it stays set across pause and resume, so a later READY
     * can rebroadcast it.
     */
    private var currentSong = ""
    private lateinit var notificationManager: NotificationManager
    /**
     * Binder returned to bound clients: getStatus reports 1 only when a player exists and is
     * playing, and 0 for no player or a paused one; getSong returns currentSong as is.
     */
    private val binder = object :IServiceStatus.Stub() {
        override fun getStatus(): Int {
            return if(player != null) {
                if (player?.isPlaying == true) 1 else 0
            } else 0
        }

        override fun getSong(): String {
            return currentSong
        }
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // START_STICKY makes the system restart a killed service with a null intent; with nothing
        // to act on, the service stops itself.
        if (intent == null)
            stopSelf()
        else {
            when(intent.action) {
                "com.galdario.radios.action.START_SERVICE" -> {
                    val url = getString(R.string.radio_url_streaming)
                    play(url)
                    setNotification()
                }
                // Any other action stops playback
                else -> {
                    // Pausing rather than releasing keeps the prepared stream; the resulting READY
                    // state with playWhenReady false triggers the MEDIA_STOP broadcast in
                    // onPlayerStateChanged.
                    player?.playWhenReady =false
                    stopForeground(STOP_FOREGROUND_REMOVE)
                }
            }
        }
        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    private fun setNotification() {
        // Notification channels exist only from Android O; creating one that already exists with
        // this ID is allowed, so running this on every start is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val active = NotificationChannel(getString(R.string.notification_channel), getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            active.description = getString(R.string.notification_channel_description)
            notificationManager.createNotificationChannel(active)
        }

        // The Stop button sends STOP_SERVICE back to this service, which lands in the else branch
        // of onStartCommand and pauses playback.
        val intent = Intent(this, ExoPlayerService::class.java).setAction("com.galdario.radios.action.STOP_SERVICE")
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later;
        // FLAG_UPDATE_CURRENT reuses request code 0 with the new intent's extras.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getService(this,0,intent,flags)

        val actionNotification = NotificationCompat.Action.Builder(R.drawable.ic_play, "Stop",pendingIntent).build()

        val notificationNormal = NotificationCompat.Builder(this, getString(R.string.notification_channel)).apply {
            setSmallIcon(R.drawable.ic_radio)
            setContentTitle(getString(R.string.radio_name))
            setContentText(getString(R.string.radio_name))
            setTicker(getString(R.string.radio_name))
            setOngoing(true)
            priority = NotificationCompat.PRIORITY_HIGH
            addAction(actionNotification)
        }

        val intentMain = Intent(this, MainActivity::class.java)
        intentMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Tapping the notification opens MainActivity in a fresh task, together with any parent
        // stack declared for it.
        val pendingIntentMain = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(intentMain)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        notificationNormal.setContentIntent(pendingIntentMain)

        notificationManager.notify(NOTIFICATION_ID,notificationNormal.build())
        // Both calls use NOTIFICATION_ID, so the posted notification and the foreground one are
        // the same entry.
        startForeground(NOTIFICATION_ID,notificationNormal.build())
    }

    private fun play(url: String) {
        // Only the first call builds, prepares and registers the listener; later calls reuse the
        // existing media item, so the url argument has no effect once a player exists.
        if (player == null) {
            player = SimpleExoPlayer.Builder(this).build()
            player?.setMediaItem(MediaItem.fromUri(url))
            player?.prepare()
            player?.playWhenReady = true
            player?.addListener(this)
        } else
            player?.playWhenReady = true
    }

    /**
     * The UI learns of the failure through MEDIA_ERROR first; stopSelf then leads to onDestroy,
     * which releases the player.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        val intent = Intent("com.galdario.radios.action.MEDIA_ERROR")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

        Log.d("Prueba",error.message ?: "NO ERROR")
        stopSelf()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // Only BUFFERING and READY produce broadcasts; IDLE and ENDED are ignored. Example:
        // pressing Stop flips playWhenReady to false while the stream stays READY, so MEDIA_STOP
        // is sent.
        when(playbackState) {
            Player.STATE_BUFFERING -> {
                val intent = Intent("com.galdario.radios.action.BUFFERING_START")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            Player.STATE_READY -> {
                if(playWhenReady) {
                    val intent =Intent("com.galdario.radios.action.MEDIA_LOADED")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
                    // Resends the last known title so a screen that reacts to MEDIA_LOADED also
                    // receives the current song.
                    if(currentSong.isNotEmpty()) {
                        val songIntent = Intent("com.galdario.radios.action.SONG_CHANGED").putExtra("SONG",currentSong)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(songIntent)
                    }
                } else {
                    val intentMediaStop = Intent("com.galdario.radios.action.MEDIA_STOP")
                    LocalBroadcastManager.getInstance(this).sendBroadcast(intentMediaStop)
                }
            }
        }
    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        super.onMediaMetadataChanged(mediaMetadata)
        // title is nullable, and Kotlin's toString on null yields the text "null", so currentSong
        // becomes non-empty even without a title.
        currentSong = mediaMetadata.title.toString()
        val songIntent = Intent("com.galdario.radios.action.SONG_CHANGED").putExtra("SONG",currentSong)
        LocalBroadcastManager.getInstance(this).sendBroadcast(songIntent)
    }

    override fun onDestroy() {
        player?.release()
        notificationManager.cancel(NOTIFICATION_ID)
    }
}
