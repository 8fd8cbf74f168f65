/*
 * Dialog that shows a loading message, with optional animations on the window's content view. The
 * constructor builds the show and hide animations and attaches LoadingAnimationListener to the
 * hide one. When animation is on, dismiss starts the hide animation; the animation's end posts
 * LoadingDismissRunnable, which calls dismissNow to close the base dialog. When animation is off,
 * dismiss closes at once. The back key works only when cancelable is set, and any title is
 * dropped.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.core.util.AnimationHelper;

public class LoadingDialog extends Dialog {

	/**
	 * Read by both dismiss and onStart, so this one flag switches the show animation and the hide
	 * animation together.
	 */
	private boolean animateDismiss;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	/**
	 * Holds the dialog window's top content view
	 */
	View contentView;
	private TextView messageView;
	private CharSequence message;
	private boolean cancelable;

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
		initAnimations();
	}

	/**
	 * Goes straight to the base dismiss, skipping the overridden one. Without that, the call made
	 * after the hide animation would start the hide animation again. It is package-private so
	 * LoadingDismissRunnable can reach it.
	 */
	final void dismissNow() {
		// Dismiss underlying dialog
		super.dismiss();
	}

	/**
	 * Starts the show animation if requested
	 */
	private void startShowAnimation(boolean animateOpen) {
		if (animateOpen) {
			contentView.startAnimation(showAnimation);
		}
	}

	/**
	 * Creates the show and hide animations
	 */
	private void initAnimations() {
		showAnimation = AnimationHelper.createShowAnimation(getContext());
		hideAnimation = AnimationHelper.createHideAnimation(getContext());

		setAnimationListener();
	}

	/**
	 * With animation, closing is deferred to the hide animation's end listener; without it, the
	 * base dismiss runs at once.
	 */
	private void hideWithAnimation(boolean animateDismiss) {
		if (animateDismiss) {
			contentView.startAnimation(hideAnimation);
		} else {
			super.dismiss();
		}
	}

	private void setAnimationListener() {
		hideAnimation.setAnimationListener(new LoadingAnimationListener(this));
	}

	@Override
	public void dismiss() {
		// An IllegalArgumentException raised while dismissing is printed instead of thrown to the
		// caller.
		try {
			hideWithAnimation(animateDismiss);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		if (cancelable) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View content = View.inflate(getContext(), R.layout.dialog_loading, null);
		setContentView(content);

		// Find content view
		contentView = getWindow().getDecorView().findViewById(
				android.R.id.content);
		messageView = (TextView) content
				.findViewById(R.id.dialog_loading_content);
		// Shows whatever message holds when the dialog is first created.
		messageView.setText(message);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Passes animateDismiss as the open flag, so the dialog animates in only when it will also
		// animate out.
		startShowAnimation(animateDismiss);
	}

	@Override
	public void setTitle(int titleId) {
		// Resolves the resource text and hands it to the overload below, which ignores it.
		setTitle(getContext().getText(titleId));
	}

	@Override
	public void setTitle(CharSequence title) {
		// the loading dialog shows no title
	}
}
