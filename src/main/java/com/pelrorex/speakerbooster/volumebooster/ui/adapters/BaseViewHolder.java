/*
 * Common base for the song-list row holders: it keeps the owning SongListAdapter and the inflated
 * row view, and bindViewHolder tells the rows apart by subtype.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class BaseViewHolder extends RecyclerView.ViewHolder {
    final SongListAdapter adapter;
    View rootView;

    BaseViewHolder(SongListAdapter adapter, View rootView) {
        super(rootView);
        this.adapter = adapter;
        this.rootView = rootView;
    }
}
