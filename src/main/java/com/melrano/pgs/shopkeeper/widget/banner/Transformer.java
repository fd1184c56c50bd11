/*
 * Names the banner's ViewPager page-transformer classes by class object; the default one sets
 * every page fully opaque and untranslated, so pages move only with the pager's plain scrolling.
 */
package com.melrano.pgs.shopkeeper.widget.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Banner翻页动画
 */
public class Transformer {
    /** 普通左右滑动 */
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
        }
    }
}
