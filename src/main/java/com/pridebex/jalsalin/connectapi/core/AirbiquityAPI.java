/*
 * Connects the app to a bound HAP service over Android binder. It binds to the service once the
 * application reports ready, registers a callback, and turns each JSON command it receives into a
 * GenericAPICommand whose result goes back through aqSendMsg. Setup runs through init, which
 * clears old state and builds the callback objects, then waits for the ready stream to call doInit
 * and bind. Connection changes reported by the service set mPairedState and, on the CTHandler, run
 * either initializeApi (brand, API version, command set, listeners) or releaseApi. Commands are
 * answered only while bound and READY, and a request's ihrcp and auth params can switch the
 * version, profile and command set. Replies go out on a fixed thread pool with retries, and
 * oversized replies in reduced v2 profiles are swapped for a size-exceeded status.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.airbiquity.hap.IHandsetApplicationProxy;
import com.airbiquity.hap.IHapCallback;
import com.pridebex.jalsalin.IHeartApplication;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.appinterface.connection.ConnectionControl;
import com.pridebex.jalsalin.appinterface.favorites.FavoritesProvider;
import com.pridebex.jalsalin.connect.ResetClientControl;
import com.pridebex.jalsalin.connectapi.commandset.CommandSetFactory;
import com.pridebex.jalsalin.connectapi.event.PlayerStateListener;
import com.pridebex.jalsalin.connectapi.event.ReadyStateEvent;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.protocol.AppHeaderParser;
import com.pridebex.jalsalin.connectapi.protocol.AppLayerCom;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.settings.ProfileFactory;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.radios.TalkManager;
import com.jalsalin.threading.CTHandler;
import com.jalsalin.util.StringUtils;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import rx.Subscription;

/**
 * The AirbiquityAPI facilitates all communication with the Airbiquity framework. It determines the
 * IHRCP version to use upon connection.
 */
public class AirbiquityAPI extends AbstractAPI implements HapAPI
{
    public static final String TAG = "AirbiquityAPI";

    // Paired states reported by HAP
    protected static final int CONNECTED = 0;
    /**
     * Compared with the raw state passed to onHapConnectionStateChange. The constructor and
     * releaseApi reset to this value, and isConnected requires CONNECTED (0).
     */
    protected static final int DISCONNECTED = 1;
    // Fixed thread pool SIZE in AirbiquityAPI
    public static int NUMTHREADS = 5;
    /**
     * Upper bound on aqSendMsg attempts per response: the loop stops after 3 tries or at the first
     * success. NUMTHREADS above is read only when the no-arg constructor builds the pool, so
     * changing it later does not resize an existing pool.
     */
    public static int MAXRETRIES = 3;

    /**
     * All three brand base versions are "2.0", as is the default branch of setApiVersionByBrand,
     * so the brand code does not change the starting version.
     */
    public static final String NISSAN_BASE_VERSION = "2.0";
    public static final String CHRYSLER_BASE_VERSION = "2.0";
    public static final String INFINITI_BASE_VERSION = "2.0";

    /**
     * Binder proxy to the HAP service; non-null means bound. It is read and written only through
     * synchronized accessors because binder callbacks, the CTHandler and pool threads all touch
     * it.
     */
    private IHandsetApplicationProxy mHapService;
    /**
     * Last state reported by HAP, either CONNECTED or DISCONNECTED, also guarded by synchronized
     * accessors.
     */
    private int mPairedState;
    /**
     * Name and version passed to aqHapInit when the service connects.
     */
    protected String mHapApplicationName = "com.pridebex.jalsaLin";
    protected String mHapApplicationVersion = "1.0";

    /**
     * Brand code read from the service in initializeApi. It is 0 before connection, after
     * releaseApi, or when the read fails.
     */
    protected int mBrandCode = 0;
    /**
     * These callback objects are created in init and nulled by resetOnServiceDisconnect.
     * bindToHapService passes mHapConnection straight to bindService, so init has to have created
     * it first.
     */
    protected IHapCallback mHapCallback;
    protected GenericAPICommand.CommandObserver mCallback;
    protected ServiceConnection mHapConnection;

    protected String mServiceName;
    protected String mPackageName;
    /**
     * Subscription to the application-ready stream. It unsubscribes itself after the first true
     * value and is also cancelled on reset.
     */
    protected Subscription mReadySubscription;
    /**
     * While this is anything but READY, commands get a not-ready failure instead of being
     * executed.
     */
    protected ReadyStateEvent.ReadyState mReadyState = ReadyStateEvent.ReadyState.NOT_READY;
    protected ConnectionControl.ConnectionStateObserver mConnectionStateObserver;
    protected PlayerObserver mPlayerStateListener;

    /**
     * Every outgoing aqSendMsg runs on this pool, so callers do not block on the binder call.
     */
    protected ExecutorService mExecutorService;
    /**
     * Optional; resetReadyStateV2 and setClient both null-check it before use.
     */
    protected ResetClientControl mResetClientControl;

    /**
     * Starts DISCONNECTED, so isConnected is false until HAP reports a connection.
     */
    protected AirbiquityAPI(SingletonManagerInterface singletonMgr,
                            IHeartCommonsFacadeInterface facade,
                            ExecutorService executor) {
        super(singletonMgr, facade);
        mExecutorService = executor;
        setPairedState(DISCONNECTED);
    }

    @Override
    public void initReadyObserver()
    {
        // The first true emission runs the one-time startup: genre manager, favorites with a max
        // preset count of 0, a talk refresh, then doInit to bind to HAP. Unsubscribing afterwards
        // stops later emissions from binding again, while false emissions only update mReadyState.
        mReadySubscription = mSingletonMgr.getApplicationReadyStateProvider()
                .isReady()
                .subscribe(
                           ready -> {
                               if (ready)
                               {
                                   initializeGenreManager();
                                   FavoritesProvider favoritesProvider = mSingletonMgr.getFavoritesProvider();
                                   favoritesProvider.setMaxPresetCount(0);
                                   favoritesProvider.refreshFavorites(null);
                                   TalkManager.instance().refreshTalksFromServer();
                                   doInit();
                                   mReadySubscription.unsubscribe();
                               }
                               // Set after the startup block, so during doInit mReadyState still
                               // holds its previous value.
                               mReadyState = ready ? ReadyStateEvent.ReadyState.READY : ReadyStateEvent.ReadyState.NOT_READY;
                           },
                           error -> {
                               // An error ends the Rx subscription, leaving the state NOT_READY
                               // with no retry.
                               Log.w(TAG, "Application is having error to get ready state.");
                               mReadyState = ReadyStateEvent.ReadyState.NOT_READY;
                           });
    }

    @Override
    public GenericAPICommand.CommandObserver initCallback()
    {
        // Serves commands that finish asynchronously: their execute returns a pending status, and
        // the final payload arrives here to be sent with the same connection and sequence number.
        mCallback = new GenericAPICommand.CommandObserver()
        {
            @Override
            public void onComplete(int connectionId, int sequenceNumber, String contentType, Object responsePayload)
            {
                Log.d(TAG, "onComplete: contentType: " + contentType);
                Log.d(TAG, "onComplete: " + responsePayload.toString());

                // byte[] payloads are sent as they are. Any other object is serialised with
                // toString and the platform default charset, so a JSONObject goes out as its JSON
                // text.
                if (responsePayload instanceof byte[])
                {
                    sendResponse(connectionId, sequenceNumber, (byte[]) responsePayload, contentType);
                }
                else
                {
                    sendResponse(connectionId, sequenceNumber, responsePayload.toString().getBytes(), contentType);
                }
            }


            @Override
            public void onFail()
            {
                // Nothing is sent on failure, so HAP gets no reply for that sequence number.
                Log.d(TAG, "command failed");
            }
        };
        return mCallback;
    }

    @Override
    public IHapCallback initHapCallback() {
        // Both callbacks arrive on binder threads and post their work to the CTHandler, so API
        // setup and command handling do not run on the binder thread.
        mHapCallback = new IHapCallback.Stub() {

            @Override
            public void onHapConnectionStateChange(int state) throws RemoteException {
                // The paired state is stored at once, so isConnected reflects it even before the
                // posted task runs.
                setPairedState(state);

                CTHandler.get().post(new Runnable(){
                    @Override
                    public void run() {
                        boolean connected = isConnected();
                        Log.d(TAG, "onHapConnectionStateChange(): isBoundToHap(): " + isBoundToHap()
                                + " , mPairedState: " + getPairedState()
                                + ", isConnected(): " + connected);

                        // Connected needs both a bound proxy and state 0. Any other state value
                        // releases the API.
                        if (connected) {
                            Log.d(TAG, "onHapConnectionStateChange: CONNECTED");
                            initializeApi();
                        } else {
                            Log.d(TAG, "onHapConnectionStateChange: DISCONNECTED");
                            releaseApi();
                        }
                    }
                });
            }

            @Override
            public void onHapCommandReceived(final int connId, final byte[] payload, final String contentType)
                    throws RemoteException {
                CTHandler.get().post(new Runnable(){
                    @Override
                    public void run() {

                        try {
                            // Without a version delegate the command cannot be processed, so only
                            // diagnostics are logged and no reply is sent.
                            if (mVersionDelegate == null)
                            {
                                logVersionDelegateNullException(connId, payload, contentType, null, null);
                                return;
                            }
                            Log.i(getLogTag(), "authdState: " + getAuthdState() );
                            Log.d(getLogTag(), "receivedCommand() : payload: " + new String(payload));
                            // jsonFromByte returns null for malformed payloads; the raw payload is
                            // still passed along with it.
                            JSONObject request = jsonFromByte(payload);
                            processRequest(request, connId, payload, contentType, null);

                        } catch (RemoteException e) {
                            Log.d(TAG, "RemoteException: " + e.getMessage());
                            IHeartApplication.crashlytics().logException(e);
                        }
                    }
                });
            }
        };
        return mHapCallback;
    }

    /**
     * The request and header parsed earlier are not used; the overload below parses the payload
     * again itself.
     */
    @Override
    protected void dispatchCommand(JSONObject request, int connectionId,
                                   byte[] payload, String contentType, AppHeaderParser appHeader) throws RemoteException {
        dispatchCommand(connectionId, payload, contentType);
    }

    /**
     * Executes the APICommand named in the payload. The results
     * vary depending on the implementation. As an example, a player control command will result in a boolean result indicating success or failure.
     * A query will return a JSONObject containing the query results.
     *
     * Executes all subsequent commands.
     * @param sequenceNumber The sequence number to communicate on. This will become the tx_id of the response payload.
     * @param payload The UTF8 encoded JSON string representing the command and params.
     * @param contentType The payload content type. (e.g. application/json)
     * @throws RemoteException
     */
    protected void dispatchCommand(int sequenceNumber, byte[] payload, String contentType) throws RemoteException
    {
        // Commands that arrive before binding, or after the proxy is cleared, are dropped without
        // any reply.
        if (!isBoundToHap())
        {
            Log.d(TAG, "Command received while isConnected() is false");
            return;
        }

        // For version 0.5, an auth command resets readiness through resetReadyStateV2 before the
        // ready check below.
        if( isVersion_0_5() &&  mVersionDelegate.isAuthCommand(jsonFromByte(payload))){
            resetReadyStateV2();
        }

        // When not ready, a not-ready failure is sent on the stored connection id and the current
        // ready state is broadcast again.
        if(getReadyState() != ReadyStateEvent.ReadyState.READY)
        {
            byte[] responsePayload = handleCommandFailed(StatusManager.DESC_COMMAND_FAILED_NOT_READY);
            sendResponse(mConnectionId, sequenceNumber, responsePayload, "application/json");
            sendReadyStateChanged();
        }
        else
        {
            byte[] responsePayload = null;

            Log.d(TAG, "onHapCommandReceived(): payloadLength = " + payload.length);

            try
            {
                String str = new String(payload);
                Log.d(TAG, "payload: " + str);

                // nextValue is cast to JSONObject. A top-level array or string throws
                // ClassCastException, which the generic catch turns into a bad-command reply.
                JSONObject json = (JSONObject) new JSONTokener(str).nextValue();
                // The key names for the command and its params come from the current command set,
                // so they follow the active version and profile.
                String commandName = json.getString(mCommandSet.getCommandKey());
                String apiVersion = mApiVersion;// Set up default api version
                Log.d(TAG,  mCommandSet.getCommandKey() + ": " + commandName + " contentType: " + contentType);

                // the ihrcp value is outside of the params object.
                if (json.has("ihrcp")) {
                    // A top-level ihrcp that differs from mApiVersion rebuilds the profile,
                    // delegate and command set. For example, mApiVersion "2.0" with ihrcp "0.5"
                    // switches to 0.5 and, through initializeAuthdState, marks the session
                    // authenticated.
                    apiVersion = json.getString("ihrcp");

                    if (!mApiVersion.equals(apiVersion)) {
                        initializeCommandSet(apiVersion);
                    }
                }

                // optJSONObject gives null when params are absent, and getAPICommand and
                // parseParams receive that null.
                JSONObject params = json.optJSONObject(mCommandSet.getParamsKey());
                GenericAPICommand command = getAPICommand(commandName, apiVersion, params);

                // stop scanning when a command is received
                if (isVersion2() && mSingletonMgr.getPlayerStateProvider().isScanning()) {
                    // Any v2 command ends an active station scan before the command runs.
                    mSingletonMgr.getPlayerStateProvider().stopScanStation();
                }

                // A command runs only when it exists and accepts its params. The three outcomes
                // map to an executed, a missing or an invalid command.
                if (command != null && command.parseParams(params))
                {

                    GenericResponse resp = command.execute(mConnectionId, sequenceNumber, mCallback);

                    // A pending status means the reply comes later through mCallback.onComplete,
                    // so nothing is sent here.
                    if (!resp.isStatusPending()) {
                        responsePayload = resp.getFinalResponse();
                    }
                }
                else if (command == null)
                {
                    responsePayload = handleMissingCommand();
                }
                else
                {
                    // Invalid Params
                    responsePayload = handleInvalidCommand();
                }
            }
            catch (JSONException e)
            {
                // Malformed JSON, or a payload without the command key, is answered as a bad
                // command.
                Log.e(TAG, "Error parsing JSON command: " + e);
                responsePayload = handleBadCommand();
            }
            catch (Exception e)
            {
                Log.e(TAG, "Error in onHapCommandReceived: ", e);
                responsePayload = handleBadCommand();
            }
            // responsePayload stays null for pending commands, which skip this send.
            if ((responsePayload != null)
                    && ("application/json".length() > 0))
            {
                sendResponse(mConnectionId, sequenceNumber, responsePayload, "application/json");
            }
        }
    }

    public void notifyConnectionConnected() {
        mVersionDelegate.notifyConnectionConnected();
    }

    /**
     * The delegate is notified first, then the session is marked authenticated; that flag is also
     * what lets sendAsyncStateResponse send.
     */
    public void notifyAuthConnected()
    {
        mVersionDelegate.notifyAuthConnected();
        setAuthdState(true);
    }

    /**
     * Decodes with the platform default charset and returns null instead of throwing when the
     * bytes are not a JSON object, so callers get null for bad input.
     */
    private JSONObject jsonFromByte(byte[] payload){
        JSONObject json = null;
        try {
            json = new JSONObject(new String(payload));
        } catch (JSONException e) {
            Log.e(getLogTag(), "JSONException creating json object from byte[].", e);
        }
        return json;
    }

    @Override
    public ServiceConnection initHapConnection()
    {
        mHapConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName className,
                                           IBinder service) {
                Log.d(TAG, "Connected to HAP Service.");

                IHandsetApplicationProxy proxy = IHandsetApplicationProxy.Stub.asInterface(service);

                setHapService(proxy);
                try {
                    // Registers this app and mHapCallback with HAP, and the returned id is used
                    // for later sends. If the call throws, mConnectionId keeps its earlier value,
                    // which is -1 after a reset.
                    mConnectionId = getHapService().aqHapInit(getHapAppName(), getHapAppVersion(),
                            getHapAppClass(), mHapCallback);
                    Log.d(TAG, "HAP initialized. Connection Id: " + mConnectionId);
                } catch (RemoteException e) {
                    Log.e(TAG, "Error during aqHapInit().", e);
                    IHeartApplication.crashlytics().logException(e);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName className) {
                // Clearing the proxy first makes isBoundToHap false, so new commands are dropped
                // and retry loops stop. resetOnServiceDisconnect then nulls the callbacks, so init
                // has to run again before another bind.
                setHapService(null);
                Log.d(TAG, "in onServiceDisconnected() Disconnected from HAP Service");
                releaseApi();
                resetOnServiceDisconnect();
            }
        };
        return mHapConnection;
    }

    /**
     * Runs when a 0.5 auth command arrives. It clears the reset control's authentication
     * requirement and sends the connection notice through the delegate again.
     */
    private void resetReadyStateV2() {
        if (mResetClientControl != null) {
            mResetClientControl.setAuthenticationRequired(false);
        }
        mVersionDelegate.notifyConnectionConnected();
    }

    /**
     * Checks to see whether or not the service is currently bound to HAP
     * @return true if the service is bound (ie mHapService is not null)
     */
    public boolean isBoundToHap()
    {
        return (getHapService() != null);
    }

    /**
     * True only with a bound proxy and the CONNECTED state; being bound alone is not enough.
     */
    public boolean isConnected() {
        if (isBoundToHap() && (getPairedState() == CONNECTED)) {
            Log.d(TAG, "isConnected true");
            return true;
        }
        return false;
    }

    /**
     * All four accessors lock this instance, because binder threads, the CTHandler and pool
     * threads use them.
     */
    public synchronized void setHapService(IHandsetApplicationProxy proxy) {
        mHapService = proxy;
    }

    protected synchronized IHandsetApplicationProxy getHapService() {
        return mHapService;
    }

    public synchronized void setPairedState(int paired) {
        mPairedState = paired;
    }

    protected synchronized int getPairedState() {
        return mPairedState;
    }

    /**
     * The context stored here is the one doInit uses for binding, so it has to be set before the
     * ready stream fires.
     */
    @Override
    public void setObservers(Context context, ConnectionControl.ConnectionStateObserver observer,
            ResetClientControl resetControl) {
        mServiceContext = context;
        mConnectionStateObserver = observer;
        mResetClientControl = resetControl;
    }

    /**
     * Order matters here. The cleanup releases, unbinds and nulls the callbacks and names, so they
     * are recreated and the names assigned only after it. The ready observer comes last because
     * its first emission calls doInit, which needs the service name and the connection object. The
     * method always returns true.
     */
    @Override
    public boolean init(String serviceName, String packageName) {
        cleanupIfNecessary();
        initCallback();
        initHapCallback();
        initHapConnection();
        mServiceName = serviceName;
        mPackageName = packageName;

        initReadyObserver();

        return true;
    }

    /**
     * This also runs on the first init. releaseApi then tells any observer about a disconnect, and
     * unbinding happens only when bound with both a context and a connection.
     */
    private void cleanupIfNecessary() {
        releaseApi();
        if (isBoundToHap() && mServiceContext != null && mHapConnection != null) {
            Log.d(TAG, "unbinding from service.");
            mServiceContext.unbindService(mHapConnection);
        }
        resetOnServiceDisconnect();
    }

    public ConnectionControl.ConnectionStateObserver getConnectionStateObserver() {
        return mConnectionStateObserver;
    }

    /**
     * Initialize state listeners for this device.
     */
    protected void initializeApi() {
        Log.d(TAG, "in initializeApi()");
        // brandCode stays 0 when unbound or when the read throws, which leads to the default
        // version branch.
        int brandCode = 0;
        try {
            if (getHapService() != null) {
                brandCode = getHapService().getBrandCode();
            }
        } catch (RemoteException e) {
            Log.e(TAG, "Remote Exception caught in IHapCallback#onHapConnectionStateChange initializeApi(), falling back to getBrandCode", e);
            IHeartApplication.crashlytics().logException(e);
        }
        mBrandCode = brandCode;

        //setting initial api version
        setApiVersionByBrand(mBrandCode);

        // setApiVersionByBrand keeps an mApiVersion that is already set, so the command set is
        // built for that version.
        initializeCommandSet(mApiVersion);
        initStateListener();
        // notify the ConnectionStateObsever in service if the api is ready
        if (mConnectionStateObserver != null)
        {
            // An already authenticated session is reported before the plain connection notice, and
            // both happen only when an observer is registered.
            if (getAuthdState()) {
                notifyAuthConnected();
            }
            notifyConnectionConnected();
        }
    }

    /**
     * Release state listeners when the connection state change occurs.
     */
    @Override
    protected void releaseApi() {
        Log.d(TAG, "in releaseApi()");
        // Listeners are unsubscribed and dropped, so initStateListener later starts from an empty
        // state.
        if (mPlayerStateListener != null) {
            mSingletonMgr.getPlayerStateProvider().unsubscribe(mPlayerStateListener);
            mPlayerStateListener = null;
        }

        if (mNetworkStateListener != null) {
            mSingletonMgr.getNetworkStateProvider().onUpdateEvent().unsubscribe(mNetworkStateListener);
            mNetworkStateListener = null;
        }
        
        setPairedState(DISCONNECTED);
        mBrandCode = 0;
        // After release, bound commands get a not-ready failure until mReadyState becomes READY
        // again.
        mReadyState = ReadyStateEvent.ReadyState.NOT_READY;
        super.releaseApi();
        // The observer is told of a disconnect on every release, including the one done by init's
        // cleanup.
        if (mConnectionStateObserver != null)
        {
            mConnectionStateObserver.disconnected();
        }
    }

    protected void resetOnServiceDisconnect()
    {
        Log.d(TAG, "in resetOnServiceDisconnect()");
        // Cancels the ready-stream startup if it is still pending, so a later bind needs init to
        // be called again.
        if (mReadySubscription != null) {
            mReadySubscription.unsubscribe();
        }
        mServiceName = null;
        mPackageName = null;
        // -1 means no HAP connection id is held.
        mConnectionId = -1;

        mGenreManager = null;
        mReadySubscription = null;
        mHapCallback = null;
        mCallback = null;
        mHapConnection = null;

        setHapService(null);
    }

    @Override
    public boolean bindToHapService(Context context) {
        // An existing proxy skips binding and reports success.
        if (isBoundToHap()) {
            Log.d(TAG, "already bound to HAP returning true");
            return true;
        }

        boolean result = false;
        // The service name is used as the intent action. If getExplicitIntent returns null,
        // nothing is bound and the method returns false.
        Intent targetIntent = new Intent(mServiceName);
        Intent intent = getExplicitIntent(context, targetIntent);
        if (intent != null) {
            // If a package name is set, use it.
            if (!StringUtils.isEmpty(mPackageName)) {
                // setPackage will force this intent to only resolve against the package you specify.
                intent.setPackage(mPackageName);
            }
            // bindService only starts the bind. The proxy arrives later in onServiceConnected, so
            // isBoundToHap stays false until then.
            result = context.bindService(intent, mHapConnection, Context.BIND_AUTO_CREATE);
        }

        if (!result)
        {
            Log.d(TAG, "Can not bind to HAP service. Is the HAP Service available?");
        }
        else
        {
            Log.d(TAG, "Binding to HAP service.");
        }
        return result;
    }

    /**
     * Sets the ReadyState status of the API and broadcasts the ReadyState change.
     * @param readyState The new ReadyState object or null to indicate a not_ready status.
     */
    @Override
    public void setReadyState(ReadyStateEvent.ReadyState readyState) {
        // Each change is broadcast at once through the version delegate.
        mReadyState = readyState;
        sendReadyStateChanged();
    }

    /**
     *
     * @return returns the current ready state of the API.
     */
    @Override
    public ReadyStateEvent.ReadyState getReadyState() {
        return mReadyState;
    }

    @Override
    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    @Override
    public boolean isServiceEnabled() {
        // Read from the connect config on each call; doInit binds only when this is true.
        return mSingletonMgr.getConnectConfig().isNissanConnectEnabled();
    }

    @Override
    public String getHapAppName() {
        return mHapApplicationName;
    }

    @Override
    public String getHapAppVersion() {
        return mHapApplicationVersion;
    }

    @Override
    public String getHapAppClass() {
        // This class name is sent as the app class in aqHapInit.
        return AirbiquityAPI.class.getName();
    }

    /**
     * Sends the current ReadyState to HMI if the related command has been initialized.
     */
    @Override
    public void sendReadyStateChanged() {
        mVersionDelegate.sendReadyStateChanged();
    }

    protected AirbiquityAPI() {
        // Builds the default singleton manager and facade, plus a pool of NUMTHREADS (5) threads
        // for outgoing replies.
        this(new SingletonManager(), IHRCPContext.instance().getIHeartCommonsFacade(), Executors.newFixedThreadPool(NUMTHREADS));
    }

    private static AirbiquityAPI sInstance;
    /**
     * Created on the first call and reused after that.
     */
    public static AirbiquityAPI instance() {
        if (sInstance == null) {
            sInstance = new AirbiquityAPI();
        }
        return sInstance;
    }

    /**
     * Returns the bind result, or false without binding when the service is disabled.
     */
    protected boolean doInit() {
        boolean success;
        if (isServiceEnabled()) {
            success = bindToHapService(mServiceContext);
        } else {
            Log.d(TAG, "Not binding to HAP service because Nissan is disabled in "
                    + "client config.");
            success = false;
        }
        return success;
    }

    /**
     * Initializes the default profile, version delegate and command set
     * for the given API version.
     * @param apiVersion
     *
     */
    @Override
    public void initializeCommandSet(String apiVersion) {
        // mApiVersion is set first because the profile, delegate and command lookup below all read
        // it.
        mApiVersion = apiVersion;
        setDefaultProfile(mApiVersion);
        initializeVersionDelegate(mApiVersion);
        mVersionDelegate.initializeAppState();
        initCommandLookup();
        // Listeners are attached here only while bound; initializeApi attaches them itself after a
        // connection.
        if (isBoundToHap()) {
            initStateListener();
        }

        // Runs last, so a switch to "0.5" marks the session authenticated and any other version,
        // such as "2.0", clears that flag.
        initializeAuthdState(mApiVersion);
    }

    /**
     * Initializes authentication for the specific API version.
     *
     * @param apiVersion
     */
    public void initializeAuthdState(String apiVersion)
    {
        // only API version 0.5 starts out authenticated
        if ( apiVersion.equals("0.5")) {
            mAuthdState = true;
        } else {
            mAuthdState = false;
        }
    }

    /*
     * If api ready, initiate player state listener and network state listener
     */
    @Override
    public void initStateListener()
    {
        // initialize the new player state listener for this profile type
        if (mPlayerStateListener != null) {
            // The old listener is dropped first, so a rerun for a new version or profile leaves
            // one subscription per provider.
            mSingletonMgr.getPlayerStateProvider().unsubscribe(mPlayerStateListener);
        }

        mPlayerStateListener = getPlayerStateListener();
        // When getPlayerStateListener returns null, no player listener is attached.
        if (mPlayerStateListener != null) {
            mSingletonMgr.getPlayerStateProvider().subscribeWeak(mPlayerStateListener);
        }

        // The network listener comes from the command set, so nothing is attached until a command
        // set exists.
        if (mCommandSet != null) {
            if (mNetworkStateListener != null) {
                mSingletonMgr.getNetworkStateProvider().onUpdateEvent().unsubscribe(mNetworkStateListener);
            }
            mNetworkStateListener = mCommandSet.onNetworkChangeEvent(this, mSingletonMgr.getNetworkStateProvider());
            if (mNetworkStateListener != null) {
                mSingletonMgr.getNetworkStateProvider().onUpdateEvent().subscribeWeak(mNetworkStateListener);
            }
        }
    }

    /**
     * Used to lookup command classes based on the command method string.
     *
     */

    @Override
    public void initCommandLookup() {
        // A null command set is logged and leaves the formatter, listener class and syntax map
        // from the previous set in place.
        mCommandSet = CommandSetFactory.create(mSingletonMgr.getApplicationContext(), mProfile, mApiVersion);
        if (mCommandSet == null)
        {
            Log.e(getLogTag(), "Invalid version:" + mApiVersion + " in " + getClass().getName() + "#initCommandLookup");
            return;
        }
        mFormatter = mCommandSet.getFormatter();
        mPlayerStateListenerClass = mCommandSet.getPlayerStateClass();
        mCommonSyntaxMap = mCommandSet.getCommonSyntaxMap();
    }

    /**
     * Sets a new profile based on the passed in profile name
     * @param profileName
     */
    @Override
    public void setProfile(String profileName) {
        // Only the SDIN and DA names change mProfileType. Any other name keeps the current type
        // but still rebuilds the profile and command set.
        if (profileName.equals(GenericProfile.ProfileType.SDIN.getProfileName())) {
            mProfileType = GenericProfile.ProfileType.SDIN;
        } else if (profileName.equals(GenericProfile.ProfileType.DA.getProfileName())) {
            mProfileType = GenericProfile.ProfileType.DA;
        }

        //This will need to be updated if we have another profile with different format modes
        mProfile = ProfileFactory.create(mProfileType);
        // SDIN uses the REDUCED format mode and every other type uses STANDARD.
        if (mProfileType == GenericProfile.ProfileType.SDIN)
            mProfile.setFormatMode(GenericProfile.FormatMode.REDUCED);
        else
            mProfile.setFormatMode(GenericProfile.FormatMode.STANDARD);
        
        // Rebuilt with the current mApiVersion; if this is null, the old formatter and maps stay.
        mCommandSet = CommandSetFactory.create(mSingletonMgr.getApplicationContext(), mProfile, mApiVersion);
        if(mCommandSet != null){
            mFormatter = mCommandSet.getFormatter();
            mPlayerStateListenerClass = mCommandSet.getPlayerStateClass();
            mCommonSyntaxMap = mCommandSet.getCommonSyntaxMap();
        }
        
        if (isBoundToHap()) {
            initStateListener();
        }
    }

    @Override
    public GenericAPICommand getAPICommand(String commandName, String apiVersion, JSONObject params) {
        GenericAPICommand command = null;
        // Looked up by the request's command name. An unknown name yields null, which
        // dispatchCommand answers as a missing command.
        Class<?> commandClass = mCommandSet.getCommand(commandName);
        if (commandClass != null) {

            try {

                // newInstance needs an accessible no-argument constructor. Any failure here or in
                // init returns null, which is also treated as a missing command.
                command = (GenericAPICommand) commandClass.newInstance();
                // For auth, the profile from params is applied before command.init, so the command
                // gets the formatter of the new profile. The delegate and mApiVersion then follow
                // the request's version.
                if (commandName.equals("auth")){
                    updateAppLayerAuthInitialization(params);
                    updateVersionDelegateAuth(apiVersion, params);
                    mApiVersion = apiVersion;
                }

                command.init(mSingletonMgr, mIheartFacade, apiVersion, mFormatter, this);

            } catch (final Exception e) {
                Log.e(TAG, "Error in getAPICommand()", e);
                return null;
            }

        }

        return command;
    }

    /**
     * Acts only when params carry a profile; a JSON error is logged and the profile stays as it
     * was.
     */
    private void updateAppLayerAuthInitialization(JSONObject params){
        if (params != null && params.has("profile") ) {
            try {
                setProfile(params.getString("profile"));
            } catch (JSONException e) {
                Log.e(getLogTag(), "Error getting profile string in updateAppLayerAuthInitialization", e);
            }
        }
    }

    /**
     * Rebuilds only the version delegate when params.ihrcp differs from the command's version; the
     * command set is left unchanged.
     */
    private void updateVersionDelegateAuth(String apiVersion, JSONObject params){
        if (params != null && params.has("ihrcp") ) {
            try {
                String ihrcp = params.getString("ihrcp");
                if (!ihrcp.equals(apiVersion)) {
                    initializeVersionDelegate(ihrcp);
                }
            } catch (JSONException e) {
                Log.e(getLogTag(), "Error getting profile string in updateAppLayerAuthInitialization", e);
            }
        }
    }

    @Override
    public AppHeaderParser.HeaderFormat getHeaderFormat() {
        // This API always reports the VERBOSE header format.
        return AppHeaderParser.HeaderFormat.VERBOSE;
    }


    @Override
    public void sendResponse(int connId, int txId, byte[] responsePayload, String responseContentType, Map<String, String> header) {
        // The header map is ignored.
        sendResponse(connId, txId, responsePayload, responseContentType);
    }

    /**
     * Sends the response via callback
     *
     * @param connId
     * @param responsePayload
     * @param responseContentType
     */
    @Override
    public void sendResponse(int connId, int txId, byte[] responsePayload, String responseContentType) {
            // Without a profile the size limit is -1, which turns off the oversize check below.
            boolean reducedProfile = mProfile != null && mProfile.isReduced();
            int maxPayloadSize = mProfile != null ? mProfile.getMaxPayloadSize() : -1;
            sendResponse(connId, txId, responsePayload, responseContentType, reducedProfile, isVersion2(), mApiVersion, maxPayloadSize);
    }

    private void sendResponse(final int connectionId, final int txId, final byte[] responsePayload,
                             final String responseContentType, final boolean isReducedBandwidTh, final boolean isV2, final String apiVersion,
                             final int maxPayLoadSize)
    {
        // With no bound proxy the reply is dropped before any task is queued.
        if (getHapService() != null)
        {
            mExecutorService.execute(new Runnable()
            {
                @Override
                public void run() {
                    boolean isMessageSent = false;
                    int retry = 0;

                    // payload is rebuilt on each attempt. With MAXRETRIES at 3 there are at most
                    // three attempts (retry 0, 1, 2), stopping at the first success.
                    do {
                        byte[] payload = null;

                        // replace oversized responses with a size exceeded status
                        if (isReducedBandwidTh && isV2)
                        {
                            Log.d(TAG, "sendResponse(): apiVersion: " + apiVersion + " , content-type:" + responseContentType);

                            // Example: with a limit of 1024 bytes and a 1500-byte reply, the reply
                            // is replaced by a status-only response carrying the size-exceeded
                            // status and the ihrcp version. A reply of 1024 bytes or less, or a
                            // limit of 0 or below, is sent unchanged.
                            if (maxPayLoadSize > 0 && responsePayload.length > maxPayLoadSize)
                            {

                                String messageToLog = "sendResponse(): Response size : " + responsePayload.length + " exceeds max payload size :" + maxPayLoadSize + " in " + getClass().getSimpleName();
                                Log.d(TAG, messageToLog);
                                Log.d(TAG, "sendResponse(): payload: " + new String (responsePayload));
                                // A subclass whose filter runs only filterStatus, so the
                                // replacement carries just the status.
                                final CommandResponse overHeadResponse = new CommandResponse(mProfile) {
                                    @Override
                                    public void filter() {
                                        getFilterUtil().filterStatus();
                                    }
                                };
                                ResponseModel responseModel = new ResponseModel();
                                responseModel.setStatus(StatusManager.getResponseSizeExceeded());
                                responseModel.setIhrcp(apiVersion);
                                payload = overHeadResponse.setResponse(responseModel).getFinalResponse();
                            }

                        }

                        try {
                            String contentType = responseContentType;
                            // A replacement always goes out as application/json; otherwise the
                            // original bytes keep the caller's content type.
                            if (payload != null && payload.length > 0)
                            {
                                contentType = "application/json";
                            }
                            else if (payload == null || payload.length <= 0)
                            {
                                payload = responsePayload;
                            }

                            // Non-JSON payloads are logged as the array reference, not their
                            // content.
                            String msgToLog = contentType.equals("application/json") ? new String(payload)
                                    : payload.toString();
                            Log.d(TAG, "sendResponse(): aqSendMsg(): retry: " + retry + " connectionId = "
                                    + connectionId + ", sequenceNumber = " + txId
                                    + ", responsePayload = " + msgToLog + ", responseContentType = "
                                    + contentType);

                            // The proxy is checked on each attempt, so a disconnect during retries
                            // ends the loop without sending.
                            if (getHapService() != null)
                            {
                                isMessageSent = getHapService().aqSendMsg(connectionId, txId,
                                        payload, contentType);
                            }
                            else
                            {
                                Log.d(TAG, "User has been disconnected, quitting the loop.");
                                break;
                            }

                        } catch (RemoteException e) {
                            // A RemoteException leaves isMessageSent false, so it counts as a
                            // failed attempt and is retried.
                            e.printStackTrace();
                        }

                        if (!isMessageSent)
                        {
                            Log.w(TAG, "sendResponse(): aqSendMsg(): sending message failed");
                        }

                    } while (!isMessageSent && (++retry < MAXRETRIES));
                }
            });
        }
    }

    @Override
    public void sendAsyncStateResponse(String key, byte[] responsePayload, String responseContentType, Map<String, String> header) {
        // Unsolicited state updates go out only after authentication, with tx id 0 and the stored
        // connection id; key and header are unused.
        if(getAuthdState()){
            sendResponse(mConnectionId, 0, responsePayload, responseContentType);
        }
    }


    /**
     * Does nothing; teardown happens in releaseApi and resetOnServiceDisconnect.
     */
    @Override
    public void release() {
    }

    @Override
    public String getLogTag() {

        return TAG;
    }

    @Override
    public void handleLivePlayerEvents(String stationId)
    {
        LiveStation currentStation = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
        // Only events for the station now playing refresh the listener.
        if ((currentStation != null) && (currentStation.getId().equals(stationId)))
        {
            mPlayerStateListener.onLiveRadioChanged();
        }
    }

    @Override
    public void handleCustomPlayerEvents(String stationId)
    {
        CustomStation currentStation = mSingletonMgr.getPlayerStateProvider().currentRadio();
        // Custom stations also refresh track info, and a current station without an id is ignored.
        if ((currentStation != null) && (currentStation.getId() != null)
                && (currentStation.getId().equals(stationId)))
        {
            mPlayerStateListener.onCustomRadioChanged();
            mPlayerStateListener.onTrackChanged();
        }
    }

    @Override
    public void handleTalkPlayerEvents(String podcastId) {
        // currentPodcast is an Optional, so nothing fires when no podcast is playing or its id
        // differs.
        mSingletonMgr.getPlayerStateProvider().currentPodcast().filter(podcast -> podcast.getId().equals(podcastId)).ifPresent(podcast -> {
            mPlayerStateListener.onTalkRadioChanged();
            mPlayerStateListener.onTrackChanged();
        });
    }

    @Override
    public Integer getReadyStateReasonCode() {
        return mVersionDelegate.getReadyStateReasonCode();
    }

    @Override
    public void handleEndSession() {
        //optional
    }

    /**
     * Replaces the reference only; it neither subscribes the new listener nor unsubscribes the old
     * one.
     */
    protected void setPlayerStateListener(PlayerStateListener listener) {
        mPlayerStateListener = listener;
    }

    // Sets the IHRCP API verison by brand if it hasn't already been set.
    private void setApiVersionByBrand(int brandCode) {

        //Do not update API Version, once set (happens only once)
        if(mApiVersion != null) {
            return;
        }

        Log.d(getLogTag(), "in setApiVersionByBrand() brandCode: " + brandCode);

        // Codes 1, 2 and 10 each map to a base-version constant. All of these equal "2.0", as does
        // the default, so brand 0 and brand 10 both start at "2.0".
        switch (brandCode) {
            case 1:
                mApiVersion = NISSAN_BASE_VERSION;
                break;
            case 2:
                mApiVersion = CHRYSLER_BASE_VERSION;
                break;
            case 10:
                mApiVersion = INFINITI_BASE_VERSION;
                break;
            default:
                mApiVersion = "2.0";
                break;
        }
    }


    @Override
    public String getSessionId(){
        // Every call generates and stores a new random id instead of returning the previous one.
        mSessionId = newSessionId();

        return mSessionId;
    }

    // creates a new random sessionId between 1 and 99998
    private String newSessionId(){
        Random r = new Random();
        // nextInt(99998) gives 0 to 99997, so the id ranges from 1 to 99998, and ids can repeat
        // across calls.
        return String.valueOf(r.nextInt(99998) + 1);
    }

    @Override
    public String getCommandErrorDesc(int errorCode) {
        return null;
    }

    @Override
    public AppLayerCom getApplayerCom() {
        return null;
    }


    @Override
    public void setClient(String clientId) {
        // Stored here and passed on to the reset control when one was supplied.
        mClientId = clientId;
        if (mResetClientControl != null) {
            mResetClientControl.setClientId(clientId);
        }
    }

    @Override
    protected void logVersionDelegateNullException(int connId, byte[] payload, String contentType, AppHeaderParser appHeader, String detail)
    {
        // The incoming detail is replaced with a snapshot of the connection state, which the base
        // class then logs.
        detail =
                "\nmHapService : " + getHapService() +
                "\nmServiceName : " + mServiceName +
                "\nmPackageName : " + mPackageName +
                "\nmPairedState : " + getPairedState() +
                "\nBrandCode : " + mBrandCode +
                "\nmReadyState : " + mReadyState.name();

        Log.d(getLogTag(), detail);
        super.logVersionDelegateNullException(connId, payload, contentType, appHeader, detail);
    }

}
