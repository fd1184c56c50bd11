/*
 * Binds a MarketFragment's view fields to views found under a given root and sends clicks on four
 * of them to the fragment's single onClick method. The constructor looks up each view by resource
 * id and writes it straight into the fragment's fields. It keeps its own references only to the
 * four clickable views, so their listeners can be removed later. unbind may run only once;
 * afterwards the fragment's bound fields are null and the clickable views have no listener.
 */
package com.melrano.pgs.shopkeeper.ui.market;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class MarketFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets this to null, which is how a second unbind call is detected.
   */
  private MarketFragment target;

  /**
   * The four clickable views are held here so that unbind can still reach them after it has nulled
   * the fragment's fields.
   */
  private View flSearchView;
  private View linRightView;
  private View linLeftView;
  private View ivToTopView;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the fragment field,
    // remembered below, then given its listener.
    View view;
    // Each required lookup throws if the id is absent under source, and the quoted text names the
    // binding in that error; titleView is kept as a plain View with no cast.
    target.titleView = Utils.findRequiredView(source, R.id.title, "field 'titleView'");
    target.ivShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'ivShadow'", ImageView.class);
    target.imvLeft = Utils.findRequiredViewAsType(source, R.id.imv_left, "field 'imvLeft'", ImageView.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // flSearch, linRight, linLeft and ivToTop all forward to the same target.onClick, so the
    // fragment has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.fl_search, "field 'flSearch' and method 'onClick'");
    target.flSearch = Utils.castView(view, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    flSearchView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before doClick forwards the view
    // to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imvRight = Utils.findRequiredViewAsType(source, R.id.imv_right, "field 'imvRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.lin_right, "field 'linRight' and method 'onClick'");
    target.linRight = Utils.castView(view, R.id.lin_right, "field 'linRight'", LinearLayout.class);
    linRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_left, "field 'linLeft' and method 'onClick'");
    target.linLeft = Utils.castView(view, R.id.lin_left, "field 'linLeft'", AutoLinearLayout.class);
    linLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.stickyRadioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'stickyRadioGroup'", RadioGroup.class);
    target.tvStickyPriceRank = Utils.findRequiredViewAsType(source, R.id.tv_price_rank, "field 'tvStickyPriceRank'", TextView.class);
    // The field name and the id differ here: lv_market is filled from R.id.lv_common.
    target.lv_market = Utils.findRequiredViewAsType(source, R.id.lv_common, "field 'lv_market'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_to_top, "field 'ivToTop' and method 'onClick'");
    target.ivToTop = Utils.castView(view, R.id.iv_to_top, "field 'ivToTop'", ImageView.class);
    ivToTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.flBigHintBg = Utils.findRequiredViewAsType(source, R.id.fl_big_hint_bg, "field 'flBigHintBg'", FrameLayout.class);
    target.flSmallHintBg = Utils.findRequiredViewAsType(source, R.id.fl_small_hint_bg, "field 'flSmallHintBg'", AutoFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is nulled, so the fields below are
    // cleared through the local. A second call finds null and throws IllegalStateException.
    MarketFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.ivShadow = null;
    target.imvLeft = null;
    target.tvTitleName = null;
    target.flSearch = null;
    target.imvRight = null;
    target.linRight = null;
    target.linLeft = null;
    target.stickyRadioGroup = null;
    target.tvStickyPriceRank = null;
    target.lv_market = null;
    target.swipeRefreshLayout = null;
    target.ivToTop = null;
    target.flBigHintBg = null;
    target.flSmallHintBg = null;

    // Each anonymous listener captures the fragment, so clearing the listeners stops these views
    // from keeping the fragment reachable.
    flSearchView.setOnClickListener(null);
    flSearchView = null;
    linRightView.setOnClickListener(null);
    linRightView = null;
    linLeftView.setOnClickListener(null);
    linLeftView = null;
    ivToTopView.setOnClickListener(null);
    ivToTopView = null;
  }
}
