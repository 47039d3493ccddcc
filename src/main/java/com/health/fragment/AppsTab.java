/*
 * Builds the apps tab. Three clickable header rows each store their section number, 1 to 3, in
 * exitpage_Utils.pos and then open MoreAppActivity, and three RecyclerViews show separate app
 * lists. The views and adapters are created afresh every time onCreateView runs; the fields only
 * keep references to them.
 */
package com.health.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.health.adapter.App_Tab1_RecycleviewAdapter;
import com.health.adapter.App_Tab2_RecycleviewAdapter;
import com.health.adapter.App_Tab3_RecycleviewAdapter;
import com.health.adsFragments.exitpage_Utils;
import com.health.mylibrary.MoreAppActivity;
import com.health.mylibrary.R;

public class AppsTab extends Fragment {
    /**
     * Header rows for the three sections. Each click handler is attached right after lookup, so a
     * layout missing one of these ids fails with a NullPointerException during view creation.
     */
    private RelativeLayout app_name_app;
    private RelativeLayout app_name_app1;
    private RelativeLayout app_name_app2;
    private App_Tab1_RecycleviewAdapter app_tab1_recycleviewAdapter;
    private App_Tab2_RecycleviewAdapter app_tab2_recycleviewAdapter;
    private App_Tab3_RecycleviewAdapter app_tab3_recycleviewAdapter;
    private RecyclerView recycle_tab1;
    private RecyclerView recycle_tab2;
    private RecyclerView recycle_tab3;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_apps, viewGroup, false);
        this.app_name_app = (RelativeLayout) rootView.findViewById(R.id.app_name_app);
        this.app_name_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos must be set before startActivity, since it is the only thing that tells the
                // three rows' otherwise identical intents apart.
                exitpage_Utils.pos = 1;
                Intent intent = new Intent(AppsTab.this.getActivity(), MoreAppActivity.class);
                AppsTab.this.startActivity(intent);
            }
        });
        this.app_name_app1 = (RelativeLayout) rootView.findViewById(R.id.app_name_app1);
        this.app_name_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 2;
                Intent intent = new Intent(AppsTab.this.getActivity(), MoreAppActivity.class);
                AppsTab.this.startActivity(intent);
            }
        });
        this.app_name_app2 = (RelativeLayout) rootView.findViewById(R.id.app_name_app2);
        this.app_name_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 3;
                Intent intent = new Intent(AppsTab.this.getActivity(), MoreAppActivity.class);
                AppsTab.this.startActivity(intent);
            }
        });
        this.recycle_tab1 = (RecyclerView) rootView.findViewById(R.id.recycle_tab1);
        // Each adapter receives the fragment's context, which is available here because
        // onCreateView runs only while the fragment is attached.
        this.app_tab1_recycleviewAdapter = new App_Tab1_RecycleviewAdapter(getContext());
        this.recycle_tab1.setAdapter(this.app_tab1_recycleviewAdapter);
        this.recycle_tab1.setItemAnimator(new DefaultItemAnimator());
        // Three columns: with seven apps the second list shows rows of 3, 3 and 1. This manager
        // instance must not be shared with another RecyclerView, since RecyclerView rejects a
        // layout manager that is already attached elsewhere.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        this.recycle_tab2 = (RecyclerView) rootView.findViewById(R.id.recycle_tab2);
        this.app_tab2_recycleviewAdapter = new App_Tab2_RecycleviewAdapter(getContext());
        this.recycle_tab2.setLayoutManager(gridLayoutManager);
        this.recycle_tab2.setAdapter(this.app_tab2_recycleviewAdapter);
        this.recycle_tab2.setItemAnimator(new DefaultItemAnimator());
        this.recycle_tab3 = (RecyclerView) rootView.findViewById(R.id.recycle_tab3);
        // Gives the third section a single-column vertical list.
        this.recycle_tab3.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.app_tab3_recycleviewAdapter = new App_Tab3_RecycleviewAdapter(getContext());
        this.recycle_tab3.setAdapter(this.app_tab3_recycleviewAdapter);
        this.recycle_tab3.setItemAnimator(new DefaultItemAnimator());
        return rootView;
    }
}
