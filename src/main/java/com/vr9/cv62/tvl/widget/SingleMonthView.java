/*
 * Draws each day cell of a month for a haibin CalendarView: the day number, a play icon under days
 * found in the saved play record, and a diagonal strike over intercepted days. With no play record
 * yet, it marks the 1st and 3rd of the current month instead. It also remembers a spot near the
 * 3rd and paints a guide image there when the 28th is drawn. The guide relies on guideShown,
 * guideX and guideY carrying over between onDrawText calls, and guideShown is reset whenever a day
 * 1 cell is drawn.
 */
package com.vr9.cv62.tvl.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.haibin.calendarview.MonthView;
import com.vr9.cv62.tvl.R;

import app.metronome.core.common.util.PreferenceUtil;

import java.util.Calendar;

public class SingleMonthView extends MonthView {

    public Paint strokePaint = new Paint();
    public Paint fillPaint = new Paint();
    public Paint thickStrokePaint = new Paint();
    public Paint linePaint = new Paint();
    public int lineInset;

    public SingleMonthView(Context context) {
        super(context);
        Log.e("1904", "SingleMonthView: ");
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSchemePaint);
        strokePaint.setAntiAlias(true);
        strokePaint.setColor(mSchemePaint.getColor());
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dpToPx(context, 2));

        thickStrokePaint.setAntiAlias(true);
        thickStrokePaint.setStyle(Paint.Style.STROKE);
        thickStrokePaint.setStrokeWidth(dpToPx(context, 4));


        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);

        lineInset = dpToPx(getContext(), 18);


        Calendar calendar = Calendar.getInstance();
        currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so one is added to get the 1-based month used in the
        // date strings compared in onDrawText.
        currentMonth = calendar.get(Calendar.MONTH) + 1;

    }


    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 17dp at density 1.5 gives 25.5+0.5 = 26.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onPreviewHook() {
        mSelectTextPaint.setTextSize(dpToPx(getContext(), 17));
    }


    @Override
    public void onDrawScheme(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y) {

    }

    /**
     * These initializers run before the constructor body, which overwrites both with today's year
     * and month.
     */
    public int currentYear = 2022;
    public int currentMonth = 1;

    /**
     * @param canvas        canvas
     * @param calendar      日历calendar
     * @param x             日历Card x起点坐标
     * @param y             日历Card y起点坐标
     * @param hasScheme     是否是标记日期
     */
    @Override
    public boolean onDrawSelected(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme) {
        Log.e("1904", "onDrawSelected: ");
        return true;
    }

    /**
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme  是否是标记日期
     * @param isSelected 是否选中
     */
    @Override
    public void onDrawText(Canvas canvas, com.haibin.calendarview.Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        if (calendar.getDay() == 1) {
            guideShown = false;
        }
        mCurDayTextPaint.setColor(0xff000000);
        int xStart = (x);
        int selectY = y;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;

        float baselineY = selectY + mTextBaseLine - dpToPx(getContext(), 1);
        canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mCurDayTextPaint);

        // Built without zero padding, for example 2024-3-5, so the stored play record must use the
        // same form to match.
        String date = calendar.getYear() + "-" + calendar.getMonth() + "-" + calendar.getDay();
        String playDate = PreferenceUtil.getString("playDate", "");
        if (playDate.equals("")) {
            // 没有播放记录时标记当月1号和3号，并记下引导图的位置
            if (date.equals(currentYear + "-" + currentMonth +"-" + 1)){
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_play_bottom);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, cy + bitmap.getHeight(), mSchemePaint);
            }
            if (date.equals(currentYear + "-" + currentMonth +"-" + 3)){
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_play_bottom);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, cy + bitmap.getHeight(), mSchemePaint);
                guideShown = true;
                // Places the guide left of and below the icon; with cx 100, cy 80 and a 40×30
                // bitmap, guideX = 100-40-10 = 50 and guideY = 80+60+5 = 145.
                guideX = cx - bitmap.getWidth() - 10;
                guideY = cy + bitmap.getHeight() * 2 + 5;
            }
        } else {
            // The trailing w stops one day from matching another that shares its prefix: 2024-3-1w
            // is not found in 2024-3-11w.
            if (playDate.contains(date + "w")) {
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_play_bottom);
                canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2, cy + bitmap.getHeight(), mSchemePaint);
            }
        }

        // 绘制到28号时画出引导图
        if (calendar.getDay() == 28 && guideShown) {
            Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.icon_play_guide);
            canvas.drawBitmap(bitmap, guideX, guideY, mSchemePaint);
        }


        if (onCalendarIntercept(calendar)) {
            // Strikes from top-left to bottom-right, inset on each side; a 100×80 cell with an
            // inset of 18 pixels runs from (x+18, y+18) to (x+82, y+62).
            canvas.drawLine(xStart + lineInset, selectY + lineInset, xStart + mItemWidth - lineInset, selectY + mItemHeight - lineInset, linePaint);
        }
    }
    /**
     * Shared across onDrawText calls: set when the 3rd is drawn and read when the 28th is drawn.
     */
    public boolean guideShown = false;
    public int guideX = 0;
    public int guideY = 0;
}
