/*
 * Draws text rows of equal height with currentItem centred between two dividers, and turns
 * vertical drags into changes of currentItem. onTouchEvent keeps the part of a drag not yet used
 * in offsetY and moves currentItem one row each time that passes half a row. onDraw paints the
 * rows around currentItem shifted by offsetY. Row height, text size times line spacing, fixes both
 * the measured height and each drag step.
 */
package com.ralrofen.common.widget.datepicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical picker wheel: itemsVisibleCount rows with the current item in the middle between two
 * divider lines. Dragging moves one item per row height; lifting the finger settles on the
 * nearest item and reports it to the OnItemSelectedListener. setCurrentItem does not report.
 */
public class WheelView extends View {
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Index into the adapter; drags wrap it in cyclic mode and clamp it to the ends otherwise.
     */
    private int currentItem;
    private boolean cyclic;
    private int itemsVisibleCount = 5;
    private int textColorCenter = Color.BLACK;
    private int textColorOut = Color.GRAY;
    private int dividerColor = Color.GRAY;
    private int dividerWidth = 1;
    private float textSize;
    private float lineSpacingMultiplier = 2f;
    private boolean alphaGradient;
    /** Scale of the items away from the centre; 1 keeps every item at full size. */
    private float SCALE_CONTENT = 0.8f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last finger y; each move adds only the difference since then to offsetY.
     */
    private float downY;
    /**
     * Drag not yet turned into a row change, in pixels; after each move it lies strictly between
     * minus and plus half a row.
     */
    private float offsetY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        // Pulls the current item back into range for a shorter list, to 0 when the list is empty.
        if (currentItem >= adapter.getItemsCount()) {
            currentItem = Math.max(0, adapter.getItemsCount() - 1);
        }
        requestLayout();
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        // Stored as given, without checking the adapter's range.
        this.currentItem = currentItem;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setItemsVisibleCount(int count) {
        this.itemsVisibleCount = count;
        requestLayout();
    }

    public void setTextColorCenter(int color) {
        this.textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        this.textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        this.dividerColor = color;
        invalidate();
    }

    public void setDividerWidth(int width) {
        this.dividerWidth = width;
        invalidate();
    }

    /**
     * Size in sp.
     */
    public void setTextSize(float size) {
        this.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        this.lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        invalidate();
    }

    private float itemHeight() {
        // 16sp at density 2 is 32px, so the default multiplier of 2 gives 64px rows.
        return textSize * lineSpacingMultiplier;
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly the visible rows, 5 × 64 = 320px by default; resolveSize lets the
        // parent's limit win.
        int height = (int) (itemHeight() * itemsVisibleCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = count();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        paint.setStrokeWidth(dividerWidth);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        // One row beyond the visible ones on each side, so rows sliding in during a drag are
        // drawn: 5 visible rows draw rows -3..3.
        int half = itemsVisibleCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                // Also wraps negatives: with 10 items, -1 becomes 9.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + offsetY;
            // distance is 0 at the centre and about 1 at the outermost row drawn; only the row
            // within half a row of the centre gets the centre colour and full size.
            float distance = Math.abs(y - centerY) / (itemHeight * half);
            boolean center = Math.abs(y - centerY) < itemHeight / 2;
            // setColor also resets alpha on each row, so a faded row does not pass its alpha on
            // when alphaGradient is off.
            paint.setColor(center ? textColorCenter : textColorOut);
            paint.setTextSize(center ? textSize : textSize * SCALE_CONTENT);
            if (alphaGradient) {
                paint.setAlpha((int) (255 * Math.max(0f, 1f - distance)));
            }
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the glyphs vertically
            // on y.
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        if (count == 0) {
            // With no items the touch is not consumed, so the parent can handle it.
            return false;
        }
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                // Stops a scrolling parent from taking the vertical drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += event.getY() - downY;
                downY = event.getY();
                // Each full row dragged moves the current item by one.
                while (offsetY >= itemHeight / 2) {
                    offsetY -= itemHeight;
                    // Dragging down brings earlier items to the centre: with 64px rows, an offset
                    // of 40 passes 32, becomes -24 and moves currentItem back one.
                    currentItem = step(currentItem - 1, count);
                }
                while (offsetY <= -itemHeight / 2) {
                    offsetY += itemHeight;
                    currentItem = step(currentItem + 1, count);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // What remains is under half a row, so currentItem is already the nearest item and
                // dropping offsetY snaps to it. The listener runs on cancel too, even when the
                // item is unchanged.
                offsetY = 0;
                invalidate();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(currentItem, adapter.getItem(currentItem));
                }
                break;
        }
        return true;
    }

    private int step(int index, int count) {
        if (cyclic) {
            return ((index % count) + count) % count;
        }
        return Math.max(0, Math.min(count - 1, index));
    }
}
