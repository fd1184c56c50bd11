/*
 * Called by PopWindow when the control view's animation ends.
 */
package com.zenvelix.gold_module.view.popwindows;

/**
 * 弹窗控制View的打开/关闭动画结束
 */
public interface PopWindowDownListener {
    void openAnimalEnd();

    void closeAnimalEnd();
}
