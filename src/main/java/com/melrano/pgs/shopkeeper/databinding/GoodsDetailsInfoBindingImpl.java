/*
 * Fills the goods details views from a GoodsDetailsBean. The constructor finds every view once
 * through mapBindings, hands them to the parent constructor, clears the lookup tags and marks
 * everything dirty. setBean and invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock, reads the bean's
 * values, joins some of them into display strings and writes fourteen text views. The lock guards
 * only mDirtyFlags; the bean and the views are read outside it.
 */
package com.melrano.pgs.shopkeeper.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melrano.pgs.shopkeeper.R;

public class GoodsDetailsInfoBindingImpl extends GoodsDetailsInfoBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null here.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to slots 15 to 25 of the bindings array; these views have no expression
        // written to them, so they are found by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_specification, 15);
        sViewsWithIds.put(R.id.tv_unit, 16);
        sViewsWithIds.put(R.id.tv_packages_number, 17);
        sViewsWithIds.put(R.id.ll_min_count, 18);
        sViewsWithIds.put(R.id.ll_label, 19);
        sViewsWithIds.put(R.id.tv_goods_price_title, 20);
        sViewsWithIds.put(R.id.ll_goods_price_old, 21);
        sViewsWithIds.put(R.id.tv_goods_price_old, 22);
        sViewsWithIds.put(R.id.ll_goods_package, 23);
        sViewsWithIds.put(R.id.tv_package_name, 24);
        sViewsWithIds.put(R.id.view_goods_package, 25);
    }
    /**
     * The layout's outer LinearLayout, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout rootLayout;

    public GoodsDetailsInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the size of the bindings array: slot 0 holds the root and slots 1 to 25 hold the
        // views passed to the parent.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private GoodsDetailsInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to its declared view type and passed in the parent's parameter order,
        // which differs from slot order; for example, slot 23 becomes llGoodsPackage and slot 5
        // becomes tvBrandName. A wrong index would fail the cast or attach a field to the wrong
        // view.
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.LinearLayout) bindings[21]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[24]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[8]
                , (android.view.View) bindings[25]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the root and on the fourteen text views that executeBindings writes,
        // now that mapBindings has already used them to find the views.
        this.rootLayout.setTag(null);
        this.tvBrandName.setTag(null);
        this.tvDate.setTag(null);
        this.tvGoodsBarIdValue.setTag(null);
        this.tvGoodsDescContent.setTag(null);
        this.tvGoodsPrice.setTag(null);
        this.tvInventory.setTag(null);
        this.tvLabel.setTag(null);
        this.tvLabelTitle.setTag(null);
        this.tvMinOrderNumValue.setTag(null);
        this.tvPlace.setTag(null);
        this.tvProvider.setTag(null);
        this.tvSortName.setTag(null);
        this.tvSpecificationValue.setTag(null);
        this.tvUnitValue.setTag(null);
        // Stores this binding on the root view so it can be looked up again from that view.
        setRootTag(root);
        // Marks all bindings dirty, so the first rebind fills the views even before any bean is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the flag the mapping at the end calls null; executeBindings treats it like a
            // bean change because both fall in the 0x3 mask. Plain assignment replaces any earlier
            // bits.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit means a pass is pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 is the only variable this binding accepts, and setBean reports the same id through
        // notifyPropertyChanged; any other id is ignored and returns false.
        if (1 == variableId) {
            setBean((com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBean(@Nullable com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsBean Bean) {
        // Stores the bean, then ORs in bit 0x1 so that bits already pending are kept, notifies
        // listeners of property 1, and schedules a rebind.
        this.mBean = Bean;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Works on a snapshot: the flags are copied and reset under the lock, so a setBean that
        // arrives during this pass sets a fresh bit and triggers another pass.
        long dirtyFlags = 0;
        String beanStorageTotalCount = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.melrano.pgs.shopkeeper.bean.goods.GoodsDetailsBean bean = mBean;
        String beanBarcode = null;
        String tvGoodsPriceAndroidStringRmb = null;
        java.lang.String beanStockoutPrice = null;
        java.lang.String beanKeepQualityKeepQualityUnit = null;
        java.lang.String beanStorageTotalCountSkuUnit = null;
        java.lang.String beanKeepQuality = null;
        java.lang.String beanSupplierName = null;
        java.lang.String tvLabelTitleAndroidStringRelationColumnTvLabelTitleAndroidStringRelationColumn = null;
        java.lang.String beanKeepQualityUnit = null;
        java.lang.String beanSkuUnit = null;
        java.lang.String beanSkuSpec = null;
        java.lang.String beanBrandName = null;
        java.lang.String beanMinCount = null;
        java.lang.String beanRelationValue = null;
        java.lang.String beanMinCountSkuUnit = null;
        java.lang.String beanRelationColumn = null;
        java.lang.String beanSkuOrign = null;
        boolean beanRelationColumnIsEmpty = false;
        java.lang.String beanSkuDes = null;
        java.lang.String beanCatalogName = null;
        java.lang.String beanRelationColumnJavaLangObjectNull = null;

        // 0x3 covers both the bean bit and the invalidate-all bit; when neither is set, nothing is
        // read or written.
        if ((dirtyFlags & 0x3L) != 0) {



            // With a null bean every bean value stays null, so the views get null text or strings
            // built from nulls.
            if (bean != null) {
                // read bean.storageTotalCount
                beanStorageTotalCount = bean.getStorageTotalCount();
                // read bean.barcode
                beanBarcode = bean.getBarcode();
                // read bean.brandName
                beanBrandName = bean.getBrandName();
                // read bean.catalogName
                beanCatalogName = bean.getCatalogName();
                // read bean.minCount
                beanMinCount = bean.getMinCount();
                // read bean.stockoutPrice
                beanStockoutPrice = bean.getStockoutPrice();
                // read bean.relationColumn
                beanRelationColumn = bean.getRelationColumn();
                // read bean.keepQuality
                beanKeepQuality = bean.getKeepQuality();
                // read bean.supplierName
                beanSupplierName = bean.getSupplierName();
                // read bean.relationValue
                beanRelationValue = bean.getRelationValue();
                // read bean.skuUnit
                beanSkuUnit = bean.getSkuUnit();
                // read bean.skuSpec
                beanSkuSpec = bean.getSkuSpec();
                // read bean.skuDes
                beanSkuDes = bean.getSkuDes();
                // read bean.keepQualityUnit
                beanKeepQualityUnit = bean.getKeepQualityUnit();
                // read bean.skuOrign
                beanSkuOrign = bean.getSkuOrign();
            }


            // read bean.storageTotalCount + bean.skuUnit
            beanStorageTotalCountSkuUnit = beanStorageTotalCount + beanSkuUnit;
            // read bean.minCount + bean.skuUnit
            beanMinCountSkuUnit = beanMinCount + beanSkuUnit;
            // read bean.keepQuality + bean.keepQualityUnit
            beanKeepQualityKeepQualityUnit = beanKeepQuality + beanKeepQualityUnit;
            // read @string/rmb
            tvGoodsPriceAndroidStringRmb = tvGoodsPrice.getResources().getString(R.string.rmb);

            // read TextUtils.isEmpty(bean.relationColumn)
            beanRelationColumnIsEmpty = android.text.TextUtils.isEmpty(beanRelationColumn);
            if ((dirtyFlags & 0x3L) != 0) {
                if (beanRelationColumnIsEmpty) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read (TextUtils.isEmpty(bean.relationColumn)) ? @string/relationColumn : bean.relationColumn
            if (beanRelationColumnIsEmpty) {
                // read tvLabelTitle.getResources().getString(R.string.relationColumn)
                tvLabelTitleAndroidStringRelationColumnTvLabelTitleAndroidStringRelationColumn = tvLabelTitle.getResources().getString(R.string.relationColumn);
            }
            else {
                // read bean.relationColumn
                beanRelationColumnJavaLangObjectNull = beanRelationColumn;
                tvLabelTitleAndroidStringRelationColumnTvLabelTitleAndroidStringRelationColumn = beanRelationColumnJavaLangObjectNull;
            }
        }
        // Both checks use the same 0x3 mask, so the values computed above are always written in
        // the same pass that read them.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText leaves a view alone when its current text already
            // equals the new value.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvBrandName, beanBrandName);
            // The shelf-life text is keepQuality followed directly by keepQualityUnit with no
            // space; for example, "30" and "days" give "30days", and Java writes a null part as
            // the text null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvDate, beanKeepQualityKeepQualityUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsBarIdValue, beanBarcode);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsDescContent, beanSkuDes);
            // The price is the R.string.rmb resource text followed by stockoutPrice, and the
            // resource is read from tvGoodsPrice's resources on every pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsPrice, tvGoodsPriceAndroidStringRmb + beanStockoutPrice);
            // The inventory text is storageTotalCount followed by skuUnit; for example, "12" and
            // "box" give "12box".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvInventory, beanStorageTotalCountSkuUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabel, beanRelationValue);
            // The label title is the R.string.relationColumn resource text when
            // bean.relationColumn is null or empty, otherwise the bean's own relationColumn; with
            // a null bean the resource text is shown.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvLabelTitle, tvLabelTitleAndroidStringRelationColumnTvLabelTitleAndroidStringRelationColumn);
            // The minimum order text is minCount followed by skuUnit; for example, "5" and "box"
            // give "5box".
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvMinOrderNumValue, beanMinCountSkuUnit);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvPlace, beanSkuOrign);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvProvider, beanSupplierName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSortName, beanCatalogName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvSpecificationValue, beanSkuSpec);
            // tvUnitValue shows skuUnit alone, the same value that is appended in tvInventory and
            // tvMinOrderNumValue.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnitValue, beanSkuUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xFFFFFFFFFFFFFFFFL;
    /* flag mapping
        flag 0 (0x1L): bean
        flag 1 (0x2L): null
        flag 2 (0x4L): TextUtils.isEmpty(bean.relationColumn) is false
        flag 3 (0x8L): TextUtils.isEmpty(bean.relationColumn) is true
    flag mapping end*/
}
