/*
 * Shows a fixed list of prebuilt Views in a ViewPager, one per page. Each View is also its own
 * page key: it is added to the container when its page is created and removed when the page is
 * destroyed, so it can be added again later.
 */
package com.melrano.pgs.shopkeeper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * ViewPager的View适配器，每页一个View和一个标题
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final ArrayList<View> views;
    private final String[] titles;

    public ViewPagerAdapter(ArrayList<View> views, String[] titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null for a missing or short array; for example, 3 views and 2 titles leave page 2
        // untitled.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
