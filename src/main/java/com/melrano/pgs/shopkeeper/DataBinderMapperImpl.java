/*
 * Maps this package's data-binding layouts to their binding classes, and maps ids back to names. A
 * layout resource id is first translated through INTERNAL_LAYOUT_ID_LOOKUP into a small local
 * code. The root view's tag is then checked to choose the binding to build. getLayoutId goes the
 * other way, from tag string to resource id. Layouts missing from the tables yield null or 0,
 * leaving them to the mappers returned by collectDependencies.
 */
package com.melrano.pgs.shopkeeper;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.melrano.pgs.shopkeeper.databinding.GoodsDetailsInfoBindingImpl;
import com.melrano.pgs.shopkeeper.databinding.ItemInformationGoldBindingImpl;
import com.melrano.pgs.shopkeeper.databinding.ItemInformationHomeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means the
   * layout is not one of this module's.
   */
  private static final int LAYOUT_GOODSDETAILSINFO = 1;

  private static final int LAYOUT_ITEMINFORMATIONGOLD = 2;

  private static final int LAYOUT_ITEMINFORMATIONHOME = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    // Keys are resource ids and values are the local codes switched on in getDataBinder; adding a
    // layout needs an entry here, a matching case and a tag entry in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrano.pgs.shopkeeper.R.layout.goods_details_info, LAYOUT_GOODSDETAILSINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrano.pgs.shopkeeper.R.layout.item_information_gold, LAYOUT_ITEMINFORMATIONGOLD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.melrano.pgs.shopkeeper.R.layout.item_information_home, LAYOUT_ITEMINFORMATIONHOME);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An unknown layoutId looks up as 0, so the method skips the tag check and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag must equal the expected string, e.g. layout/goods_details_info_0; a
      // null tag or any other tag throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_GOODSDETAILSINFO: {
          if ("layout/goods_details_info_0".equals(tag)) {
            return new GoodsDetailsInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for goods_details_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFORMATIONGOLD: {
          if ("layout/item_information_gold_0".equals(tag)) {
            return new ItemInformationGoldBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_information_gold is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMINFORMATIONHOME: {
          if ("layout/item_information_home_0".equals(tag)) {
            return new ItemInformationHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_information_home is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Only checks that the first view carries a tag for a known layout; no case builds a binding
    // from several roots, so every layoutId ends in null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0; e.g. layout/item_information_home_0 gives
    // R.layout.item_information_home.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Converts a BR id to its property name, e.g. 1 gives bean; an unknown id gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // These mappers handle layouts from the other modules that this mapper does not know; the
    // capacity of 7 matches the seven entries added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.bigkoo.pickerview.DataBinderMapperImpl());
    result.add(new com.contrarywind.view.DataBinderMapperImpl());
    result.add(new com.github.mikephil.charting.DataBinderMapperImpl());
    result.add(new com.ms.banner.DataBinderMapperImpl());
    result.add(new com.zenvelix.common_base.DataBinderMapperImpl());
    result.add(new com.zenvelix.gold_module.DataBinderMapperImpl());
    return result;
  }

  /**
   * Reverse of BR: the ids 0 and 1 map to _all and bean.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
    }
  }

  /**
   * Maps a tag string to a layout resource id for getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/goods_details_info_0", com.melrano.pgs.shopkeeper.R.layout.goods_details_info);
      sKeys.put("layout/item_information_gold_0", com.melrano.pgs.shopkeeper.R.layout.item_information_gold);
      sKeys.put("layout/item_information_home_0", com.melrano.pgs.shopkeeper.R.layout.item_information_home);
    }
  }
}
