package com.minovel.healthfitnessexcercise;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;

import adserver.AdServerStub;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the start host and the tests: the ad server stand-in on the port of the app's own setting,
 * and a wait that lets background work (Volley, Glide) post its results to the paused main looper.
 */
public final class AppRun {

    private AppRun() {
    }

    /**
     * The stub listens on the port of the app's own ad_settings_url, so the app's requests reach
     * it unchanged.
     */
    public static AdServerStub startAdServer(Context context, String settingsFile) throws IOException {
        Uri url = Uri.parse(context.getString(R.string.ad_settings_url));
        AdServerStub server = new AdServerStub(url.getPort(), settingsFile);
        server.start();
        return server;
    }

    /**
     * Twenty rounds of 50 ms, about 1 s, idling the main looper after each sleep so results posted
     * from background threads run.
     */
    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
    }
}
