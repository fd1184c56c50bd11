/*
 * Builds a fragment pager adapter with no titles; passing a null array makes every page title null
 * in the parent.
 */
package com.melrano.pgs.shopkeeper.adapter.my;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.melrano.pgs.shopkeeper.adapter.ViewPagerFragmentAdapter;

import java.util.List;

/**
 * 没有标题的ViewPagerFragmentAdapter
 */
public class BaseFragmentAdapter extends ViewPagerFragmentAdapter {

    public BaseFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments, null);
    }
}
