/*
 * Gives an MVP presenter a reference to its view and ties RxJava work to a lifecycle. The view is
 * attached at construction. Each call to addSubscription subscribes a stream on the io scheduler,
 * delivers its results on the main thread and keeps its observer. When onDestroy runs, those
 * observers are disposed and the view is set to null.
 */
package com.melrano.pgs.shopkeeper.ui.common

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import com.melrano.pgs.shopkeeper.utils.L
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers

open class BasePresenter<T>(t: T) : IPresenter {

    private var lifecycleOwner: LifecycleOwner? = null
    @get:JvmName("mvpView")
    protected var mvpView: T? = null
    protected fun getMvpView(): T? = mvpView
    /**
     * This field is created by the first addSubscription call. Until then it stays null and
     * onUnsubscribe does nothing.
     */
    private var mCompositeDisposable: CompositeDisposable? = null

    init {
        attachView(t)
    }

    protected fun attachView(mvpView: T) {
        this.mvpView = mvpView
    }

    override fun onLifecycleChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
    }

    override fun onCreate(owner: LifecycleOwner) {
        this.lifecycleOwner = owner
        L.e(BasePresenter::class.java, "oncreat")
    }


    override fun onDestroy(owner: LifecycleOwner) {
        L.e(BasePresenter::class.java, "onDestroy")
        detachView()
    }

    fun detachView() {
        onUnsubscribe()
        // Subscriptions are disposed before the view is set to null, so no further callbacks reach
        // the view after this point.
        this.mvpView = null
    }

    fun addSubscription(observable: Observable<*>, subscriber: ResourceObserver<*>) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = CompositeDisposable()
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(@Suppress("UNCHECKED_CAST") (subscriber as ResourceObserver<Any?>))

        // The observer itself is the Disposable kept here. Disposing it later cancels the stream,
        // and the value returned by subscribe is not needed.
        mCompositeDisposable?.add(subscriber)
    }

    fun onUnsubscribe() {
        mCompositeDisposable?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
        }

    }

}
