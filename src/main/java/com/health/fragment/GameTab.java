/*
 * Builds the games tab in the same shape as the apps tab, but from fragment_games and the Game_*
 * adapters. Three header rows record 1, 2 or 3 in exitpage_Utils.pos and open MoreAppActivity, and
 * three RecyclerViews list games. Because pos is static, the latest tap from any tab, not just
 * this one, decides its value when MoreAppActivity starts.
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

import com.health.adapter.Game_Tab1_RecycleviewAdapter;
import com.health.adapter.Game_Tab2_RecycleviewAdapter;
import com.health.adapter.Game_Tab3_RecycleviewAdapter;
import com.health.adsFragments.exitpage_Utils;
import com.health.mylibrary.MoreAppActivity;
import com.health.mylibrary.R;

public class GameTab extends Fragment {
    private RelativeLayout app_name_app;
    private RelativeLayout app_name_app1;
    private RelativeLayout app_name_app2;
    private Game_Tab1_RecycleviewAdapter app_tab1_recycleviewAdapter;
    private Game_Tab2_RecycleviewAdapter app_tab2_recycleviewAdapter;
    private Game_Tab3_RecycleviewAdapter app_tab3_recycleviewAdapter;
    private RecyclerView recycle_tab1;
    private RecyclerView recycle_tab2;
    private RecyclerView recycle_tab3;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = layoutInflater.inflate(R.layout.fragment_games, viewGroup, false);
        // findViewById returns null for an id absent from fragment_games. The setOnClickListener
        // call on the next line would then throw while the view is being created.
        this.app_name_app = (RelativeLayout) rootView.findViewById(R.id.app_name_app);
        this.app_name_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stored before the activity starts, so the value 1 is already in place when
                // MoreAppActivity is created.
                exitpage_Utils.pos = 1;
                Intent intent = new Intent(GameTab.this.getActivity(), MoreAppActivity.class);
                GameTab.this.startActivity(intent);
            }
        });
        this.app_name_app1 = (RelativeLayout) rootView.findViewById(R.id.app_name_app1);
        this.app_name_app1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 2;
                Intent intent = new Intent(GameTab.this.getActivity(), MoreAppActivity.class);
                GameTab.this.startActivity(intent);
            }
        });
        this.app_name_app2 = (RelativeLayout) rootView.findViewById(R.id.app_name_app2);
        this.app_name_app2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitpage_Utils.pos = 3;
                Intent intent = new Intent(GameTab.this.getActivity(), MoreAppActivity.class);
                GameTab.this.startActivity(intent);
            }
        });
        this.recycle_tab1 = (RecyclerView) rootView.findViewById(R.id.recycle_tab1);
        this.app_tab1_recycleviewAdapter = new Game_Tab1_RecycleviewAdapter(getContext());
        this.recycle_tab1.setAdapter(this.app_tab1_recycleviewAdapter);
        this.recycle_tab1.setItemAnimator(new DefaultItemAnimator());
        // Three-column grid for the second list, so five games lay out as 3 then 2. Each
        // RecyclerView gets a new manager, because one instance cannot be attached to two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        this.recycle_tab2 = (RecyclerView) rootView.findViewById(R.id.recycle_tab2);
        this.app_tab2_recycleviewAdapter = new Game_Tab2_RecycleviewAdapter(getContext());
        this.recycle_tab2.setLayoutManager(gridLayoutManager);
        this.recycle_tab2.setAdapter(this.app_tab2_recycleviewAdapter);
        this.recycle_tab2.setItemAnimator(new DefaultItemAnimator());
        this.recycle_tab3 = (RecyclerView) rootView.findViewById(R.id.recycle_tab3);
        // Uses the activity as context; a LinearLayoutManager defaults to a vertical layout with
        // one item per row.
        this.recycle_tab3.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.app_tab3_recycleviewAdapter = new Game_Tab3_RecycleviewAdapter(getContext());
        this.recycle_tab3.setAdapter(this.app_tab3_recycleviewAdapter);
        this.recycle_tab3.setItemAnimator(new DefaultItemAnimator());
        // The returned root becomes the fragment's view. The fields above keep references that are
        // replaced on the next onCreateView.
        return rootView;
    }
}
