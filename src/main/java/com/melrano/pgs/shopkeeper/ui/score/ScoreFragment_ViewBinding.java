/*
 * ButterKnife binding for ScoreFragment. The constructor finds each required view by id, casts it
 * and stores it in the fragment's package-visible fields. It also forwards tv_sign clicks to
 * onViewClicked through a debouncing listener. unbind clears those fields and the listener, and
 * may run only once.
 */
package com.melrano.pgs.shopkeeper.ui.score;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.view.HeaderScrollView;

public class ScoreFragment_ViewBinding implements Unbinder {
  private ScoreFragment target;

  private View tvSignView;

  @UiThread
  public ScoreFragment_ViewBinding(final ScoreFragment target, View source) {
    this.target = target;

    View view;
    // A missing tv_sign makes findRequiredView throw; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.tv_sign, "field 'tvSign' and method 'onViewClicked'");
    target.tvSign = Utils.castView(view, R.id.tv_sign, "field 'tvSign'", TextView.class);
    tvSignView = view;
    // DebouncingOnClickListener drops taps that arrive too close together, so a fast double tap
    // sends one sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.llSignStatus = Utils.findRequiredViewAsType(source, R.id.ll_sign_status, "field 'llSignStatus'", LinearLayout.class);
    target.viewHover = Utils.findRequiredViewAsType(source, R.id.view_hover, "field 'viewHover'", HeaderScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSign = null;
    target.llSignStatus = null;
    target.viewHover = null;

    tvSignView.setOnClickListener(null);
    tvSignView = null;
  }
}
