/*
 * A text view that scrolls through its movement method but still runs a ClickableSpan on a tap.
 * onTouchEvent records the down point. On an up within touch slop of it, spanAt finds the span
 * under the finger and runs it. Every other event, and taps that miss a span, go to the normal
 * TextView handling, so scrolling keeps working.
 */
package com.garlabex.lernapp.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The org breadcrumb: a TextView that scrolls (with the ScrollingMovementMethod its user sets)
 * and still runs a ClickableSpan when a level is tapped without dragging.
 */
public class ScrollableTextView extends AppCompatTextView {
    private final int touchSlop;
    private float downX, downY;

    public ScrollableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The scaled touch slop is the device-specific distance in pixels a finger may move and
        // still count as a tap.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
            ClickableSpan span = spanAt(event.getX(), event.getY());
            if (span != null) {
                span.onClick(this);
                // Consuming the up stops super from handling the same tap a second time.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private ClickableSpan spanAt(float x, float y) {
        Layout layout = getLayout();
        if (layout == null || !(getText() instanceof Spanned)) {
            return null;
        }
        // Converts view coordinates to layout coordinates by removing padding and adding the
        // scroll offset. For example, y 50 with top padding 10 and scrollY 100 gives layout y 140.
        int line = layout.getLineForVertical((int) y - getTotalPaddingTop() + getScrollY());
        float lineX = x - getTotalPaddingLeft() + getScrollX();
        // Without this bounds check, getOffsetForHorizontal would snap a tap beside the text to
        // the nearest character and fire its span.
        if (lineX < layout.getLineLeft(line) || lineX > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, lineX);
        // A zero-length range at the offset finds the spans covering that character. When several
        // overlap, the first is used.
        ClickableSpan[] spans = ((Spanned) getText()).getSpans(offset, offset, ClickableSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
