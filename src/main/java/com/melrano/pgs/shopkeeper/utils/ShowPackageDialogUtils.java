/*
 * Shows a dialog listing package goods. It inflates a custom layout, fills a horizontal
 * RecyclerView with DialogPackageAdapter over the given list, puts the item count in the header,
 * and hands the view to NiftyDialogBuilder. Both buttons only dismiss the dialog; neither acts on
 * the list.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.adapter.goods.DialogPackageAdapter;
import com.melrano.pgs.shopkeeper.bean.discounts.PackageListBean;
import com.melrano.pgs.shopkeeper.widget.NiftyDialogBuilder;

import java.util.List;

public class ShowPackageDialogUtils {

    public static void showAddShoppingCarDialog(Context context, List<PackageListBean.AaDataBean> list) {
        // The builder is captured as final so the two click listeners below can dismiss it.
        final NiftyDialogBuilder mNiftyDialogBuilder = NiftyDialogBuilder.getInstance(context);
        View custom = View.inflate(context, R.layout.dialog_package_goods, null);
        TextView tv_count = (TextView) custom.findViewById(R.id.tv_count);
        RecyclerView recyclerView = (RecyclerView) custom.findViewById(R.id.recycleView);
        // Shows the list size in a phrase, e.g. 3 items give 共3款; a null list throws here before
        // any dialog is shown.
        tv_count.setText("共"+list.size()+"款");

        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal orientation lays the goods out side by side in one scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        DialogPackageAdapter adapter = new DialogPackageAdapter(context, list);
        recyclerView.setAdapter(adapter);

        mNiftyDialogBuilder.setCustomView(custom, context);

        mNiftyDialogBuilder.withMessage(null);
        mNiftyDialogBuilder
                .withTitle(null)
                .withDuration(400)
                .withType(5)
                .withButton1Text("取消")
                .withButton2Text("确认")
                .setButton1Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNiftyDialogBuilder.dismiss();
                    }
                })
                .setButton2Click(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mNiftyDialogBuilder.dismiss();
                    }
                });
        mNiftyDialogBuilder.show();
    }

}
