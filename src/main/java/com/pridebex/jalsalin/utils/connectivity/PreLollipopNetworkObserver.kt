/*
 * Keeps the base observer's state current before API 21 by listening for the connectivity-change
 * broadcast. The receiver is registered once in init, and each matching intent triggers a fresh
 * poll of the active network.
 */
package com.pridebex.jalsalin.utils.connectivity

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import com.pridebex.jalsalin.logging.Logging

class PreLollipopNetworkObserver(connectivityManager: ConnectivityManager, private val context: Context) : BaseNetworkObserver(connectivityManager) {
    init {
        initConnection()
    }

    @SuppressLint("MissingPermission")
    private fun initConnection() {
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        context.registerReceiver(networkChangeReceiver(::pollNetwork), intentFilter)
    }

    private fun networkChangeReceiver(connectionChangedAction: () -> Unit) = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            // Ignores null intents and any action other than CONNECTIVITY_ACTION, so only
            // connectivity broadcasts cause a poll.
            if (null != intent && intent.action != null && ConnectivityManager.CONNECTIVITY_ACTION == intent.getAction()) {
                Logging.Connection.extra("received connectivity change notification.")
                connectionChangedAction()
            }
        }
    }

}
