package com.soltavel.api;

import android.content.Context;
import android.util.Log;

import com.soltavel.certification.SDKCertification;
import com.soltavel.hvac.HVACManager;

/**
 * Read-only climate values taken from HVACManager after the SDK certification check.
 */
public class Hvac{
	private HVACManager		mHVCManager	= null;

	public Hvac(Context ctx){
		// Certification of -1 or 0 throws. It is evaluated again for the second test.
		if(SDKCertification()==-1){  throw new NullPointerException("Simulator and is not connected."); }
		else if(SDKCertification()==0) { throw new NullPointerException("Authentication failed"); }

		// A NullPointerException here is logged and thrown again, so no object is built
		// with a null mHVCManager.
		try{
			mHVCManager = new HVACManager(ctx);
			if ( mHVCManager == null ) {
				throw new NullPointerException("HVACManager is null");
			}
		}catch(NullPointerException e){
			e.printStackTrace();
			throw e;
		}
	}
	
/**
 * Returns AQS(Air Quality System) mode of current aircon. 
 * @return mode of aircon.
 */
	public int getAQSMode(){
		return mHVCManager.getAQS();
	}
	
/**
 * Returns AirconAuto mode of current aircon.
 * @return  AirconAuto mode of aircon 
 */
	
	public int getHvacAutoMode(){
		return mHVCManager.getAirconAuto();
	}
	/**
 * Returns Airconditioner mode of current aircon. 
 * @return Airconditioner mode of aircon.
 */
	public int getAirconMode(){
		return mHVCManager.getAirconditioner();
	}
	/**
 * Returns airconIntake mode of current aircon. 
 * @return airconIntake of aircon.
 */
	public int getIntakeMode(){
		return mHVCManager.getAirconIntake();
	}
	/**
 * Returns the Blower Level. 
 * @return  Blower Level.
 */
	public int getBlowerLevel(){
		// The blower level is always queried with argument 1.
		return mHVCManager.getBlowerLevel(1);
	}
	
	/**
	 * Same check as in Driving: 2 when the simulator class is missing, otherwise the certification
	 * result.
	 */
	private int SDKCertification()
	{
		int certification = -1;
		try {
			Class.forName("com.soltavel.sdk.CommunicationService");
			SDKCertification certi = new SDKCertification();
			certification = certi.getAutomotiveAPICertification();
		} catch (ClassNotFoundException e) {
			Log.v("HKMC_SDK", ">>>>> SDKCertification Real Mode <<<<<");
			certification = 2;
		} catch(NoClassDefFoundError e){
			Log.v("HKMC_SDK", ">>>>> SDKCertification Real Mode <<<<<");
			certification = 2;
		}
		return certification;
	}
}
