/*
 * Label of one option row that PopWindow shows below its content.
 */
package com.zenvelix.gold_module.view.popwindows;

/**
 * 弹窗底部的一个选项，点击后关闭弹窗
 */
public class PopItemAction {
    private final String text;

    public PopItemAction(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
