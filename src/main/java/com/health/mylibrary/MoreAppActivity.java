/*
 * Stacks two lists in one layout: a one-column list above a three-column grid. The adapters supply
 * the rows, and this activity only pairs each RecyclerView with its layout manager and adapter.
 */
package com.health.mylibrary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.health.adapter.More_Tab1_RecycleviewAdapter;
import com.health.adapter.More_Tab2_RecycleviewAdapter;

/**
 * "More apps": the list chosen by the tapped "more" row (exitpage_Utils.pos), then all apps.
 */
public class MoreAppActivity extends AppCompatActivity {

    private RecyclerView mRecycleMore1;
    private RecyclerView mRecycleMore2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_activity_more_app);
        mRecycleMore1 = (RecyclerView) findViewById(R.id.recycle_more1);
        mRecycleMore1.setLayoutManager(new LinearLayoutManager(this));
        mRecycleMore1.setAdapter(new More_Tab1_RecycleviewAdapter(this));
        mRecycleMore2 = (RecyclerView) findViewById(R.id.recycle_more2);
        // With three spans the grid fills row by row, so adapter positions 0 to 2 form the first
        // row and position 3 starts the second.
        mRecycleMore2.setLayoutManager(new GridLayoutManager(this, 3));
        mRecycleMore2.setAdapter(new More_Tab2_RecycleviewAdapter(this));
    }
}
