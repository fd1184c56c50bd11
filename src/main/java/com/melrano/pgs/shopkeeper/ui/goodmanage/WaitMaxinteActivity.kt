/*
 * Shows the store's SKUs that await maintenance as a vertical list, loaded through the presenter
 * on start and on pull-to-refresh, with results coming back through requestSuccess or
 * requestError. Tapping a row opens AddGoodActivity for that row's primary barcode. When that
 * screen returns OK, the list reloads, isUpdate is set and an UpdateGoodsEvent is posted. Leaving
 * through the back button or the back key reports RESULT_OK only if such an edit happened.
 */
package com.melrano.pgs.shopkeeper.ui.goodmanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.goods.WaitMainteAdapter
import com.melrano.pgs.shopkeeper.bean.event.UpdateGoodsEvent
import com.melrano.pgs.shopkeeper.bean.fastbean.StoreSku
import com.melrano.pgs.shopkeeper.contract.WaitMainteActyContract
import com.melrano.pgs.shopkeeper.presenter.WaitMainteActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import org.greenrobot.eventbus.EventBus

class WaitMaxinteActivity : MvpActivity<WaitMainteActyPresenter>(), WaitMainteActyContract.View {

    /**
     * Passed to the adapter and refilled in place; item clicks index into it by position, so its
     * order must match the rows the adapter shows.
     */
    private var waitList = ArrayList<StoreSku>()
    private lateinit var myRecyclerView: MyRecyclerView
    private lateinit var swipeRefreshLayout : SwipeRefreshLayout
    private lateinit var adapter: WaitMainteAdapter
    private lateinit var tvNoData : TextView
    /**
     * Set once an edit screen returns OK and never reset, so every later exit reports RESULT_OK.
     */
    private var isUpdate = false
    override fun getStoreCode(): String {
        return getSpStoreCode(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_wait_maintenance
    }

    override fun createPresenter(): WaitMainteActyPresenter {
        return WaitMainteActyPresenter(
                this
        )
    }

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name) as TextView
        tv_title_name.text = "待维护商品信息列表"
        tvNoData = findViewById(R.id.tv_no_data)
        myRecyclerView = findViewById(R.id.myRecyclerView)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        // Must be assigned here, before setOnClickListener registers the item listener, or that
        // lateinit access throws; waitList is still empty at this point.
        adapter = WaitMainteAdapter(context, waitList)
        val color = ContextCompat.getColor(this, R.color.diver_line)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, 0, 1, color))
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        mvpPresenter.requestWaitMainte()
    }

    override fun setOnClickListener() {
        swipeRefreshLayout.setColorSchemeResources(
                R.color.refreshColor,
            R.color.refreshColor,
            R.color.refreshColor,
            R.color.refreshColor
        )
        // Pull-to-refresh repeats the initial request; both callbacks stop the spinner.
        swipeRefreshLayout.setOnRefreshListener {
            mvpPresenter.requestWaitMainte()
        }
        // i is the clicked position, used directly as an index into waitList.
        adapter.setOnItemClickListener { _, i ->
            val bundle = Bundle()
            bundle.putInt("ADDGOOD_TYPE", 259)
            bundle.putString("GOODS_BARCODE",waitList[i].primaryBarcode)
            // Request code 33 must match the check in onActivityResult, or edits will not trigger
            // a reload.
            startActivityForResult(AddGoodActivity::class.java,bundle,33)
        }
    }

    override fun button(v: View?) {
        when(v?.id){
            R.id.rl_back_btn -> {
                // Same exit logic as onKeyDown, so both ways out report the same result.
                if(isUpdate){
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        }
    }

    override fun requestSuccess(storeSkuList: MutableList<StoreSku>) {
        // Clearing before addAll replaces the contents instead of appending: 5 old rows and 3 new
        // ones leave 3.
        if(waitList.size != 0){
            waitList.clear()
        }
        // An empty result hides the refresh layout, and the list with it, and shows the empty-data
        // text instead.
        if (storeSkuList.size == 0) {
            tvNoData.visibility = View.VISIBLE
            swipeRefreshLayout.visibility = View.GONE
            tvNoData.text = resources.getString(R.string.empty_data)
        }else{
            tvNoData.visibility = View.GONE
            swipeRefreshLayout.visibility = View.VISIBLE
        }

        // The spinner is only active when a pull started this load, so the initial load skips
        // this.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        waitList.addAll(storeSkuList)
        adapter.refresh(waitList)
    }

    override fun requestError() {

        // On failure waitList is left untouched, so the previous rows stay visible.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }
        errorNet(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result from the edit screen counts; anything else leaves the list and
        // isUpdate as they are.
        if(requestCode == 33 && resultCode == Activity.RESULT_OK){
            mvpPresenter.requestWaitMainte()
            isUpdate = true
            //通知商品数据已更新
            EventBus.getDefault().post(UpdateGoodsEvent())
        }
    }

    /**
     * Handles back, finishing with the same result as the back button; other keys go to the
     * default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(isUpdate){
                setResult(Activity.RESULT_OK)
            }
            finish()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


}
