// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * An app-open ad that fetches nothing: a load completes on the main looper after
 * AdView.LOAD_MILLIS with an empty ad, and show() reports it shown (and logs it), then dismissed
 * after DISPLAY_MILLIS, as if the user closed it.
 */
public class AppOpenAd {
  private static final long DISPLAY_MILLIS = 3000;
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  private FullScreenContentCallback fullScreenContentCallback;

  public static void load(Context context, String adUnitId, AdRequest adRequest,
      AppOpenAdLoadCallback loadCallback) {
    // Ignores unit id and request and never calls onAdFailedToLoad, unlike the SDK, which reports
    // failed loads there.
    MAIN.postDelayed(() -> loadCallback.onAdLoaded(new AppOpenAd()), AdView.LOAD_MILLIS);
  }

  public void show(Activity activity) {
    Log.i("Ads", "App-open ad shown on " + activity.getClass().getSimpleName());
    if (fullScreenContentCallback != null) {
      fullScreenContentCallback.onAdShowedFullScreenContent();
    }
    MAIN.postDelayed(() -> {
      Log.i("Ads", "App-open ad dismissed");
      if (fullScreenContentCallback != null) {
        fullScreenContentCallback.onAdDismissedFullScreenContent();
      }
    }, DISPLAY_MILLIS);
  }

  public FullScreenContentCallback getFullScreenContentCallback() {
    return fullScreenContentCallback;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.fullScreenContentCallback = callback;
  }

  public abstract static class AppOpenAdLoadCallback {
    public void onAdLoaded(AppOpenAd ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
  }
}
