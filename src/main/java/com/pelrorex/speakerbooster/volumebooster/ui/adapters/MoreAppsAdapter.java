/*
 * Shows a list of other apps in a RecyclerView and opens an app's link when its row or its button
 * is tapped. Each row is inflated from item_more_app in onCreateViewHolder, then filled in
 * onBindViewHolder from the MoreAppItem at that position. Bind also attaches two click listeners
 * that capture the position and call back into openUrl. The apps list is kept by reference and
 * read on every bind and click.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.MoreAppItem;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter {
    /**
     * Package-private so the click listeners can look up the tapped item; its indexes are the
     * positions passed to onBindViewHolder.
     */
    ArrayList<MoreAppItem> apps;
    private Context context;

    public MoreAppsAdapter(Context context, ArrayList<MoreAppItem> apps) {
        this.context = context;
        this.apps = apps;
    }

    /**
     * NO_HISTORY keeps the opened screen out of the back stack. NEW_DOCUMENT with MULTIPLE_TASK
     * opens it as a separate task. The fallback retries without these flags, and an
     * ActivityNotFoundException from that retry is only printed.
     */
    final void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url)));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MoreAppViewHolder moreAppViewHolder = ((MoreAppViewHolder) holder);
        moreAppViewHolder.rateImageView.setColorFilter(context.getResources().getColor(R.color.design_textinput_error_color_dark));
        // Glide loads the icon URL as a bitmap into the row's image view and shows the ic_512
        // mipmap if the load fails.
        Glide.with(context).load(apps.get(position).getIconUrl()).asBitmap().error(R.mipmap.ic_512).into(moreAppViewHolder.iconView);
        moreAppViewHolder.nameView.setText(apps.get(position).getName());
        // Every row shows the same short_des string rather than a value taken from its
        // MoreAppItem.
        moreAppViewHolder.accountView.setText(context.getResources().getString(R.string.short_des));
        // New listeners are attached on each bind, so a recycled row's handlers point at the
        // position it now shows.
        moreAppViewHolder.tryNowButton.setOnClickListener(new MoreAppButtonListener(this, position));
        moreAppViewHolder.itemContainer.setOnClickListener(
                new MoreAppClickListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_more_app, parent, false);
        return new MoreAppViewHolder(this, v);
    }
}
