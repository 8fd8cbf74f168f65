/*
 * create inflates the bar without attaching it, hides it and only then adds it to the parent, so
 * it starts GONE; onFinishInflate, which runs when the view comes from a layout, finds the text
 * field and wires the listeners. showSearch makes it visible before fading it in, while
 * resetSearch only starts the fade-out and finishHide sets GONE. hideCallback and stateCallback
 * are package-private and set only through the setters here.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.pelrorex.speakerbooster.volumebooster.R;

/**
 * Search bar (a text field and a cancel control) laid over a parent, hidden until showSearch.
 * Typing hands the text to the text callback; cancel clears the text and fades the bar out.
 */
public class SearchingView extends LinearLayout implements TextWatcher {
    Context context;
    EditText inputField;
    ActionCallback hideCallback;
    BooleanCallback stateCallback;
    private TextCallback textCallback;

    /**
     * The only constructor takes attributes; create obtains instances by inflating
     * R.layout.view_search.
     */
    public SearchingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public static SearchingView create(Context context, ViewGroup parent) {
        // With attachToRoot false, inflate returns the inflated root, which the cast requires to
        // be a SearchingView.
        SearchingView view = (SearchingView) LayoutInflater.from(context).inflate(R.layout.view_search, parent, false);
        view.setVisibility(GONE);
        parent.addView(view);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inputField = (EditText) findViewById(R.id.et_search_view);
        // The view is its own TextWatcher; only onTextChanged forwards anything.
        inputField.addTextChangedListener(this);
        findViewById(R.id.tv_cancel_search_view).setOnClickListener(new SearchResetListener(this));
        // Taps on the bar stay in the bar.
        setOnClickListener(new SearchNoOpListener(this));
    }

    public void setOnTextChangeListener(TextCallback callback) {
        textCallback = callback;
    }

    public void setOnClickCancelInViewSearch(ActionCallback callback) {
        hideCallback = callback;
    }

    public void setOpenCloseSearchView(BooleanCallback callback) {
        stateCallback = callback;
    }

    public void showSearch() {
        setVisibility(VISIBLE);
        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(IndicatorConfig.showDurationMillis);
        fadeIn.setAnimationListener(new SearchFadeInListener(this));
        startAnimation(fadeIn);
    }

    // Fades the bar out; SearchHideListener finishes the hiding.
    void resetSearch() {
        Animation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(IndicatorConfig.hideDurationMillis);
        fadeOut.setAnimationListener(new SearchHideListener(this));
        startAnimation(fadeOut);
    }

    void finishHide() {
        setVisibility(GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no text callback set, typing is ignored; the callback gets the whole current text,
        // not just the changed span.
        if (textCallback != null) {
            textCallback.accept(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
