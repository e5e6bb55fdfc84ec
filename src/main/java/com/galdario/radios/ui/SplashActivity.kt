/*
 * Shows a splash layout for COUNTER_TIME seconds. It then asks RadioApplication to show an ad if
 * one is available and opens MainActivity once that completes. MainActivity opens at once if the
 * application object is of another class.
 */
package com.galdario.radios.ui

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import androidx.appcompat.app.AppCompatActivity
import com.galdario.radios.R
import com.galdario.radios.RadioApplication

// Splash duration in seconds
private const val COUNTER_TIME = 5L

class SplashActivity : AppCompatActivity() {

    private lateinit var countDownTimer: CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        createTimer()
    }

    private fun createTimer() {
        // CountDownTimer works in milliseconds, so 5 seconds becomes 5 * 1000 = 5000 ms.
        val counterTime = COUNTER_TIME * 1000

        // The tick interval equals the total time, so the timer exists only to fire onFinish once.
        countDownTimer = object : CountDownTimer(counterTime, counterTime) {
            override fun onTick(millisUntilFinished: Long) {
                // No implementation needed
            }

            override fun onFinish() {
                // Check if RadioApplication is available
                (application as? RadioApplication)?.showAdIfAvailable(
                    this@SplashActivity,
                    object : RadioApplication.OnShowAdCompleteListener {
                        override fun onShowAdComplete() {
                            startMainActivity()
                        }
                    }) ?: startMainActivity() // Fallback to MainActivity if RadioApplication is not available
            }
        }
        countDownTimer.start()
    }

    fun startMainActivity() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling keeps onFinish from launching MainActivity after the splash has already been
        // destroyed.
        countDownTimer.cancel()
    }
}
