// Stand-in for the Facebook Audience Network SDK view com.facebook.ads.AdIconView (5.x API shape): an empty view,
// inflated from layout XML.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    /**
     * Draws nothing; the SDK's view shows the ad's icon.
     */
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
