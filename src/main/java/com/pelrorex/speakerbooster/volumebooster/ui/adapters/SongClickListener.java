package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

/**
 * Click handler for a song row. position is the adapter position, so the song index is position -
 * 1.
 */
class SongClickListener implements View.OnClickListener {
    final long duration;
    final int position;
    final SongListAdapter adapter;

    SongClickListener(SongListAdapter adapter, int position, long duration) {
        this.adapter = adapter;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public void onClick(View v) {
        try {
            // The same index is saved under "POSITION" so that, after the rebind, bindViewHolder
            // highlights this row.
            adapter.selectedPosition = position - 1;
            PermissionHelper.saveInt("POSITION", position - 1, adapter.context);
            if (!adapter.mainActivity.isReviewing) {
                adapter.mainActivity.isActive = true;
                adapter.mainActivity.startReviewThread();
            }
            adapter.mainActivity.app.currentPosition = position - 1;
            MainActivity.audioEngine.playCurrentSong();
            adapter.mainActivity.isReady = true;
            adapter.mainActivity.playPauseButton.setImageResource(R.drawable.ic_play_new);
            adapter.mainActivity.songNameView.setText(adapter.songs.get(position - 1).getTitle());
            adapter.mainActivity.singerNameView.setText(adapter.songs.get(position - 1).getArtist());
            adapter.mainActivity.totalTimeView.setText(FontHelper.formatDuration(duration));
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
