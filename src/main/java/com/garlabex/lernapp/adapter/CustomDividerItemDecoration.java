/*
 * getItemOffsets reserves a gap after every child and onDraw paints a rectangle exactly into that
 * gap. Both methods must use the same orientation and size, or the line would overlap items or
 * leave a blank strip.
 */
package com.garlabex.lernapp.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 自定义分割线: a 1dp light grey line after every row (below it when VERTICAL, right of it when
 * HORIZONTAL).
 */
public class CustomDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int orientation;
    private final int size;

    public CustomDividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        // One dp converted to pixels and rounded, but never below 1. A density of 2.75 gives 3 px,
        // while a density under 0.5 would round to 0, which max raises to 1 so the line never
        // vanishes.
        this.size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density));
        paint.setColor(0xFFEEEEEE);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation value other than VERTICAL takes the horizontal branch.
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, so only rows currently laid out get a line, each
        // starting at the edge that faces its reserved gap.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
