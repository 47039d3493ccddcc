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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // "admob_banner" is the key the banner unit id is stored under in AppDataLoaded.prefs_Ad.
        // NativeAdSampleFragment passes its own key to this same helper.
        return showAdSlot(inflater.inflate(R.layout.lib_fragment_banner_ad, container, false), "admob_banner");
    }

    /** Gives the slot's AdView the unit id stored under key, or hides it when none is stored. */
    static View showAdSlot(View rootView, String key) {
        AdView adView = (AdView) rootView.findViewById(R.id.ad_view);
        String unitId = AppDataLoaded.prefs_Ad.getString(key, "");
        // An absent key and a stored empty id are treated alike: the AdView is hidden and never
        // gets a unit id.
        if (unitId.length() == 0) {
            adView.setVisibility(View.GONE);
        } else {
            adView.setAdUnitId(unitId);
        }
        return rootView;
    }
}
