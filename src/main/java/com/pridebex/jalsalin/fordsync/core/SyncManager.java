/*
 * Keeps one app-wide link to a SYNC head unit through SyncProxyALM and turns the proxy's callbacks
 * into calls on a SyncSession. The proxy is built only while the default Bluetooth adapter is
 * enabled. The session is created on the first HMI status notification and dropped, after saving
 * its data, when the proxy closes; the proxy is then reset unless it was cycled or Bluetooth was
 * turned off. Button presses, voice commands and interaction results become session calls, and
 * player events arrive through a PlayerWrapper observer. Playback starts when the welcome speech
 * or the initializing Show returns a matching correlation ID.
 */
package com.pridebex.jalsalin.fordsync.core;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.pridebex.jalsalin.ApplicationManager;
import com.pridebex.jalsalin.SystemInfo;
import com.pridebex.jalsalin.connect.R;
import com.pridebex.jalsalin.connect.utils.ConnectionManager;
import com.pridebex.jalsalin.connect.utils.ContextManager;
import com.pridebex.jalsalin.logging.Log;
import com.pridebex.jalsalin.player.DefaultPlayerObserver;
import com.pridebex.jalsalin.player.DescriptiveError;
import com.pridebex.jalsalin.player.PlayerError;
import com.pridebex.jalsalin.player.PlayerObserver;
import com.pridebex.jalsalin.player.metadata.MetaData;
import com.pridebex.jalsalin.radios.RadioContentLoader;
import com.pridebex.jalsalin.radios.SkipResult;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.lang.StringUtils;
import com.ford.syncV4.exception.SyncException;
import com.ford.syncV4.exception.SyncExceptionCause;
import com.ford.syncV4.proxy.RPCRequestFactory;
import com.ford.syncV4.proxy.SyncProxyALM;
import com.ford.syncV4.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.ford.syncV4.proxy.rpc.OnButtonEvent;
import com.ford.syncV4.proxy.rpc.OnButtonPress;
import com.ford.syncV4.proxy.rpc.OnCommand;
import com.ford.syncV4.proxy.rpc.OnHMIStatus;
import com.ford.syncV4.proxy.rpc.PerformInteractionResponse;
import com.ford.syncV4.proxy.rpc.Show;
import com.ford.syncV4.proxy.rpc.ShowResponse;
import com.ford.syncV4.proxy.rpc.SpeakResponse;
import com.ford.syncV4.proxy.rpc.SyncMsgVersion;
import com.ford.syncV4.proxy.rpc.enums.ButtonEventMode;
import com.ford.syncV4.proxy.rpc.enums.ButtonName;
import com.ford.syncV4.proxy.rpc.enums.ButtonPressMode;
import com.ford.syncV4.proxy.rpc.enums.HMILevel;
import com.ford.syncV4.proxy.rpc.enums.Language;
import com.ford.syncV4.proxy.rpc.enums.SyncDisconnectedReason;
import com.ford.syncV4.proxy.rpc.enums.TextAlignment;

import java.util.Vector;

public class SyncManager extends SyncProxyListener {

    /**
     * Set by init and cleared by release, so instance() returns null before the first init and
     * after release.
     */
    private static SyncManager INSTANCE;

    private final static String TAG = "FordSyncManager";
    
    private Context _context;
    private String _appName;
    private String _appNameSynonym;
    private String _appNameWelcome;
    
    /**
     * Null until startProxy manages to build a proxy, and null again after disposeProxy;
     * isProxyConnected checks it for null first.
     */
    private SyncProxyALM _proxy;
    
    /**
     * Created in onOnHMIStatus and set to null in onProxyClosed, which is why most handlers check
     * it for null before using it.
     */
    private SyncSession _session;
    /**
     * Data saved from the last session that closed; the next session gets it through
     * setCurrentActionListenerIfMatch. It stays null until a session has closed once.
     */
    private SyncSession.SessionData _lastSessionData;

    private PlayerWrapper _player;
    
    /**
     * Correlation ID of the welcome Speak request. Until showWelcomeMessage runs it stays 0, so
     * only a speak response with ID 0 would match it in onSpeakResponse.
     */
    private int _welcomeMessageCorrId = 0;
    /**
     * Set by shutdown and never cleared in this class; once true, reset no longer resets or starts
     * a proxy.
     */
    private boolean _isShuttingDown = false;
	/**
	 * True when the BUTTONDOWN event of the current press stopped a running scan. The matching
	 * press then does not toggle scanning back on, and it is set back to false at the end of every
	 * press.
	 */
	private boolean isButtonDownScanStop = false;
    /**
     * Cleared by reset and set by initialize or playDefaultStation. While it is false, the first
     * playDefaultStation opens the local stations menu and does not play, and canPlay returns
     * false.
     */
    private boolean _welcomeMessageFinished;
	/**
	 * Correlation ID of the "initializing" Show sent by initialize when the welcome was already
	 * shown; onShowResponse starts the default station when a response carries this ID.
	 */
	private int initializeCorId;
    
    /**
     * Reads the display and voice names, wires the player observer, then calls reset, which builds
     * the proxy because _proxy is still null here.
     */
    private SyncManager(Context context) {
        _context = context;
        
        _appName = _context.getResources().getString(R.string.app_name_ihr);
        _appNameSynonym = _context.getResources().getString(com.obleno.openhls.R.string.app_name);
        _appNameWelcome = _context.getResources().getString(R.string.ford_sync_welcome_app_name);
        
        // The observer is created before reset so that player events have somewhere to go as soon
        // as a session exists.
        _player = new PlayerWrapper(newPlayerObserver());

        reset();   
    }
    
    public static SyncManager instance() {
        return INSTANCE;
    }
    
    /**
     * Each call builds a new manager, and its constructor at once tries to start a proxy.
     */
    public static void init (Context context) {
        INSTANCE = new SyncManager(context);
    }
    
    public static void release () {
        INSTANCE = null;
    }
    
    public String getAppName() {
        return _appName;
    }
    
    /**
     * Does nothing when a proxy already exists, when the device has no Bluetooth adapter or when
     * Bluetooth is off, so _proxy can stay null after this call. A SyncException while building
     * the proxy stops the sync service.
     */
    public void startProxy() {
        
        if (_proxy == null) {
            // check for bluetooth enabled
            BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
            
            if (btAdapter != null && btAdapter.isEnabled()) { // bluetooth is enabled, try to connect
                try {

                    String fordShortName = _context.getResources().getString(R.string.ford_sync_app_short_name);
                    // Voice recognition synonyms: both app name strings, so either one can be
                    // spoken to select the app.
                    Vector<String> vrSynonyms = new Vector<String>();
                    vrSynonyms.add(_appName);
                    vrSynonyms.add(_appNameSynonym);

                    // Passing this manager as the listener is what routes the proxy's events to
                    // the on... overrides below; both language arguments request US English.
                    _proxy = new SyncProxyALM(this, _appName, fordShortName, vrSynonyms,
                            true, null, Language.EN_US, Language.EN_US,
                            _context.getResources().getString(R.string.ford_appId), null);

                } catch (SyncException e) {
                    SyncUtils.stopSyncService(_context, null);
                }
            }
        }
    }
    
    /**
     * Called from the constructor and from onProxyClosed. It resets an existing proxy or builds a
     * new one, and a reset failure stops the sync service.
     */
    public void reset() {
        _welcomeMessageFinished = false;
        
        if (!_isShuttingDown) {
            if (_proxy != null) {
                try {
                    _proxy.resetProxy();
                } catch (SyncException e) {
                    SyncUtils.stopSyncService(_context, null);
                }
            }
            else {
                startProxy();
            }
        }
    }
    
    /**
     * _proxy is set to null even when dispose throws, so isProxyConnected reports false
     * afterwards.
     */
    private void disposeProxy() {
        if (_proxy != null) {
            try {
                _proxy.dispose();
            } catch (SyncException e) {
                Log.e(TAG, "Error sending message.", e);
            }
            _proxy = null;
        }
    }

    /**
     * The flag is set before disposing so that any later reset, such as the one in onProxyClosed,
     * cannot rebuild the proxy.
     */
    public void shutdown() {
        _isShuttingDown = true;
        disposeProxy();
    }

    @Override
    public void onDeleteInteractionChoiceSetResponse(
            final DeleteInteractionChoiceSetResponse response) {
        // As in every callback here, the work is posted to CTHandler and runs later in a Runnable,
        // not inside the proxy callback; the superclass handler runs first, then the session's.
        CTHandler.post(new Runnable() {
            public void run() {
                SyncManager.super.onDeleteInteractionChoiceSetResponse(response);
                
                if (_session != null) {
                    _session.handleDeleteInteractionChoiceSetResponse(response);
                }
            }
        });
    }

    @Override
    public void onShowResponse(final ShowResponse response) {
        CTHandler.post(new Runnable() {
            public void run() {
                SyncManager.super.onShowResponse(response);
                // Only the initializing Show sent for returning users carries this ID, so its
                // response is what starts playback on that path.
                if(response.getCorrelationID() == initializeCorId){
                    playDefaultStation();
                }
            }
        });
    }

    @Override
    public void onPerformInteractionResponse (
            final PerformInteractionResponse response) {
        CTHandler.post(new Runnable() {
            public void run() {
                SyncManager.super.onPerformInteractionResponse(response);
                
                // A successful interaction passes the chosen ID on; a failed one only tells the
                // session it failed.
                if (response.getSuccess()) {
                    handleInteractionResponse(response.getCorrelationID(), response.getChoiceID());
                }
                else {
                    handleInteractionFailed(response.getCorrelationID());
                }
            }
        });
    }

    @Override
    public void onSpeakResponse(final SpeakResponse response) {
        CTHandler.post(new Runnable() {
            public void run() {
                SyncManager.super.onSpeakResponse(response);
                
                // The response to the welcome speech is what starts playback on the first-use
                // path.
                if(response.getCorrelationID() == _welcomeMessageCorrId) {
                    playDefaultStation();
                }
            }
        });
    }
    
    /**
     * Builds "major.minor" from the proxy's message version; for example 2 and 1 give "2.1". It
     * returns null if reading the version throws SyncException.
     */
    public String getProxyVersion() {
        Integer majorVersion;
        Integer minorVersion;
        try {
            majorVersion = _proxy.getSyncMsgVersion().getMajorVersion();
            minorVersion = _proxy.getSyncMsgVersion().getMinorVersion();
        } catch (SyncException e) {
            e.printStackTrace();
            return null;
        }
        return majorVersion.toString() + "." + minorVersion.toString();
    }
    
    @Override
    public void onOnButtonEvent(final OnButtonEvent notification) {
        CTHandler.post(new Runnable(){
            public void run(){
                SyncManager.super.onOnButtonEvent(notification);

				// A scan is stopped at button down, before the press arrives, and the flag records
				// that for onOnButtonPress.
				if (_session != null && notification.getButtonEventMode() == ButtonEventMode.BUTTONDOWN) {
					if (_session.getPlayerState().isScanning()) {
						_session.stopScan();
						isButtonDownScanStop = true;
					} else {
						isButtonDownScanStop = false;
					}
				}
                			
                if (_session != null) {
                    _session.handleButtonEvent(notification);
                }
            }
        });
    }

	/**
	 * A press counts as scan when it is the SCAN soft button, or a seek-right press that is not
	 * LONG while no radio is current. It reads _session without a null check, so callers must
	 * check it first.
	 */
	private boolean isScanButton(OnButtonPress notification) {
		boolean isScanning = false;

		if (notification.getButtonName() == ButtonName.CUSTOM_BUTTON
				&& notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.SCAN.id) {
			isScanning = true;
		} else if (notification.getButtonName() == ButtonName.SEEKRIGHT) {
			// a short press of seek right scans when no radio is playing
			if (notification.getButtonPressMode() != ButtonPressMode.LONG
					&& _session.getPlayerState().currentRadio() == null) {
				isScanning = true;
			}
		}

		return isScanning;
	}

    @Override
    public void onOnButtonPress(final OnButtonPress notification) {
        CTHandler.post(new Runnable(){
            public void run(){
                SyncManager.super.onOnButtonPress(notification);
                if (_session == null) {
                    return;
                }

				// Pressing scan during a scan stops it at button down and does not restart it;
				// otherwise scanning is toggled. Any other button stops a running scan before its
				// own action runs.
				if (isScanButton(notification)) {

					if (!isButtonDownScanStop) {
						_session.toggleScanState(false, "");
					}
				} else if (_session.getPlayerState().isScanning()) {
					_session.stopScan();
				}

                // The per-button action runs after the scan handling, so a seek-right press that
                // toggled scan still reaches handleSeekRight.
                switch (notification.getButtonName()) {
                case OK:
					// The flag tells the session whether this OK press has just ended a scan.
					_session.handleOK(isButtonDownScanStop);
                    break;
                case SEEKLEFT:
					// Seek buttons pass true only for a LONG press.
					_session.handleSeekLeft(notification.getButtonPressMode() == ButtonPressMode.LONG);
                    break;
                case SEEKRIGHT:
					_session.handleSeekRight(notification.getButtonPressMode() == ButtonPressMode.LONG);
                    break;
                case TUNEUP:
                    _session.handleTuneUp();
                    break;
                case TUNEDOWN:
                    _session.handleTuneDown();
                    break;
                case PRESET_0:
                    // For each preset N, a SHORT press calls onPreset(N) and any other press mode
                    // calls setPreset(N).
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(0);
                    } else {
                        _session.setPreset(0);
                    }
                    break;
                case PRESET_1:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(1);
                    } else {
                        _session.setPreset(1);
                    }
                    break;
                case PRESET_2:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(2);
                    } else {
                        _session.setPreset(2);
                    }
                    break;
                case PRESET_3:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(3);
                    } else {
                        _session.setPreset(3);
                    }
                    break;
                case PRESET_4:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(4);
                    } else {
                        _session.setPreset(4);
                    }
                    break;
                case PRESET_5:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(5);
                    } else {
                        _session.setPreset(5);
                    }
                    break;
                case PRESET_6:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(6);
                    } else {
                        _session.setPreset(6);
                    }
                    break;
                case PRESET_7:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(7);
                    } else {
                        _session.setPreset(7);
                    }
                    break;
                case PRESET_8:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(8);
                    } else {
                        _session.setPreset(8);
                    }
                    break;
                case PRESET_9:
                    if (notification.getButtonPressMode() == ButtonPressMode.SHORT) {
                        _session.onPreset(9);
                    } else {
                        _session.setPreset(9);
                    }
                    break;
                case CUSTOM_BUTTON:
                    // After a thumbs rating, the metadata display is refreshed so the head unit
                    // shows the new rating.
                    if (notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.THUMBS_DOWN.id) {
                        _session.handleThumbs(false);
                        updateMetaDataDisplay();
                    }
                    else if (notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.THUMBS_UP.id) {
                        _session.handleThumbs(true);
                        updateMetaDataDisplay();
                    }
					else if (notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.SCAN.id) {
						// scan is handled by isScanButton above
					}
                    else if (notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.SKIP.id){
						_session.nextSong(false, "");
                    }
                    else if (notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.TUNE_PLUS.id){
                        _session.handleTuneDown();
                    }
                    else if (notification.getCustomButtonName() == SyncUtils.SOFTBUTTONS.TUNE_MINUS.id){
                        _session.handleTuneUp();
                    }
                    break;
                default:
                    break;
                }
				// Cleared after every press so that each press starts without the state of the one
				// before.
				isButtonDownScanStop = false;
            }
        });
    }

    @Override
    public void onOnCommand(final OnCommand notification) {
        CTHandler.post(new Runnable(){
            public void run(){
                SyncManager.super.onOnCommand(notification);
                
                // Command IDs from menu items and voice commands go to handleCommand, which asks
                // the session first.
                handleCommand(notification.getCmdID());
            }
        });
    }
    
    @Override
    public void onOnHMIStatus(final OnHMIStatus notification) {
        CTHandler.post(new Runnable(){
            public void run(){
                SyncManager.super.onOnHMIStatus(notification);  
                
                // The session is built on the first HMI status after a connect, from the current
                // proxy and the shared player.
                if(_session == null) {
                    _session = new SyncSession(SyncManager.this, _proxy, _player);
                }
                _session.onOnHMIStatus(notification);
            }
        });
    }

    @Override
    public void onProxyClosed(final String info,  final Exception e, final SyncDisconnectedReason reason ) {
        CTHandler.post(new Runnable(){
            public void run(){
                SyncManager.super.onProxyClosed(info, e, reason );

                if (_session != null) {
                    // The session's data is saved before clear so that the next session's
                    // playDefaultStation can use it.
                    _lastSessionData = _session.getSessionData();
                    _session.clear();
                    _session = null;
                }
                
                // The player is detached on every close, whether or not a session existed.
                _player.detach();

                SyncExceptionCause cause = ((SyncException)e).getSyncExceptionCause();
                
                // After a cycled proxy or Bluetooth being turned off there is no reset; any other
                // cause resets or rebuilds the proxy.
                if (!(cause == SyncExceptionCause.SYNC_PROXY_CYCLED ||
                      cause == SyncExceptionCause.BLUETOOTH_DISABLED  )) {
                    reset();
                }
                
                // Notification comes after the session is nulled, so hasActiveSession is false and
                // setSystemInfo leaves SystemInfo in its reset state.
                notifyConnectionStateChange();
            }
        });
    }

    /**
     * Needs a non-null _session. On first use, when no first-use time is stored, it shows
     * "initializing" and the welcome, and playback waits for the speak response. Otherwise it
     * marks the welcome as done and keeps the Show's correlation ID, and playback waits for that
     * Show's response. Either way it then opens the main activity, subscribes buttons, builds the
     * main menu and sets the session's handlers.
     */
    public void initialize() {
        final String fordSyncTime = ApplicationManager.instance().user().getFordSyncFirstUseTime();

        if (StringUtils.isEmpty(fordSyncTime)) {
            _welcomeMessageFinished = false;
            _session.showMessage(getContext().getString(R.string.ford_sync_initializing), "");
            showWelcomeMessage();
        } else {
            _welcomeMessageFinished = true;
            initializeCorId = _session.showMessage(getContext().getString(R.string.ford_sync_initializing), "");
        }
        
        ContextManager.startMainActivity(getContext(), null);
        SyncUtils.subscribeButtons(_session);
        SyncUtils.setupMainMenu(_session);
        _session.setUpHandlers();
    }
    
    /**
     * Asks an existing session to initialize again after clearing its activity-intent flag; with
     * no session it does nothing.
     */
    public void tryInitialze() {
        if (_session != null) {
            _session.resetHasSentActivityIntent();
            _session.tryInitialize();
        }
    }
    
    /**
     * The Show is sent only at HMI level FULL. The speech is the welcome text with the app name
     * joined straight after it, and storing the first-use time makes later initialize calls take
     * the returning-user path.
     */
    private void showWelcomeMessage() {
        final Show msg = RPCRequestFactory.buildShow(getContext().getString(R.string.ford_sync_welcome_to), _appNameWelcome, TextAlignment.CENTERED, _session.newCorrId());
        _session.sendIfHMILevelFULL(msg);
        _welcomeMessageCorrId = _session.speakMessage("", getContext().getString(R.string.ford_sync_welcome_to) + _appNameWelcome); 
        ApplicationManager.instance().user().setFordSyncFirstUseTime();        
    }
    
    public void showConnectionError() {
        if (_session != null) {
            _session.showConnectionError();
        }
    }
    
    /**
     * The session handles the command first; only when it returns false are play, stop and pause
     * handled here.
     */
    private void handleCommand(int selected) {
        if (!_session.handleCommand(selected)) {
            
            // commands the session did not handle: play, stop, pause
            switch (selected) {
            case SyncUtils.VC_CMD_PLAY:
                // Play starts only when the player is not already playing and the session has
                // content.
                if (!_player.getState().isPlaying() && hasContentToPlay()) {
                    _session.playPlayer(true);
                }
                break;
            case SyncUtils.VC_CMD_STOP:
                _session.stopPlayer(true, _context.getString(R.string.ford_sync_stop));
                break;
            case SyncUtils.VC_CMD_PAUSE:
                _session.stopPlayer(true, _context.getString(R.string.ford_sync_pause));
                break;
            default:
                break;
            }
        }
    }

    private void handleInteractionFailed(int corrId) {
        _session.handleInterActionFailed();
    }

    /**
     * A choice the session does not claim is treated as a plain command ID.
     */
    private void handleInteractionResponse(int corrId, int selected) {
        if (!_session.handleInteractionResponse(corrId, selected)) {
        	handleCommand(selected);
        }
    }
    
    /**
     * Chooses how playback starts. First use: initialize leaves the welcome unfinished, so the
     * speak response lands here, marks it finished and opens the local stations menu. Returning
     * user: the flag is already true, so the session's content plays, or with no content the last
     * station is loaded. With no session nothing happens.
     */
    private void playDefaultStation() {
        if (_session != null) {
            if (!_welcomeMessageFinished) {
                _welcomeMessageFinished = true;
                _session.handleCommand(SyncUtils.MENU_CMD_LOCAL_STATIONS);
            }
            else if (hasContentToPlay()) {
                _session.playPlayer(false);
                // The listener of the previous session is restored only when its saved data
                // matches; before any session has closed the data passed is null.
                _session.setCurrentActionListenerIfMatch(_lastSessionData);
            }
            // No content in the session: play the last station, falling back to command 1001
            else {
                // Handed to playLastStation as its fallback, and it reads _session when it runs,
                // not when it is created.
                Runnable playLocalStations = new Runnable() {
                    @Override
                    public void run() {
                        _session.handleCommand(SyncUtils.MENU_CMD_LOCAL_STATIONS);
                    }
                };
                RadioContentLoader.instance().playLastStation(playLocalStations);
                _session.setCurrentActionListenerIfMatch(_lastSessionData);
            }
        }
    }
    
    private void handlePlayerError() {
        if (_session != null) {
            _session.handlePlayerError();
        }
    }
    
    private void showDMCASkipFail()
    {
        if (_session != null) {
            _session.showMessage(getContext().getString(R.string.ford_sync_no_skips_available),null);
            _session.speakMessage("", getContext().getString(R.string.ford_sync_no_skips_available_speak));
        }
    }

    private void updateMetaDataDisplay()
    {
        if (_session != null) {
            _session.updateMetaDataDisplay();
        }
    }
    
    private void handlePlayerStateChanged() {
        if (_session != null) {
            _session.handlePlayerStateChanged();
        }
    }
    
    /**
     * False whenever there is no session.
     */
    public boolean hasContentToPlay() {
        return _session != null ? _session.hasContentToPlay() : false;
    }
    
    /**
     * True only once the welcome step has been handled for the current connection.
     */
    public boolean canPlay() {
        return _welcomeMessageFinished;
    }
    
    public boolean isProxyConnected() {
        return _proxy != null && _proxy.getIsConnected();
    }
    
    /**
     * A session counts as active only when it exists, its HMI level is not NONE and it is not
     * disconnecting.
     */
    public boolean hasActiveSession() {
        
        return _session != null &&
               _session.getCurrentHMILevel() != HMILevel.HMI_NONE &&
               _session.isDisconnecting() == false;
    }

    public boolean isConnectedAndInUse() {

        final boolean isConnected = isProxyConnected();
        final boolean hasSession = hasActiveSession();

        return (isConnected && hasSession);
    }

    /**
     * Refreshes SystemInfo first so that ConnectionManager listeners see the head unit details
     * that match the new state; ConnectionManager may be null, in which case only SystemInfo is
     * updated.
     */
    public void notifyConnectionStateChange() {

        setSystemInfo();

        if (ConnectionManager.instance() != null) {
            ConnectionManager.instance().notifyConnectionStateChange();
        }
    }

    /**
     * SystemInfo is always reset, and filled only while the proxy is connected and the session is
     * in use. Every getter runs before the first setProperty, so a SyncException leaves SystemInfo
     * empty and is only logged.
     */
    private void setSystemInfo() {

        final SystemInfo systemInfo = SystemInfo.instance();
        systemInfo.reset();

        if (isConnectedAndInUse() == false) {
            return;
        }

        try {

            final String lang = _proxy.getSyncLanguage().name();
            final String screenType = _proxy.getDisplayCapabilities().getDisplayType().name();

            final SyncMsgVersion v = _proxy.getSyncMsgVersion();
            // For example, message version 3 and 0 gives "3.0".
            final String syncV = v.getMajorVersion() + "." + v.getMinorVersion();

            systemInfo.setProperty(SystemInfo.Property.OEM_MANUFACTURER, "ford");
            systemInfo.setProperty(SystemInfo.Property.HU_MANUFACTURER, "ford");
            systemInfo.setProperty(SystemInfo.Property.LANGUAGE, lang);
            systemInfo.setProperty(SystemInfo.Property.SCREEN_TYPE, screenType);
            systemInfo.setProperty(SystemInfo.Property.HU_OS_VERSION, syncV);

        } catch (SyncException e) {

            Log.d(TAG, "setSystemInfo(): " + e.getMessage());
        }
    }

    /**
     * Maps player events onto the session: track, loading-track and metadata changes and scan
     * availability refresh the display, while state, error, buffering and skip failures have their
     * own handlers. Each one does nothing while there is no session.
     */
    private PlayerObserver newPlayerObserver() {
        return new DefaultPlayerObserver() {

            @Override
            public void onTrackChanged() {
                updateMetaDataDisplay();
            }

            @Override
            public void onStateChanged() {
                handlePlayerStateChanged();
            }

            @Override
            public void onPlayerError(DescriptiveError<PlayerError> error) {
                handlePlayerError();
            }

            @Override
            public void onLoadingTracksUpdated() {
                updateMetaDataDisplay();
            }

            @Override
            public void onDMCASkipFail(SkipResult failureReason) {
                showDMCASkipFail();
            }

			@Override
			public void onScanAvailableChanged() {
                if (_session != null) {
                    _session.updateMetaDataDisplay();
                }
			}
            @Override
            public void onBufferingStart() {
                if (_session != null) {
                    _session.handleBufferingStart();
                }
            }

            @Override
            public void onBufferingEnd() {
                if (_session != null) {
                    _session.handleBufferingEnd();
                }
            }

            @Override
            public void onMetaDataChanged(MetaData metaData) {
                updateMetaDataDisplay();
            }
        };
    }

    public Context getContext() {
        return _context;
    }

}
