/*
 * Shows map search suggestions, with the suggestion key as each row's title and the city followed
 * by the district below it. A tap anywhere on the ll_item row goes to the base adapter's listener
 * with its position, which the caller can use to find the SuggestionInfo in its list.
 */
package com.melrano.pgs.shopkeeper.adapter.bussiness

import android.content.Context
import android.widget.TextView
import com.baidu.mapapi.search.sug.SuggestionResult
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.zhy.autolayout.AutoLinearLayout

class BaiduSearchAdapter(val context: Context,
                         list: List<SuggestionResult.SuggestionInfo>) : BaseRecyclerAdapter<SuggestionResult.SuggestionInfo>(context, list) {

    override fun getLayoutId() = R.layout.item_baidu_search

    override fun bindData(holder: BaseViewHolder, position: Int) {

        val info = datas[position]
        val address = holder.getView(R.id.ll_item) as AutoLinearLayout
        val addressTitle = holder.getView(R.id.tv_address) as TextView
        val addressDes = holder.getView(R.id.tv_address_des) as TextView

        addressTitle.text = info.key
        // The two parts are joined with no separator between them.
        addressDes.text = info.city + info.district
        address.setOnClickListener {
            if (listener != null) {
                listener!!.onRvClick(it, position)
            }
        }
    }
}
