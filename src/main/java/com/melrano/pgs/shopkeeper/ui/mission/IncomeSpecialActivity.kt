/*
 * Shows a paged income or write-off detail list, choosing its mode from the SPECIAL_TYPE extra,
 * where any value other than writeOffType gives the coupon list. getBundleExtras stores the
 * extras, initView adds a totals header in write-off mode, and initdata binds the matching adapter
 * and starts the first load. The presenter reads getOffeset, getTypeId and getStoreCode, then
 * calls back one of the two success methods or loginError. The offeset counter from the base class
 * is shared by refresh, load-more and both callbacks: it is reset to 0 to mean a fresh page and is
 * advanced by each page's size.
 */
package com.melrano.pgs.shopkeeper.ui.mission

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.gold.CouponSpecialAdapter
import com.melrano.pgs.shopkeeper.adapter.gold.WriteOffDataAdapter
import com.melrano.pgs.shopkeeper.bean.fastbean.SpecialDataBean
import com.melrano.pgs.shopkeeper.bean.fastbean.WriteOffDataBean
import com.melrano.pgs.shopkeeper.contract.IncomeSpecialActyContract
import com.melrano.pgs.shopkeeper.presenter.IncomeSpecialActyPresenter
import com.melrano.pgs.shopkeeper.utils.Constants
import com.melrano.pgs.shopkeeper.utils.NumberUtils
import com.melrano.pgs.shopkeeper.utils.getSpStoreCode
import com.melrano.pgs.shopkeeper.utils.subZeroAndDot
import com.zhy.autolayout.AutoLinearLayout

class IncomeSpecialActivity : BaseRecycleActivity<IncomeSpecialActyPresenter>(),IncomeSpecialActyContract.View{

    private var couponAdapter: CouponSpecialAdapter? = null
    private var writeOffAdapter: WriteOffDataAdapter? = null
    private var mGridView: AutoLinearLayout? = null
    /**
     * Stays dataType unless getBundleExtras runs first; initView, initdata and both list listeners
     * branch on this value.
     */
    private var intentType : Int = dataType
    private var typeId: String? = null
    /**
     * Kept as a string and shown only in the write-off header, after subZeroAndDot.
     */
    private var writeOffPoint = "0"

    /**
     * Only one of these two lists is filled per screen, matching the adapter chosen in initdata.
     */
    private val couponSpecialList = arrayListOf<SpecialDataBean>()
    private val writeOffDetailsList = arrayListOf<WriteOffDataBean>()

    companion object {
        const val dataType = 0x101
        const val couponType = 0x102
        const val writeOffType = 0x103
        const val SPECIAL_TYPE = "SPECIAL_TYPE"
        const val TYPE_ID = "TYPE_ID"
        const val WRITEOFF_POINTS = "WRITEOFF_POINTS"
    }

    override fun getIntentType(): Int {
        return intentType
    }

    /**
     * A missing TYPE_ID extra is sent to the presenter as an empty string.
     */
    override fun getTypeId(): String {
       return typeId?:""
    }

    override fun getBundleExtras(extras: Bundle) {
        intentType = extras.getInt(SPECIAL_TYPE, dataType)
        typeId = extras.getString(TYPE_ID)
        writeOffPoint = extras.getString(WRITEOFF_POINTS, "0")
    }

    /**
     * The paging position sent with each request, for example "20" after a first page of 20 rows.
     */
    override fun getOffeset(): String {
       return offeset.toString()
    }

    override fun getStoreCode(): String {
        return getSpStoreCode(this)
    }

    override fun loginSuccess(data: ArrayList<SpecialDataBean>, total: Int) {
        //初始化
        if (offeset== 0){
            //清除原有数据
            couponSpecialList.clear()

            // Saved for loadMoreDataListener, which compares it with the list size to decide when
            // to stop paging.
            this.totalItem = total
            //下拉刷新
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }

            // An empty first page hides the list and shows the no-data text; later empty pages
            // leave the visibility unchanged.
            if (data.size == 0) {
                tvNotData.visibility = View.VISIBLE
                myRecyclerView.visibility = View.GONE
            } else {
                tvNotData.visibility = View.GONE
                myRecyclerView.visibility = View.VISIBLE
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        couponSpecialList.addAll(data)
        // Advancing by the rows actually received, for example from 20 to 35 after a page of 15,
        // keeps the next request aligned.
        this.offeset += data.size
        couponAdapter?.refresh(couponSpecialList)
    }

    /**
     * Works the same way as loginSuccess, but for the write-off list and adapter.
     */
    override fun loginWriteOffDetailsSuccess(data: ArrayList<WriteOffDataBean>, total: Int) {
        //初始化
        if (offeset == 0){
            //清除原有数据
            if (writeOffDetailsList.size > 0) {
                writeOffDetailsList.clear()
            }
            this.totalItem = total
            //下拉刷新
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = false
                myRecyclerView.refreshComplete()
            }

            if (data.size == 0) {
                tvNotData.visibility = View.VISIBLE
                myRecyclerView.visibility = View.GONE
            } else {
                tvNotData.visibility = View.GONE
                myRecyclerView.visibility = View.VISIBLE
            }
        } else {
            myRecyclerView.loadMoreComplete()
        }
        writeOffDetailsList.addAll(data)
        offeset += data.size
        writeOffAdapter?.refresh(writeOffDetailsList)
    }

    /**
     * Neither list is touched on failure, so rows already shown stay; only the pull-to-refresh or
     * load-more state is ended.
     */
    override fun loginError() {
        if(offeset==0&&swipeRefreshLayout.isRefreshing) {
            swipeRefreshLayout.isRefreshing = false
            myRecyclerView.refreshComplete()
        }else if(offeset!=0){
            myRecyclerView.loadMoreComplete()
        }
    }

    override fun createPresenter(): IncomeSpecialActyPresenter {
        return IncomeSpecialActyPresenter(this)
    }

    override fun initView(){
        super.initView()

        if (intentType == writeOffType) {
            // The totals header is built only in write-off mode and is added once to llTop.
            mGridView = View.inflate(this,R.layout.write_off_top,null) as AutoLinearLayout
            val tvTimes = mGridView!!.findViewById<TextView>(R.id.tv_all_time)
            val tvWriteOffPoint = mGridView!!.findViewById<TextView>(R.id.tv_all_points)
            // In this mode typeId is both the header text and the value that getTypeId returns to
            // the presenter.
            tvTimes.text = typeId
            tvWriteOffPoint.text = writeOffPoint.subZeroAndDot()

            llTop.addView(mGridView)
        }
    }

    override fun initdata(){
        if (intentType == writeOffType) {
            tvTitleName.text = "核销明细"
            writeOffAdapter = WriteOffDataAdapter(context, writeOffDetailsList)
            myRecyclerView.adapter = writeOffAdapter

            // Starts the first page load once the adapter is attached.
            refreshRecycleListner()
        } else {
            tvTitleName.text = "收益明细"
            couponAdapter = CouponSpecialAdapter(context, couponSpecialList)
            myRecyclerView.adapter = couponAdapter

            refreshRecycleListner()
        }
    }

    override fun refreshRecycleListner() {
        //重新加载时offeset为0
        offeset = 0
        if (intentType == writeOffType) {
            mvpPresenter.loginWriteOffDetailsNet()
        } else {
            mvpPresenter.loginSpecialNet()
        }
    }

    override fun loadMoreDataListener() {
        if (intentType == writeOffType) {
            // Paging ends when every row is loaded, or when the list holds fewer rows than
            // DISPLAY_LENGTH. For example, with DISPLAY_LENGTH "20" and only 12 rows, the last
            // request returned a short page.
            if (writeOffDetailsList.size >= totalItem || writeOffDetailsList.size < NumberUtils.parseInt(Constants.DISPLAY_LENGTH)){
                myRecyclerView.loadMoreEnd()
            } else {
                mvpPresenter.loginWriteOffDetailsNet()
            }
        } else {
            if (couponSpecialList.size >= totalItem || couponSpecialList.size < NumberUtils.parseInt(Constants.DISPLAY_LENGTH)){
                myRecyclerView.loadMoreEnd()
            } else {
                mvpPresenter.loginSpecialNet()
            }
        }

    }
}
