// Stand-in for the calendar view library's com.haibin.calendarview.MonthView: draws the shown
// month as a plain 7-column grid (Sunday first), one cell per day, through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class MonthView extends View {
    public Paint mSchemePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mSelectTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint mCurDayTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The text baseline is measured from an item's top. */
    public int mItemHeight, mItemWidth, mTextBaseLine;
    public CalendarView calendarView;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mSchemePaint.setColor(0xFFE53935);
        mSelectedPaint.setColor(0x33E53935);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        for (Paint paint : new Paint[]{mSelectTextPaint, mCurDayTextPaint}) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
        }
        mItemHeight = (int) (56 * density);
    }

    /** 绘制前的准备 */
    public abstract void onPreviewHook();

    /** 绘制标记的日期 */
    public abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** 绘制选中的日期，返回 true 时再绘制标记 */
    public abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** 绘制日期文字 */
    public abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** 是否被拦截 */
    public boolean onCalendarIntercept(Calendar calendar) {
        CalendarView.OnCalendarInterceptListener listener = calendarView.interceptListener;
        return listener != null && listener.onCalendarIntercept(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), mItemHeight * 6);
    }

    /** The 1st of the shown month. */
    public final java.util.Calendar firstDay() {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(calendarView.year, calendarView.month - 1, 1);
        return first;
    }

    /**
     * Unlike the library, which by default also fills blank cells with the neighbouring months'
     * days and calls onDrawScheme for marked days, this draws only the shown month's days, never
     * calls onDrawScheme, always passes hasScheme as false and ignores onDrawSelected's return.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView.year == 0) return;
        mItemWidth = getWidth() / 7;
        Paint.FontMetrics metrics = mCurDayTextPaint.getFontMetrics();
        mTextBaseLine = (int) (mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2);
        onPreviewHook();
        java.util.Calendar first = firstDay();
        // Cells before day 1: 0 when the month starts on a Sunday.
        int offset = first.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        Calendar selected = calendarView.selected;
        for (int d = 1; d <= days; d++) {
            Calendar calendar = new Calendar(calendarView.year, calendarView.month, d);
            int x = (offset + d - 1) % 7 * mItemWidth;
            int y = (offset + d - 1) / 7 * mItemHeight;
            boolean isSelected = selected != null && selected.getYear() == calendar.getYear()
                    && selected.getMonth() == calendar.getMonth() && selected.getDay() == d;
            if (isSelected) onDrawSelected(canvas, calendar, x, y, false);
            onDrawText(canvas, calendar, x, y, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mItemWidth > 0 && calendarView.year != 0) {
            java.util.Calendar first = firstDay();
            int index = (int) (event.getY() / mItemHeight) * 7 + Math.min(6, (int) (event.getX() / mItemWidth))
                    - (first.get(java.util.Calendar.DAY_OF_WEEK) - 1);
            if (index >= 0 && index < first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH)) {
                calendarView.onDayClick(new Calendar(calendarView.year, calendarView.month, index + 1));
            }
        }
        return true;
    }
}
