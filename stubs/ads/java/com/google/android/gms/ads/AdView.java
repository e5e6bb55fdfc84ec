// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A banner that fetches nothing: a load completes on the main looper after LOAD_MILLIS, as if
 * fetched, with a plain grey "Ad".
 */
public class AdView extends TextView {
  public static final long LOAD_MILLIS = 1000;
  private AdListener adListener;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setText("Ad");
    setGravity(Gravity.CENTER);
    setBackgroundColor(Color.LTGRAY);
    setTextColor(Color.BLACK);
    float density = getResources().getDisplayMetrics().density;
    setMinimumWidth((int) (320 * density));
    setMinimumHeight((int) (50 * density));
  }

  /**
   * Ignores the request and needs no ad size or unit id; the SDK's AdView throws when either is
   * unset.
   */
  public void loadAd(AdRequest adRequest) {
    new Handler(Looper.getMainLooper()).postDelayed(() -> {
      if (adListener != null) {
        adListener.onAdLoaded();
      }
    }, LOAD_MILLIS);
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }
}
