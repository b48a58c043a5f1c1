/*
 * Runs the Bluetooth transport as an Android service whose lifetime follows the Bluetooth
 * connection. Static startProtocolService and stopProtocolService build a service intent carrying
 * the broadcast's extras and report the request to the shared ServiceLaunchState. They also
 * register or unregister a receiver for adapter on/off changes, and that receiver calls
 * stopProtocolService when the adapter turns off. onStartCommand starts the connection only when
 * the intent says a device just connected or an A2DP device is already connected; otherwise the
 * service stops itself. The connection and an optional observer live in static fields, so static
 * callers such as isUsingBluetoothDevice, disconnect and endSession reach the connection without
 * binding.
 */
package com.pridebex.jalsalin.connectapi.ihrcptransport;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.appinterface.service.ServiceLaunchState;
import com.pridebex.jalsalin.appinterface.service.ServiceModule;
import com.pridebex.jalsalin.logging.Log;

/**
 * Background service that runs to manage the Bluetooth Transport.
 *
 */
public class BluetoothService extends Service {
    static final String TAG = "BluetoothProtocolService";
    /**
     * Full class name, used as the key reported to the notification manager both when the service
     * starts and when it stops.
     */
    private static final String SERVICE_NAME = BluetoothService.class.getName();

    /**
     * Extra key under which startProtocolService stores the broadcast's action, because the new
     * service intent targets this class and carries no action of its own;
     * isBluetoothDeviceJustConnected reads it back.
     */
    private static final String ACTION_NAME = "intent-action-name";

    /**
     * Static so the static helpers can reach it without a service instance; initBTConnection fills
     * it and onDestroy clears it.
     */
    private static ConnectionControl mBTConnection;
    private final IBinder mBinder = new ProtocolBinder();
    /**
     * Kept statically because an observer may be set before any connection exists;
     * startBTConnection attaches it once the connection starts.
     */
    private static ConnectionControl.ConnectionStateObserver mObserver;

    /**
     * One launch state is shared by every start and stop call and every service instance, and also
     * answers whether the platform is Android O or higher.
     */
    private static final ServiceLaunchState sServiceLaunchState = new ServiceLaunchState();

    public static void stopProtocolService(Context context, Intent receivedIntent) {
        Log.d(TAG, "stopProtocolService");
        Intent intent = new Intent(context, BluetoothService.class);
        // Copy all extras we received from the broadcast intent.
        if (receivedIntent != null) {
            intent.putExtras(receivedIntent);
        }

        // The prepared intent, with the broadcast's extras, goes to the shared launch state
        // instead of being used here directly.
        sServiceLaunchState.onServiceStopRequested(context, intent);

        // Uses the application context, matching the registration in startProtocolService, so the
        // same receiver object is removed whichever context the caller passed.
        context.getApplicationContext().unregisterReceiver(sBroadcastReceiver);
    }

    public static void startProtocolService(Context context, Intent receivedIntent) {
        Log.d(TAG, "startProtocolService");
        Intent intent = new Intent(context, BluetoothService.class);
        // Copy all extras we received from the broadcast intent.
        if (receivedIntent != null) {
            intent.putExtras(receivedIntent);
            // Recording the action lets onStartCommand tell an ACL_CONNECTED start from, for
            // example, a boot-completed start, where only an already connected A2DP device allows
            // the connection to begin.
            intent.putExtra(ACTION_NAME, receivedIntent.getAction());
        }

        sServiceLaunchState.onServiceStartRequested();
        if (sServiceLaunchState.isAndroidOOrHigher()) {
            // On Android O and later this start obliges the service to call startForeground soon
            // after, which startForegroundIfNeeded does in onCreate and onStartCommand.
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }

        // Registered on the application context so it stays registered after the caller's context
        // is gone; it watches adapter state so the service stops when Bluetooth is switched off.
        context.getApplicationContext().registerReceiver(sBroadcastReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    /**
     * Class used for the client Binder.  Because we know this service always
     * runs in the same process as its clients, we don't need to deal with IPC.
     */
    public class ProtocolBinder extends Binder {
        public BluetoothService getService() {
            // Return this instance so clients can call public methods
            return BluetoothService.this;
        }
    }

    /**
     * When binding to the service, we return a binder that gives clients
     * access to this service.
     */
    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate");
        // Reported before going foreground; onDestroy reports the matching stop under the same
        // name.
        ServiceModule.getNotificationManager().onServiceStarted(SERVICE_NAME);
        // Also called in onStartCommand, so the foreground requirement of startForegroundService
        // is met on every start, not only the first.
        startForegroundIfNeeded();

        sServiceLaunchState.onServiceStarted(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand, intent: " + intent);
        startForegroundIfNeeded();

        // Example: a start from ACTION_ACL_CONNECTED passes the first test. A boot-completed start
        // passes only if the adapter is on and an A2DP device is connected; otherwise the service
        // stops itself.
        if (isBluetoothDeviceJustConnected(intent) || isBluetoothDeviceAlreadyConnected()) {
            // A device has just connected or one is already connected, ok to start.
            Log.d(TAG, "ok to start");
            initBTConnection();
            startBTConnection();

        } else {
            Log.d(TAG, "NOT ok to start");
            stopSelf();
        }

        // START_STICKY lets the system recreate the service after it is killed, in which case the
        // intent may be null, and isBluetoothDeviceJustConnected treats that as false.
        return START_STICKY;
    }

    private boolean isBluetoothDeviceJustConnected(Intent intent) {
        if (intent == null) {
            return false;
        }

        // Case-insensitive match against the stored action; a missing extra gives null and
        // therefore false.
        return BluetoothDevice.ACTION_ACL_CONNECTED.equalsIgnoreCase(intent.getStringExtra(ACTION_NAME));
    }

    private boolean isBluetoothDeviceAlreadyConnected() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // Only the A2DP profile is checked, so a device connected through another profile alone
        // does not count.
        return bluetoothAdapter != null
                && bluetoothAdapter.isEnabled()
                && bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP)
                == BluetoothProfile.STATE_CONNECTED;
    }

    private void startForegroundIfNeeded() {
        if (sServiceLaunchState.isAndroidOOrHigher()) {
            startForeground(ServiceModule.getNotificationId(), ServiceModule.createNotification(this));
        }
    }


    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");
        stopBTConnection();
        // The transport singleton interrupts its threads and is dropped, so the next
        // initBTConnection builds a fresh transport.
        BluetoothTransport.destroyInstance();
        // Once cleared, the static helpers do nothing and isUsingBluetoothDevice returns false
        // until a new service creates a connection.
        mBTConnection = null;

        if (sServiceLaunchState.isAndroidOOrHigher()) {
            stopForeground(true /* remove notification */);
        }
        sServiceLaunchState.onServiceStopped();

        ServiceModule.getNotificationManager().onServiceStopped(SERVICE_NAME);
        super.onDestroy();
    }

    public void initBTConnection() {
        Log.d(TAG, "init BluetoothConnectionIHRCP");
        // An existing connection is reused; otherwise the transport singleton is taken using the
        // application object as context.
        if (mBTConnection == null) {
            setBTConnection(BluetoothTransport.instance(getApplication()));
            Log.d(TAG, "creating a new  BluetoothConnectionIHRCP object");
        }
    }

    public void setBTConnection(ConnectionControl mBTConnection) {
        BluetoothService.mBTConnection = mBTConnection;
    }

    public ConnectionControl getBTConnection() {
        return mBTConnection;
    }


    public void startBTConnection() {
        if (mBTConnection != null) {
            mBTConnection.startConnection();
            // The observer is attached after startConnection; if none has been set yet,
            // setConnectionStateObserver attaches it later.
            if (mObserver != null) {
                mBTConnection.setObserver(mObserver);
            }
        }
    }


    void stopBTConnection() {
        if (mBTConnection != null) {
            mBTConnection.stopConnection();
        }
    }


    public static void setConnectionStateObserver(ConnectionControl.ConnectionStateObserver mObserver) {
        Log.d(TAG, "setConnectionStateObserver called.");
        BluetoothService.mObserver = mObserver;

        // If a connection already exists, the observer is attached at once; otherwise
        // startBTConnection attaches it when the connection starts.
        if (mBTConnection != null) {
            Log.d(TAG, "Setting observer on a new BluetoothConnectionIHRCP object");
            mBTConnection.setObserver(BluetoothService.mObserver);
        }
    }


    public static boolean isUsingBluetoothDevice(BluetoothDevice device) {

        if (mBTConnection != null) {
            // Device matching is left to the connection; false when no service has built one.
            return mBTConnection.isUsingBluetoothDevice(device);

        } else {
            return false;
        }
    }


    public static void disconnect() {
        if (mBTConnection != null) {
            // Does nothing when no connection exists, as does endSession.
            mBTConnection.disconnect();
        }
    }


    public static void endSession() {
        if (mBTConnection != null) {
            mBTConnection.endSession();
        }
    }

    private static BroadcastReceiver sBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "Action is : " + action);

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // -1 is the default when the state extra is missing and matches no branch, so such
                // a broadcast only logs.
                final int extra = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Log.d(TAG, "Extra is : " + extra);

                // Stops on TURNING_OFF as well as OFF, so shutdown begins before the adapter is
                // fully off; stopProtocolService also unregisters this receiver.
                if ((extra == BluetoothAdapter.STATE_TURNING_OFF) || (extra == BluetoothAdapter.STATE_OFF)) {
                    Log.d(TAG, "Off");
                    stopProtocolService(context, intent);

                } else if ((extra == BluetoothAdapter.STATE_TURNING_ON) || (extra == BluetoothAdapter.STATE_ON)) {
                    // Turning on only logs; the service is started again by the connect or boot
                    // broadcasts handled in ProtocolReceiver.
                    Log.d(TAG, "On");
                }
            }
        }
    };
}
