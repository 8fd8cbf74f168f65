/*
 * Scroll listener for the song list. On every scroll callback, however small dx or dy are, it
 * checks whether the adapter has a current song holder. If so, it runs the adapter's pulse
 * animators on that row's view for 300 ms with a light overshoot, and calls
 * AnimationHelper.animateView on the view for each animator.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.animation.Animator;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.animation.OvershootInterpolator;

import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;

class ScrollAnimationListener extends RecyclerView.OnScrollListener {
    final MusicListDialog dialog;

    ScrollAnimationListener(MusicListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (this.dialog.adapter != null) {
            if (this.dialog.adapter.getCurrentSongHolder() != null) {
                // The current holder is fetched again for each use. If the playing row is not
                // bound, nothing animates.
                for (Animator animator : this.dialog.adapter.createPulseAnimators(this.dialog.adapter.getCurrentSongHolder().itemView)) {
                    animator.setDuration(300).start();
                    animator.setInterpolator(new OvershootInterpolator(0.5f));
                    AnimationHelper.animateView(this.dialog.adapter.getCurrentSongHolder().itemView);
                }
            }
        }
    }
}
