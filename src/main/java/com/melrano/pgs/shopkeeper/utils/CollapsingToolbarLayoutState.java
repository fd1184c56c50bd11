package com.melrano.pgs.shopkeeper.utils;

/**
 * AppBarLayout 折叠状态
 */
public enum CollapsingToolbarLayoutState {
    EXPANDED,
    COLLAPSED,
    INTERMEDIATE
}
