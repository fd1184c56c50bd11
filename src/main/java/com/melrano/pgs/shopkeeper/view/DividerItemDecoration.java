/*
 * RecyclerView grid decoration: getItemOffsets reserves the gaps and onDraw paints one drawable
 * into them, and both find the last column by adapter position modulo spanCount.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每格右边和下边画divider，最后一列不画右边
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final Drawable divider;

    public DividerItemDecoration(Context context, int spanCount, int dividerRes) {
        this.spanCount = spanCount;
        this.divider = ContextCompat.getDrawable(context, dividerRes);
    }

    private int size() {
        // Drawables without an intrinsic height report -1, so they still get a 1-pixel line.
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // With spanCount 3, positions 2, 5 and 8 end their row and get no right gap; this assumes
        // every item spans one column.
        boolean lastColumn = (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : size(), size());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int size = size();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs size pixels past the right edge to fill the corner where it
            // meets the right divider.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            divider.draw(c);
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount != 0) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
                divider.draw(c);
            }
        }
    }
}
