/*
 * Gives an app one object for placing Bluetooth phone calls, sending navigation requests, reading
 * the current navigation destination, asking which display and microphone are active, and muting
 * or unmuting audio streams. Most methods first check whether a CommunicationService class can be
 * loaded, which the code's own comments tie to the emulator. Otherwise they branch on
 * Info.getGrade(): grade 0 uses broadcasts, content providers, a file check and MicomAudioManager,
 * and grade 1 sends numbered requests through Most.MostHandler. Every Most request shares one
 * MostParameter and overwrites one MostResponse field, so a response holds only until the next
 * request. Call results reach the caller asynchronously through the notifyBluetoothStatusListener
 * passed to excuteApp.
 */
package com.soltavel.api;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.soltavel.media.MicomAudioManager;

import java.io.File;
import java.util.List;

public class Service {
	private Context mContext = null;
	/**
	 * Grade-0 providers for the destination and guidance-state tables. The two PREMIER URIs below
	 * are the grade-1 equivalents and are queried with the same projections.
	 */
	private Uri DESTINATION_CONTENT_URI = Uri.parse("content://com.mnsoft.navi/Destination_Table");
	private Uri STATE_CONTENT_URI = Uri.parse("content://com.mnsoft.navi/State_Table");
	
	private Uri PREMIER_DESTINATION_CONTENT_URI = Uri.parse("content://com.soltavel.navi/Destination_Table");
	private Uri PREMIER_STATE_CONTENT_URI = Uri.parse("content://com.soltavel.navi/State_Table");
	/**
	 * Rows come back in ascending api_index order, and every reader in this class uses only the
	 * first row.
	 */
	private String DEFAULT_SORT_ORDER = "api_index" + " ASC";

	/**
	 * Columns read from the destination table. getNaviDestinationInfo copies each one into the
	 * result Bundle under the same key.
	 */
	private String[] Destination_Projection = new String[] { 
			"info_Name", 
			"info_Address", 
			"info_Tel", 
			"info_TotalDist", 
			"info_TotalTime", 
			"info_Longitude", 
			"info_Latitude"
	};
	
	/**
	 * Columns read from the state table. Of these, only state_Destination and state_Unit are read
	 * by this class.
	 */
	private String[] State_Projection = new String[] { 
			"state_Destination", 
			"state_Office", 
			"state_Home",
			"state_Voice_Guidance",
			"state_Unit"
	};
	
	private ContentResolver mContentResolver = null;
	/**
	 * Set in the constructor. isCreateMost records whether createMost succeeded, and the grade-1
	 * call path and the navigation check refuse to send requests when it is false.
	 */
	private Most most = null;
	/**
	 * Shared by every Most request. mTarget keeps the last value written (3 after a three-target
	 * display query) and is carried into later requests that do not set it.
	 */
	private MostParameter mMostParameter = new MostParameter();
	private MostResponse mMostResponse = new MostResponse();
	private boolean isCreateMost = false;
	/**
	 * Written by the connection receiver. The enabled flag is true only for the CONNECTED status,
	 * and the phone flag is set only when the connected device's major class is phone.
	 */
	private boolean mIsBluetoothEnable = false;
	private boolean mIsConnectedPhone = false;
	private boolean mIsCallStatus = false;
	private boolean mReceiverResponse = false;
	/**
	 * Replaced by each excuteApp call and read by the receiver, so a later call changes which
	 * listener a still-pending broadcast reports to.
	 */
	private notifyBluetoothStatusListener mStatusListener;
	private Info mInfo;
	private boolean mIsMicFrontInstalled = false;
	/**
	 * Holds the last front/rear decision made by excuteApp or getCurrentDisplay.
	 */
	private boolean mIsFrontExecute = false;
	/**
	 * Number the receiver dials once a phone connects. excuteApp stores it before registering the
	 * receiver.
	 */
	private String mBluetoothPhoneNumber = "";
	private BluetoothDevice mDevice = null;
	private MicomAudioManager mMicomAudio;
	/**
	 * Certification runs before anything else is set up: a result of -1 or 0 aborts construction
	 * with a NullPointerException carrying the reason, and any other value continues. Each check
	 * calls SDKCertification separately, so it can run twice. Most, MicomAudioManager and Info are
	 * created only after both checks pass.
	 */
	public Service(Context ctx){
        mContentResolver = ctx.getContentResolver();
		if (SDKCertification() == -1) throw new NullPointerException("Simulator and is not connected.");
        if (SDKCertification() == 0) throw new NullPointerException("Authentication failed");
		mContext = ctx;
		most = new Most(ctx);
		isCreateMost = most.createMost();	
		mMicomAudio = new MicomAudioManager(ctx);
		mInfo = new Info(mContext);
	}
	
	/**
	 * Values of the BTCM_STATUS extra. The receiver treats only CONNECTED as enabled, and a
	 * missing extra defaults to DISCONNECTED.
	 */
	public static final int ACTIVE_BTCM_STATUS_CHANGED_INVALID = -1;
	public static final int ACTIVE_BTCM_STATUS_CHANGED_DISCONNECTED = 0;
	public static final int ACTIVE_BTCM_STATUS_CHANGED_DISCONNECTING = 1;
	public static final int ACTIVE_BTCM_STATUS_CHANGED_CONNECTED = 2;
	public static final int ACTIVE_BTCM_STATUS_CHANGED_CONNECTING = 3;
	public static final int ACTIVE_BTCM_STATUS_CHANGED_CONNECTION_CANCELING = 4;
	public static final int ACTIVE_BTCM_STATUS_CHANGED_DISCONNECTION_CANCELING = 5;
	
	/**
	 * One-shot receiver for the connection status broadcast, which maps the status to a listener
	 * code. A connection to a phone-class device starts the call activity with the stored number
	 * and reports 15. A connection to any other device reports 2, and any other status reports 1.
	 * It then unregisters itself, and the IllegalArgumentException catch covers the case where it
	 * is no longer registered.
	 */
	BroadcastReceiver mBluetoothConnectionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.d("Automotive API Service", "action --> " + action);
			if("com.android.settings.bluetooth.ACTIVE_BTCM_STATUS_CHANGED".equals(action)){
				int status = intent.getIntExtra("com.android.settings.bluetooth.BTCM_STATUS", ACTIVE_BTCM_STATUS_CHANGED_DISCONNECTED);
				mIsBluetoothEnable = (status == ACTIVE_BTCM_STATUS_CHANGED_CONNECTED)? true:false;
				if(mIsBluetoothEnable) {
					mDevice = (BluetoothDevice) intent.getExtra(BluetoothDevice.EXTRA_DEVICE);
					// 512 is the phone major device class
					if(512 == mDevice.getBluetoothClass().getMajorDeviceClass()){
						mIsConnectedPhone = true;
						// Example: with a stored number of 12345, the call activity receives data
						// tel:12345.
						String num = "tel:";
						num = num + mBluetoothPhoneNumber;
						Intent callIntent = new Intent("android.bluetooth.intent.action.CALL");
						callIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
						callIntent.setData(Uri.parse(num));
						mContext.startActivity(callIntent);
						mStatusListener.onBluetoothStatus(15);
					}else{
						mStatusListener.onBluetoothStatus(2);
					}
				}else{
					mStatusListener.onBluetoothStatus(1);
				}
				// Set for every handled broadcast, after the listener has been notified.
				mReceiverResponse = true;
				Log.d("Aumotive API", "mIsBluetoothEnable --> "+mIsBluetoothEnable+" mIsConnectedPhone --> "+mIsConnectedPhone );
				try{
					mContext.unregisterReceiver(mBluetoothConnectionReceiver);
				}catch(IllegalArgumentException e){
					e.printStackTrace();
				} 
			}
		}
	};

	/**
	 * Registers the connection receiver with the same filter used by excuteApp's grade-0 path,
	 * then ends. The registration outlives the thread.
	 */
	private Thread receiverThread = new Thread(){
		public void run(){
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.android.settings.bluetooth.ACTIVE_BTCM_STATUS_CHANGED");
			mContext.registerReceiver(mBluetoothConnectionReceiver, intentFilter);
			Log.d("Aumotive API", "receiverThread end");
		}
		
	};
	
	
	/**
	 * Places a call to number and reports progress to listener through numeric codes. Only
	 * packageType 0 does anything: case 0 runs on into the empty default, and other values return
	 * at once. In emulator mode it broadcasts a call intent and never calls the listener. A null
	 * number throws only in real mode; the emulator path sends "tel:null".
	 */
	public void excuteApp(int packageType, String number, notifyBluetoothStatusListener listener){
		boolean Exception = false;
		String temp = "tel:";
		boolean isFrontDevice = false;
		Info info = new Info(mContext);
		mBluetoothPhoneNumber = number;
		mStatusListener = listener;
		// Cleared so that a grade-0 call or an early return does not leave the previous call's
		// display decision in place.
		mIsFrontExecute = false;
		mIsMicFrontInstalled = false;
		switch (packageType){
		case 0:
			// The communication service class exists only in the emulator environment
			try{
			// A failure of any kind here sets the Exception flag and selects the real-device path
			// below.
			Class.forName("com.soltavel.sdk.CommunicationService");
			String num = temp + number;
			
			Intent intent = new Intent("android.bluetooth.intent.action.CALL");
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// The number travels as the "bluetooth" extra of a broadcast, not as intent data as it
			// does in the receiver.
			intent.putExtra("bluetooth", num );			
			mContext.sendBroadcast(intent);						
		}catch(Exception e){
			Exception = true;
			Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
		}
		
		if(Exception){
			if(number == null){
				throw new NullPointerException("Call number is null");
			}
			if(info.getGrade() == 0){
				// Grade 0: if the bluetooth package has a launcher activity, dialling waits until
				// the status broadcast arrives and the receiver handles it. Otherwise code 0 is
				// reported at once.
				if(executeApp("com.android.bluetooth")) {
					IntentFilter intentFilter = new IntentFilter();
					intentFilter.addAction("com.android.settings.bluetooth.ACTIVE_BTCM_STATUS_CHANGED");
					mContext.registerReceiver(mBluetoothConnectionReceiver, intentFilter);
				} else
					listener.onBluetoothStatus(0);				
			}else if(info.getGrade() == 1){
				// Grade 1 reports 255 when Most creation failed in the constructor. It reports 4
				// when request 2 returns a call status of 2, and this check comes before any
				// display work.
				if(!isCreateMost){
					listener.onBluetoothStatus(255);
				}else{
					mMostResponse = most.MostHandler(2, mMostParameter);
					if(mMostResponse.mBtCallStatus == 2) {
						listener.onBluetoothStatus(4);
					} else {
					
						// Request 9 is sent for targets 1, 2 and 3, keeping each mCurrentDevice.
						// The decision matches getCurrentDisplay: 64,64,64 or 64,7,7 means front,
						// while 64,64,7 or 7,64,64 means rear.
						mMostParameter.mTarget = 1;
						mMostResponse = most.MostHandler(9, mMostParameter);
						int m1 = mMostResponse.mCurrentDevice;
						mMostParameter.mTarget = 2;
						mMostResponse = most.MostHandler(9, mMostParameter);
						int m2 = mMostResponse.mCurrentDevice;
						mMostParameter.mTarget = 3;
						mMostResponse = most.MostHandler(9, mMostParameter);
						int m3 = mMostResponse.mCurrentDevice;
					
						if(m1==64 && m2==64 && m3==64){
							isFrontDevice = true;
						}else if(m1==64 && m2 != 64 && m3 != 64){
							isFrontDevice = true;
						}else{
							isFrontDevice = false;
						}
					
						// Request 11 fills mRearMicActived. The call is placed when the front
						// display was chosen or the rear mic is active; otherwise code 3 is
						// reported.
						mMostResponse = most.MostHandler(11, mMostParameter);
						mIsFrontExecute = isFrontDevice;
						Log.v("HKMC_SDK", "<<<<< Front Execute : " + Boolean.toString(mIsFrontExecute) + ">>>>>");
						Log.v("HKMC_SDK", "<<<<< REAR MIC : " + Boolean.toString(mMostResponse.mRearMicActived) + ">>>>>");
						if(mIsFrontExecute){
							premierMakeCall(number, mStatusListener);
						}else if(!mIsFrontExecute && mMostResponse.mRearMicActived){
							premierMakeCall(number, mStatusListener);	
						}else{
							listener.onBluetoothStatus(3);	
						}					
					}
				}
			}
		}

		// Reached by falling out of case 0 as well as for any other packageType.
		default:			
			break;
		}
		
	}
	
	
	/**
	 * Returns true when any launcher activity belongs to PackageName, stopping at the first match.
	 * An empty list or no match gives false. It only checks for presence and launches nothing.
	 */
	private boolean executeApp(String PackageName) {
		PackageManager pm = mContext.getPackageManager();
        
        int i,temp=-1;
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        
        List<ResolveInfo> appList = pm.queryIntentActivities(mainIntent,0);
                
        for(i=0;i<appList.size();i++)
        {
            if(appList.get(i).activityInfo.packageName.equals(PackageName))
            {
                temp=i;
                break;
            }
        }
        
        return (temp != -1);
	}
	
	/**
	 * Every navigation request below returns 0 without sending anything when isInstalledNavi is
	 * false, and 1 after the broadcast is sent; 1 does not confirm the navigation app acted on it.
	 * The overloads differ only in which extras they add: keyword, display target, both or
	 * neither. Coordinates are forwarded as the strings given.
	 */
	public int executeNaviRouteSearch(String strlat, String strlong, String strName)
	{
		if(!isInstalledNavi()) return 0;
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_ROUTE_SEARCH");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_KEYWORD", strName);
		mContext.sendBroadcast(intent);
		return 1;
	}
	
	/**
	 * Same as the three-argument form, plus the display target as an int extra.
	 */
	public int executeNaviRouteSearch(String strlat, String strlong, String strName, int nDisplayTarget)
	{
		if(!isInstalledNavi()) return 0;
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_ROUTE_SEARCH");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_KEYWORD", strName);
		intent.putExtra("com.soltavel.navi.EXTRA_DISPLAY_TARGET", nDisplayTarget);
		mContext.sendBroadcast(intent);
		return 1;
	}	
	
	public int executeNaviRouteSearch(String strlat, String strlong)
	{
		if(!isInstalledNavi()) return 0;
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_ROUTE_SEARCH");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		mContext.sendBroadcast(intent);
		return 1;		
	}
	
	public int executeNaviRouteSearch(String strlat, String strlong, int nDisplayTarget)
	{
		if(!isInstalledNavi()) return 0;
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_ROUTE_SEARCH");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_DISPLAY_TARGET", nDisplayTarget);
		mContext.sendBroadcast(intent);
		return 1;
	}
	
	/**
	 * Show-map overloads keep the same 0/1 contract and extra pattern as route search, using a
	 * different action and also logging the action.
	 */
	public int executeNaviShowMap(String strlat, String strlong, String strName){
		if(!isInstalledNavi()) return 0;
		Log.d("Service", "com.soltavel.intent.action.ACTION_SHOW_MAP");
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_SHOW_MAP");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_KEYWORD",strName);
		mContext.sendBroadcast(intent);
		return 1;
	}
	
	public int executeNaviShowMap(String strlat, String strlong, String strName, int nDisplayTarget){
		if(!isInstalledNavi()) return 0;
		Log.d("Service", "com.soltavel.intent.action.ACTION_SHOW_MAP");
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_SHOW_MAP");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_KEYWORD",strName);
		intent.putExtra("com.soltavel.navi.EXTRA_DISPLAY_TARGET", nDisplayTarget);
		mContext.sendBroadcast(intent);
		return 1;
	}
	public int executeNaviShowMap(String strlat, String strlong){
		if(!isInstalledNavi()) return 0;
		Log.d("Service", "com.soltavel.intent.action.ACTION_SHOW_MAP");
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_SHOW_MAP");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		mContext.sendBroadcast(intent);
		return 1;
	}

	public int executeNaviShowMap(String strlat, String strlong, int nDisplayTarget){
		if(!isInstalledNavi()) return 0;
		Log.d("Service", "com.soltavel.intent.action.ACTION_SHOW_MAP");
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_SHOW_MAP");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_DISPLAY_TARGET", nDisplayTarget);
		mContext.sendBroadcast(intent);
		return 1;
	}
	
	/**
	 * POI search sends the name under EXTRA_SEARCH rather than EXTRA_KEYWORD.
	 */
	public int executeNaviPoiSearch(String strName){
		if(!isInstalledNavi()) return 0;
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_SEARCH");
		intent.putExtra("com.soltavel.navi.EXTRA_SEARCH", strName);
		mContext.sendBroadcast(intent);
		return 1;
	}
	
	public int executeNaviPoiSearch(String strName, int nDisplayTarget){
		if(!isInstalledNavi()) return 0;
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_SEARCH");
		intent.putExtra("com.soltavel.navi.EXTRA_SEARCH", strName);
		intent.putExtra("com.soltavel.navi.EXTRA_DISPLAY_TARGET", nDisplayTarget);
		mContext.sendBroadcast(intent);
		return 1;
	}
	
	/**
	 * Unlike the other requests, location registration broadcasts through the application context.
	 */
	public int registerNaviMyLocation(String strlat, String strlong, String strName){
		if(!isInstalledNavi()) return 0;		
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_ADD_POINT");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_KEYWORD",strName);
		mContext.getApplicationContext().sendBroadcast(intent);
		return 1;
	}

	public int registerNaviMyLocation(String strlat, String strlong, String strName, int nDisplayTarget){
		if(!isInstalledNavi()) return 0;		
		Intent intent = new Intent("com.soltavel.intent.action.ACTION_ADD_POINT");
		intent.putExtra("com.soltavel.navi.EXTRA_LATITUDE", strlat);
		intent.putExtra("com.soltavel.navi.EXTRA_LONGITUDE", strlong);
		intent.putExtra("com.soltavel.navi.EXTRA_KEYWORD",strName);
		intent.putExtra("com.soltavel.navi.EXTRA_DISPLAY_TARGET", nDisplayTarget);
		mContext.getApplicationContext().sendBroadcast(intent);
		return 1;
	}

	/**
	 * Sends request 9 for targets 1 and 2 and encodes which of them report 64: neither gives 0,
	 * only target 1 gives 1, only target 2 gives 2, and both give 4. Example: target 1 returns 64
	 * and target 2 returns 5, so front is true, rear is false, and the result is 1. Target 3 is
	 * not consulted.
	 */
	public int getIboxDisplay(){
		int result = 0;
		boolean front = false;
		boolean rear = false;
		mMostParameter.mTarget = 1;
		mMostResponse = most.MostHandler(9, mMostParameter);
		if(mMostResponse.mCurrentDevice == 64) front = true;
		mMostParameter.mTarget = 2;
		mMostResponse = most.MostHandler(9, mMostParameter);
		if(mMostResponse.mCurrentDevice == 64) rear = true;
		
		if(front == false && rear == false) result = 0;
		else if(front == true && rear == false) result = 1;
		else if(front == false && rear == true) result = 2;
		else if(front == true && rear == true) result = 4;	
		
		return result;
	}
	/**
	 * Front execution is chosen when all three targets report 64, or when only target 1 does.
	 * Every other combination counts as rear, so 64,64,5 is rear. The answer is stored in
	 * mIsFrontExecute as well as returned.
	 */
	public boolean getCurrentDisplay(){
		boolean isFrontDevice = false;
		mMostParameter.mTarget = 1;
		mMostResponse = most.MostHandler(9, mMostParameter);
		int m1 = mMostResponse.mCurrentDevice;
		mMostParameter.mTarget = 2;
		mMostResponse = most.MostHandler(9, mMostParameter);
		int m2 = mMostResponse.mCurrentDevice;
		mMostParameter.mTarget = 3;
		mMostResponse = most.MostHandler(9, mMostParameter);
		int m3 = mMostResponse.mCurrentDevice;
	
		if(m1==64 && m2==64 && m3==64){
			isFrontDevice = true;
		}else if(m1==64 && m2 != 64 && m3 != 64){
			isFrontDevice = true;
		}else{
			isFrontDevice = false;
		}
		
		mIsFrontExecute = isFrontDevice;
		return mIsFrontExecute;
	}
	/**
	 * Builds a Bundle describing the current destination, always with info_installed. In emulator
	 * mode a fixed sample bundle is returned. In real mode the grade selects the provider URIs. If
	 * guidance is active, the unit and the destination fields come from the first rows; if
	 * guidance is inactive, only info_Guide false is added. Any exception while reading is logged,
	 * and the partly filled bundle is returned.
	 */
	public Bundle getNaviDestinationInfo(){
		
		Double mDouble = (double)0;
		Bundle Info = new Bundle();	
		
		try {
			// isInstalledNavi returns true in emulator mode, so the emulator always reaches the
			// sample data below.
			if(!isInstalledNavi()){
				Info.putBoolean("info_installed", false);			
				return Info; 
			}
			else Info.putBoolean("info_installed", true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Emulator environment returns fixed test data
		try{
			// On success this returns a new bundle, and the Info bundle built so far is dropped.
			Class.forName("com.soltavel.sdk.CommunicationService");
			Bundle dummyBundle = new Bundle();
			
			dummyBundle.putBoolean("info_installed", true);
			dummyBundle.putBoolean("info_Guide", true);
			dummyBundle.putString("info_Name", "Emulator Test");
			dummyBundle.putString("info_Address", "Emulator Test Address");
			dummyBundle.putString("info_Tel", "0212349876");
			dummyBundle.putString("info_TotalDist", "");
			dummyBundle.putString("info_TotalTime", "");
			dummyBundle.putDouble("info_Longitude", 127.04319477);
			dummyBundle.putDouble("info_Latitude", 37.464116627);
			dummyBundle.putString("state_Unit", "");
			
			return dummyBundle;
		}catch(Exception e){
			Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
		}
		Info info = new Info(mContext);
		Cursor Destination_cursor = null;
		Cursor State_cursor = null;
		
		// A grade other than 0 or 1 leaves both cursors null, which leads to the BundleInit
		// branch.
		if(info.getGrade() == 0){
			Destination_cursor = mContentResolver.query(DESTINATION_CONTENT_URI, Destination_Projection, null, null, DEFAULT_SORT_ORDER);
			State_cursor = mContentResolver.query(STATE_CONTENT_URI, State_Projection, null, null, DEFAULT_SORT_ORDER);
		}else if(info.getGrade() == 1){
			Destination_cursor = mContentResolver.query(PREMIER_DESTINATION_CONTENT_URI, Destination_Projection, null, null, DEFAULT_SORT_ORDER);
			State_cursor = mContentResolver.query(PREMIER_STATE_CONTENT_URI, State_Projection, null, null, DEFAULT_SORT_ORDER);
		}
		
		try {
			if (State_cursor != null) {
				// Only the first row is read. Any exception from these reads is caught below,
				// leaving whatever keys were already added.
				State_cursor.moveToPosition(0);	
				if(State_cursor.getInt(State_cursor.getColumnIndexOrThrow("state_Destination")) == 1){
					Info.putBoolean("info_Guide", true);
					String state_Unit = State_cursor.getString(State_cursor.getColumnIndexOrThrow("state_Unit"));
					Info.putString("state_Unit", state_Unit);
					
					if(Destination_cursor != null){
						Destination_cursor.moveToPosition(0);						
						String info_Name = Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Name"));
						Info.putString("info_Name", info_Name);
						String info_Address = Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Address"));
						Info.putString("info_Address", info_Address);
						String info_Tel = Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Tel"));
						Info.putString("info_Tel", info_Tel);
						String info_TotalDist = Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_TotalDist"));
						Info.putString("info_TotalDist", info_TotalDist);
						String info_TotalTime = Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_TotalTime"));
						Info.putString("info_TotalTime", info_TotalTime);											
						Info.putDouble("info_Longitude",Destination_cursor.getDouble(Destination_cursor.getColumnIndexOrThrow("info_Longitude")));						
						Info.putDouble("info_Latitude",Destination_cursor.getDouble(Destination_cursor.getColumnIndexOrThrow("info_Latitude")));					
						Log.d("NAVI_DES", "info_Name : (" + Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Name")) + ")");
						Log.d("NAVI_DES", "info_Address : (" + Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Address")) + ")");
						Log.d("NAVI_DES", "info_Tel : (" + Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Tel")) + ")");
						// The numeric coordinate columns are read with getString here only for
						// logging.
						Log.d("NAVI_DES", "info_Longitude : (" + Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Longitude")) + ")");
						Log.d("NAVI_DES", "info_Latitude : (" + Destination_cursor.getString(Destination_cursor.getColumnIndexOrThrow("info_Latitude")) + ")");						
					} else { 
						Log.d("NAVI_DES", "Destination Table == null"); 
						Info = BundleInit(Info);}
				}
				else{
					Log.d("NAVI_STATE", "Path is not guide");  
					Info.putBoolean("info_Guide", false);	
				}
			} else { 
				Log.d("NAVI_STATE", "State Table == null"); 
				Info = BundleInit(Info);}

		} catch (Exception e) { 			
			Log.d("NAVI_DES", "is not Database Table"); 
			e.printStackTrace();	
		} finally {
			// Both cursors are closed whether reading succeeded, returned early in a branch or
			// threw.
			if (State_cursor != null) State_cursor.close();
			if (Destination_cursor != null) Destination_cursor.close();
		}		
		return Info;
	}

	/**
	 * Fills the destination keys with empty strings and zero coordinates, changing and returning
	 * the same Bundle. info_Guide is not set.
	 */
	private Bundle BundleInit(Bundle Info){
		Info.putString("info_Name", "");
		Info.putString("info_Address", "");
		Info.putString("info_Tel", "");
		Info.putString("info_TotalDist", "");
		Info.putString("info_TotalTime", "");
		Info.putDouble("info_Longitude", (double)0);
		Info.putDouble("info_Latitude", (double)0);
		Info.putString("state_Unit", "");
		return Info;
	}

	private void showToast(String text, int time) {
		Toast.makeText(mContext, text, time).show();
	}
	
	/**
	 * Emulator mode always gives true. Grade 0 is true when the navigation APK file exists on
	 * external storage. Grade 1 is false when Most was not created; otherwise it is true only when
	 * request 8 reports isNaviApplicationRunning as 1. Any other grade gives false.
	 */
	private boolean isInstalledNavi(){
		boolean result = false;
		try{
			Class.forName("com.soltavel.sdk.CommunicationService");
			return true;
		}catch(Exception e){
			Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
		}
		Info info = new Info(mContext);
		if(info.getGrade() == 0){
			File mInstalledFileName= new File("/mnt/extsd/HKMC_Navi.apk");
			if(mInstalledFileName.exists()) result = true;	
		} else if(info.getGrade() == 1){
			if(!isCreateMost) return false;
			mMostResponse = most.MostHandler(8, mMostParameter);			
			if(mMostResponse.isNaviApplicationRunning == 1) result = true;
		}
		return result;		
	}
	
	/**
	 * Reads only the grade-0 state table and returns true when the first row's state_Destination
	 * is 1. A null cursor gives false, and a cursor that was obtained is always closed.
	 */
	private boolean isStateDestination(){
		boolean result = false;		
		Cursor State_cursor = null;
		State_cursor = mContentResolver.query(STATE_CONTENT_URI, State_Projection, null, null, DEFAULT_SORT_ORDER);
		
		if (State_cursor != null) {
			try{
				State_cursor.moveToPosition(0);
				if(State_cursor.getInt(State_cursor.getColumnIndexOrThrow("state_Destination")) == 1) result = true;
			}catch(NullPointerException e){
			}finally{
				State_cursor.close();
			}
		}		
		
		return result;		
	}
	
	/**
	 * Grade 0 always returns false. Grade 1 sends request 1 and returns true when mBtStatus is 2
	 * or 4, the same values premierMakeCall treats as ready to dial.
	 */
	public boolean getBtConnectStatus(){
		boolean isSuccess = false;
		Info info = new Info(mContext);

		if(info.getGrade() == 0){
			
		}else if(info.getGrade() == 1){
			mMostResponse = most.MostHandler(1, mMostParameter);
			if(mMostResponse.mBtStatus == 2 || mMostResponse.mBtStatus == 4) isSuccess = true;
		}
		return isSuccess;		
	}
	
	/**
	 * Sends request 1 and maps mBtStatus to a listener code. Values 2 or 4 store the number in the
	 * shared parameter, send request 5 and report 15; 3 reports 2; anything else reports 1. The
	 * parameter shadows the field of the same name, so the listener passed in is the one notified.
	 */
	private void premierMakeCall(String number, notifyBluetoothStatusListener mStatusListener){
		mMostResponse = most.MostHandler(1, mMostParameter);
		int mBluetoothStatus = mMostResponse.mBtStatus;
		String s = "Bluetooth Status : " + mBluetoothStatus;
		if(mBluetoothStatus == 2 || mBluetoothStatus == 4){
			mMostParameter.mPhoneNumber = number;
			most.MostHandler(5, mMostParameter);
			mStatusListener.onBluetoothStatus(15);
		} else if(mBluetoothStatus == 3) {
			mStatusListener.onBluetoothStatus(2);	
		} else {
			mStatusListener.onBluetoothStatus(1);	
		}
	}
	
	/**
	 * Returns 4 when request 11 reports the rear mic as active, otherwise 1.
	 */
	public int micInstalled(){
		int micWhitch = 1;
		mMostResponse = most.MostHandler(11, mMostParameter);
		if(mMostResponse.mRearMicActived) micWhitch = 4;
		return micWhitch;
	}
	
	/**
	 * Grade 0 returns MicomAudioManager's result for setMuteStreams(0, 0). Grade 1 sends request
	 * 13 with a null parameter and returns true whatever happens. Any other grade returns true
	 * with no action.
	 */
	public boolean setUnmuteStreams(){
		boolean ret = true;
		if(mInfo.getGrade() == 0){ ret = mMicomAudio.setMuteStreams(0, 0); }
		else if(mInfo.getGrade() == 1){ most.MostHandler(13, null); }
		return ret;
	}
	
	/**
	 * Only grade 0 does anything, passing 1 as the second argument. Every other grade returns true
	 * without muting.
	 */
	public boolean setMuteStreams(){
		boolean ret = true;
		if(mInfo.getGrade() == 0){ ret = mMicomAudio.setMuteStreams(0, 1); }
		return ret;
	}	
	
	/**
	 * When the class loads, the value comes from the certification object. When it is missing, as
	 * either ClassNotFoundException or NoClassDefFoundError, the result is 2, which passes both
	 * constructor checks. Other exceptions from the certification call propagate to the
	 * constructor.
	 */
	private int SDKCertification(){
		int certification = 0;
		try{
			Class.forName("com.soltavel.sdk.CommunicationService");
			com.soltavel.certification.SDKCertification certi = new com.soltavel.certification.SDKCertification();
			certification = certi.getAutomotiveAPICertification();
		}catch(ClassNotFoundException e){
			Log.v("HKMC_SDK", ">>>>> SDKCertification Real Mode <<<<<");
			certification = 2;
		}catch(NoClassDefFoundError e){
			Log.v("HKMC_SDK", ">>>>> SDKCertification Real Mode <<<<<");
			certification = 2;
		}
		return certification;
	}	
}
