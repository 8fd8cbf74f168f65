/*
 * Full-width dialog that lists the device's songs from SongLoader in a RecyclerView and lets the
 * user search them. onCreate routes clicks on the background, back, dismiss and search icons to
 * onClick. It places a SearchingView in the ad container and registers callbacks on it that filter
 * the adapter and bring back the search icon. It also adds ScrollAnimationListener and posts
 * ScrollToPositionTask to jump to the stored position. Those helper classes read the
 * package-private adapter, recyclerView, searchIcon and activity fields. dismiss preloads an ad
 * and clears the activity's dark background.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.adapters.SongListAdapter;
import com.pelrorex.speakerbooster.volumebooster.ui.library.SongLoader;
import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;
import com.pelrorex.speakerbooster.volumebooster.ui.views.SearchingView;

import java.util.ArrayList;

public class MusicListDialog extends Dialog implements View.OnClickListener {

	SongListAdapter adapter;
    RecyclerView recyclerView;
	private Context context;
    ImageView searchIcon;
    MainActivity activity;
	private SearchingView searchView;

	/**
	 * The context must be a MainActivity: a different Activity type fails the cast, and a
	 * non-activity context leaves activity null for onCreate and dismiss.
	 */
	public MusicListDialog(Context context) {
		super(context, R.style.theme_dialog_music_list);
		this.context = context;
        if (this.context instanceof Activity) {
        	activity = (MainActivity) this.context;
        }
	}
	
	@Override
	public void dismiss() {
		// Preloads an ad before the dialog closes, then hides the activity's dark background after
		// the base dismiss.
		AdManager.preloadAd((MainActivity) context, "param_click_music");
		super.dismiss();
        activity.setDarkBgVisible(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.iv_dismiss_dialog_music:
        // The back icon, the dismiss icon and the background layout all close the dialog.
        case R.id.iv_back_dialog_list_music: case R.id.layoutDialogBg:
			dismiss();
			break;
        case R.id.iv_search_dialog_list_music:
            // Opening search hides the search icon; SearchCancelListener shows it again. This case
            // falls through to default, which only breaks.
            searchView.showSearch();
            searchIcon.setVisibility(View.GONE);
        default:
            break;
        }
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    	Window window = getWindow();
		window.setGravity(Gravity.CENTER);
    	window.setWindowAnimations(R.style.anim_dialog);
        setContentView(R.layout.dialog_list_song);
	        
		// get size of device
		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams wlp = getWindow().getAttributes();

		// Uses the full display width, unlike ChangeModeDialog's 90%.
		wlp.width = display.getWidth();
		getWindow().setAttributes(wlp);

		this.setCancelable(true);

		LinearLayout layoutDialogBg = (LinearLayout) findViewById(R.id.layoutDialogBg);
	    RelativeLayout layoutAdContainer = (RelativeLayout) findViewById(R.id.ln_ad_container);
		recyclerView = (RecyclerView) findViewById(R.id.rvMusicList);
		TextView tvNosong = (TextView) findViewById(R.id.tv_no_song_list_music_dialog);
		ImageView ivBackDialog = (ImageView) findViewById(R.id.iv_back_dialog_list_music);
        searchIcon = (ImageView) findViewById(R.id.iv_search_dialog_list_music);
        ImageView ivDismiss = (ImageView) findViewById(R.id.iv_dismiss_dialog_music);
		TextView tvTitle = (TextView) findViewById(R.id.tv_list_music_dialog);
		tvTitle.setTypeface(FontHelper.getTypeface(context));

		layoutDialogBg.setOnClickListener(this);
		ivBackDialog.setOnClickListener(this);
        searchIcon.setOnClickListener(this);
        ivDismiss.setOnClickListener(this);
        // The search view is created inside the ad container layout, so the ad area and the search
        // box share that space.
        searchView = SearchingView
                .create(context, layoutAdContainer);
        searchView.setOnTextChangeListener(new SearchTextListener(this));
        searchView
                .setOnClickCancelInViewSearch(new SearchCancelListener(this));
        searchView
                .setOpenCloseSearchView(new SearchToggleListener(this));

		ArrayList<Track> songs = SongLoader.getSongs(getContext());
		// SongLoader returns a list in every case, so size() is safe here. The no-song text shows
		// only when the list is empty.
		tvNosong.setVisibility(songs.size() == 0 ? View.VISIBLE : View.GONE);
		LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new SongListAdapter(songs, context);
        recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// A failure to add the scroll listener is printed and the list still works, just without
		// the scroll animation.
		try {
			recyclerView.addOnScrollListener(new ScrollAnimationListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Posting delays the scroll until the RecyclerView has taken the adapter and can lay out
		// the target row.
		recyclerView.post(new ScrollToPositionTask(this));
		// A second ad preload, made each time the dialog is built.
		AdManager.preloadAd((MainActivity) context, "param_click_dialog_item_tab_viewpager");
    }
}
