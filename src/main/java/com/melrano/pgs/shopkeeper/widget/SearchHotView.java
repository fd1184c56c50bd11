/*
 * A FlowLayout for hot search words that adds no behavior of its own; both constructors only pass
 * their arguments to the parent.
 */
package com.melrano.pgs.shopkeeper.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.melrano.pgs.shopkeeper.widget.flow.FlowLayout;

/**
 * 热门搜索词：按行排开的词，放不下就换行
 */
public class SearchHotView extends FlowLayout {

    public SearchHotView(Context context) {
        super(context);
    }

    /**
     * The two-argument form is the one Android calls when it inflates this view from an XML
     * layout.
     */
    public SearchHotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
