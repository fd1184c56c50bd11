/*
 * Carries a boolean checked flag and an int position to one onChange method.
 */
package com.melrano.pgs.shopkeeper.interfaces;

/*
 *checkbox勾选状态改变的回调
 */
public interface CheckBoxCheckStateChangeCallBack {
    void onChange(boolean isChecked, int position);
}
