/*
 * Handles an AdMob native banner that fails to load. When bannerMode is 2 it retries with a
 * Facebook native banner in the same container; otherwise it hides the container.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;

final class NativeBannerAdListener
  extends AdListener
{
  NativeBannerAdListener(Activity activity, ViewGroup container)
  {
    this.activity = activity;
    this.container = container;
  }
  
  /**
   * Latch so repeated failure callbacks trigger the fallback or the hide at most once per
   * listener.
   */
  private boolean failed = false;
  
  final Activity activity;
  
  final ViewGroup container;
  
  public void onAdFailedToLoad(int errorCode)
  {
    Log.d("", "native admob fail");
    if (!failed)
    {
      failed = true;
      if (AdManager.bannerMode == 2) {
        AdManager.loadFbNativeBanner(activity, container);
      } else {
        container.setVisibility(View.GONE);
      }
    }
  }
}
