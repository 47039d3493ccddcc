/*
 * Robolectric tests that run the ad settings fetch and the exit page against a local stub server.
 * startMain serves a settings file and builds the main activity, and backToExitPage presses Back
 * and builds the ExitActivity from the intent that was started. row lays out a list so a view
 * holder exists at a position. Expected app names and URLs are read from stubs/adserver/feed.json
 * instead of being written into the tests.
 */
package com.health;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.health.adsFragments.exitpage_Utils;
import com.health.fragment.AppsTab;
import com.health.fragment.HomeTab;
import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.MoreAppActivity;
import com.health.mylibrary.R;
import com.minovel.healthfitnessexcercise.AppRun;
import com.minovel.healthfitnessexcercise.Srk_MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import adserver.AdServerStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExitPageTest {
    private AdServerStub mServer;
    /**
     * Kept so a test can drive the exit page through pause, stop and destroy after it was set up.
     */
    private ActivityController<ExitActivity> mExitPage;

    @After
    public void stopServer() {
        // Null when a test failed before startMain assigned it.
        if (mServer != null) {
            mServer.stop();
        }
    }

    private Srk_MainActivity startMain(String settingsFile) throws Exception {
        mServer = AppRun.startAdServer(RuntimeEnvironment.getApplication(), settingsFile);
        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        // Runs after setup so the settings request started in onCreate can complete before the
        // caller reads prefs_Ad.
        AppRun.settle();
        return main;
    }

    private ExitActivity backToExitPage(Srk_MainActivity main) throws Exception {
        main.onBackPressed();
        // Robolectric records started activities instead of launching them, so the test takes the
        // intent and builds the activity from it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), intent.getComponent().getClassName());
        mExitPage = Robolectric.buildActivity(ExitActivity.class, intent).setup();
        AppRun.settle();
        return mExitPage.get();
    }

    private static JSONArray feed(String section) throws Exception {
        String text = new String(Files.readAllBytes(Paths.get("stubs/adserver/feed.json")), StandardCharsets.UTF_8);
        return new JSONObject(text).getJSONArray(section);
    }

    private static View row(View page, int listId, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        // A RecyclerView creates view holders only during layout; without this measure and a large
        // layout, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void adSettingsAreStoredAndStartTheAdsSdk() throws Exception {
        Srk_MainActivity main = startMain("stubs/adserver/settings.json");
        assertEquals("stub-banner-unit-0001", AppDataLoaded.prefs_Ad.getString("admob_banner", ""));
        assertEquals(3, AppDataLoaded.prefs_Ad.getInt("ad_counter", 0));
        // The feed URL points at the same port as ad_settings_url, that is, the stub server.
        assertEquals("http://127.0.0.1:" + Uri.parse(main.getString(R.string.ad_settings_url)).getPort() + "/feed", AppDataLoaded.prefs_Ad.getString("exit_page", ""));
        exitpage_Utils.app_id(main);
        assertEquals("stub-app-id-0001", MobileAds.getAppId());
    }

    @Test
    public void nonSuccessAnswerOffersTheUpdate() throws Exception {
        Srk_MainActivity main = startMain("stubs/adserver/settings_update.json");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update App", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work from the click so the started activity is recorded before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=" + main.getPackageName(),
                shadowOf(main).getNextStartedActivity().getDataString());
        // With no feed URL stored, the exit page would show its offline state.
        assertEquals("", AppDataLoaded.prefs_Ad.getString("exit_page", ""));
    }

    @Test
    public void backShowsTheFeedsAppsAndOpensThem() throws Exception {
        Srk_MainActivity main = startMain("stubs/adserver/settings.json");
        ExitActivity exit = backToExitPage(main);
        ViewPager pager = (ViewPager) exit.findViewById(R.id.exit_pager);
        assertEquals(3, pager.getAdapter().getCount());

        // On the first page Home is created first, so it is child 0.
        View home = pager.getChildAt(0);
        View app = row(home, R.id.recycle_tab1, 0);
        assertEquals(feed("home_tab1").getJSONObject(0).getString("appname"), name(app));
        app.findViewById(R.id.tab1_click).performClick();
        assertEquals(feed("home_tab1").getJSONObject(0).getString("launchurl"),
                shadowOf(exit).getNextStartedActivity().getDataString());

        home.findViewById(R.id.home_more2).performClick();
        Intent more = shadowOf(exit).getNextStartedActivity();
        assertEquals(MoreAppActivity.class.getName(), more.getComponent().getClassName());
        MoreAppActivity moreApps = Robolectric.buildActivity(MoreAppActivity.class, more).setup().get();
        assertEquals(feed("home_tab2").getJSONObject(2).getString("appname"),
                name(row(moreApps.getWindow().getDecorView(), R.id.recycle_more1, 2)));

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // After switching to the Games page, its view was added last.
        View games = pager.getChildAt(pager.getChildCount() - 1);
        assertEquals(feed("game_tab1").getJSONObject(1).getString("appname"), name(row(games, R.id.recycle_tab1, 1)));
    }

    @Test
    public void sliderAndAppBadgeTickOnceAtATimeAndStopWithTheirViews() throws Exception {
        ExitActivity exit = backToExitPage(startMain("stubs/adserver/settings.json"));
        ViewPager tabs = (ViewPager) exit.findViewById(R.id.exit_pager);
        View home = tab(exit, HomeTab.class);
        // Moving two pages away puts Home outside the pager's default one-page offscreen limit, so
        // its view is destroyed and coming back builds a new one, checked below.
        show(tabs, 2);
        show(tabs, 0);
        assertNotSame(home, tab(exit, HomeTab.class));
        ViewPager slider = (ViewPager) tab(exit, HomeTab.class).findViewById(R.id.pager);
        int first = slider.getCurrentItem();
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one step after the wait, wrapping at the end: with 5 apps, item 4 goes to 0.
        assertEquals((first + 1) % ExitActivity.all_appname.size(), slider.getCurrentItem());

        View apps = tab(exit, AppsTab.class);
        View badge = row(apps, R.id.recycle_tab1, 0).findViewById(R.id.blick_new);
        ((RecyclerView) apps.findViewById(R.id.recycle_tab1)).getAdapter().notifyDataSetChanged();
        row(apps, R.id.recycle_tab1, 0);
        int shown = blinkTick(badge);
        // Two ticks in a row must differ, so the badge is still blinking after the rebind.
        assertNotEquals(shown, blinkTick(badge));
        mExitPage.pause().stop().destroy();
        shown = blinkTick(badge);
        // After destroy the visibility stays fixed, so no blink step still runs.
        assertEquals(shown, blinkTick(badge));
    }

    private static void show(ViewPager tabs, int item) {
        tabs.setCurrentItem(item, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View tab(ExitActivity exit, Class<?> type) {
        for (Fragment fragment : exit.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /** Lets every blink step in flight run once; returns the badge's visibility after it. */
    private static int blinkTick(View badge) throws InterruptedException {
        Thread.sleep(700);
        shadowOf(Looper.getMainLooper()).idle();
        return badge.getVisibility();
    }

    @Test
    public void exitPageShowsTabsOnlyWithAConnectedNetwork() throws Exception {
        Srk_MainActivity main = startMain("stubs/adserver/settings.json");
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Mobile is absent and Wi-Fi connected, so only Wi-Fi counts as the network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(View.VISIBLE, backToExitPage(main).findViewById(R.id.exit_pager).getVisibility());
        // With Wi-Fi removed too, no network is connected and the exit page must show the offline
        // message.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        ExitActivity exit = backToExitPage(main);
        assertEquals(View.GONE, exit.findViewById(R.id.exit_pager).getVisibility());
        assertTrue(exit.findViewById(R.id.exit_status).isShown());
        exit.findViewById(R.id.exit_stay).performClick();
        // Stay only finishes this activity.
        assertTrue(exit.isFinishing());
    }
}
