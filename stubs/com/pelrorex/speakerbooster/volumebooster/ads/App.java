// Stand-in for the bundled ad-SDK wrapper's App class (package ads). Nothing is initialised; init() answers its
// callback on the main looper, onResume()/onPause() do nothing.
package com.pelrorex.speakerbooster.volumebooster.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class App {
    public static void init(int appNumber, Activity activity, String appId, String s1, String s2,
                            final InitListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInitialized();
            }
        });
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
