/*
 * Filters the song list by title for search. performFiltering reads the full list in
 * adapter.filteredSongs and collects the matches into a new list. publishResults puts that list
 * into adapter.songs, the list rows are bound from, and refreshes the list.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.widget.Filter;

import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;

import java.util.ArrayList;

class SongFilter extends Filter {
    final SongListAdapter adapter;

    SongFilter(SongListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResult = new FilterResults();
        ArrayList<Track> tempList = new ArrayList<>();
        //constraint is the search text
        if (constraint != null && constraint.length() > 0) {
            //add whichever item that contains the search text to the tempList
            for (int i = 0; i < adapter.filteredSongs.size(); i++) {
                // This is a case-insensitive substring test: the query "lo" matches the titles
                // "Hello" and "LOVE".
                if (adapter.filteredSongs.get(i).getTitle().toLowerCase().contains(constraint.toString().toLowerCase())) {
                    tempList.add(adapter.filteredSongs.get(i));
                }
            }
            filterResult.count = tempList.size();
            filterResult.values = tempList;

        } else {
            filterResult.count = adapter.filteredSongs.size();
            // A null or empty query returns the full list object itself, not a copy, so songs and
            // filteredSongs become the same list again.
            filterResult.values = adapter.filteredSongs;
        }
        return filterResult;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.songs = (ArrayList<Track>) results.values;
        adapter.notifyDataSetChanged();
    }
}
