/*
 * Provides the typed handle for the item_information_home layout, exposing its two text views tv1
 * and tv2, with no bindable variable. The inflate overloads create the layout and the bind
 * overloads wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on, and a concrete subclass finds the views and passes
 * them to the protected constructor.
 */
package com.melrano.pgs.shopkeeper.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public abstract class ItemInformationHomeBinding extends ViewDataBinding {
  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tv2;

  /**
   * Only subclasses call this; each view argument is stored once in the matching final field.
   */
  protected ItemInformationHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tv1, TextView tv2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tv1 = tv1;
    this.tv2 = tv2;
  }

  @NonNull
  public static ItemInformationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated view is
    // added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemInformationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout by its resource id and returns the binding made for its root view.
    return ViewDataBinding.<ItemInformationHomeBinding>inflateInternal(inflater, com.melrano.pgs.shopkeeper.R.layout.item_information_home, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInformationHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemInformationHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and false for attaching, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ItemInformationHomeBinding>inflateInternal(inflater, com.melrano.pgs.shopkeeper.R.layout.item_information_home, null, false, bindingComponent);
  }

  public static ItemInformationHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemInformationHomeBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from item_information_home, or the cast to this type fails.
    return (ItemInformationHomeBinding)bind(bindingComponent, view, com.melrano.pgs.shopkeeper.R.layout.item_information_home);
  }
}
