/*
 * Base activity that keeps a BasePresenter<T> obtained from creatPresenter and inflates the layout
 * returned by setLayoutId.
 */
package com.melrano.pgs.shopkeeper.ui.common

import android.app.Activity
import android.os.Bundle
import android.view.View

abstract class MvpBaseActivity<T> : BaseActivity() {
    protected lateinit var presenter: BasePresenter<T>

    override fun setContentView() {
        setContentView(setLayoutId())
    }

    abstract fun setLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate so the lateinit presenter exists for any setup
        // BaseActivity performs.
        presenter=creatPresenter()
        super.onCreate(savedInstanceState)
    }

    abstract fun creatPresenter(): BasePresenter<T>

    // Looks up the view with the given id the first time it is accessed
    protected fun <V : View> Activity.bindView(id: Int): Lazy<V> {
        // A wrong V, or an id that finds no view, fails when the value is first read, not when the
        // property is declared.
        @Suppress("UNCHECKED_CAST")
        return lazy { viewFinder(id) as V }
    }

    private val viewFinder: Activity.(Int) -> View?
        get() = { findViewById(it) }

}
