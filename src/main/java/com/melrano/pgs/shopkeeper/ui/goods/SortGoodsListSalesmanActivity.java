/*
 * Shows a GoodsListFragment filtered by the category id, keyword, barcode and category name taken
 * from the launching intent's extras. A result for request code 1 with resultCode -1 swaps in a
 * new fragment filtered by the returned "result" barcode. While the activity is started, a
 * receiver registered at runtime for the "REFRESH_NUMBER" action calls refreshNum on the current
 * fragment, and onStart also calls it once directly. The activity is in
 * MainApplication.shoppingCarActivitys from setContentView until onDestroy.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragmentActivity;

/**
 * 业务员商品分类列表
 */

public class SortGoodsListSalesmanActivity extends BaseFragmentActivity
{
    private String categoryId;
    private String keyWord;
    private String barcode;
    private String categoryName;
    /**
     * Always points at the fragment currently shown, because onActivityResult reassigns it; the
     * receiver and onStart call refreshNum on this reference.
     */
    private GoodsListFragment goodsFragment;
    /**
     * Both refreshReceiver and iFilter are created in initdata and used in onStart, so onStart
     * needs them to be non-null.
     */
    private RefreshNumBroadcastReceiver refreshReceiver;
    private IntentFilter iFilter;
    /**
     * 设置布局文件
     */
    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_salesman_sort_goods_list);
        MainApplication.shoppingCarActivitys.add(this);
    }

    public class RefreshNumBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            // Ignores any other action; the filter only adds "REFRESH_NUMBER", so this check
            // guards against other intents.
            if ("REFRESH_NUMBER".equals(action))
            {
                goodsFragment.refreshNum();
            }
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Paired with unregisterReceiver in onStop, so broadcasts only reach the list while the
        // screen is started; the direct refreshNum call catches changes made while it was stopped.
        registerReceiver(refreshReceiver, iFilter);
        goodsFragment.refreshNum();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        unregisterReceiver(refreshReceiver);
    }

    @Override
    protected void initView()
    {

    }

    /**
     * 初始化数据
     */
    @Override
    protected void initdata()
    {
        Bundle extras = getIntent().getExtras();
        // With no extras all four filters stay null and the fragment is built with nulls.
        if(extras != null)
        {
            categoryId = extras.getString("categoryId");
            keyWord = extras.getString("keyWord");
            barcode = extras.getString("barcode");
            categoryName = extras.getString("CATEGORY_NAME");
        }
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        goodsFragment = new GoodsListFragment(keyWord, barcode, categoryId, categoryName);
        fragmentTransaction.replace(R.id.fl_content, goodsFragment).commit();

        //动态注冊Broadcast Receiver
        refreshReceiver = new RefreshNumBroadcastReceiver();
        iFilter = new IntentFilter();
        iFilter.addAction("REFRESH_NUMBER");

    }

    /**
     * 设置点击事件
     */
    @Override
    protected void setOnClickListener()
    {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is RESULT_OK. The "result" extra becomes the barcode and the keyword is cleared, so
        // only the barcode and the unchanged category filter the new list.
        if (resultCode == -1 && requestCode == 1)
        {
            Bundle bundle = data.getExtras();
            keyWord = "";
            barcode = bundle.getString("result");
            // The field is replaced so that later refreshNum calls reach the new fragment and not
            // the one it replaces.
            goodsFragment = new GoodsListFragment(keyWord, barcode, categoryId, categoryName);
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, goodsFragment).commit();
        }
    }
    @Override
    protected void onDestroy()
    {
        MainApplication.shoppingCarActivitys.remove(this);
        super.onDestroy();
    }
}
