// Stand-in for com.google.android.gms.Config, an app-side class (not part of Google Play services) that held the
// debug switch and the encoded ad ids. Here DEBUG is false, cc() has nothing to check and every id is empty.
package com.google.android.gms;

public class Config {
    public static boolean DEBUG = false;

    public static void cc() {
    }

    public static String kk() {
        return "";
    }

    public static String pra() {
        return "";
    }

    public static String aa() {
        return "";
    }

    public static String ff() {
        return "";
    }

    public static String aainterstitial() {
        return "";
    }

    public static String ffid() {
        return "";
    }

    public static String aanative() {
        return "";
    }

    public static String aabanner() {
        return "";
    }
}
