/*
 * Provides the typed handle for the item_information_gold layout, exposing its title TextView and
 * its MarqueeTextView, with no bindable variable. The inflate overloads create the layout and the
 * bind overloads wrap a view that is already inflated. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the one that takes it, and a concrete subclass finds
 * the two views and hands them to the protected constructor.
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

import com.melrano.pgs.shopkeeper.view.MarqueeTextView;

public abstract class ItemInformationGoldBinding extends ViewDataBinding {
  @NonNull
  public final MarqueeTextView tvShoppingName;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only subclasses call this; each view argument is stored once in the final field of the same
   * name.
   */
  protected ItemInformationGoldBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MarqueeTextView tvShoppingName, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvShoppingName = tvShoppingName;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemInformationGoldBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemInformationGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout by its resource id and returns the binding made for its root view.
    return ViewDataBinding.<ItemInformationGoldBinding>inflateInternal(inflater, com.melrano.pgs.shopkeeper.R.layout.item_information_gold, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemInformationGoldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemInformationGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and false for attaching, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<ItemInformationGoldBinding>inflateInternal(inflater, com.melrano.pgs.shopkeeper.R.layout.item_information_gold, null, false, bindingComponent);
  }

  public static ItemInformationGoldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ItemInformationGoldBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from item_information_gold, or the cast to this type fails.
    return (ItemInformationGoldBinding)bind(bindingComponent, view, com.melrano.pgs.shopkeeper.R.layout.item_information_gold);
  }
}
