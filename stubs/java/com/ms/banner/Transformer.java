// Stand-in for Banner (com.ms.banner.Transformer): the page animations the app names.
package com.ms.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {

    public static final Class<? extends ViewPager.PageTransformer> Scale = ScaleTransformer.class;
    public static final Class<? extends ViewPager.PageTransformer> ScaleRight = ScaleRightTransformer.class;

    /** Pages beside the current one are drawn smaller. */
    public static class ScaleTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            float scale = 1f - 0.15f * Math.min(1f, Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    /** As ScaleTransformer, shrinking toward the right edge. */
    public static class ScaleRightTransformer extends ScaleTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2f);
            super.transformPage(page, position);
        }
    }
}
