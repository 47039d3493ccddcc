package com.health.slider;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A ViewPager that reports a single tap on it as a click on the page shown; a swipe is not a tap.
 */
public class ClickableViewPager extends ViewPager {

    private OnItemClickListener mOnItemClickListener;
    private GestureDetector mTapGestureDetector;

    public ClickableViewPager(Context context) {
        super(context);
        setup();
    }

    public ClickableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        // Both constructors build the detector, so it exists before the first touch reaches
        // dispatchTouchEvent.
        mTapGestureDetector = new GestureDetector(getContext(), new TapGestureListener());
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event passes here once, whether a page's view or the pager itself handles it.
        mTapGestureDetector.onTouchEvent(ev);
        // The detector only watches events and its result is ignored, so pages and swiping get
        // every event unchanged.
        return super.dispatchTouchEvent(ev);
    }

    private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // A tap reports getCurrentItem, the page shown, and not where the finger was. Without
            // a listener the tap is ignored.
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(getCurrentItem());
            }
            return true;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
