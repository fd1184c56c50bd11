/*
 * Binds each search-history record to a recycler row that shows its search_info text, and reports
 * row taps to the click listener held by BaseRecyclerAdapter.
 */
package com.melrano.pgs.shopkeeper.adapter.goods

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter

class SearchInfoAdapter(val context: Context, list: List<SearchHistoryDB>) : BaseRecyclerAdapter<SearchHistoryDB>(context, list) {
    override fun getLayoutId(): Int = R.layout.item_search_info

    override fun bindData(holder: BaseViewHolder, position: Int) {
        val db = datas[position]
        val llItem = holder.getView(R.id.ll_item) as LinearLayout
        val tvHistoryText = holder.getView(R.id.tv_history_text) as TextView
        tvHistoryText.text = db.search_info
        // The lambda captures the position from this bind, so the listener receives that index
        // into datas; nothing happens when no listener is set.
        llItem.setOnClickListener { v ->
            if (listener != null) {
                listener!!.onRvClick(v, position)
            }
        }
    }

}
