/*
 * Supplies what a device would: the running RadioApplication, a ProcessLifecycleOwner reset to a
 * fresh process, an ExoPlayerService whose binder answers bindService, and control of the paused
 * main looper's clock. newProcess must run before any activity starts, and serveExoPlayerService
 * must run before any activity binds the service.
 */
package com.galdario.radios

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.galdario.radios.ui.ExoPlayerService
import com.galdario.radios.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration

/** The system's part that Robolectric leaves to the tests and the start. */
object Host {
    val app get() = RuntimeEnvironment.getApplication() as RadioApplication

    /** Installs lifecycle-process's provider, as in a new process. */
    fun newProcess() {
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        // ProcessLifecycleOwner is a singleton that outlives each test's application.
        val owner = ProcessLifecycleOwner.get()
        // These are the values of a process with no started activity: with mStopSent true, the
        // next start takes the counter from 0 to 1 and dispatches ON_START.
        mapOf("mStartedCounter" to 0, "mResumedCounter" to 0, "mPauseSent" to true, "mStopSent" to true)
            .forEach { (name, value) ->
                ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
            }
    }

    /** Creates ExoPlayerService and serves its binder to bindService, as the system does. */
    fun serveExoPlayerService(): ServiceController<ExoPlayerService> {
        val intent = Intent(app, ExoPlayerService::class.java)
        val service = Robolectric.buildService(ExoPlayerService::class.java, intent).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ExoPlayerService::class.java), service.get().onBind(intent))
        return service
    }

    fun launchMain() = Robolectric.buildActivity(MainActivity::class.java).setup()

    /**
     * Runs every main-looper task due within millis; for example, a post delayed by exactly 1000
     * ms runs in idle(1000).
     */
    fun idle(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))
}
