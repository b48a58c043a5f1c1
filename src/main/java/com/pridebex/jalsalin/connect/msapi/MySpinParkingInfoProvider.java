/*
 * Reports parked state from mySPIN vehicle "is moving" data instead of GPS. start reads the
 * current value once and then subscribes to updates, and stop unsubscribes. mIsListening makes
 * repeated start or stop calls do nothing. Each Boolean reading is inverted before it reaches the
 * base update, so a moving vehicle counts as not parked.
 */
package com.pridebex.jalsalin.connect.msapi;

import com.bosch.myspin.serversdk.VehicleDataListener;
import com.bosch.myspin.serversdk.vehicledata.MySpinVehicleData;
import com.pridebex.jalsalin.connect.parkinginfo.BaseParkingInfoProvider;

public class MySpinParkingInfoProvider extends BaseParkingInfoProvider {

	//==============================
	// Public Methods
	//==============================

	public MySpinParkingInfoProvider() {
		// Seeds the base state with false and GPS_NOT_USED before any vehicle data arrives.
		update(false, GPS_NOT_USED);
	}

	@Override
	public boolean isLBSBasedProvider() {
		return false;
	}

	@Override
	public void start() {
		if (mIsListening)
			return;

		// The one-off read gives a current state even if no update ever comes.
		update();
		MSAPI.registerVehicleDataListenerForKey(mListener, MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
		mIsListening = true;
	}

	@Override
	public void stop() {
		if (!mIsListening)
			return;

		MSAPI.unregisterVehicleDataListenerForKey(mListener, MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
		mIsListening = false;
	}

	//==============================
	// Member Data
	//==============================

	private boolean mIsListening;
	private final VehicleDataListener mListener = new VehicleDataListener() {
		@Override
		public void onVehicleDataUpdate( long key, MySpinVehicleData data ) {
			update( data );
		}
	};

	//==============================
	// Private Methods
	//==============================

	private void update() {
		final MySpinVehicleData data = MSAPI.getVehicleData(MySpinVehicleDataKeys.VEHICLE_DATA_KEY_IS_MOVING);
		update( data );
	}

	private void update( MySpinVehicleData data ) {
		if( data == null )
			return;

		Object value = data.get("value");
		// A missing or non-Boolean value is ignored and the previous state kept. For example, a
		// value of true (moving) calls update(false).
		if( value != null && value instanceof Boolean  ) {
			final boolean drivingValue = (boolean)value;
			update( !drivingValue );
		}
	}
}
