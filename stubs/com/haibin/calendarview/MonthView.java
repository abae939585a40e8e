// Stand-in for the calendar view library's com.haibin.calendarview.MonthView: draws the shown
// month as a plain 7-column grid (Sunday first), one cell per day, through the subclass's hooks.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import f.g.a.b;

import java.util.Calendar;

public abstract class MonthView extends View {
    /** h scheme, i selected, k other-month text, l current-month text. */
    public Paint h = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint i = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint k = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint l = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** p item height, q item width, r text baseline inside an item. */
    public int p, q, r;
    public CalendarView calendarView;

    public MonthView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        h.setColor(0xFFE53935);
        i.setColor(0x33E53935);
        i.setStyle(Paint.Style.FILL);
        for (Paint paint : new Paint[]{k, l}) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(14 * density);
        }
        p = (int) (56 * density);
    }

    /** 绘制前的准备 */
    public abstract void i();

    /** 绘制标记的日期 */
    public abstract void a(Canvas canvas, b calendar, int x, int y);

    /** 绘制选中的日期，返回 true 时再绘制标记 */
    public abstract boolean a(Canvas canvas, b calendar, int x, int y, boolean hasScheme);

    /** 绘制日期文字 */
    public abstract void a(Canvas canvas, b calendar, int x, int y, boolean hasScheme, boolean isSelected);

    /** 是否被拦截 */
    public boolean b(b calendar) {
        CalendarView.OnCalendarInterceptListener listener = calendarView.interceptListener;
        return listener != null && listener.onCalendarIntercept(calendar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), p * 6);
    }

    /** The 1st of the shown month. */
    public final Calendar firstDay() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(calendarView.year, calendarView.month - 1, 1);
        return first;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (calendarView.year == 0) return;
        q = getWidth() / 7;
        Paint.FontMetrics metrics = l.getFontMetrics();
        r = (int) (p / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2);
        i();
        Calendar first = firstDay();
        // Cells before day 1: 0 when the month starts on a Sunday.
        int offset = first.get(Calendar.DAY_OF_WEEK) - 1;
        int days = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        b selected = calendarView.selected;
        for (int d = 1; d <= days; d++) {
            b calendar = new b(calendarView.year, calendarView.month, d);
            int x = (offset + d - 1) % 7 * q;
            int y = (offset + d - 1) / 7 * p;
            boolean isSelected = selected != null && selected.j() == calendar.j()
                    && selected.d() == calendar.d() && selected.b() == d;
            if (isSelected) a(canvas, calendar, x, y, false);
            a(canvas, calendar, x, y, false, isSelected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && q > 0 && calendarView.year != 0) {
            Calendar first = firstDay();
            int index = (int) (event.getY() / p) * 7 + Math.min(6, (int) (event.getX() / q))
                    - (first.get(Calendar.DAY_OF_WEEK) - 1);
            if (index >= 0 && index < first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
                calendarView.onDayClick(new b(calendarView.year, calendarView.month, index + 1));
            }
        }
        return true;
    }
}
