/*
 * Shows a grid of day-status cells for recent days, filled from MySharePreference.get30DayStatus
 * through a DayStatusAdapter. Tapping a cell reaches showDetail, which swaps in a His30DayDetail
 * for that day.
 */
package com.minovel.healthfitnessexcercise.history.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.history.model.DayStatusAdapter;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;

public class His30DayStatus extends Fragment {
    RecyclerView mStatusList;
    DayStatusAdapter mAdapter;
    MySharePreference mySharePreference;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.srk_fragment_his30_day_status,container,false);
        mStatusList=(RecyclerView)view.findViewById(R.id.lv_30day_status);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mySharePreference=new MySharePreference(getContext());
        // Four cells per row.
        mStatusList.setLayoutManager(new GridLayoutManager(getContext(),4));
        mAdapter= new DayStatusAdapter(this);
        mStatusList.setAdapter(mAdapter);
        // Data is set after the adapter is attached, so its notifyDataSetChanged redraws the grid.
        mAdapter.setDatas(mySharePreference.get30DayStatus());
    }
    public void showDetail(int position){
        // Replaces the activity's history container and adds the swap to the back stack, so Back
        // returns to the grid.
        getActivity().getSupportFragmentManager().beginTransaction().
                replace(R.id.content_history_id,His30DayDetail.newInstance(position)).addToBackStack("").commit();
    }
}
