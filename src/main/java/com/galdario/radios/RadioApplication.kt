/*
 * Registers for activity callbacks and process lifecycle events in onCreate, then starts the first
 * ad load. onActivityStarted keeps the latest started activity, and each process ON_START passes
 * it to showAdIfAvailable with a listener that does nothing. appOpenAd, isLoadingAd and
 * isShowingAd are shared by loadAd and both callbacks, and they allow at most one held ad and one
 * request in flight. A shown ad is dropped once it is dismissed or fails to show, and the next one
 * is requested.
 */
package com.galdario.radios

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/**
 * Keeps one app-open ad loaded and shows it from the splash screen and whenever the process comes
 * back to the foreground. The foreground event reaches onMoveToForeground through the committed
 * RadioApplication_LifecycleAdapter.
 */
class RadioApplication : Application(), Application.ActivityLifecycleCallbacks, LifecycleObserver {

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    /**
     * Null until a load succeeds and again once a shown ad is done; while it is set, loadAd does
     * nothing.
     */
    private var appOpenAd: AppOpenAd? = null
    /**
     * Keeps overlapping loadAd calls, such as the one from onCreate and one from a show request
     * that finds no ad, down to one request.
     */
    private var isLoadingAd = false
    var isShowingAd = false
        private set
    private var currentActivity: Activity? = null

    override fun onCreate() {
        super.onCreate()
        registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        // With BuildConfig.LOAD_AD false no ad ever loads, so every show request just calls its
        // listener at once.
        loadAd()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // If the first load has not finished, nothing is shown, and the loadAd call that follows
        // returns early because isLoadingAd is set.
        currentActivity?.let {
            showAdIfAvailable(it, object : OnShowAdCompleteListener {
                override fun onShowAdComplete() {}
            })
        }
    }

    private fun loadAd() {
        if (!BuildConfig.LOAD_AD || isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(this, getString(R.string.admob_load_id), AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // A failed load is not retried here; the next attempt comes from the next
                    // showAdIfAvailable call that finds no ad.
                    isLoadingAd = false
                }
            })
    }

    /**
     * Shows the loaded ad on activity and calls the listener once it is closed or fails to show;
     * with no ad loaded, calls it at once. Either way the next ad is loaded.
     */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        // A request made while an ad is on screen returns without calling its listener.
        if (isShowingAd) return
        val ad = appOpenAd
        if (ad == null) {
            onShowAdCompleteListener.onShowAdComplete()
            loadAd()
            return
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onAdDone()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDone()

            private fun onAdDone() {
                appOpenAd = null
                isShowingAd = false
                onShowAdCompleteListener.onShowAdComplete()
                loadAd()
            }
        }
        isShowingAd = true
        ad.show(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
