/*
 * Shows a paged list of income rows, one per statDay, on the same refresh and load-more flow as
 * the coupon list. refreshRecycleListner resets offeset and calls loginDataNet. loginDataSuccess
 * or loginError then updates goodsList and the indicators. offeset tells a first page from an
 * appended one.
 */
package com.melrano.pgs.shopkeeper.fragment

import android.os.Bundle
import android.view.View

import com.melrano.pgs.shopkeeper.adapter.gold.IncomeDataAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeCouponData
import com.melrano.pgs.shopkeeper.bean.fastbean.IncomeDataBean
import com.melrano.pgs.shopkeeper.contract.IncomeDataFragContract
import com.melrano.pgs.shopkeeper.presenter.IncomeDataFragPresenter
import com.melrano.pgs.shopkeeper.ui.mission.IncomeDetailsActivity
import com.melrano.pgs.shopkeeper.ui.mission.IncomeSpecialActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class IncomeDataFragment : BaseRecycleFragment<IncomeDataFragPresenter>(), IncomeDataFragContract.View{
    /**
     * Zero after a refresh, otherwise the number of rows already in goodsList, so the next request
     * skips them.
     */
    override fun getOffeset(): String {
        return offeset.toString()
    }

    override fun getStoreCode(): String {
        return UserUtil.getStoreCode(context)
    }
    override fun loginDataSuccess(data: ArrayList<IncomeDataBean>, total: Int) {
        // On a first page the list and total are reset, and the empty-text view is shown in place
        // of the list if no rows arrived. Later pages only end the load-more spinner.
        if(offeset==0){
            goodsList.clear()
            totalItem=total
            if(swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }
            if(data.size==0){
                tvNotData.visibility=View.VISIBLE
                myRecyclerView.visibility=View.GONE
            }else{
                tvNotData.visibility=View.GONE
                myRecyclerView.visibility=View.VISIBLE
            }
        }else{
            myRecyclerView.loadMoreComplete()
        }

        goodsList.addAll(data)
        // Growing the offset by the page size keeps it equal to goodsList.size for the next
        // load-more request.
        offeset+=data.size
        adapter.refresh(goodsList)
    }

    /**
     * Left empty because this fragment only requests daily income data.
     */
    override fun loginCouponSuccess(arrayList: ArrayList<IncomeCouponData>, total: Int) {

    }

    /**
     * A failure on a first page ends the pull-to-refresh, and a failure on a later page ends the
     * load-more spinner. Rows already shown are kept.
     */
    override fun loginError(errorCode: Int) {
        if(offeset==0&&swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }else if(offeset!=0){
            myRecyclerView.loadMoreComplete()
        }
    }

    private lateinit var adapter: IncomeDataAdapter
    private var goodsList: ArrayList<IncomeDataBean> = ArrayList<IncomeDataBean>()
    override fun refreshRecycleListner() {
        offeset=0
        mvpPresenter.loginDataNet()
        (activity as IncomeDetailsActivity?)?.requestTotalPoints()

    }
    override fun loadMoreDataListener() {
        // A first page shorter than DISPLAY_LENGTH means everything was already loaded, so loading
        // ends at once.
        if( goodsList.size<totalItem&&goodsList.size>=NumberUtils.parseInt(Constants.DISPLAY_LENGTH)){
            mvpPresenter.loginDataNet()
        }else{
            myRecyclerView.loadMoreEnd()
        }
    }
    override fun createPresenter(): IncomeDataFragPresenter {
        return IncomeDataFragPresenter(this)
    }

    override fun initdata() {
        adapter = IncomeDataAdapter(context,goodsList)
        myRecyclerView.adapter = adapter
        refreshRecycleListner()
    }

    override fun onPagerChange(position: Int) {

    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View?, position: Int) {
                val bundle= Bundle()
                bundle.putInt("SPECIAL_TYPE",257)
                // The row's statDay, not an id, is sent as TYPE_ID.
                bundle.putString("TYPE_ID",goodsList.get(position).statDay)
                startActivity(IncomeSpecialActivity::class.java,bundle)
            }
        })
    }

}
