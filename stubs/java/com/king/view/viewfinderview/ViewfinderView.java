// Stand-in for the ViewfinderView library (com.king.view.viewfinderview), which no registry here
// serves and which zxing-lite's scan layout and BarcodeCameraScanActivity name: the overlay
// drawn over the camera preview. Style 0 dims the preview outside a centred square frame with a
// moving laser line; style 1 leaves the whole preview clear. Points given to showResultPoints
// are marked as dots.
package com.king.view.viewfinderview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    public enum LaserStyle {
        NONE, LINE
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private final List<Point> resultPoints = new ArrayList<>();
    private int viewfinderStyle;
    private LaserStyle laserStyle = LaserStyle.LINE;
    private int laserY;

    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 0: framed scan area with the outside dimmed; 1: the whole view is the scan area. */
    public void setViewfinderStyle(int style) {
        viewfinderStyle = style;
        invalidate();
    }

    public void setLaserStyle(LaserStyle style) {
        laserStyle = style;
        invalidate();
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
        int width = getWidth();
        int height = getHeight();
        if (viewfinderStyle == 0) {
            int size = Math.min(width, height) * 5 / 8;
            frame.set((width - size) / 2, (height - size) / 2, (width + size) / 2, (height + size) / 2);
        } else {
            frame.set(0, 0, width, height);
        }
        paint.setStyle(Paint.Style.FILL);
        if (viewfinderStyle == 0) {
            paint.setColor(0x60000000);
            canvas.drawRect(0, 0, width, frame.top, paint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
            canvas.drawRect(0, frame.bottom, width, height, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2f);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        boolean animate = laserStyle == LaserStyle.LINE && frame.height() > 0;
        if (animate) {
            if (laserY < frame.top || laserY >= frame.bottom) {
                laserY = frame.top;
            }
            paint.setColor(0xFF1FB3E2);
            canvas.drawRect(frame.left, laserY, frame.right, laserY + 4, paint);
            laserY += 6;
        }
        paint.setColor(0xFFFFD700);
        for (Point point : resultPoints) {
            canvas.drawCircle(point.x, point.y, 12f, paint);
        }
        if (animate) {
            postInvalidateDelayed(20);
        }
    }
}
