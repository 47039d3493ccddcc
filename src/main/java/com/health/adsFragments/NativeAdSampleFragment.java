package com.health.adsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.health.AppDataLoaded;
import com.health.mylibrary.R;

/**
 * One native ad slot for the native unit id that AppDataLoaded.getAdData stored; without a
 * stored id the slot stays hidden.
 */
public class NativeAdSampleFragment extends Fragment {

    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_fragment_native_ad, container, false);
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        String unitId = AppDataLoaded.prefs_Ad.getString("admob_nativeadvanced", "");
        if (unitId.length() == 0) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setAdUnitId(unitId);
        }
        return rootView;
    }
}
