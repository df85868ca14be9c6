/*
 * An Observable that emits Notification.INSTANCE each time a view is clicked. Subscribing on the
 * main thread installs a Listener as the view's click listener. That Listener is also the
 * subscription's disposable, and disposing it clears the view's listener.
 */
package com.ralrofen.libs.extend

import android.os.Looper
import android.view.View
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.MainThreadDisposable
import io.reactivex.disposables.Disposables

class RxClick(private val view: View) : Observable<Any>() {
    override fun subscribeActual(observer: Observer<in Any>) {
        if (!checkMainThread(observer)) {
            return
        }
        val clickListener = Listener(view, observer)
        // Passing the disposable before registering the listener means the observer holds it
        // before any click can arrive.
        observer.onSubscribe(clickListener)
        view.setOnClickListener(clickListener)
    }

    private fun checkMainThread(observer: Observer<*>): Boolean {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The observer contract requires onSubscribe before onError, so an empty disposable is
            // supplied.
            observer.onSubscribe(Disposables.empty())
            observer.onError(IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().name))
            return false
        }
        return true
    }

    class Listener(
        private val view: View,
        private val observer: Observer<in Any>
    ) : MainThreadDisposable(), View.OnClickListener {

        override fun onClick(v: View) {
            // Clicks arriving after disposal are dropped.
            if (!isDisposed) {
                observer.onNext(Notification.INSTANCE)
            }
        }

        /**
         * MainThreadDisposable runs this on the main thread.
         */
        override fun onDispose() {
            view.setOnClickListener(null)
        }
    }

    enum class Notification {
        INSTANCE
    }
}
