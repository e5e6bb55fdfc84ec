/*
 * Plays the same radio stream as ExoPlayerService but with the platform MediaPlayer. It uses the
 * same notification, start and stop actions and broadcast names, so the UI can listen the same way
 * to either service. START_SERVICE resets or builds a player, loads the stream asynchronously and
 * posts the foreground notification, and onPrepared then starts audio. Any other action broadcasts
 * MEDIA_STOP and releases the player entirely, so the next start loads the stream again.
 * MediaPlayer's info and error callbacks map to buffering and error broadcasts, and the binder
 * exposes only whether audio is playing.
 */
package com.galdario.radios.ui

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.galdario.radios.IServiceStatus
import com.galdario.radios.R

private const val NOTIFICATION_ID = 1

class MediaPlayerService : Service(), MediaPlayer.OnPreparedListener,MediaPlayer.OnErrorListener,MediaPlayer.OnInfoListener {

    /**
     * Null whenever no stream is loaded: before the first start, and after a stop, a setup failure
     * or onDestroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var notificationManager: NotificationManager
    private val binder = object : IServiceStatus.Stub() {
        override fun getStatus(): Int {
            return if (mediaPlayer != null) {
                if (mediaPlayer?.isPlaying == true) 1 else 0
            } else 0
        }

        // This service reads no stream metadata, so the song is always empty.
        override fun getSong(): String {
            return ""
        }
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart after the system kills the service arrives with a null intent, and the
        // service then stops itself.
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
                        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("com.galdario.radios.action.MEDIA_STOP"))
                        // Inside apply the assignment targets the service field, since MediaPlayer
                        // has no member of that name, so the player is dropped after release.
                        mediaPlayer?.apply {
                            reset()
                            release()
                            mediaPlayer = null
                        }
                    stopForeground(Service.STOP_FOREGROUND_REMOVE)
                }
            }
        }

        return START_STICKY
    }

    override fun onBind(intent: Intent): IBinder {
        return binder
    }

    private fun setNotification() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val active = NotificationChannel(getString(R.string.notification_channel), getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
            active.description = getString(R.string.notification_channel_description)
            notificationManager.createNotificationChannel(active)
        }

        val intent = Intent(this, MediaPlayerService::class.java).setAction("com.galdario.radios.action.STOP_SERVICE")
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
        val pendingIntentMain = TaskStackBuilder.create(this).run {
            addNextIntentWithParentStack(intentMain)
            getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
        notificationNormal.setContentIntent(pendingIntentMain)

        notificationManager.notify(NOTIFICATION_ID,notificationNormal.build())
        startForeground(NOTIFICATION_ID,notificationNormal.build())

    }

    private fun play(url: String) {
        // reset returns an existing player to its idle state, which setDataSource requires; a
        // released player is never reused, because every release also sets the field to null.
        if (mediaPlayer != null)
            mediaPlayer?.reset()
        else
            mediaPlayer = MediaPlayer()

        val playUri = Uri.parse(url)
        // prepareAsync returns at once; the result comes back through onPrepared or onError, which
        // are registered just after it.
        try {
            mediaPlayer?.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
            mediaPlayer?.setDataSource(this, playUri)
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnErrorListener(this)
            mediaPlayer?.setOnInfoListener(this)
        } catch (e: Throwable) {
            val intent = Intent("com.galdario.radios.action.MEDIA_ERROR")
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Playback begins only here, once preparation completes and after the UI has been sent
     * MEDIA_LOADED.
     */
    override fun onPrepared(mp: MediaPlayer?) {
        val intent =Intent("com.galdario.radios.action.MEDIA_LOADED")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        mediaPlayer?.start()
    }

    /**
     * Returning false leaves the error unhandled, so MediaPlayer next calls its completion
     * listener, which is not set here; stopSelf then leads to onDestroy releasing the player.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        val intent = Intent("com.galdario.radios.action.MEDIA_ERROR")
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
        stopSelf()
        Log.d("Prueba","Error $what $extra")
        return false
    }

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        // Only the start and end of buffering map to broadcasts, BUFFERING_START and
        // BUFFERING_STOP; other info codes are ignored, and false is returned for all of them.
        when(what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                val intent = Intent("com.galdario.radios.action.BUFFERING_START")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                val intent = Intent("com.galdario.radios.action.BUFFERING_STOP")
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent)
            }
        }
        return false
    }

    /**
     * Both memory callbacks only log; playback is not reduced or stopped.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        Log.d("Prueba","Error low memory")
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        Log.d("Prueba","Error trim memory")
    }

    /**
     * Same release sequence as the stop branch, plus removal of the notification under the shared
     * ID.
     */
    override fun onDestroy() {
        mediaPlayer?.apply {
            reset()
            release()
            mediaPlayer = null
        }
        notificationManager.cancel(NOTIFICATION_ID)
    }

}
