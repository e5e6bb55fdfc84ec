// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
  private MobileAds() {}

  /** Nothing to set up without a network: reports completion on the main looper. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    // The listener gets no InitializationStatus, unlike the SDK's.
    new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
  }
}
