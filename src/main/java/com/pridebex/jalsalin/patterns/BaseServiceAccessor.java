package com.pridebex.jalsalin.patterns;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.error.Validate;
import com.jalsalin.functional.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * Responsible for establishing connection with service and cache instance of local binder.
 */
public final class BaseServiceAccessor<ServiceType extends Service, BinderType extends IBinder> {

    /**
     * Upper bound on consecutive wrong-type binders; when it is reached, the failure is logged
     * once and rebinding stops.
     */
    private static final int SERVICE_CONNECTION_MAX_RETRY = 100;
    private final Context mContext;
    private final Class<ServiceType> mServiceClass;
    private final Function<BinderType, IBinder> mToServiceBinder;
    private final RunnableSubscription mOnDisconnected = new RunnableSubscription();
    /**
     * Non-null means not yet connected and holds the queued handlers. It is set to null once, on
     * the first good binder, and never restored.
     */
    private List<Runnable> mConnectionHandlers = new ArrayList<>();
    private ServiceConnection mServiceConnection;
    private BinderType mServiceBinder;
    private int mConnectionNumberAttempt = 0;

    /**
     * Construct object that will connect to service.
     *
     * @param context      Context that will hold connection.
     * @param serviceClass Service class that will be bind.
     * @param managerClass Type of binder interface that will be returned by service. Used to check correct service.
     */
    public BaseServiceAccessor(Context context, Class<ServiceType> serviceClass, Class<BinderType> managerClass) {
        // All state here is read and written without locks, so every entry point checks for the
        // main thread.
        Validate.isMainThread();
        Validate.argNotNull(context, "context");
        Validate.argNotNull(serviceClass, "serviceClass");
        Validate.argNotNull(managerClass, "managerClass");

        mContext = context;
        mServiceClass = serviceClass;
        // Returns null for a binder of the wrong type, or none (a host that could not bind), so
        // the caller can retry the connection.
        mToServiceBinder = binder -> {
            if (binder != null && managerClass.isAssignableFrom(binder.getClass())) {
                // A good binder resets the count, so a later wrong binder gets the full retry
                // budget again.
                mConnectionNumberAttempt = 0;
                return (BinderType) binder;
            } else {
                mConnectionNumberAttempt++;
                // Equality rather than >= makes this log exactly once. At the cap,
                // onServiceConnected stops rebinding and mServiceBinder stays null.
                if (mConnectionNumberAttempt == SERVICE_CONNECTION_MAX_RETRY) {
                    IHeartApplication.crashlytics().logException(new Exception("Wrong binder type, expected: " + managerClass.getName()
                            + ", received " + (binder == null ? null : binder.getClass().getName())
                            + " ConnectionNumberAttempt:" + mConnectionNumberAttempt));
                }
                return null;
            }
        };

        // Binding starts from the constructor, so the handler list and the converter must already
        // be set up by this point.
        startServiceConnection();
    }

    /**
     * Registers handler to be run when connection to service is established.
     *
     * @param runnable code to be executed once service is bound and service reference is ready to use via getService().
     */
    public final void whenConnected(final Runnable runnable) {
        Validate.isMainThread();
        if (runnable == null) return;

        // Before connection, handlers wait in the list. Afterwards they run synchronously on the
        // caller's stack.
        if (mConnectionHandlers != null) {
            mConnectionHandlers.add(runnable);
        } else {
            runnable.run();
        }
    }

    public boolean isReady() {
        Validate.isMainThread();
        // Stays true after a disconnect, because the handler list is never recreated.
        return null == mConnectionHandlers;
    }

    /**
     * Starts service connection.
     */
    private void startServiceConnection() {
        Validate.isMainThread();
        final Intent intent = new Intent(mContext, mServiceClass);
        mContext.bindService(intent, getServiceConnection(), Service.BIND_AUTO_CREATE);
    }

    /**
     * Breaks connection to service.
     */
    public void breakConnection() {
        Validate.isMainThread();
        try {
            // unbindService throws IllegalArgumentException for a connection that is not bound,
            // for example on a second call. The exception is logged instead of propagated.
            mContext.unbindService(getServiceConnection());
        } catch (Exception e) {
            IHeartApplication.crashlytics().logException(e);
        }
    }

    /**
     * Access to service instance.
     *
     * @return Instance of service. <code>null</code> if connection has not established yet.
     */
    public BinderType getService() {
        Validate.isMainThread();
        return mServiceBinder;
    }

    /**
     * Callback called when the connection to the service is lost.
     *
     * @return Subscription of callback.
     */
    public final Subscription<Runnable> onDisconnected() {
        return mOnDisconnected;
    }

    private ServiceConnection getServiceConnection() {
        // The same instance must be passed to bindService and unbindService, or the unbind will
        // not match the binding.
        if (null == mServiceConnection) {
            mServiceConnection = buildServiceConnection();
        }
        return mServiceConnection;
    }

    private ServiceConnection buildServiceConnection() {
        return new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, final IBinder binder) {
                Validate.isMainThread();
                BaseServiceAccessor.this.mServiceBinder = mToServiceBinder.call(binder);
                if (BaseServiceAccessor.this.mServiceBinder != null) {
                    runConnectedHandlers();
                } else if (mConnectionNumberAttempt < SERVICE_CONNECTION_MAX_RETRY) {
                    // Unbind first so each retry replaces the previous binding instead of stacking
                    // another one.
                    breakConnection();
                    startServiceConnection();
                }
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Validate.isMainThread();
                // Neither mServiceBinder nor the ready state is changed here. Only the subscribers
                // are notified.
                mOnDisconnected.run();
            }
        };
    }

    private void runConnectedHandlers() {
        if (null == mConnectionHandlers) return;
        final List<Runnable> handlers = mConnectionHandlers;
        // The field is cleared before iterating, so a whenConnected call made inside a handler
        // runs at once. Otherwise it would modify the list during the loop.
        mConnectionHandlers = null;
        for (final Runnable onDone : handlers) {
            onDone.run();
        }
    }
}
