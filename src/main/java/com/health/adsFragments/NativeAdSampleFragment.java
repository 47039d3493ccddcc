package com.health.adsFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.health.mylibrary.R;

/**
 * One native ad slot for the native unit id that AppDataLoaded.getAdData stored; without a
 * stored id the slot stays hidden.
 */
public class NativeAdSampleFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This uses the same slot logic as the banner, with the native layout and key. That layout
        // must also hold an AdView with id ad_view.
        return BannerFragment.showAdSlot(inflater.inflate(R.layout.lib_fragment_native_ad, container, false),
                "admob_nativeadvanced");
    }
}
