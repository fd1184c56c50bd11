/*
 * Base activity that gets its presenter from createPresenter and registers it as a lifecycle
 * observer of the activity. It inflates the layout returned by setLayoutId.
 */
package com.melrano.pgs.shopkeeper.ui.common

import android.app.Activity
import android.os.Bundle
import android.view.View

abstract class MvpActivity<P : BasePresenter<*>> : BaseActivity() {

    @get:JvmName("mvpPresenter")
    protected lateinit var mvpPresenter: P
    protected fun getMvpPresenter(): P = mvpPresenter

    override fun setContentView() {
        setContentView(setLayoutId())
    }

    open fun button(v: View?) {
    }

    abstract fun setLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        // The presenter is assigned before super.onCreate so this lateinit field is set before any
        // BaseActivity setup runs. Reading it earlier throws UninitializedPropertyAccessException.
        mvpPresenter = createPresenter()
        lifecycle.addObserver(mvpPresenter)
        super.onCreate(savedInstanceState)
    }

    protected abstract fun createPresenter(): P

    // Looks up the view with the given id the first time it is accessed
    protected fun <V : View> Activity.bindView(id: Int): Lazy<V> {
        // The cast is unchecked. A wrong V throws ClassCastException on first access, and a
        // missing id returns null, which fails the cast to a non-null V.
        @Suppress("UNCHECKED_CAST")
        return lazy { viewFinder(id) as V }
    }

    private val viewFinder: Activity.(Int) -> View?
        get() = { findViewById(it) }
}
