/*
 * A custom view that draws a grey 180° track arc and a red arc over it from the left end. The ring
 * is sized to fit the padded area. setMax and setProgress raise negative values to 0 and call
 * invalidate, so onDraw repaints with the new fraction.
 */
package com.garlabex.lernapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A half ring (upper half, left to right) whose coloured part shows progress out of max.
 */
public class SemiCircleProgressBar extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress = 0;

    public SemiCircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both paints use the same 10dp stroke, so the progress arc exactly covers the track, and
        // both have round caps.
        float stroke = 10 * getResources().getDisplayMetrics().density;
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(stroke);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setColor(0xFFE8E8E8);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFE53935);
    }

    public void setMax(int max) {
        this.max = Math.max(0, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, progress);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half the stroke width is kept as an inset so the thick stroke stays inside the padded
        // area.
        float half = bgPaint.getStrokeWidth() / 2;
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The ring's radius fits both the width and twice the height (only the top half shows).
        float radius = Math.min(w / 2, h) - half;
        // For example, w 200, h 80 and stroke 20 give min(100, 80) - 10 = 70. A view too small for
        // the stroke draws nothing.
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2;
        // The centre sits half a stroke plus the radius below the top padding, so the top edge of
        // the stroke touches the padding.
        float cy = getPaddingTop() + half + radius;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // A start angle of 180° is the left end, and a positive sweep runs clockwise over the top
        // to the right end.
        canvas.drawArc(oval, 180, 180, false, bgPaint);
        // Progress is capped at max. For example, 30 of 120 gives 45°, and a max of 0 draws no
        // progress arc.
        float sweep = max > 0 ? 180f * Math.min(progress, max) / max : 0;
        if (sweep > 0) {
            canvas.drawArc(oval, 180, sweep, false, progressPaint);
        }
    }
}
