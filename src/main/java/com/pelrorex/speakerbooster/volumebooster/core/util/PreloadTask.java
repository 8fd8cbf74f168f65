/*
 * Waits one second on a background thread, then on the main thread closes AdManager.loadingDialog
 * if it is still showing, so a dialog already closed or never built is left alone.
 */
package com.pelrorex.speakerbooster.volumebooster.core.util;

import android.os.AsyncTask;

/**
 * Dismisses the loading dialog after a short wait (started by AdManager.dismissLoadingDialog).
 */
class PreloadTask extends AsyncTask<Void, Void, Void> {
    @Override
    protected Void doInBackground(Void... params) {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            // cancelled: a newer task or AdManager.reset took over
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (AdManager.loadingDialog != null && AdManager.loadingDialog.isShowing()) {
            AdManager.loadingDialog.dismiss();
        }
    }
}
