/*
 * Binds the main screen's song list: one native banner ad row at position 0, then one row per
 * song, so adapter position p shows songs[p - 1]. filteredSongs is the full list and the source of
 * the indices stored under "POSITION"; songs is that list narrowed by search. The current song is
 * marked by comparing each row's full-list index with the saved "POSITION". SongClickListener and
 * onVolumeChanged update that value and then rebind. The constructor registers the adapter as a
 * VolumeListener.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.bumptech.glide.Glide;
import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListener;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter implements Filterable, VolumeListener {
    /**
     * The rows shown; SongFilter.publishResults replaces it with each search result.
     */
    ArrayList<Track> songs;
    MainActivity mainActivity;
    /**
     * The complete list given to the constructor; both search and the saved index refer to it.
     */
    ArrayList<Track> filteredSongs;
    /**
     * Last chosen full-list index, written by SongClickListener and onVolumeChanged.
     */
    int selectedPosition = 0;
    Context context;
    /**
     * The current ad request; AdLoadListener ignores callbacks from any other ad.
     */
    NativeBannerAd nativeBannerAd;
    private SongFilter filter;
    private SongViewHolder currentSongHolder;
    /**
     * Set after the first request, so rebinding the ad row does not request another ad.
     */
    private boolean adRequested = false;

    public SongListAdapter(ArrayList<Track> songs, Context context) {
        this.songs = songs;
        this.context = context;
        this.filteredSongs = songs;
        // mainActivity is set only for an Activity context, and the cast throws ClassCastException
        // for any Activity other than MainActivity.
        if (this.context instanceof Activity) {
            mainActivity = (MainActivity) this.context;
        }
        VolumeListenerRegistry.addListener(this);
    }

    void bindAd(NativeBannerAd nativeBannerAd, NativeAdViewHolder holder) {
        try {
            // Detaches views tied to this ad before the holder's views are registered again below.
            nativeBannerAd.unregisterView();

            // Add the AdChoices icon

            AdChoicesView adChoicesView = new AdChoicesView(context, nativeBannerAd, true);
            // Each bindAd call inserts a new AdChoices view at index 0 of its container.
            holder.adChoicesContainer.addView(adChoicesView, 0);
            holder.callToActionButton.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            holder.callToActionButton.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            holder.titleView.setText(nativeBannerAd.getAdvertiserName());
            holder.socialContextView.setText(nativeBannerAd.getAdSocialContext());
            holder.sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Create a list of clickable views
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(holder.titleView);
            clickableViews.add(holder.callToActionButton);

            // The container and icon go to the SDK along with the list, so of the text views only
            // the title and button react to clicks.
            nativeBannerAd.registerViewForInteraction(holder.adContainer, holder.iconView, clickableViews);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAd(NativeAdViewHolder holder) {
        try {
            // The new ad replaces the field before its listener is set, so AdLoadListener compares
            // results against this request.
            nativeBannerAd = new NativeBannerAd(context, "YOUR_PLACEMENT_ID");

            // Request an ad
            nativeBannerAd.setAdListener(new AdLoadListener(this, holder));
            // Loading is asynchronous; the result arrives in AdLoadListener.onAdLoaded or onError.
            nativeBannerAd.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setCurrentSongHolder(SongViewHolder currentSongHolder) {
        this.currentSongHolder = currentSongHolder;
    }

    /**
     * Returns the song holder bound most recently by RecyclerView, which need not be the playing
     * row.
     */
    public SongViewHolder getCurrentSongHolder() {
        return currentSongHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return createItemViewHolder(viewGroup, viewType);
    }

    @NonNull
    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder itemViewHolder = null;
        View v;
        // viewType 1 is the ad row and 2 a song row, matching getItemViewType; any other type
        // returns null.
        switch (viewType) {
            case 1:
                v = LayoutInflater.from(context).inflate(R.layout.item_video_native, viewGroup, false);
                itemViewHolder = new NativeAdViewHolder(this, v);
                break;
            case 2:
                v = LayoutInflater.from(context).inflate(R.layout.item_song, viewGroup, false);
                itemViewHolder = new SongViewHolder(this, v);
                break;
        }
        return itemViewHolder;
    }

    public void bindViewHolder(@NonNull final BaseViewHolder baseHolder, final int position) {
        // Only the first bind of an ad row requests an ad; later binds of a recycled ad holder
        // skip the request.
        if ((baseHolder instanceof NativeAdViewHolder) && !adRequested) {
            loadAd((NativeAdViewHolder) baseHolder);
            adRequested = true;
        }
        if (baseHolder instanceof SongViewHolder) {
            SongViewHolder holder = (SongViewHolder) baseHolder;
            try {
                setCurrentSongHolder(holder);
                // Song rows are offset by one for the ad row: position 1 shows songs[0], and
                // position 5 shows songs[4].
                holder.nameView.setText(songs.get(position - 1).getTitle());
                holder.artistView.setText(songs.get(position - 1).getArtist());
                holder.nameView.setTypeface(FontHelper.getSecondaryTypeface(context));
                holder.artistView.setTypeface(FontHelper.getSecondaryTypeface(context));
                holder.durationView.setTypeface(FontHelper.getSecondaryTypeface(context));
                long duration = songs.get(position - 1).getDuration();
                holder.durationView.setText(FontHelper.formatDuration(duration));
                try {
                    // Cover art is loaded from a URI built from the album id. A 30% thumbnail
                    // appears first, and the default cover shows while loading or on error.
                    Glide.with(context)
                            .load(AnimationHelper.getCoverUri(songs.get(position - 1).getAlbumId()))
                            .placeholder(R.drawable.main_default_cover)
                            .thumbnail(0.3f)
                            .error(R.drawable.main_default_cover)
                            .into(holder.avatarView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The duration is passed in so the click handler can show the total time without
                // looking the song up again.
                holder.itemContainer.setOnClickListener(new SongClickListener(this, position, duration));
                // "POSITION" holds the song's index in the full list, so this row's song is
                // looked up there.
                int currentPosition = PermissionHelper.getInt("POSITION", context);
                // Example: a saved value of 7 marks the row whose track sits at index 7 of
                // filteredSongs.
                if (currentPosition == filteredSongs.indexOf(songs.get(position - 1))) {
                    // Both branches set visibility and colors because a recycled row keeps the
                    // previous row's settings.
                    holder.nowPlayingIndicator.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(Color.parseColor("#02c2f9"));
                    holder.artistView.setTextColor(Color.parseColor("#02c2f9"));
                    holder.durationView.setTextColor(Color.parseColor("#02c2f9"));
                } else {
                    holder.nowPlayingIndicator.setVisibility(View.GONE);
                    holder.nameView.setTextColor(Color.parseColor("#ffffff"));
                    holder.artistView.setTextColor(Color.parseColor("#ffffff"));
                    holder.durationView.setTextColor(Color.parseColor("#ffffff"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds animators that scale the view from 0.7 to full size on both axes; the caller sets the
     * timing and starts them.
     */
    public Animator[] createPulseAnimators(View targetView) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", 0.7f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", 0.7f, 1f);
        return new ObjectAnimator[]{scaleX, scaleY};
    }

    /**
     * Treats songIndex as the current song index. It stores it under the same "POSITION" key that
     * bindViewHolder reads, then rebinds every row to move the highlight.
     */
    @Override
    public void onVolumeChanged(int songIndex) {
        selectedPosition = songIndex;
        PermissionHelper.saveInt("POSITION", songIndex, context);
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created lazily and then reused, so repeated getFilter calls return the same SongFilter.
        if (filter == null) {
            filter = new SongFilter(this);
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        // One extra item for the ad row: 10 songs give 11 items, and an empty list still shows the
        // ad.
        return songs.size() + 1;
    }

    // The first row holds the native ad, the rest are songs
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 2;
        }
    }
}
