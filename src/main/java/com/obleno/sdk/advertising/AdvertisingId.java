package com.obleno.sdk.advertising;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.obleno.sdk.debug.Logger;
import com.obleno.sdk.debug.LoggingBehavior;

import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Emulated API for Android Advertising Id retriever.
 */
class AdvertisingId
{
	
	/**
	 * Cached listener id, so that it keeps returning the same value for the rest of the
	 * process' lifetime.
	 */
	private static volatile String cachedId = null;
	
	/**
	 * Service connection that hands the bound binder over to the waiting thread.
	 */
	private static final class AdServiceConnection implements ServiceConnection
	{
		/**
		 * Each connection hands over exactly one binder, so awaitBinder may be called only once
		 * per instance.
		 */
		private boolean taken = false;
		/**
		 * Capacity one matches the single binder handed from the binder callback to the waiting
		 * thread.
		 */
		private final LinkedBlockingQueue<IBinder> binders = new LinkedBlockingQueue<IBinder>(1);
		
		public IBinder awaitBinder() throws InterruptedException
		{
			if (this.taken)
				throw new IllegalStateException();
			this.taken = true;
			// Blocks until onServiceConnected runs, or gives up after a bounded wait. That callback
			// is delivered on the main thread, which is why callers must not be on it.
			IBinder binder = this.binders.poll(10, TimeUnit.SECONDS);
			if (binder == null)
				throw new IllegalStateException("Service did not connect in time");
			return binder;
		}
		
		public void onServiceConnected(ComponentName name, IBinder binder)
		{
			try
			{
				this.binders.put(binder);
			}
			catch (InterruptedException e)
			{
			}
		}
		
		public void onServiceDisconnected(ComponentName name)
		{
			// do nothing
		}
	};
	
	/**
	 * Proxy for the advertising id service of Google Play services.
	 */
	private static final class IdServiceProxy implements IInterface
	{
		private IBinder remote;
		
		public IdServiceProxy(IBinder remote)
		{
			this.remote = remote;
		}
		
		public String getAdvertisingId() throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try
			{
				// The token and transaction codes must match the remote service interface, or the
				// call fails on the remote side.
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				this.remote.transact(1, data, reply, 0);
				// Rethrows any exception sent by the remote side, so the reply is read only after
				// a successful call.
				reply.readException();
				return reply.readString();
			}
			finally
			{
				// Parcels come from a shared pool and are returned on every path, including
				// exceptions.
				reply.recycle();
				data.recycle();
			}
		}
		
		public boolean isLimitAdTracking(boolean value) throws RemoteException
		{
			Parcel data = Parcel.obtain();
			Parcel reply = Parcel.obtain();
			try
			{
				data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
				data.writeInt(value ? 1 : 0);
				this.remote.transact(2, data, reply, 0);
				reply.readException();
				return (reply.readInt() != 0);
			}
			finally
			{
				reply.recycle();
				data.recycle();
			}
		}
		
		public IBinder asBinder()
		{
			return this.remote;
		}
	}
	
	/**
	 * Returns the listener id, which is an advertising ID if one is available and limit ad tracking is
	 * not enabled, and an UUID if either advertising ID is not available or limit ad tracking is enabled.
	 * 
	 * @param context A non-null context.
	 *
	 * @return Either the advertising ID (preferred) or an UUID which has to be randomly-generated.
	 */
	public static synchronized String getListenerId(Context context)
	{
		// sanity check up
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException("Cannot be called from the main thread");
		
		// trivial return
		if (AdvertisingId.cachedId != null) return AdvertisingId.cachedId;
		
		// cachedId is still null here, so a null context returns null and nothing is cached; a
		// later call with a context can still set the id.
		if (context == null)
		{
			Logger.log(LoggingBehavior.ERRORS, "ListenerId", "OpenHLS context not set, can't generate listenerId");
			return AdvertisingId.cachedId;
		}
		
		// try to get the advertising id
		AdvertisingId.cachedId = AdvertisingId.fetchAdvertisingId(context);
		if (AdvertisingId.cachedId != null)
		{
			Logger.log(LoggingBehavior.INFORMATIONAL, "ListenerId", String.format("got advertising id: %s", AdvertisingId.cachedId));
			return AdvertisingId.cachedId;
		}
		
		// otherwise fallback to generating a UUID
		AdvertisingId.cachedId = UUID.randomUUID().toString();
		Logger.log(LoggingBehavior.INFORMATIONAL, "ListenerId", String.format("got UUID from randomUUID: %s", AdvertisingId.cachedId));
		return AdvertisingId.cachedId;
	}
	
	/**
	 * Returns <code>true</code> if and only if limit ad tracking is enabled.
	 * 
	 * @param context A non-null context.
	 * 
	 * @return <code>true</code> if the user has limit ad tracking enabled.
	 */
	public static synchronized boolean isLimitAdTrackingEnabled(Context context)
	{
		// sanity check up
		if (Looper.myLooper() == Looper.getMainLooper())
			throw new IllegalStateException("Cannot be called from the main thread");
		
		// first check that package is installed
		try
		{
			// Throws when the package is missing. A null context also throws here and is caught,
			// so the result is false.
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
		}
		catch (Exception e)
		{
			// not installed, bail
			return false;
		}
		
		// good, create a service connection
		AdvertisingId.AdServiceConnection conn = new AdvertisingId.AdServiceConnection();
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		
		if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE))
		{
			try
			{
				IdServiceProxy service = new IdServiceProxy(conn.awaitBinder());
				return service.isLimitAdTracking(true);
			}
			catch (Exception e)
			{
				// fall through and report not enabled
			}
			finally
			{
				// Runs only when bindService returned true; a failed bind is not unbound.
				context.unbindService(conn);
			}
		}
		
		// assume not enabled on errors
		return false;
	}
	
	/**
	 * Returns the user's advertising ID, if he has one and is not limiting ad
	 * tracking.
	 * 
	 * @param context A non-null context.
	 * 
	 * @return The advertising ID, or null if it is unavailable or ad tracking is limited.
	 */
	private static String fetchAdvertisingId(Context context)
	{
		// first check that package is installed
		try
		{
			context.getPackageManager().getPackageInfo("com.android.vending", 0);
		}
		catch (Exception e)
		{
			// not installed, bail
			return null;
		}
		
		// good, create a service connection
		AdvertisingId.AdServiceConnection conn = new AdServiceConnection();
		Intent intent = new Intent("com.google.android.gms.ads.identifier.service.START");
		intent.setPackage("com.google.android.gms");
		
		if (context.bindService(intent, conn, Context.BIND_AUTO_CREATE))
		{
			try
			{
				IdServiceProxy service = new IdServiceProxy(conn.awaitBinder());
				// When limit ad tracking is reported, no id is read and null is returned.
				if (!service.isLimitAdTracking(true))
				{					
					return service.getAdvertisingId();
				}
			}
			catch (Exception e)
			{
				// do nothing
			}
			finally
			{
				context.unbindService(conn);
			}
		}
		
		return null;
	}
}
