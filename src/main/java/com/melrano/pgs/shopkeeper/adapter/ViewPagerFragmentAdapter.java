/*
 * Feeds a ViewPager from a list of Fragments that a FragmentManager keeps. Page titles come by
 * index from an optional array. The page count follows the list size, so there may be fewer titles
 * than pages.
 */
package com.melrano.pgs.shopkeeper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager的Fragment适配器，标题给TabLayout/指示器用
 */
public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {
    private final List<? extends Fragment> fragments;
    private final String[] titles;

    public ViewPagerFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Null when no array was given or the index is past its end.
        return titles == null || position >= titles.length ? null : titles[position];
    }
}
