/*
 * Holds the views of the ad row at the top of the song list. The field initializers read itemView,
 * which the superclass constructor has already set before they run. AdLoadListener and bindAd fill
 * these views once the native banner ad arrives.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.facebook.ads.AdIconView;

public class NativeAdViewHolder extends BaseViewHolder {
    final SongListAdapter adapter2;
    /**
     * AdLoadListener hides this container when the ad fails to load.
     */
    LinearLayout adContainer = itemView.findViewById(R.id.ln_native_video);
    RelativeLayout adChoicesContainer = itemView.findViewById(R.id.ad_choices_container);
    TextView titleView = itemView.findViewById(R.id.native_ad_title);
    TextView socialContextView = itemView.findViewById(R.id.native_ad_social_context);
    TextView sponsoredLabel = itemView.findViewById(R.id.native_ad_sponsored_label);
    AdIconView iconView = itemView.findViewById(R.id.native_icon_view);
    Button callToActionButton = itemView.findViewById(R.id.native_ad_call_to_action);

    NativeAdViewHolder(SongListAdapter adapter, View rootView) {
        super(adapter, rootView);
        this.adapter2 = adapter;

    }
}
