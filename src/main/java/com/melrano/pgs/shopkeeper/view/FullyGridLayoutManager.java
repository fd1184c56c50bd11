/*
 * Grid layout manager that differs from GridLayoutManager only by switching auto-measure on in its
 * constructor.
 */
package com.melrano.pgs.shopkeeper.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局：在ScrollView里按全部条目测量高度（auto-measure），由外层滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
