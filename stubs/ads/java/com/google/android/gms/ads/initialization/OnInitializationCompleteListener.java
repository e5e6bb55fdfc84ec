// Stand-in for the Google Mobile Ads SDK (not served here; an ad service is not rebuilt).
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
  /**
   * Takes no InitializationStatus, unlike the SDK's listener.
   */
  void onInitializationComplete();
}
