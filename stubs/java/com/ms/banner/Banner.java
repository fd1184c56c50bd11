// Stand-in for Banner (com.ms.banner.Banner): a pager over the given pages, each made by a holder, that can
// move on by itself every few seconds.
package com.ms.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ms.banner.holder.BannerViewHolder;
import com.ms.banner.holder.HolderCreator;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final long DELAY_MILLIS = 3000;

    private final ViewPager viewPager;
    private final List<Object> pages = new ArrayList<>();
    private HolderCreator<? extends BannerViewHolder> creator;
    private boolean autoPlay = true;
    private int bannerStyle;
    private int currentPage;
    private boolean playing;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!playing || pages.size() < 2) return;
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
            postDelayed(this, DELAY_MILLIS);
        }
    };

    /**
     * Any XML attributes are ignored here, unlike the library, which reads its banner settings
     * from the layout.
     */
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    /**
     * The style is stored but nothing reads it, so no indicator or title is drawn, unlike the
     * library, where the style picks which ones appear.
     */
    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setPages(List<?> datas, HolderCreator<? extends BannerViewHolder> creator) {
        pages.clear();
        if (datas != null) pages.addAll(datas);
        this.creator = creator;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            viewPager.setPageTransformer(true, transformer.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    public Banner setCurrentPage(int page) {
        this.currentPage = page;
        return this;
    }

    public Banner start() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            @SuppressWarnings("unchecked")
            public Object instantiateItem(ViewGroup container, int position) {
                BannerViewHolder<Object> holder = creator.createViewHolder();
                View view = holder.createView(getContext());
                holder.onBind(getContext(), position, pages.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (currentPage > 0 && currentPage < pages.size()) viewPager.setCurrentItem(currentPage, false);
        if (autoPlay) startAutoPlay();
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void startAutoPlay() {
        removeCallbacks(next);
        playing = true;
        postDelayed(next, DELAY_MILLIS);
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
}
