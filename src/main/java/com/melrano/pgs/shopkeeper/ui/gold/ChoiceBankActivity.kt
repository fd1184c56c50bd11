/*
 * Shows a list of bank names from the presenter and returns the tapped name to the calling
 * activity as a result. initdata binds the adapter to bankList, creates ChoiceBankSingle on a
 * background thread, then asks for the first load. requestDrawBankListSuccess refills the same
 * bankList in place and refreshes the adapter. The click handler indexes into that same list by
 * position, so the list and the adapter must stay in step.
 */
package com.melrano.pgs.shopkeeper.ui.gold

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import com.melrano.pgs.shopkeeper.adapter.gold.ChoiceBankAdapter
import com.melrano.pgs.shopkeeper.contract.ChoiceBankActyContract
import com.melrano.pgs.shopkeeper.manager.ChoiceBankSingle
import com.melrano.pgs.shopkeeper.presenter.ChoiceBankActyPresenter
import com.melrano.pgs.shopkeeper.ui.mission.BaseRecycleActivity
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers

class ChoiceBankActivity : BaseRecycleActivity<ChoiceBankActyPresenter>(), ChoiceBankActyContract.View {

    private var adapter: ChoiceBankAdapter? = null
    /**
     * Kept as one instance and only cleared and refilled, so the adapter and the click handler
     * both index the same contents.
     */
    private var bankList = ArrayList<String>()

    override fun refreshRecycleListner() {
        mvpPresenter?.requestDrawBankList()
    }

    override fun loadMoreDataListener() {
        // There is no paging, so a load-more request only ends the loading state.
        myRecyclerView.loadMoreEnd()
    }


    override fun createPresenter(): ChoiceBankActyPresenter {
        return ChoiceBankActyPresenter(this)
    }

    override fun initdata() {
        tvTitleName.text = "添加银行卡"

        adapter = ChoiceBankAdapter(context, bankList)
        myRecyclerView.adapter = adapter

        //在后台线程提前初始化 ChoiceBankSingle
        Observable.just(1)
            .observeOn(Schedulers.io())
            .subscribe {
                Log.e("dev_user", "我是开始 ${Thread.currentThread()}")
                ChoiceBankSingle.getInstance()
            }

        // The first load goes through the same path as pull-to-refresh.
        refreshRecycleListner()
    }

    override fun setOnClickListener() {
        super.setOnClickListener()
        adapter?.setOnItemClickListener(object: BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View?, position: Int) {
                Log.e("dev_user", "点击的是${bankList[position]}")
                val intent = Intent()
                // RESULT_OK with the name under "bankName" and then finish hands the choice back
                // to the activity that started this one for a result.
                intent.putExtra("bankName", bankList[position])
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        })
    }

    override fun requestDrawBankListSuccess(drawoutBankNames: List<String>) {
        // Clearing before addAll makes each load replace the list instead of appending to it.
        if (bankList.size > 0)
            bankList.clear()

        // The refresh spinner is stopped only when a pull-to-refresh started it; the first load
        // from initdata may not have shown it.
        if (swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }

        myRecyclerView.loadMoreEnd()
        bankList.addAll(drawoutBankNames)
        adapter?.refresh(bankList)
    }
}
