/*
 * Draws a list as a vertical wheel and turns drags into a new selected index. Its state is the
 * selected index plus dragOffset, and onDraw places every row from these two values. On release
 * the offset is rounded to whole rows, clamped and cleared. The wheel listener then gets the
 * selected index, the item listener gets the item, and the state returns to idle.
 */
package com.vr9.cv62.tvl.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列的一列文字，中间一行为选中项。手指上下拖动滚动列表，松手时停在最近的一项
 * （快速滑动时多滚过几项），然后通知选中监听。setSelectedItemPosition 只改位置，不回调。
 */
public class WheelPicker extends View {
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    // 中间一行上下各显示的行数
    public static final int HALF_VISIBLE = 2;

    /**
     * Items are drawn with String.valueOf. setData stores the caller's list itself, not a copy.
     */
    public List data = new ArrayList();
    /**
     * setSelectedItemPosition keeps this within 0..size−1, and at 0 when the list is empty.
     */
    public int selectedItemPosition;
    /**
     * Twice the 18sp text size, e.g. at scaled density 2 the text is 36px and a row is 72px.
     */
    public int itemHeight;
    /**
     * Pixels the finger has moved since ACTION_DOWN, positive downward; 0 after every release.
     */
    public float dragOffset;
    public float downY;
    public float lastY;
    public long lastMoveTime;
    /**
     * Finger speed in px per ms between the last two moves; the release uses it for the fling.
     */
    public float velocity;
    public boolean dragging;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public OnItemSelectedListener onItemSelectedListener;
    public OnWheelChangeListener onWheelChangeListener;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        void onWheelScrolled(int offset);

        /** state：0 静止，1 拖动中 */
        void onWheelScrollStateChanged(int state);

        void onWheelSelected(int position);
    }

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (paint.getTextSize() * 2);
    }

    public void setData(List data) {
        this.data = data;
        // 新数据比原位置短时停在最后一项
        setSelectedItemPosition(selectedItemPosition);
        // Width depends on the widest item, so a new list needs a fresh measure.
        requestLayout();
    }

    public void setSelectedItemPosition(int position) {
        // For an empty list, min gives −1 and max raises it to 0.
        selectedItemPosition = Math.max(0, Math.min(position, data.size() - 1));
        dragOffset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        onWheelChangeListener = listener;
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        for (Object item : data) {
            width = Math.max(width, (int) paint.measureText(String.valueOf(item)));
        }
        // Width fits the widest item plus horizontal padding. Height fits five rows, e.g. 72px
        // rows give 360px. The parent's spec can override both through resolveSize.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(itemHeight * (HALF_VISIBLE * 2 + 1), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float centerY = getHeight() / 2f;
        // 偏移换算成整行后，画出屏上可见的几行
        int shift = Math.round(dragOffset / itemHeight);
        // Goes one extra row past each side so that rows sliding in at the edges get drawn.
        for (int i = -HALF_VISIBLE - 1; i <= HALF_VISIBLE + 1; i++) {
            // Example: selected 5, dragOffset 100, row height 72. Then shift = round(1.39) = 1,
            // rows 1..7 are tried, and row 4 lands 28px below the center.
            int index = selectedItemPosition - shift + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + (index - selectedItemPosition) * itemHeight + dragOffset;
            // Only the row within half a row of the center gets the dark color.
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            paint.setColor(center ? Color.parseColor("#222222") : Color.parseColor("#AAAAAA"));
            // Subtracting the mean of ascent and descent centers the glyphs vertically on y.
            canvas.drawText(String.valueOf(data.get(index)), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents from taking over the gesture; up or cancel releases this again.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                lastMoveTime = event.getEventTime();
                velocity = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // The first move, not the down, starts dragging. A tap with no movement therefore
                // selects nothing and fires no callbacks.
                if (!dragging) {
                    dragging = true;
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                    }
                }
                long time = event.getEventTime() - lastMoveTime;
                velocity = time > 0 ? (event.getY() - lastY) / time : 0;
                lastY = event.getY();
                lastMoveTime = event.getEventTime();
                dragOffset = event.getY() - downY;
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled((int) dragOffset);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // 快速滑动（每毫秒超过 1 像素）按速度多滚几行
                    float fling = Math.abs(velocity) > 1 ? velocity * 200 : 0;
                    // Dragging down selects earlier items. Example: row height 72 and a drag of
                    // +100px ending at 1.5 px/ms give a fling of 300 and round(400/72) = 6, so
                    // position 10 becomes 4. At 0.5 px/ms there is no fling, so round(100/72) = 1
                    // gives 9.
                    int position = selectedItemPosition - Math.round((dragOffset + fling) / itemHeight);
                    dragging = false;
                    // Clamping makes a long fling stop at the first or last item.
                    setSelectedItemPosition(position);
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelSelected(selectedItemPosition);
                    }
                    // With an empty list onWheelSelected still gets 0, but the item listener is
                    // skipped because there is no item.
                    if (onItemSelectedListener != null && !data.isEmpty()) {
                        onItemSelectedListener.onItemSelected(this, data.get(selectedItemPosition), selectedItemPosition);
                    }
                    if (onWheelChangeListener != null) {
                        onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                    }
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event is consumed, including the down, so the later moves of the gesture keep
        // coming to this view.
        return true;
    }
}
