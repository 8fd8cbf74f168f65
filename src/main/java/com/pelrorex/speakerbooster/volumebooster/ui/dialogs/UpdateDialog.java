/*
 * Builds the dialog's view in the constructor and routes both buttons to one click handler: the
 * update button opens the app's store listing, any other click closes the dialog. Callers choose
 * with setDismissible whether back, outside taps and the later button may close it.
 */
package com.pelrorex.speakerbooster.volumebooster.ui.dialogs;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pelrorex.speakerbooster.volumebooster.R;
import com.pelrorex.speakerbooster.volumebooster.ui.activities.MainActivity;

/**
 * Update request from the remote configuration: title, message, an update button that opens the store page
 * and a later button, shown only when the update may be put off.
 */
public class UpdateDialog extends Dialog implements View.OnClickListener {
    private final MainActivity activity;
    private final View laterButton;

    public UpdateDialog(Context context, String title, String message, MainActivity activity) {
        super(context);
        this.activity = activity;
        // The no-title feature has to be requested before setContentView adds content, or Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update);
        ((TextView) findViewById(R.id.tv_update_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_update_dialog_message)).setText(message);
        findViewById(R.id.btn_update_dialog_update).setOnClickListener(this);
        laterButton = findViewById(R.id.btn_update_dialog_later);
        laterButton.setOnClickListener(this);
    }

    /**
     * With false, neither cancel gestures nor the later button remain, so the update button is the
     * only control left.
     */
    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        laterButton.setVisibility(dismissible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_update_dialog_update) {
            openStore();
        } else {
            dismiss();
        }
    }

    private void openStore() {
        String packageName = activity.getPackageName();
        // Tries the market scheme first; when no installed app handles it, falls back to the web
        // listing for the same package.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
