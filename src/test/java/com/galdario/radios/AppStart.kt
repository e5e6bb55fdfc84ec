/*
 * Resolves the one launcher activity, builds it through Robolectric and prints its visible views.
 * It then advances the main looper a second at a time for up to 20 seconds, echoing new lines
 * logged under the Ads tag. When the shown activity starts another, that one is launched, given 2
 * more seconds and printed, which ends the run. If none starts within 20 seconds, nothing more is
 * printed.
 */
package com.galdario.radios

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The start: launches the app as a launcher does and prints what the user sees. It does only the
 * system's part (Host); the default test run leaves it out: `mvn -q surefire:test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    /**
     * How many Ads log lines were already printed; ShadowLog keeps them all, so printAds skips
     * that many.
     */
    private var adLines = 0

    @Test
    fun start() {
        Host.newProcess()
        Host.serveExoPlayerService()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(Host.app.packageName)
        val splash = Host.app.packageManager.queryIntentActivities(launcher, 0).single().activityInfo
        var activity = launch(launcher.setClassName(splash.packageName, splash.name))
        print(activity)
        // With the splash timing that SplashTest checks, the ad lines print after 5 s and 8 s, and
        // MainActivity follows after 8 s.
        for (second in 1..20) {
            Host.idle(1000)
            printAds(second)
            val next = shadowOf(activity).nextStartedActivity ?: continue
            println("after $second s:")
            activity = launch(next)
            Host.idle(2000)
            print(activity)
            return
        }
    }

    private fun launch(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun printAds(second: Int) {
        val lines = ShadowLog.getLogsForTag("Ads")
        lines.drop(adLines).forEach { println("after $second s: ${it.msg}") }
        adLines = lines.size
    }

    private fun print(activity: Activity) {
        println("${activity.javaClass.simpleName} shows:")
        print(activity.window.decorView)
    }

    private fun print(view: View) {
        if (!view.isShown) return
        // Views without an id (View.NO_ID is -1) have no resource entry, so their class name is
        // printed instead.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else view.javaClass.simpleName
        when (view) {
            is TextView -> println("  $id: ${view.text}")
            is ProgressBar -> println("  $id: spinning")
            is ImageView -> shadowOf(view.drawable ?: return).createdFromResId.takeIf { it > 0 }
                ?.let { println("  $id: image ${view.resources.getResourceEntryName(it)}") }
            is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it)) }
        }
    }
}
