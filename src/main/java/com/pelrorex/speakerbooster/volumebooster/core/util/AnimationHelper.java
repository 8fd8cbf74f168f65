/*
 * Groups static helpers: navigation bar height, album art URIs, closing the main screen, fade and
 * scale animations for showing and hiding views, and opening or closing the soft keyboard around
 * the search bar. None keeps state beyond the constant base URI.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;
import com.pelrorex.speakerbooster.volumebooster.ui.views.SearchingView;

/**
 * View, animation and media helpers shared by the screens and the service.
 */
public class AnimationHelper {
    private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");

    // Height of the system navigation bar, 0 when the system declares none.
    public static int getNavigationBarHeight(Activity activity) {
        // getIdentifier returns 0 when the platform has no such dimension.
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public static Uri getCoverUri(Long albumId) {
        // The id is appended as a path segment, so album 42 gives the base followed by "/42"; a
        // null albumId throws on unboxing.
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    public static Uri getAlbumArtUri(Long albumId) {
        // Same URI as getCoverUri.
        return ContentUris.withAppendedId(ALBUM_ART_URI, albumId);
    }

    // Closes the main screen (the notification's close button).
    public static void exitApp(Context context) {
        // Does nothing when no main screen instance exists; context is not used.
        MainActivity activity = MainActivity.getInstance();
        if (activity != null) {
            activity.finish();
        }
    }

    public static void animateView(View view) {
        // No fill is set, so the view returns to its own alpha when the 300 ms end.
        AlphaAnimation fade = new AlphaAnimation(0.6f, 1f);
        fade.setDuration(300);
        view.startAnimation(fade);
    }

    public static AnimationSet createShowAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(0f, 1f));
        // Scales from 80% about the view's centre while fading in.
        set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        // Set on the set, so both children run 200 ms together.
        set.setDuration(200);
        return set;
    }

    public static AnimationSet createHideAnimation(Context context) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.addAnimation(new ScaleAnimation(1f, 0.8f, 1f, 0.8f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(200);
        // Keeps the view transparent and shrunk after the end, until it is hidden or another
        // animation runs.
        set.setFillAfter(true);
        return set;
    }

    // The search field has faded in: focus it and open the keyboard.
    public static void afterFadeIn(Context context, EditText inputField) {
        inputField.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(inputField, InputMethodManager.SHOW_IMPLICIT);
    }

    // The search bar has been hidden: close the keyboard.
    public static void afterHide(Context context, SearchingView searchView) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the search view's window token, so the view must be attached for the keyboard to
        // close.
        imm.hideSoftInputFromWindow(searchView.getWindowToken(), 0);
    }
}
