/*
 * Keeps a search history in the LitePal table of SearchHistoryDB rows, each row tagged with the
 * view's searchType. Reads return rows newest first. Writes end with a callback to the view,
 * except clearHistory, which reloads the list only when it removed rows.
 */
package com.melrano.pgs.shopkeeper.presenter

import android.content.ContentValues
import com.melrano.pgs.shopkeeper.bean.db.SearchHistoryDB
import com.melrano.pgs.shopkeeper.contract.SearchActyContract
import com.melrano.pgs.shopkeeper.ui.common.BasePresenter
import org.litepal.LitePal

class SearchActyPresenter(val view: SearchActyContract.View) : BasePresenter<SearchActyContract.View>(view), SearchActyContract.Presenter {

    override fun searchHistoryList() {

        val searchHistoryList = LitePal.where("search_type = ?", mvpView?.searchType.toString()).order("search_time desc").find(SearchHistoryDB::class.java)

        mvpView?.searchSuccess(searchHistoryList)

    }

    override fun clearHistory() {

        // If no row of this type existed, nothing is reloaded and the view gets no callback.
        if (LitePal.deleteAll(SearchHistoryDB::class.java, "search_type = ?", mvpView?.searchType.toString()) > 0) {
            searchHistoryList()
        }

    }

    override fun addHistoryAndDelete(deleteMills: Long) {

        //删除指定时间之前的数据
        if (deleteMills > 0) {
            LitePal.deleteAll(SearchHistoryDB::class.java, "search_time <= ?", deleteMills.toString())
        }

        //新增一条

        val searchHistoryDB = SearchHistoryDB()
        searchHistoryDB.search_type = mvpView?.searchType!!
        searchHistoryDB.search_info = mvpView?.searchInfo
        searchHistoryDB.search_time = System.currentTimeMillis()

        searchHistoryDB.save()

        mvpView?.saveSuccess()

    }

    override fun updateHistory() {

        val contentInfo = ContentValues()
        contentInfo.put("search_time", System.currentTimeMillis())

        // Only the timestamp of an existing matching row changes. If none matches, no row is
        // added, yet saveSuccess is still called.
        LitePal.updateAll(SearchHistoryDB::class.java, contentInfo, "search_type = ? and search_info = ?", mvpView?.searchType.toString(), mvpView?.searchInfo)

        mvpView?.saveSuccess()

    }

}
