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
 * One banner ad slot for the banner unit id that AppDataLoaded.getAdData stored; without a
 * stored id the slot stays hidden.
 */
public class BannerFragment extends Fragment {

    private AdView mAdView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lib_fragment_banner_ad, container, false);
        mAdView = (AdView) rootView.findViewById(R.id.ad_view);
        String unitId = AppDataLoaded.prefs_Ad.getString("admob_banner", "");
        if (unitId.length() == 0) {
            mAdView.setVisibility(View.GONE);
        } else {
            mAdView.setAdUnitId(unitId);
        }
        return rootView;
    }
}
