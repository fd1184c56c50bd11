/*
 * Connects an AdSettingActivity to its views. The constructor looks up six TextViews by id and
 * stores them in the activity's fields. It then finds nine clickable views and gives each one a
 * listener that forwards the clicked View to the activity's single onViewClicked, which has to
 * tell them apart by id. The clickable views are also kept here so unbind can detach their
 * listeners and clear every reference it set. Binding has to happen after the layout is in place,
 * because each lookup is required and fails if the id is missing.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrano.pgs.shopkeeper.R;

public class AdSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private AdSettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from each view; nothing else reads these
   * fields.
   */
  private View llAdPoweronView;
  private View llAdPoweroffView;
  private View llAdDaysView;
  private View llAdTime1View;
  private View llAdTime2View;
  private View llAdTime3View;
  private View adPowerResetView;
  private View adSoundResetView;
  private View adSettingSaveView;

  @UiThread
  public AdSettingActivity_ViewBinding(AdSettingActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run;
    // otherwise the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdSettingActivity_ViewBinding(final AdSettingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with a message naming the field when the id is absent or the view
    // is not a TextView.
    target.adPoweron = Utils.findRequiredViewAsType(source, R.id.ad_poweron, "field 'adPoweron'", TextView.class);
    target.adPoweroff = Utils.findRequiredViewAsType(source, R.id.ad_poweroff, "field 'adPoweroff'", TextView.class);
    target.adDays = Utils.findRequiredViewAsType(source, R.id.ad_days, "field 'adDays'", TextView.class);
    target.adTime1 = Utils.findRequiredViewAsType(source, R.id.ad_time1, "field 'adTime1'", TextView.class);
    target.adTime2 = Utils.findRequiredViewAsType(source, R.id.ad_time2, "field 'adTime2'", TextView.class);
    target.adTime3 = Utils.findRequiredViewAsType(source, R.id.ad_time3, "field 'adTime3'", TextView.class);
    // The same local variable is reused for each clickable view: find it, keep it in its field for
    // unbind, then attach the listener.
    view = Utils.findRequiredView(source, R.id.ll_ad_poweron, "method 'onViewClicked'");
    llAdPoweronView = view;
    // DebouncingOnClickListener shares one enabled flag across all its instances, so a second tap
    // on any of these views within the same frame is dropped before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_poweroff, "method 'onViewClicked'");
    llAdPoweroffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_days, "method 'onViewClicked'");
    llAdDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_time1, "method 'onViewClicked'");
    llAdTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_time2, "method 'onViewClicked'");
    llAdTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ad_time3, "method 'onViewClicked'");
    llAdTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_power_reset, "method 'onViewClicked'");
    adPowerResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_sound_reset, "method 'onViewClicked'");
    adSoundResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ad_setting_save, "method 'onViewClicked'");
    adSettingSaveView = view;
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
    AdSettingActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding no longer holds the activity even if a later
    // step fails.
    this.target = null;

    target.adPoweron = null;
    target.adPoweroff = null;
    target.adDays = null;
    target.adTime1 = null;
    target.adTime2 = null;
    target.adTime3 = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture the activity and would otherwise keep it reachable through the views.
    llAdPoweronView.setOnClickListener(null);
    llAdPoweronView = null;
    llAdPoweroffView.setOnClickListener(null);
    llAdPoweroffView = null;
    llAdDaysView.setOnClickListener(null);
    llAdDaysView = null;
    llAdTime1View.setOnClickListener(null);
    llAdTime1View = null;
    llAdTime2View.setOnClickListener(null);
    llAdTime2View = null;
    llAdTime3View.setOnClickListener(null);
    llAdTime3View = null;
    adPowerResetView.setOnClickListener(null);
    adPowerResetView = null;
    adSoundResetView.setOnClickListener(null);
    adSoundResetView = null;
    adSettingSaveView.setOnClickListener(null);
    adSettingSaveView = null;
  }
}
