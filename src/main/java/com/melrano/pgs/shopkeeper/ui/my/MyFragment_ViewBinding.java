/*
 * Wires MyFragment to its layout. The constructor looks up required views in the source view and
 * stores four of them in the fragment's fields. It also attaches a debounced click listener to
 * eleven views, each forwarding to target.onClick, so onClick must tell them apart by the view
 * passed in. Each clickable view is also kept in a field of this class so unbind can detach its
 * listener. unbind nulls the fragment's fields and these references, and throws if called a second
 * time.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it as the marker that bindings are already cleared.
   */
  private MyFragment target;

  /**
   * Each view field below keeps one clickable view so unbind can remove its listener.
   */
  private View view2131231182;

  private View view2131231167;

  private View view2131231978;

  private View view2131231977;

  private View view2131231927;

  private View view2131231804;

  private View view2131231615;

  private View view2131231616;

  private View view2131231739;

  private View view2131231840;

  private View view2131231223;

  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source has no view with this id, and the description string is
    // included in that error message. castView then throws if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.linLeft, "field 'linLeft' and method 'onClick'");
    target.linLeft = Utils.castView(view, R.id.linLeft, "field 'linLeft'", LinearLayout.class);
    view2131231182 = view;
    // The anonymous listener captures target. DebouncingOnClickListener ignores a click that
    // arrives before an earlier one's re-enable has been posted to the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType finds and casts in one call; these two views get fields only, with no
    // listener.
    target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_user_photo, "field 'ivUserPhoto' and method 'onClick'");
    target.ivUserPhoto = Utils.castView(view, R.id.iv_user_photo, "field 'ivUserPhoto'", ImageView.class);
    view2131231167 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVersionNum = Utils.findRequiredViewAsType(source, R.id.tv_version_num, "field 'tvVersionNum'", TextView.class);
    // Views bound only for clicks get no field on the fragment; their one link is the listener.
    view = Utils.findRequiredView(source, R.id.tv_user_name, "method 'onClick'");
    view2131231978 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_user_info, "method 'onClick'");
    view2131231977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_shop_info, "method 'onClick'");
    view2131231927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_new_msg, "method 'onClick'");
    view2131231804 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_connect, "method 'onClick'");
    view2131231615 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ad_setting, "method 'onClick'");
    view2131231616 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_help, "method 'onClick'");
    view2131231739 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_out_login, "method 'onClick'");
    view2131231840 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check, "method 'onClick'");
    view2131231223 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linLeft = null;
    target.tvUserPhone = null;
    target.ivUserPhoto = null;
    target.tvVersionNum = null;

    // Removing each listener drops the views' references to the fragment, which each listener
    // captured. Nulling the field lets the view itself be released.
    view2131231182.setOnClickListener(null);
    view2131231182 = null;
    view2131231167.setOnClickListener(null);
    view2131231167 = null;
    view2131231978.setOnClickListener(null);
    view2131231978 = null;
    view2131231977.setOnClickListener(null);
    view2131231977 = null;
    view2131231927.setOnClickListener(null);
    view2131231927 = null;
    view2131231804.setOnClickListener(null);
    view2131231804 = null;
    view2131231615.setOnClickListener(null);
    view2131231615 = null;
    view2131231616.setOnClickListener(null);
    view2131231616 = null;
    view2131231739.setOnClickListener(null);
    view2131231739 = null;
    view2131231840.setOnClickListener(null);
    view2131231840 = null;
    view2131231223.setOnClickListener(null);
    view2131231223 = null;
  }
}
