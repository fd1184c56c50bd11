/*
 * Callback that FlowLayout posts with the new row count and first-row height.
 */
package com.melrano.pgs.shopkeeper.widget.flow;

/**
 * FlowLayout的行数变化：新的行数和一行的高度
 */
public interface LineListener {
    void onLinListener(int lineNum, int lineHeight);
}
