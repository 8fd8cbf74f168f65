/*
 * Holds the views of one song row, looked up once from the inflated layout. On each recycle,
 * bindViewHolder sets the title, artist, duration, cover, now-playing indicator and click handler.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.ui.views.AVLoadingIndicatorView;

public class SongViewHolder extends BaseViewHolder {
    final SongListAdapter adapter3;
    TextView nameView;
    ImageView avatarView;
    TextView artistView;
    /**
     * Shown only on the row whose song matches the saved current index.
     */
    AVLoadingIndicatorView nowPlayingIndicator;
    TextView durationView;
    LinearLayout itemContainer;

    SongViewHolder(SongListAdapter adapter, View rootView) {
        super(adapter, rootView);
        this.adapter3 = adapter;
        nameView = rootView.findViewById(R.id.txv_item_song__name);
        avatarView = rootView.findViewById(R.id.img_item_song__avatar);
        artistView = rootView.findViewById(R.id.txv_item_song__artist);
        nowPlayingIndicator = rootView.findViewById(R.id.avl_item_song_now_song);
        durationView = rootView.findViewById(R.id.txv_time_music);
        // The row area that receives the SongClickListener.
        itemContainer = rootView.findViewById(R.id.rl_item_song);
    }

}
