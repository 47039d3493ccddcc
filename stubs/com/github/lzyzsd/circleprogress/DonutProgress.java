// Stand-in for com.github.lzyzsd:circleprogress (DonutProgress), which no registry here serves.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring filled clockwise from the top to progress/max, with the progress number and the suffix
 * text in the middle.
 */
public class DonutProgress extends View {

    private static final int FINISHED_COLOR = Color.rgb(66, 145, 241);
    private static final int UNFINISHED_COLOR = Color.rgb(204, 204, 204);
    private static final int TEXT_COLOR = Color.rgb(66, 145, 241);
    private static final int DEFAULT_SIZE_DP = 100;

    private int mMax = 100;
    private int mProgress = 0;
    private String mSuffixText = "%";

    private Paint mFinishedPaint;
    private Paint mUnfinishedPaint;
    private Paint mTextPaint;
    private RectF mRingRect = new RectF();

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        // Custom XML attributes such as the progress, max, colours or suffix are not read in this
        // stub; the library's DonutProgress takes them from attrs. Here those values change only
        // through the setters.
        super(context, attrs);
        mFinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mFinishedPaint.setColor(FINISHED_COLOR);
        mFinishedPaint.setStyle(Paint.Style.STROKE);
        mUnfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mUnfinishedPaint.setColor(UNFINISHED_COLOR);
        mUnfinishedPaint.setStyle(Paint.Style.STROKE);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Values of 0 or less are ignored; the progress is kept within the new max.
     */
    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            if (mProgress > mMax) {
                mProgress = mMax;
            }
            invalidate();
        }
    }

    public int getMax() {
        return mMax;
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setSuffixText(String suffixText) {
        mSuffixText = suffixText == null ? "" : suffixText;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        float strokeWidth = size / 10f;
        float radius = (size - strokeWidth) / 2f;
        mRingRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        mFinishedPaint.setStrokeWidth(strokeWidth);
        mUnfinishedPaint.setStrokeWidth(strokeWidth);

        canvas.drawArc(mRingRect, 0f, 360f, false, mUnfinishedPaint);
        canvas.drawArc(mRingRect, -90f, 360f * mProgress / mMax, false, mFinishedPaint);

        mTextPaint.setTextSize(size / 4f);
        float baseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f;
        canvas.drawText(mProgress + mSuffixText, centerX, baseline, mTextPaint);
    }
}
