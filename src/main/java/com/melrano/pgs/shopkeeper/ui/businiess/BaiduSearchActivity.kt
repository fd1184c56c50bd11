/*
 * Shows Baidu map suggestion results for a keyword within a city and returns either the picked
 * suggestion or the typed keyword to the caller. The city and starting keyword come from the
 * launch extras; initView fills the field and builds the list, and initdata creates the
 * SuggestionSearch and sends a first request if a keyword was given. Typing sends new requests,
 * but the isPOISuccess flag allows only one in flight. The result listener refreshes the shared
 * searchList and then re-requests if the text changed meanwhile. Tapping a row finishes with code
 * 200, and back finishes with code 300.
 */
package com.melrano.pgs.shopkeeper.ui.businiess

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.search.sug.SuggestionSearch
import com.baidu.mapapi.search.sug.SuggestionSearchOption
import com.melrano.pgs.shopkeeper.R
import com.melrano.pgs.shopkeeper.adapter.bussiness.BaiduSearchAdapter
import com.melrano.pgs.shopkeeper.contract.BaiduSearchActyContract
import com.melrano.pgs.shopkeeper.presenter.BaiduSearchActyPresenter
import com.melrano.pgs.shopkeeper.ui.common.MvpActivity
import com.melrano.pgs.shopkeeper.utils.toEditable
import com.melrano.pgs.shopkeeper.utils.toast
import com.melrano.pgs.shopkeeper.view.refresh.BaseRecyclerAdapter
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView
import com.melrano.pgs.shopkeeper.view.refresh.RecycleViewDivider

class BaiduSearchActivity : MvpActivity<BaiduSearchActyPresenter>(), BaiduSearchActyContract.View {

    companion object {
        const val INTENT_CITY = "INTENT_CITY"
        const val INTENT_KEYWORD = "INTENT_KEYWORD"
    }

    override fun createPresenter(): BaiduSearchActyPresenter = BaiduSearchActyPresenter(this)

    override fun setLayoutId(): Int = R.layout.activity_baidu_search

    /**
     * Last keyword sent (or about to be sent) to the suggestion search; compared with newKeyword
     * to decide whether another request is needed.
     */
    private var keyWord: String? = null
    private var currentCity: String? = null

    private val ibBack: ImageButton by bindView(R.id.ib_back)
    private val tvTitleName: TextView by bindView(R.id.tv_title_name)
    private val etSearch: EditText by bindView(R.id.et_search)
    private val ibDelete: ImageButton by bindView(R.id.ib_delete)
    private val myRecyclerView: MyRecyclerView by bindView(R.id.myRecyclerView)

    private var mSuggestionSearch: SuggestionSearch? = null
    private var adapter: BaiduSearchAdapter? = null
    /**
     * The same list instance is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private var searchList: ArrayList<SuggestionResult.SuggestionInfo> = ArrayList()
    /**
     * Latest raw text from the search field, untrimmed; the result listener reads it to detect
     * edits made while a request was pending.
     */
    private var newKeyword: String? = null
    /**
     * Item count after the last non-empty result; drives the load-more state in loginFinish.
     */
    private var allSize: Int = 0


    override fun getBundleExtras(extras: Bundle) {
        currentCity = extras.getString(INTENT_CITY)
        keyWord = extras.getString(INTENT_KEYWORD)
    }

    override fun initView() {
        tvTitleName.text = "搜索"
        ibBack.visibility = View.GONE

        // Puts the cursor after the prefilled keyword, e.g. a six-character keyword gives
        // selection index 6.
        if (!keyWord.isNullOrBlank()) {
            etSearch.text = keyWord!!.toEditable()
            etSearch.setSelection(keyWord!!.length)
        }

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        myRecyclerView.layoutManager = layoutManager
        val color = ContextCompat.getColor(context, R.color.transparent)
        myRecyclerView.addItemDecoration(RecycleViewDivider(context, LinearLayoutManager.HORIZONTAL, 1, color))
        // The adapter is created here, so the item-click listener attached later through adapter?
        // only takes effect if this has run first.
        adapter = BaiduSearchAdapter(context, searchList)
        myRecyclerView.adapter = adapter
    }

    override fun initdata() {
        initializeSUG()
        // initializeSUG must run before any request, since initiatingRetrieval skips the call
        // while mSuggestionSearch is null.
        if (!TextUtils.isEmpty(keyWord)) {
            initiatingRetrieval()
        }
    }

    override fun setOnClickListener() {
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                newKeyword = s.toString()
                // Example: while a request for "caf" is pending, typing "cafe" sends nothing
                // because isPOISuccess is false; the listener later sees "cafe" differs from
                // keyWord and requests it.
                if (!newKeyword.isNullOrBlank() && newKeyword != keyWord && isPOISuccess) {
                    keyWord = newKeyword
                    isPOISuccess = false
                    initiatingRetrieval()
                }
                // The delete button shows only when there is non-blank text.
                if (newKeyword.isNullOrBlank()) {
                    ibDelete.visibility = View.GONE
                } else {
                    ibDelete.visibility = View.VISIBLE
                }
            }
        });

        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE) {
                // The IME action trims the text and requests regardless of isPOISuccess, unlike
                // the text watcher.
                keyWord = etSearch.text.toString().trim()
                if (TextUtils.isEmpty(keyWord)) {
                    toast("请输入您要搜索的内容")
                } else {
                    initiatingRetrieval()
                }
            }
            // Returning false leaves the IME's default handling of the action in place.
            false
        }

        adapter?.setOnItemClickListener(object : BaseRecyclerAdapter.OnRvItemClickListener {
            override fun onRvClick(view: View?, position: Int) {
                // The position indexes searchList, which holds the items the adapter was last
                // refreshed with.
                val poiInfo = searchList[position]
                val intent = Intent()
                intent.putExtra("poiInfo", poiInfo)
                setResult(200, intent)
                finish()
            }

        })
    }

    // False while a suggestion request is pending; typed text is picked up again once it returns
    private var isPOISuccess: Boolean = true

    private fun initializeSUG() {
        mSuggestionSearch = SuggestionSearch.newInstance()
        val getSuggestionResultListener = OnGetSuggestionResultListener { res ->
            if (res == null || res.allSuggestions == null) {
                myRecyclerView.visibility = View.GONE
                if (!TextUtils.isEmpty(newKeyword) && newKeyword != keyWord) {
                    keyWord = newKeyword
                    initiatingRetrieval()
                } else {
                    isPOISuccess = true
                }
                return@OnGetSuggestionResultListener
            }
            myRecyclerView.visibility = View.VISIBLE
            val suggest: List<SuggestionResult.SuggestionInfo> = res.allSuggestions
            if (suggest != null && suggest.size != 0) {
                // Old rows are cleared before the new ones are added; an empty result leaves the
                // previous rows in the list.
                if (!searchList.isNullOrEmpty()) {
                    searchList.clear()
                }
                searchList.addAll(suggest)
                adapter?.refresh(searchList)
                allSize = adapter?.itemCount ?: 0
            }
            // With 7 or fewer items loadMoreComplete is called; with more, loadMoreEnd.
            loginFinish()
            // Either another request starts or the flag is cleared, so isPOISuccess stays false
            // while a follow-up request is in flight.
            if (!TextUtils.isEmpty(newKeyword) && newKeyword != keyWord) {
                keyWord = newKeyword
                initiatingRetrieval()
            } else {
                isPOISuccess = true
            }
        }
        mSuggestionSearch!!.setOnGetSuggestionResultListener(getSuggestionResultListener)
    }

    private fun loginFinish() {
        if (allSize <= 7) {
            myRecyclerView.loadMoreComplete()
        } else {
            myRecyclerView.loadMoreEnd()
        }
    }


    private fun initiatingRetrieval() {
        // Uses the current keyWord and currentCity at the moment of the call, so callers update
        // keyWord first.
        mSuggestionSearch?.requestSuggestion(SuggestionSearchOption().keyword(keyWord).city(currentCity))
    }

    override fun button(v: View?) {
        when (v?.id) {
            R.id.ib_back -> setResultFinish()
            // Clearing the field fires afterTextChanged with blank text, which hides the delete
            // button and sends no request.
            R.id.ib_delete -> etSearch.text = "".toEditable()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the suggestion search created in initializeSUG; the safe call covers the case
        // where it was never created.
        mSuggestionSearch?.destroy()
    }

    /**
     * Back returns the typed keyword with result code 300; other keys get the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                setResultFinish()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Shared by the back button and the hardware back key, so both return the trimmed field text
     * rather than keyWord.
     */
    private fun setResultFinish() {
        val intent = Intent()
        intent.putExtra("keyword", etSearch.text.toString().trim())
        setResult(300, intent)
        finish()
    }

}
