/*
 * Answers vehicle and device queries by picking a source on each call: every getter tries to load
 * the CommunicationService class, and if that works it asks VideoSetupManager. If loading throws
 * ClassNotFoundException or NoClassDefFoundError, it takes the "real mode" path and reads
 * TM_HSCANAdapter, Settings.Secure, a content provider, DeviceInfo or BuildInfo constants. The
 * constructor must pass the SDKCertification check first, and it captures the context, resolver,
 * adapter and manager that all getters share. Engine and gear type are also cached in a private
 * SharedPreferences file, so a zero adapter reading can be replaced by the value stored earlier.
 */
package com.soltavel.api;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.provider.Settings;
import android.util.Log;

import com.soltavel.BuildInfo;
import com.soltavel.certification.SDKCertification;
import com.soltavel.device.DeviceInfo;
import com.soltavel.setup.VideoSetupManager;
import com.soltavel.telematics.hscan.tm_interface.TM_HSCANAdapter;

/**
 * <p>
 * This class provides an interface to get the vehicle information.
 * @class Info
 * @ingroup car_information
 */
public class Info {
    private static boolean DEBUG = true;

    /**
     * Set once in the constructor and read on the real-mode paths; it stays null when
     * getDefaultAdapter returns null, because the constructor catches the exception it throws for
     * that case.
     */
    private TM_HSCANAdapter mHsCanAdapter = null;
    private Context mContext = null;
    /**
     * Used only on the simulator paths, where loading CommunicationService succeeds.
     */
    private VideoSetupManager mVideoManager = null;
    private ContentResolver mContentResolver = null;

    /**
     * Private preferences file holding the first nonzero engine and gear type seen from the
     * adapter; 0 under a key means nothing stored yet.
     */
    private final String SHARED_PREF_NAME = "pref_info_data";
    private final String SHARED_PREF_ENGINE_TYPE_KEY = "engine_type_key";
    private final String SHARED_PREF_GEAR_TYPE_KEY = "gear_type_key";

    /**
     *  Constructor
     */
    public Info(Context ctx) {
        // SDKCertification runs twice here, once per check. A result of -1 or 0 aborts
        // construction with NullPointerException; 2 (real mode) or any other value lets
        // construction continue.
        if(SDKCertification() == -1){
            throw new NullPointerException("Simulator and is not connected.");
        }
        if(SDKCertification() == 0){
            throw new NullPointerException("Authentication failed");
        }
        mContentResolver = ctx.getContentResolver();
        mContext = ctx;
        // The NullPointerExceptions thrown inside this block are caught just below, so a null
        // adapter or manager is only printed and the object is still built.
        try{
            mHsCanAdapter =  TM_HSCANAdapter.getDefaultAdapter();
            if(mHsCanAdapter == null){
                throw new NullPointerException("TM_HSCANAdapter is null");
            }
            mVideoManager = new VideoSetupManager(mContext);
            if(mVideoManager == null){
                throw new NullPointerException("VideoSetupManager is null");
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }


    /**
     * Get engine information.
     * Falls back to the stored value when the adapter reports 0,
     * and stores the adapter value when none is stored yet.
     *
     * @return
     *    engine type.
     */
    public int getEngineType() throws RemoteException {
        // Zero from the adapter means no reading. For example, adapter 0 with stored 3 returns 3;
        // adapter 5 with stored 0 stores 5 and returns 5; adapter 5 with stored 3 returns 5 and
        // keeps 3 stored, because only the first nonzero value is ever written.
        int engine = mHsCanAdapter.getEngineType();
        int localEngineType;

        // Mode 0 is Context.MODE_PRIVATE; a missing key reads as 0.
        SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREF_NAME, 0);
        localEngineType = pref.getInt(SHARED_PREF_ENGINE_TYPE_KEY,0);

        if(engine == 0) {
            if(localEngineType != 0){
                engine = localEngineType;
            }
        }else {
            if(localEngineType == 0){
                SharedPreferences pref_w = mContext.getSharedPreferences(SHARED_PREF_NAME, 0);
                SharedPreferences.Editor edit = pref_w.edit();
                edit.putInt(SHARED_PREF_ENGINE_TYPE_KEY, engine);
                // commit writes synchronously on the calling thread; its boolean result is
                // ignored.
                edit.commit();
            }
        }
        return engine;
    }

    /**
     * Get gear type.
     * Falls back to the stored value when the adapter reports 0,
     * and stores the adapter value when none is stored yet.
     *
     * @return
     *    gear type.
     */
    public int getGearType() throws RemoteException {
        // Same rule as getEngineType, kept under its own key: adapter 0 falls back to a stored
        // nonzero value, and the first nonzero adapter value is stored once.
        int gear = mHsCanAdapter.getGearType();
        int localGearType;

        SharedPreferences pref = mContext.getSharedPreferences(SHARED_PREF_NAME, 0);
        localGearType = pref.getInt(SHARED_PREF_GEAR_TYPE_KEY,0);

        if(gear == 0) {
            if(localGearType != 0){
                gear = localGearType;
            }
        }else {
            if(localGearType == 0){
                SharedPreferences pref_w = mContext.getSharedPreferences(SHARED_PREF_NAME, 0);
                SharedPreferences.Editor edit = pref_w.edit();
                edit.putInt(SHARED_PREF_GEAR_TYPE_KEY, gear);
                edit.commit();
            }
        }
        return gear;
    }


    /**
     * Gets the status of DTP download.
     *
     * @return
     * DTP download status state( IN_PROGRESS = false, or COMPLETE = true ).
     */
    public boolean getDTPStatus() throws RemoteException {
        boolean status = false;
        boolean realmode= false;

        try{
            // Whether this class loads decides the mode; either catch below switches to the
            // Settings.Secure path.
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            // Any positive value from the manager counts as complete.
            if(mVideoManager.getDTPStatus() > 0) status = true;
            else status = false;
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
            realmode = true;
        }catch(NoClassDefFoundError e){
            realmode = true;
        }

        if(realmode){
            // In real mode a missing setting defaults to 0. Only exactly 1 gives true; every other
            // value, including -1 or 2, leaves false.
            int dtp = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_TMS_DTP", 0);
            Log.v("HKMC_SDK", ">>>>> Provisioning Info <<<<<");
            Log.v("HKMC_SDK", "dtp : "+dtp);
            if(dtp == 1) status = true;
        }
        return status;
    }

    /**
     * Gets the information of Provisioning status.
     *
     * @return
     * Bundle with clientOnOff, regsteration, dtp, ccp, rsp, ssp and dsp
     * as int values (-1 if unavailable).
     */
    public Bundle getProvisioningInfo() {
        Bundle bdl = new Bundle();
        boolean realmode= false;
        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            boolean status;
            if(mVideoManager.getDTPStatus() > 0) status = true;
            else status = false;
            // The simulator path fills placeholders: -1 for unknown ints and empty strings for
            // host and port. The DTP flag comes from the manager as 1 or 0, and no
            // mof_gen2_is_register entry is added.
            bdl.putInt("mof_gen2_Download_Service", -1);
            bdl.putString("mof_gen2_Download_Host","");
            bdl.putString("mof_gen2_Download_Port","");
            if(status) bdl.putInt("mof_gen2_Download_TMS_DTP",1);
            else bdl.putInt("mof_gen2_Download_TMS_DTP",0);
            bdl.putInt("mof_gen2_Download_TMS_CCP",-1);
            bdl.putInt("mof_gen2_Download_TMS_RSP",-1);
            bdl.putInt("mof_gen2_Download_TMS_SSP",-1);
            bdl.putInt("mof_gen2_Download_TMS_DSP",-1);
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
            realmode = true;
        }catch(NoClassDefFoundError e){
            realmode = true;
        }
        if(realmode){

            // Every int setting defaults to -1 when absent, matching the documented "unavailable"
            // value.
            int clientOnOff  = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_Service", -1);
            int regsteration = -1;
            String port  = Settings.Secure.getString(mContentResolver, "mof_gen2_Download_Port");
            String host  = Settings.Secure.getString(mContentResolver, "mof_gen2_Download_Host");
            int dtp      = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_TMS_DTP", -1);
            int ccp      = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_TMS_CCP", -1);
            int rsp      = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_TMS_RSP", -1);
            int ssp      = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_TMS_SSP", -1);
            int dsp      = Settings.Secure.getInt(mContentResolver, "mof_gen2_Download_TMS_DSP", -1);

            // These three getters take the same class check, so in real mode they return the
            // BuildInfo constants; the combination picks where registration is read from.
            if(getManufacturer() == 1 && getGrade() == 0 && getRegion() == 1){
                Cursor c = mContentResolver.query((Uri.parse("content://com.soltavel.vitlite.service/activation")), null, null, null, null);
                // A cursor with a first row gives 1 when its authInfo column is non-null and 0
                // when it is null; a null or empty cursor leaves regsteration at -1.
                if(c != null && c.moveToFirst()){
                    String auth = c.getString(c.getColumnIndex("authInfo"));
                    if(auth != null) regsteration = 1;
                    else regsteration = 0;
                }
                // The cursor is closed whether or not it had rows.
                if(c != null){
                    c.close();
                }
            }else{
                // Other combinations read registration from Settings.Secure, defaulting to -1.
                regsteration = Settings.Secure.getInt(mContentResolver, "mof_gen2_is_register", -1);
            }

            // Real mode writes the int entries shown here and no host or port strings.
            bdl.putInt("mof_gen2_Download_Service", clientOnOff);
            bdl.putInt("mof_gen2_is_register", regsteration);
            bdl.putInt("mof_gen2_Download_TMS_DTP",dtp);
            bdl.putInt("mof_gen2_Download_TMS_CCP",ccp);
            bdl.putInt("mof_gen2_Download_TMS_RSP",rsp);
            bdl.putInt("mof_gen2_Download_TMS_SSP",ssp);
            bdl.putInt("mof_gen2_Download_TMS_DSP",dsp);
        }
        return bdl;
    }

    /**
     * Gets the status of Center register.
     *
     * @return
     * CenterRegister Status (ACTIVATED = true, DEACTIVATED = false).
     */
    public boolean getCenterRegisterStatus() throws RemoteException {
        boolean register = false;
        boolean realmode= false;
        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            // Any positive manager value counts as activated.
            if(mVideoManager.getCenterRegisterStatus() > 0) register = true;
            else register = false;
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
            realmode = true;
        }catch(NoClassDefFoundError e){
            realmode = true;
        }
        if(realmode){
            // Real mode asks the adapter directly; a positive state means activated.
            if(mHsCanAdapter.getCenterRegisterState() > 0) register = true;
            else register = false;
        }

            return register;
        }

    /**
     * Gets the vehicle model
     *
     * @return
     *  String of vehicle model
     */
    public String getVehicleModelName() throws RemoteException {
        String modelname = "";
        // Starts true, so both catch branches reach the adapter path; the simulator path returns
        // early at its own return statement.
        boolean realmode= true;

        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            modelname = mVideoManager.getVehicleModelName();
            return modelname;
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
            realmode = true;
        }catch(NoClassDefFoundError e){

        }
        if(realmode){
            try{
                // When the adapter returns null, modelname is already null before the exception is
                // thrown and caught, so the method returns null, not "".
                modelname = mHsCanAdapter.getVehicleModelName();
                if(modelname == null){
                    throw new NullPointerException("VehicleModelName is null");
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }
        }

        return modelname;
    }

    /**
     * Get Grade of car
     *
     * @return grade
     */
    public int getGrade(){
        // The simulator path returns the manager's grade; in real mode the compile-time
        // BuildInfo.GRADE constant is returned.
        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            return mVideoManager.getGrade();
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
        }catch(NoClassDefFoundError e){
        }
        return BuildInfo.GRADE;
    }

    /**
     * Gets VIN of car
     *
     * @return
     *  String of VIN
     */
    public String getVIN() throws RemoteException{
        String vin = "";
        boolean realmode= true;
        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            vin = mVideoManager.getVIN();
            return vin;
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
            realmode = true;
        }catch(NoClassDefFoundError e){

        }
        if(realmode){
            try{
                // As with the model name, a null VIN from the adapter is printed and returned as
                // null; "" is returned only if the adapter call is never reached.
                vin = mHsCanAdapter.getVIN();
                if(vin == null){
                    throw new NullPointerException("VIN is null");
                }
            }catch(NullPointerException e){
                e.printStackTrace();
            }
        }
        return vin;
    }

    /**
     * Gets the serial number of the device.
     *
     * @return Serial number of the device
     */
    public String getDeviceSerialNumber() {

        String serialnumber = "";
        boolean realmode = true;

        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            serialnumber = mVideoManager.getDeviceSerialNumber();
            return serialnumber;
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
            realmode = true;
        }catch(NoClassDefFoundError e){

        }
        if(realmode){
            try{
                // A null serial or a missing DeviceInfo class both yield the fixed text
                // "SerialNumber None", so this method never returns null on the real-mode path.
                serialnumber = DeviceInfo.getSerial(mContext);
                if(serialnumber == null){
                    throw new NullPointerException("VIN is null");
                }
            }catch(NullPointerException e){
                serialnumber = "SerialNumber None";
                e.printStackTrace();
            }catch(NoClassDefFoundError e){
                serialnumber = "SerialNumber None";
                e.printStackTrace();
            }
        }

        return serialnumber;
    }

    /**
     * Get Region of car
     *
     * @return region
     */
    public int getRegion(){
        // Same pattern as getGrade: the manager's region in simulator mode, otherwise the
        // BuildInfo.REGION constant.
        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            return mVideoManager.getRegion();
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
        }catch(NoClassDefFoundError e){
        }
        return BuildInfo.REGION;
    }

    /**
     * Get Manufacture of car
     *
     * @return manufacturer
     */
    public int getManufacturer(){
        // Same pattern as getGrade: the manager's value in simulator mode, otherwise the
        // BuildInfo.VENDOR constant.
        try{
            Class c = Class.forName("com.soltavel.sdk.CommunicationService");
            if(c == null){
                throw new NoClassDefFoundError("Not simulator");
            }
            return mVideoManager.getManufacturer();
        }catch(ClassNotFoundException e){
            Log.v("HKMC_SDK", ">>>>> Real Mode <<<<<");
        }catch(NoClassDefFoundError e){
        }
        return BuildInfo.VENDOR;
    }

    /**
     * Get Hkmc API Version
     *
     * @return The SDK version string from the system properties
     */
    public String getHkmcAPIVersion(){
        String getVersion = "";
        try{
            // SystemProperties.get returns an empty string when the property is unset; only an
            // exception from the call yields the fixed fallback string.
            getVersion = SystemProperties.get("ro.build.version.ivi.sdk");
        }catch(Exception e){
            e.printStackTrace();
            getVersion = "HKMC 1.3.4";
        }
        return getVersion;
    }

    /**
     * Get value from  SDK Certification.
     *
     * @return
     *    SDK Certification Status(-1 = Simulator not connected, 0 = Fail SDK Certification, 2 = Real Mode).
     */
    private int SDKCertification(){
        // When CommunicationService loads, the result comes from
        // SDKCertification.getAutomotiveAPICertification. When the class or a dependency is
        // missing, the result is 2, which the constructor accepts.
        int certification;
        try{
            Class.forName("com.soltavel.sdk.CommunicationService");
            SDKCertification certi = new SDKCertification();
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
}// end of Info
