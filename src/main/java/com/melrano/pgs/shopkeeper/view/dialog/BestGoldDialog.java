/*
 * Builds a full-screen dialog that shows store entries in a swipeable banner placed over a
 * background image, with a cancel icon. Callers either chain the Builder setters and then call
 * create() and show() on the result, or use the five-argument constructor, which builds and shows
 * at once. The Builder keeps the last dialog it created so hidden() can dismiss it. create() reads
 * the images and start position only while it builds, so setters called afterwards do not reach a
 * dialog already on screen.
 */
package com.melrano.pgs.shopkeeper.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.gold.StoreData;
import com.melrano.pgs.shopkeeper.utils.RomUtils;
import com.melrano.pgs.shopkeeper.utils.VirtualKeyUtils;

import java.util.ArrayList;
import java.util.List;

public class BestGoldDialog extends Dialog {
    public BestGoldDialog(@NonNull Context context) {
        super(context);
    }

    public BestGoldDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Activity context;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private int gainNum;
        /**
         * Starts as an empty list, so create() hands the banner an empty page set when setImages()
         * is never called.
         */
        private List<StoreData> urlImages = new ArrayList<>();
        /**
         * Last dialog built by create(); hidden() and the cancel icon's handler both act on this
         * instance.
         */
        private BestGoldDialog dialog;
        private Banner bannerGold;
        private ImageView ivCancel;
        private int gainMoney;
        /**
         * Index of the banner page shown first; it is only read inside create(), so it must be set
         * beforehand.
         */
        private int position;

        public Builder(Activity context) {
            this.context = context;
        }

        public Builder(Activity context, int gainNum, int gainMoney, DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.context = context;
            this.gainNum = gainNum;
            this.gainMoney = gainMoney;
            this.negativeButtonClickListener = negativeButtonClickListener;
            this.positiveButtonClickListener = positiveButtonClickListener;
            // Builds and shows right away, so a setter called on this Builder later affects only a
            // dialog from a new create() call.
            create().show();
        }

        /**
         * Dismisses the most recently created dialog and does nothing if create() has not run yet.
         */
        public void hidden() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

        public Builder setPositiveButton(DialogInterface.OnClickListener positiveButtonClickListener) {
            this.positiveButtonClickListener = positiveButtonClickListener;
            return this;
        }

        public Builder setGainNum(int gainNum) {
            this.gainNum = gainNum;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;

        }

        public Builder setImages(List<StoreData> urlImages) {
            this.urlImages = urlImages;
            return this;
        }


        public Builder setGainMoney(int gainMoney) {
            this.gainMoney = gainMoney;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeButtonClickListener = negativeButtonClickListener;
            return this;
        }

        @SuppressLint("InflateParams")
        public BestGoldDialog create() {
            dialog = new BestGoldDialog(context, R.style.Dialog_FS);
            // The back key cancels the dialog but a touch outside it does not; neither path
            // invokes the negative listener, which only the cancel icon calls.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            View view = LayoutInflater.from(context).inflate(R.layout.best_gold_dialog, null);
            // Usable height is the screen height minus the navigation and status bars and a small
            // extra margin, e.g. 1920 - 126 - 72 - 2 = 1720 px on the default branch.
            int screenHeight = ScreenUtils.getScreenHeight();
            int navigationBarHeight = VirtualKeyUtils.getNavigationBarHeight(context);
            int statusBarHeight = VirtualKeyUtils.getStatusBarHeight(context);
            int reallyHeight;
            // When the RomUtils ROM check passes and the screen is taller than 1280 px, 30 px are
            // taken off instead of 2.
            if (RomUtils.isHuaWei() && screenHeight > 1280) {
                reallyHeight = screenHeight - navigationBarHeight - statusBarHeight - 30;
            } else {
                reallyHeight = screenHeight - navigationBarHeight - statusBarHeight - 2;
            }
            // The content view and the inner frame get the same height so the frame fills the
            // dialog exactly; -1 is MATCH_PARENT for the width.
            dialog.setContentView(view, new LinearLayout.LayoutParams(-1, reallyHeight));
            ((FrameLayout) view.findViewById(R.id.framedialog)).setLayoutParams(new
                    FrameLayout.LayoutParams(-1, reallyHeight));

            bannerGold = view.findViewById(R.id.banner_test);
            ivCancel = view.findViewById(R.id.iv_cancel);
            final ImageView ivBg = view.findViewById(R.id.iv_bg);
            // 200 dp converted once to pixels and used as the banner's fixed width.
            final float screenDensity200 = SizeUtils.applyDimension(200, TypedValue.COMPLEX_UNIT_DIP);
            // Position the banner relative to the background image once its height is known
            ivBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs on every global layout pass, so the banner's top margin follows the
                    // background's current height: margin = height * 754 / 1589 in integer math,
                    // e.g. a 1200 px background gives 904800 / 1589 = 569 px.
                    int height = ivBg.getHeight();
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) screenDensity200, ViewGroup.LayoutParams.WRAP_CONTENT);
                    int ml = height * 754 / 1589;
                    layoutParams.setMargins(0, ml, 0, 0);
                    bannerGold.setLayoutParams(layoutParams);
                }
            });

            // Pages change only by swiping, with a scale transition between them; each page's view
            // comes from a new StoreViewHolder, and the banner opens at the page set by
            // setPosition().
            bannerGold.setAutoPlay(false)
                    .setBannerStyle(0)
                    .setPages(urlImages, new HolderCreator<BannerViewHolder>() {
                        @Override
                        public BannerViewHolder createViewHolder() {
                            return new StoreViewHolder();
                        }
                    })
                    .setBannerAnimation(Transformer.Scale)
                    .setCurrentPage(position)
                    .start();
            bannerGold.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Calls the negative listener, if any, with BUTTON_NEGATIVE before dismissing, so the
            // listener runs while the dialog is still showing.
            ivCancel.setOnClickListener(v -> {
                if (negativeButtonClickListener != null) {
                    negativeButtonClickListener.onClick(dialog, BUTTON_NEGATIVE);
                }
                dialog.dismiss();
            });
            // Returned unshown; the caller decides when to call show().
            return dialog;
        }
    }

}
