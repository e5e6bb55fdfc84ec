/*
 * Checks SplashActivity and the app-open ad in looper time. The ad loads 1000 ms after the
 * application starts, the splash asks for it at 5000 ms, and the ad closes 3000 ms later; only
 * then does MainActivity open. Other tests cover a recreated splash, a show request with no ad,
 * and a return to the foreground.
 */
package com.galdario.radios

import android.view.ViewGroup
import com.galdario.radios.databinding.ActivitySplashBinding
import com.galdario.radios.ui.MainActivity
import com.galdario.radios.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    @Before
    fun setUp() = Host.newProcess()

    private fun launchSplash(): SplashActivity {
        val launch = Host.app.packageManager.getLaunchIntentForPackage(Host.app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        return Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
    }

    @Test
    fun splashShowsTheAppOpenAdThenOpensMain() {
        val splash = launchSplash()
        val content = splash.requireViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val image = ActivitySplashBinding.bind(content).splashActivityImage.drawable
        assertEquals(R.drawable.logo_radio, shadowOf(image).createdFromResId)
        Host.idle(4900)
        assertNull(shadowOf(splash).nextStartedActivity)
        Host.idle(100)
        assertTrue(Host.app.isShowingAd)
        assertNull(shadowOf(splash).nextStartedActivity)
        // Shown at 5000 ms, the ad is dismissed at 8000 ms, which lets the splash open
        // MainActivity and finish.
        Host.idle(3000)
        assertFalse(Host.app.isShowingAd)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aRotatedSplashCountsAgainAndOpensMainOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        Host.idle(2000)
        // Recreated at 2000 ms, the new splash asks at 7000 ms. No ad shows at 6900 ms, so the
        // first count was dropped, and by 10 000 ms the ad has closed.
        splash.recreate()
        Host.idle(4900)
        assertFalse(Host.app.isShowingAd)
        Host.idle(3100)
        val started = generateSequence { shadowOf(Host.app).nextStartedActivity }.toList()
        assertEquals(listOf(MainActivity::class.java.name), started.map { it.component!!.className })
    }

    @Test
    fun withNoAdLoadedTheListenerRunsAtOnceAndTheNextAdLoads() {
        val splash = launchSplash()
        // By 8000 ms the splash's ad has closed and its onAdDone has started the next load, due at
        // 9000 ms, so the call below finds no ad and its own loadAd returns early.
        Host.idle(8000)
        var completed = false
        val listener = object : RadioApplication.OnShowAdCompleteListener {
            override fun onShowAdComplete() { completed = true }
        }
        Host.app.showAdIfAvailable(splash, listener)
        assertTrue(completed)
        assertFalse(Host.app.isShowingAd)
        Host.idle(1000)
        Host.app.showAdIfAvailable(splash, listener)
        assertTrue(Host.app.isShowingAd)
    }

    @Test
    fun comingBackToTheForegroundShowsTheAdOnTheCurrentActivity() {
        Host.serveExoPlayerService()
        val main = Host.launchMain()
        Host.idle(1000)
        assertFalse(Host.app.isShowingAd)
        main.pause().stop()
        // Longer than ProcessLifecycleOwner's 700 ms delay before it reports pause and stop, so
        // the restart dispatches ON_START again.
        Host.idle(1000)
        main.restart()
        assertTrue(Host.app.isShowingAd)
        assertTrue(ShadowLog.getLogsForTag("Ads").any { it.msg == "App-open ad shown on MainActivity" })
    }
}
