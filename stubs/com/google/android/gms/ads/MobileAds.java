// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which is not
// available here: no network, no real ads. It only keeps the app id it was started with.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    private static String sAppId;

    private MobileAds() {
    }

    /** Records the app id; nothing is loaded or contacted. */
    public static void initialize(Context context, String appId) {
        sAppId = appId;
        Log.i("MobileAds", "stand-in initialized with app id " + appId);
    }

    /** The app id of the last initialize call, or null before any call. */
    public static String getAppId() {
        return sAppId;
    }
}
