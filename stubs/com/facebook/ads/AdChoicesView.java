// Stand-in for the Facebook Audience Network SDK view com.facebook.ads.AdChoicesView (5.x API shape): an empty view.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    /**
     * Ignores ad and expandable; the SDK's view shows the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
    }
}
