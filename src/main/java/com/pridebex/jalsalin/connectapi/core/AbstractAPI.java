/*
 * Holds the per-connection API session: the connection id, the negotiated version, the app state,
 * the auth and sysinfo flags, and the profile, command set and formatter. It gates each incoming
 * request before the subclass's dispatchCommand sees it. initializeVersionDelegate must come
 * first. It picks VersionDelegate1 for "0.5" and "1.0" and VersionDelegate2 for any other version.
 * setAuthdState, setSysInfoState and the handle* methods then call that delegate without a null
 * check. processRequest lets only the auth command through in PRE_INIT and only the init command
 * in INIT while sysinfo is still required. In STEADY it lets every request through. Asynchronous
 * events go to mConnectionId with request id 0. releaseApi puts the session fields back to their
 * construction defaults.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;

import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.appinterface.GenresManager;
import com.pridebex.jalsalin.connectapi.command.component.APIOptions;
import com.pridebex.jalsalin.connectapi.commandset.GenericCommandSet;
import com.pridebex.jalsalin.connectapi.core.applayer.APIVersionDelegate;
import com.pridebex.jalsalin.connectapi.core.applayer.VersionDelegate1;
import com.pridebex.jalsalin.connectapi.core.applayer.VersionDelegate2;
import com.pridebex.jalsalin.connectapi.protocol.AppHeaderParser;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.settings.ProfileFactory;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.utils.ExplicitIntentCreatorUtil;

import java.lang.reflect.Constructor;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbstractAPI implements AppLayerInterface {

    protected static final String RESPONSE_CONTENT_TYPE = "application/json";

    protected final SingletonManagerInterface mSingletonMgr;
    protected final IHeartCommonsFacadeInterface mIheartFacade;

    /**
     * Target of every asynchronous response; -1 until a subclass assigns a connection.
     */
    protected int mConnectionId = -1;
    protected String mApiVersion = null;

    protected AppLayerInterface.AppState mAppState;

    protected Runnable mNetworkStateListener;
    protected APIVersionDelegate mVersionDelegate = null;
    protected Context mServiceContext = null;
    protected boolean mLastSkipCommandThumbsDown = false;
    protected APIOptions mApiOptions = null;

    protected GenericFormatter mFormatter;

    protected GenresManager mGenreManager = null;

    protected GenericCommandSet mCommandSet;
    protected GenericProfile mProfile;
    protected GenericProfile.ProfileType mProfileType;
    protected Class<?> mPlayerStateListenerClass;
    protected Map<String, String> mCommonSyntaxMap;

    protected String mSessionId = null;
    /**
     * Starts true, so events flow until auth is cleared; subclasses such as AlpineAPI start it
     * false.
     */
    protected boolean mAuthdState = true;
    protected boolean mSysInfoState = false;
    protected String mClientId = null;

    public AbstractAPI(SingletonManagerInterface singletonMgr, IHeartCommonsFacadeInterface iheartFacade) {
        mAppState = AppLayerInterface.AppState.PRE_INIT;
        mSingletonMgr = singletonMgr;
        mIheartFacade = iheartFacade;
        // Built without a profile; releaseApi replaces it with a fresh instance the same way.
        mFormatter = new FormatterUtil();
    }

    @Override
    public void sendAsyncStateResponse(byte[] stateResponse) {
        // Sent without checking auth or app state, unlike the other two overloads.
        sendResponse(mConnectionId, 0, stateResponse, RESPONSE_CONTENT_TYPE);
    }

    @Override
    public void sendAsyncStateResponse(String key, JSONObject value) {
        // Unauthenticated sessions drop events silently. Otherwise the output looks like
        // {"eventID":"onStationChanged","eventData":{...},"ihrcp":"2.1"}, and eventData and ihrcp
        // are left out when null.
        if (getAuthdState() == false) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventID", key);
            if (value != null) {
                jsonObject.put("eventData", value);
            }
            if (mApiVersion != null) {
                jsonObject.put("ihrcp", mApiVersion);
            }
            sendResponse(mConnectionId, 0, jsonObject.toString().getBytes(), RESPONSE_CONTENT_TYPE);
        } catch (JSONException ex) {
            Log.d(getLogTag(), "Error sending metadata.");
        }
    }

    @Override
    public void sendAsyncStateResponse(String command, byte[] response, String responseType) {
        // Both conditions are needed: an authenticated session still in PRE_INIT or INIT gets
        // nothing.
        if ((getAuthdState() == true) && (mAppState == AppLayerInterface.AppState.STEADY)) {
            sendResponse(mConnectionId, 0, response, responseType);
        }

    }

    @Override
    public void initializeVersionDelegate(String version) {
        // Only exact matches choose VersionDelegate1; "2.0", "2.1" or any unknown string gets
        // VersionDelegate2, and a null version throws NullPointerException.
        if (version.equals("0.5") || version.equals("1.0")) {
            mVersionDelegate = new VersionDelegate1(this);
        } else {
            mVersionDelegate = new VersionDelegate2(this);
        }

    }

    @Override
    public Context getServiceContext() {
        return mServiceContext;
    }

    @Override
    public DefaultPlayerObserver getPlayerStateListener() {
        // The class must declare a constructor taking exactly (SingletonManagerInterface,
        // AppLayerInterface, IHeartCommonsFacadeInterface, GenericFormatter) in that order. A
        // missing class returns null, and any reflection failure is logged and also returns null.
        DefaultPlayerObserver utl = null;
        try {
            if (mPlayerStateListenerClass != null) {
                Constructor<?> c = mPlayerStateListenerClass.getDeclaredConstructor(SingletonManagerInterface.class, AppLayerInterface.class, IHeartCommonsFacadeInterface.class, GenericFormatter.class);
                utl = (DefaultPlayerObserver) c.newInstance(mSingletonMgr, this, mIheartFacade, mFormatter);
            }
        } catch (Exception ex) {
            Log.e(getLogTag(), "Error in getPlayerStateListener()", ex);
        }
        return utl;

    }

    @Override
    public Boolean getLastSkipCommandThumbDown() {
        return mLastSkipCommandThumbsDown;
    }

    @Override
    public void setLastSkipCommandThumbDown(Boolean thumbDownStatus) {
        // The Boolean is unboxed here, so passing null throws NullPointerException.
        mLastSkipCommandThumbsDown = thumbDownStatus;

    }

    @Override
    public void setApiOptions(APIOptions options) {
        mApiOptions = options;
    }

    @Override
    public APIOptions getApiOptions() {
        return mApiOptions;
    }


    @Override
    public void pushEmptyCustomStation() {
        // Pushes a station whose id is the empty string as an onStationChanged event, so it is
        // subject to the auth check of sendAsyncStateResponse.
        CustomStation stationInfo = getBlankCustomStation();
        JSONObject stationJson = (JSONObject) mFormatter.getCustomStation(stationInfo);
        sendAsyncStateResponse("onStationChanged", stationJson);
    }

    @Override
    public void setDefaultProfile(String apiVersion) {
        // Sets a profile only once and only for "2.0" or "2.1"; for other versions mProfile stays
        // null, and a null version throws when no profile exists yet.
        if (mProfile == null) {
            if (isNewApi(apiVersion)) {
                mProfile = ProfileFactory.create(GenericProfile.ProfileType.DA);
                mProfile.setFormatMode(GenericProfile.FormatMode.STANDARD);
            }
        }

    }

    private boolean isNewApi(String apiVersion) {
        if (apiVersion.equals("2.0") || apiVersion.equals("2.1")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public GenericProfile getProfile() {
        return mProfile;
    }

    @Override
    public GenericCommandSet getCommandSet() {
        return mCommandSet;
    }

    @Override
    public String getApiVersion() {
        return mApiVersion;
    }

    @Override
    public String getLiveGenreNameById(int id) {
        if (mGenreManager != null)
            return mGenreManager.getLiveGenreNameById(id);
        else
            return null;
    }

    @Override
    public String getArtistGenreNameById(String artistId) {
        if (mGenreManager != null)
            return mGenreManager.getArtistGenreNameById(artistId);
        else
            return null;
    }

    @Override
    public void setAuthdState(boolean authdState) {
        mAuthdState = authdState;

        // true moves the delegate's app state forward and false sends it back to its initial
        // state; both throw NullPointerException if no delegate has been initialized.
        if (authdState) {
            mVersionDelegate.advanceAppState();
        } else {
            mVersionDelegate.initializeAppState();
        }

    }

    @Override
    public boolean getAuthdState() {

        return mAuthdState;
    }

    @Override
    public void setSysInfoState(boolean sysInfoState) {
        mSysInfoState = sysInfoState;
        // Only true advances the state; false just records the flag without moving the state back.
        if (sysInfoState) {
            mVersionDelegate.advanceAppState();
        }

    }

    @Override
    public boolean getSysInfoState() {
        return mSysInfoState;
    }

    @Override
    public String getClient() {

        return mClientId;
    }

    @Override
    public byte[] handleCommandFailed(String jsonErrorObj) {
        return mVersionDelegate.handleCommandFailed(jsonErrorObj);
    }

    @Override
    public byte[] handleInvalidCommand() {
        return mVersionDelegate.handleInvalidCommand();
    }

    @Override
    public byte[] handleBadCommand() {
        return mVersionDelegate.handleBadCommand();
    }

    @Override
    public byte[] handleMissingCommand() {
        return mVersionDelegate.handleMissingCommand();
    }

    @Override
    public void setAppState(AppState appState) {
        mAppState = appState;

    }

    @Override
    public AppState getAppState() {
        return mAppState;
    }

    @Override
    public SingletonManagerInterface getSingletonManager() {
        return mSingletonMgr;
    }

    protected Intent getExplicitIntent(Context context, Intent serviceIntent) {
        return new ExplicitIntentCreatorUtil().getExplicitIntent(context, serviceIntent);
    }

    protected void processRequest(JSONObject jsonBody, int connectionId, byte[] payload, String contentType, AppHeaderParser appHeader) throws RemoteException {

        if (mVersionDelegate == null) {
            // No delegate to handle the request; record diagnostic details instead
            logVersionDelegateNullException(connectionId, payload, contentType, appHeader, null);

        } else if (jsonBody != null) {
            // In PRE_INIT only the auth command reaches dispatch; anything else gets a
            // not-authenticated reply on mConnectionId.
            if (getAppState() == AppState.PRE_INIT) {
                if (mVersionDelegate.isAuthCommand(jsonBody)) {
                    dispatchCommand(jsonBody, connectionId, payload, contentType, appHeader);
                } else {
                    mVersionDelegate.sendNotAuthenticated(connectionId, mConnectionId, RESPONSE_CONTENT_TYPE);
                }
            } else if (getAppState() == AppState.INIT) {
                // In INIT a request is answered only while sysinfo is required and not yet
                // received; otherwise it is neither dispatched nor answered.
                if ((mVersionDelegate != null) && (mVersionDelegate.isSetSysInfoRequired())
                    && (getSysInfoState() == false)) {
                    if (mVersionDelegate.isInitCommand(jsonBody)) {
                        dispatchCommand(jsonBody, connectionId, payload, contentType, appHeader);
                    } else {
                        mVersionDelegate.sendSysInfoRequired(connectionId, mConnectionId, RESPONSE_CONTENT_TYPE);
                    }
                }
            } else if (getAppState() == AppState.STEADY) {
                // In STEADY every parsed request is dispatched; in any other state nothing is
                // sent.
                dispatchCommand(jsonBody, connectionId, payload, contentType, appHeader);
            }
        } else {
            // A body that failed to parse gets a bad-command reply whatever the app state.
            Log.e(getLogTag(), "Command not processed jsonRequest is null badCommand");
            mVersionDelegate.sendBadCommand(connectionId, mConnectionId, RESPONSE_CONTENT_TYPE);

        }

    }

    /**
     * Subclasses carry out the command here; processRequest calls it only after the state checks
     * above have passed.
     */
    protected abstract void dispatchCommand(JSONObject jsonBody, int connectionId, byte[] payload, String contentType, AppHeaderParser appHeader) throws RemoteException;


    /**
     * Lazy and one-time: the genre lists load on the first call, and later calls reuse the
     * manager, which releaseApi keeps.
     */
    protected void initializeGenreManager() {
        if (mGenreManager == null) {
            mGenreManager = new GenresManager();
            mGenreManager.loadGenreXrefList();
            mGenreManager.loadArtistGenres();
        }

    }

    /**
     * These version checks are exact string matches and return false before any version is
     * negotiated.
     */
    protected boolean isVersion_0_5() {
        if (mApiVersion == null)
            return false;
        if (mApiVersion.equals("0.5"))
            return true;
        return false;
    }

    protected boolean isVersion1() {
        if (mApiVersion == null)
            return false;
        if (mApiVersion.equals("1.0"))
            return true;
        return false;
    }

    protected boolean isVersion2() {
        if (mApiVersion == null) {
            return false;
        }
        if (mApiVersion.equals("2.0") || mApiVersion.equals("2.1")) {
            return true;
        }
        return false;
    }

    private CustomStation getBlankCustomStation() {
        return CustomStation.withOnlyId("");
    }

    /**
     * Builds a dump of session state, logs it, and reports it as a non-fatal IllegalStateException
     * to Crashlytics without throwing. The payload must be non-null and is decoded with the
     * platform default charset.
     */
    protected void logVersionDelegateNullException(int connectionId, byte[] payload, String contentType, AppHeaderParser appHeader, String message) {
        StringBuilder exceptionMessage = new StringBuilder();

        exceptionMessage.append("\n*******************");
        exceptionMessage.append("\nVersion Delegate can not be null. More details : ");
        exceptionMessage.append("\npayload : ");
        exceptionMessage.append(new String(payload));
        exceptionMessage.append("\ncontentType : ");
        exceptionMessage.append(contentType);
        exceptionMessage.append("\nAppState : ");
        exceptionMessage.append(getAppState());
        exceptionMessage.append("\nApiVersion : ");
        exceptionMessage.append(getApiVersion());
        exceptionMessage.append("\nAuthState : ");
        exceptionMessage.append(getAuthdState());
        exceptionMessage.append("\nProfile : ");
        exceptionMessage.append(mProfile);
        exceptionMessage.append("\nProfileType : ");
        exceptionMessage.append(mProfile != null ? mProfile.getProfileType().name() : "null");
        exceptionMessage.append("\nmCommandSet : ");
        exceptionMessage.append(mCommandSet);
        exceptionMessage.append("\nmClientId : ");
        exceptionMessage.append(mClientId);
        exceptionMessage.append("\nmSessionId : ");
        exceptionMessage.append(mSessionId);
        exceptionMessage.append("\nmCommonSyntaxMap : ");
        exceptionMessage.append(mCommonSyntaxMap);
        exceptionMessage.append("\nthis : ");
        exceptionMessage.append(getClass().getSimpleName());
        exceptionMessage.append("\nmoreInfo : ");
        exceptionMessage.append(message);
        exceptionMessage.append("\n*******************");
        String log = exceptionMessage.toString();
        Log.d(getLogTag(), log);
        IHeartApplication.crashlytics().logException(new IllegalStateException(log));
    }

    /**
     * Returns the fields to their construction defaults, including auth true and PRE_INIT.
     * mConnectionId, mServiceContext, mNetworkStateListener and mGenreManager are left untouched.
     */
    protected void releaseApi() {
        mApiVersion = null;
        mVersionDelegate = null;
        mFormatter = new FormatterUtil();
        mCommandSet = null;
        mPlayerStateListenerClass = null;
        mLastSkipCommandThumbsDown = false;
        mApiOptions = null;
        mProfile = null;
        mProfileType = null;
        mCommonSyntaxMap = null;
        mSessionId = null;
        mAuthdState = true;
        mSysInfoState = false;
        mClientId = null;
        mAppState = AppLayerInterface.AppState.PRE_INIT;
    }

}
