/*
 * Once an AdMob native ad view has been laid out, this may cover the ad's container with a
 * touch-swallowing overlay of the ad's size, chosen by a remote percentage chance. A remote
 * duration later, RemoveLayoutRunnable receives the overlay. Debug builds, a missing
 * admob_native_banner entry and a chance of zero or less skip it.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.os.Handler;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.google.android.gms.Config;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.Random;

class NativeLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final NativeAdListener adHolder;
  final UnifiedNativeAdView adView;
  
  NativeLayoutListener(NativeAdListener adHolder, UnifiedNativeAdView adView)
  {
    this.adHolder = adHolder;
    this.adView = adView;
  }
  
  public void onGlobalLayout()
  {
    // Removed first, so the check runs only on the first layout pass and not on every later
    // relayout.
    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    
    if (Config.DEBUG) {
      return;
    }
    AdConfigItem cfg = null;
    if (AdManager.remoteConfigs.containsKey("admob_native_banner")) {
      cfg = AdManager.remoteConfigs.get("admob_native_banner");
    }
    if ((cfg != null) && (cfg.getBlockChance() > 0))
    {
      // nextInt(100) gives 0 to 99. A chance of 30 blocks when the draw is 0 to 29, about 30% of
      // displays, and 100 or more blocks every time.
      if (new Random().nextInt(100) < cfg.getBlockChance())
      {
        try
        {
          // Covers the ad with a layout that swallows touches for a configured time.
          RelativeLayout touchLayout = new RelativeLayout(adHolder.activity);
          // The ad view's width and height are final here because layout has completed.
          touchLayout.setLayoutParams(new RelativeLayout.LayoutParams(adView.getWidth(), adView.getHeight()));
          touchLayout.setOnTouchListener(new TouchBlocker(this));
          
          adHolder.container.addView(touchLayout);
          
          // postDelayed treats getBlockDuration as milliseconds before it runs
          // RemoveLayoutRunnable with the overlay.
          new Handler().postDelayed(new RemoveLayoutRunnable(this, touchLayout), cfg.getBlockDuration());
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        return;
      }
    }
  }
}
