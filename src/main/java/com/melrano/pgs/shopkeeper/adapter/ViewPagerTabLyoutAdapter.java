/*
 * Builds a fragment pager adapter from a List of titles instead of an array; the list is copied
 * into a new array, so it must not be null.
 */
package com.melrano.pgs.shopkeeper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 标题以List给出的ViewPagerFragmentAdapter
 */
public class ViewPagerTabLyoutAdapter extends ViewPagerFragmentAdapter {

    public ViewPagerTabLyoutAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments, titles.toArray(new String[0]));
    }
}
