// Stand-in for the ad view of the Google Mobile Ads SDK (com.google.android.gms:play-services-ads),
// which is not available here: no network, no real ads. It draws a plain "Ad" box that names its
// ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private static final int BOX_COLOR = Color.rgb(255, 243, 196);
    private static final int TEXT_COLOR = Color.rgb(93, 64, 55);

    private String mAdUnitId = "";

    public AdView(Context context) {
        super(context);
        setup();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setGravity(Gravity.CENTER);
        setBackgroundColor(BOX_COLOR);
        setTextColor(TEXT_COLOR);
        showLabel();
    }

    /**
     * Can be set again here; the SDK throws on a second call.
     */
    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId == null ? "" : adUnitId;
        showLabel();
    }

    private void showLabel() {
        setText(mAdUnitId.length() == 0 ? "Ad" : "Ad\n" + mAdUnitId);
    }
}
