/*
 * Image carousel over a ViewPager with a title and a row of dots at the bottom. Setters only store
 * settings; start() uses them to build one ImageView through the loader and one dot per image,
 * installs the adapter, marks page 0 and schedules autoplay. Page changes recolour the dots and
 * update the title. playTask reposts itself on the main-thread handler every delayTime while there
 * is more than one image, and it is removed by start, stopAutoPlay and detaching.
 */
package com.melrano.pgs.shopkeeper.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.widget.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：图片由ImageLoader加载，可自动播放，底部圆点指示器。
 * bannerStyle 1 只显示圆点，其他样式同时显示标题；indicatorGravity 5 左、6 中、7 右。
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView tvTitle;
    /**
     * Bound to the main looper, so playTask always runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Object> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private int bannerStyle = 1;
    /**
     * Milliseconds between automatic page changes.
     */
    private int delayTime = 2000;
    private boolean autoPlay = true;

    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // With 0 or 1 images the task ends without reposting, which stops autoplay.
            if (images.size() > 1) {
                // Wraps to the first page after the last. Example: with 3 images, index 2 moves to
                // 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(6);
        bottom.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setVisibility(GONE);
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        bottom.addView(tvTitle);
        bottom.addView(indicator, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(bottom, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            // Copies the element references, so later changes to the caller's list do not affect
            // the banner until it is set again.
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            // The transformer class needs an accessible no-argument constructor. On failure the
            // trace is printed and the previous transformer stays.
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        // Null becomes an empty list, which means no titles are shown.
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setIndicatorGravity(int indicatorGravity) {
        // 5 aligns the dots to the start and 7 to the end; any other value centres them.
        indicator.setGravity(indicatorGravity == 5 ? Gravity.START | Gravity.CENTER_VERTICAL
                : indicatorGravity == 7 ? Gravity.END | Gravity.CENTER_VERTICAL : Gravity.CENTER);
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /** 按当前设置建页并开始播放 */
    public Banner start() {
        // Removes a pending task first, so calling start again does not run two autoplay chains at
        // once.
        handler.removeCallbacks(playTask);
        final List<ImageView> pages = new ArrayList<>();
        indicator.removeAllViews();
        for (Object image : images) {
            // Needs an ImageLoader to be set before start when images is not empty.
            ImageView imageView = imageLoader.createImageView(getContext());
            imageLoader.displayImage(getContext(), image, imageView);
            pages.add(imageView);
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            indicator.addView(dot, params);
        }
        // A single image shows no dots.
        indicator.setVisibility(images.size() > 1 ? VISIBLE : GONE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's item object is its ImageView.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The same ImageViews are reused; destroyItem removes each one, so it has no
                // parent when it is added again.
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Sets the dots and title for the first page right away, since they are otherwise updated
        // only through the page-change listener.
        showSelected(0);
        if (autoPlay) {
            // The first automatic change comes one delayTime after start.
            handler.postDelayed(playTask, delayTime);
        }
        return this;
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(playTask);
    }

    private void showSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each call gives every dot a new oval: white when selected, and otherwise white at
            // alpha 120 of 255.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : Color.argb(120, 255, 255, 255));
            indicator.getChildAt(i).setBackground(dot);
        }
        // The title shows only when the style is not 1 and a title exists at this index. Example:
        // 3 images with 2 titles leave the third page untitled.
        boolean showTitle = bannerStyle != 1 && position < titles.size();
        tvTitle.setVisibility(showTitle ? VISIBLE : GONE);
        if (showTitle) {
            tvTitle.setText(titles.get(position));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops autoplay when the view leaves the window.
        handler.removeCallbacks(playTask);
    }
}
