/*
 * Caches child views per list row in a SparseArray stored as the row's tag, so findViewById runs
 * once per id.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView条目的控件缓存，存在convertView的tag里
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View convertView, int id) {
        // The row's tag must be unset or this SparseArray; any other tag fails the cast.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View child = views.get(id);
        if (child == null) {
            child = convertView.findViewById(id);
            views.put(id, child);
        }
        return (T) child;
    }
}
