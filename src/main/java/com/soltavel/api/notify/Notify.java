/*
 * Routes vehicle-service callbacks to ListenerSelect clients: BCM, HVAC, the five
 * traffic-information providers, mode keys, Pgs, video setup, NMEA and MIL status. addListener
 * takes an index and builds an anonymous wrapper that captures the client. It stores the
 * client/wrapper pair in that index's list and registers the wrapper with a manager or provider
 * created on first use. removeListener walks the same list and unregisters every pair whose client
 * matches. Each wrapper packs the new value into a Bundle under hex-string keys and, by
 * mClassOrDB, writes it to NotifyDataTable, writes it to NotifyDatabase, or hands it with an event
 * id to the client. getVehicleValue and getVehicleDatabaseValue read those two stores back by
 * event id.
 */
package com.soltavel.api.notify;

import android.content.Context;
import android.location.GpsStatus;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;
import android.view.IWindowManager;
import android.view.InputDevice;

import com.soltavel.certification.SDKCertification;
import com.soltavel.hvac.BCMAirbagListener;
import com.soltavel.hvac.BCMDoorListener;
import com.soltavel.hvac.BCMLampListener;
import com.soltavel.hvac.BCMManager;
import com.soltavel.hvac.BCMPowerListener;
import com.soltavel.hvac.BCMSeatBeltListener;
import com.soltavel.hvac.BCMSecureListener;
import com.soltavel.hvac.HVACListener;
import com.soltavel.hvac.HVACManager;
import com.soltavel.hvac.HVACTemperatureListener;
import com.soltavel.mode.ModeKeyListener;
import com.soltavel.mode.ModeManager;
import com.soltavel.pgs.PgsManager;
import com.soltavel.pgs.PgsOption;
import com.soltavel.pgs.PgsStatusListener;
import com.soltavel.regulation.RegulationActivityManager;
import com.soltavel.regulation.RegulationStatusListener;
import com.soltavel.setup.VideoSetupListener;
import com.soltavel.setup.VideoSetupManager;
import com.soltavel.telematics.hscan.tm_interface.TM_HSCANAdapter;
import com.soltavel.telematics.hscan.tm_interface.milListener.HSMILListener;
import com.soltavel.telematics.hscan.tm_interface.milListener.HSMILStatus;
import com.soltavel.tis.DabTmcListener;
import com.soltavel.tis.DabTmcProvider;
import com.soltavel.tis.RdsTmcListener;
import com.soltavel.tis.RdsTmcProvider;
import com.soltavel.tis.SiriusTmcListener;
import com.soltavel.tis.SiriusTmcProvider;
import com.soltavel.tis.TpegListener;
import com.soltavel.tis.TpegProvider;
import com.soltavel.tis.TrafficInformationManager;
import com.soltavel.tis.XmTmcListener;
import com.soltavel.tis.XmTmcProvider;

import java.util.ArrayList;

public class Notify {
	/**
	 * Tag for every Log.d call in this class; the certification probe at the end logs under its
	 * own tag instead.
	 */
	private static final String TAG = "Automotive";
    /**
     * Only gates the log line in the regulation wrapper; being static and non-final, it is shared
     * by every Notify instance in the process.
     */
    private static boolean DEBUG = true;
    
    /**
     * Kept for the lazy getters, RegulationActivityManager.getInstance, NotifyDatabase, the
     * location service lookup and addMILStatusListener, all of which take this context.
     */
    private Context mContext = null;
    /**
     * Built in the constructor, so mode 0 writes and getVehicleValue always have a table to use.
     */
    private NotifyDataTable mNotifyData = null;
    /**
     * Stays null until getVehicleDatabaseValue first runs createNotifyDatabase; the mode 1
     * branches of the wrappers call updateValue on it, so they depend on that call having happened
     * first.
     */
    private NotifyDatabase mNotifyDatabase = null;
    
    // 0: keep values in NotifyDataTable, 1: store values in the database, otherwise: forward to the listener
    private int mClassOrDB = 2;
    /**
     * Each field holds the ListenerSelect last added for its index. The wrappers built in
     * addListener report to the listener they were built with, not to these fields.
     * removeListener matches on the pairs stored in the lists.
     */
    private ListenerSelect mAirbagListener = null;
    private ListenerSelect mRegulationListenerSelectListener = null;
    private ListenerSelect mDoorListener = null;
    private ListenerSelect mPowerListener = null;
    private ListenerSelect mSeatHeaterListener = null;
    private ListenerSelect mSecureListener = null;
    private ListenerSelect mHvacListener = null;
    private ListenerSelect mTemperatureListener = null;
    private ListenerSelect mDabTmcListener = null;
    private ListenerSelect mRdsTmcListener = null;
    private ListenerSelect mSiriusTmcListener = null;
    private ListenerSelect mTpegTmcListener = null;
    private ListenerSelect mXmTmcListener = null;
    private ListenerSelect mModeKeyListener = null;
    private ListenerSelect mRearViewStatusListener = null;
    private ListenerSelect mPgsStatusListener = null;
    private ListenerSelect mVideoSetupListener = null;
    private ListenerSelect mLampListener = null;
    private ListenerSelect mSeatBeltListener = null;
    private ListenerSelect mHippoListener = null;
    private ListenerSelect mDiagnosisListener = null;
    
    /**
     * Each is created by its private getter on first use and reused afterwards; removeListener
     * reads these fields directly instead of going through the getters.
     */
    private BCMManager mBCMManager = null;
    private HVACManager mHVACManager = null;
    private TrafficInformationManager mTrafficInforManager = null;
    private ModeManager mModeManager = null;
    private PgsManager mPgsManager = null;
    private VideoSetupManager mVideoSetupManager = null;
    private LocationManager mLocationManager = null;
    private TM_HSCANAdapter mHSAdapter = null;

    /**
     * Filled by initTisProvider; a field keeps its previous value, null at construction, when
     * fetching that provider threw NullPointerException.
     */
    private DabTmcProvider mDabTmcProvider = null;
    private RdsTmcProvider mRdsTmcProvider = null;
    private SiriusTmcProvider mSiriusTmcProvider = null;
    private TpegProvider mTpegProvider = null;
    private XmTmcProvider mXmTmcProvider = null;

    /**
     * Each holds the wrapper from the most recent addListener call for its index; earlier wrappers
     * remain reachable only through the pair lists, which are what removeListener uses.
     */
    private BCMAirbagListener mBCMAirbagListener = null;
    private BCMDoorListener mBCMDoorListener = null;
    private RegulationStatusListener mRegulationStatusListener = null;
    private BCMPowerListener mBCMPowerListener = null;
    private BCMSecureListener mBCMSecureListener = null;
    private BCMLampListener mBCMLampListener = null;
    private BCMSeatBeltListener mBCMSeatBeltListener = null;
    private GpsStatus.NmeaListener mNmeaListener = null;
    private HSMILListener mHSMILListener = null;
    private HVACListener mHVACListener = null;
    private HVACTemperatureListener mHVACTemperatureListener = null;
    private DabTmcListener mTisDabTmcListener = null;
    private RdsTmcListener mTisRdsTmcListener = null;
    private SiriusTmcListener mTisSiriusTmcListener = null;
    private TpegListener mTisTpegListener = null;
    private XmTmcListener mTisXmTmcListener = null;
    private ModeKeyListener mModeModeKeyListener = null;
    private PgsStatusListener mPgsPgsStatusListener = null;

    private VideoSetupListener mSetupVideoSetupListener = null;
    
    /**
     * Last inner and outer readings seen by the temperature wrapper, used to suppress repeats.
     * With the start value of -1, a first reading of exactly -1.0 compares equal and is not
     * reported.
     */
    private float mInnerTemp = -1;
    private float mOuterTemp = -1;
    
    /**
     * Obtained through getInstance rather than a constructor, on first use by its getter.
     */
    private RegulationActivityManager mRegulationActivityManager = null;
    
    /**
     * Most recent pair object built for each index; the same objects are appended to the lists
     * below, and only the lists are read later.
     */
    private BCMAirbag m_Airbag = null;
    private BCMDoor m_Door = null;
    private BCMPower m_Power = null;
    private BCMSecure m_Secure = null;
    private BCMLamp m_Lamp = null;
    private BCMSeatBelt m_SeatBelt = null;
    private Nmea m_Nmea = null;
    private HSMIL m_HSMIL = null;
    private HVAC m_HVAC = null;
    private HVACTemperature m_Temperature = null;
    private DabTmc m_Dab = null;
    private RdsTmc m_Rds = null;
    private SiriusTmc m_Sirius = null;
    private Regulation m_Regulation = null;
    private TpegTmc m_Tpeg = null;
    private XmTmc m_Xm = null;
    private VideoSetup m_Video = null;
    private RearViewCamera m_RearView = null;
    private ModeKey m_ModeKey = null;
    
    /**
     * Keeps the context for the lazy getters; only the data table and the traffic providers are
     * set up here, every other manager waits for its first registration.
     */
    public Notify(Context context){
    	// The check runs before any field is set, so a rejected construction creates no managers
    	// or providers. When the first result is not -1 the probe runs again for the 0 test,
    	// repeating the class lookup and building a second SDKCertification. Both rejections are
    	// raised as NullPointerException.
    	if(SDKCertification() == -1){
    		throw new NullPointerException("Simulator and is not connected.");
    	}
		else if(SDKCertification() == 0){
			throw new NullPointerException("Authentication failed");
		}
    	
        mContext = context;
        mNotifyData = new NotifyDataTable();
        
        // Fetching the providers here creates the TrafficInformationManager at construction, so
        // case 23 of addListener finds the provider fields already set or left null.
        initTisProvider(); 
    }
    
    /**
     * One list per index pairs each client with the wrapper registered for it. addListener appends
     * without checking, so the same client can appear several times; removeListener drops every
     * entry for a client. Index 21 fills both mHVAC and mHVACTemperature.
     */
    private ArrayList<BCMAirbag> mBCMAirbag = new ArrayList<BCMAirbag>();
    private ArrayList<Regulation> mArrayListRegulation = new ArrayList<Regulation>();
    private ArrayList<BCMDoor> mBCMDoor = new ArrayList<BCMDoor>();
    private ArrayList<BCMPower> mBCMPower = new ArrayList<BCMPower>();
    private ArrayList<BCMSecure> mBCMSecure = new ArrayList<BCMSecure>();
    private ArrayList<BCMLamp> mBCMLamp = new ArrayList<BCMLamp>();
    private ArrayList<BCMSeatBelt> mBCMSeatBelt = new ArrayList<BCMSeatBelt>();
    private ArrayList<Nmea> mNmea = new ArrayList<Nmea>();
    private ArrayList<HSMIL> mHSMIL = new ArrayList<HSMIL>();
    private ArrayList<HVAC> mHVAC = new ArrayList<HVAC>();
    private ArrayList<HVACTemperature> mHVACTemperature = new ArrayList<HVACTemperature>();
    private ArrayList<DabTmc> mDabTmc = new ArrayList<DabTmc>();
    private ArrayList<RdsTmc> mRdsTmc = new ArrayList<RdsTmc>();
    private ArrayList<SiriusTmc> mSiriusTmc = new ArrayList<SiriusTmc>();
    private ArrayList<TpegTmc> mTpegTmc = new ArrayList<TpegTmc>();
    private ArrayList<XmTmc> mXmTmc = new ArrayList<XmTmc>();
    private ArrayList<VideoSetup> mVideoSetup = new ArrayList<VideoSetup>();
    private ArrayList<RearViewCamera> mRearView = new ArrayList<RearViewCamera>();
    private ArrayList<ModeKey> mModeKey = new ArrayList<ModeKey>();
    
    /**
     * Each provider is fetched in its own try so that a NullPointerException for one leaves only
     * that field unassigned and the remaining fetches still run. It is public and may be called
     * again; a later successful fetch overwrites the field, while a failed one leaves the earlier
     * value in place.
     */
    public void initTisProvider() {
        try {
            // getTrafficInfoManager builds the manager on the first of these five calls and
            // returns the same object for the other four.
            mDabTmcProvider = getTrafficInfoManager().getDabTmcProvider();
        } catch (NullPointerException e) {
            Log.d(TAG, "Traffic information that does not support. DabTmcProvider");
        }
        try {
            mRdsTmcProvider = getTrafficInfoManager().getRdsTmcProvider();
        } catch (NullPointerException e) {
            Log.d(TAG, "Traffic information that does not support. RdsTmcProvider");
        }
        try {
            mSiriusTmcProvider = getTrafficInfoManager().getSiriusTmcProvider();
        } catch (NullPointerException e) {
            Log.d(TAG, "Traffic information that does not support. SiriusTmcProvider");
        }
        try { 
            mTpegProvider = getTrafficInfoManager().getTpegProvider();
        } catch (NullPointerException e) {
            Log.d(TAG, "Traffic information that does not support. TpegTmcProvider");
        }
        try {
            mXmTmcProvider = getTrafficInfoManager().getXmTmcProvider();
        } catch (NullPointerException e) {
            Log.d(TAG, "Traffic information that does not support. XmTmcProvider");
        }
    }

    /**
     * Uses the shared instance from getInstance and caches it; removeListener case 38 reads the
     * cached field, which this getter set during registration.
     */
    private RegulationActivityManager getRegulationActivityManager() {
        if (mRegulationActivityManager == null)
            mRegulationActivityManager = RegulationActivityManager.getInstance(mContext);
        return mRegulationActivityManager;
    }
    
    /**
     * mNotifyDatabase is assigned before the open attempt, so even when opening fails the field is
     * non-null and getVehicleDatabaseValue will not call this again.
     */
    private void createNotifyDatabase() {
        mNotifyDatabase = new NotifyDatabase(mContext);
        // 위와 같이 mNotifyDatabase 객체를 선언하고 아래와 같이 데이터 베이스 및 테이블을 생성해야 함.
        if (mNotifyDatabase.openOrCreateDatabase() != true) {
            // On a failed open the table steps are skipped entirely and only this log line records
            // the failure.
            Log.d(TAG, "not create DB");
            return;
        }

        // initialTable runs only when createTable reports true; a false result skips
        // initialization without any log.
        if (mNotifyDatabase.createTable() == true) {
            if (mNotifyDatabase.initialTable() != true)
                Log.d(TAG, "notify database table initial fail");
        }
    }
    
    /**
     * One BCMManager is shared by the airbag, door, power, secure, lamp and seat-belt
     * registrations and by their removals.
     */
    private BCMManager getBCMManager() {
        if (mBCMManager == null)
            mBCMManager = new BCMManager(mContext);

        return mBCMManager;
    }
        
    /**
     * Shared by both wrappers of index 21, the HVAC wrapper and the temperature wrapper.
     */
    private HVACManager getHVACManager() {
        if (mHVACManager == null)
            mHVACManager = new HVACManager(mContext);

        return mHVACManager;
    }
    
    /**
     * First called from initTisProvider during construction, so later calls return that same
     * manager.
     */
    private TrafficInformationManager getTrafficInfoManager() {
        if (mTrafficInforManager == null)
            mTrafficInforManager = new TrafficInformationManager(mContext);

        return mTrafficInforManager;
    }
    
    /**
     * Used only by index 28 registration; removeListener case 28 reads mModeManager directly.
     */
    private ModeManager getModeManager(){
    	if (mModeManager == null)
    		mModeManager = new ModeManager(mContext);
    	return mModeManager;
    }
    
    /**
     * Takes the default adapter instead of constructing one, and keeps it for removeListener case
     * 35.
     */
    private TM_HSCANAdapter getHSCANAdapter(){
    	if(mHSAdapter == null){
    		mHSAdapter = TM_HSCANAdapter.getDefaultAdapter();
    	}
    	return mHSAdapter;
    }
    
    /**
     * Used by index 36 registration; removal reads mPgsManager directly.
     */
    private PgsManager getPgsManager() {
    	if(mPgsManager == null)
    		mPgsManager = new PgsManager(mContext);
    	return mPgsManager;
    }
    
    /**
     * Used by index 31 registration; removal reads mVideoSetupManager directly.
     */
    private VideoSetupManager getVideoSetupManager(){
    	if(mVideoSetupManager == null)
    		mVideoSetupManager = new VideoSetupManager(mContext);
    	return mVideoSetupManager;
    }
    
    /**
     * Looks up the binder registered under the name "window" on every call and wraps it in the
     * IWindowManager proxy; nothing is cached.
     */
    private IWindowManager getWindowManager() {
    	IBinder b = ServiceManager.getService("window");
        return IWindowManager.Stub.asInterface(b);
    }
    
    /**
     * Returns the device name. It returns an empty string when the device is still unknown after a
     * second lookup.
     */
    public String getInputDeviceName( int deviceId ) {
		// The window manager no longer hands out input devices; InputDevice looks them up.
		InputDevice inputDevice = InputDevice.getDevice(deviceId);
		if( inputDevice == null ) {
			// query once more before giving up
			inputDevice = InputDevice.getDevice(deviceId);
			if( inputDevice == null ) {
				return "";
			}
		}
    	return inputDevice.getName();
    }
    
    /**
     * Each case stores the client in its ListenerSelect field, builds a pair object and an
     * anonymous wrapper that captures the client, appends the pair and registers the wrapper.
     * Calling it twice for the same client registers two wrappers, so that client gets each event
     * twice until removeListener drops both. An index with no case, such as 19 or 22, does
     * nothing.
     */
    public void addListener(int index, final ListenerSelect listener) throws RemoteException {
        switch (index) {
            // Every BCM and HVAC wrapper below has this shape: build the Bundle, then branch on
            // mClassOrDB read when the event arrives, not when the wrapper was built, then call
            // the superclass handler.
            case 16: // airbag
                mAirbagListener = listener;
                
                m_Airbag = new BCMAirbag();
                m_Airbag.listener = listener;
                
                mBCMAirbagListener = new BCMAirbagListener() {
                    @Override
                    public void onStatusChanged(int status) {
                        Bundle value = new Bundle();
                        value.putInt("0x0001", status);

                        // Mode 0 keeps only the newest status in the table; mode 1 writes it under
                        // event 257; any other value, including the starting 2, sends index 16 and
                        // event 257 to the client captured at registration.
                        if (mClassOrDB == 0) {
                            mNotifyData.AIRBAG_STATE = status;
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(257, value);
                        } else {
                        	listener.onListenerValueInfoChanged(16, 257, value);
                        }
                        super.onStatusChanged(status);
                    }
                };

            	m_Airbag.airbagListener = mBCMAirbagListener;
            	mBCMAirbag.add(m_Airbag);
                
                // getBCMManager creates the shared manager on the first BCM registration; the pair
                // is already in mBCMAirbag at this point.
                getBCMManager().addAirbagListener(mBCMAirbagListener);
                break;
            case 38: // regulation
                mRegulationListenerSelectListener = listener;
                
            	m_Regulation = new Regulation();
                m_Regulation.listener = listener;
            	
                mRegulationStatusListener = new RegulationStatusListener() {
                    @Override
                    public void onStatusChanged(int status) {
                        // With DEBUG on, each regulation status change is logged before it is
                        // routed.
                        if (DEBUG) {
                            Log.d(TAG, "NOTIFY_LISTENER_REGULATION :  -->" + status);
                        }
                        Bundle value = new Bundle();
                        value.putInt("0x0412", status);

                        // Regulation uses event 4119 for the database and for the client, under
                        // key 0x0412.
                        if (mClassOrDB == 0) {
                            mNotifyData.REGULATION_STATE = status;
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(4119, value);
                        } else {
                        	listener.onListenerValueInfoChanged(38, 4119, value);
                        }

                        super.onStatusChanged(status);
                    }

                };

                m_Regulation.regulationStatusListener = mRegulationStatusListener;
                mArrayListRegulation.add(m_Regulation);
                
                // The getter also sets mRegulationActivityManager, which removeListener case 38
                // uses without the getter.
                getRegulationActivityManager().addListener(mRegulationStatusListener);
                break;
            case 17: // door
                mDoorListener = listener;
                
            	m_Door = new BCMDoor();
                m_Door.listener = listener;
                
                mBCMDoorListener = new BCMDoorListener() {
                    @Override
                    public void onDoorLockStateChanged(boolean locked) {
                        // Lock events carry only the state key. The position key 0x0102 is absent
                        // here, and in mode 0 DOOR_POSITION keeps the value from the last
                        // open/close event.
                        Bundle value = new Bundle();
                        // LockState : 1  UnlockSate : 2    Open : 3  Close : 4
                        if (locked) {
                            value.putInt("0x0103", 1);
                        } else {
                            value.putInt("0x0103", 2);
                        }

                        if (mClassOrDB == 0) {
                            if (locked) {
                                mNotifyData.DOOR_STATE = 1;
                            } else {
                                mNotifyData.DOOR_STATE = 2;
                            }
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(514, value);
                        } else {
                        	listener.onListenerValueInfoChanged(17, 514, value);
                        }

                        super.onDoorLockStateChanged(locked);
                    }

                    //true : door open, false : door close
                    @Override
                    public void onDoorStateChanged(int which, boolean opened) {
                        // Open/close events use the same event 514 and state key as lock events,
                        // so a reader tells them apart by the state value. Example: door 2 opening
                        // gives 0x0102=2 and 0x0103=3; door 2 closing gives 0x0103=4.
                        Bundle value = new Bundle();
                        value.putInt("0x0102", which);
                        if (opened) {
                            value.putInt("0x0103", 3);
                        } else {
                            value.putInt("0x0103", 4);
                        }

                        if (mClassOrDB == 0) {
                            mNotifyData.DOOR_POSITION = which;
                            if (opened) {
                                mNotifyData.DOOR_STATE = 3;
                            } else {
                                mNotifyData.DOOR_STATE = 4;
                            }
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(514, value);
                        } else {
                        	listener.onListenerValueInfoChanged(17, 514, value);
                        }

                        super.onDoorStateChanged(which, opened);
                    }

                };

            	m_Door.doorListener = mBCMDoorListener;
            	mBCMDoor.add(m_Door);
            	
                getBCMManager().addDoorListener(mBCMDoorListener);
                break;
            case 18: // power
                mPowerListener = listener;
                
            	m_Power = new BCMPower();
                m_Power.listener = listener;
                
                mBCMPowerListener = new BCMPowerListener() {
                    @Override
                    public void onACCChanged(int status) {
                        // ACC codes map to power states: 0x00 to 2, 0xff to 3, 0x01 to 6, 0x02 to
                        // 7. Any other status leaves the Bundle empty; mode 0 then keeps the
                        // previous POWER_STATE, while mode 1 and the client branch still receive
                        // the empty Bundle under event 769.
                        Bundle value = new Bundle();

                        if (status == 0x00) {
                            value.putInt("0x0301", 2);
                        } else if (status == 0xff) {
                            value.putInt("0x0301", 3);
                        } else if (status == 0x01) {
                            value.putInt("0x0301", 6);
                        } else if (status == 0x02) {
                            value.putInt("0x0301", 7);
                        }

                        if (mClassOrDB == 0) {
                            if (status == 0x00) {
                                mNotifyData.POWER_STATE = 2;
                            } else if (status == 0xff) {
                                mNotifyData.POWER_STATE = 3;
                            } else if (status == 0x01) {
                                mNotifyData.POWER_STATE = 6;
                            } else if (status == 0x02) {
                                mNotifyData.POWER_STATE = 7;
                            }
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(769, value);
                        } else {
                        	listener.onListenerValueInfoChanged(18, 769, value);
                        }

                        super.onACCChanged(status);
                    }

                    //ACC = 4     ON : 5
                    @Override
                    public void onIgnitionChanged(boolean on) {
                        // Ignition shares key 0x0301 and event 769 with the ACC codes, so
                        // POWER_STATE holds whichever of ACC, ignition or remote-engine events
                        // came last.
                        Bundle value = new Bundle();
                        if (on) {
                            value.putInt("0x0301", 5);
                        } else {
                            value.putInt("0x0301", 4);
                        }

                        if (mClassOrDB == 0) {
                            if (on) {
                                mNotifyData.POWER_STATE = 5;
                            } else {
                                mNotifyData.POWER_STATE = 4;
                            }
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(769, value);
                        } else {
                        	listener.onListenerValueInfoChanged(18, 769, value);
                        }

                        super.onIgnitionChanged(on);
                    }

                    @Override
                    public void onRemoteEngingStatusChanged(int state) {
                        // The remote-engine state goes through unmapped, so its raw value lands in
                        // the same 0x0301 slot as the mapped codes 2 to 7.
                        Bundle value = new Bundle();
                        value.putInt("0x0301", state);

                        if (mClassOrDB == 0) {
                            mNotifyData.POWER_STATE = state;
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(769, value);
                        } else {
                        	listener.onListenerValueInfoChanged(18, 769, value);
                        }
                        super.onRemoteEngingStatusChanged(state);
                    }
                };

                m_Power.powerListener = mBCMPowerListener;
                mBCMPower.add(m_Power);
                
                getBCMManager().addPowerListener(mBCMPowerListener);
                break;
            case 20: // secure
                mSecureListener = listener;
                
            	m_Secure = new BCMSecure();
                m_Secure.listener = listener;
                
                mBCMSecureListener = new BCMSecureListener() {
                    @Override
                    public void onPanic(boolean on) {
                        // Panic and stolen share key 0x0401 and event 1281: panic gives 1 or 0,
                        // stolen gives 3 or 2, so SECURE_STATE records only the later of the two.
                        // Example: panic on followed by stolen off leaves 2.
                        Bundle value = new Bundle();

                        if (on) {
                            value.putInt("0x0401", 1);
                        } else {
                            value.putInt("0x0401", 0);
                        }

                        if (mClassOrDB == 0) {
                            if (on) {
                                mNotifyData.SECURE_STATE = 1;
                            } else {
                                mNotifyData.SECURE_STATE = 0;
                            }
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(1281, value);
                        } else {
                        	listener.onListenerValueInfoChanged(20, 1281, value);
                        }
                        
                        super.onPanic(on);
                    }

                    @Override
                    public void onStolen(boolean on) {
                        Bundle value = new Bundle();

                        if (on) {
                            value.putInt("0x0401", 3);
                        } else {
                            value.putInt("0x0401", 2);
                        }

                        if (mClassOrDB == 0) {
                            if (on) {
                                mNotifyData.SECURE_STATE = 3;
                            } else {
                                mNotifyData.SECURE_STATE = 2;
                            }
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(1281, value);
                        } else {
                        	listener.onListenerValueInfoChanged(20, 1281, value);
                        }

                        super.onStolen(on);
                    }
                };

                m_Secure.secureListener = mBCMSecureListener;
            	mBCMSecure.add(m_Secure);
                
            	getBCMManager().addSecureListener(mBCMSecureListener);
                break;
            case 21: // HVAC
                mHvacListener = listener;
                
            	// Index 21 builds two pairs for the same client, one per wrapper, and
            	// removeListener case 21 scans both lists so one call removes both.
            	m_HVAC = new HVAC();
            	m_Temperature = new HVACTemperature();
                m_HVAC.listener = listener;
                m_Temperature.listener = listener;

                mHVACListener = new HVACListener() {

                    @Override
                    public void onFrontDefrosterChanged(boolean isOn) {
                        // Defroster values are booleans and go into the Bundle with putBoolean;
                        // front uses event 1547 and rear 1550.
                        Bundle value = new Bundle();
                        value.putBoolean("0x0515", isOn);

                        if (mClassOrDB == 0) {
                            mNotifyData.FRONT_DEFROSTER_STATUS = isOn;
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(1547, value);
                        } else {
                        	listener.onListenerValueInfoChanged(21, 1547, value);
                        }
                        super.onFrontDefrosterChanged(isOn);
                    }

                    @Override
                    public void onRearDefrosterChanged(boolean isOn) {
                        Bundle value = new Bundle();
                        value.putBoolean("0x0519", isOn);

                        if (mClassOrDB == 0) {
                            mNotifyData.REAR_DEFROSTER_STATUS = isOn;
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(1550, value);
                        } else {
                        	listener.onListenerValueInfoChanged(21, 1550, value);
                        }
                        super.onRearDefrosterChanged(isOn);
                    }

                    @Override
                    public void onTemperatureInformation(float dr, float ps, float amb, int unit) {
                        Bundle value = new Bundle();
                        value.putFloat("0x051a", dr);
                        value.putFloat("0x051b", ps);
                        value.putFloat("0x051c", amb);
                        value.putInt("0x051d", unit);

                        super.onTemperatureInformation(dr, ps, amb, unit);
                    }

                    @Override
                    public void onVehicleSpeed(int speed) {
                        // Vehicle speed from the HVAC service is routed under event 1552 and kept
                        // in HVAC_VEHICLE_SPEED for mode 0.
                        Bundle value = new Bundle();
                        value.putInt("0x051e", speed);

                        if (mClassOrDB == 0) {
                            mNotifyData.HVAC_VEHICLE_SPEED = speed;
                        } else if (mClassOrDB == 1) {
                            mNotifyDatabase.updateValue(1552, value);
                        } else {
                        	listener.onListenerValueInfoChanged(21, 1552, value);
                        }

                        super.onVehicleSpeed(speed);
                    }

                };

                m_HVAC.hvacListener = mHVACListener;
            	mHVAC.add(m_HVAC);
            	
                // The HVAC wrapper is registered before the temperature wrapper is built, so a
                // throw here leaves an mHVAC entry without a matching mHVACTemperature entry.
                getHVACManager().addHVACListener(mHVACListener);

                mHVACTemperatureListener = new HVACTemperatureListener() {

                    @Override
                    public void onInnerTempChanged(float temperature, int unit) {
                        // Only a change in value is reported; the unit is not compared, so the
                        // same number in a new unit is dropped. Example: stored 21.5, then 21.5
                        // with another unit, nothing is routed, though super still runs.
                        if (mInnerTemp != temperature) {
                            mInnerTemp = temperature;
                            Bundle value = new Bundle();
                            value.putFloat("0x0601", temperature);
                            // Position 0 marks an inner reading and 1 an outer one. Both share
                            // event 1793 and the TEMP_ fields, so mode 0 keeps only whichever of
                            // the two arrived last.
                            value.putInt("0x0602", 0);
                            value.putInt("0x0603", unit);

                            if (mClassOrDB == 0) {
                                mNotifyData.TEMP_TEMPERATURE = temperature;
                                mNotifyData.TEMP_POSITION = 0;
                                mNotifyData.TEMP_UNIT = unit;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(1793, value);
                            } else {
                            	listener.onListenerValueInfoChanged(21, 1793, value);
                            }
                        }

                        // super runs for every reading, including those suppressed by the repeat
                        // check above.
                        super.onInnerTempChanged(temperature, unit);
                    }

                    @Override
                    public void onOuterTempChanged(float temperature, int unit) {
                        // Same repeat check as the inner handler, but against mOuterTemp, so inner
                        // and outer readings never suppress each other.
                        if (mOuterTemp != temperature) {
                            mOuterTemp = temperature;
                            Bundle value = new Bundle();
                            value.putFloat("0x0601", temperature);
                            value.putInt("0x0602", 1);
                            value.putInt("0x0603", unit);

                            if (mClassOrDB == 0) {
                                mNotifyData.TEMP_TEMPERATURE = temperature;
                                mNotifyData.TEMP_POSITION = 1;
                                mNotifyData.TEMP_UNIT = unit;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(1793, value);
                            } else {
                            	listener.onListenerValueInfoChanged(21, 1793, value);
                            }
                        }
                        super.onOuterTempChanged(temperature, unit);
                    }
                };
                m_Temperature.hvactempListener = mHVACTemperatureListener;
            	mHVACTemperature.add(m_Temperature);

                // Both HVAC registrations go through the same cached HVACManager.
                getHVACManager().addTemperatureListener(mHVACTemperatureListener);
                break;
            case 23: // traffic information (DAB, RDS, Sirius, TPEG, XM)
                // The five providers are registered each inside its own try, in the order DAB, RDS,
                // Sirius, TPEG, XM. An exception skips only the provider that threw, and that
                // provider gets no entry in its list. This includes a NullPointerException from a
                // provider that initTisProvider left null.
                try {
                    mDabTmcListener = listener;
                    m_Dab = new DabTmc();
                    m_Dab.listener = listener;

                    // The four file and state callbacks of each provider follow one pattern; the
                    // TMC value is what distinguishes providers in the client branch.
                    mTisDabTmcListener = new DabTmcListener(){
                        public void onStateUpdated(int state) {
                            Bundle value = new Bundle();
                            // The forwarding branch sends the same event ids 3077 to 3080 for all
                            // five providers, so the TMC entry tells the client which provider
                            // sent it: 28 for the DAB wrapper, 24 RDS, 25 Sirius, 26 TPEG and 27
                            // XM.
                            value.putInt("TMC", 28);
                            value.putInt("0x0804", state);

                            // Mode 0 and mode 1 use per-provider ids, here 2049 to 2052, while the
                            // client branch uses the shared ids 3077 state, 3078 new file, 3079
                            // will-remove and 3080 removed.
                            if (mClassOrDB == 0) {
                                mNotifyData.DAB_TMC_STATUS = state;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2049, value);
                            } else {
                                // Unlike the BCM wrappers, the traffic wrappers do not call a
                                // superclass handler after routing.
                                listener.onListenerValueInfoChanged(23, 3077, value);
                            }
                        }

                        public void onNewDataFileAvailable(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 28);
                            value.putString("0x0803", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.DAB_TMC_AVAILABLE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2050, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3078, value);
                            }
                        }

                        public void onDataFileWillBeRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 28);
                            value.putString("0x0802", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.DAB_TMC_WILL_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2051, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3079, value);
                            }
                        }

                        public void onDataFileRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 28);
                            value.putString("0x0801", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.DAB_TMC_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2052, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3080, value);
                            }
                        }
                    };
                    mDabTmcProvider.addListener(mTisDabTmcListener, true);
                    m_Dab.dabListener = mTisDabTmcListener;
                    mDabTmc.add(m_Dab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    mRdsTmcListener = listener;
                    m_Rds = new RdsTmc();
                    m_Rds.listener = listener;

                    mTisRdsTmcListener = new RdsTmcListener(){
                        public void stateUpdated(int state) {
                            Bundle value = new Bundle();
                            // RDS events use database ids 2305 to 2308 and keys 0x0901 to 0x0904.
                            value.putInt("TMC", 24);
                            value.putInt("0x0904", state);

                            if (mClassOrDB == 0) {
                                mNotifyData.RDS_TMC_STATUS = state;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2305, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3077, value);
                            }
                        }

                        public void onNewDataFileAvailable(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 24);
                            value.putString("0x0903", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.RDS_TMC_AVAILABLE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2306, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3078, value);
                            }
                        }

                        public void onDataFileWillBeRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 24);
                            value.putString("0x0902", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.RDS_TMC_WILL_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2307, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3079, value);
                            }
                        }

                        public void onDataFileRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 24);
                            value.putString("0x0901", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.RDS_TMC_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2308, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3080, value);
                            }
                        }

                        public void messageRcvd(String msgRcvd) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 24);
                            value.putString("0x0905", msgRcvd);
                        }
                    };
                    mRdsTmcProvider.addListener(mTisRdsTmcListener, true);
                    m_Rds.rdsListener = mTisRdsTmcListener;
                    mRdsTmc.add(m_Rds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    mSiriusTmcListener = listener;
                    m_Sirius = new SiriusTmc();
                    m_Sirius.listener = listener;

                    mTisSiriusTmcListener = new SiriusTmcListener(){
                        public void onStateUpdated(int state) {
                            Bundle value = new Bundle();
                            // Sirius events use database ids 2561 to 2564 and keys 0x0a01 to
                            // 0x0a04.
                            value.putInt("TMC", 25);
                            value.putInt("0x0a04", state);

                            if (mClassOrDB == 0) {
                                mNotifyData.SIRIUS_TMC_STATUS = state;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2561, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3077, value);
                            }
                        }

                        public void onNewDataFileAvailable(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 25);
                            value.putString("0x0a03", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.SIRIUS_TMC_AVAILABLE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2562, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3078, value);
                            }
                        }

                        public void onDataFileWillBeRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 25);
                            value.putString("0x0a02", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.SIRIUS_TMC_WILL_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2563, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3079, value);
                            }
                        }

                        public void onDataFileRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 25);
                            value.putString("0x0a01", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.SIRIUS_TMC_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2564, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3080, value);
                            }
                        }
                    };
                    mSiriusTmcProvider.addListener(mTisSiriusTmcListener, true);
                    m_Sirius.siriusListener = mTisSiriusTmcListener;
                    mSiriusTmc.add(m_Sirius);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    mTpegTmcListener = listener;
                    m_Tpeg = new TpegTmc();
                    m_Tpeg.listener = listener;

                    mTisTpegListener = new TpegListener(){
                        public void stateUpdated(int state) {
                            Bundle value = new Bundle();
                            // TPEG callbacks have different method names from the other providers'
                            // but route the same way, with database ids 2817 to 2820.
                            value.putInt("TMC", 26);
                            value.putInt("0x0c04", state);

                            if (mClassOrDB == 0) {
                                mNotifyData.TPEG_TMC_STATUS = state;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2817, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3077, value);
                            }
                        }

                        public void newDataFileAvailable(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 26);
                            value.putString("0x0c03", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.TPEG_TMC_AVAILABLE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2818, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3078, value);
                            }
                        }

                        public void dataFileWillBeRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 26);
                            value.putString("0x0b02", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.TPEG_TMC_WILL_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2819, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3079, value);
                            }
                        }

                        public void dataFileRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 26);
                            value.putString("0x0b01", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.TPEG_TMC_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(2820, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3080, value);
                            }
                        }
                    };
                    mTpegProvider.addListener(mTisTpegListener, true);
                    m_Tpeg.tpegListener = mTisTpegListener;
                    mTpegTmc.add(m_Tpeg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {

                    mXmTmcListener = listener;
                    m_Xm = new XmTmc();
                    m_Xm.listener = listener;

                    mTisXmTmcListener = new XmTmcListener(){
                        public void onStateUpdated(int state) {
                            Bundle value = new Bundle();
                            // XM events use database ids 3073 to 3076, one below the shared
                            // forwarding id 3077 that the client branch sends.
                            value.putInt("TMC", 27);
                            value.putInt("0x0d04", state);

                            if (mClassOrDB == 0) {
                                mNotifyData.XM_TMC_STATUS = state;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(3073, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3077, value);
                            }
                        }

                        public void onNewDataFileAvailable(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 27);
                            value.putString("0x0d03", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.XM_TMC_AVAILABLE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(3074, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3078, value);
                            }
                        }

                        public void onDataFileWillBeRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 27);
                            value.putString("0x0d02", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.XM_TMC_WILL_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(3075, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3079, value);
                            }
                        }

                        public void onDataFileRemoved(String filePath) {
                            Bundle value = new Bundle();
                            value.putInt("TMC", 27);
                            value.putString("0x0d01", filePath);

                            if (mClassOrDB == 0) {
                                mNotifyData.XM_TMC_REMOVE_FILE_PATH = filePath;
                            } else if (mClassOrDB == 1) {
                                mNotifyDatabase.updateValue(3076, value);
                            } else {
                                listener.onListenerValueInfoChanged(23, 3080, value);
                            }
                        }
                    };
                    mXmTmcProvider.addListener(mTisXmTmcListener, true);
                    m_Xm.xmListener = mTisXmTmcListener;
                    mXmTmc.add(m_Xm);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 28: // mode key
            	// Mode-key events reach the client in every mode: mClassOrDB is not read, nothing
            	// is written to the table or database, and getVehicleValue has no case for events
            	// 3329 to 3331.
            	mModeKeyListener = listener;
            	
            	m_ModeKey = new ModeKey();
            	m_ModeKey.listener = listener;
            	
            	mModeModeKeyListener = new ModeKeyListener(){
					@Override
					public void onKey(int action, int flag, int deviceId, int keyCode,
							int scanCode, int metaState, int repeatCount) {
						Bundle value = new Bundle();
						value.putInt("0x0e01", action);
						value.putInt("0x0e02", flag);
						value.putInt("0x0e03", deviceId);
						value.putInt("0x0e04", keyCode);
						value.putInt("0x0e05", scanCode);
						value.putInt("0x0e06", metaState);
						value.putInt("0x0e07", repeatCount);
						// Every key event forwards all seven parameters under keys 0x0e01 to
						// 0x0e07 before the superclass handler runs.
						listener.onListenerValueInfoChanged(28, 3329, value);
						super.onKey(action, flag, deviceId, keyCode, scanCode, metaState, repeatCount);
					}
					@Override
					public void onRSELock(int code) {
						Bundle value = new Bundle();
						value.putInt("0x0e08", code);
						listener.onListenerValueInfoChanged(28, 3330, value);
						super.onRSELock(code);
					}
					@Override
					public void onKeyStuck(String deviceName, boolean isStuck) {
						Bundle value = new Bundle();
						value.putString("0x0e09", deviceName);
						// The stuck-key event carries the device name as a string and the flag as
						// a boolean under event 3331.
						value.putBoolean("0x0e10", isStuck);
						listener.onListenerValueInfoChanged(28, 3331, value);
						super.onKeyStuck(deviceName, isStuck);
					}
            	};
            	// Registration comes before the pair is stored, so if registerModeKeyListener
            	// throws, no entry is left for removeListener to find.
            	getModeManager().registerModeKeyListener(mModeModeKeyListener);

            	m_ModeKey.modekeylistener = mModeModeKeyListener;
            	mModeKey.add(m_ModeKey);
            	break;
            case 36: // rear view camera
            	// Only the rear-view on/off change is routed; the other Pgs callbacks just call
            	// super, and onAllStates has an empty body.
            	mPgsStatusListener = listener;
            	m_RearView = new RearViewCamera();
                m_RearView.listener = listener;

                //PGS Status Listener
                mPgsPgsStatusListener = new PgsStatusListener(){
                	public void onAllStates(int pgs_state, int guide_line_state,
                			PgsOption optin) {
                	}
                	
                	@Override
                	public void onGuideState(int status) {
                		super.onGuideState(status);
                	}
                	
                	@Override
                	public void onOptionState(PgsOption state) {
                		super.onOptionState(state);
                	}
                	
                	@Override
                	public void onPgsState(int state) {
                		super.onPgsState(state);
                	}
                	
                	@Override
                	public void onRearCameraReady() {
                		super.onRearCameraReady();
                	}
                	
                	@Override
                	public void onRearViewStatusChanged(boolean on) {
                		Bundle value = new Bundle();
						value.putBoolean("0x0411", on);
						
						// There is no database branch: mode 0 writes the table, mode 1 matches
						// neither test and the change is not recorded, and any other mode sends
						// event 4116 to the client.
						if(mClassOrDB == 0){
							mNotifyData.REARVIEWCAMERA_ONOFF = on;
						}else if(mClassOrDB != 1){
							listener.onListenerValueInfoChanged(36, 4116, value);
						}
                		
                		super.onRearViewStatusChanged(on);
                	}
                };

        		m_RearView.pgsListener = mPgsPgsStatusListener;
            	mRearView.add(m_RearView);
                // The pair is stored and logged before registerPgsStatusListener runs, and
                // getPgsManager creates the manager on the first rear-view registration.
                Log.d(TAG, "add NOTIFY_LISTENER_REARVIEWCAMERA");
        		getPgsManager().registerPgsStatusListener(mPgsPgsStatusListener);
            	break;
            case 31: // video setup
                // Bright, color, contrast, dim, illuminate and screen changes are routed under
                // events 4098 to 4101, 4117 and 4103; aspect ratio, error and tint only reach
                // super.
                mVideoSetupListener = listener;
                
            	m_Video = new VideoSetup();
                m_Video.listener = listener;
                
                //Video Setup Listener
                mSetupVideoSetupListener = new VideoSetupListener(){
                	@Override
                	public void onAspectRatioChanged(int aspectRatio) {
                		super.onAspectRatioChanged(aspectRatio);
                	}
                	@Override
                	public void onBrightChanged(int bright) {
                		Bundle value = new Bundle();
						value.putInt("0x0402", bright);
						
						if(mClassOrDB == 0){
							mNotifyData.VIDEO_SETUP_BRIGHT = bright;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4098, value);
						}else{
							listener.onListenerValueInfoChanged(31, 4098, value);
						}
                		super.onBrightChanged(bright);
                	}
                	@Override
                	public void onColorChanged(int color) {
                		Bundle value = new Bundle();
						value.putInt("0x0403", color);

						if(mClassOrDB == 0){
							mNotifyData.VIDEO_SETUP_COLOR = color;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4099, value);
						}else{
							listener.onListenerValueInfoChanged(31, 4099, value);
						}

						super.onColorChanged(color);
                	}
                	@Override
                	public void onContrastChanged(int contrast) {
                		Bundle value = new Bundle();
						value.putInt("0x0404", contrast);
						
						if(mClassOrDB == 0){
							mNotifyData.VIDEO_SETUP_CONTRAST = contrast;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4100, value);
						}else{
							listener.onListenerValueInfoChanged(31, 4100, value);
						}
                		super.onContrastChanged(contrast);
                	}
                	@Override
                	public void onDimChanged(int dim) {
                		Bundle value = new Bundle();
						value.putInt("0x0405", dim);
						
						if(mClassOrDB == 0){
							mNotifyData.VIDEO_SETUP_DIM = dim;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4101, value);
						}else{
							listener.onListenerValueInfoChanged(31, 4101, value);
						}
                		super.onDimChanged(dim);
                	}
                	@Override
                	public void onIlluminateStatusChanged(boolean on) {
                		Bundle value = new Bundle();
						value.putBoolean("0x0413", on);
						
						if(mClassOrDB == 0){
							mNotifyData.VIDEO_ILLUMINATE_STATUS = on;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4117, value);
						}else{
							listener.onListenerValueInfoChanged(31, 4117, value);
						}
                		super.onIlluminateStatusChanged(on);
                	}
                	@Override
                	public void onError(int error) {
                		super.onError(error);
                	}
                	@Override
                	public void onScreenOnChanged(boolean on) {
                		Bundle value = new Bundle();
                		value.putBoolean("0x0407", on);
                		
                		if(mClassOrDB == 0){
							mNotifyData.VIDEO_SCREEN_STATUS = on;
                		}else if(mClassOrDB == 1){
                			mNotifyDatabase.updateValue(4103, value);
                		}else{
                			listener.onListenerValueInfoChanged(31, 4103, value);
                		}
                		
                		super.onScreenOnChanged(on);
                	}
                	@Override
                	public void onTintChanged(int tint) {
                		super.onTintChanged(tint);
                	}
                };
                
                m_Video.videoListener = mSetupVideoSetupListener;
                mVideoSetup.add(m_Video);

                getVideoSetupManager().addListener(mSetupVideoSetupListener);
            	break;
            case 32: // lamp
            	mLampListener = listener;
            	
            	m_Lamp = new BCMLamp();
            	m_Lamp.listener = listener;
            	
            	mBCMLampListener = new BCMLampListener(){
				
					@Override
					public void onLampStateChanged(int lampType, int lampState) {
						Bundle value = new Bundle();
						value.putInt("0x0409", lampType);
						value.putInt("0x040A", lampState);
						if(mClassOrDB == 0){
							// Lamp type 1 is filtered out in all three modes, so it never reaches
							// the table, database or client, though super still sees it. Example:
							// type 1 state 2 is dropped; type 3 state 2 becomes event 4105.
							if(lampType != 1){
								mNotifyData.LAMP_TYPE = lampType;
								mNotifyData.LAMP_STATE = lampState;
							}
						}else if(mClassOrDB == 1){
							if(lampType != 1){
								mNotifyDatabase.updateValue(4105, value);
							}
						}else{
							if(lampType != 1){
								listener.onListenerValueInfoChanged(32, 4105, value);
							}
						}
						super.onLampStateChanged(lampType, lampState);
					}
            	};
            	m_Lamp.lampListener = mBCMLampListener;
            	mBCMLamp.add(m_Lamp);
            	
            	getBCMManager().addLampListener(mBCMLampListener);
            	break;
            case 33: // seat belt
            	mSeatBeltListener = listener;
            	
            	m_SeatBelt = new BCMSeatBelt();
            	m_SeatBelt.listener = listener;
            	
            	mBCMSeatBeltListener = new BCMSeatBeltListener(){
				
					@Override
					public void onSeatbeltStateChanged(int seatLocation, int seatBeltState) {
						// Seat location and belt state travel together under event 4113, so mode 0
						// keeps only the seat that changed last.
						Bundle value = new Bundle();
						value.putInt("0x040B", seatLocation);
						value.putInt("0x040C", seatBeltState);
						
						if(mClassOrDB == 0){
							mNotifyData.SEAT_BELT_LOCATION = seatLocation;
							mNotifyData.SEAT_BELT_STATE = seatBeltState;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4113, value);
						}else{
							listener.onListenerValueInfoChanged(33, 4113, value);
						}
						super.onSeatbeltStateChanged(seatLocation, seatBeltState);
					}
            	};
            	
            	m_SeatBelt.seatbeltListener = mBCMSeatBeltListener;
            	mBCMSeatBelt.add(m_SeatBelt);
            	
            	getBCMManager().addSeatbeltListener(mBCMSeatBeltListener);
            	break;
            case 34: // hippo
            	mHippoListener = listener;
            	
            	m_Nmea = new Nmea();
            	m_Nmea.listener = listener;
            	
            	// The standard NMEA sentence callback has an empty body; the timestamped byte
            	// array is handled in onHippoReceived, which carries no @Override.
            	mNmeaListener = new GpsStatus.NmeaListener(){
				
					@Override
					public void onNmeaReceived(long timestamp, String nmea) {
					}
					// The timestamp goes in as a long and the array as a byte array under event
					// 4114; mode 0 keeps both in the table.
					public void onHippoReceived(long timestamp, byte[] hippo) {
						Bundle value = new Bundle();
						value.putLong("0x040D", timestamp);
						value.putByteArray("0x040E", hippo);
						if(mClassOrDB == 0){
							mNotifyData.HIPPO_TIME_STAMP = timestamp;
							mNotifyData.HIPPO_ARRAY = hippo;
						}else if(mClassOrDB == 1){
							mNotifyDatabase.updateValue(4114, value);
						}else{
							listener.onListenerValueInfoChanged(34, 4114, value);
						}
					}
            	};
            	
            	m_Nmea.nmeaListener = mNmeaListener;
            	mNmea.add(m_Nmea);
            	
            	// The location service is looked up on every registration and the field
            	// overwritten; removeListener case 34 uses whichever manager was fetched last.
            	mLocationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
            	mLocationManager.addNmeaListener(mNmeaListener);
            	break;
            case 35: // diagnosis
            	mDiagnosisListener = listener;
            	
            	m_HSMIL = new HSMIL();
            	m_HSMIL.listener = listener;
            	
            	
            	mHSMILListener = new HSMILListener(){
            		public void onNotiMILStatus(HSMILStatus data) {
            			Bundle value = new Bundle();
            			// The two HSMILStatus getters fill the Bundle here and are called again
            			// for the mode 0 table writes.
            			value.putInt("0x040F", data.getLowFuelStatus());
            			value.putInt("0x0410", data.getEMSMILStatus());
            			
            			if(mClassOrDB == 0){
            				mNotifyData.DIAGNOSIS_LOWFUEL = data.getLowFuelStatus();
            				mNotifyData.DIAGNOSIS_MILSTATUS = data.getEMSMILStatus();
            			}else if(mClassOrDB == 1){
            				mNotifyDatabase.updateValue(4115, value);
            			}else{
            				listener.onListenerValueInfoChanged(35, 4115, value);
            			}
            		}
            	};
            	
            	m_HSMIL.milListener = mHSMILListener;
            	mHSMIL.add(m_HSMIL);
            	
            	// The adapter is fetched on first use by getHSCANAdapter, which also sets
            	// mHSAdapter for removal.
            	getHSCANAdapter().addMILStatusListener(mContext, mHSMILListener);
            	break;
            default:
                break;
        }
    }
    
    /**
     * Each case walks its list by index and removes every pair whose client equals the argument,
     * unregistering that pair's wrapper from the same manager or provider. A client never added,
     * or an index with no case, does nothing. The ListenerSelect fields and m_ objects set by
     * addListener are left as they were.
     */
    public void removeListener(int index, ListenerSelect listener) throws RemoteException {
        switch (index) {
            case 16: // airbag
            	// The i-- after remove re-checks the element that shifted into slot i. Example:
            	// [A, B, A] removing A: i=0 matches, list [B, A], i back to 0; B skipped; i=1
            	// matches, list [B]; loop ends.
            	for(int i = 0; i < mBCMAirbag.size(); i++){
            		BCMAirbag air = mBCMAirbag.get(i);
            		if(air.listener.equals(listener)){
            			// mBCMManager is read without the getter; addListener called getBCMManager
            			// in the same case that stored the pair being matched.
            			mBCMManager.removeAirbagListener(air.airbagListener);
            			mBCMAirbag.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_AIRBAG");
            		}
            	}
                break;
            case 38: // regulation
            	for(int i = 0; i < mArrayListRegulation.size(); i++){
            		Regulation reg = mArrayListRegulation.get(i);
            		if(reg.listener.equals(listener)){
            			mRegulationActivityManager.removeListener(reg.regulationStatusListener);
            			mArrayListRegulation.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_REGULATION");
            		}
            	}
                break;
            case 17: // door
            	for(int i = 0; i < mBCMDoor.size(); i++){
            		BCMDoor door = mBCMDoor.get(i);
            		if(door.listener.equals(listener)){
            			mBCMManager.removeDoorListener(door.doorListener);
            			mBCMDoor.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_DOOR");
            		}
            	}
                break;
            case 18: // power
            	for(int i = 0; i < mBCMPower.size(); i++){
            		BCMPower power = mBCMPower.get(i);
            		if(power.listener.equals(listener)){
            			mBCMManager.removePowerListener(power.powerListener);
            			mBCMPower.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_POWER");
            		}
            	}
                break;
            case 20: // secure
            	for(int i = 0; i < mBCMSecure.size(); i++){
            		BCMSecure secure = mBCMSecure.get(i);
            		if(secure.listener.equals(listener)){
            			mBCMManager.removeSecureListener(secure.secureListener);
            			mBCMSecure.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_SECURE");
            		}
            	}
                break;
            case 21: // HVAC
            	// Both index 21 lists are scanned, so one call removes the HVAC and the
            	// temperature wrapper for the client.
            	for(int i = 0; i < mHVAC.size(); i++){
            		HVAC hvac = mHVAC.get(i);
            		if(hvac.listener.equals(listener)){
            			mHVACManager.removeHVACListener(hvac.hvacListener);
            			mHVAC.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_HVAC");
            		}
            	}
            	
            	for(int i = 0; i < mHVACTemperature.size(); i++){
            		HVACTemperature hvactemp = mHVACTemperature.get(i);
            		if(hvactemp.listener.equals(listener)){
            			mHVACManager.removeTemperatureListener(hvactemp.hvactempListener);
            			mHVACTemperature.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_HVAC Temperature");
            		}
            	}
                break;
            case 23: // traffic information
            	// Each provider list is scanned in its own try, so an exception on one provider
            	// does not stop the others. Because addListener stores a pair only after the
            	// provider accepted the wrapper, a provider that was null leaves its list empty
            	// and its loop does nothing.
            	try{
            		for(int i = 0; i < mDabTmc.size(); i++){
                		DabTmc dab = mDabTmc.get(i);
                		if(dab.listener.equals(listener)){
                			mDabTmcProvider.removeListener(dab.dabListener);
                			mDabTmc.remove(i);
                			i--;
                			Log.d(TAG, "Remove NOTIFY_LISTENER_DABTMC");
                		}
                	}
            	}catch (Exception e){
            		e.printStackTrace();
            	}
            	try{
            		for(int i = 0; i < mRdsTmc.size(); i++){
                		RdsTmc rds = mRdsTmc.get(i);
                		if(rds.listener.equals(listener)){
                			mRdsTmcProvider.removeListener(rds.rdsListener);
                			mRdsTmc.remove(i);
                			i--;
                			Log.d(TAG, "Remove NOTIFY_LISTENER_RDSTMC");
                		}
                	}
            	}catch (Exception e){
            		e.printStackTrace();
            	}
            	try{
            		for(int i = 0; i < mSiriusTmc.size(); i++){
                		SiriusTmc sirius = mSiriusTmc.get(i);
                		if(sirius.listener.equals(listener)){
                			mSiriusTmcProvider.removeListener(sirius.siriusListener);
                			mSiriusTmc.remove(i);
                			i--;
                			Log.d(TAG, "Remove NOTIFY_LISTENER_SIRIUSTMC");
                		}
                	}
            	}catch (Exception e){
            		e.printStackTrace();
            	}
            	try{
            		for(int i = 0; i < mTpegTmc.size(); i++){
                		TpegTmc tpeg = mTpegTmc.get(i);
                		if(tpeg.listener.equals(listener)){
                			mTpegProvider.removeListener(tpeg.tpegListener);
                			mTpegTmc.remove(i);
                			i--;
                			Log.d(TAG, "Remove NOTIFY_LISTENER_TPEGTMC");
                		}
                	}
            	}catch (Exception e){
            		e.printStackTrace();
            	}
            	try{
            		for(int i = 0; i < mXmTmc.size(); i++){
                		XmTmc xm = mXmTmc.get(i);
                		if(xm.listener.equals(listener)){
                			mXmTmcProvider.removeListener(xm.xmListener);
                			mXmTmc.remove(i);
                			i--;
                			Log.d(TAG, "Remove NOTIFY_LISTENER_XMTMC");
                		}
                	}
            	}catch (Exception e){
            		e.printStackTrace();
            	}
                break;
            case 28: // mode key
            	// The mode-key loop is wrapped in a try, so an exception from
            	// unregisterModeKeyListener is printed and stops the loop with the remaining
            	// entries kept.
            	try{
            		for(int i = 0; i < mModeKey.size(); i++){
                		ModeKey modekey = mModeKey.get(i);
                		if(modekey.listener.equals(listener)){
                			mModeManager.unregisterModeKeyListener(modekey.modekeylistener);
                			mModeKey.remove(i);
                			i--;
                			Log.d(TAG, "Remove NOTIFY_LISTENER_MODEKEY");
                		}
                	}
            	}catch (Exception e){
            		e.printStackTrace();
            	}
                break;
            case 36: // rear view camera
            	// mPgsManager is read directly; addListener case 36 created it through
            	// getPgsManager.
            	for(int i = 0; i < mRearView.size(); i++){
            		RearViewCamera rear = mRearView.get(i);
            		if(rear.listener.equals(listener)){
            			mPgsManager.unregisterPgsStatusListener(rear.pgsListener);
            			mRearView.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_REARVIEWCAMERA");
            		}
            	}
            	break;
            case 31: // video setup
            	for(int i = 0; i < mVideoSetup.size(); i++){
            		VideoSetup video = mVideoSetup.get(i);
            		if(video.listener.equals(listener)){
            			mVideoSetupManager.removeListener(video.videoListener);
            			mVideoSetup.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_VIDEOSETUP");
            		}
            	}
            	break;
            case 32: // lamp
            	for(int i = 0; i < mBCMLamp.size(); i++){
            		BCMLamp lamp = mBCMLamp.get(i);
            		if(lamp.listener.equals(listener)){
            			mBCMManager.removeLampListener(lamp.lampListener);
            			mBCMLamp.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_LAMP");
            		}
            	}
            	break;
            case 33: // seat belt
            	for(int i = 0; i < mBCMSeatBelt.size(); i++){
            		BCMSeatBelt belt = mBCMSeatBelt.get(i);
            		if(belt.listener.equals(listener)){
            			mBCMManager.removeSeatbeltListener(belt.seatbeltListener);
            			mBCMSeatBelt.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_SEATBELT");
            		}
            	}
            	break;
            case 34: // hippo
            	for(int i = 0; i < mNmea.size(); i++){
            		Nmea nmea = mNmea.get(i);
            		if(nmea.listener.equals(listener)){
            			// Uses the last location manager fetched by case 34; every registration
            			// fetched the service again and overwrote the field.
            			mLocationManager.removeNmeaListener(nmea.nmeaListener);
            			mNmea.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_HIPPO");
            		}
            	}
            	break;
            case 35: // diagnosis
            	for(int i = 0; i < mHSMIL.size(); i++){
            		HSMIL mil = mHSMIL.get(i);
            		if(mil.listener.equals(listener)){
            			// mHSAdapter was set by getHSCANAdapter when the pair being matched was
            			// registered.
            			mHSAdapter.removeMILStatusListener(mil.milListener);
            			mHSMIL.remove(i);
            			i--;
            			Log.d(TAG, "Remove NOTIFY_LISTENER_DIAGNOSIS");
            		}
            	}
            	break;
            default:
                break;
        }
    }
    
    private void setVehicleValue(int event, Bundle bundle) {
        switch (event) {
            default:
                break;
        }
    }
    
    /**
     * Reads only the NotifyDataTable fields that mode 0 writes; the database is never touched
     * here. An unknown event returns an empty Bundle, never null. Keys match those the wrappers
     * put in their Bundles, so a polled Bundle has the same keys as a pushed one.
     */
    public Bundle getVehicleValue(int event) {
        Bundle data = new Bundle();
        switch (event) {
            case 257:
                data.putInt("0x0001", mNotifyData.AIRBAG_STATE);
                break;
            case 514:
                // Position and state are read together, but lock events update only the state, so
                // the pair can mix a position from one event with a state from a later one.
                data.putInt("0x0102", mNotifyData.DOOR_POSITION);
                data.putInt("0x0103", mNotifyData.DOOR_STATE);
                break;
            case 769:
                data.putInt("0x0301", mNotifyData.POWER_STATE);
                break;
            case 1281:
                data.putInt("0x0401", mNotifyData.SECURE_STATE);
                break;
            case 1547:
                data.putBoolean("0x0515", mNotifyData.FRONT_DEFROSTER_STATUS);
                break;
            case 1550:
                data.putBoolean("0x0519", mNotifyData.REAR_DEFROSTER_STATUS);
                break;
            case 1552:
                data.putInt("0x051e", mNotifyData.HVAC_VEHICLE_SPEED);
                break;
            case 1793:
                // Only the newest of the inner or outer reading is held; TEMP_POSITION says which,
                // 0 inner or 1 outer.
                data.putFloat("0x0601", mNotifyData.TEMP_TEMPERATURE);
                data.putInt("0x0602", mNotifyData.TEMP_POSITION);
                data.putInt("0x0603", mNotifyData.TEMP_UNIT);
                break;
            case 2049: // DabTmc status received
                // Traffic values are polled by the per-provider ids 2049 to 3076, not by the
                // shared ids 3077 to 3080 sent to clients.
                data.putInt("0x0804", mNotifyData.DAB_TMC_STATUS);
                break;
            case 2050: // DabTmc new file
                data.putString("0x0803", mNotifyData.DAB_TMC_AVAILABLE_FILE_PATH);
                break;
            case 2051: // DabTmc DeleteInformation
                data.putString("0x0802", mNotifyData.DAB_TMC_WILL_REMOVE_FILE_PATH);
                break;
            case 2052: // DabTmc deleted information file
                data.putString("0x0801", mNotifyData.DAB_TMC_REMOVE_FILE_PATH);
                break;
            case 2305: // RdsTmc status received
                data.putInt("0x0904", mNotifyData.RDS_TMC_STATUS);
                break;
            case 2306: // RdsTmc new file
                data.putString("0x0903", mNotifyData.RDS_TMC_AVAILABLE_FILE_PATH);
                break;
            case 2307: // RdsTmc DeleteInformationFile
                data.putString("0x0902", mNotifyData.RDS_TMC_WILL_REMOVE_FILE_PATH);
                break;
            case 2308: // RdsTmc deleted information file
                data.putString("0x0901", mNotifyData.RDS_TMC_REMOVE_FILE_PATH);
                break;
            case 2561: // SiriusTmc status received
                data.putInt("0x0a04", mNotifyData.SIRIUS_TMC_STATUS);
                break;
            case 2562: // SiriusTmc new file
                data.putString("0x0a03", mNotifyData.SIRIUS_TMC_AVAILABLE_FILE_PATH);
                break;
            case 2563: // SiriusTmc DeleteInfoFile
                data.putString("0x0a02", mNotifyData.SIRIUS_TMC_WILL_REMOVE_FILE_PATH);
                break;
            case 2564: // SiriusTmc deleted information file
                data.putString("0x0a01", mNotifyData.SIRIUS_TMC_REMOVE_FILE_PATH);
                break;
            case 2817: // TpegTmc status received
                data.putInt("0x0c04", mNotifyData.TPEG_TMC_STATUS);
                break;
            case 2818: // TpegTmc new file
                data.putString("0x0c03", mNotifyData.TPEG_TMC_AVAILABLE_FILE_PATH);
                break;
            case 2819: // TpegTmc Delete File
                data.putString("0x0b02", mNotifyData.TPEG_TMC_WILL_REMOVE_FILE_PATH);
                break;
            case 2820: // TpegTmc remove file
                data.putString("0x0b01", mNotifyData.TPEG_TMC_REMOVE_FILE_PATH);
                break;
            case 3073: // XmTmc status Received
                data.putInt("0x0d04", mNotifyData.XM_TMC_STATUS);
                break;
            case 3074: // XmTmc New file
                data.putString("0x0d03", mNotifyData.XM_TMC_AVAILABLE_FILE_PATH);
                break;
            case 3075: // XmTmc Delete Information file
                data.putString("0x0d02", mNotifyData.XM_TMC_WILL_REMOVE_FILE_PATH);
                break;
            case 3076: // XmTmc remove file
                data.putString("0x0d01", mNotifyData.XM_TMC_REMOVE_FILE_PATH);
                break;
            // No wrapper in this class writes VIDEO_SETUP_ASPECT_RATIO, VIDEO_SETUP_ERROR or
            // VIDEO_TINT, so these cases return whatever NotifyDataTable holds for them.
            case 4097:
            	data.putInt("0x0401", mNotifyData.VIDEO_SETUP_ASPECT_RATIO);
            	break;
            case 4098:
            	data.putInt("0x0402", mNotifyData.VIDEO_SETUP_BRIGHT);
            	break;
            case 4099:
            	data.putInt("0x0403", mNotifyData.VIDEO_SETUP_COLOR);
            	break;
            case 4100:
            	data.putInt("0x0404", mNotifyData.VIDEO_SETUP_CONTRAST);
            	break;
            case 4101:
            	data.putInt("0x0405", mNotifyData.VIDEO_SETUP_DIM);
            	break;
            case 4102:
            	data.putInt("0x0406", mNotifyData.VIDEO_SETUP_ERROR);
            	break;
            case 4103:
            	data.putBoolean("0x0407", mNotifyData.VIDEO_SCREEN_STATUS);
            	break;
            case 4104:
            	data.putInt("0x0408", mNotifyData.VIDEO_TINT);
            	break;
            case 4117:
            	data.putBoolean("0x0413", mNotifyData.VIDEO_ILLUMINATE_STATUS);
            	break;
            case 4105:
            	data.putInt("0x0409", mNotifyData.LAMP_TYPE);
            	data.putInt("0x040A", mNotifyData.LAMP_STATE);
            	break;
            case 4113:
            	data.putInt("0x040B", mNotifyData.SEAT_BELT_LOCATION);
            	data.putInt("0x040C", mNotifyData.SEAT_BELT_STATE);
            	break;
            case 4114:
            	data.putLong("0x040D", mNotifyData.HIPPO_TIME_STAMP);
            	data.putByteArray("0x040E", mNotifyData.HIPPO_ARRAY);
            	break;
            case 4115:
            	data.putInt("0x040F", mNotifyData.DIAGNOSIS_LOWFUEL);
            	data.putInt("0x0410", mNotifyData.DIAGNOSIS_MILSTATUS);
            	break;
            // REARVIEWCAMERA_ONOFF is written only by the rear-view wrapper in mode 0.
            case 4116:
            	data.putBoolean("0x0411", mNotifyData.REARVIEWCAMERA_ONOFF);
            	break;
            default:
                break;
        }
        // A fresh Bundle is built on every call, so callers can change it without touching the
        // table.
        return data;
    }
    
    /**
     * The notify database is created on the first call.
     */
    public Bundle getVehicleDatabaseValue(int eventID) {
        // A database that failed to open is still assigned, so later calls skip creation and go
        // straight to getValue.
        if (mNotifyDatabase == null)
            createNotifyDatabase();
        return mNotifyDatabase.getValue(eventID);
    }

    /**
     * Each holder pairs a client with the one wrapper built for it, so removeListener can
     * unregister exactly the wrappers that a given client caused to be registered. None of them
     * holds logic.
     */
    class BCMAirbag{
    	ListenerSelect listener = null;
    	BCMAirbagListener airbagListener = null;
    }
    
    class Regulation{
    	ListenerSelect listener = null;
    	RegulationStatusListener regulationStatusListener = null;
    }
    
    class BCMDoor{
    	ListenerSelect listener = null;
    	BCMDoorListener doorListener = null;
    }
    
    class BCMPower{
    	ListenerSelect listener = null;
    	BCMPowerListener powerListener = null;
    }
    
    class BCMSecure{
    	ListenerSelect listener = null;
    	BCMSecureListener secureListener = null;
    }
    
    class BCMLamp{
    	ListenerSelect listener = null;
    	BCMLampListener lampListener = null;
    }
    
    class BCMSeatBelt{
    	ListenerSelect listener = null;
    	BCMSeatBeltListener seatbeltListener = null;
    }
    
    class Nmea{
    	ListenerSelect listener = null;
    	GpsStatus.NmeaListener nmeaListener = null;
    }
    
    class HSMIL{
    	ListenerSelect listener = null;
    	HSMILListener milListener = null;
    }
    
    class HVAC{
    	ListenerSelect listener = null;
    	HVACListener hvacListener = null;
    }
    
    /**
     * Built alongside an HVAC pair for the same client in case 21, and removed alongside it.
     */
    class HVACTemperature{
    	ListenerSelect listener = null;
    	HVACTemperatureListener hvactempListener = null;
    }
    
    class DabTmc{
    	ListenerSelect listener = null;
    	DabTmcListener dabListener = null;
    }
    
    class RdsTmc{
    	ListenerSelect listener = null;
    	RdsTmcListener rdsListener = null;
    }
    
    class SiriusTmc{
    	ListenerSelect listener = null;
    	SiriusTmcListener siriusListener = null;
    }
    
    class TpegTmc{
    	ListenerSelect listener = null;
    	TpegListener tpegListener = null;
    }
    
    class XmTmc{
    	ListenerSelect listener = null;
    	XmTmcListener xmListener = null;
    }
    
    class VideoSetup{
    	ListenerSelect listener = null;
    	VideoSetupListener videoListener = null;
    }
    
    /**
     * Holds the Pgs status wrapper for index 36; the client is compared with equals during
     * removal.
     */
    class RearViewCamera{
    	ListenerSelect listener = null;
    	PgsStatusListener pgsListener = null;
    }
    
    class ModeKey{
    	ListenerSelect listener = null;
    	ModeKeyListener modekeylistener = null;
    }
    
    // check simulator and certification
    private int SDKCertification(){
		// Returns 2 when com.soltavel.sdk.CommunicationService cannot be loaded or a needed class
		// fails to link. Otherwise it returns the result of getAutomotiveAPICertification. The
		// constructor rejects -1 and 0.
		int certification = 0;
		try{
			Class.forName("com.soltavel.sdk.CommunicationService");
			SDKCertification certi = new SDKCertification();
			// Any result other than -1 or 0 lets the constructor go on.
			certification = certi.getAutomotiveAPICertification();
		}catch(ClassNotFoundException e){
			Log.v("HKMC_SDK", ">>>>> SDKCertification Real Mode <<<<<");
			certification = 2;
		}catch(java.lang.NoClassDefFoundError  e){
			Log.v("HKMC_SDK", ">>>>> SDKCertification Real Mode <<<<<");
			certification = 2;
		}
		return certification;
	}
}
