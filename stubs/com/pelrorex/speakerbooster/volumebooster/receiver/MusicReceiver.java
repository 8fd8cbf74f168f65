// Stand-in for the bundled ad-SDK wrapper's MusicReceiver class (package receiver): start() and SOAP() do nothing.
package com.pelrorex.speakerbooster.volumebooster.receiver;

import android.app.Activity;

public class MusicReceiver {
    public static void start(Activity activity) {
    }

    public static void SOAP(Activity activity, boolean enabled) {
    }
}
