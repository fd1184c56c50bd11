/*
 * Shows a store's members as a paged list, with total and today's member counts, a search by
 * mobile number and entry points to add or open a member. initdata asks the presenter for the
 * count and the first page, and the presenter pulls the start offset, mobile filter and store code
 * back through getStart, getMobileNo and getStoreCode. Results arrive in requestSuccess or
 * requestError. offeset counts the rows already held, so resetting it to 0 before a request makes
 * the next success replace the list instead of appending to it.
 */
package com.melrano.pgs.shopkeeper.ui.membermanage

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.my.MemberManageAdapter
import com.melrano.pgs.shopkeeper.bean.member.MemberCountBean
import com.melrano.pgs.shopkeeper.bean.member.StoreMemberListBean
import com.melrano.pgs.shopkeeper.contract.MemberManageActyContract
import com.melrano.pgs.shopkeeper.presenter.MemberManageActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.ui.search.SearchActivity
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.errorNet
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.utils.UserUtil
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListener
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider
import com.zhy.autolayout.AutoLinearLayout

class MemberManageActivity : MvpActivity<MemberManageActyPresenter>(), MemberManageActyContract.View {
    /**
     * Rows already held in storeList, sent as the start of the next page; 0 marks a first-page
     * request.
     */
    private var offeset:Int = 0
    /**
     * Total reported with the latest first page; load-more compares storeList against it.
     */
    private var totalItem:Int = 0
    private var lin_left: AutoLinearLayout? = null
    private var imv_right: ImageView? = null
    private lateinit var tvNoData: TextView
    private lateinit var tvMemberAllNum: TextView
    private lateinit var tvMemberAddNum: TextView
    private lateinit var btAddMember: Button
    private lateinit var tvGoMarketing: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var myRecyclerView: MyRecyclerView
    private var adapter: MemberManageAdapter? = null
    private var storeList:ArrayList<StoreMemberListBean> = arrayListOf()
    /**
     * Null until a search returns; getMobileNo then sends "" so the list is unfiltered.
     */
    private var searchMobileNo:String? = null
    /**
     * Stays true until a count succeeds, so pull-to-refresh retries the count only while none has
     * arrived.
     */
    private var isNotMemberCount:Boolean = true
    override fun setLayoutId(): Int =R.layout.activity_member_manage

    override fun createPresenter(): MemberManageActyPresenter = MemberManageActyPresenter(this)

    override fun memberCountSuccess(bean: MemberCountBean?) {
        isNotMemberCount = false
        tvMemberAllNum.text = bean?.total.toString()
        tvMemberAddNum.text = bean?.todayTotal.toString()
    }

    override fun getStart(): String =offeset.toString()
    override fun getMobileNo(): String =searchMobileNo ?:""

    override fun initView() {
        tv_title_name = findViewById(R.id.tv_title_name) as TextView
        tv_title_name!!.text = "会员管理"
        lin_left = findViewById(R.id.lin_left) as AutoLinearLayout?
        val linRight:AutoLinearLayout = findViewById(R.id.lin_right) as AutoLinearLayout
        linRight.visibility = View.VISIBLE
        imv_right = findViewById(R.id.imv_right) as ImageView?
        tvNoData = findViewById(R.id.tv_no_data) as TextView
        imv_right!!.setBackgroundResource(R.drawable.search_ico)
        tvMemberAllNum = findViewById(R.id.tv_member_all_num) as TextView
        tvMemberAddNum = findViewById(R.id.tv_member_add_num) as TextView
        tvGoMarketing = findViewById(R.id.tv_go_marketing) as TextView
        btAddMember = findViewById(R.id.bt_add_member) as Button
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout) as SwipeRefreshLayout
        myRecyclerView = findViewById(R.id.myRecyclerView) as MyRecyclerView
        val manager = LinearLayoutManager(context)
        manager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = manager
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, ContextCompat.getColor(this,R.color.diver_line)))
        // The adapter is built on the same storeList instance that item clicks index into.
        adapter = MemberManageAdapter(context,storeList)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        mvpPresenter.requestMemberCount()
        mvpPresenter.requestMemberList()
    }

    override fun setOnClickListener() {
        //下拉刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.refreshColor, R.color.refreshColor, R.color.refreshColor,
                R.color.refreshColor)
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                if (isNotMemberCount){
                    mvpPresenter.requestMemberCount()
                }
                // Resetting to 0 makes requestSuccess clear the list and reread the total.
                offeset =0
                mvpPresenter.requestMemberList()
            }
        })
        //上拉加载
        myRecyclerView.setLoadMoreListener(object : LoadMoreListener {
            override fun onLoadMore() {
                // Loads only while rows remain and at least one full page is held. For example,
                // with a page length of 10 and a total of 25, it loads at 10 and 20 rows and ends
                // at 25. A first page shorter than one page length ends loading at once.
                if (storeList.size < totalItem && storeList.size >= NumberUtils.parseInt(Constants.DISPLAY_LENGTH)){
                    //获取网络数据
                    mvpPresenter.requestMemberList()
                }else{
                    myRecyclerView.loadMoreEnd()
                }
            }
        })
        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener{
            override fun onRvClick(view: View?, position: Int) {
                // position indexes storeList directly, so it must match the adapter's rows.
                val bean:StoreMemberListBean =storeList[position]
                val bundle = Bundle()
                bundle.putInt("ADDMEMBER_TYPE",290)
                bundle.putString("mobileNo",bean.mobileNo)
                bundle.putString("memberId",bean.memberId)
                // Started without a result code, so returning from it does not reload this list.
                startActivity(AddMemberActivity::class.java,bundle)
            }
        })
    }
    override fun button(v: View?) {
        when (v?.id) {
            R.id.lin_left -> finish()
            R.id.lin_right -> {
                val bundle = Bundle()
                bundle.putInt("INTENT_TYPE", 49)
                // Request code 34 is matched in onActivityResult to apply the returned search
                // text.
                startActivityForResult(SearchActivity::class.java, bundle, 34)
            }
            R.id.tv_go_marketing -> {
                startActivity(MemberMarketActivity::class.java)
            }
            R.id.bt_add_member -> {
                val bundle = Bundle()
                bundle.putInt("ADDMEMBER_TYPE",289)
                // Request code 33 makes onActivityResult reload both the count and the list.
                startActivityForResult(AddMemberActivity::class.java,bundle,33)
            }
        }
    }

    override fun getStoreCode(): String? =UserUtil.getStoreCode(context)

    override fun requestSuccess(storeMemberList: MutableList<StoreMemberListBean>,total:Int) {
        // A zero offset means this response is a first page from a refresh, search or add, so old
        // rows are dropped first.
        if (offeset == 0){
            if (storeList.size != 0) {
                storeList.clear()
            }
            totalItem =total
            if (storeMemberList.size == 0){
                tvNoData.visibility = View.VISIBLE
                swipeRefreshLayout.visibility = View.GONE
                // Shows the search-specific empty text while a mobile filter is active, otherwise
                // the general one.
                tvNoData.text = this.resources.getString(if (searchMobileNo.isNullOrEmpty()) R.string.empty_data else R.string.empty_search_data)
            }else{
                tvNoData.visibility = View.GONE
                swipeRefreshLayout.visibility = View.VISIBLE
            }
            // A refresh from onActivityResult has no spinner showing, so the flag is only cleared
            // when set.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
            }
            myRecyclerView.refreshComplete()
        }else {
            myRecyclerView.loadMoreComplete()
        }
        storeList.addAll(storeMemberList)
        // The next start moves by the rows received. For example, 20 held plus 5 received gives
        // 25.
        offeset = offeset + storeMemberList.size
        // storeList is passed even though the adapter was built on it, so the adapter redraws with
        // the appended rows.
        adapter?.refresh(storeList)
    }

    override fun requestError() {
        // The offset is left unchanged on failure, so the next load retries the same page.
        if (offeset == 0){
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                // Here refreshComplete runs only when the spinner was showing, unlike in
                // requestSuccess.
                myRecyclerView.refreshComplete()
            }
        }else {
            myRecyclerView.loadMoreComplete()
        }
        this.errorNet()
    }

    override fun requestNoMember() {
       this.toast("店铺暂无会员信息,请你添加!")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode== Activity.RESULT_OK){
            when(requestCode){
                //添加
                33-> {
                    // After an add, the count is refreshed unconditionally, and the list restarts
                    // from offset 0 with the current search filter kept.
                    mvpPresenter.requestMemberCount()
                    offeset =0
                    mvpPresenter.requestMemberList()
                }
                //搜索的结果
                34-> {
                    // Missing data or an absent extra sets the filter to null, which clears the
                    // search for the reload.
                    searchMobileNo = data?.getStringExtra("SEARCH_INFO")
                    offeset =0
                    mvpPresenter.requestMemberList()
                }
            }
        }
    }
}
