/*
 * Reports the name of the current mobile network operator through the telephony system service.
 */
package com.pridebex.jalsalin.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.pridebex.jalsalin.IHeartApplication;

import javax.inject.Inject;

public class CarrierUtils {

	private final TelephonyManager mTelecomManager;

	@Inject
	public CarrierUtils(IHeartApplication application) {
		// The service is looked up once at construction and reused by every getCarrier call.
		mTelecomManager = (TelephonyManager) application.getSystemService(
				Context.TELEPHONY_SERVICE);
	}

	/**
	 * For callers outside injection; uses the application singleton instead of an injected one.
	 */
	public CarrierUtils () {
		this(IHeartApplication.instance());
	}

	public String getCarrier() {
		return mTelecomManager.getNetworkOperatorName();
	}

}
