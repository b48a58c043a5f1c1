/*
 * Defines the one stream through which network-state changes are observed.
 */
package com.pridebex.jalsalin.utils.connectivity

import android.net.NetworkInfo
import com.annimon.stream.Optional
import rx.Observable

interface NetworkObserver {
    fun onNetworkChanged(): Observable<Optional<NetworkInfo>>
}
