/*
 * Holds the views of one app row, looked up once from the inflated item_more_app layout.
 * MoreAppsAdapter's onBindViewHolder then fills the icon, name, description and rating image and
 * attaches the click handlers without repeated findViewById calls.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;

class MoreAppViewHolder extends RecyclerView.ViewHolder {
    final MoreAppsAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView accountView;
    LinearLayout itemContainer;
    Button tryNowButton;
    ImageView rateImageView;

    /**
     * Each cast expects the view with that id in the layout to be of the cast type; any other type
     * throws ClassCastException when the row is created.
     */
    MoreAppViewHolder(MoreAppsAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        iconView = (ImageView) rootView.findViewById(R.id.iv_img_app);
        nameView = (TextView) rootView.findViewById(R.id.tv_name_app);
        accountView = (TextView) rootView.findViewById(R.id.tv_account_app);
        itemContainer = (LinearLayout) rootView.findViewById(R.id.ln_item_more_app);
        tryNowButton = (Button) rootView.findViewById(R.id.btn_try_now_app);
        rateImageView = (ImageView) rootView.findViewById(R.id.iv_total_rate_more_app);
    }
}
