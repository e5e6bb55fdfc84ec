/*
 * Hosts the navigation graph and a banner ad, and is the screen opened from the playback
 * notification of either service. onCreate sets up edge-to-edge drawing, the view binding and the
 * up-navigation configuration before starting the ad load.
 */
package com.galdario.radios.ui

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowCompat
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.navigateUp

import com.galdario.radios.R
import com.galdario.radios.databinding.ActivityMainBinding
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class MainActivity : AppCompatActivity() {

    private lateinit var appBarConfiguration: AppBarConfiguration
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the content draws behind the system bars from the first
        // layout.
        WindowCompat.setDecorFitsSystemWindows(window,false)
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Building from the graph makes its start destination the only top-level one, so up
        // navigation is offered on every other destination.
        appBarConfiguration = AppBarConfiguration(findNavController(R.id.nav_host_fragment_content_main).graph)

        configureAds()
    }

    override fun onSupportNavigateUp(): Boolean {
        val navController = findNavController(R.id.nav_host_fragment_content_main)
        return navController.navigateUp(appBarConfiguration)
                || super.onSupportNavigateUp()
    }

    private fun configureAds() {
        MobileAds.initialize(this) {}

        val adRequest = AdRequest.Builder().build()
        binding.adView.loadAd(adRequest)
        binding.adView.adListener = object : AdListener() {
            override fun onAdClicked() {}
            override fun onAdClosed() {}
            override fun onAdFailedToLoad(adError: LoadAdError) {}
            override fun onAdImpression() {}
            override fun onAdLoaded() {
                // The ad view is revealed only after an ad loads; a failed load leaves its
                // visibility unchanged.
                binding.adView.visibility = View.VISIBLE
            }
            override fun onAdOpened() {}
        }
    }

    override fun onBackPressed() {
        // Sends the whole task to the background instead of finishing the activity, so the back
        // key never closes it.
        moveTaskToBack(true)
    }
}
