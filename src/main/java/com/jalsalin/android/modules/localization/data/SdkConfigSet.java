/*
 * Gson maps a JSON object of per-SDK settings onto this class: each @SerializedName key fills one
 * private field, and a matching getter returns that sub-config as stored. Nothing supplies a
 * default for a missing key, so its getter returns null and callers must null-check before reading
 * a sub-config. Several SDKs share generic shapes: adMob, facebook and facebookAudience use
 * ConfigWithEnabledFlag, while googleCast, sonosCast, googlePlus and localytics use
 * ConfigWithEnabledFlagAndAppKeyInfo.
 */
package com.jalsalin.android.modules.localization.data;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class SdkConfigSet {
    @SerializedName("adMob")
    private ConfigWithEnabledFlag mAdMob = null;

    @SerializedName("appBoy")
    private IhrAppboyConfig mAppboy = null;

    @SerializedName("comScore")
    private ComScoreConfig mComScore = null;

    @SerializedName("facebook")
    private ConfigWithEnabledFlag mFacebook = null;

    @SerializedName("facebookAudience")
    private ConfigWithEnabledFlag mFacebookAudience = null;

    @SerializedName("googleCast")
    private ConfigWithEnabledFlagAndAppKeyInfo mGoogleCast = null;

    @SerializedName("sonosCast")
    private ConfigWithEnabledFlagAndAppKeyInfo mSonosCast = null;

    @SerializedName("obleno")
    private OblenoCustomConfigData mOblenoCustomConfigData = null;

    @SerializedName("googlePlus")
    private ConfigWithEnabledFlagAndAppKeyInfo mGooglePlus = null;

    @SerializedName("localytics")
    private ConfigWithEnabledFlagAndAppKeyInfo mLocalytics = null;

    @SerializedName("lotame")
    private LotameConfig mLotame = null;

    @SerializedName("moat")
    private MoatConfig mMoatConfig = null;

    @SerializedName("mparticle")
    private MParticleConfig mMParticleConfig = null;

    @SerializedName("nielsen")
    private NielsenConfig mNielsen = null;

    @SerializedName("triton")
    private TritonConfig mTriton = null;

    @SerializedName("tune")
    private TuneConfig mTune = null;

    @SerializedName("gigya")
    private GigyaConfig mGigyaConfig = null;

    @SerializedName("krux")
    private KruxConfig mKruxConfig = null;

    /**
     * Unlike its neighbours it has no explicit initializer, but as an object field it still starts
     * as null, so a missing "adobe" key behaves the same as the others.
     */
    @SerializedName("adobe")
    private AdobeConfig mAdobeConfig;

    public IhrAppboyConfig getAppboy() {
        return mAppboy;
    }

    public ComScoreConfig getComScore() {
        return mComScore;
    }

    public ConfigWithEnabledFlag getFacebook() {
        return mFacebook;
    }

    public ConfigWithEnabledFlag getFacebookAudience() {
        return mFacebookAudience;
    }

    public ConfigWithEnabledFlagAndAppKeyInfo getGoogleCast() {
        return mGoogleCast;
    }

    public ConfigWithEnabledFlagAndAppKeyInfo getSonosCast() {
        return mSonosCast;
    }

    public ConfigWithEnabledFlagAndAppKeyInfo getGooglePlus() {
        return mGooglePlus;
    }

    public ConfigWithEnabledFlagAndAppKeyInfo getLocalytics() {
        return mLocalytics;
    }

    public LotameConfig getLotame() {
        return mLotame;
    }

    public NielsenConfig getNielsen() {
        return mNielsen;
    }

    public TuneConfig getTune() {
        return mTune;
    }
    
    public ConfigWithEnabledFlag getAdMob() {
        return mAdMob;
    }

    public MoatConfig getMoatConfig() {
        return mMoatConfig;
    }

    public MParticleConfig getMParticleConfig() {
        return mMParticleConfig;
    }

    /**
     * Returns null when the JSON has no "triton" object; TritonConfig's own enabled-by-default
     * rule applies only once that object is present.
     */
    public TritonConfig getTriton() {
        return mTriton;
    }

    /**
     * The getter and field names differ from the JSON key, which is "obleno".
     */
    public OblenoCustomConfigData getOblenoCustomConfigData() {
        return mOblenoCustomConfigData;
    }

    public GigyaConfig getGigyaConfig() {
        return mGigyaConfig;
    }

    public KruxConfig getKruxConfig() {
        return mKruxConfig;
    }

    public AdobeConfig getAdobeConfig() {
        return mAdobeConfig;
    }
}
