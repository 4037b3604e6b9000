/*
 * Draws a vertical picker: each adapter item in its own row, the current one in black between two
 * grey lines and its neighbours in grey. Touch moves feed scroll(), which builds up a pixel offset
 * and moves currentItem by whole rows through setCurrentItem whenever the offset passes half a
 * row. Lifting the finger snaps the offset back to 0. Changing listeners hear each index change,
 * and scrolling listeners hear the start and end of each drag. onMeasure sizes the view from the
 * widest item and visibleItems rows.
 */
package com.elnetia.alchemy.View.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件: shows the adapter's items around the current one, which sits in the middle row
 * between two lines. Dragging up or down moves the current item one row at a time.
 */
public class WheelView extends View {
    private WheelAdapter adapter;
    /**
     * Index into the adapter of the item drawn in the middle row.
     */
    private int currentItem = 0;
    /**
     * Number of rows the measured height allows for.
     */
    private int visibleItems = 5;
    /**
     * Height of one row in pixels, set from the text size.
     */
    private int itemHeight;
    /**
     * How far (px) the items are dragged off their rows, less than one row either way.
     */
    private int scrollOffset = 0;
    private float lastY;
    /**
     * True from the first MOVE until UP or CANCEL, so each drag fires onScrollingStarted and
     * onScrollingFinished once.
     */
    private boolean isScrolling;
    private Paint textPaint;
    private Paint linePaint;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        linePaint = new Paint();
        linePaint.setColor(Color.GRAY);
        // Example: text of 36 px gives a row of (int) 79.2 = 79 px.
        itemHeight = (int) (textPaint.getTextSize() * 2.2f);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Only the drag offset is cleared; currentItem keeps its value.
        scrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Out-of-range indexes and the current index are ignored; a change is told to the changing
     * listeners.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem)
            return;
        int old = currentItem;
        currentItem = index;
        // Listeners get the old and new index, and they are called before the redraw is requested.
        for (OnWheelChangedListener listener : changingListeners)
            listener.onChanged(this, old, currentItem);
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
        // The width of "0" times the longest item length (at least 4), plus one row height. For
        // example, a 20 px digit and a length of 6 give 120 + 79 = 199 px.
        int width = (int) (textPaint.measureText("0") * Math.max(maxLength, 4)) + itemHeight;
        // resolveSize lets an exact or at-most spec from the parent override these sizes; the
        // wanted height for 5 rows of 79 px is 395.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = getHeight() / 2;
        // The two lines sit half a row above and below the centre, bracketing the middle row.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        if (adapter == null)
            return;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // The ascent is negative, so this offset puts the middle of the glyphs on the y value
        // passed to drawText.
        float baseline = -(fm.ascent + fm.descent) / 2;
        // One extra row on each side lets rows sliding in during a drag be drawn; with 5 visible
        // rows, i runs from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount())
                continue;
            String text = adapter.getItem(index);
            if (text == null)
                continue;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            // A row's y is the centre plus i rows plus the drag offset. For example, i = -1 with
            // an offset of 20 gives centerY - 59 for 79 px rows.
            canvas.drawText(text, getWidth() / 2f, centerY + i * itemHeight + scrollOffset + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no adapter or no items, touches are not taken, so the parent can handle them.
        if (adapter == null || adapter.getItemsCount() == 0)
            return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops the parent from taking over the vertical drag as a scroll of its own.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isScrolling) {
                    isScrolling = true;
                    for (OnWheelScrollListener listener : scrollingListeners)
                        listener.onScrollingStarted(this);
                }
                // The delta is measured from the previous event, not from the DOWN, so scroll()
                // receives small steps.
                scroll((int) (event.getY() - lastY));
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the current item's row.
                scrollOffset = 0;
                invalidate();
                if (isScrolling) {
                    isScrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners)
                        listener.onScrollingFinished(this);
                }
                break;
        }
        return true;
    }

    /**
     * Dragging down brings earlier items to the middle, dragging up later ones. At either end the
     * items move at most half a row.
     */
    private void scroll(int dy) {
        scrollOffset += dy;
        // Trace with 79 px rows (half 39): an offset of 100 at item 5 becomes 21, with item 4
        // current; 21 is not over 39, so the loop stops.
        while (scrollOffset > itemHeight / 2 && currentItem > 0) {
            scrollOffset -= itemHeight;
            setCurrentItem(currentItem - 1);
        }
        while (scrollOffset < -itemHeight / 2 && currentItem < adapter.getItemsCount() - 1) {
            scrollOffset += itemHeight;
            setCurrentItem(currentItem + 1);
        }
        // At either end the loops can't move the index further, so the offset is clamped to ±39
        // there.
        scrollOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollOffset));
        invalidate();
    }
}
