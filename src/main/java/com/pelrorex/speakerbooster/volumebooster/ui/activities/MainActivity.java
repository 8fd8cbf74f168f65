/*
 * Runs the app's main screen. initialize, called from onCreate, finds the views, builds a six-page
 * pager opened on page 2, binds the music service, registers a receiver for the play, pause and
 * exit actions, and sets up the sliding menu; onDestroy later undoes the receiver, the binding and
 * the listener registration. Each onResume builds a new AudioAnalyzer and VisualizerThread through
 * startVisualizer, and onPause stops and joins that thread, so the two calls must stay paired.
 * updateVisualizer turns the analyzer's samples into smoothed left and right levels for the bars
 * and into the static boostLevel. That level is scaled by the music stream volume, which onKeyDown
 * also writes into savedVolume and maxVolume.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.audio.AudioEngine;
import com.pelrorex.speakerbooster.volumebooster.core.data.AppSettings;
import com.pelrorex.speakerbooster.volumebooster.core.data.AudioAnalyzer;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.data.LifecycleHelper;
import com.pelrorex.speakerbooster.volumebooster.core.helper.MediaPlaybackManager;
import com.pelrorex.speakerbooster.volumebooster.core.data.PrefsHelper;
import com.pelrorex.speakerbooster.volumebooster.core.helper.VisualizerThread;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListener;
import com.pelrorex.speakerbooster.volumebooster.core.analytics.VolumeListenerRegistry;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.MoreAppItem;
import com.pelrorex.speakerbooster.volumebooster.core.util.PermissionHelper;
import com.pelrorex.speakerbooster.volumebooster.ui.adapters.TabPagerAdapter;
import com.pelrorex.speakerbooster.volumebooster.ui.dialogs.MusicListDialog;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.BoosterFragment;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.EffectFragment;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.ModeFragment;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.ModeFragment2;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.MoreAppsFragment;
import com.pelrorex.speakerbooster.volumebooster.ui.mode.VisualizerFragment;
import com.pelrorex.speakerbooster.volumebooster.ui.track.Track;
import com.pelrorex.speakerbooster.volumebooster.ui.application.MainApplication;
import com.pelrorex.speakerbooster.volumebooster.ui.service.MusicService;
import com.pelrorex.speakerbooster.volumebooster.ui.views.CustomViewPager;
import com.pelrorex.speakerbooster.volumebooster.ui.views.DrawingSeekBar;
import com.pelrorex.speakerbooster.volumebooster.ui.views.SlidingMenu;
import com.pelrorex.speakerbooster.volumebooster.ui.views.ViewTipsSwipe;
import com.facebook.ads.AdSettings;
import com.google.android.gms.Config;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * Main screen: hosts the six-page effect pager, the player controls and the left/right level bars,
 * and handles the sliding menu, volume keys and rating prompts. It registers as a VolumeListener
 * and implements the rating prompt's NegativeReviewListener and ReviewListener, which receive star counts.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NegativeReviewListener, ReviewListener, VolumeListener {

    /**
     * Static, so it is shared by every instance; onPause disables its visualizer only when it is
     * set and a live analyzer exists.
     */
    public static AudioEngine audioEngine;
    /**
     * Static level computed by updateVisualizer from the two smoothed bar levels and the stream
     * volume; after any completed pass it is at least 0.05.
     */
    public static float boostLevel;
    public TextView songNameView, singerNameView;
    public ImageButton playPauseButton;
    public TextView totalTimeView;
    public MusicListDialog musicListDialog;
    public boolean isPlaying;
    /**
     * Track list that updateCurrentSong and onVolumeChanged index into; app.position holds an
     * index into this list.
     */
    public ArrayList<Track> songs = new ArrayList<Track>();
    public MainApplication app;
    TextView currentTimeView;
    public SeekBar progressBar;
    Handler handler;
    int playbackPosition;
    long lastRemainingTime, timestamp, lastUpdateTime;
    /**
     * Playback order, one of 1, 2 or 3, loaded from the KEY_PLAY_MODE preference with 1 as the
     * default; updatePlayModeIcon and updateCurrentSong both branch on these three values.
     */
    int playMode;
    public AudioManager audioManager;
    public String songPath;
    public Intent serviceIntent;
    private BroadcastReceiver playbackReceiver;
    private MusicServiceConnection mConnection;
    public boolean isActive;
    private MediaPlaybackManager playbackManager;
    public CustomViewPager viewPager;
    private ImageButton leftPageButton;
    private ImageButton rightPageButton;
    private ImageButton slidingMenuButton;
    DrawingSeekBar leftBar, rightBar;
    private ImageButton mainMenuButton;
    private ImageButton playModeButton, nextButton, preButton, listButton;
    private View darkBgView;
    TabPagerAdapter pagerAdapter;
    private SlidingMenu slidingMenu;
    private TextView tvTabName;
    /**
     * Used as the log tag by the two rating-prompt callbacks.
     */
    static final String className = "com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity";
    /**
     * initSlidingMenu replaces this with a VisualizerRefreshHandler; updateVisualizer posts
     * message 0 to whichever handler is held here at the time.
     */
    private Handler uiHandler;
    /**
     * -1 means not yet read from AudioManager. Otherwise it holds the music stream volume last
     * read or set by updateVisualizer or onKeyDown. maxVolume below uses the same -1 convention.
     */
    private int savedVolume = -1;
    private AudioAnalyzer audioAnalyzer;
    /**
     * leftLevel and rightLevel are the bar levels from the latest pass; previousLeft and
     * previousRight keep those values so the next pass can average with them.
     */
    public float leftLevel, rightLevel, previousLeft, previousRight;
    private ViewTipsSwipe tipsSwipe;
    private VisualizerThread visualizerThread;
    public boolean positionThreadStarted = false;
    boolean isSeeking = false;
    /**
     * Ends the sampling loop in updateVisualizer once a pass has started; the method sets it back
     * to false before returning.
     */
    private boolean isBusy = false;
    private RelativeLayout mainLayout;
    private RelativeLayout tipsLayout;
    private int maxVolume = -1;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null before the first
     * onCreate and after onDestroy.
     */
    private static MainActivity instance;
    /**
     * In-memory copy of the stored COUNT_BACK counter; onPause reloads it and increments it on
     * every call.
     */
    private int backCount = 0;

    public static MainActivity getInstance() {
        return instance;
    }

    private ArrayList<MoreAppItem> moreApps = new ArrayList<MoreAppItem>();
    /**
     * Assigned only by startPositionThread, so it stays null until that method runs.
     */
    public PositionThread positionThread;

    /**
     * The rate preference is set to sendfeedback before any view is built. The dialog's titles and
     * button labels come from the rate_feedback strings in the dialog font, and each of the two
     * buttons gets a handler built on this dialog.
     */
    public static void showRateFeedbackDialog(final MainActivity activity) {
        PrefsHelper.putString(activity, "rate", "sendfeedback");
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) layoutInflater.inflate(R.layout.music_rate_app, null);
        ((TextView) layout.findViewById(R.id.rate_title1)).setText(R.string.rate_feedback_title1);
        ((TextView) layout.findViewById(R.id.rate_title1)).setTypeface(FontHelper.getDialogFont(activity));
        ((TextView) layout.findViewById(R.id.rate_title2)).setText(R.string.rate_feedback_title2);
        ((TextView) layout.findViewById(R.id.rate_title2)).setTypeface(FontHelper.getDialogFont(activity));
        ((TextView) layout.findViewById(R.id.rate_yes_tv)).setText(R.string.rate_feedback_ok);
        ((TextView) layout.findViewById(R.id.rate_yes_tv)).setTypeface(FontHelper.getDialogFont(activity));
        layout.findViewById(R.id.rate_yes).setOnClickListener(new DialogDismissClick(dialog));
        ((TextView) layout.findViewById(R.id.rate_cancel_tv)).setTypeface(FontHelper.getDialogFont(activity));
        ((TextView) layout.findViewById(R.id.rate_cancel_tv)).setText(R.string.rate_feedback_no);
        layout.findViewById(R.id.rete_no).setOnClickListener(new DialogCancelClick(dialog));
        dialog.setContentView(layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The order of steps matters. findViews must run before initTipsSwipe, which needs tipsLayout.
     * The adapter must be set before setCurrentItem, updatePageButtons and updatePageTitle read
     * the pager. onActivityResult also calls this method when request 9999 returns RESULT_OK.
     */
    private void initialize() {
        this.initAds();
        this.findViews();
        this.initTipsSwipe();
        this.initLayout();
        try {
            // An IndexOutOfBoundsException from the registry only prints a stack trace, and setup
            // carries on.
            VolumeListenerRegistry.addListener(this);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
        getWindow().setBackgroundDrawable(null);
        // currentId and pendingId start at "-1". onPause, onResume and onDestroy do their playback
        // work only when this manager exists, that is, only after initialize has reached this
        // line.
        playbackManager = new MediaPlaybackManager(this);
        playbackManager.currentId = "-1";
        playbackManager.pendingId = "-1";
        PrefsHelper.init(this);
        new SplashTask(this).execute();
        // AppSettings.prefs is read a few lines below, for the play mode, after this constructor
        // call.
        new AppSettings(this);
        this.leftPageButton.setOnClickListener(new PrevPageClick(this));
        this.rightPageButton.setOnClickListener(new NextPageClick(this));
        this.viewPager.setScanScroll(true);
        this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        // The order of these six calls fixes the page indices: 0 visualizer, 1 ModeFragment2, 2
        // booster, 3 ModeFragment, 4 effect, 5 more apps. updatePageTitle and updatePageButtons
        // assume exactly this layout.
        this.pagerAdapter.addFragment(new VisualizerFragment());
        this.pagerAdapter.addFragment(new ModeFragment2());
        this.pagerAdapter.addFragment(new BoosterFragment());
        this.pagerAdapter.addFragment(new ModeFragment());
        this.pagerAdapter.addFragment(new EffectFragment());
        this.pagerAdapter.addFragment(new MoreAppsFragment());
        this.viewPager.setPageTransformer(false, new ZoomPageTransformer(this));
        this.viewPager.setAdapter(this.pagerAdapter);
        // The change listener is added only after this call, so the page buttons and title are
        // refreshed explicitly right after it for the starting page.
        this.viewPager.setCurrentItem(2);
        this.viewPager.addOnPageChangeListener(new PageChangeListener(this));
        this.updatePageButtons();
        this.playModeButton.setOnClickListener(new ModeToggleClick(this));
        // Example: with no stored value, playMode is 1 and the repeat-all icon is shown.
        playMode = AppSettings.prefs.getInt("KEY_PLAY_MODE", 1);
        updatePlayModeIcon();
        this.app = (MainApplication) getApplication();
        this.listButton.setOnClickListener(new OpenMusicClick(this));
        findViewById(R.id.song_name_screen).setOnClickListener(new OpenDialogClickListener(this));
        this.playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        this.nextButton.setOnClickListener(new PlayClickListener(this));
        this.preButton.setOnClickListener(new PlayClick(this));
        this.progressBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        this.totalTimeView.setTypeface(FontHelper.getDefaultFont(this));
        this.darkBgView.setVisibility(View.INVISIBLE);
        this.updatePageTitle();
        try {
            // The handler uses a PlaybackProgressHandler as its callback; if construction throws,
            // the error is printed and handler stays null.
            this.handler = new Handler(new PlaybackProgressHandler(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.serviceIntent = new Intent(this, MusicService.class);
        // The extra carries whatever songPath holds at the moment initialize runs.
        this.serviceIntent.putExtra("SONG_PATH", this.songPath);
        this.mConnection = new MusicServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if it is not running. onDestroy unbinds with this
        // same connection object.
        bindService(this.serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        // It listens for the three actions added to the filter below, and onDestroy unregisters
        // it.
        this.playbackReceiver = new PlayStateReceiver(this, this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("mainapp.service.play");
        filter.addAction("EXIT_NOTIFY");
        filter.addAction("mainapp.service.pause");
        registerReceiver(this.playbackReceiver, filter);

        // This plain handler is temporary, because initSlidingMenu replaces it a few lines later.
        this.uiHandler = new Handler();
        this.slidingMenuButton.setOnClickListener(this);
        this.mainMenuButton.setOnClickListener(this);
        initSlidingMenu();
        Config.cc();
    }

    private void initTipsSwipe() {
        // The swipe tips overlay is inflated into tipsLayout only while the stored
        // IS_CHECK_SHOW_TIPS_SWIPE flag is false.
        if (!PermissionHelper.getBoolean("IS_CHECK_SHOW_TIPS_SWIPE", this)) {
            this.tipsSwipe = ViewTipsSwipe.inflateInto(this, this.tipsLayout);
            this.tipsSwipe.attachToParent();
        }
    }

    private void initLayout() {
        this.mainLayout = (RelativeLayout) findViewById(R.id.rl_main_activity);
        // The window extends under the system bars. The bottom margin below keeps the content
        // above the navigation bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The cast requires mainLayout's parent to be a FrameLayout; any other parent type throws
        // ClassCastException here.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mainLayout.getLayoutParams();
        layoutParams.bottomMargin = AnimationHelper.getNavigationBarHeight(this);
        this.mainLayout.setLayoutParams(layoutParams);
    }

    private void initAds() {
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        AdManager.initialize(this, true, new MainScreenListener(this));
    }

    final void preloadClickAds() {
        AdManager.preloadAd(this, "param_click_booster");
        AdManager.preloadAd(this, "param_click_music");
        AdManager.preloadAd(this, "param_back_fullscreen_visualizer_to_effect");
    }

    /**
     * Page 0 disables only the left button and page 5 only the right one. Each of those branches
     * leaves the other button as it was last set, which is enabled when the pager came from a
     * middle page. Example: going from page 1 to page 0 keeps the right button enabled from the
     * earlier call.
     */
    final void updatePageButtons() {
        if (this.viewPager.getCurrentItem() <= 0) {
            this.leftPageButton.setEnabled(false);
            this.leftPageButton.setImageResource(R.drawable.main_btn_left_disable);
        } else if (this.viewPager.getCurrentItem() >= 5) {
            this.rightPageButton.setEnabled(false);
            this.rightPageButton.setImageResource(R.drawable.main_btn_right_disable);
        } else {
            this.leftPageButton.setEnabled(true);
            this.rightPageButton.setEnabled(true);
            this.leftPageButton.setImageResource(R.drawable.main_btn_left);
            this.rightPageButton.setImageResource(R.drawable.main_btn_right);
        }
    }

    /**
     * A value outside 1 to 3 leaves the current icon unchanged.
     */
    final void updatePlayModeIcon() {
        if (this.playMode == 1) {
            this.playModeButton.setImageResource(R.drawable.main_btn_repeat_all);
        } else if (this.playMode == 2) {
            this.playModeButton.setImageResource(R.drawable.main_btn_shuffle);
        } else if (this.playMode == 3) {
            this.playModeButton.setImageResource(R.drawable.main_btn_repeat_one);
        }
    }

    /**
     * Maps the pager index to a tab title, following the order in which initialize adds the pages.
     * An index outside 0 to 5 leaves the text as it was.
     */
    final void updatePageTitle() {
        if (this.viewPager.getCurrentItem() == 3) {
            this.tvTabName.setText(R.string.main_equalizer);
        } else if (this.viewPager.getCurrentItem() == 4) {
            this.tvTabName.setText(R.string.main_effect);
        } else if (this.viewPager.getCurrentItem() == 1) {
            this.tvTabName.setText(R.string.main_mode);
        } else if (this.viewPager.getCurrentItem() == 0) {
            this.tvTabName.setText(R.string.main_visualizer);
        } else if (this.viewPager.getCurrentItem() == 2) {
            this.tvTabName.setText(R.string.main_boost);
        } else if (this.viewPager.getCurrentItem() == 5) {
            this.tvTabName.setText(R.string.more_app);
        }
    }

    /**
     * Steps to the previous track in modes 1 and 3, or picks a random one in mode 2, and stores
     * the result in app.position. A position of 0 is first replaced by songs.size(), so stepping
     * back from the first track wraps to the last. Example with 5 songs: position 0 becomes 5 and
     * then 4, while position 3 becomes 2.
     */
    final void updateCurrentSong() {
        int index = this.app.position;
        if (index == 0) {
            index = this.songs.size();
        }
        if (this.playMode == 1) {
            index--;
            if (index < 0) {
                index = this.songs.size() - 1;
            }
        } else if (this.playMode == 2) {
            // With an empty list the index stays 0. Otherwise nextInt picks uniformly from 0 to
            // size-1, so the current track can be picked again.
            int s = this.songs.size();
            if (s == 0) {
                s = 0;
            } else {
                s = new Random().nextInt(s);
            }
            index = s;
        } else if (this.playMode == 3) {
            index--;
            if (index < 0) {
                index = this.songs.size() - 1;
            }
        }
        this.app.position = index;
        // index must be within 0..songs.size()-1 here, or get() throws IndexOutOfBoundsException.
        this.songNameView.setText(this.songs.get(index).getTitle());
        this.singerNameView.setText(this.songs.get(index).getArtist());
    }

    private void initSlidingMenu() {
        this.slidingMenu = new SlidingMenu(this);
        this.slidingMenu.setTouchModeAbove(2);
        this.slidingMenu.setBehindScrollScale(0.75f);
        this.slidingMenu.setShadowDrawable(R.drawable.sliding_shadow);
        this.slidingMenu.setShadowWidth((int) (this.slidingMenu.getWidth() * 0.25f));
        this.slidingMenu.setFadeDegree(0.35f);
        this.slidingMenu.setBehindOffsetRes(R.dimen.sliding_offset);
        this.slidingMenu.attachToActivity(this, 1);
        this.slidingMenu.setMode(0);
        this.slidingMenu.setMenu(R.layout.sliding_view);
        // This handler replaces the one made in initialize, and updateVisualizer signals it after
        // each pass.
        this.uiHandler = new VisualizerRefreshHandler(this);
        TextView tvTitle = (TextView) this.slidingMenu.findViewById(R.id.tvTitle);
        TextView tvMore = (TextView) this.slidingMenu.findViewById(R.id.tvMore);
        TextView tvRate = (TextView) this.slidingMenu.findViewById(R.id.tv_rate_boost_activity);
        TextView tvShare = (TextView) this.slidingMenu.findViewById(R.id.tvShare);
        TextView tvFeedback = (TextView) this.slidingMenu.findViewById(R.id.tvFeedback);
        TextView tvPolicy = (TextView) this.slidingMenu.findViewById(R.id.tvPolicy);
        TextView tvScan = (TextView) this.slidingMenu.findViewById(R.id.tvScan);
        LinearLayout linearMore = (LinearLayout) this.slidingMenu.findViewById(R.id.layoutMore);
        LinearLayout linearRate = (LinearLayout) this.slidingMenu.findViewById(R.id.layoutRate);
        LinearLayout layoutShare = (LinearLayout) this.slidingMenu.findViewById(R.id.layoutShare);
        LinearLayout layoutFeedback = (LinearLayout) this.slidingMenu.findViewById(R.id.layoutFeedback);
        LinearLayout linearPolicy = (LinearLayout) this.slidingMenu.findViewById(R.id.layoutPolicy);
        LinearLayout linearScan = (LinearLayout) this.slidingMenu.findViewById(R.id.layoutScan);
        tvPolicy.setTypeface(FontHelper.getDefaultFont(this));
        tvScan.setTypeface(FontHelper.getDefaultFont(this));
        tvFeedback.setTypeface(FontHelper.getDefaultFont(this));
        tvShare.setTypeface(FontHelper.getDefaultFont(this));
        tvRate.setTypeface(FontHelper.getDefaultFont(this));
        tvMore.setTypeface(FontHelper.getDefaultFont(this));
        tvTitle.setTypeface(FontHelper.getDefaultFont(this));
        // All six menu rows send their clicks to onClick, which branches on the row's view id.
        linearMore.setOnClickListener(this);
        layoutShare.setOnClickListener(this);
        linearScan.setOnClickListener(this);
        linearRate.setOnClickListener(this);
        linearPolicy.setOnClickListener(this);
        layoutFeedback.setOnClickListener(this);
    }

    private void sendFeedbackEmail() {
        // The send intent goes through a chooser with the support address and a fixed subject
        // already filled in.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/email");
        send.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@studio.example"});
        send.putExtra(Intent.EXTRA_SUBJECT, "Feed Back");
        startActivity(Intent.createChooser(send, "Send Feedback:"));
    }

    private void openPolicy() {
        Intent policy = new Intent(Intent.ACTION_VIEW);
        policy.setData(Uri.parse("https://policy.example/privacy"));
        startActivity(policy);
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the web listing is
     * tried, and a toast is shown if that fails as well.
     */
    private void openMarketPage() {
        Uri marketUri = Uri.parse("market://details?id=com.pelrorex.speakerbooster.volumebooster");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, marketUri));
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.pelrorex.speakerbooster.volumebooster")));
            } catch (Exception e2) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shares a plain-text store link. startActivity is called with no chooser and no catch here,
     * so onClick wraps this call.
     */
    private void shareApp() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, ("https://play.google.com/store/apps/details?id=" + "com.pelrorex.speakerbooster.volumebooster"));
        share.setType("text/plain");
        startActivity(share);
    }

    /**
     * positionThreadStarted becomes true only if the thread starts without throwing.
     */
    public void startPositionThread() {
        try {
            // The thread gets this activity; if creating or starting it throws, the error is only
            // printed.
            this.positionThread = new PositionThread(this);
            this.positionThread.start();
            this.positionThreadStarted = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rating-prompt callback; it only logs the star count under className's tag.
     */
    @Override
    public void onNegativeReview(int stars) {
        Log.e(className, "onNegativeReview: " + stars);
    }

    /**
     * The activity parameter supplies the inflater and fonts, while both listeners receive this
     * instance together with the dialog.
     */
    public void showRateStarDialog(final MainActivity activity) {
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rateView = layoutInflater.inflate(R.layout.music_rate_star, null);
        ((TextView) rateView.findViewById(R.id.rate_title2)).setTypeface(FontHelper.getDialogFont(activity));
        ((RatingBar) rateView.findViewById(R.id.rate_starbar)).setOnRatingBarChangeListener(new RatingDialogListener(this, dialog));
        TextView tv = (TextView) rateView.findViewById(R.id.rate_star_no);
        tv.setTypeface(FontHelper.getButtonFont(activity));
        tv.setOnClickListener(new NoThanksClick(this, dialog));
        dialog.setContentView(rateView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void setMoreApps(ArrayList<MoreAppItem> moreApps) {
        this.moreApps = moreApps;
    }

    /**
     * Hiding uses GONE, unlike the INVISIBLE set in initialize, so hiding the view here also takes
     * it out of layout.
     */
    public void setDarkBgVisible(boolean visible) {
        int visibility;

        if (visible) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.darkBgView.setVisibility(visibility);
    }

    @Override
    public void onReview(int stars) {
        // Only logs the star count; nothing else reacts to a positive rating here.
        Log.e(className, "onReview: " + stars);
    }

    public ArrayList<MoreAppItem> getMoreApps() {
        return this.moreApps;
    }

    /**
     * songIndex is used directly as an index into songs, so it must be within 0..songs.size()-1.
     */
    @Override
    public void onVolumeChanged(int songIndex) {
        // Only the song and artist labels are updated; no volume is read or set here.
        this.songNameView.setText(this.songs.get(songIndex).getTitle());
        this.singerNameView.setText(this.songs.get(songIndex).getArtist());
    }

    /**
     * Does nothing unless startVisualizer has created an analyzer. The loop keeps fetching samples
     * until a pass gets past getSamples and sets isBusy. A NullPointerException thrown before that
     * point makes it try again, while one thrown after it ends the loop. isBusy is cleared on
     * return so the next call can run a pass.
     */
    public void updateVisualizer() {
        if (audioAnalyzer != null) {
            int[] rawData;
            while (!isBusy) {
                try {
                    rawData = audioAnalyzer.getSamples();
                    isBusy = true;
                    int i, peak, j = 0;
                    // Peak amplitude of each half of the buffer, averaged with the previous peak
                    for (i = 0; i < 2; i++) {
                        peak = 0;
                        // For i = 0 the bound is 256 and for i = 1 it is 512, so the two halves
                        // cover indices 0 to 255 and 256 to 511. The sample array therefore needs
                        // at least 512 entries; startVisualizer builds the analyzer with 512.
                        for (j = i * 256; j < (((i * 512) / 2) + 256); j++) {
                            // Only the magnitude counts, so a sample of -300 and one of 300 give
                            // the same peak.
                            if (Math.abs(rawData[j]) > peak) {
                                peak = Math.abs(rawData[j]);
                            }
                        }
                        peak = peak * 12;
                        if (i == 0) {
                            // peak/93 is integer division done before the cast. For example, a peak
                            // of 124 gives 124*12 = 1488, and 1488/93 = 16, so 16.0. Averaged with
                            // a previous 0.0, that gives 8.0.
                            leftLevel = (float) (peak / 93);
                            leftLevel = (previousLeft + leftLevel) / 2.0f;
                            previousLeft = leftLevel;
                        } else {
                            rightLevel = (float) (peak / 93);
                            rightLevel = (previousRight + rightLevel) / 2.0f;
                            previousRight = rightLevel;
                        }
                    }
                    // The bars get the smoothed levels, then message 0 goes to uiHandler, the
                    // VisualizerRefreshHandler set in initSlidingMenu.
                    leftBar.setValue(leftLevel);
                    rightBar.setValue(rightLevel);
                    uiHandler.sendEmptyMessage(0);
                    // At this point previousRight equals rightLevel, so this is the mean of both
                    // levels divided by 15. Example: levels 8.0 and 8.0 give 8 / 15 ≈ 0.533.
                    boostLevel = ((leftLevel + previousRight) / 2.0f) / 15;
                    // The stream volumes are read here only when audioManager is first fetched.
                    // Later passes use the values last stored, including those written by
                    // onKeyDown.
                    if (audioManager == null) {
                        this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                        if ((this.savedVolume == -1 || this.maxVolume == -1) && this.audioManager != null) {
                            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                    // Scale the level by the ratio of maximum to current stream volume
                    if (this.savedVolume == 0) {
                        // A zero volume is replaced by 0.05, so the divisor is never zero.
                        // Example: 0.533 with maxVolume 15 becomes 0.533 / 0.05 * 15 ≈ 160.
                        boostLevel = boostLevel * 1.0f / 0.05f * this.maxVolume;
                    } else {
                        // Example: 0.533 with savedVolume 5 and maxVolume 15 gives 0.533 / 5 * 15
                        // ≈ 1.6, and at full volume 15 of 15 it stays 0.533.
                        boostLevel = boostLevel * 1.0f / this.savedVolume * this.maxVolume;
                    }
                    // A silent input still leaves a floor of 0.05, so boostLevel never reaches
                    // zero after a completed pass.
                    if (boostLevel < 0.05f) {
                        boostLevel = 0.05f;
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
        isBusy = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 9999 decides whether the screen starts. RESULT_OK runs initialize, and any other
        // result finishes the activity.
        switch (requestCode) {
            case 9999:
                if (resultCode != RESULT_OK) {
                    finish();
                    return;
                } else {
                    initialize();
                    return;
                }
            default:
                super.onActivityResult(requestCode, resultCode, data);
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // The sliding-menu button and each menu row arrive here and are told apart by view id.
        switch (v.getId()) {
            case R.id.btnSlidingMenu:
                this.slidingMenu.toggle();
                return;
            case R.id.layoutFeedback:
                this.sendFeedbackEmail();
                return;
            case R.id.layoutPolicy:
                this.openPolicy();
                return;
            case R.id.layoutRate:
                this.openMarketPage();
                return;
            case R.id.layoutShare:
                // shareApp starts its intent without a chooser. If nothing handles it,
                // startActivity throws, and this catch keeps the click from crashing the activity.
                try {
                    this.shareApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case R.id.layoutMore:
                return;
            default:
                return;
        }
    }

    /**
     * Each call makes a new AudioAnalyzer and VisualizerThread. onResume calls this and onPause
     * stops and joins the thread, so calls must alternate with onPause. One updateVisualizer pass
     * runs on the calling thread before the thread starts, and running is set before start().
     */
    final void startVisualizer() {
        this.audioAnalyzer = new AudioAnalyzer(512);
        this.audioAnalyzer.start();
        updateVisualizer();
        visualizerThread = new VisualizerThread(this);
        visualizerThread.running = true;
        visualizerThread.start();
    }

    /**
     * Must run after setContentView. Several looked-up views get a typeface at once, so an id
     * missing from activity_main throws NullPointerException here.
     */
    private void findViews() {
        this.slidingMenuButton = (ImageButton) findViewById(R.id.btnSlidingMenu);
        this.leftPageButton = (ImageButton) findViewById(R.id.btnLeft);
        this.tvTabName = (TextView) findViewById(R.id.tvTabName);
        this.tvTabName.setTypeface(FontHelper.getDefaultFont(this));
        this.rightPageButton = (ImageButton) findViewById(R.id.btnRight);
        this.mainMenuButton = (ImageButton) findViewById(R.id.btnMainMenu);
        this.listButton = (ImageButton) findViewById(R.id.btnList);
        this.viewPager = (CustomViewPager) findViewById(R.id.vPager);
        this.singerNameView = (TextView) findViewById(R.id.tv_name_singer_main_activity);
        this.songNameView = (TextView) findViewById(R.id.tv_song_name);
        this.songNameView.setTypeface(FontHelper.getDefaultFont(this));

        TextView tvL = (TextView) findViewById(R.id.tvL);
        TextView tvR = (TextView) findViewById(R.id.tvR);
        this.leftBar = (DrawingSeekBar) findViewById(R.id.dsbL);
        this.rightBar = (DrawingSeekBar) findViewById(R.id.dsbR);
        this.playModeButton = (ImageButton) findViewById(R.id.btnPlayMode);
        this.playPauseButton = (ImageButton) findViewById(R.id.btnPlayPause);
        this.nextButton = (ImageButton) findViewById(R.id.btnNext);
        this.preButton = (ImageButton) findViewById(R.id.btnPre);
        this.currentTimeView = (TextView) findViewById(R.id.tvSongCurrentTime);
        this.progressBar = (SeekBar) findViewById(R.id.sbProgress);
        this.totalTimeView = (TextView) findViewById(R.id.tvSongTotalTime);
        this.darkBgView = findViewById(R.id.viewDarkBg);
        this.tipsLayout = (RelativeLayout) findViewById(R.id.rl_tips_swipe);
        this.currentTimeView.setTypeface(FontHelper.getDefaultFont(this));
        tvL.setTypeface(FontHelper.getDefaultFont(this));
        tvR.setTypeface(FontHelper.getDefaultFont(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // instance is set before initialize, so code reached from initialize can already get this
        // activity through getInstance.
        instance = this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initialize();
        Config.cc();
    }

    @Override
    public void onDestroy() {
        instance = null;
        // Teardown runs only if initialize got as far as creating the manager. Otherwise the
        // receiver, service binding, listener registry and ads are left as they are.
        if (this.playbackManager != null) {
            // Drops pending messages with the listed what codes from the manager's handler, so
            // none is delivered after the activity is destroyed.
            this.playbackManager.handler.removeMessages(0);
            this.playbackManager.handler.removeMessages(1);
            this.playbackManager.handler.removeMessages(2);
            this.playbackManager.handler.removeMessages(3);
            this.playbackManager.handler.removeMessages(4);
            this.playbackManager.handler.removeMessages(11);
            this.playbackManager.handler.removeMessages(12);
            this.playbackManager.handler.removeMessages(13);
            this.playbackManager.handler.removeMessages(5);
            this.playbackManager.handler.removeMessages(14);
            this.playbackManager.handler.removeMessages(6);
            // Sets the manager's preference flag to true unless it is already true.
            if (!PrefsHelper.getBoolean(this.playbackManager.context, this.playbackManager.prefKey)) {
                PrefsHelper.putBoolean(this.playbackManager.context, this.playbackManager.prefKey, true);
            }
            this.isActive = false;
            unregisterReceiver(this.playbackReceiver);
            unbindService(this.mConnection);
            VolumeListenerRegistry.clearListeners();
            AdManager.reset();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent;
        // Both volume keys set the music stream directly with flags 0 and then leave the switch to
        // broadcast "mode.bc.action". Back returns true before that broadcast, and other keys go
        // to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                if (this.audioManager == null) {
                    this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if ((this.savedVolume == -1 || this.maxVolume == -1) && this.audioManager != null) {
                        this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                    }
                }
                // The stream is read again on every press, so changes made elsewhere are picked
                // up. Example: volume 14 of 15 becomes 15, and at 15 it stays 15.
                this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.savedVolume++;
                if (this.savedVolume > this.maxVolume) {
                    this.savedVolume = this.maxVolume;
                }
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
                intent = new Intent("mode.bc.action");
                break;
            // The volume steps down by one and is clamped at 0.
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (this.audioManager == null) {
                    this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                    if (this.savedVolume == -1 || this.maxVolume == -1) {
                        if (this.audioManager != null) {
                            this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        }
                        if (this.audioManager != null) {
                            this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        }
                    }
                }
                // Example: volume 1 becomes 0, and 0 stays 0.
                this.savedVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                this.savedVolume--;
                if (this.savedVolume < 0) {
                    this.savedVolume = 0;
                }
                this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.savedVolume, 0);
                intent = new Intent("mode.bc.action");
                break;
            // Back never finishes the activity here: it either shows the rate dialog or sends the
            // user to the home screen.
            case KeyEvent.KEYCODE_BACK:
                // The prompt appears only when rating is not disabled and shouldShowRate is true;
                // otherwise back sends an ACTION_MAIN intent to the home screen.
                if (!(PrefsHelper.isRateDisabled(this) || !PrefsHelper.shouldShowRate(this))) {
                    // Set before the dialog is built, so this rate prompt is shown at most
                    // once.
                    PrefsHelper.putBoolean(this, "donotshowrate", true);
                    Dialog dialog = new Dialog(this, R.style.dialog);
                    LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    View rateView = layoutInflater.inflate(R.layout.music_rate_app, null);
                    ((TextView) rateView.findViewById(R.id.rate_title1)).setText(R.string.rate_title1);
                    ((TextView) rateView.findViewById(R.id.rate_title1)).setTypeface(FontHelper.getDefaultFont(this));
                    ((TextView) rateView.findViewById(R.id.rate_title2)).setText(R.string.rate_title2);
                    ((TextView) rateView.findViewById(R.id.rate_title2)).setTypeface(FontHelper.getDefaultFont(this));
                    ((TextView) rateView.findViewById(R.id.rate_yes_tv)).setText(R.string.rate_ok);
                    ((TextView) rateView.findViewById(R.id.rate_yes_tv)).setTypeface(FontHelper.getDefaultFont(this));
                    // Each of the two buttons gets a handler built on this activity and dialog;
                    // the texts use the default font rather than the dialog font.
                    rateView.findViewById(R.id.rate_yes).setOnClickListener(new RateLaterClick(this, dialog));
                    ((TextView) rateView.findViewById(R.id.rate_cancel_tv)).setTypeface(FontHelper.getDefaultFont(this));
                    ((TextView) rateView.findViewById(R.id.rate_cancel_tv)).setText(R.string.rete_no);
                    rateView.findViewById(R.id.rete_no).setOnClickListener(new DialogConfirmClick(this, dialog));
                    dialog.setContentView(rateView);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    Intent startMain = new Intent(Intent.ACTION_MAIN);
                    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startMain.addCategory(Intent.CATEGORY_HOME);
                    startActivity(startMain);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
        // Reached only by the two volume cases, after the stream volume has been set.
        sendBroadcast(intent);
        return true;
    }

    @Override
    public void onPause() {
        AdManager.onPause();
        super.onPause();
        // The counter is stored through PermissionHelper, so it survives restarts. The five-star
        // prompt is built on every second pause overall, for example at counts 2, 4 and 6, with an
        // upper bound of 2, both rating listeners set to this activity and no delay.
        this.backCount = PermissionHelper.getInt("COUNT_BACK", this);
        this.backCount++;
        PermissionHelper.saveInt("COUNT_BACK", this.backCount, this);
        if (this.backCount % 2 == 0) {
            new FiveStarsDialog(this, "reviews@rating.example")
                    .setRateText(getResources().getString(R.string.rate_app))
                    .setTitle(getResources().getString(R.string.app_name))
                    .setForceMode(false)
                    .setStarColor(Color.YELLOW)
                    .setUpperBound(2)
                    .setNegativeReviewListener(this)
                    .setReviewListener(this)
                    .showAfter(0);
        }
        // This cleanup runs only once initialize has created playbackManager, which matches the
        // condition in onResume.
        if (this.playbackManager != null) {
            try {
                LifecycleHelper.refresh(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            MediaPlaybackManager.pauseAll();
            // The engine's visualizer is disabled only when an analyzer exists and has not been
            // released and the static engine is set; any failure is printed.
            if (audioAnalyzer != null && !audioAnalyzer.released && audioEngine != null) {
                try {
                    audioEngine.disableVisualizer();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
            try {
                // Clearing running tells the thread to stop, and join blocks the main thread until
                // it returns, so the thread started in the last onResume has ended before onPause
                // finishes.
                visualizerThread.running = false;
                visualizerThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void onResume() {
        AdManager.onResume();
        super.onResume();
        // Once initialize has run, each resume clears the manager's paused flag and starts a new
        // analyzer and visualizer thread through startVisualizer.
        if (this.playbackManager != null) {
            try {
                LifecycleHelper.refresh(this);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            this.playbackManager.paused = false;
            startVisualizer();
        }
    }
}
