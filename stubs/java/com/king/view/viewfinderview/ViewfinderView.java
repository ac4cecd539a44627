// Stand-in for the ViewfinderView library (com.king.view.viewfinderview), which no registry here
// serves and which zxing-lite's scan layout and BarcodeCameraScanActivity name: the overlay
// drawn over the camera preview. The app's only scan screen sets the full-view style (1) without a
// laser line, so the preview stays clear; points given to showResultPoints are marked as dots.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    public enum LaserStyle {
        NONE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Point> resultPoints = new ArrayList<>();

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFFFFD700);
    }

    /** 1: the whole view is the scan area, nothing framed or dimmed (the only style drawn here). */
    public void setViewfinderStyle(int style) {
    }

    public void setLaserStyle(LaserStyle style) {
    }

    /** Marks the given points (in view coordinates) until the next call. */
    public void showResultPoints(List<Point> points) {
        resultPoints.clear();
        resultPoints.addAll(points);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Point point : resultPoints) {
            canvas.drawCircle(point.x, point.y, 12f, paint);
        }
    }
}
