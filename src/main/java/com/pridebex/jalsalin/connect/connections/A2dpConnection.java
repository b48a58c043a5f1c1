/*
 * Tracks which Bluetooth A2DP sink is in use and turns that into the connection's state. connect
 * creates the BTA2dpWrapper once, with this object as its observer, and registers a receiver for
 * adapter on/off broadcasts; disconnect unregisters the receiver and releases the wrapper. Wrapper
 * callbacks and the adapter-off broadcast all pass through setCurrentA2dpSink. It changes state
 * only when the sink's address differs from the previous one, and it also picks which integration
 * id is reported. Subscribers to the connected and disconnected events are run on each device
 * connect or disconnect callback.
 */
package com.pridebex.jalsalin.connect.connections;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridebex.jalsalin.connect.connectionengine.AbstractConnection;
import com.pridebex.jalsalin.connect.utils.BluetoothUtils;
import com.pridebex.jalsalin.utils.BTA2dpWrapper;
import com.pridebex.jalsalin.utils.subscriptions.RunnableSubscription;
import com.pridebex.jalsalin.utils.subscriptions.Subscription;
import com.jalsalin.functional.Getter;

import timber.log.Timber;

public class A2dpConnection extends AbstractConnection implements
        BTA2dpWrapper.A2dpConnectionStateObserver {

    private Context mContext;
    /**
     * The sink currently in use, or null when there is none; it is only assigned in
     * setCurrentA2dpSink.
     */
    private BluetoothDevice mCurrentA2dpSink;
    private BTA2dpWrapper mA2dpWrapper;
    /**
     * Cached result of isSmartBluetoothDevice for the current sink; it is recomputed on every sink
     * assignment and read by getIntegrationId.
     */
    private boolean mIsSmartDevice;

    /**
     * Run on every disconnect callback from the wrapper, whichever device it names, before the
     * sink is cleared.
     */
    private RunnableSubscription mOnA2DpDisconnectedEvent = new RunnableSubscription();
    private RunnableSubscription mOnA2DpConnectedEvent = new RunnableSubscription();

    /**
     * When the adapter is off or turning off, this clears the sink so the state becomes
     * DISCONNECTED without waiting for a wrapper callback. The on and turning-on cases change
     * nothing and leave the sink to the wrapper callbacks.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Timber.d("Action is : " + action);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra gives -1, which matches no case and is ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                Timber.d("Extra is : " + state);
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        Timber.d("Off");
                        setCurrentA2dpSink(null);
                        break;

                    case BluetoothAdapter.STATE_ON:
                    case BluetoothAdapter.STATE_TURNING_ON:
                        Timber.d("On");
                        break;
                }
            }
        }
    };

    public A2dpConnection(Context ctx) {
        mContext = ctx;
    }

    public Subscription<Runnable> onA2DpDisconnectedEvent() {
        return mOnA2DpDisconnectedEvent;
    }

    public Subscription<Runnable> onA2DpConnectedEvent() {
        return mOnA2DpConnectedEvent;
    }

    @Override
    public boolean connect(final Getter<?> result) {
        // The wrapper is kept across connect calls and created only when none is held, either on
        // the first call or after disconnect released it. The result getter is not used.
        if (mA2dpWrapper == null) {
            mA2dpWrapper = BTA2dpWrapper.createInstance(mContext, this);
        }
        // Pairs with the unregisterReceiver call in disconnect.
        mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(
                BluetoothAdapter.ACTION_STATE_CHANGED));
        return true;
    }

    @Override
    public void disconnect() {
        mContext.unregisterReceiver(mBroadcastReceiver);
        if (mA2dpWrapper != null) {
            mA2dpWrapper.release();
            mA2dpWrapper = null;
        }
    }

    @Override
    public boolean isUsingBluetoothDevice(BluetoothDevice bluetoothDevice) {
        // Devices are matched by address, not by object identity; a null on either side gives
        // false.
        if (mCurrentA2dpSink != null && bluetoothDevice != null) {
            return mCurrentA2dpSink.getAddress().equals(bluetoothDevice.getAddress());
        }

        return false;
    }

    @Override
    public void onA2dpDeviceConnected(BluetoothDevice bluetoothDevice) {
        // The event runs before the sink is stored, so subscribers that call getCurrentA2dpSink
        // still see the previous sink.
        mOnA2DpConnectedEvent.run();
        setCurrentA2dpSink(bluetoothDevice);
    }

    @Override
    public void onA2dpDeviceDisconnected(BluetoothDevice bluetoothDevice) {
        mOnA2DpDisconnectedEvent.run();
        // The sink is cleared only when the disconnected device is the current sink; a disconnect
        // of another device leaves the state as it is.
        if (mCurrentA2dpSink != null
                && mCurrentA2dpSink.getAddress().equals(bluetoothDevice.getAddress())) {
            setCurrentA2dpSink(null);
        }
    }

    @Override
    public void onA2dpInitCompleted() {
        if (mA2dpWrapper != null) {
            // Seeds the sink with whatever the wrapper reports as already connected once it
            // finishes initialising; this is skipped if no wrapper is held.
            setCurrentA2dpSink(mA2dpWrapper.getConnectedSink());
        }
    }

    public BluetoothDevice getCurrentA2dpSink() {
        return mCurrentA2dpSink;
    }

    private void setCurrentA2dpSink(BluetoothDevice device) {
        // The comparison runs before the field is overwritten. That is what lets a repeated report
        // of the same sink skip setState, while a change from a sink to null moves the state to
        // DISCONNECTED.
        boolean isNewSink = !BluetoothUtils.hasSameAddress(mCurrentA2dpSink,device);

        mCurrentA2dpSink = device;
        mIsSmartDevice = BluetoothUtils.isSmartBluetoothDevice(mCurrentA2dpSink);

        if (isNewSink) {
            if (mCurrentA2dpSink != null) {
                setState(State.CONNECTED);
            } else {
                setState(State.DISCONNECTED);
            }
        }
    }

    @Override
    public String getTrackingName() {
        // With no sink, deviceClass stays null and the concatenation yields the text "null" as the
        // suffix. A sink without a BluetoothClass gives "unknown", and otherwise the numeric
        // device class is appended.
        String deviceClass = null;
        if (mCurrentA2dpSink != null) {
            BluetoothClass bClass = mCurrentA2dpSink.getBluetoothClass();
            deviceClass = bClass != null ? String.valueOf(bClass.getDeviceClass()) : "unknown";
        }

        return "sui_bluetooth_" + deviceClass;
    }


    @Override
    public IntegrationId getIntegrationId() {
        // Chooses the data variant from the flag cached at the last sink change, not from a fresh
        // check of the device.
        if (mIsSmartDevice){
           return IntegrationId.A2DP_DATA;
        } else {
            return IntegrationId.A2DP;
        }
    }

}
