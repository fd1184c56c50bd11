/*
 * Lays children out left to right in rows, starting a new row whenever the next child, margins
 * included, would run past the inner width; GONE children take no space. onMeasure and onLayout
 * each apply that wrap test on their own, so a change to one must be made in the other too.
 * onMeasure also stores the first row's height and the sum of all row heights. When the row count
 * differs from the previous measure, it posts the count and first-row height to the LineListener.
 * Children always carry MarginLayoutParams, which the layout-params overrides enforce and the
 * casts rely on.
 */
package com.melrano.pgs.shopkeeper.widget.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排，放不下就换行。行数变化时通知LineListener。
 */
public class FlowLayout extends ViewGroup {
    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private LineListener lineListener;
    /**
     * Row count from the previous measure; it starts at 0, so a layout with no visible children
     * never reports.
     */
    private int lineCount;
    /**
     * Height of the first row including child margins, the value sent to the listener.
     */
    private int lineHeight;
    /**
     * Sum of all row heights, without padding.
     */
    private int heightLine;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnChangeListener(LineListener lineListener) {
        this.lineListener = lineListener;
    }

    /** 所有行的总高度 */
    public int getHeightLine() {
        return heightLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // Under UNSPECIFIED the limit is Integer.MAX_VALUE, so every child stays on one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int currentLineHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        int lines = 0;
        int firstLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The first child always opens a row, even if it is wider than the limit. With an
            // inner width of 100 and children 40, 50 and 30 wide, the rows are 40+50=90 and then
            // 30, because 90+30 exceeds 100.
            if (lines == 0 || lineWidth + childWidth > maxWidth) {
                // Opening the second row means the row just closed is the first one, so its height
                // is kept here.
                if (lines == 1) {
                    firstLineHeight = currentLineHeight;
                }
                totalHeight += currentLineHeight;
                lines++;
                lineWidth = 0;
                currentLineHeight = 0;
            }
            lineWidth += childWidth;
            usedWidth = Math.max(usedWidth, lineWidth);
            currentLineHeight = Math.max(currentLineHeight, childHeight);
        }
        // The last row is closed only here, since inside the loop a row's height is added when the
        // next row opens.
        totalHeight += currentLineHeight;
        // With a single row firstLineHeight was never set, so the open row's height is used.
        lineHeight = lines == 1 ? currentLineHeight : firstLineHeight;
        heightLine = totalHeight;
        // Only an EXACTLY width is taken as given; otherwise the widest row plus padding is used.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Reports only on change, so repeated measures with the same row count stay silent.
        if (lines != lineCount) {
            lineCount = lines;
            if (lineListener != null) {
                final int count = lines;
                final int rowHeight = lineHeight;
                // Told after this pass, as the listener may change layout params.
                post(new Runnable() {
                    @Override
                    public void run() {
                        lineListener.onLinListener(count, rowHeight);
                    }
                });
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows fill up to the right padding edge, the same inner width that onMeasure wrapped
        // against.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int currentLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // The x guard keeps a child wider than the row on the current row when it is the first
            // there, so no empty row is left above it.
            if (x + childWidth > maxRight && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += currentLineHeight;
                currentLineHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            // Children keep their measured size; margins only shift the position.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += childWidth;
            // A row's height is its tallest child plus that child's vertical margins, as in
            // onMeasure.
            currentLineHeight = Math.max(currentLineHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children inflated from XML get margin-aware params, so layout_margin values reach the
        // measure and layout passes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        if (p instanceof MarginLayoutParams) {
            // Margins are copied when present; plain params get zero margins.
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are converted by the generate methods when the child is
        // added, before the casts in measure and layout see them.
        return p instanceof MarginLayoutParams;
    }
}
