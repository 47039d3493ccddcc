/*
 * Builds the home tab from several parts: a native ad fragment placed into a banner container,
 * three header rows that store 1 to 3 in exitpage_Utils.pos and open MoreAppActivity, four
 * RecyclerViews of apps, and an auto-advancing image slider. The slider's page count and click
 * targets come from ExitActivity's static lists all_appname and all_launchurl, read by position. A
 * Timer created in onCreateView drives the slider through SliderTimer, and onDestroyView cancels
 * it, so the two calls must stay paired.
 */
package com.health.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.health.adapter.Home_SliderCustomAdapter;
import com.health.adapter.Home_Tab1_RecycleviewAdapter;
import com.health.adapter.Home_Tab2_RecycleviewAdapter;
import com.health.adapter.Home_Tab3_RecycleviewAdapter;
import com.health.adapter.Home_Tab4_RecycleviewAdapter;
import com.health.adsFragments.NativeAdSampleFragment;
import com.health.adsFragments.exitpage_Utils;
import com.health.mylibrary.ExitActivity;
import com.health.mylibrary.MoreAppActivity;
import com.health.mylibrary.R;
import com.health.slider.ClickableViewPager;

import java.util.Timer;
import java.util.TimerTask;

public class HomeTab extends Fragment {
    private Home_Tab1_RecycleviewAdapter home_tab1_recycleviewAdapter;
    private Home_Tab2_RecycleviewAdapter home_tab2_recycleviewAdapter;
    private Home_Tab3_RecycleviewAdapter home_tab3_recycleviewAdapter;
    private Home_Tab4_RecycleviewAdapter home_tab4_recycleviewAdapter;
    private TabLayout indicator;
    private RecyclerView recycle_tab1;
    private RecyclerView recycle_tab2;
    private RecyclerView recycle_tab3;
    private RecyclerView recycle_tab4;
    private ClickableViewPager viewPager;
    private RelativeLayout home_more1 = null;
    private RelativeLayout home_more2 = null;
    private RelativeLayout home_more3 = null;
    /**
     * Created anew in every onCreateView, since a cancelled Timer cannot be scheduled again.
     */
    private Timer sliderTimer;

    private void showFragmentFBBanner(Fragment fragment) {
        // Goes through the activity's fragment manager, so R.id.myContainer_fbBanner is looked up
        // among the activity's views when the asynchronous commit runs. Whatever fragment was
        // there is replaced.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.myContainer_fbBanner, fragment).commit();
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_home, viewGroup, false);
        // Runs on each view creation, so returning to this tab swaps in a fresh ad fragment.
        showFragmentFBBanner(new NativeAdSampleFragment());
        this.home_more1 = (RelativeLayout) rootView.findViewById(R.id.home_more1);
        this.home_more1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 1;
                Intent intent = new Intent(HomeTab.this.getActivity(), MoreAppActivity.class);
                HomeTab.this.startActivity(intent);
            }
        });
        this.home_more2 = (RelativeLayout) rootView.findViewById(R.id.home_more2);
        this.home_more2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 2;
                Intent intent = new Intent(HomeTab.this.getActivity(), MoreAppActivity.class);
                HomeTab.this.startActivity(intent);
            }
        });
        this.home_more3 = (RelativeLayout) rootView.findViewById(R.id.home_more3);
        this.home_more3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 3;
                Intent intent = new Intent(HomeTab.this.getActivity(), MoreAppActivity.class);
                HomeTab.this.startActivity(intent);
            }
        });
        this.recycle_tab1 = (RecyclerView) rootView.findViewById(R.id.recycle_tab1);
        // Only the first adapter is given the activity as well as the context.
        this.home_tab1_recycleviewAdapter = new Home_Tab1_RecycleviewAdapter(getContext(), getActivity());
        this.recycle_tab1.setAdapter(this.home_tab1_recycleviewAdapter);
        this.recycle_tab1.setItemAnimator(new DefaultItemAnimator());
        this.recycle_tab2 = (RecyclerView) rootView.findViewById(R.id.recycle_tab2);
        this.home_tab2_recycleviewAdapter = new Home_Tab2_RecycleviewAdapter(getContext());
        this.recycle_tab2.setAdapter(this.home_tab2_recycleviewAdapter);
        this.recycle_tab2.setItemAnimator(new DefaultItemAnimator());
        // Three columns for the third list. A fresh GridLayoutManager is needed here because one
        // manager cannot serve two RecyclerViews.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        this.recycle_tab3 = (RecyclerView) rootView.findViewById(R.id.recycle_tab3);
        this.home_tab3_recycleviewAdapter = new Home_Tab3_RecycleviewAdapter(getContext());
        this.recycle_tab3.setLayoutManager(gridLayoutManager);
        this.recycle_tab3.setAdapter(this.home_tab3_recycleviewAdapter);
        this.recycle_tab3.setItemAnimator(new DefaultItemAnimator());
        this.recycle_tab4 = (RecyclerView) rootView.findViewById(R.id.recycle_tab4);
        this.recycle_tab4.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.home_tab4_recycleviewAdapter = new Home_Tab4_RecycleviewAdapter(getContext());
        this.recycle_tab4.setAdapter(this.home_tab4_recycleviewAdapter);
        this.recycle_tab4.setItemAnimator(new DefaultItemAnimator());
        this.viewPager = (ClickableViewPager) rootView.findViewById(R.id.pager);
        this.indicator = (TabLayout) rootView.findViewById(R.id.indicator);
        this.viewPager.setAdapter(new Home_SliderCustomAdapter(getActivity()));
        this.viewPager.setOnItemClickListener(new ClickableViewPager.OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // Page i opens the i-th launch URL with ACTION_VIEW. A position beyond
                // all_launchurl's size would throw IndexOutOfBoundsException.
                intent.setData(Uri.parse(ExitActivity.all_launchurl.get(i)));
                HomeTab.this.startActivity(intent);
            }
        });
        // Advances the slider every 3000 ms after a 3000 ms delay, until onDestroyView cancels it.
        this.sliderTimer = new Timer();
        // With scheduleAtFixedRate, if the timer thread is delayed, missed ticks run in quick
        // succession to catch up, and the pager may jump several pages at once.
        this.sliderTimer.scheduleAtFixedRate(new SliderTimer(), 3000L, 3000L);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks, so no task keeps moving a pager whose view is gone. A tick already
        // running may still complete.
        this.sliderTimer.cancel();
    }

    // advances the slider every tick, wrapping back to the first page
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            try {
                // Timer runs this task on its own background thread, and views may only be changed
                // on the main thread, so the page change is posted there.
                HomeTab.this.getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Wraps by the size of all_appname: with 4 names the pages go 0, 1, 2, 3,
                        // then back to 0. With an empty list the test 0 < -1 fails, so every tick
                        // sets page 0.
                        if (HomeTab.this.viewPager.getCurrentItem() < ExitActivity.all_appname.size() - 1) {
                            HomeTab.this.viewPager.setCurrentItem(HomeTab.this.viewPager.getCurrentItem() + 1);
                        } else {
                            HomeTab.this.viewPager.setCurrentItem(0);
                        }
                    }
                });
            } catch (Exception e) {
                // getActivity() is null once the fragment is detached
            }
        }
    }
}
