/*
 * Keeps the search history in a local LitePal table, partitioned by the search type the view
 * reports. Reads return rows newest first by search_time. Adding an entry can first prune old rows
 * by a time cutoff, and updating refreshes the timestamp of a matching row so it sorts back to the
 * top.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.content.ContentValues
import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB
import com.melrano.pgs.shopkeeper.contract.GoldsSearchActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import org.litepal.LitePal

class GoldsSearchActyPresenter(val view: GoldsSearchActyContract.View) : BasePresenter<GoldsSearchActyContract.View>(view), GoldsSearchActyContract.Presenter {
    override fun requestSearchHistory() {
        // The type is passed through Kotlin's nullable toString, so a detached view filters on the
        // literal text "null" and matches nothing stored under a real type.
        val list = LitePal.where("search_type = ?", mvpView?.getSearchType().toString())
                .order("search_time desc")
                .find(SearchHistoryDB::class.java)
        mvpView?.searchSuccess(list)
    }

    override fun clearHistory() {
        val rows = LitePal.deleteAll(SearchHistoryDB::class.java, "search_type = ?", mvpView?.getSearchType().toString())
        // The list is re-queried only when a row was actually deleted, so clearing an empty
        // history sends no refresh to the view.
        if (rows > 0) {
            requestSearchHistory()
        }
    }

    override fun addHistoryAndDelete(deleteMills: Long) {
        // deleteMills is an inclusive cutoff applied across all search types; for example, 1000
        // removes a row with search_time 1000. Zero or a negative value skips pruning.
        if (deleteMills > 0L) {
            LitePal.deleteAll(SearchHistoryDB::class.java, "search_time <= ?", deleteMills.toString())
        }
        val db = SearchHistoryDB()
        // This throws when the view or its type is null, after the pruning above has already run,
        // so nothing new is saved.
        db.search_type = mvpView?.getSearchType() ?: throw NullPointerException()
        db.search_info = mvpView?.getSearchInfo()
        db.search_time = System.currentTimeMillis()
        db.save()
    }

    override fun updateHistory() {
        val values = ContentValues()
        values.put("search_time", System.currentTimeMillis())
        // Only existing rows matching both type and text are touched; if none match, nothing is
        // inserted.
        LitePal.updateAll(SearchHistoryDB::class.java, values, "search_type = ? and search_info = ?", mvpView?.getSearchType().toString(), mvpView?.getSearchInfo())
    }
}
