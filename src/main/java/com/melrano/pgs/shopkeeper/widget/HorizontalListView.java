/*
 * Shows adapter items in one row that the user drags sideways. populate makes a view for every
 * item, onMeasure gives each the view's inner height, and onLayout places them left to right and
 * records how far the content can scroll. A GestureDetector fed from dispatchTouchEvent turns
 * drags into scrollTo calls kept within 0..maxScrollX, and turns taps into item clicks by
 * hit-testing child bounds. Any data change re-runs populate, which also resets scrolling to the
 * start.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向滚动的列表：条目从左到右排开，手指左右拖动，点击条目调用OnItemClickListener。
 * Every item view is made once per data change (the strips it shows are short).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /**
     * How far the content extends past the visible width, set in onLayout; 0 when everything fits.
     */
    private int maxScrollX;
    private final GestureDetector gestureDetector;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The detector reports the later scroll and tap only when down returns true.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps a parent, such as a vertical list, from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, e.g. scrollX 100 with distance
                // 30 and max 500 gives 130, and the result stays within 0..maxScrollX.
                scrollTo(Math.max(0, Math.min(maxScrollX, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Converts the tap into content coordinates, because child bounds do not move when
                // the view scrolls.
                int x = (int) e.getX() + getScrollX();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (x >= child.getLeft() && x < child.getRight()) {
                        // The child index equals the adapter position, since populate adds one
                        // child per item in order.
                        performItemClick(child, i, adapter.getItemId(i));
                        break;
                    }
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    private void populate() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // A null convertView makes the adapter build a fresh view for every item.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    // Default: as wide as its content and full height.
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                }
                // The InLayout variant does not request a layout per child; a single requestLayout
                // follows.
                addViewInLayout(child, -1, params, true);
            }
        }
        // Scrolling returns to the start, since the old offset may exceed the new content.
        scrollTo(0, 0);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every child gets exactly the inner height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A fixed width is kept, while WRAP_CONTENT and MATCH_PARENT measure unbounded, so
            // those children take their natural width.
            int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // E.g. children ending at x = 900 with no right padding in a view 400 wide give 500;
        // content narrower than the view gives 0.
        maxScrollX = Math.max(0, x + getPaddingRight() - (right - left));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector reports an event as handled, super is skipped and the children do not
        // receive it.
        return gestureDetector.onTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    @Override
    public View getSelectedView() {
        // No selection is kept.
        return null;
    }

    @Override
    public void setSelection(int position) {
        if (position >= 0 && position < getChildCount()) {
            // Brings the item's left edge to the left padding, capped at maxScrollX, e.g. an item
            // at 600 with a max of 500 stops at 500. It needs a layout to have run first.
            scrollTo(Math.min(maxScrollX, getChildAt(position).getLeft() - getPaddingLeft()), 0);
        }
    }
}
