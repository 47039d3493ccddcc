/*
 * Data flows one way here. onCreate wires the two buttons and calls loadFeed, which either shows
 * the offline state at once or queues a Volley GET on the shared MySingleton queue. FeedListener
 * turns the response into the static lists through fillLists and only then calls showTabs, so the
 * tab fragments the pager creates read lists that are already filled. FeedErrorListener and a
 * JSONException both end in showOffline. The static lists are the state shared with the tab
 * fragments and MoreAppActivity, and they keep the last feed read after this activity is gone.
 */
package com.health.mylibrary;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.health.AppDataLoaded;
import com.health.adsFragments.exitpage_Utils;
import com.health.fragment.AppsTab;
import com.health.fragment.GameTab;
import com.health.fragment.HomeTab;
import com.health.voly_data.MySingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Exit page: fetches the promoted-apps feed whose URL getAdData stored under "exit_page", fills
 * the lists the tab adapters read and shows the Home/Apps/Games tabs. Without a network, a stored
 * URL or a readable feed the tabs stay hidden. "Exit" leaves the app, "Stay" and Back return to it.
 */
public class ExitActivity extends AppCompatActivity {

    /**
     * Static and public so the tab fragments and their adapters read them with no reference to
     * this activity. Within a section the lists are parallel: index i of appname, iconlink and
     * launchurl describe the same app, and only "all" also has a bannerlink list.
     */
    public static ArrayList<String> all_appname = new ArrayList<String>();
    public static ArrayList<String> all_iconlink = new ArrayList<String>();
    public static ArrayList<String> all_launchurl = new ArrayList<String>();
    public static ArrayList<String> all_bannerlink = new ArrayList<String>();
    public static ArrayList<String> home_tab1_appname = new ArrayList<String>();
    public static ArrayList<String> home_tab1_iconlink = new ArrayList<String>();
    public static ArrayList<String> home_tab1_launchurl = new ArrayList<String>();
    public static ArrayList<String> home_tab2_appname = new ArrayList<String>();
    public static ArrayList<String> home_tab2_iconlink = new ArrayList<String>();
    public static ArrayList<String> home_tab2_launchurl = new ArrayList<String>();
    public static ArrayList<String> home_tab3_appname = new ArrayList<String>();
    public static ArrayList<String> home_tab3_iconlink = new ArrayList<String>();
    public static ArrayList<String> home_tab3_launchurl = new ArrayList<String>();
    public static ArrayList<String> home_other_appname = new ArrayList<String>();
    public static ArrayList<String> home_other_iconlink = new ArrayList<String>();
    public static ArrayList<String> home_other_launchurl = new ArrayList<String>();
    public static ArrayList<String> game_tab1_appname = new ArrayList<String>();
    public static ArrayList<String> game_tab1_iconlink = new ArrayList<String>();
    public static ArrayList<String> game_tab1_launchurl = new ArrayList<String>();
    public static ArrayList<String> game_tab2_appname = new ArrayList<String>();
    public static ArrayList<String> game_tab2_iconlink = new ArrayList<String>();
    public static ArrayList<String> game_tab2_launchurl = new ArrayList<String>();
    public static ArrayList<String> game_tab3_appname = new ArrayList<String>();
    public static ArrayList<String> game_tab3_iconlink = new ArrayList<String>();
    public static ArrayList<String> game_tab3_launchurl = new ArrayList<String>();

    private static final String TAG = "ExitActivity";

    /**
     * Order matches getItem: 0 Home, 1 Apps, 2 Games. Its length is the page count, and
     * getPageTitle indexes it by position.
     */
    private static final int[] TAB_TITLES = {
            R.string.lib_exit_tab_home, R.string.lib_exit_tab_apps, R.string.lib_exit_tab_games};

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mStatusText;
    private Button mStayButton;
    private Button mExitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_exit);
        mTabLayout = (TabLayout) findViewById(R.id.exit_tabs);
        mViewPager = (ViewPager) findViewById(R.id.exit_pager);
        mStatusText = (TextView) findViewById(R.id.exit_status);
        mStayButton = (Button) findViewById(R.id.exit_stay);
        mExitButton = (Button) findViewById(R.id.exit_leave);
        mStayButton.setOnClickListener(new StayClickListener());
        mExitButton.setOnClickListener(new ExitClickListener());
        loadFeed();
    }

    private void loadFeed() {
        // An empty string means getAdData stored no feed URL, as after a non-success settings
        // answer. The network check only runs when a URL is present.
        String feedUrl = AppDataLoaded.prefs_Ad.getString("exit_page", "");
        if (feedUrl.length() == 0 || !exitpage_Utils.checkInternet(this)) {
            showOffline();
            return;
        }
        StringRequest feedRequest = new StringRequest(Request.Method.GET, feedUrl,
                new FeedListener(), new FeedErrorListener());
        // Without Volley's cache, every opening of the exit page gets the current feed, not a copy
        // saved from an earlier visit.
        feedRequest.setShouldCache(false);
        // Volley delivers both listeners on the main thread, so they may touch the views directly.
        MySingleton.getInstance(this).addToRequestQueue(feedRequest);
    }

    private void showOffline() {
        mTabLayout.setVisibility(View.GONE);
        mViewPager.setVisibility(View.GONE);
        mStatusText.setText(R.string.lib_exit_offline);
        mStatusText.setVisibility(View.VISIBLE);
    }

    private void showTabs() {
        // Called only after fillLists, so the fragments this adapter creates find their lists
        // filled. setupWithViewPager then builds one tab per page and takes its text from
        // getPageTitle.
        mViewPager.setAdapter(new ExitPagerAdapter(getSupportFragmentManager()));
        mTabLayout.setupWithViewPager(mViewPager);
        mStatusText.setVisibility(View.GONE);
        mTabLayout.setVisibility(View.VISIBLE);
        mViewPager.setVisibility(View.VISIBLE);
    }

    /**
     * Feed format: an object with the arrays "all", "home_tab1", "home_tab2", "home_tab3",
     * "home_other", "game_tab1", "game_tab2", "game_tab3"; each entry has "appname", "iconlink",
     * "launchurl" and, in "all", "bannerlink". Every entry adds one item to each list of its
     * section, so a section's lists always have the same length.
     */
    private static void fillLists(String response) throws JSONException {
        // Clearing first keeps a second response from appending its apps behind the first one's,
        // which would double every list.
        clearLists();
        JSONObject feed = new JSONObject(response);
        readSection(feed, "all", all_appname, all_iconlink, all_launchurl, all_bannerlink);
        readSection(feed, "home_tab1", home_tab1_appname, home_tab1_iconlink, home_tab1_launchurl, null);
        readSection(feed, "home_tab2", home_tab2_appname, home_tab2_iconlink, home_tab2_launchurl, null);
        readSection(feed, "home_tab3", home_tab3_appname, home_tab3_iconlink, home_tab3_launchurl, null);
        readSection(feed, "home_other", home_other_appname, home_other_iconlink, home_other_launchurl, null);
        readSection(feed, "game_tab1", game_tab1_appname, game_tab1_iconlink, game_tab1_launchurl, null);
        readSection(feed, "game_tab2", game_tab2_appname, game_tab2_iconlink, game_tab2_launchurl, null);
        readSection(feed, "game_tab3", game_tab3_appname, game_tab3_iconlink, game_tab3_launchurl, null);
    }

    private static void readSection(JSONObject feed, String section, ArrayList<String> appnames,
                                    ArrayList<String> iconlinks, ArrayList<String> launchurls,
                                    ArrayList<String> bannerlinks) throws JSONException {
        // optJSONArray gives null for a missing section or one that is not an array, so that
        // section stays empty instead of failing the whole feed.
        JSONArray apps = feed.optJSONArray(section);
        if (apps == null) {
            return;
        }
        for (int i = 0; i < apps.length(); i++) {
            // An entry that is not an object makes getJSONObject throw, which FeedListener turns
            // into the offline state. A missing field becomes "" through optString, so one entry
            // still adds exactly one item to each list.
            JSONObject app = apps.getJSONObject(i);
            appnames.add(app.optString("appname"));
            iconlinks.add(app.optString("iconlink"));
            launchurls.add(app.optString("launchurl"));
            // Only the "all" section passes a list here; every other call passes null and skips
            // the banner link.
            if (bannerlinks != null) {
                bannerlinks.add(app.optString("bannerlink"));
            }
        }
    }

    private static void clearLists() {
        all_appname.clear();
        all_iconlink.clear();
        all_launchurl.clear();
        all_bannerlink.clear();
        home_tab1_appname.clear();
        home_tab1_iconlink.clear();
        home_tab1_launchurl.clear();
        home_tab2_appname.clear();
        home_tab2_iconlink.clear();
        home_tab2_launchurl.clear();
        home_tab3_appname.clear();
        home_tab3_iconlink.clear();
        home_tab3_launchurl.clear();
        home_other_appname.clear();
        home_other_iconlink.clear();
        home_other_launchurl.clear();
        game_tab1_appname.clear();
        game_tab1_iconlink.clear();
        game_tab1_launchurl.clear();
        game_tab2_appname.clear();
        game_tab2_iconlink.clear();
        game_tab2_launchurl.clear();
        game_tab3_appname.clear();
        game_tab3_iconlink.clear();
        game_tab3_launchurl.clear();
    }

    class FeedListener implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                fillLists(response);
                // Reached only when the whole feed parsed; a JSONException at any section skips it
                // and shows the offline message instead.
                showTabs();
            } catch (JSONException e) {
                Log.w(TAG, "unreadable feed", e);
                showOffline();
            }
        }
    }

    class FeedErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any Volley failure ends here, such as no response, a timeout or an error status from
            // the server.
            Log.w(TAG, "feed not loaded: " + error);
            showOffline();
        }
    }

    class StayClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Finishing only this activity returns to the screen that started it, which stays in
            // the task below.
            finish();
        }
    }

    class ExitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // finishAffinity also finishes every activity below this one in the task with the same
            // affinity, which closes the app rather than returning to it.
            finishAffinity();
        }
    }

    class ExitPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps created fragments in this manager and calls getItem only when
         * no fragment exists yet for a position.
         */
        ExitPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 and 1 gives the games tab; with getCount at 3 that is
            // position 2.
            if (position == 0) {
                return new HomeTab();
            } else if (position == 1) {
                return new AppsTab();
            }
            return new GameTab();
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(TAB_TITLES[position]);
        }
    }
}
