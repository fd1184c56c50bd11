/*
 * Hosts the salesman shopping cart by placing one ShopCarSMGoodsFragment, built with true, into
 * the fl_content container. From setContentView until onDestroy the activity stays registered in
 * MainApplication.shoppingCarActivitys. Results from activities it starts are passed on to that
 * fragment, and pressing back sets result -1 (Activity.RESULT_OK) before the default handling
 * runs.
 */
package com.melrano.pgs.shopkeeper.ui.goods;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.ui.common.BaseFragmentActivity;

/**
 * 业务员的购物车
 */

public class ShoppingCarSalesmanFragmentActivity extends BaseFragmentActivity
{
    /**
     * 设置布局文件
     */
    @Override
    protected void setContentView()
    {
        // Uses the same layout as SortGoodsListSalesmanActivity, which supplies the fl_content
        // container that initdata fills.
        setContentView(R.layout.activity_salesman_sort_goods_list);
        // Registered here and removed in onDestroy, so the registry only holds cart screens that
        // have not been destroyed.
        MainApplication.shoppingCarActivitys.add(this);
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
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, new ShopCarSMGoodsFragment(true)).commit();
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
        // Takes the fragment at index 0, which is the one initdata added, and hands it the result;
        // this depends on initdata having committed that fragment first.
        Fragment fragment = (Fragment) getSupportFragmentManager().getFragments().get(0);
        fragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            // -1 is the value of Activity.RESULT_OK, so leaving with back reports success to the
            // caller; super still handles the key and finishes as usual.
            setResult(-1);
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        MainApplication.shoppingCarActivitys.remove(this);
    }
}
