/*
 * Provides the typed handle for the goods_details_info layout. Its public final fields give direct
 * access to the layout's lists and text views, and the @Bindable mBean holds the GoodsDetailsBean
 * whose values fill them. The static inflate overloads create the layout and the bind overloads
 * wrap a view that is already inflated; overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the overload that takes one. A concrete subclass
 * supplies the views through the protected constructor and implements setBean, so callers inflate
 * first, then set a bean, and can read it back with getBean.
 */
package com.melrano.pgs.shopkeeper.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsBean;

public abstract class GoodsDetailsInfoBinding extends ViewDataBinding {
  /**
   * Each view field is final and is assigned exactly once by the constructor from the subclass's
   * view lookup; the annotation promises callers a non-null view.
   */
  @NonNull
  public final LinearLayout llGoodsPackage;

  @NonNull
  public final LinearLayout llGoodsPriceOld;

  @NonNull
  public final LinearLayout llLabel;

  @NonNull
  public final LinearLayout llMinCount;

  @NonNull
  public final TextView tvBrandName;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvGoodsBarIdValue;

  @NonNull
  public final TextView tvGoodsDescContent;

  @NonNull
  public final TextView tvGoodsPrice;

  @NonNull
  public final TextView tvGoodsPriceOld;

  @NonNull
  public final TextView tvGoodsPriceTitle;

  @NonNull
  public final TextView tvInventory;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLabelTitle;

  @NonNull
  public final TextView tvMinOrderNumValue;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPackagesNumber;

  @NonNull
  public final TextView tvPlace;

  @NonNull
  public final TextView tvProvider;

  @NonNull
  public final TextView tvSortName;

  @NonNull
  public final TextView tvSpecification;

  @NonNull
  public final TextView tvSpecificationValue;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvUnitValue;

  @NonNull
  public final View viewGoodsPackage;

  @Bindable
  protected GoodsDetailsBean mBean;

  /**
   * Only subclasses call this; _localFieldCount tells the base how many observed fields it tracks,
   * and each view argument is stored in the field of the same name.
   */
  protected GoodsDetailsInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llGoodsPackage, LinearLayout llGoodsPriceOld, LinearLayout llLabel,
      LinearLayout llMinCount, TextView tvBrandName, TextView tvDate, TextView tvGoodsBarIdValue,
      TextView tvGoodsDescContent, TextView tvGoodsPrice, TextView tvGoodsPriceOld,
      TextView tvGoodsPriceTitle, TextView tvInventory, TextView tvLabel, TextView tvLabelTitle,
      TextView tvMinOrderNumValue, TextView tvPackageName, TextView tvPackagesNumber,
      TextView tvPlace, TextView tvProvider, TextView tvSortName, TextView tvSpecification,
      TextView tvSpecificationValue, TextView tvUnit, TextView tvUnitValue,
      View viewGoodsPackage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llGoodsPackage = llGoodsPackage;
    this.llGoodsPriceOld = llGoodsPriceOld;
    this.llLabel = llLabel;
    this.llMinCount = llMinCount;
    this.tvBrandName = tvBrandName;
    this.tvDate = tvDate;
    this.tvGoodsBarIdValue = tvGoodsBarIdValue;
    this.tvGoodsDescContent = tvGoodsDescContent;
    this.tvGoodsPrice = tvGoodsPrice;
    this.tvGoodsPriceOld = tvGoodsPriceOld;
    this.tvGoodsPriceTitle = tvGoodsPriceTitle;
    this.tvInventory = tvInventory;
    this.tvLabel = tvLabel;
    this.tvLabelTitle = tvLabelTitle;
    this.tvMinOrderNumValue = tvMinOrderNumValue;
    this.tvPackageName = tvPackageName;
    this.tvPackagesNumber = tvPackagesNumber;
    this.tvPlace = tvPlace;
    this.tvProvider = tvProvider;
    this.tvSortName = tvSortName;
    this.tvSpecification = tvSpecification;
    this.tvSpecificationValue = tvSpecificationValue;
    this.tvUnit = tvUnit;
    this.tvUnitValue = tvUnitValue;
    this.viewGoodsPackage = viewGoodsPackage;
  }

  /**
   * Implementations store the bean and schedule the views to refresh from it; null is accepted and
   * leaves every bean-derived value null.
   */
  public abstract void setBean(@Nullable GoodsDetailsBean Bean);

  @Nullable
  public GoodsDetailsBean getBean() {
    return mBean;
  }

  @NonNull
  public static GoodsDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot decides whether the inflated view is
    // added to root or root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GoodsDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates the layout by its resource id and returns the binding created for its root view.
    return ViewDataBinding.<GoodsDetailsInfoBinding>inflateInternal(inflater, com.melrano.pgs.shopkeeper.R.layout.goods_details_info, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static GoodsDetailsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static GoodsDetailsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes no parent and false for attaching, so the caller must add the returned root view to a
    // container itself.
    return ViewDataBinding.<GoodsDetailsInfoBinding>inflateInternal(inflater, com.melrano.pgs.shopkeeper.R.layout.goods_details_info, null, false, bindingComponent);
  }

  public static GoodsDetailsInfoBinding bind(@NonNull View view) {
    // Wraps an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static GoodsDetailsInfoBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The view must come from goods_details_info; the cast relies on that layout producing this
    // binding type.
    return (GoodsDetailsInfoBinding)bind(bindingComponent, view, com.melrano.pgs.shopkeeper.R.layout.goods_details_info);
  }
}
