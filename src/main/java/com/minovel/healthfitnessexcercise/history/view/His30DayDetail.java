/*
 * Lists the tracked workouts of one past day, chosen by a position passed through newInstance. The
 * position is kept in the arguments bundle so it survives recreation. onCreate turns it into a
 * date and loads that day's entries from MySharePreference. onViewCreated binds them through a
 * HisDetailAdapter and shows a toast when the day has none.
 */
package com.minovel.healthfitnessexcercise.history.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.history.model.HisDetailAdapter;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.TrackWorkoutItem;

import java.util.Calendar;
import java.util.List;

public class His30DayDetail extends Fragment {
    private static final String ARG_POSITION = "param1";

    private int mPosition;
    List<TrackWorkoutItem> trackWorkoutList;
    MySharePreference mySharePreference;
    ListView mListTracker;

    public His30DayDetail() {
        // Required empty public constructor
    }
    /**
     * This factory is how the position is supplied; the empty constructor alone leaves position 0.
     */
    public static His30DayDetail newInstance(int position) {
        His30DayDetail fragment = new His30DayDetail();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments mPosition stays 0, which means yesterday.
        if (getArguments() != null) {
            mPosition = getArguments().getInt(ARG_POSITION);
        }
        mySharePreference=new MySharePreference(getContext());
        Calendar calendar=Calendar.getInstance();
        // Same offset as DayStatusAdapter: position 3 gives the day four days before today.
        calendar.add(Calendar.DAY_OF_MONTH,-(mPosition+1));
        // Loaded only in onCreate, so recreating just the view, e.g. on return from the back
        // stack, reuses this list.
        trackWorkoutList=mySharePreference.getListTrackerInDay(calendar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.srk_fragment_his30_day_detail,container,false);
        mListTracker=(ListView)view.findViewById(R.id.lv_tracker_in_day);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        HisDetailAdapter adapter= new HisDetailAdapter(getContext());
        adapter.setDatas(trackWorkoutList);
        mListTracker.setAdapter(adapter);
        // The adapter is still attached when the list is empty, leaving a blank list under the
        // toast.
        if (trackWorkoutList.size()==0) Toast.makeText(getContext(), "No activity!", Toast.LENGTH_SHORT).show();
    }
}
