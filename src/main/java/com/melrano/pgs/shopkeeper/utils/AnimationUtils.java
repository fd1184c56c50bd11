/*
 * Builds entrance animations for a View with the NineOldAndroids animator library. Each factory
 * method first calls reset to move the pivot to the view's centre. It then returns an AnimatorSet
 * whose ObjectAnimators all start together and leave the view at full alpha with no translation or
 * rotation and a scale of 1 where scale is animated. None of the sets is started here, so the
 * caller must call start() and can attach listeners before doing so. The twelve int constants
 * number the twelve effects in the same order as the methods below.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

public class AnimationUtils {
    public static final int FADE_IN = 1;
    public static final int SLIDE_LEFT = 2;
    public static final int SLIDE_RIGHT = 3;
    public static final int SLIDE_BOTTOM = 4;
    public static final int SLIDE_TOP = 5;
    public static final int NEWS_PAPER = 6;
    public static final int SHAKE = 7;
    public static final int FLIP_HORIZONTAL = 8;
    public static final int FLIP_VERTICAL = 9;
    public static final int ROTATE_BOTTOM = 10;
    public static final int ROTATE_LEFT = 11;
    public static final int SLIT = 12;
    /**
     * 透明度动画
     *
     * @return AnimatorSet
     */
    public static AnimatorSet fadeIn(View view, int duration) {
        // The pivot is re-centred on every call, so any rotation or scale turns about the view's
        // middle rather than its top-left corner.
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration));
        return mAnimatorSet;
    }

    /**
     * 左进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet slideLeft(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The view starts 300 px left of its laid-out spot and fully transparent. The alpha
        // duration is half again as long by integer math, so with duration 400 the slide ends at
        // 400 ms and the fade at 600 ms.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
        return mAnimatorSet;
    }

    /**
     * 右进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet slideRight(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Mirror of slideLeft: the offset is +300 px, so the view enters from the right.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
        return mAnimatorSet;
    }

    /**
     * 底部进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet slideBottom(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Positive translationY is downward, so the view rises 300 px into place while fading in.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
        return mAnimatorSet;
    }

    /**
     * 顶部进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet slideTop(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Starts 300 px above its position and drops into place while fading in.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", -300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
        return mAnimatorSet;
    }

    /**
     * 报纸进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet newsPaper(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Rotation passes 720 and 360 on its way from 1080 to 0, three full turns, while scale
        // grows from a tenth to full size. With duration 600 the spin and scale end at 600 ms and
        // alpha at 900 ms.
        mAnimatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "rotation", 1080, 720, 360, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2),
                ObjectAnimator.ofFloat(view, "scaleX", 0.1f, 0.5f, 1).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 0.1f, 0.5f, 1).setDuration(duration));
        return mAnimatorSet;
    }

    /**
     * 抖动进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet shake(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Every number here is a translationX keyframe spaced evenly in time over the duration, so
        // the view jumps between ±25 px and values near zero before ending at 0. There is no fade.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationX", 0, 0.1f, -25, 0.26f
                , 25, 0.42f, -25, 0.58f, 25, 0.74f, -25, 0.9f, 1, 0).setDuration(duration));
        return mAnimatorSet;
    }

    /**
     * Y轴旋转进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet flipHorizontal(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // At -90 degrees about the Y axis the view is edge-on, then it turns until flat to the
        // screen.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", -90, 0).setDuration(duration));
        return mAnimatorSet;
    }

    /**
     * X轴旋转进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet flipVertical(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Same flip as flipHorizontal but about the X axis, so the turn is vertical.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", -90, 0).setDuration(duration));
        return mAnimatorSet;
    }

    /**
     * 底部旋转进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet rotateBottom(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Combines a tilt about X from +90 degrees with a 300 px rise and a fade. The tilt starts
        // on the opposite side from flipVertical.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationX", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "translationY", 300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
        return mAnimatorSet;
    }

    /**
     * 左旋转进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet rotateLeft(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Turns from 90 degrees about Y while sliding in from 300 px to the left and fading in.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "translationX", -300, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 1).setDuration(duration*3/2));
        return mAnimatorSet;
    }

    /**
     * 缝隙款弹性缩放进入
     *
     * @return AnimatorSet
     */
    public static AnimatorSet slit(View view, int duration) {
        reset(view);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The repeated 88 keyframe holds the view nearly edge-on for the second quarter of the run
        // before it opens through 45 to 0. Scale likewise pauses at 0.9 in the third quarter
        // before settling at 1.
        mAnimatorSet.playTogether(ObjectAnimator.ofFloat(view, "rotationY", 90, 88, 88,
                45, 0).setDuration(duration),
                ObjectAnimator.ofFloat(view, "alpha", 0, 0.4f, 0.8f, 1).setDuration(duration*3/2),
                ObjectAnimator.ofFloat(view, "scaleX", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(duration),
                ObjectAnimator.ofFloat(view, "scaleY", 0, 0.5f, 0.9f, 0.9f, 1).setDuration(duration));
        return mAnimatorSet;
    }

    /**
     * 将View的中心点作为旋转中心
     *
     * @param view 要处理的View
     */
    public static void reset(View view) {
        // Uses the measured size, so before the first measure pass both values are 0 and the pivot
        // falls on the top-left corner.
        ViewHelper.setPivotX(view, view.getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(view, view.getMeasuredHeight() / 2.0f);
    }
}
