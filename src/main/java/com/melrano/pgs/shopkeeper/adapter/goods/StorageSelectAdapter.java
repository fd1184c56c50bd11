/*
 * Lists secondary storages with name, address, contact and phone, and ticks each row whose storage
 * secondary id appears in the public selectBeans list that the owner reads back. A row tap edits
 * that list and redraws every row: with a non-empty storeId it keeps only the tapped storage,
 * otherwise it toggles the tapped storage in or out of a multi-selection.
 */
package com.melrano.pgs.shopkeeper.adapter.goods;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.bean.goods.StorageBean;
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StorageSelectAdapter extends BaseRecyclerAdapter<StorageBean> {

    /**
     * Must be assigned before any row binds, since bindData reads its size; the adapter changes it
     * in place.
     */
    public ArrayList<StorageBean> selectBeans;

    /**
     * A non-empty value switches taps to single selection.
     */
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public StorageSelectAdapter(Context context, List<StorageBean> datas) {
        super(context, datas);
    }

    @Override
    protected void bindData(BaseViewHolder holder, int position) {
        TextView tvName = (TextView) holder.getView(R.id.item_storage_select_name);
        TextView tvAddress = (TextView) holder.getView(R.id.item_storage_select_address);
        TextView tvManage = (TextView) holder.getView(R.id.item_storage_select_manage);
        TextView tvPhone = (TextView) holder.getView(R.id.item_storage_select_phone);
        CheckBox cbSelected = (CheckBox) holder.getView(R.id.cb_selected);
        StorageBean sb = datas.get(position);
        tvName.setText(sb.getStorageSecondaryName());
        tvAddress.setText("二级仓地址：" + sb.getAddress());
        tvManage.setText("联系人：" + sb.getLinkName());
        tvPhone.setText("联系电话：" + sb.getLinkMobile());
        boolean isSelect = false;
        // Rows are ticked by matching storage secondary ids, not by bean identity, so beans from
        // another list still match.
        if (selectBeans.size() > 0) {
            for (StorageBean c : selectBeans) {
                if (c.getStorageSecondaryId() == sb.getStorageSecondaryId()) {
                    isSelect = true;
                    break;
                }
            }
            cbSelected.setChecked(isSelect);
        } else {
            cbSelected.setChecked(false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isSame = false;
                if (!TextUtils.isEmpty(storeId)) {
                    // Single selection: the list is emptied and the tapped storage becomes its
                    // only entry, so tapping a ticked row keeps it ticked.
                    selectBeans.clear();
                    if (selectBeans.size() == 0 || selectBeans.get(0).getStorageSecondaryId() != sb.getStorageSecondaryId()) {
                        selectBeans.add(sb);
                    }
                } else {
                    // 多选状态
                    if (selectBeans.size() > 0) {
                        // Breaking right after the remove ends the loop before the iterator runs
                        // again on the changed list; a match is removed, otherwise the storage is
                        // appended, e.g. [A, B] tapped on B gives [A].
                        for (StorageBean c : selectBeans) {
                            if (c.getStorageSecondaryId() == sb.getStorageSecondaryId()) {
                                isSame = true;
                                selectBeans.remove(c);
                                break;
                            }
                        }
                        if (!isSame) {
                            selectBeans.add(sb);
                        }
                    } else {
                        selectBeans.add(sb);
                    }
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_storage_select;
    }
}
