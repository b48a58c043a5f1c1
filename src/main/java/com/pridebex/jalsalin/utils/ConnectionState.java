/*
 * Tracks network connectivity for the app as a lazily created singleton and tells weakly
 * subscribed observers when it changes. Creating the instance registers a receiver for
 * connectivity-change broadcasts. Each broadcast drops the cached network info, re-reads it and
 * runs handleChanges. When a connection that was up is lost, the instance waits six seconds for
 * recovery, and a returning connection ends that wait early. Observers are notified after each
 * broadcast and again when the wait times out.
 */
package com.pridebex.jalsalin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.logging.Logging;
import com.pridebex.jalsalin.utils.subscriptions.BaseSubscription;
import com.jalsalin.util.Cancellable;

public class ConnectionState
{
	/**
	 * A larger value means a faster mobile generation; isConnectedWith3GOrBetter relies on that
	 * ordering.
	 */
	public static final int NETWORK_CLASS_UNKNOWN = 0;
	public static final int NETWORK_CLASS_2_G = 1;
	public static final int NETWORK_CLASS_3_G = 2;
	public static final int NETWORK_CLASS_4_G = 3;
	private static final int NETWORK_TYPE_LTE = 13;

	public interface Observer
	{
		public void changesInConnectivity();
	}
	
	private static ConnectionState sSharedInstance;
	
	private TelephonyManager mTelephonyManager; 
	private ConnectivityManager mConnectivityManager;
	
	/**
	 * Cached snapshots that only handleChanges clears, so between broadcasts every query sees the
	 * same network info.
	 */
	private NetworkInfo mActiveNetwork;
	private NetworkInfo[] mAllNetworks;
	
	private BaseSubscription<Observer> mObservers;
	private NetworkChangeReceiver mConnectionEventReceiver;
	private boolean mAwaitingForRecovery;
	/**
	 * Connected state seen at the previous broadcast; it starts false, so a device that is offline
	 * at start never begins a recovery wait.
	 */
	private boolean mWasConnected;
	/**
	 * Starts as CancellableDummy.instance(), so handleChanges and failAwaitForRecovery can call
	 * cancel before any wait has been scheduled.
	 */
	private Cancellable mFailRecoveryAwaiting = CancellableDummy.instance();
	
	private NetworkInfo activeNetwork()
	{
		if (mActiveNetwork == null) mActiveNetwork = connMan().getActiveNetworkInfo();
		return mActiveNetwork;
	}
	
	private NetworkInfo[] allNetworks()
	{
		if (mAllNetworks == null) mAllNetworks = connMan().getAllNetworkInfo();
		return mAllNetworks;
	}

	public static ConnectionState instance()
	{
		if (sSharedInstance == null) sSharedInstance = new ConnectionState();
		return sSharedInstance;
	}
	
	private ConnectionState()
	{
		mObservers = new BaseSubscription<Observer>();
		mConnectionEventReceiver = new NetworkChangeReceiver();
		mConnectionEventReceiver.register(IHeartApplication.instance().getApplicationContext());
	}
	
	public void subscribeWeak(Observer observer)
	{
		mObservers.subscribeWeak(observer);
	}
	
	public void unsubscribe(Observer observer)
	{
		mObservers.unsubscribe(observer);
	}
	
	/**
	 * @return true if either awaiting for reconnect or recovering
	 */
	public boolean isReconnectPossibleSoon()
	{
		return isAwaitingForRecovery() || isRecovering();
	}
	
	public boolean isAwaitingForRecovery()
	{
		return mAwaitingForRecovery;
	}
	
	/**
	 * @return true if active connection is in the progress of recovering
	 */
	public boolean isRecovering()
	{
		// True if any network is a failover network that is still connecting; every entry is
		// checked, not just the active one.
		boolean recovering = false;
		for (NetworkInfo networkInfo : allNetworks()) {
			recovering |= networkInfo.isFailover() && networkInfo.getState() == NetworkInfo.State.CONNECTING;
		}
		String result = recovering ? "In recovering now" : "Not in recovering now";
		Logging.Connection.info(result);
		return recovering;
	}

	public boolean isAnyConnectionAvailable()
	{
		NetworkInfo activeNet = activeNetwork();
		boolean haveConnection = activeNet != null && activeNet.isConnected();
		String connString = haveConnection ? "Have connection" : "No connection";
		Logging.Connection.info(connString);
		return haveConnection;
	}
	
	public boolean isConnectedWithWifi()
	{
		NetworkInfo activeNet = activeNetwork();
		return activeNet != null
				&& activeNet.getType() == ConnectivityManager.TYPE_WIFI
				&& activeNet.isConnected();
	}
	
	public boolean isConnectedWithLTE()
	{
		return telephonyManager().getNetworkType() == NETWORK_TYPE_LTE;
	}

	public boolean isConnectedWith3GOrBetter()
	{
        // Uses the telephony network type even when the active network is Wi-Fi. For example,
        // HSPAP maps to class 2 and passes, EDGE maps to class 1 and fails, and an unlisted type
        // maps to 0 and fails.
        return getNetworkClass(telephonyManager().getNetworkType()) >= NETWORK_CLASS_3_G;

	}
	
	public static int getNetworkClass(int networkType){
	    int mNetworkClass = NETWORK_CLASS_UNKNOWN;
	    switch (networkType) { 
	    case TelephonyManager.NETWORK_TYPE_1xRTT: 
	    case TelephonyManager.NETWORK_TYPE_CDMA: 
	    case TelephonyManager.NETWORK_TYPE_EDGE: 
	    case TelephonyManager.NETWORK_TYPE_GPRS: 
	    case TelephonyManager.NETWORK_TYPE_IDEN: 
	        mNetworkClass = NETWORK_CLASS_2_G; 
	        break; 
	    case TelephonyManager.NETWORK_TYPE_EVDO_0: 
	    case TelephonyManager.NETWORK_TYPE_EVDO_A: 
	    case TelephonyManager.NETWORK_TYPE_HSDPA: 
	    case TelephonyManager.NETWORK_TYPE_HSPA: 
	    case TelephonyManager.NETWORK_TYPE_HSUPA: 
	    case TelephonyManager.NETWORK_TYPE_UMTS: 
	    case TelephonyManager.NETWORK_TYPE_EVDO_B: 
	    case TelephonyManager.NETWORK_TYPE_EHRPD:  
	    case TelephonyManager.NETWORK_TYPE_HSPAP: 
	        mNetworkClass = NETWORK_CLASS_3_G; 
	        break; 
	    case TelephonyManager.NETWORK_TYPE_LTE: 
	        mNetworkClass = NETWORK_CLASS_4_G; 
	        break; 
	    default: 
	        mNetworkClass = NETWORK_CLASS_UNKNOWN; 
	    }
	    return mNetworkClass;
	}
	
	public boolean isConnectedWithEthernet()
	{
		NetworkInfo activeNet = activeNetwork();
		return activeNet != null
				&& activeNet.getType() == ConnectivityManager.TYPE_ETHERNET
				&& activeNet.isConnected();
	}
	
	private ConnectivityManager connMan() {
		if (mConnectivityManager == null) {
			final Context context = IHeartApplication.instance().getApplicationContext();
			mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		}
		return mConnectivityManager;
	}
	
	private TelephonyManager telephonyManager() {
		if (mTelephonyManager == null) {
			final Context context = IHeartApplication.instance().getApplicationContext();
			mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}	
		return mTelephonyManager;
	}
	
	private void handleChanges()
	{
		// Dropping the caches first makes the checks below read fresh network info for this
		// broadcast.
		mActiveNetwork = null;
		mAllNetworks = null;
        
		boolean conected = isAnyConnectionAvailable();
		// Read before mAwaitingForRecovery changes, so a further loss during a running wait does
		// not start another timer.
		boolean notAwaitingForConnection = !isReconnectPossibleSoon();
        
		if (conected) {
			if (mAwaitingForRecovery) Logging.Connection.details("Connection arrived, stopping await for reconnect.");
			mAwaitingForRecovery = false;
			mFailRecoveryAwaiting.cancel();
		} else if (notAwaitingForConnection && mWasConnected) {
			Logging.Connection.details("Connection lost, starting await for reconnect.");
			mAwaitingForRecovery = true;
			// Example: the device was connected, then a broadcast reports no connection and no
			// failover connecting. The flag turns on, and the timeout runs 6000 ms later unless a
			// broadcast with a connection cancels it first. The old wait is cancelled before being
			// replaced, so at most one timeout can act.
			FailRecoveryAwaiting doFailAwaiting = new FailRecoveryAwaiting();
			mFailRecoveryAwaiting.cancel();
			mFailRecoveryAwaiting = doFailAwaiting;
			CTHandler.postDelayed(doFailAwaiting, 6000);// 6 seconds for recovery
		}
		Logging.Connection.extra("Connection: connected: ", conected,
				", awaitingForConnection: ", !notAwaitingForConnection);
		notifyObservers();

		// Updated last, so the next broadcast compares against this one.
		mWasConnected = conected;
	}
	
	/**
	 * Posted to the main thread through CTHandler. cancel only sets a flag, so a cancelled
	 * instance still runs but does nothing.
	 */
	private class FailRecoveryAwaiting implements Runnable, Cancellable
	{
		private boolean _cancelled = false;
		
		public void run()
		{
			if (!_cancelled) failAwaitForRecovery();
		}

		public void cancel()
		{
			_cancelled = true;
		}
	}
	
	private void failAwaitForRecovery() {
		// Reads the network info cached at the last broadcast. The flag is cleared whether or not
		// a connection has returned.
		if (!isAnyConnectionAvailable() && !isRecovering()) {
			Logging.Connection.fail("Failed awaiting for reconnect, connection is down.");
		}
		mAwaitingForRecovery = false;
		mFailRecoveryAwaiting.cancel();
		notifyObservers();
	}
	
	private void notifyObservers()
	{
		mObservers.run(new BaseSubscription.Action<Observer>(){
			@Override
			public void doIt(Observer o)
			{
				o.changesInConnectivity();
			}
		});
	}
	
	private class NetworkChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			
			String action = intent == null ? null : intent.getAction();
			// Only connectivity-change intents are handled; a null intent or action is ignored.
			if (action != null && "android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
				Logging.Connection.extra("received connectivity change notification.");
				handleChanges();
			}
		}

		public void register(Context context) {

			IntentFilter filter = new IntentFilter();
			filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			context.registerReceiver(this, filter);
		}
	}
}
