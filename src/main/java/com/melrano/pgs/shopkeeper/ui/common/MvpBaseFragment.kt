/*
 * Base fragment that creates its presenter in the initPresenter hook and registers it as a
 * lifecycle observer. It sets the layout from setResourceId after BaseFragment.onCreate and
 * detaches the presenter's view when the fragment's view is destroyed.
 */
package com.melrano.pgs.shopkeeper.ui.common

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View

abstract class MvpBaseFragment<P : BasePresenter<*>> : BaseFragment() {
    @get:JvmName("mvpPresenter")
    protected lateinit var mvpPresenter: P
    protected fun getMvpPresenter(): P = mvpPresenter

    override fun initPresenter() {
        super.initPresenter()
        // This runs after the base hook. Because mvpPresenter is lateinit, nothing may read it
        // before BaseFragment calls initPresenter.
        mvpPresenter = createPresenter()
        lifecycle.addObserver(mvpPresenter)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setResourceId())
    }

    abstract fun setResourceId(): Int

    abstract fun createPresenter(): P

    override fun onDestroyView() {
        super.onDestroyView()
        // Each onDestroyView disposes subscriptions and clears the view, while the presenter
        // object itself is kept.
        mvpPresenter.detachView()
    }

    // Looks up the view with the given id in the root view the first time it is accessed
    fun <V : View> Fragment.bindView(id: Int): Lazy<V> {
        @Suppress("UNCHECKED_CAST")
        return lazy { viewFinder(id) as V }
    }

    private val viewFinder: Fragment.(Int) -> View?
        get() = { mRootView.findViewById(it) }
}
