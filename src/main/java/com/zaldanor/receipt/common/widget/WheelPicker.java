/*
 * Draws a scrolling wheel of items itself and drives it with one scroll offset in pixels, where an
 * offset of k * itemHeight puts item k in the middle. While dragging, touch events move that
 * offset directly. On release either a fling or a short settle animation starts on the Scroller,
 * and computeScroll copies the scroller's position into the offset every frame until it stops.
 * Drawing and getCurrentPosition both derive the current item from the offset.
 */
package com.zaldanor.receipt.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (each shown by its toString()), five rows high. The row in the middle,
 * between the curtain lines, is the current one; the wheel is dragged or flung and always comes to
 * rest on a row.
 */
public class WheelPicker extends View {

    private static final int VISIBLE_COUNT = 5;

    private List<?> dataList = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();
    private final Paint borderPaint = new Paint();
    /**
     * Row height in pixels, 2.2 times the text size: an 18sp text of 36 pixels gives rows of 79
     * pixels.
     */
    private final int itemHeight;
    private final int selectedTextColor = Color.BLACK;
    private final int textColor = Color.GRAY;

    /**
     * Clamped to 0..maxOffset() while dragging; flings and settles also aim inside that range.
     */
    private int scrollOffset;
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minimumFlingVelocity;
    private final int maximumFlingVelocity;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        itemHeight = (int) (textSize * 2.2f);
        // Transparent by default, so only the two border lines mark the current row until
        // setCurtainColor is called.
        curtainPaint.setColor(Color.TRANSPARENT);
        borderPaint.setColor(Color.LTGRAY);
        borderPaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * The fill of the band that marks the current row.
     */
    public void setCurtainColor(int color) {
        curtainPaint.setColor(color);
        invalidate();
    }

    /**
     * The colour of the lines above and below the current row.
     */
    public void setCurtainBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    /**
     * Shows a new list, with its first item current.
     */
    public void setDataList(List<?> dataList) {
        this.dataList = dataList == null ? new ArrayList<>() : dataList;
        // Stops a running fling or settle, so it cannot write an offset from the old list into the
        // new one.
        scroller.forceFinished(true);
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    /**
     * The index of the current item, or 0 for an empty list.
     */
    public int getCurrentPosition() {
        if (dataList.isEmpty()) {
            return 0;
        }
        // Rounds to the nearest row: with 79-pixel rows, an offset of 120 is 1.52 rows and picks
        // index 2.
        int position = Math.round(scrollOffset / (float) itemHeight);
        return Math.max(0, Math.min(dataList.size() - 1, position));
    }

    private int maxOffset() {
        // The offset that centres the last item; 0 for an empty or one-item list.
        return Math.max(0, (dataList.size() - 1) * itemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Five rows plus padding, unless the parent's spec forces another height.
        int height = resolveSize(itemHeight * VISIBLE_COUNT + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float curtainTop = centerY - itemHeight / 2f;
        float curtainBottom = centerY + itemHeight / 2f;
        canvas.drawRect(0, curtainTop, getWidth(), curtainBottom, curtainPaint);
        canvas.drawLine(0, curtainTop, getWidth(), curtainTop, borderPaint);
        canvas.drawLine(0, curtainBottom, getWidth(), curtainBottom, borderPaint);

        int current = getCurrentPosition();
        // Draws three rows on each side of the current one, one more than the two fully visible,
        // so a row sliding in during a scroll is already drawn.
        int half = VISIBLE_COUNT / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this shift moves the baseline down and
        // centres the glyphs on y.
        float baselineShift = -(metrics.ascent + metrics.descent) / 2f;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= dataList.size()) {
                continue;
            }
            float y = centerY + i * itemHeight - scrollOffset;
            float distance = Math.abs(y - centerY) / (itemHeight * (VISIBLE_COUNT / 2f));
            textPaint.setColor(i == current ? selectedTextColor : textColor);
            // Rows fade with distance from the centre: two rows away the distance is 0.8 and alpha
            // is 255 * 0.52 = 132, and far rows stop at 20% opacity.
            textPaint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance * 0.6f)));
            canvas.drawText(String.valueOf(dataList.get(i)), centerX, y + baselineShift, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up lowers its y and raises the offset, showing later items;
                // the result is clamped to the list.
                scrollOffset = Math.max(0, Math.min(maxOffset(), scrollOffset + (int) (lastY - event.getY())));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                // A cancelled gesture never flings; it settles onto the nearest row, as does a
                // release slower than the minimum fling velocity.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(velocity) > minimumFlingVelocity) {
                    // The y velocity is negated because a finger moving up has negative velocity
                    // but must move the offset forward.
                    scroller.fling(0, scrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    // End the fling on a row.
                    int target = Math.round(scroller.getFinalY() / (float) itemHeight) * itemHeight;
                    scroller.setFinalY(Math.max(0, Math.min(maxOffset(), target)));
                } else {
                    settle();
                }
                velocityTracker.recycle();
                // Cleared after recycling, so the next gesture obtains a fresh tracker.
                velocityTracker = null;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    private void settle() {
        int target = getCurrentPosition() * itemHeight;
        // Scrolls to the nearest row's offset over 150 ms; computeScroll then moves the offset
        // frame by frame.
        scroller.startScroll(0, scrollOffset, 0, target - scrollOffset, 150);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollOffset = scroller.getCurrY();
            // Each invalidate schedules another draw, which calls computeScroll again, until the
            // scroller finishes.
            invalidate();
        }
    }
}
