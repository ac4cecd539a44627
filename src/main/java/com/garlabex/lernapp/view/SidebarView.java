/*
 * An index bar that draws the 26 letters in equal vertical cells and maps the touch position to a
 * cell. onTouchEvent keeps the selected index and calls the optional listener only when the index
 * changes. An up or cancel clears the selection, and onDraw paints the selected letter red and the
 * rest grey.
 */
package com.garlabex.lernapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A–Z index bar beside the city list. Touching or sliding over a letter reports it once per
 * change through onLetterChanged.
 */
public class SidebarView extends View {
    /**
     * The cell count is this array's length, and both onDraw and onTouchEvent divide the height by
     * it.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener listener;
    private int selected = -1;

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    public SidebarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // The text size uses scaledDensity, so 12sp follows the user's font-size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cellHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == selected ? 0xFFE53935 : 0xFF666666);
            // Subtracting half of (descent + ascent) centres the glyphs vertically. For example, a
            // 40 px cell with ascent -11 and descent 3 puts the baseline at 20 + 4 = 24.
            float y = cellHeight * i + cellHeight / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, y, paint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // The listener is not called when the touch ends. Because selected becomes -1, the
            // next touch reports its letter again even if it is the same one.
            selected = -1;
            invalidate();
            return true;
        }
        // Before layout the height is 0, and the division below would not give a usable index.
        if (getHeight() <= 0) {
            return true;
        }
        // For example, height 520 and y 130 give 130 / 520 × 26 = 6.5, truncated to 6, which is
        // "G". The clamp keeps drags above or below the view on "A" or "Z".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        if (index != selected) {
            selected = index;
            if (listener != null) {
                listener.onLetterChanged(LETTERS[index]);
            }
            invalidate();
        }
        // Returning true for every event keeps the MOVE events of the gesture coming to this view.
        return true;
    }
}
