/*
 * Publishes the active network's info, or empty when there is none, through a BehaviorSubject. The
 * constructor polls once, so a new subscriber gets the latest state right away. Subclasses call
 * pollNetwork whenever the system reports a change.
 */
package com.pridebex.jalsalin.utils.connectivity

import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.annimon.stream.Optional
import rx.Observable
import rx.subjects.BehaviorSubject

@SuppressLint("MissingPermission")
abstract class BaseNetworkObserver(protected val connectivityManager: ConnectivityManager) : NetworkObserver {

    private val networkSubject: BehaviorSubject<Optional<NetworkInfo>> = BehaviorSubject.create()

    init{
        pollNetwork()
    }

    override fun onNetworkChanged(): Observable<Optional<NetworkInfo>> = networkSubject

    protected fun pollNetwork() {
        networkSubject.onNext(Optional.ofNullable(connectivityManager.activeNetworkInfo))
    }
}
