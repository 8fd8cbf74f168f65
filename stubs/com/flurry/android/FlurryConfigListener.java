// Stand-in for the Flurry SDK remote-config callback com.flurry.android.FlurryConfigListener.
package com.flurry.android;

public interface FlurryConfigListener {
    void onFetchSuccess();

    void onFetchError();
}
