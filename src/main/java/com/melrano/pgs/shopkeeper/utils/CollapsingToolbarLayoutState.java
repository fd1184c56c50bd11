/*
 * Three states of a collapsing toolbar: expanded, collapsed, or between.
 */
package com.melrano.pgs.shopkeeper.utils;

/**
 * Description: 折叠标题栏的状态
 */
public enum CollapsingToolbarLayoutState {
    EXPANDED,
    COLLAPSED,
    INTERMEDIATE
}
