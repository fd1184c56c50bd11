/*
 * Connects the home fragment to its inflated layout. The constructor looks up each required view
 * by id, stores it in the fragment's package-visible fields, and attaches a debouncing click
 * listener that forwards to onViewClicked for every id in the fragment's @OnClick list. unbind
 * reverses this: it sets those fields to null, detaches each listener and drops its own
 * references. It can run only once per binding, so the fragment's view fields are valid only
 * between this object's construction and that call.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.UPMarqueeView;
import com.melrano.pgs.shopkeeper.widget.HorizontalListView;

public class MainHomeFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which is also how a second unbind call is
     * detected.
     */
    private MainHomeFragment target;

    /**
     * Clickable views kept only so that unbind can remove their listeners; for tvMoreMsg and
     * vfInformation they are the same objects the fragment's fields hold.
     */
    private View tvMoreMsgView;
    private View vfInformationView;
    private View myMessageView;
    private View homeSkusView;
    private View homeVipView;
    private View homeStockView;
    private View homePromotionView;
    private View homeDealView;
    private View homeAnalysisView;
    private View homeBookingView;
    private View homeNewProductView;
    private View homeCompetitiveProductView;
    private View homeComboView;
    private View writeoffPointView;

    @UiThread
    public MainHomeFragment_ViewBinding(final MainHomeFragment target, View source) {
        this.target = target;

        target.hlShowNewGoods = Utils.findRequiredViewAsType(source, R.id.hl_show_new_goods, "field 'hlShowNewGoods'", HorizontalListView.class);
        target.hlShowNewPrice = Utils.findRequiredViewAsType(source, R.id.hl_show_new_price, "field 'hlShowNewPrice'", HorizontalListView.class);
        target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", NestedScrollView.class);
        target.rvPackage = Utils.findRequiredViewAsType(source, R.id.rv_package, "field 'rvPackage'", RecyclerView.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_left, "field 'imvLeft'", ImageView.class);
        target.titleNum = Utils.findRequiredViewAsType(source, R.id.title_num, "field 'titleNum'", TextView.class);
        // Scratch variable. A view that is both a field and a click target is found once, cast
        // into the field, and reused for the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_more_msg, "field 'tvMoreMsg' and method 'onViewClicked'");
        target.tvMoreMsg = Utils.castView(view, R.id.tv_more_msg, "field 'tvMoreMsg'", TextView.class);
        tvMoreMsgView = view;
        // DebouncingOnClickListener drops a click that arrives while another debounced click is
        // still being handled, so a double tap does not open a screen twice. Every listener here
        // only forwards the clicked view to onViewClicked, which picks the action by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.vf_information, "field 'vfInformation' and method 'onViewClicked'");
        target.vfInformation = Utils.castView(view, R.id.vf_information, "field 'vfInformation'", UPMarqueeView.class);
        vfInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llInformation = Utils.findRequiredViewAsType(source, R.id.ll_information, "field 'llInformation'", LinearLayout.class);
        target.ivAdvisoryMark = Utils.findRequiredViewAsType(source, R.id.iv_advisory_mark, "field 'ivAdvisoryMark'", ImageView.class);
        target.bannerBest = Utils.findRequiredViewAsType(source, R.id.banner_best, "field 'bannerBest'", Banner.class);
        // Ids bound only for clicks have no fragment field, so their description names just the
        // method. header_right is kept as myMessageView.
        view = Utils.findRequiredView(source, R.id.header_right, "method 'onViewClicked'");
        myMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_skus, "method 'onViewClicked'");
        homeSkusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_vip, "method 'onViewClicked'");
        homeVipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_stock, "method 'onViewClicked'");
        homeStockView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_promotion, "method 'onViewClicked'");
        homePromotionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_deal, "method 'onViewClicked'");
        homeDealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_analysis, "method 'onViewClicked'");
        homeAnalysisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_booking, "method 'onViewClicked'");
        homeBookingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_new_product, "method 'onViewClicked'");
        homeNewProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_competitive_product, "method 'onViewClicked'");
        homeCompetitiveProductView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.home_combo, "method 'onViewClicked'");
        homeComboView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // writeoff_point is also found with findViewById in initView and stored in the
        // writeoffPoint field; attaching the listener here does not change that field.
        view = Utils.findRequiredView(source, R.id.writeoff_point, "method 'onViewClicked'");
        writeoffPointView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The binding is copied to a local and cleared before any other work, so a repeated call
        // hits the exception instead of clearing the fields twice.
        MainHomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // From here on the fragment's bound fields are null, so code that runs after unbind, such
        // as a late network callback, finds these fields null.
        target.hlShowNewGoods = null;
        target.hlShowNewPrice = null;
        target.sv = null;
        target.rvPackage = null;
        target.tvTitleName = null;
        target.imvLeft = null;
        target.titleNum = null;
        target.tvMoreMsg = null;
        target.vfInformation = null;
        target.llInformation = null;
        target.ivAdvisoryMark = null;
        target.bannerBest = null;

        // Each listener is removed from its view first, so the view stops forwarding taps to the
        // fragment, and then the reference is dropped.
        tvMoreMsgView.setOnClickListener(null);
        tvMoreMsgView = null;
        vfInformationView.setOnClickListener(null);
        vfInformationView = null;
        myMessageView.setOnClickListener(null);
        myMessageView = null;
        homeSkusView.setOnClickListener(null);
        homeSkusView = null;
        homeVipView.setOnClickListener(null);
        homeVipView = null;
        homeStockView.setOnClickListener(null);
        homeStockView = null;
        homePromotionView.setOnClickListener(null);
        homePromotionView = null;
        homeDealView.setOnClickListener(null);
        homeDealView = null;
        homeAnalysisView.setOnClickListener(null);
        homeAnalysisView = null;
        homeBookingView.setOnClickListener(null);
        homeBookingView = null;
        homeNewProductView.setOnClickListener(null);
        homeNewProductView = null;
        homeCompetitiveProductView.setOnClickListener(null);
        homeCompetitiveProductView = null;
        homeComboView.setOnClickListener(null);
        homeComboView = null;
        writeoffPointView.setOnClickListener(null);
        writeoffPointView = null;
    }
}
