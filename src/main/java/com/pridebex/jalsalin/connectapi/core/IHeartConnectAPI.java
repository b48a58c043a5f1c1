/*
 * Handles one JSON command channel. Incoming bytes may carry an app header. When they do, it is
 * parsed to get the payload, the Request-Id and an optional API-Version. The JSON body is then
 * posted to the CTHandler thread, where the command class registered under the command key is
 * created by reflection and run. Replies, sent either at once or later through the shared
 * callback, are framed with a header whose format depends on the API version and the profile, and
 * are written to the AppLayerCom. The constructor runs initializeCommandSet, which builds the
 * version delegate, profile, command set and listeners. An API-Version header that differs from
 * the current one, or a call to setProfile, rebuilds these shared fields.
 */
package com.pridebex.jalsalin.connectapi.core;

import android.content.Context;
import android.os.RemoteException;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.api.CustomStation;
import com.pridebex.jalsalin.api.LiveStation;
import com.pridebex.jalsalin.appinterface.GenresManager;
import com.pridebex.jalsalin.appinterface.IHRCPContext;
import com.pridebex.jalsalin.connectapi.applayer.IAPISyntax;
import com.pridebex.jalsalin.connectapi.commandset.CommandSetFactory;
import com.pridebex.jalsalin.connectapi.event.v1_0.SessionEndEvent;
import com.pridebex.jalsalin.connectapi.event.v2_0.PlayerStateListener;
import com.pridebex.jalsalin.connectapi.model.v2_0.ResponseModel;
import com.pridebex.jalsalin.connectapi.protocol.AppHeaderBuilder;
import com.pridebex.jalsalin.connectapi.protocol.AppHeaderParser;
import com.pridebex.jalsalin.connectapi.protocol.AppLayerCom;
import com.pridebex.jalsalin.connectapi.protocol.IAppLayer;
import com.pridebex.jalsalin.connectapi.resp.GenericResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.CommandResponse;
import com.pridebex.jalsalin.connectapi.resp.v2_0.StatusManager;
import com.pridebex.jalsalin.connectapi.settings.GenericProfile;
import com.pridebex.jalsalin.connectapi.settings.ProfileFactory;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.radios.TalkManager;
import com.jalsalin.threading.CTHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON based command API. Commands arrive through {@link #receiveData(byte[])} and responses are sent
 * through the AppLayerCom passed to the constructor.
 */
public class IHeartConnectAPI extends AbstractAPI implements IAppLayer, IAPISyntax {

	/**
	 * Sent by startInitialization with sequence number 0, before authentication, to tell the peer
	 * the link is up.
	 */
	private static final String JSON_MSG_INIT_STATE_LINK_SUCCESS = "{\"status\":\"linkSuccess\"}";
	public static final String TAG = "IHeartConnectAPI";

	/**
	 * Only initCommandLookup fills this from the command set. setProfile rebuilds the command set
	 * but leaves this map from the previous one.
	 */
	private Map<Integer, String> mCommandErrorMap; // error Code:error Description

	/**
	 * Starts false and becomes true only through setAuthdState(true) or notifyAuthConnected. While
	 * it is false, sendAsyncStateResponse drops every message.
	 */
	private boolean mAuthdState = false;

	private AppLayerCom mAppLayer;

	/**
	 * Replaced on each initStateListener call. In version 2, endSession casts it to the v2
	 * PlayerStateListener.
	 */
	private PlayerObserver mPlayerStateListener;
	/**
	 * Passed to CommandSetFactory whenever the command set is rebuilt. It is kept apart from
	 * mServiceContext.
	 */
	private Context mApplicationContext;

	/**
	 * Default wiring uses a new SingletonManager, the facade from IHRCPContext, the TalkManager
	 * singleton and no genre manager.
	 */
	public IHeartConnectAPI(AppLayerCom appLayer, Context appContext, String commandSetVersion) {
		this(appContext, new SingletonManager(), IHRCPContext.instance().getIHeartCommonsFacade(),
				appLayer, commandSetVersion, TalkManager.instance(), null);
	}

	public IHeartConnectAPI(Context appContext, SingletonManagerInterface mgr, IHeartCommonsFacadeInterface facade,
							AppLayerCom appLayer, String commandSetVersion, TalkManager talkManager, GenresManager genresManager) {
		// The application context is taken from the singleton manager rather than passed in.
		this(appContext, mgr.getApplicationContext(), mgr, facade, appLayer, commandSetVersion, talkManager, genresManager);
	}

	/**
	 * Constructor taking a separate service context and application context
	 */
	public IHeartConnectAPI(Context appContext, Context context, SingletonManagerInterface mgr, IHeartCommonsFacadeInterface facade,
							 AppLayerCom appLayer, String commandSetVersion, TalkManager talkManager, GenresManager genresManager) {
		super(mgr, facade);
		mAppLayer = appLayer;
		mServiceContext = appContext;
		mApplicationContext = context;
		// Must run after mApplicationContext is assigned, because initCommandLookup passes it to
		// CommandSetFactory.
		initializeCommandSet(commandSetVersion);
		mGenreManager = genresManager;
		initializeGenreManager();
		// The favorites provider starts with a preset limit of zero before favorites are
		// refreshed.
		mgr.getFavoritesProvider().setMaxPresetCount(0);// start with 0 presets
		mgr.getFavoritesProvider().refreshFavorites(null);
		talkManager.refreshTalksFromServer();
	}

	/**
	 * Passed to every executed command. It turns any response into bytes: byte[] as is, String
	 * through getBytes with the platform charset, and anything else through toString, then sends
	 * it with the command's connection and sequence number.
	 */
	private GenericAPICommand.CommandObserver callback = new GenericAPICommand.CommandObserver() {

		@Override
		public void onComplete(int connectionId, int sequenceNumber,
							   String contentType, Object response) {
			if (response instanceof byte[]) {
				sendResponse(connectionId, sequenceNumber,  (byte[]) response, contentType);
			} else if (response instanceof String) {
				sendResponse(connectionId, sequenceNumber,  ((String) response).getBytes(), contentType);
			} else {
				sendResponse(connectionId, sequenceNumber,  response.toString().getBytes(), contentType);
			}
		}

		@Override
		public void onFail() {
			// A failed command is only logged, and the peer gets no error reply from here.
			Log.e(getLogTag(), "command failed");
		}

	};

	@Override
	public void initializeCommandSet(String apiVersion) {
		mApiVersion = apiVersion;

		initializeVersionDelegate(mApiVersion);
		setDefaultProfile(mApiVersion);
		initCommandLookup();
		initStateListener();
	}

	@Override
	public void setAuthdState(final boolean value) {
		mAuthdState = value;
		if (mAuthdState) {
			mVersionDelegate.advanceAppState();
		} else {
			mVersionDelegate.initializeAppState();
		}
	}

	@Override
	public boolean getAuthdState() {
		return mAuthdState;
	}

	private void setSessionId(final String sessionId) {
		mSessionId = sessionId;
	}

	@Override
	public String getSessionId() {
		return mSessionId;
	}

	/**
	 * Unsubscribes the player listener unconditionally and the network listener only if one
	 * exists, then clears both fields.
	 */
	private void release() {
		// Both the player listener and the network listener are unsubscribed here.
		mSingletonMgr.getPlayerStateProvider().unsubscribe( mPlayerStateListener);
		mPlayerStateListener = null;
		if (mNetworkStateListener != null) {
			mSingletonMgr.getNetworkStateProvider().onUpdateEvent().unsubscribe(mNetworkStateListener);
			mNetworkStateListener = null;
		}

	}

	@Override
	public void startInitialization(String sessionId) {

		// Logs only whether a user session id exists, not its value.
		Log.i(getLogTag(), "ProfileId:" + ApplicationManager.instance().user().profileId());
		Log.i(getLogTag(), "SessionId present:" + (ApplicationManager.instance().user().sessionId() != null));


		setSessionId(sessionId);
		sendResponse(mConnectionId, 0, JSON_MSG_INIT_STATE_LINK_SUCCESS.getBytes(), "application/json");
		// Clears the flag directly, without calling setAuthdState, so the version delegate's app
		// state is not touched here.
		mAuthdState = false;
	}

	/**
	 * Resets the app state to unauthenticated
	 */
	@Override
	public void reset() {
		setAuthdState(false);
	}

	@Override
	public void setClient(String clientId) {
		mClientId = clientId;
		// The client id is stored locally and also forwarded to the app layer.
		mAppLayer.setClient(clientId);
	}

	/**
	 * Called by a data source requesting this API handle a command. The data parameter contains the
	 * received bytes, which are parsed into a JSON request.
	 *
	 * @param data
	 */
	@Override
	public void receiveData(final byte[] data) {

		// A null payload gets the bad-command reply with sequence number 0, because no Request-Id
		// can be read.
		if (data == null) {
			Log.e(getLogTag(), "IHeartConnectAPI#receiveData data is null returning.");
			sendResponse(mConnectionId, 0, handleBadCommand(), "application/json");
			return;
		}

		Log.d(getLogTag(), "IHeartConnectAPI#receiveData(): payloadLength = "
				+ data.length);
		AppHeaderParser headerParser = new AppHeaderParser(data);

		String jsonCommand;
		// Headers are parsed only when the app layer uses them. A parse failure gets the version
		// delegate's invalid-header reply, and the command is never decoded.
		if (!mAppLayer.ignoreHeaders()) {
			try {
				headerParser.parseHeader();
			} catch (AppHeaderParser.HeaderParseException e) {
				Log.e(getLogTag(), "Error calling AppHeaderParser#parseHeader()", e);
				sendResponse(mConnectionId, 0, handleInvalidHeader(), "application/json");
				return;
			}

			// The payload is decoded with the platform default charset. The same holds for the raw
			// data in the branch below.
			jsonCommand = new String(headerParser.getPayload());
		} else {
			jsonCommand = new String(data);
		}

		JSONObject jsonRequest = null;
		try {
			Log.d(getLogTag(), "receivedCommand() : payload: " + jsonCommand);
			final JSONTokener tokener = new JSONTokener(jsonCommand);
			// A valid JSON value that is not an object, such as an array, fails this cast. The
			// ClassCastException lands in the generic catch and gets the bad-command reply.
			jsonRequest = (JSONObject) tokener.nextValue();
		} catch (JSONException je) {
			Log.e(getLogTag(), "JSONException in receiveData parsing data byte array into JSONObject");
			sendResponse(mConnectionId, 0, handleBadCommand(), "application/json");
			return;
		} catch (Exception e) {
			Log.e(getLogTag(), "Error in receiveData: ", e);
			sendResponse(mConnectionId, 0, handleBadCommand(), "application/json");
			return;
		}

		int sequenceNumber = 0;
		// Only used for the processRequest call. The private dispatchCommand reads Request-Id from
		// the header again on its own.
		if (!mAppLayer.ignoreHeaders() && headerParser.getHeaderValue("Request-Id") != null) {
			sequenceNumber = Integer.parseInt(headerParser.getHeaderValue("Request-Id"));
		}
		try {
			Log.i(getLogTag(), "getAuthdState():" + getAuthdState() + " command wanted:" + mCommandSet.getCommandKey() + " jsonRequest:" + jsonRequest);
			// processRequest belongs to the base class. This class supplies the dispatchCommand
			// override below.
			processRequest(jsonRequest, sequenceNumber, data, "application/json", headerParser);
		} catch (RemoteException e) {
			Log.d(TAG, "RemoteException: " + e.getMessage());
		}
	}

	@Override
	protected void dispatchCommand(final JSONObject jsonRequest, int sequenceNumber,
								   byte[] data, String contentType, final AppHeaderParser headerParser) throws RemoteException {
		// Drops sequenceNumber, data and contentType. The private overload works only from the
		// JSON object and the header parser.
		dispatchCommand(jsonRequest, headerParser);
	}

	private void dispatchCommand(final JSONObject jsonRequest, final AppHeaderParser headerParser) {
		// The work is posted to the CTHandler thread, so receiveData returns before the command is
		// looked up or run. Replies are sent from that thread.
		CTHandler.get().post(new Runnable() {

			@Override
			public void run() {
				byte[] response = null;
				int sequenceNumber = 0;

				try {
					// An incoming command stops an ongoing station scan
					if (isVersion2() && mSingletonMgr.getPlayerStateProvider().isScanning()) {
						mSingletonMgr.getPlayerStateProvider().stopScanStation();
					}

					String headerApiVersion = headerParser.getHeaderValue("API-Version");
					// A header version that differs from mApiVersion rebuilds the delegate,
					// profile, command set and listeners before the command key is read. The key
					// and parameter names below therefore come from the new command set.
					if ((headerApiVersion != null) && (!mApiVersion.equals(headerApiVersion))) {
						initializeCommandSet(headerApiVersion);
					}

					// getString throws JSONException when the command key is missing. That leads
					// to the bad-command reply.
					String jsonCommand = jsonRequest.getString(mCommandSet.getCommandKey());
					String jsonApiVersion = mApiVersion;
					// An "ihrcp" field in the body changes only the version passed to the command.
					// It does not rebuild the command set.
					if (jsonRequest.has("ihrcp")) {
						jsonApiVersion = jsonRequest.getString("ihrcp");
					}
					// optJSONObject gives null when the params key is missing or not an object, so
					// parseParams may receive null.
					JSONObject jsonParams = jsonRequest.optJSONObject(mCommandSet.getParamsKey());

					if (headerParser.getHeaderValue("Request-Id") != null) {
						sequenceNumber = Integer.parseInt(headerParser.getHeaderValue("Request-Id"));
					} else {
						sequenceNumber = 0; // no header case
					}
					GenericAPICommand command = getAPICommand(jsonCommand, jsonApiVersion, jsonParams);
					// There are three outcomes. A known command with accepted params runs. An
					// unknown command, including one that failed to instantiate, gets the
					// missing-command reply. Rejected params get the invalid-command reply. Both
					// error replies use sequence number 0, not the Request-Id.
					if (command != null && command.parseParams(jsonParams)) {
						GenericResponse responseHandle = command.execute(mConnectionId, sequenceNumber, callback);
						// Pending and no-response results send nothing here. Any later reply goes
						// through the callback passed to execute.
						if (!responseHandle.isStatusPending() && !responseHandle.isStatusNoResponse()) {
							response = responseHandle.getFinalResponse();
						}
					} else if (command == null) {
						Log.e(getLogTag(), "missing command: " + jsonCommand);
						sendResponse(mConnectionId, 0, handleMissingCommand(), "application/json");
					} else {
						Log.e(getLogTag(), "Error with params");

						sendResponse(mConnectionId, 0, handleInvalidCommand(), "application/json");
					}
				} catch (JSONException je) {
					Log.e(getLogTag(), "Error parsing JSON command: ", je);
					sendResponse(mConnectionId, 0, handleBadCommand(), "application/json");
				} catch (Exception e) {
					Log.e(getLogTag(), "Error in " + IHeartConnectAPI.class.getSimpleName() + "#receiveData(): ", e);
					sendResponse(mConnectionId, 0, handleBadCommand(), "application/json");
				}

				if (response != null && "application/json".length() > 0) {
					// Only an immediate final response is sent here, with the request's sequence
					// number and a JSON content type.
					sendResponse(mConnectionId, sequenceNumber, response, "application/json");
				}
			}
		});
	}

	private byte[] handleInvalidHeader() {
		// The reply bytes come from the version delegate, so their shape follows the current API
		// version.
		return mVersionDelegate.handleInvalidHeader();
	}

	/**
	 * Unsubscribes the player state listener
	 */
	@Override
	public void destroy() {
		// Only the listeners are released. The app layer and the command set stay as they are.
		release();
	}


	/**
	 * Simple wrapper for sending an async response
	 *
	 * @param command
	 * @param response
	 * @param contentType
	 */
	@Override
	public void sendAsyncStateResponse(final String command, final byte[] response, final String contentType, Map<String, String> bundleMap) {
		// Async state messages go out only after authentication, always with sequence number 0.
		if (getAuthdState()) {
			sendResponse(mConnectionId, 0, response, contentType, bundleMap);
		}
	}

	/**
	 * Instantiates and initializes the command class registered for the given command name
	 *
	 * @param jsonCommand
	 * @return the command, or null if none is registered or it could not be created
	 */
	@Override
	public GenericAPICommand getAPICommand(String jsonCommand, String apiVersion, JSONObject jsonParams) {
		GenericAPICommand command = null;
		// Commands are looked up by name in the current command set. An unregistered name returns
		// null without logging.
		Class commandClass = mCommandSet.getCommand(jsonCommand);
		try {
			if (commandClass != null) {
				// Reflection needs an accessible no-argument constructor. Any failure in creation
				// or init returns null, which dispatchCommand reports as a missing command.
				command = (GenericAPICommand) commandClass.newInstance();
				// Each command gets this object as its API, so it can send responses and read
				// state through it.
				command.init(mSingletonMgr, mIheartFacade, apiVersion, mFormatter, this);
			}
		} catch (Exception e) {
			Log.e(getLogTag(), "Error getting API Command in " + getClass().getName() + "#getAPICommand");
			return null;
		}
		return command;
	}


	@Override
	public String getCommandErrorDesc(int commandErrorCode) {
		String commandErrorDesc = null;

		// An unknown code is logged and returns null, so callers must handle a missing
		// description.
		if (mCommandErrorMap.containsKey(commandErrorCode)) {
			commandErrorDesc = mCommandErrorMap.get(commandErrorCode);

		} else {
			Log.e(getLogTag(), "Invalid error code:" + commandErrorCode + "Description not found in " + getClass().getName());
		}
		return commandErrorDesc;
	}



	@Override
	public AppHeaderParser.HeaderFormat getHeaderFormat() {
		// Versions 0.5 and 1 use the verbose header. Version 2 uses the reduced or standard header
		// depending on the profile. Any other version is logged and falls back to verbose.
		if (isVersion_0_5() || isVersion1()) {
			return AppHeaderParser.HeaderFormat.VERBOSE;
		} else if (isVersion2() && !mProfile.isReduced()) {
			return AppHeaderParser.HeaderFormat.V2STANDARD;
		} else if (isVersion2() && mProfile.isReduced()) {
			return AppHeaderParser.HeaderFormat.V2REDUCED;
		} else {
			Log.e(getLogTag(), "Invalid version:" + mApiVersion + " in " + getClass().getName() + "#getHeaderFormat");
			return AppHeaderParser.HeaderFormat.VERBOSE;
		}
	}

	@Override
	public void sendResponse(int connectionId, int sequenceNo, byte[] payload,
							 String contentType) {
		// A null bundle map means no extra header fields are added.
		sendResponse(connectionId, sequenceNo, payload, contentType, null);
	}

	@Override
	public void sendResponse(int connectionId, int sequenceNo, byte[] payload,
							 String contentType, Map<String, String> bundleMap)  {

		Log.d(getLogTag(), "sendResponse(): mConnectionId = " + connectionId
				+ ", sequenceNumber = " + sequenceNo
				+ ", responsePayload = " + new String(payload)
				+ ", responseContentType = " + contentType);

		// Build the response app header and finalize the entire command
		if (mAppLayer != null) {
			byte[] data = null;
			// These branches match getHeaderFormat. In each one, an app layer that ignores headers
			// receives the bare payload.
			if (isVersion_0_5() || isVersion1()) {
				if (mAppLayer.ignoreHeaders()) {
					mAppLayer.sendData(payload);
				} else {
					AppHeaderBuilder headerBuilder = new AppHeaderBuilder(payload, mApiVersion, sequenceNo, contentType, bundleMap, AppHeaderParser.HeaderFormat.VERBOSE);
					data = headerBuilder.buildPayload();
					mAppLayer.sendData(data);
				}
			} else if (isVersion2() && mProfile.isReduced()) {
				// Computed before the size check, because an oversized payload replaces it with
				// "j".
				String reducedImageContentType = getReducedImageContentType(contentType);
				// A limit of 0 or less disables the check. For example, with a limit of 1024, a
				// 1500-byte payload is replaced by a status-only response-size-exceeded reply,
				// which is then framed like any other.
				if (mProfile != null && mProfile.getMaxPayloadSize() > 0 && payload.length > getProfile().getMaxPayloadSize()) {
					Log.e(getLogTag(), "Response size : "
							+ payload.length + " exceeds max payload size :"
							+ mProfile.getMaxPayloadSize() + " in " + getClass().getName() + "#sendResponse");
					// The filter step keeps the status part through filterStatus.
					final CommandResponse commandResponse = new CommandResponse(mProfile) {

						@Override
						public void filter() {
							getFilterUtil().filterStatus();

						}
					};
					final ResponseModel responseModel = new ResponseModel();
					responseModel.setStatus(StatusManager.getResponseSizeExceeded());
					responseModel.setIhrcp(mApiVersion);
					data = commandResponse.setResponse(responseModel).getFinalResponse();
					reducedImageContentType = "j";
					// The replacement reply goes out without the caller's bundle map.
					bundleMap = null;
					payload = data;
				}

				if (mAppLayer.ignoreHeaders()) {
					mAppLayer.sendData(payload);
				} else {
					AppHeaderBuilder headerBuilder = new AppHeaderBuilder(payload, mApiVersion, sequenceNo, reducedImageContentType, bundleMap, AppHeaderParser.HeaderFormat.V2REDUCED);
					data = headerBuilder.buildPayload();
					mAppLayer.sendData(data);
				}
			} else if (isVersion2() && !mProfile.isReduced()) {
				if (mAppLayer.ignoreHeaders()) {
					mAppLayer.sendData(payload);
				} else {
					AppHeaderBuilder headerBuilder = new AppHeaderBuilder(payload, mApiVersion, sequenceNo, contentType, bundleMap, AppHeaderParser.HeaderFormat.V2STANDARD);
					data = headerBuilder.buildPayload();
					mAppLayer.sendData(data);
				}
			} else {
				Log.e(getLogTag(), "Invalid version:" + mApiVersion + " in " + getClass().getName() + "#sendResponse");
			}

		}
	}

	private String getReducedImageContentType(String contentType) {
		Log.d(getLogTag(), mApiVersion + " sendMsg() content-type:" + contentType);
		// Only "ip" and "ij" pass through unchanged. Any other value, including
		// "application/json", becomes "j".
		if (!(contentType.equals("ip")
				|| contentType.equals("ij"))) {
			contentType = "j";
		}
		return contentType;
	}

	/**
	 * Init command lookup table
	 */
	@SuppressWarnings("rawtypes")
	@Override
	public void initCommandLookup() {


		// If the factory returns null, the formatter, listener class, error map and syntax map
		// keep their previous values.
		mCommandSet = CommandSetFactory.create(mApplicationContext, mProfile, mApiVersion);
		if (mCommandSet == null) {
			Log.e(getLogTag(), "Invalid version:" + mApiVersion + " in " + getClass().getName() + "#initCommandLookup");
			return;
		}
		mFormatter = mCommandSet.getFormatter();
		mPlayerStateListenerClass = mCommandSet.getPlayerStateClass();
		mCommandErrorMap = mCommandSet.getCommandErrorMap();
		mCommonSyntaxMap = mCommandSet.getCommonSyntaxMap();
	}

	@Override
	public void endSession() {
		// Version 0.5 and unknown versions only log. Version 1 sends a session-end event, which
		// needs authentication to go out. Version 2 notifies the v2 player listener directly.
		if (isVersion_0_5()) {
			Log.e(getLogTag(), "Invalid version:" + mApiVersion + " in " + getClass().getName() + "#endSession");
		} else if (isVersion1()) {
			sendAsyncStateResponse("onSessionEnd", SessionEndEvent.getSessionEndEventData(mSessionId));
		} else if (isVersion2()) {
			((PlayerStateListener) mPlayerStateListener).onEndSession(mSessionId);
		} else {
			Log.e(getLogTag(), "Invalid version:" + mApiVersion + " in " + getClass().getName() + "#endSession");
		}

	}

	@Override
	public void initStateListener() {
		// The old listener is unsubscribed before it is replaced, so repeated reinitialization
		// does not leave duplicate subscriptions.
		if (mPlayerStateListener != null) {
			mSingletonMgr.getPlayerStateProvider().unsubscribe( mPlayerStateListener);
		}

		mPlayerStateListener = getPlayerStateListener();

		if (mPlayerStateListener != null) {
			// The listener is subscribed weakly, and the strong reference in mPlayerStateListener
			// keeps it alive.
			mSingletonMgr.getPlayerStateProvider().subscribeWeak( mPlayerStateListener);
		}

		// If the command set is null, the previous network listener stays subscribed.
		if (mCommandSet != null) {
			//Network
			if (mNetworkStateListener != null) {
				mSingletonMgr.getNetworkStateProvider().onUpdateEvent().unsubscribe(mNetworkStateListener);
			}

			mNetworkStateListener = mCommandSet.onNetworkChangeEvent(this, mSingletonMgr.getNetworkStateProvider());
			if (mNetworkStateListener != null) {
				mSingletonMgr.getNetworkStateProvider().onUpdateEvent().subscribe(mNetworkStateListener);
			}
		}

	}


	@Override
	public AppLayerCom getApplayerCom() {
		return mAppLayer;
	}

	@Override
	public void initializeAuthdState(String version) { }

	@Override
	public void notifyAuthConnected() {
		setAuthdState(true);
	}

	@Override
	public boolean checkSendAcks() {
		// Acknowledgements are never sent for this API.
		return false;
	}

	@Override
	public String getLogTag() {
		return TAG;
	}

	@Override
	public void handleLivePlayerEvents(String stationID) {
		LiveStation liveStation = mSingletonMgr.getPlayerStateProvider().currentLiveStation();
		// A live station matching the id fires only the radio-changed event, with no track-changed
		// event.
		if (liveStation != null && liveStation.getId().equals(stationID)) {
			mPlayerStateListener.onLiveRadioChanged();
		}
	}

	@Override
	public void handleCustomPlayerEvents(String stationID) {
		CustomStation customStation = mSingletonMgr.getPlayerStateProvider().currentRadio();
		// A custom station fires both radio-changed and track-changed. A null station id is
		// rejected before equals is called.
		if (customStation != null && customStation.getId() != null && customStation.getId().equals(stationID)) {
			mPlayerStateListener.onCustomRadioChanged();
			mPlayerStateListener.onTrackChanged();
		}

	}

	@Override
	public void handleTalkPlayerEvents(String stationID) {
		// Fires only when the current podcast is present and its id equals stationID.
		mSingletonMgr.getPlayerStateProvider().currentPodcast()
				.filter(playable -> playable.getId().equals(stationID)).ifPresent(o -> {
			mPlayerStateListener.onTalkRadioChanged();
			mPlayerStateListener.onTrackChanged();
		});
	}

	/**
	 * Takes a v1 listener type. In version 2, endSession casts this field to the v2 type.
	 */
	protected void setPlayerStateListener(com.pridebex.jalsalin.connectapi.event.v1_0.PlayerStateListener listener) {
		mPlayerStateListener = listener;
	}

	@Override
	public void handleEndSession() {
		// Ending the session releases the connection through the app integration interface. This
		// class's own state is left unchanged.
		IHRCPContext.instance().getAppIntegrationInterface().releaseConnection();
	}

	@Override
	public void setProfile(final String profile) {
		// A name that matches neither profile keeps the previous profile type. The profile is
		// still rebuilt from it.
		if (profile.equals(GenericProfile.ProfileType.SDIN.getProfileName())) {
			mProfileType = GenericProfile.ProfileType.SDIN;
		} else if (profile.equals(GenericProfile.ProfileType.DA.getProfileName())) {
			mProfileType = GenericProfile.ProfileType.DA;
		}

		mProfile = ProfileFactory.create(mProfileType);
		// SDIN uses the reduced format, which sendResponse and getHeaderFormat read through
		// isReduced. Every other profile uses the standard format.
		if (mProfileType == GenericProfile.ProfileType.SDIN) {
			mProfile.setFormatMode(GenericProfile.FormatMode.REDUCED);
		} else {
			mProfile.setFormatMode(GenericProfile.FormatMode.STANDARD);
		}

		// Mirrors initCommandLookup for the new profile but leaves mCommandErrorMap unchanged.
		// Listeners are then re-subscribed against the rebuilt command set.
		mCommandSet = CommandSetFactory.create(mApplicationContext, mProfile, mApiVersion);
		if (mCommandSet != null) {
			mFormatter = mCommandSet.getFormatter();
			mPlayerStateListenerClass = mCommandSet.getPlayerStateClass();
			mCommonSyntaxMap = mCommandSet.getCommonSyntaxMap();
		}

		initStateListener();
	}

}
