/*
 * Reacts to a tap on a song row by recording the song's full-list index in the adapter, under
 * "POSITION" via PermissionHelper, and in mainActivity.app. It starts the position thread if it is
 * not yet running and calls playCurrentSong. It then updates MainActivity's play button, title,
 * artist and total-time views and rebinds the list.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.view.View;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

/**
 * Click handler for a song row. position is the adapter position, so the row's song is
 * songs.get(position - 1); its index in the full list (filteredSongs) goes to the service.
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
            // Example: while a search shows two matches, row 1 is songs[0]; if that track sits at
            // index 7 in filteredSongs, index becomes 7. A track missing from filteredSongs gives
            // -1.
            int index = adapter.filteredSongs.indexOf(adapter.songs.get(position - 1));
            adapter.selectedPosition = index;
            PermissionHelper.saveInt("POSITION", index, adapter.context);
            if (!adapter.mainActivity.positionThreadStarted) {
                adapter.mainActivity.isActive = true;
                adapter.mainActivity.startPositionThread();
            }
            adapter.mainActivity.app.position = index;
            MainActivity.audioEngine.playCurrentSong();
            adapter.mainActivity.isPlaying = true;
            adapter.mainActivity.playPauseButton.setImageResource(R.drawable.ic_play_new);
            adapter.mainActivity.songNameView.setText(adapter.songs.get(position - 1).getTitle());
            adapter.mainActivity.singerNameView.setText(adapter.songs.get(position - 1).getArtist());
            adapter.mainActivity.totalTimeView.setText(FontHelper.formatDuration(duration));
            // Rebinding every row moves the now-playing highlight, because bindViewHolder compares
            // each row with the saved "POSITION".
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
