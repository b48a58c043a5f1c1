/*
 * Wraps the mySPIN server SDK singleton behind static methods that the whole app shares.
 * registerApplication must be called first: it takes the SDK instance, stores the connection
 * callback, computes a font scale and registers the app and a connection listener. Until then, and
 * again after unregisterApplication clears the instance, the other methods do nothing or return
 * null. SDK exceptions are printed and never rethrown.
 */
package com.pridebex.jalsalin.connect.msapi;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import com.bosch.myspin.serversdk.MySpinException;
import com.bosch.myspin.serversdk.MySpinServerSDK;
import com.bosch.myspin.serversdk.VehicleDataListener;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;

@SuppressWarnings("unused")
public final class MSAPI {

	public interface IMSCallback {
		void mSConnectionStateChanged( boolean isConnected );
	}

	private static MySpinServerSDK smSdk;
	private static IMSCallback smCallback;
	/**
	 * Set to 0.75 divided by display density; with density 2.0 it becomes 0.375.
	 */
	private static float smFontSizePerPixel = 0;
	private String TAG = this.getClass().getSimpleName();

	public static boolean isConnected() {
		return smSdk != null && smSdk.isConnected();
	}

	/**
	 * Dialogs are registered only while a connection is active.
	 */
	public static void registerDialog( Dialog dialog ) {
		if ( isConnected() ) {
			try {
				smSdk.registerDialog( dialog );
			} catch ( MySpinException e ) {
				e.printStackTrace();
			}
		}
	}

	public static void registerApplication( Application application, IMSCallback callback ) {
		// A repeated call is ignored, so the first callback stays in place.
		if ( smSdk != null )
			return;
		smSdk = MySpinServerSDK.sharedInstance();
		smCallback = callback;

		DisplayMetrics displayMetrics = new DisplayMetrics();
		((WindowManager) application.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics( displayMetrics );
		smFontSizePerPixel = 0.75f/displayMetrics.density;
		try {
			smSdk.registerApplication( application );
			smSdk.registerConnectionStateListener( smConnectionStateListener );
		} catch ( MySpinException e ) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the SDK is not registered or when it throws.
	 */
	public static MySpinVehicleData getVehicleData( long key ) {
		if ( smSdk == null )
			return null;

		try {
			return smSdk.getVehicleData( key );
		} catch ( MySpinException e ) {
			e.printStackTrace();
			return null;
		}
	}

	public static void registerVehicleDataListenerForKey( VehicleDataListener listener, long key ) {
		if ( smSdk == null )
			return;

		try {
			smSdk.registerVehicleDataListenerForKey(listener, key);
		}catch ( MySpinException e ) {
			e.printStackTrace();
		}
	}

	public static void unregisterVehicleDataListenerForKey( VehicleDataListener listener, long key ) {
		if ( smSdk == null )
			return;

		try {
			smSdk.unregisterVehicleDataListenerForKey( listener, key );
		}catch ( MySpinException e ) {
			e.printStackTrace();
		}
	}

	public static void unregisterApplication() {
		// The listener is removed only while connected, but the instance is cleared in every case.
		if ( smSdk != null && smSdk.isConnected() )
			try {
				smSdk.unregisterConnectionStateListener( smConnectionStateListener );
			} catch ( MySpinException e ) {
				e.printStackTrace();
			}
		smSdk = null;
	}

	public static void adjustFontSize( TextView tv ) {
		if ( smSdk == null || !smSdk.isConnected() )
			return;
		// getTextSize gives pixels, and the result is applied as dip. For example, 40 px at
		// density 2.0 becomes 40 × 0.375 = 15 dip.
		tv.setTextSize( TypedValue.COMPLEX_UNIT_DIP, tv.getTextSize() * smFontSizePerPixel );
	}

	private static MySpinServerSDK.ConnectionStateListener smConnectionStateListener =
	new MySpinServerSDK.ConnectionStateListener() {
		@Override
		public void onConnectionStateChanged( boolean connected ) {
			// Forwards each change to the callback given to registerApplication.
			smCallback.mSConnectionStateChanged( connected );
		}
	};

}
