package com.soltavel.api;

import android.content.ComponentName;
import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.soltavel.certification.SDKCertification;
import com.soltavel.hvac.BCMManager;
import com.soltavel.regulation.RegulationActivityInfo;
import com.soltavel.regulation.RegulationActivityManager;
import com.soltavel.regulation.RegulationTerminate;
import com.soltavel.telematics.hscan.tm_interface.TM_HSCANAdapter;

/**
 * Vehicle driving data and regulation-mode registration, gated by the SDK certification check.
 */
public class Driving{

	private TM_HSCANAdapter mHsCanAdapter 	= null;
	private BCMManager  	mBCMManager		= null;
	private RegulationActivityInfo	mRegulation		= null;
	private Context mContext				= null;
	private RegulationListener  mRegulationListener = null;
	private RegulationTerminate 	mRegulationTerminate = null;
	
	RegulationListener lintener = new RegulationListener() {
		public void terminate() {
			Log.d("AutoMotive API", "Regulation Call");
		}
	};
	
	private Info					mInfo;
	
	public Driving(Context ctx){
		
		// A certification of -1 or 0 throws. Real mode, where the class is missing, returns 2 and
		// passes.
		if(SDKCertification()==-1){  throw new NullPointerException("Simulator and is not connected."); }
		else if(SDKCertification()==0) { throw new NullPointerException("Authentication failed"); }
		
		mContext = ctx;
		// The exception thrown below is caught here and only logged, so construction still
		// succeeds, with mHsCanAdapter and mInfo left null.
		try{
			mHsCanAdapter = TM_HSCANAdapter.getDefaultAdapter();
			if ( mHsCanAdapter == null ) {
				throw new NullPointerException("TM_HSCANAdapter is null");
			}
			mInfo = new Info(mContext);
		}catch(NullPointerException e){
			e.printStackTrace();
		}
		
	}
	
/**
 * Registers to regulation mode using a ComponentName. 
 * ComponentName is the package name and class name of activity to be registered. 
 * 
 * @param set setting 
 * @param component activity to be registered 
 * @param flag timing of regulation 
 * @exception IllegalArgumentException a parameter value does not supported method 
 */
	public void setRegulationActivity(int set, ComponentName component, int flag) throws IllegalArgumentException {		
		// Both set and flag accept only 0 or 1.
		if (set!=0 && set!=1) throw new IllegalArgumentException("Invalid parameter");
		if (flag!=0 && flag!=1) throw new IllegalArgumentException("Invalid parameter");		
				
		try{
			// Registration passes mRegulationTerminate as it is now, so call
			// registerRegulationListener first. Unregister uses the last registered mRegulation,
			// which is null before any register. Exceptions from the manager are only logged.
			if(set==1){
				mRegulation = new RegulationActivityInfo(component, flag);
				RegulationActivityManager.getInstance(mContext).register(mRegulation, mRegulationTerminate);
			}else if(set==0) RegulationActivityManager.getInstance(mContext).unregister(mRegulation);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
/**
 * Indicates regulation mode. If other regulation program try to enter a regulation mode when any regulation program is running, 
 * you need to regulate pop-up notification or application immediately. 
 * This event notification is valid when the application is registered as regulation program 
 * using 'setRegulationActivity()' method. You need to notify with this event once when your regulation program is moved to or 
 * lost from fore-ground.
 * 
 * @param listener object to be notified when regulation state changed
 */	
	public void registerRegulationListener(RegulationListener listener){
		mRegulationListener =  listener; 
		// terminate reads mRegulationListener when it fires, so a later call redirects it. A null
		// listener makes it throw.
		mRegulationTerminate = new RegulationTerminate() {
			public void terminate() {
				mRegulationListener.terminate();	
			}
		};
	}
	/**
 * Gets the accumulated driving distance. 
 * @param distance get parameter 
 * @return The accumulated driving distance
 * @exception IllegalArgumentException a parameter value does not supported method 
 * @exception RemoteException rpc exception when get distance information
 */
	public float getOdometer(byte distance) throws IllegalArgumentException, RemoteException{
		float odometer = 0F;
		
		// Only 1 and 3 are accepted for distance.
		if (distance!=1 && distance!=3)	throw new IllegalArgumentException("Invalid parameter");

		try{
			if(distance==1){
				odometer = mHsCanAdapter.getOdometer(distance);
			}else if(distance==3){
				// check invalid parameter
				float km_odometer = mHsCanAdapter.getOdometer((byte) 1);
				// If unit 3 reads the same nonzero value as unit 1, for example 1200.0 and 1200.0, it
				// counts as unsupported and throws.
				float mile_odometer = mHsCanAdapter.getOdometer((byte) 3);
				if(km_odometer==mile_odometer && km_odometer!=0) throw new IllegalArgumentException("Not Supported Parameter");
				odometer = mile_odometer;
			}else{
				 throw new IllegalArgumentException("Invalid parameter");
			}
		}catch(RemoteException e){
			e.printStackTrace();
			throw e;
		}
		
		return odometer;		
	}
	/**
 * Returns the current driving speed. 
 * @param speed parameter 
 * @return The current driving speed
 * @exception IllegalArgumentException a parameter value does not supported method 
 * @exception RemoteException rpc exception when get speed information
 */
	public float getSpeed(byte speed) throws IllegalArgumentException, RemoteException{
		float carspeed = 0.0F;
		
		// Only 0 and 1 are accepted for speed.
		if (speed!=0 && speed!=1) throw new IllegalArgumentException("Invalid parameter");
		
		try {
			carspeed = mHsCanAdapter.getCarSpeed(speed);
		} catch (RemoteException e) {
			e.printStackTrace();
			throw e;
		}
		
		return carspeed;	
	}	
/**
 * Gets the current fuel economy. 
 * @param level get parameter  
 * @return current fuel economy, or -1 on rpc error.
 * @exception IllegalArgumentException a parameter value does not supported method
 */	
	public float getCurrentFuelEconomy(byte level) throws IllegalArgumentException {
		// Returns -1 when the call fails; the RemoteException is not passed on.
		float currentfueleconomy = -1.0F;
		
		// Only the upper bound is checked, so negative bytes reach the adapter.
		if (level>3) throw new IllegalArgumentException("Invalid parameter");
				
		try {
			currentfueleconomy = mHsCanAdapter.getCurrentFuelEconomy(level);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		return currentfueleconomy;
	}
	
	/**
 * Gets current Regulation status. 
 * @return  regulation status interger.
 *             -1 : error
 *              0 : regulation is inactive
 *              1 : regulation is active
 */	
	public int getRegulationStatus()
	{
		int reguationstatus = -1;
		boolean realmode = false;

		try {
			// If this class is present, the simulator is assumed and the status comes from speed.
			// A failed speed read on a remote error returns -1.
			Class c = Class.forName("com.soltavel.sdk.CommunicationService");
			
			if(c != null){
				
				float speed = 0F;
				try {
					speed = this.getSpeed((byte) 0);
				} catch (IllegalArgumentException e) {
					
					e.printStackTrace();
				} catch (RemoteException e) {
					
					e.printStackTrace();
					return -1;
				}
				// Speed 1 or more counts as active.
				if(speed>=1){
					reguationstatus =1; // active
				} else {
					reguationstatus= 0; // Inactive
				}
				
		    } else {
		    	
		    	throw new NoClassDefFoundError("Not simulator");
		    }
	    
			
		} catch (ClassNotFoundException e) {		
			
			Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
			realmode = true;
		} catch(NoClassDefFoundError e){
			realmode = true;
		}
		
		// On a real device, the status comes from the regulation manager.
		if(realmode){
			
			reguationstatus = RegulationActivityManager.getInstance(mContext).getStatus();
		
		}
			
		return reguationstatus;
	}
	
	/**
	 * Returns 2 when the simulator class is missing or cannot load. Otherwise it returns the
	 * certification result.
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
