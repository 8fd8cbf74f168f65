/*
 * Shows a results screen after a boost: three panels slide up from below the screen one after
 * another, a list of promoted apps is shown, and taps open the store page or show interstitial
 * ads. onCreate runs initViews, setupAppList and startAnimations in that order, because the later
 * two use the views that initViews looks up. Ads are keyed by string names. onStart preloads the
 * same two keys that onBackPressed and onClick show, and onDestroy releases the native banner that
 * startAnimations loads.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.data.FontHelper;
import com.pelrorex.speakerbooster.volumebooster.core.data.LifecycleHelper;
import com.pelrorex.speakerbooster.volumebooster.core.util.AdManager;
import com.pelrorex.speakerbooster.volumebooster.core.util.MoreAppItem;
import com.pelrorex.speakerbooster.volumebooster.ui.adapters.MoreAppsAdapter;
import com.pelrorex.speakerbooster.volumebooster.ui.views.IndicatorConfig;
import com.google.android.gms.Config;

import java.util.ArrayList;
import java.util.List;

public class BoostsActivity extends Activity implements View.OnClickListener {
    private static final String logTag = BoostsActivity.class.getName();
    /**
     * Stays -1 until a click sets it: 1 for the rate text, 0 for the background image.
     */
    private int tabIndex = -1;
    RelativeLayout topLayout;
    LinearLayout midLayout;
    RelativeLayout downLayout;
    ImageView rateIcon;

    private ImageView bgImage;
    private ImageView backIcon;

    private LinearLayout moreAppLayout;
    private RecyclerView moreAppList;
    private MoreAppsAdapter moreAppAdapter;
    /**
     * The adapter is built on this same list object, so the adapter and the visibility checks read
     * the same entries.
     */
    private ArrayList<MoreAppItem> apps;

    private LinearLayout rateAppLayout;
    private LinearLayout backAdsLayout;
    private LinearLayout nativeBannerLayout;

    private void initViews() {
        moreAppLayout = findViewById(R.id.rl_more_app_boost_activity);
        moreAppList = findViewById(R.id.rv_more_app_boost_activity);
        bgImage = findViewById(R.id.iv_bg_boost_activity);
        backAdsLayout = findViewById(R.id.ln_back_ads);
        backIcon = findViewById(R.id.ivBack);

        TextView title = findViewById(R.id.tvTitle);
        title.setTypeface(FontHelper.titleTypeface(this));

        TextView doneText = findViewById(R.id.tvStr);
        doneText.setTypeface(FontHelper.bodyTypeface(this));

        TextView thanksText = findViewById(R.id.tvTks);
        thanksText.setTypeface(FontHelper.bodyTypeface(this));

        TextView pleaseText = findViewById(R.id.tvPlease);
        pleaseText.setTypeface(FontHelper.bodyTypeface(this));

        rateIcon = findViewById(R.id.ivRate);
        TextView rateText = findViewById(R.id.tv_rate_boost_activity);
        rateText.setTypeface(FontHelper.titleTypeface(this));

        topLayout = findViewById(R.id.layoutTop);
        midLayout = findViewById(R.id.layoutMid);
        rateAppLayout = findViewById(R.id.ln_rate_app_boost_activity);
        downLayout = findViewById(R.id.layoutDown);

        nativeBannerLayout = findViewById(R.id.ln_native_banner_boot_activity);

        rateIcon.setEnabled(false);

        // All three panels start GONE so that none is seen in its resting place before its slide.
        // SlideAnimationListener makes topLayout visible when a slide starts.
        topLayout.setVisibility(View.GONE);
        midLayout.setVisibility(View.GONE);
        downLayout.setVisibility(View.GONE);

        // Only the store text and the background image get click listeners here; the other
        // clickable views are wired in startAnimations.
        rateText.setOnClickListener(this);
        bgImage.setOnClickListener(this);
    }

    private void startAnimations() {

        // Each slide runs translationY from the display height down to 0, so a panel starts one
        // full screen below its layout position and ends there. On a 1920-pixel-tall display it
        // moves from 1920 to 0.
        float[] values = {this.getWindowManager().getDefaultDisplay().getHeight(), 0};

        final ObjectAnimator slideAnimation1 = ObjectAnimator.ofFloat(topLayout, "translationY", values);
        final ObjectAnimator slideAnimation2 = ObjectAnimator.ofFloat(midLayout, "translationY", values);
        final ObjectAnimator slideAnimation3 = ObjectAnimator.ofFloat(downLayout, "translationY", values);

        slideAnimation1.setDuration(IndicatorConfig.showDurationMillis);
        slideAnimation1.setInterpolator(new AccelerateDecelerateInterpolator());

        slideAnimation2.setDuration(IndicatorConfig.showDurationMillis);
        slideAnimation2.setInterpolator(new AccelerateDecelerateInterpolator());

        slideAnimation3.setDuration(IndicatorConfig.showDurationMillis);
        slideAnimation3.setInterpolator(new AccelerateDecelerateInterpolator());

        // The top slide starts the middle slide when it ends, and the middle slide the bottom one,
        // so the panels move one after another rather than together.
        slideAnimation1.addListener(new SlideAnimationListener(this, slideAnimation2));
        slideAnimation2.addListener(new SlideAnimationListener(this, slideAnimation3));

        // An animator accepts several listeners, so the middle slide both starts the bottom slide
        // and notifies BoostsFadeInListener; the last slide notifies BoostsRevealListener.
        slideAnimation2.addListener(new BoostsFadeInListener(this));

        slideAnimation3.addListener(new BoostsRevealListener(this));


        // Only the first slide is handed off from here, to AnimatorStartHandler with a message
        // delayed by IndicatorConfig.hideDurationMillis. The other two slides start from the
        // listener chain.
        new AnimatorStartHandler(this, slideAnimation1).sendEmptyMessageDelayed(0, IndicatorConfig.hideDurationMillis);

        rateAppLayout.setOnClickListener(this);
        rateIcon.setOnClickListener(this);
        backIcon.setOnClickListener(this);
        // The banner loaded into nativeBannerLayout is released by AdManager.clearNativeAd in
        // onDestroy.
        AdManager.loadNativeBanner(this, nativeBannerLayout);
    }

    /**
     * Fills the promoted-apps list from MainActivity's instance and decides whether its block
     * shows. Any exception, such as from a null instance or list, is caught and printed, which
     * leaves the block in whatever state it reached before the failure.
     */
    private void setupAppList() {
        try {
            apps = MainActivity.getInstance().getMoreApps();
            moreAppAdapter = new MoreAppsAdapter(this, apps);
            moreAppList.setLayoutManager(new LinearLayoutManager(this));
            moreAppList.setItemAnimator(new DefaultItemAnimator());
            moreAppList.setAdapter(moreAppAdapter);
            // The block shows only when the list has entries. The installed-app scan below can
            // then only hide it, never show it again.
            if (apps.size() != 0) {
                moreAppLayout.setVisibility(View.VISIBLE);
            } else {
                moreAppLayout.setVisibility(View.GONE);
            }

            List<ApplicationInfo> packages;
            PackageManager pm;

            pm = getPackageManager();
            // Example: with three listed apps of which one is installed, the match sets GONE and
            // breaks the inner loop. The outer loop keeps scanning the other installed packages,
            // which can only set GONE again.
            packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
            // Hide the promotion block when one of the listed apps is already installed
            for (ApplicationInfo appInfo : packages) {
                for (int i = 0; i < apps.size(); i++) {
                    if (appInfo.packageName.equals(apps.get(i).getPackageName())) {
                        moreAppLayout.setVisibility(View.GONE);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the store app's market: scheme first. If no activity handles it, the method retries
     * with the web URL for the same package id, and it shows a short toast only if that also
     * fails.
     */
    public void openMarket() {
        Uri uri = Uri.parse("market://details?id=com.pelrorex.speakerbooster.volumebooster");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse("http://play.google.com/store/apps/details?id=com.pelrorex.speakerbooster.volumebooster")));
            } catch (Exception ee) {
                Toast.makeText(this, "Unable to find market app", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void setTabIndex(final int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so this override by itself does not close the screen. It shows the
        // interstitial preloaded in onStart under the same key.
        AdManager.showInterstitial(this, "param_back_fullscreen_visualizer_to_effect");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon closes the screen directly, without the interstitial that the system
            // back press shows.
            case R.id.ivBack:
                finish();
                break;
            case R.id.tv_rate_boost_activity:
                setTabIndex(1);
                // falls through to open the store
            case R.id.ln_rate_app_boost_activity:
            case R.id.ivRate:
                openMarket();
                break;
            // Records tab 0 and shows the interstitial under the second key preloaded in onStart.
            case R.id.iv_bg_boost_activity:
                setTabIndex(0);
                AdManager.showInterstitial(this, "param_click_dialog_item_tab_viewpager");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initViews, whose findViewById calls would otherwise
        // return null.
        setContentView(R.layout.activity_boosts);
        initViews();
        setupAppList();
        startAnimations();
        Config.cc();
    }

    @Override
    protected void onDestroy() {
        // Releases the native ad before super.onDestroy tears the activity down.
        AdManager.clearNativeAd();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // AdManager is paused before super.onPause and LifecycleHelper after it. A Throwable from
        // LifecycleHelper is printed rather than allowed to crash the pause.
        AdManager.onPause();
        super.onPause();
        try {
            LifecycleHelper.onPause(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Mirrors onPause: AdManager resumes before super, LifecycleHelper after it, and any
        // Throwable is printed.
        AdManager.onResume();
        super.onResume();
        try {
            LifecycleHelper.onResume(this);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both keys are preloaded each time the screen starts, so they are ready for onBackPressed
        // and for the background-image click.
        AdManager.preloadAd(BoostsActivity.this, "param_back_fullscreen_visualizer_to_effect");
        AdManager.preloadAd(BoostsActivity.this, "param_click_dialog_item_tab_viewpager");
    }
}
