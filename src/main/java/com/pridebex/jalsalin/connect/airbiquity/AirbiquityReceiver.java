/*
 * Handles a broadcast asking the app to bind to a head-unit service. It reads four optional
 * extras, falling back to the default service name when there is no brand code and no service
 * name. It acts only on the HAP_BIND action, scheduling connect on CTHandler. If the app is in the
 * background, it first starts the main activity and waits 1.5 seconds; otherwise it posts connect
 * right away. connect matches the service name case-insensitively against the constants and
 * initialises the matching brand API singleton with the service and package names.
 */
package com.pridebex.jalsalin.connect.airbiquity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.connectapi.core.AirbiquityAPI;
import com.pridebex.jalsalin.connectapi.core.AlpineAPI;
import com.pridebex.jalsalin.connectapi.core.ChryslerAPI;
import com.pridebex.jalsalin.connectapi.core.InfinitiAPI;
import com.pridebex.jalsalin.connectapi.core.NissanAPI;
import com.pridebex.jalsalin.logging.Log;
import com.jalsalin.threading.CTHandler;

public class AirbiquityReceiver extends BroadcastReceiver implements AirbiquityConstants {
	private static String TAG = AirbiquityReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "initializing service in onReceive()");

		String action = intent.getAction();
		Bundle bundle = intent.getExtras();

		String brandType = null;
		// 0 marks an absent brand code, because the extra is read only when present.
		int brandCode = 0;
		String serviceName = null;
		String packageNameReceived = null;

		if(bundle != null)
		{
			if(bundle.containsKey("brand_type"))
				brandType = bundle.getString("brand_type");
			if(bundle.containsKey("brand_code"))
				brandCode = bundle.getInt("brand_code");
			if(bundle.containsKey("service_name"))
				serviceName = bundle.getString("service_name");
			if(bundle.containsKey("package_name"))
				packageNameReceived = bundle.getString("package_name");
		}

		Log.d(TAG, "before received brandCode: " + brandCode + " brandType: " + brandType + " serviceName: " + serviceName + " packageNameReceived: " + packageNameReceived);

		// Example: no brand code and an empty service name select DEFAULT_SERVICE. A brand code of
		// 5 with no service name leaves serviceName null, and connect then returns without doing
		// anything.
		if(brandCode == 0 && (serviceName == null || serviceName.equals("")))
		{
			serviceName = DEFAULT_SERVICE;
		}

		Log.d(TAG, "after received brandCode: " + brandCode + " brandType: " + brandType + " serviceName: " + serviceName);
		// Null-safe comparison; any other action is ignored.
		if (action != null && action.equals("HAP_BIND"))
		{
			if(IHRCPContext.instance().getAppIntegrationInterface().isAppInBackground()){
				IHRCPContext.instance().getAppIntegrationInterface().startMainActivityIfNotInForeground(context, null);

				// Final copies are needed because the anonymous Runnable can capture only
				// effectively final locals, and serviceName is reassigned above.
				final String serviceNameCopy = serviceName;
				final String packageNameCopy = packageNameReceived;
				// Give the app time to come to the foreground before connecting
				CTHandler.get().postDelayed(new Runnable() {
					@Override
					public void run() {
						connect(serviceNameCopy, packageNameCopy);
					}
				}, 1500L);
			}
			else {
				final String serviceNameCopy = serviceName;
				final String packageNameCopy = packageNameReceived;
				// Even in the foreground, connect is queued on the handler rather than run inside
				// onReceive.
				CTHandler.get().post(new Runnable() {
					@Override
					public void run() {
						connect(serviceNameCopy, packageNameCopy);
					}
				});
			}
		}
	}

	private void connect(String serviceName, String packageNameReceived){
		if(serviceName == null)
			return;
		
		// Case-insensitive matching against the constants, in order; the first match wins.
		if(serviceName.equalsIgnoreCase(NISSAN_SERVICE)){
			NissanAPI.instance().init(serviceName, packageNameReceived);
		}
		else if(serviceName.equalsIgnoreCase(INFINITI_SERVICE)){
			InfinitiAPI.instance().init(serviceName, packageNameReceived);
		}
		else if(serviceName.equalsIgnoreCase(ALPINE_SERVICE)){
			AlpineAPI.instance().init(serviceName, packageNameReceived);
		}
		else if(serviceName.equalsIgnoreCase(CHRYSLER_SERVICE)){
			ChryslerAPI.instance().init(serviceName, packageNameReceived);
		}
		else if(serviceName.equalsIgnoreCase(DEFAULT_SERVICE)){
			AirbiquityAPI.instance().init(serviceName, packageNameReceived);
		}
		else{
			// An unrecognised service name is only logged, and no API is initialised.
			Log.e(TAG, "serviceName: "+serviceName+" is not valid");
		}
	}
}
