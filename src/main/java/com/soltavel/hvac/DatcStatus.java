/*
 * Holds a snapshot of climate-control status as plain int and float fields and carries it across
 * processes as a Parcelable. The no-arg constructor marks every field INVALID_VALUE. Values then
 * arrive through two grouped setters, one for the front block and one for the rear block, or
 * through single-field setters, and they are read back through plain getters. writeToParcel and
 * the Parcel constructor must list the same fields in the same order with the same int or float
 * types. copy and copyNewObject duplicate every field into another instance.
 */
package com.soltavel.hvac;

import android.os.Parcel;
import android.os.Parcelable;

public class DatcStatus implements Parcelable {
    /**
     * These eighteen ints, down to mAqsOutLevel, are the fields setDatcStatus assigns, and they
     * lead the parcel layout. Of them, only mDrMode also has its own single setter.
     */
    private int mDrMode;
    private int mPsMode;
    private int mAcOnOff;
    private int mTempUnit;
    private int mIntake;
    private int mAuto;
    private int mOpStatus;
    private int mDual;
    private int mAqs;
	private int mCo2Warning;
	private int mAutoDefogBlink;
    private int mIonClean;
	private int mRearManual;
    private int mMainBlowerLevel;
    private int mSubBlowerLevel;
    private int mChangeReq;
    private int mClimateScn;
	private int mAqsOutLevel;
    /**
     * The rear block is assigned together by setDatcRearStatus. Each temperature is stored
     * separately in C and F, and this class never converts one to the other.
     */
    private float mRearLeftTempC;
    private float mRearLeftTempF;
    private float mRearRightTempC;
    private float mRearRightTempF;
    private int mRearBlowerLevel;
    private int mRearOff;
    private int mRearAuto;
    private int mRearChangeReq;
    private int mRearClimateScn;

	/**
	 * The type and version fields are set only one at a time, through their own setters; no
	 * grouped setter touches them.
	 */
	private int mDatcType;
	private int mSwMajorVer;
	private int mSwMinorVer;
	private int mCanMajorVer;
	private int mCanMinorVer;

    private int mCReqDamping;
    private int mCReqHeight;

    private int mPowerInfo;
    private int mDiagMode;
    private int mSelfDiag;
    private int mVehicleSpeed;
    /**
     * Driver, passenger and ambient temperatures are each kept as a C and an F float that are set
     * independently.
     */
    private float mDrTempC;
    private float mDrTempF;
    private float mPsTempC;
    private float mPsTempF;
    private float mAmbientTempC;
    private float mAmbientTempF;
    private int mFrontDefroster;
    private int mRearDefroster;

    /**
     * Marks a field that has never been set. Float fields receive it widened to -1.0f, so float
     * checks must compare against -1.0f.
     */
    public static final int INVALID_VALUE = -1;

    /**
     * The Parcelable contract requires this creator. createFromParcel delegates to the Parcel
     * constructor, and newArray returns an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<DatcStatus> CREATOR
        = new Parcelable.Creator<DatcStatus>() {
        public DatcStatus createFromParcel(Parcel in) {
            return new DatcStatus(in);
        }

        public DatcStatus[] newArray(int size) {
            return new DatcStatus[size];
        }
    };

    /**
     * Every field starts at INVALID_VALUE, so a getter returns -1 or -1.0f until a setter, the
     * Parcel constructor or a copy supplies a value.
     */
    public DatcStatus() {
        mDrMode = INVALID_VALUE;
        mPsMode = INVALID_VALUE;
        mAcOnOff = INVALID_VALUE;
        mTempUnit = INVALID_VALUE;
        mIntake = INVALID_VALUE;
        mAuto = INVALID_VALUE;
        mOpStatus = INVALID_VALUE;
        mDual = INVALID_VALUE;
        mAqs = INVALID_VALUE;

        mCo2Warning = INVALID_VALUE;
    	mAutoDefogBlink = INVALID_VALUE;
        mIonClean = INVALID_VALUE;
    	mRearManual = INVALID_VALUE;
        mMainBlowerLevel = INVALID_VALUE;
        mSubBlowerLevel = INVALID_VALUE;
        mChangeReq = INVALID_VALUE;
        mClimateScn = INVALID_VALUE;
    	mAqsOutLevel = INVALID_VALUE;
        mRearLeftTempC = INVALID_VALUE;
        mRearLeftTempF = INVALID_VALUE;
        mRearRightTempC = INVALID_VALUE;
        mRearRightTempF = INVALID_VALUE;
        mRearBlowerLevel = INVALID_VALUE;
        mRearOff = INVALID_VALUE;
        mRearAuto = INVALID_VALUE;
        mRearChangeReq = INVALID_VALUE;
        mRearClimateScn = INVALID_VALUE;
        mDatcType = INVALID_VALUE;
        mSwMajorVer = INVALID_VALUE;
        mSwMinorVer = INVALID_VALUE;
        mCanMajorVer = INVALID_VALUE;
        mCanMinorVer = INVALID_VALUE;
        mCReqDamping = INVALID_VALUE;
        mCReqHeight = INVALID_VALUE;
        mPowerInfo = INVALID_VALUE;
        mDiagMode = INVALID_VALUE;
        mSelfDiag = INVALID_VALUE;
        mVehicleSpeed = INVALID_VALUE;
        mDrTempC = INVALID_VALUE;
        mDrTempF = INVALID_VALUE;
        mPsTempC = INVALID_VALUE;
        mPsTempF = INVALID_VALUE;
        mAmbientTempC = INVALID_VALUE;
        mAmbientTempF = INVALID_VALUE;
        mFrontDefroster = INVALID_VALUE;
        mRearDefroster = INVALID_VALUE;
    }

    /**
     * Reads the fields in exactly the order and with the exact types that writeToParcel writes
     * them. Reordering, inserting or changing the type of a field on only one side shifts every
     * value read after it.
     */
    public DatcStatus(Parcel in) {
        mDrMode = in.readInt();
        mPsMode = in.readInt();
        mAcOnOff = in.readInt();
        mTempUnit = in.readInt();
        mIntake = in.readInt();
        mAuto = in.readInt();
        mOpStatus = in.readInt();
        mDual = in.readInt();
        mAqs = in.readInt();


        mCo2Warning = in.readInt();
    	mAutoDefogBlink = in.readInt();
        mIonClean = in.readInt();
    	mRearManual = in.readInt();
        mMainBlowerLevel = in.readInt();
        mSubBlowerLevel = in.readInt();
        mChangeReq = in.readInt();
        mClimateScn = in.readInt();
    	mAqsOutLevel = in.readInt();
        // The first floats in the layout start here; each readFloat must line up with a writeFloat
        // at the same position.
        mRearLeftTempC = in.readFloat();
        mRearLeftTempF = in.readFloat();
        mRearRightTempC = in.readFloat();
        mRearRightTempF = in.readFloat();
        mRearBlowerLevel = in.readInt();
        mRearOff = in.readInt();
        mRearAuto = in.readInt();
        mRearChangeReq = in.readInt();
        mRearClimateScn = in.readInt();
        mDatcType = in.readInt();
        mSwMajorVer = in.readInt();
        mSwMinorVer = in.readInt();
        mCanMajorVer = in.readInt();
        mCanMinorVer = in.readInt();
        mCReqDamping = in.readInt();
        mCReqHeight = in.readInt();
        mPowerInfo = in.readInt();
        mDiagMode = in.readInt();
        mSelfDiag = in.readInt();
        mVehicleSpeed = in.readInt();
        // The last six floats are the driver, passenger and ambient C and F pairs, followed by the
        // two defroster ints that end the layout.
        mDrTempC = in.readFloat();
        mDrTempF = in.readFloat();
        mPsTempC = in.readFloat();
        mPsTempF = in.readFloat();
        mAmbientTempC = in.readFloat();
        mAmbientTempF = in.readFloat();
        mFrontDefroster = in.readInt();
        mRearDefroster = in.readInt();
    }

    /**
     * Overwrites only the eighteen front-block fields, in parameter order. The rear, version,
     * diagnostic and temperature fields keep their current values, so a freshly built object still
     * returns -1 for them after this call.
     */
    public void setDatcStatus(int drMode, int psMode, int acOnOff,
        int tempUnit, int intake, int auto, int opStatus, int dual, int aqs,
        int co2Warning, int autoDefogBlink, int ionClean, int rearManual, int mainBlowerLevel,
        int subBlowerLevel, int changeReq,int climateScn, int aqsOutLevel) {
        mDrMode = drMode;
        mPsMode = psMode;
        mAcOnOff = acOnOff;
        mTempUnit = tempUnit;
        mIntake = intake;
        mAuto = auto;
        mOpStatus = opStatus;
        mDual = dual;
        mAqs = aqs;

        mCo2Warning = co2Warning;
    	mAutoDefogBlink = autoDefogBlink;
        mIonClean = ionClean;
    	mRearManual = rearManual;
        mMainBlowerLevel = mainBlowerLevel;
        mSubBlowerLevel = subBlowerLevel;
        mChangeReq = changeReq;
        mClimateScn = climateScn;
        mAqsOutLevel = aqsOutLevel;
    }

    /**
     * Overwrites only the nine rear-block fields. mRearManual is not among them; it changes only
     * through setDatcStatus.
     */
    public void setDatcRearStatus(float rearLeftTempC, float rearLeftTempF,
        float rearRightTempC, float rearRightTempF, int rearBlowerLevel,
        int rearOff, int rearAuto, int rearChangeReq, int rearClimateScn) {
        mRearLeftTempC = rearLeftTempC;
        mRearLeftTempF = rearLeftTempF;
        mRearRightTempC = rearRightTempC;
        mRearRightTempF = rearRightTempF;
        mRearBlowerLevel = rearBlowerLevel;
        mRearOff = rearOff;
        mRearAuto = rearAuto;
        mRearChangeReq = rearChangeReq;
        mRearClimateScn = rearClimateScn;
    }

    /**
     * Each getter returns the stored value unchanged; a result of -1 means unset only if the
     * source itself never supplied -1.
     */
    public int getModeDrive() {
        return mDrMode;
    }
    public int getModePassanger() {
        return mPsMode;
    }
    public int getAirconOnOff() {
        return mAcOnOff;
    }
    public int getTemporatureUnit() {
        return mTempUnit;
    }
    public int getIntake() {
        return mIntake;
    }
    public int getAuto() {
        return mAuto;
    }
    public int getOperationStatus() {
        return mOpStatus;
    }
    public int getDual() {
        return mDual;
    }
    public int getAQS() {
        return mAqs;
    }

    public int getCo2Warning() {
        return mCo2Warning;
    }
    public int getAutoDefogBlink() {
        return mAutoDefogBlink;
    }
    public int getIonClean() {
        return mIonClean;
    }
    public int getRearManual() {
        return mRearManual;
    }
    public int getSubBlowerLevel() {
        return mSubBlowerLevel;
    }
    public int getMainBlowerLevel() {
        return mMainBlowerLevel;
    }
    public int getClimateScreen() {
        return mClimateScn;
    }
    public int getChangeRequest() {
        return mChangeReq;
    }
    public int getAqsOutLevel() {
        return mAqsOutLevel;
    }

    /**
     * Rear temperature getters return whatever was last stored for that unit; a C value and its F
     * value may disagree if only one was set.
     */
    public float getRearLeftTempC() {
        return mRearLeftTempC;
    }
    public float getRearLeftTempF() {
        return mRearLeftTempF;
    }
    public float getRearRightTempC() {
        return mRearRightTempC;
    }
    public float getRearRightTempF() {
        return mRearRightTempF;
    }
    public int getRearBlowerLevel() {
        return mRearBlowerLevel;
    }
    public int getRearOff() {
        return mRearOff;
    }
    public int getRearAuto() {
        return mRearAuto;
    }
    public int getRearChangeReq() {
        return mRearChangeReq;
    }
    public int getRearClimateScn() {
        return mRearClimateScn;
    }

    /**
     * Type and version values stay -1 unless their individual setters ran or the object was
     * rebuilt from a parcel or a copy.
     */
    public int getDatcType() {
        return mDatcType;
    }
    public int getSwMajorVer() {
        return mSwMajorVer;
    }
    public int getSwMinorVer() {
        return mSwMinorVer;
    }
    public int getCanMajorVer() {
        return mCanMajorVer;
    }
    public int getCanMinorVer() {
        return mCanMinorVer;
    }

    public int getCReqDamping() {
        return mCReqDamping;
    }

    public int getCReqHeight() {
        return mCReqHeight;
    }

    public int getPowerInfo() {
        return mPowerInfo;
    }

    public int getDiagMode() {
        return mDiagMode;
    }

    public int getSelfDiag() {
        return mSelfDiag;
    }

    public int getVehicleSpeed() {
        return mVehicleSpeed;
    }

    /**
     * Driver, passenger and ambient temperatures are read back per unit, exactly as stored.
     */
    public float getDrTempC() {
        return mDrTempC;
    }

    public float getDrTempF() {
        return mDrTempF;
    }

    public float getPsTempC() {
        return mPsTempC;
    }

    public float getPsTempF() {
        return mPsTempF;
    }

    public float getAmbientTempC() {
        return mAmbientTempC;
    }

    public float getAmbientTempF() {
        return mAmbientTempF;
    }

    public int getFrontDefroster() {
        return mFrontDefroster;
    }

    public int getRearDefroster() {
        return mRearDefroster;
    }



    /**
     * Single-field setters. Apart from mDrMode, the fields of the setDatcStatus group have none,
     * so values such as mAcOnOff change only through that grouped call, a parcel or a copy.
     */
    public void setDatcType(int value) {
        mDatcType = value;
    }
    public void setDrMode(int value) {
        mDrMode= value;
    }
    public void setSwMajorVersion(int value) {
        mSwMajorVer = value;
    }
    public void setSwMinorVersion(int value) {
        mSwMinorVer= value;
    }
    public void setCanMajorVersion(int value) {
        mCanMajorVer = value;
    }
    public void setCanMinorVersion(int value) {
        mCanMinorVer= value;
    }
    /**
     * Setting one unit does not touch the other. For example, setRearTempCLeft(22f) leaves
     * getRearLeftTempF() at its earlier value, which is -1.0f on a new object.
     */
    public void setRearTempCLeft(float value) {
        mRearLeftTempC = value;
    }
    public void setRearTempFLeft(float value) {
        mRearLeftTempF = value;
    }
    public void setRearTempCRight(float value) {
        mRearRightTempC = value;
    }
    public void setRearTempFRight(float value) {
        mRearRightTempF = value;
    }
    public void setRearBlower(int value) {
        mRearBlowerLevel = value;
    }
    public void setRearOff(int value) {
        mRearOff = value;
    }
    public void setRearAuto(int value) {
        mRearAuto = value;
    }
    public void setRearChangeRequest(int value) {
        mRearChangeReq = value;
    }
    public void setRearClimateScreen(int value) {
        mRearClimateScn = value;
    }

    /**
     * The damping and height request fields have no grouped setter; these are their only write
     * path apart from a parcel or a copy.
     */
    public void setCRequestDamping(int value) {
        mCReqDamping = value;
    }

    public void setCRequestHeight(int value) {
        mCReqHeight = value;
    }

    public void setPowerInfo(int value) {
        mPowerInfo = value;
    }

    public void setDiagMode(int value) {
        mDiagMode = value;
    }

    public void setSelfDiag(int value) {
        mSelfDiag = value;
    }

    public void setVehicleSpeed(int value) {
        mVehicleSpeed = value;
    }

    /**
     * As with the rear temperatures, each C and F setter writes one field, and callers must set
     * both units to keep them consistent.
     */
    public void setDrTempC(float value) {
        mDrTempC = value;
    }

    public void setDrTempF(float value) {
        mDrTempF = value;
    }

    public void setPsTempC(float value) {
        mPsTempC = value;
    }

    public void setPsTempF(float value) {
        mPsTempF = value;
    }

    public void setAmbientTempC(float value) {
        mAmbientTempC = value;
    }

    public void setAmbientTempF(float value) {
        mAmbientTempF = value;
    }

    public void setFrontDefroster(int value) {
        mFrontDefroster = value;
    }

    public void setRearDefroster(int value) {
        mRearDefroster = value;
    }

    /**
     * Returns 0 because the parcel holds only primitive int and float values and no file
     * descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout that the Parcel constructor reads back; the flag argument is not
     * consulted. A new field has to be added here, in both constructors and in both copy methods,
     * at matching positions.
     */
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(mDrMode);
        dest.writeInt(mPsMode);
        dest.writeInt(mAcOnOff);
        dest.writeInt(mTempUnit);
        dest.writeInt(mIntake);
        dest.writeInt(mAuto);
        dest.writeInt(mOpStatus);
        dest.writeInt(mDual);
        dest.writeInt(mAqs);

        dest.writeInt(mCo2Warning);
		dest.writeInt(mAutoDefogBlink);
        dest.writeInt(mIonClean);
		dest.writeInt(mRearManual);
        dest.writeInt(mMainBlowerLevel);
        dest.writeInt(mSubBlowerLevel);
        dest.writeInt(mChangeReq);
        dest.writeInt(mClimateScn);
        dest.writeInt(mAqsOutLevel);
        // The rear temperatures are written with writeFloat, so the reader must use readFloat at
        // the same positions.
        dest.writeFloat(mRearLeftTempC);
        dest.writeFloat(mRearLeftTempF);
        dest.writeFloat(mRearRightTempC);
        dest.writeFloat(mRearRightTempF);
        dest.writeInt(mRearBlowerLevel);
        dest.writeInt(mRearOff);
        dest.writeInt(mRearAuto);
        dest.writeInt(mRearChangeReq);
        dest.writeInt(mRearClimateScn);

        // The type and version ints follow the rear block in the layout.
        dest.writeInt(mDatcType);
        dest.writeInt(mSwMajorVer);
        dest.writeInt(mSwMinorVer);
        dest.writeInt(mCanMajorVer);
        dest.writeInt(mCanMinorVer);

        dest.writeInt(mCReqDamping);
        dest.writeInt(mCReqHeight);
        dest.writeInt(mPowerInfo);
        dest.writeInt(mDiagMode);
        dest.writeInt(mSelfDiag);
        dest.writeInt(mVehicleSpeed);
        // The final float group and the two defroster ints close the layout, in the same order as
        // the Parcel constructor.
        dest.writeFloat(mDrTempC);
        dest.writeFloat(mDrTempF);
        dest.writeFloat(mPsTempC);
        dest.writeFloat(mPsTempF);
        dest.writeFloat(mAmbientTempC);
        dest.writeFloat(mAmbientTempF);
        dest.writeInt(mFrontDefroster);
        dest.writeInt(mRearDefroster);

    }
    /**
    * Create new instance of DatcStatus and copy its contents from source object
    */
    public DatcStatus copyNewObject() {
        // Starts from a fresh instance whose fields are all -1 and then overwrites every field.
        // All fields are primitives, so the result shares no state with this object.
        DatcStatus dst = new DatcStatus();
        if (dst == null) {
            dst = null;
        } else {
            dst.mDrMode= mDrMode;
            dst.mPsMode= mPsMode;
            dst.mAcOnOff= mAcOnOff;
            dst.mTempUnit = mTempUnit;
            dst.mIntake = mIntake;
            dst.mAuto = mAuto;
            dst.mOpStatus = mOpStatus;
            dst.mDual = mDual;
            dst.mAqs = mAqs;


            dst.mCo2Warning = mCo2Warning;
        	dst.mAutoDefogBlink = mAutoDefogBlink;
            dst.mIonClean = mIonClean;
        	dst.mRearManual = mRearManual;
            dst.mMainBlowerLevel = mMainBlowerLevel;
        	dst.mSubBlowerLevel = mSubBlowerLevel;
            dst.mChangeReq = mChangeReq;
            dst.mClimateScn = mClimateScn;
        	dst.mAqsOutLevel = mAqsOutLevel;
            // The float fields are copied by value like the ints, so the copy keeps -1.0f markers
            // as they are.
            dst.mRearLeftTempC = mRearLeftTempC;
            dst.mRearLeftTempF = mRearLeftTempF;
            dst.mRearRightTempC= mRearRightTempC;
            dst.mRearRightTempF = mRearRightTempF;
            dst.mRearBlowerLevel= mRearBlowerLevel;
            dst.mRearOff= mRearOff;
            dst.mRearAuto= mRearAuto;
            dst.mRearChangeReq = mRearChangeReq;
            dst.mRearClimateScn = mRearClimateScn;

            // The type, version and later blocks follow, matching the field order used by the
            // parcel methods.
            dst.mDatcType = mDatcType;
            dst.mSwMajorVer = mSwMajorVer;
            dst.mSwMinorVer = mSwMinorVer;
            dst.mCanMajorVer = mCanMajorVer;
            dst.mCanMinorVer = mCanMinorVer;

            dst.mCReqDamping = mCReqDamping;
            dst.mCReqHeight= mCReqHeight;
            dst.mPowerInfo = mPowerInfo;
            dst.mDiagMode = mDiagMode;
            dst.mSelfDiag = mSelfDiag;
            dst.mVehicleSpeed = mVehicleSpeed;
            dst.mDrTempC = mDrTempC;
            dst.mDrTempF= mDrTempF;
            dst.mPsTempC = mPsTempC;
            dst.mPsTempF = mPsTempF;
            dst.mAmbientTempC = mAmbientTempC;
            dst.mAmbientTempF = mAmbientTempF;
            dst.mFrontDefroster = mFrontDefroster;
            dst.mRearDefroster = mRearDefroster;


        }
        return dst;
    }
    /**
     * Overwrites every field of an existing dst with this object's values, reusing the caller's
     * instance instead of allocating one. A null dst is ignored without error.
     */
    public void copy(DatcStatus dst) {
        if (dst != null) {
            dst.mDrMode= mDrMode;
            dst.mPsMode= mPsMode;
            dst.mAcOnOff= mAcOnOff;
            dst.mTempUnit = mTempUnit;
            dst.mIntake = mIntake;
            dst.mAuto = mAuto;
            dst.mOpStatus = mOpStatus;
            dst.mDual = mDual;
            dst.mAqs = mAqs;

            dst.mCo2Warning = mCo2Warning;
        	dst.mAutoDefogBlink = mAutoDefogBlink;
            dst.mIonClean = mIonClean;
        	dst.mRearManual = mRearManual;
            dst.mMainBlowerLevel = mMainBlowerLevel;
        	dst.mSubBlowerLevel = mSubBlowerLevel;
            dst.mChangeReq = mChangeReq;
            dst.mClimateScn = mClimateScn;
        	dst.mAqsOutLevel = mAqsOutLevel;
            // The rear-block floats and ints copy across unchanged, including any -1 markers.
            dst.mRearLeftTempC = mRearLeftTempC;
            dst.mRearLeftTempF = mRearLeftTempF;
            dst.mRearRightTempC= mRearRightTempC;
            dst.mRearRightTempF = mRearRightTempF;
            dst.mRearBlowerLevel= mRearBlowerLevel;
            dst.mRearOff= mRearOff;
            dst.mRearAuto= mRearAuto;
            dst.mRearChangeReq = mRearChangeReq;
            dst.mRearClimateScn = mRearClimateScn;

            dst.mDatcType = mDatcType;
            dst.mSwMajorVer = mSwMajorVer;
            dst.mSwMinorVer = mSwMinorVer;
            dst.mCanMajorVer = mCanMajorVer;
            dst.mCanMinorVer = mCanMinorVer;

            // The remaining blocks are copied in the same order as in copyNewObject, so both
            // methods stay aligned with the parcel layout.
            dst.mCReqDamping = mCReqDamping;
            dst.mCReqHeight= mCReqHeight;
            dst.mPowerInfo = mPowerInfo;
            dst.mDiagMode = mDiagMode;
            dst.mSelfDiag = mSelfDiag;
            dst.mVehicleSpeed = mVehicleSpeed;
            dst.mDrTempC = mDrTempC;
            dst.mDrTempF= mDrTempF;
            dst.mPsTempC = mPsTempC;
            dst.mPsTempF = mPsTempF;
            dst.mAmbientTempC = mAmbientTempC;
            dst.mAmbientTempF = mAmbientTempF;
            dst.mFrontDefroster = mFrontDefroster;
            dst.mRearDefroster = mRearDefroster;
        }

    }
}
