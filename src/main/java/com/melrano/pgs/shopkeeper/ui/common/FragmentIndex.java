/*
 * Tab switcher that maps a RadioGroup to a list of fragments by position: child i of the group
 * selects fragments.get(i), so the list must be in button order. The constructor adds and shows
 * the starting fragment and checks its button. Each later check change pauses the current
 * fragment, adds or resumes the target, shows it while hiding the others, records currentId and
 * notifies the optional CheckListener. setCurrentFragment switches tabs by checking a button, so
 * it goes through the same path.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

public class FragmentIndex implements RadioGroup.OnCheckedChangeListener {

    private FragmentActivity activity;
    private int fgContentId; // Fragment内容容器ID
    /**
     * Indexed in the same order as the group's children; a list shorter than the group's child
     * count fails on lookup.
     */
    private List<Fragment> fragments;// 存放fragments，顺序跟button的顺序一致
    private RadioGroup rGroup;// 单选按钮组，存放button
    private FragmentTransaction fTransaction;
    /**
     * Index of the fragment shown now; getCurrentFragment reads it to know which fragment to
     * pause.
     */
    private int currentId; // 设置显示的fragemnt的下标

    /**
     * 定义接口 当点击 任意一个 底部的tab 会 触发此接口， 可以在实现类中实现你想要的逻辑
     */
    public interface CheckListener {
        /**
         * 切换到 对应id的 fragment
         */
        void checkFragClick(int checkedId);

    }

    private CheckListener checkListener;

    /**
     * 设置点击监听
     */
    public void setCheckListener(CheckListener checkListener) {
        this.checkListener = checkListener;
    }

    /**
     * @param activity    Fragment承载容器
     * @param fragments   所有fragment集合
     * @param fgContentId Fragment内容区域ID
     */
    @SuppressLint("SimpleDateFormat")
    public FragmentIndex(FragmentActivity activity,
                         List<Fragment> fragments, int fgContentId, RadioGroup rGroup,
                         Context mContext, int current) {
        super();
        this.activity = activity;
        this.fragments = fragments;
        this.rGroup = rGroup;
        this.fgContentId = fgContentId;

        fTransaction = activity.getSupportFragmentManager()
                .beginTransaction();

        fTransaction.add(fgContentId, fragments.get(current));
        fTransaction.show(fragments.get(current));
        RadioButton rb = (RadioButton) rGroup.getChildAt(current);
        // The button is checked before the listener is attached below, so this fires no switch;
        // the fragment was already added directly above.
        rb.setChecked(true);
        // commitAllowingStateLoss lets the commit run even after state is saved, accepting that
        // the change may be lost on restore.
        fTransaction.commitAllowingStateLoss();
        currentId = current;

        this.rGroup.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        setChoiceFragment(checkedId);
    }

    /**
     * 切换Fragment
     *
     * @param checkedId 当前选中的radiobutton的ID
     */
    private void setChoiceFragment(int checkedId) {
        // 选中的按钮在按钮组中的顺序位置
        int selectedPos;

        // 1.遍历RadioGroup集合，获此被选中的radiobutton与group的顺序
        for (int i = 0; i < rGroup.getChildCount(); i++) {
            // Children are matched by view id; if no child matches, nothing changes.
            if (rGroup.getChildAt(i).getId() == checkedId) {
                selectedPos = i;
                Fragment fg = fragments.get(selectedPos);
                // 获取fragmentTransation之前处理模板代码
                FragmentTransaction ft = obtainFragmentTransaction(selectedPos);
                // 获取当前正在显示的fragment
                Fragment currentFg = getCurrentFragment();
                // onPause and onResume are called directly on the fragments. A target that is not
                // yet added instead gets its lifecycle from the add.
                currentFg.onPause();// 暂停当前tab
                // 判断目标tab是否已经加入到
                if (fg.isAdded()) {
                    fg.onResume();// 启动目标tab的onResume()
                } else {
                    // ft carries only this add and is committed after the separate show and hide
                    // transactions in showFragment.
                    ft.add(fgContentId, fg);// 往ft中添加tab项
                }
                showFragment(selectedPos);// 显示目标tag并且隐藏其他所有fragment
                ft.commitAllowingStateLoss();
                if (this.checkListener != null) {
                    checkListener.checkFragClick(checkedId);
                }

            }
        }
    }

    /**
     * 设置当前显示的Fragment
     */
    public void setCurrentFragment(int resId) {
        // Switching happens through onCheckedChanged. Checking a button that is already checked
        // changes nothing, so no switch occurs.
        RadioButton radioButton = (RadioButton) this.rGroup.findViewById(resId);
        radioButton.setChecked(true);
    }

    /**
     * 显示当前调用的Fragment，并且隐藏其他的所有的Fragment
     */
    private void showFragment(int position) {
        // 遍历显示当前fragment,其他的隐藏

        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own committed transaction. With three fragments and position
            // 1, fragments 0 and 2 are hidden, 1 is shown, and currentId becomes 1.
            Fragment fg = fragments.get(i);
            FragmentTransaction ft = obtainFragmentTransaction(i);

            if (position == i) {
                ft.show(fg);
            } else {
                ft.hide(fg);
            }
            ft.commitAllowingStateLoss();
        }
        currentId = position;

    }

    /**
     * 获取当前正在显示的fragment
     */

    private Fragment getCurrentFragment() {
        return fragments.get(currentId);
    }

    /**
     * 获取fragment处理模板 根据位置得到对应的 FragmentTransaction
     */
    private FragmentTransaction obtainFragmentTransaction(int index) {
        // Fragment事务操作
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        return ft;
    }


}
