/*
 * Delivers a checked flag and a position to one listener method.
 */
package com.melrano.pgs.shopkeeper.interfaces;

/**
 * 选中状态改变接口
 */

public interface ICheckStateChangeListener {

    void onCheckStateChange(boolean isChecked, int position);

}
