/*
 * Chrysler variant of AirbiquityAPI that starts unauthenticated and READY, always reports the
 * service as enabled, and reports its own class name as the hap app class; instance() lazily
 * creates and returns one shared object.
 */
package com.pridebex.jalsalin.connectapi.core;

import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;

import java.util.concurrent.ExecutorService;

/***
 * 
 * Chrysler entry point built on the Airbiquity API.
 * 
 */
public class ChryslerAPI extends AirbiquityAPI {
	
	private static String TAG = "ChryslerAPI";
		
	private static AirbiquityAPI sInstance = null;
	// Private constructor, instances are obtained through instance().
	private ChryslerAPI() {		
		mAuthdState = false;
		mReadyState = ReadyStateEvent.ReadyState.READY;			
	}
	
	/**
	 * Passes the shared dependencies to the parent; objects built this way are separate from the
	 * one held in sInstance.
	 */
	protected ChryslerAPI(SingletonManagerInterface singletonManager, IHeartCommonsFacadeInterface ihrFacade, ExecutorService sharedExecutor) {
		super(singletonManager, ihrFacade, sharedExecutor);
		mAuthdState = false;
		mReadyState = ReadyStateEvent.ReadyState.READY;	
	}
	
	@Override
	public void release() {
		super.release();
	}
	
	public static AirbiquityAPI instance()
	{
		if (sInstance == null) {
			sInstance = new ChryslerAPI();
		} 
		return sInstance;
	}
	
	@Override
	public boolean isServiceEnabled() {
		return true;
	}
	
	@Override
	public String getHapAppClass() {
		return ChryslerAPI.class.getName();
	}

}
