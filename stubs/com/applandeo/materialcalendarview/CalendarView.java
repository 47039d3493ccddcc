// Stand-in for com.applandeo:material-calendar-view (CalendarView); the served 1.9.x is Kotlin on
// AndroidX and cannot live beside support library 25.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * One month as a grid (weeks start on Sunday) under a header with the month title and "<" / ">"
 * controls that move by one month within the minimum and maximum dates. Each event's drawable is
 * drawn under its day number. A tap on a day within the range reports that day, at midnight, to
 * the listener.
 */
public class CalendarView extends View {

    private static final String[] WEEKDAY_LABELS = {"S", "M", "T", "W", "T", "F", "S"};
    private static final int TEXT_COLOR = Color.rgb(33, 33, 33);
    private static final int LABEL_COLOR = Color.rgb(117, 117, 117);
    private static final int DISABLED_COLOR = Color.rgb(189, 189, 189);
    private static final int ARROW_COLOR = Color.rgb(63, 81, 181);
    private static final int DEFAULT_WIDTH_DP = 320;
    private static final float LABEL_ROW_RATIO = 0.6f;
    private static final int GRID_ROWS = 6;

    private Calendar mShownMonth;
    private Calendar mMinimumDate;
    private Calendar mMaximumDate;
    private List<EventDay> mEvents = new ArrayList<>();
    private OnDayClickListener mOnDayClickListener;
    private SparseArray<Drawable> mDrawables = new SparseArray<>();
    private SimpleDateFormat mTitleFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
    private Paint mTextPaint;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        // Custom XML attributes such as a header colour or calendar type are not read in this
        // stub; the library's CalendarView applies them from attrs. Here the colours are fixed and
        // the range and events come only from the setters.
        super(context, attrs);
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mShownMonth = toMidnight(Calendar.getInstance());
        mShownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setMinimumDate(Calendar calendar) {
        mMinimumDate = toMidnight(calendar);
        keepShownMonthInRange();
    }

    public void setMaximumDate(Calendar calendar) {
        mMaximumDate = toMidnight(calendar);
        keepShownMonthInRange();
    }

    public void setEvents(List<EventDay> events) {
        mEvents = new ArrayList<>(events);
        invalidate();
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        mOnDayClickListener = onDayClickListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (DEFAULT_WIDTH_DP * getResources().getDisplayMetrics().density), widthMeasureSpec);
        int height = (int) (width / 7f * (1 + LABEL_ROW_RATIO + GRID_ROWS));
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellWidth = getWidth() / 7f;
        float headerHeight = cellWidth;
        float labelHeight = cellWidth * LABEL_ROW_RATIO;
        float rowHeight = getRowHeight();
        if (cellWidth <= 0 || rowHeight <= 0) {
            return;
        }

        // Header: previous control, month title, next control.
        mTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mTextPaint.setTextSize(cellWidth * 0.5f);
        mTextPaint.setColor(canShowPreviousMonth() ? ARROW_COLOR : DISABLED_COLOR);
        drawCentered(canvas, "<", cellWidth / 2f, headerHeight / 2f);
        mTextPaint.setColor(canShowNextMonth() ? ARROW_COLOR : DISABLED_COLOR);
        drawCentered(canvas, ">", getWidth() - cellWidth / 2f, headerHeight / 2f);
        mTextPaint.setTextSize(cellWidth * 0.4f);
        mTextPaint.setColor(TEXT_COLOR);
        drawCentered(canvas, mTitleFormat.format(mShownMonth.getTime()), getWidth() / 2f, headerHeight / 2f);

        // Weekday labels.
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(cellWidth * 0.3f);
        mTextPaint.setColor(LABEL_COLOR);
        for (int i = 0; i < 7; i++) {
            drawCentered(canvas, WEEKDAY_LABELS[i], cellWidth * (i + 0.5f), headerHeight + labelHeight / 2f);
        }

        // Days of the shown month, each with the drawables of its events.
        float gridTop = headerHeight + labelHeight;
        float cellSize = Math.min(cellWidth, rowHeight);
        int firstCell = getFirstCell();
        int daysInMonth = mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        mTextPaint.setTextSize(cellSize * 0.35f);
        for (int day = 1; day <= daysInMonth; day++) {
            int cell = firstCell + day - 1;
            float centerX = cellWidth * (cell % 7 + 0.5f);
            float top = gridTop + rowHeight * (cell / 7);
            Calendar dayCalendar = getDay(day);
            mTextPaint.setColor(isInRange(dayCalendar) ? TEXT_COLOR : DISABLED_COLOR);
            drawCentered(canvas, String.valueOf(day), centerX, top + rowHeight * 0.35f);
            float iconSize = cellSize * 0.35f;
            float iconTop = top + rowHeight * 0.6f;
            for (EventDay eventDay : mEvents) {
                Drawable drawable = getEventDrawable(eventDay.getImageDrawable());
                if (drawable != null && isSameDay(eventDay.getCalendar(), dayCalendar)) {
                    drawable.setBounds((int) (centerX - iconSize / 2f), (int) iconTop,
                            (int) (centerX + iconSize / 2f), (int) (iconTop + iconSize));
                    drawable.draw(canvas);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only taps are handled here: a month changes just through the header arrows. The
        // library's CalendarView also changes month when the user swipes sideways.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            onTap(event.getX(), event.getY());
            performClick();
            return true;
        }
        return super.onTouchEvent(event);
    }

    private void onTap(float x, float y) {
        float cellWidth = getWidth() / 7f;
        float headerHeight = cellWidth;
        float gridTop = headerHeight + cellWidth * LABEL_ROW_RATIO;
        if (y < headerHeight) {
            if (x < getWidth() / 3f && canShowPreviousMonth()) {
                mShownMonth.add(Calendar.MONTH, -1);
                invalidate();
            } else if (x > getWidth() * 2f / 3f && canShowNextMonth()) {
                mShownMonth.add(Calendar.MONTH, 1);
                invalidate();
            }
            return;
        }
        if (y < gridTop || x < 0 || x >= getWidth()) {
            return;
        }
        int row = (int) ((y - gridTop) / getRowHeight());
        int cell = row * 7 + (int) (x / cellWidth);
        int day = cell - getFirstCell() + 1;
        if (row >= GRID_ROWS || day < 1 || day > mShownMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return;
        }
        Calendar dayCalendar = getDay(day);
        if (isInRange(dayCalendar) && mOnDayClickListener != null) {
            mOnDayClickListener.onDayClick(new EventDay(dayCalendar));
        }
    }

    private float getRowHeight() {
        float cellWidth = getWidth() / 7f;
        return (getHeight() - cellWidth * (1 + LABEL_ROW_RATIO)) / GRID_ROWS;
    }

    /**
     * Grid cell of the month's first day: 0 when it is a Sunday.
     */
    private int getFirstCell() {
        return mShownMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
    }

    private Calendar getDay(int day) {
        Calendar calendar = (Calendar) mShownMonth.clone();
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return calendar;
    }

    @SuppressWarnings("deprecation")
    private Drawable getEventDrawable(int drawableRes) {
        if (drawableRes == 0) {
            return null;
        }
        Drawable drawable = mDrawables.get(drawableRes);
        if (drawable == null) {
            drawable = getResources().getDrawable(drawableRes);
            mDrawables.put(drawableRes, drawable);
        }
        return drawable;
    }

    private void drawCentered(Canvas canvas, String text, float centerX, float centerY) {
        canvas.drawText(text, centerX, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2f, mTextPaint);
    }

    private boolean canShowPreviousMonth() {
        return mMinimumDate == null || monthIndex(mShownMonth) > monthIndex(mMinimumDate);
    }

    private boolean canShowNextMonth() {
        return mMaximumDate == null || monthIndex(mShownMonth) < monthIndex(mMaximumDate);
    }

    private void keepShownMonthInRange() {
        if (mMinimumDate != null && monthIndex(mShownMonth) < monthIndex(mMinimumDate)) {
            mShownMonth.add(Calendar.MONTH, monthIndex(mMinimumDate) - monthIndex(mShownMonth));
        }
        if (mMaximumDate != null && monthIndex(mShownMonth) > monthIndex(mMaximumDate)) {
            mShownMonth.add(Calendar.MONTH, monthIndex(mMaximumDate) - monthIndex(mShownMonth));
        }
        invalidate();
    }

    private boolean isInRange(Calendar day) {
        return (mMinimumDate == null || !day.before(mMinimumDate))
                && (mMaximumDate == null || !day.after(mMaximumDate));
    }

    private static boolean isSameDay(Calendar first, Calendar second) {
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    private static int monthIndex(Calendar calendar) {
        return calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
    }

    private static Calendar toMidnight(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
